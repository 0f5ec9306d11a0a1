package de.ixderex.dicom.gui;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Window/level: maps the stored pixel values of a one-band image (after rescale slope and intercept) through a
 * linear window onto 8-bit grey, or through the palette colour tables onto RGB.
 */
public final class WindowCenterAndWidth {

	private WindowCenterAndWidth() {
	}

	/** the stored value of a sample, sign-extended when signed */
	private static int stored(Raster r, int x, int y, boolean signed) {
		int v = r.getSample(x, y, 0);
		if (signed) {
			int bits = r.getSampleModel().getSampleSize(0);
			if (bits < 32 && (v & (1 << (bits - 1))) != 0) {
				v -= 1 << bits;
			}
		}
		return v;
	}

	/** grey value 0..255 of a modality value through the window */
	private static int window(double value, double center, double width, boolean inverted) {
		double w = Math.max(width, 1);
		double y;
		if (value <= center - 0.5 - (w - 1) / 2) {
			y = 0;
		} else if (value > center - 0.5 + (w - 1) / 2) {
			y = 255;
		} else {
			y = ((value - (center - 0.5)) / (w - 1) + 0.5) * 255;
		}
		int g = (int) Math.round(Math.max(0, Math.min(255, y)));
		return inverted ? 255 - g : g;
	}

	/**
	 * @param src one-band image of stored values
	 * @param center window centre
	 * @param width window width
	 * @param signed stored values are signed
	 * @param inverted MONOCHROME1 (white is low)
	 * @param slope rescale slope
	 * @param intercept rescale intercept
	 * @param hasPad pixel padding value present
	 * @param padValue the padding value (drawn black)
	 * @return 8-bit grey image
	 */
	public static BufferedImage applyWindowCenterAndWidthLinear(BufferedImage src, double center, double width, boolean signed,
			boolean inverted, double slope, double intercept, boolean hasPad, int padValue) {
		int w = src.getWidth();
		int h = src.getHeight();
		BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
		Raster in = src.getRaster();
		WritableRaster out = dst.getRaster();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int v = stored(in, x, y, signed);
				out.setSample(x, y, 0, hasPad && v == padValue ? 0 : window(v * slope + intercept, center, width, inverted));
			}
		}
		return dst;
	}

	/**
	 * @param src one-band image of stored values
	 * @param center window centre (for values up to largestGray)
	 * @param width window width
	 * @param signed stored values are signed
	 * @param inverted MONOCHROME1
	 * @param slope rescale slope
	 * @param intercept rescale intercept
	 * @param hasPad pixel padding value present
	 * @param padValue the padding value
	 * @param largestGray largest value shown as grey (values above go through the tables)
	 * @param bitsPerEntry bits of a table entry
	 * @param numberOfEntries entries of the tables
	 * @param red red table
	 * @param green green table
	 * @param blue blue table
	 * @return RGB image
	 */
	public static BufferedImage applyWindowCenterAndWidthWithPaletteColor(BufferedImage src, double center, double width, boolean signed,
			boolean inverted, double slope, double intercept, boolean hasPad, int padValue, int largestGray, int bitsPerEntry,
			int numberOfEntries, short[] red, short[] green, short[] blue) {
		int w = src.getWidth();
		int h = src.getHeight();
		BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Raster in = src.getRaster();
		int shift = Math.max(bitsPerEntry - 8, 0);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int v = stored(in, x, y, signed);
				int rgb;
				if (hasPad && v == padValue) {
					rgb = 0;
				} else if (v <= largestGray || numberOfEntries == 0) {
					int g = window(v * slope + intercept, center, width, inverted);
					rgb = g << 16 | g << 8 | g;
				} else {
					int i = Math.min(Math.max(v - largestGray - 1, 0), numberOfEntries - 1);
					rgb = ((red[i] & 0xffff) >> shift) << 16 | ((green[i] & 0xffff) >> shift) << 8 | (blue[i] & 0xffff) >> shift;
				}
				dst.setRGB(x, y, rgb);
			}
		}
		return dst;
	}
}
