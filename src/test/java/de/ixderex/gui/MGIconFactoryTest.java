package de.ixderex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The icon factory draws its vector icons at any size; the demo stacks them in gradient panels
 * with the percent layout.
 */
public class MGIconFactoryTest {

	@Test
	public void drawsIconsAtTheAskedSizeInTheDemoLayout() {
		Icon ok = MGIconFactory.getOkIcon(32);
		assertEquals(32, ok.getIconWidth());
		BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		ok.paintIcon(null, img.getGraphics(), 0, 0);
		// The image starts fully transparent, so alpha above 0 at the centre means the icon
		// painted there.
		assertTrue("the icon is drawn", (img.getRGB(16, 16) >>> 24) > 0);

		MGGradientPanel row1 = new MGGradientPanel();
		MGGradientPanel row2 = new MGGradientPanel();
		row1.add(new JLabel(ok));
		row2.add(new JLabel(MGIconFactory.getCancelIcon(32)));
		// Two "*" rows share the 200 pixels equally: 100 each, with the second starting at y =
		// 100.
		JPanel p = new JPanel(new PercentLayout(1, 0));
		p.add(row1, "*");
		p.add(row2, "*");
		p.setSize(100, 200);
		p.doLayout();
		assertEquals(100, row1.getHeight());
		assertEquals(100, row2.getY());
	}
}
