package de.ixderex.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The tiled image panel repeats its image over its whole area.
 */
public class MGTiledImagePanelTest {

	@Test
	public void tilesTheImageOverThePanel() {
		GuiUtils.setLookAndFeel();
		BufferedImage tile = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D tg = tile.createGraphics();
		tg.setColor(Color.RED);
		tg.fillRect(0, 0, 10, 10);
		tg.setColor(Color.BLUE);
		tg.fillRect(0, 0, 1, 1);
		tg.dispose();

		MGTiledImagePanel tip = new MGTiledImagePanel(tile);
		tip.setSize(95, 47);
		BufferedImage shot = new BufferedImage(95, 47, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = shot.createGraphics();
		tip.paint(g);
		g.dispose();

		assertEquals(Color.BLUE.getRGB(), shot.getRGB(0, 0));
		assertEquals(Color.BLUE.getRGB(), shot.getRGB(90, 40));
		assertEquals(Color.RED.getRGB(), shot.getRGB(94, 46));
	}
}
