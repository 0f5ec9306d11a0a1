package de.ixderex.dicom.gui;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The window/level rule the image preview rests on: stored values are rescaled, then mapped linearly through the
 * window onto 0..255; MONOCHROME1 is inverted; the padding value is drawn black; signed values are sign-extended.
 */
public class WindowCenterAndWidthTest {

	private static BufferedImage image(int... values) {
		BufferedImage img = new BufferedImage(values.length, 1, BufferedImage.TYPE_USHORT_GRAY);
		for (int i = 0; i < values.length; i++) {
			// Samples are stored as unsigned 16 bits, so -1 becomes 0xFFFF. Only the signed flag
			// turns it back into -1.
			img.getRaster().setSample(i, 0, 0, values[i] & 0xffff);
		}
		return img;
	}

	private static int[] grey(BufferedImage img) {
		int[] g = new int[img.getWidth()];
		for (int i = 0; i < g.length; i++) {
			g[i] = img.getRaster().getSample(i, 0, 0);
		}
		return g;
	}

	@Test
	public void linearWindowClipsBelowAndAbove() {
		// window 1000..1200 (centre 1100, width 200): below black, above white, centre mid grey
		int[] g = grey(WindowCenterAndWidth.applyWindowCenterAndWidthLinear(image(900, 1100, 1300), 1100, 200, false, false, 1, 0, false, 0));
		assertEquals(0, g[0]);
		assertEquals(128, g[1], 1);
		assertEquals(255, g[2]);
	}

	@Test
	public void rescaleInversionPaddingAndSign() {
		// stored 100 with slope 2, intercept -1000 is -800: the centre of the window
		int[] g = grey(WindowCenterAndWidth.applyWindowCenterAndWidthLinear(image(100, 0), -800, 100, false, true, 2, -1000, true, 0));
		// With MONOCHROME1 inversion the window centre lands at 255 - 128 = 127, within a
		// tolerance of 1.
		assertEquals(127, g[0], 1);
		assertEquals("padding is black", 0, g[1]);
		// 0xFFFF stored in 16 signed bits is -1
		g = grey(WindowCenterAndWidth.applyWindowCenterAndWidthLinear(image(-1, 1), 0, 2, true, false, 1, 0, false, 0));
		// Centre 0 with width 2 spans -1..1, so -1 maps to black and 1 to white.
		assertEquals(0, g[0]);
		assertEquals(255, g[1]);
	}
}
