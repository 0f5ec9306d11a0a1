package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.general.DicomObject;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The frames of a DICOM image object as BufferedImages of the stored values (one band for grey, RGB for colour),
 * with what a display needs to show them: window, rescale, padding, photometric interpretation, and the
 * annotations (patient data and technique in the corners, orientation at the edges).
 * Native (uncompressed) pixel data is read as stored; encapsulated JPEG and other formats ImageIO reads are decoded.
 */
public class SourceImage {
	private final List<BufferedImage> frames = new ArrayList<BufferedImage>();
	private final int width;
	private final int height;
	private final boolean signed;
	private final boolean inverted;
	private final boolean padded;
	private final int padValue;
	private final double[] center;
	private final double[] windowWidth;
	private final double slope;
	private final double intercept;
	private final String transferSyntax;
	private final Annotations annotations;
	private final Orientation orientation;

	/**
	 * Reads the frames of the object.
	 * @param dcm a DICOM image object (with pixel data)
	 * @throws Exception when the pixel data can't be read
	 */
	public SourceImage(DicomObject dcm) throws Exception {
		width = DcmAccess.i(dcm, 0x0028, 0x0011, 0);
		height = DcmAccess.i(dcm, 0x0028, 0x0010, 0);
		int bitsAllocated = DcmAccess.i(dcm, 0x0028, 0x0100, 8);
		int bitsStored = DcmAccess.i(dcm, 0x0028, 0x0101, bitsAllocated);
		int spp = DcmAccess.i(dcm, 0x0028, 0x0002, 1);
		int planar = DcmAccess.i(dcm, 0x0028, 0x0006, 0);
		int count = Math.max(DcmAccess.i(dcm, 0x0028, 0x0008, 1), 1);
		String photometric = DcmAccess.s(dcm, 0x0028, 0x0004).toUpperCase();
		signed = DcmAccess.i(dcm, 0x0028, 0x0103, 0) == 1;
		inverted = photometric.equals("MONOCHROME1");
		padded = dcm.getVR(0x0028, 0x0120) != null;
		padValue = DcmAccess.i(dcm, 0x0028, 0x0120, 0);
		slope = DcmAccess.d(dcm, 0x0028, 0x1053, 1);
		intercept = DcmAccess.d(dcm, 0x0028, 0x1052, 0);
		DicomObject meta = dcm.getFileMetaInformation();
		transferSyntax = DcmAccess.s(meta, 0x0002, 0x0010);

		// native pixel data is one value; encapsulated pixel data the offset table and the fragments
		java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
		de.ixderex.dcmtk.general.VR pv = dcm.getVR(0x7fe0, 0x0010);
		for (int k = pv == null ? 0 : pv.size() > 1 ? 1 : 0; pv != null && k < pv.size(); k++) {
			Object v = pv.getValue(k);
			if (v instanceof byte[]) {
				all.write((byte[]) v);
			}
		}
		byte[] data = all.toByteArray();
		if (data.length == 0) {
			throw new IllegalArgumentException("no pixel data");
		}
		int frameBytes = width * height * spp * ((bitsAllocated + 7) / 8);
		if (isEncapsulated(transferSyntax) || data.length < frameBytes) {
			readEncapsulated(data, count);
		} else {
			for (int f = 0; f < count && (f + 1) * frameBytes <= data.length; f++) {
				frames.add(frame(data, f * frameBytes, bitsAllocated, bitsStored, spp, planar, photometric, dcm));
			}
		}
		if (frames.isEmpty()) {
			throw new IllegalArgumentException("no frame could be read");
		}
		center = new double[frames.size()];
		windowWidth = new double[frames.size()];
		double c = DcmAccess.d(dcm, 0x0028, 0x1050, Double.NaN);
		double w = DcmAccess.d(dcm, 0x0028, 0x1051, Double.NaN);
		for (int f = 0; f < frames.size(); f++) {
			if (Double.isNaN(c) || Double.isNaN(w) || w <= 0) {
				double[] mm = minMax(frames.get(f), bitsStored);
				center[f] = (mm[0] + mm[1]) / 2;
				windowWidth[f] = Math.max(mm[1] - mm[0], 1);
			} else {
				center[f] = c;
				windowWidth[f] = w;
			}
		}
		annotations = new Annotations(dcm);
		orientation = new Orientation(DcmAccess.s(dcm, 0x0020, 0x0037));
	}

	private static boolean isEncapsulated(String ts) {
		return ts.startsWith("1.2.840.10008.1.2.4") || ts.equals("1.2.840.10008.1.2.5");
	}

	/** decodes the JPEG (or other ImageIO format) streams found in encapsulated pixel data */
	private void readEncapsulated(byte[] data, int count) throws Exception {
		for (int i = 0; i + 1 < data.length && frames.size() < count; i++) {
			if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xff) == 0xd8) {
				BufferedImage img = ImageIO.read(new ByteArrayInputStream(data, i, data.length - i));
				if (img == null) {
					break;
				}
				frames.add(img);
				int end = i + 2;
				while (end + 1 < data.length && !((data[end] & 0xff) == 0xff && (data[end + 1] & 0xff) == 0xd9)) {
					end++;
				}
				i = end + 1;
			}
		}
	}

	private BufferedImage frame(byte[] d, int off, int bitsAllocated, int bitsStored, int spp, int planar, String photometric, DicomObject dcm) {
		if (spp == 1 && photometric.startsWith("PALETTE")) {
			return palette(d, off, bitsAllocated, dcm);
		}
		if (spp == 1) {
			BufferedImage img = new BufferedImage(width, height, bitsAllocated <= 8 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_USHORT_GRAY);
			WritableRaster r = img.getRaster();
			int mask = bitsStored >= 16 ? 0xffff : (1 << bitsStored) - 1;
			for (int y = 0, p = off; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int v = bitsAllocated <= 8 ? d[p++] & 0xff : (d[p++] & 0xff) | (d[p++] & 0xff) << 8;
					r.setSample(x, y, 0, v & mask);
				}
			}
			return img;
		}
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int n = width * height;
		boolean ybr = photometric.startsWith("YBR");
		for (int i = 0; i < n; i++) {
			int r;
			int g;
			int b;
			if (planar == 1) {
				r = d[off + i] & 0xff;
				g = d[off + n + i] & 0xff;
				b = d[off + 2 * n + i] & 0xff;
			} else {
				r = d[off + 3 * i] & 0xff;
				g = d[off + 3 * i + 1] & 0xff;
				b = d[off + 3 * i + 2] & 0xff;
			}
			if (ybr) {
				int yy = r;
				int cb = g - 128;
				int cr = b - 128;
				r = clamp(yy + 1.402 * cr);
				g = clamp(yy - 0.344136 * cb - 0.714136 * cr);
				b = clamp(yy + 1.772 * cb);
			}
			img.setRGB(i % width, i / width, r << 16 | g << 8 | b);
		}
		return img;
	}

	private static int clamp(double v) {
		return (int) Math.max(0, Math.min(255, Math.round(v)));
	}

	/** PALETTE COLOR: looks the stored values up in the colour tables */
	private BufferedImage palette(byte[] d, int off, int bitsAllocated, DicomObject dcm) {
		short[][] lut = new short[3][];
		int first = 0;
		int bits = 16;
		for (int c = 0; c < 3; c++) {
			String desc = DcmAccess.s(dcm, 0x0028, 0x1101 + c);
			String[] p = desc.split("\\\\");
			if (p.length == 3) {
				first = Integer.parseInt(p[1].trim());
				bits = Integer.parseInt(p[2].trim());
			}
			Object raw = DcmAccess.raw(dcm, 0x0028, 0x1201 + c);
			byte[] b = raw instanceof byte[] ? (byte[]) raw : new byte[0];
			lut[c] = new short[b.length / 2];
			for (int i = 0; i < lut[c].length; i++) {
				lut[c][i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] & 0xff) << 8);
			}
		}
		int shift = bits > 8 ? 8 : 0;
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0, p = off; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int v = bitsAllocated <= 8 ? d[p++] & 0xff : (d[p++] & 0xff) | (d[p++] & 0xff) << 8;
				int rgb = 0;
				for (int c = 0; c < 3; c++) {
					int i = lut[c].length == 0 ? 0 : Math.min(Math.max(v - first, 0), lut[c].length - 1);
					int val = lut[c].length == 0 ? 0 : ((lut[c][i] & 0xffff) >> shift) & 0xff;
					rgb = rgb << 8 | val;
				}
				img.setRGB(x, y, rgb);
			}
		}
		return img;
	}

	private double[] minMax(BufferedImage img, int bitsStored) {
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		WritableRaster r = img.getRaster();
		if (r.getNumBands() > 1) {
			return new double[] { 0, 255 };
		}
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				int v = r.getSample(x, y, 0);
				if (signed && bitsStored < 32 && (v & (1 << (bitsStored - 1))) != 0) {
					v -= 1 << bitsStored;
				}
				double m = v * slope + intercept;
				min = Math.min(min, m);
				max = Math.max(max, m);
			}
		}
		return new double[] { min, max };
	}

	/** @return the first frame */
	public BufferedImage getBufferedImage() {
		return frames.get(0);
	}

	/** @return all frames */
	public BufferedImage[] getBufferedImages() {
		return frames.toArray(new BufferedImage[frames.size()]);
	}

	/** @return columns */
	public int getWidth() {
		return width > 0 ? width : frames.get(0).getWidth();
	}

	/** @return rows */
	public int getHeight() {
		return height > 0 ? height : frames.get(0).getHeight();
	}

	/** @return number of frames */
	public int getNumberOfFrames() {
		return frames.size();
	}

	/** @return the frame shown first */
	public int getRepresentativeFrame() {
		return 0;
	}

	/**
	 * @param frame the frame
	 * @return window centre
	 */
	public double getWindowCenter(int frame) {
		return center[frame];
	}

	/**
	 * @param frame the frame
	 * @return window width
	 */
	public double getWindowWidth(int frame) {
		return windowWidth[frame];
	}

	/**
	 * @param frame the frame
	 * @return rescale slope
	 */
	public double getRescaleSlope(int frame) {
		return slope;
	}

	/**
	 * @param frame the frame
	 * @return rescale intercept
	 */
	public double getRescaleIntercept(int frame) {
		return intercept;
	}

	/** @return true when stored values are signed */
	public boolean isSigned() {
		return signed;
	}

	/** @return true for MONOCHROME1 */
	public boolean isInverted() {
		return inverted;
	}

	/** @return true when a pixel padding value is given */
	public boolean isPadded() {
		return padded;
	}

	/** @return the pixel padding value */
	public int getPadValue() {
		return padValue;
	}

	/** @return largest value shown as grey in supplemental palettes (none here: PALETTE COLOR frames are RGB) */
	public int getPaletteColorLargestGray() {
		return 0;
	}

	/** @return bits of a palette entry (no palette: frames are RGB) */
	public int getPaletteColorBitsPerEntry() {
		return 0;
	}

	/** @return entries of the palette (0: frames are RGB) */
	public int getPaletteColorNumberOfEntries() {
		return 0;
	}

	/** @return red palette table (none) */
	public short[] getPaletteColorRedTable() {
		return null;
	}

	/** @return green palette table (none) */
	public short[] getPaletteColorGreenTable() {
		return null;
	}

	/** @return blue palette table (none) */
	public short[] getPaletteColorBlueTable() {
		return null;
	}

	/** @return patient and technique lines for the corners */
	public Annotations getAnnotationDemographicsAndTechnique() {
		return annotations;
	}

	/** @return the orientation letters of the edges */
	public Orientation getAnnotationOrientation() {
		return orientation;
	}

	/** @return the transfer syntax UID of the file */
	public String getTransferSyntax() {
		return transferSyntax;
	}

	/**
	 * Patient data (upper left), study (upper right), technique (lower left) and series/instance (lower right).
	 */
	public static class Annotations {
		private final List<AnnotationTextPositioned> list = new ArrayList<AnnotationTextPositioned>();

		Annotations(DicomObject dcm) {
			add(DcmAccess.name(DcmAccess.s(dcm, 0x0010, 0x0010)), true, true, 0);
			add(DcmAccess.s(dcm, 0x0010, 0x0020), true, true, 1);
			add(DcmAccess.date(DcmAccess.s(dcm, 0x0010, 0x0030)) + " " + DcmAccess.s(dcm, 0x0010, 0x0040), true, true, 2);
			add(DcmAccess.s(dcm, 0x0008, 0x0080), false, true, 0);
			add(DcmAccess.s(dcm, 0x0008, 0x1030), false, true, 1);
			add(DcmAccess.date(DcmAccess.s(dcm, 0x0008, 0x0020)) + " " + DcmAccess.time(DcmAccess.s(dcm, 0x0008, 0x0030)), false, true, 2);
			add(DcmAccess.s(dcm, 0x0008, 0x0060) + " " + DcmAccess.s(dcm, 0x0008, 0x1090), true, false, 0);
			add(DcmAccess.s(dcm, 0x0008, 0x103e), false, false, 1);
			String se = DcmAccess.s(dcm, 0x0020, 0x0011);
			String im = DcmAccess.s(dcm, 0x0020, 0x0013);
			add((se.isEmpty() ? "" : "Se " + se) + (im.isEmpty() ? "" : " Im " + im), false, false, 0);
		}

		private void add(String text, boolean left, boolean top, int line) {
			if (!text.trim().isEmpty()) {
				list.add(new AnnotationTextPositioned(text.trim(), left, top, line));
			}
		}

		/**
		 * @param frame the frame
		 * @return the annotations of the frame
		 */
		public Iterator<AnnotationTextPositioned> iterator(int frame) {
			return list.iterator();
		}
	}

	/**
	 * The patient directions of the image rows and columns (from Image Orientation (Patient)).
	 */
	public static class Orientation {
		private final String row;
		private final String column;

		Orientation(String iop) {
			String[] v = iop.split("\\\\");
			if (v.length == 6) {
				double[] d = new double[6];
				for (int i = 0; i < 6; i++) {
					d[i] = Double.parseDouble(v[i].trim());
				}
				row = letters(d[0], d[1], d[2]);
				column = letters(d[3], d[4], d[5]);
			} else {
				row = null;
				column = null;
			}
		}

		private static String letters(double x, double y, double z) {
			StringBuilder b = new StringBuilder();
			double[] a = { Math.abs(x), Math.abs(y), Math.abs(z) };
			for (int n = 0; n < 3; n++) {
				int i = a[0] >= a[1] && a[0] >= a[2] ? 0 : a[1] >= a[2] ? 1 : 2;
				if (a[i] < 0.0001) {
					break;
				}
				double s = i == 0 ? x : i == 1 ? y : z;
				b.append(i == 0 ? (s > 0 ? "L" : "R") : i == 1 ? (s > 0 ? "P" : "A") : (s > 0 ? "H" : "F"));
				a[i] = 0;
			}
			return b.toString();
		}

		/**
		 * @param frame the frame
		 * @return direction of the rows (shown at the right edge)
		 */
		public String getRowOrientation(int frame) {
			return row;
		}

		/**
		 * @param frame the frame
		 * @return direction of the columns (shown at the bottom edge)
		 */
		public String getColumnOrientation(int frame) {
			return column;
		}
	}
}
