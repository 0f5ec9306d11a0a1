/*
 * Each test paints the panel into an image of the panel's size and checks single pixels. One test
 * uses a ready image; the other uses a toolkit image that still loads in the background.
 */
package de.ixderex.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The tiled image panel repeats its image over its whole area.
 */
public class MGTiledImagePanelTest {

	@Test
	public void tilesTheImageOverThePanel() {
		GuiUtils.setLookAndFeel();
		// A red tile with one blue pixel at its top left, so blue marks where each copy of the
		// tile starts.
		BufferedImage tile = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D tg = tile.createGraphics();
		tg.setColor(Color.RED);
		tg.fillRect(0, 0, 10, 10);
		tg.setColor(Color.BLUE);
		tg.fillRect(0, 0, 1, 1);
		tg.dispose();

		MGTiledImagePanel tip = new MGTiledImagePanel(tile);
		// 95 by 47 is no multiple of 10, so the last column and the last row of tiles are cut off.
		tip.setSize(95, 47);
		BufferedImage shot = new BufferedImage(95, 47, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = shot.createGraphics();
		tip.paint(g);
		g.dispose();

		assertEquals(Color.BLUE.getRGB(), shot.getRGB(0, 0));
		// Tile starts lie on multiples of 10: (90, 40) is the start of the tenth tile across and
		// the fifth down.
		assertEquals(Color.BLUE.getRGB(), shot.getRGB(90, 40));
		// (94, 46) lies inside the cut-off corner tile, away from its blue pixel.
		assertEquals(Color.RED.getRGB(), shot.getRGB(94, 46));
	}

	@Test
	public void tilesAnImageThatIsStillLoading() throws Exception {
		GuiUtils.setLookAndFeel();
		BufferedImage tile = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D tg = tile.createGraphics();
		tg.setColor(Color.RED);
		tg.fillRect(0, 0, 10, 10);
		tg.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(tile, "png", png);
		// a toolkit image is loaded in the background: its size is not known when it is set
		Image loading = Toolkit.getDefaultToolkit().createImage(png.toByteArray());

		MGTiledImagePanel tip = new MGTiledImagePanel(loading);
		// Polls at most 100 times, 50 ms apart, until the image is fully loaded and the panel
		// reports a positive size for it.
		for (int i = 0; i < 100 && ((tip.checkImage(loading, null) & ImageObserver.ALLBITS) == 0
				|| tip.getImageWidth() <= 0 || tip.getImageHeight() <= 0); i++) {
			Thread.sleep(50);
		}
		tip.setSize(25, 25);
		BufferedImage shot = new BufferedImage(25, 25, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = shot.createGraphics();
		tip.paint(g);
		g.dispose();

		// Tiles at 0, 10 and 20 must reach the last pixel.
		assertEquals(Color.RED.getRGB(), shot.getRGB(24, 24));
	}
}
