package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Turns a plain image file (JPEG, PNG, BMP, GIF, whatever ImageIO reads) into a DICOM Secondary Capture object
 * with the image pixel module. Patient and study data are added later by the send job's patcher.
 */
public final class ImageToDicom {
	/** Secondary Capture Image Storage */
	public static final String SECONDARY_CAPTURE = "1.2.840.10008.5.1.4.1.1.7";

	private ImageToDicom() {
	}

	private static void set(DicomObject dcm, int g, int e, Object value) throws DicomException {
		dcm.set(DDict.lookupDDict(g, e), value);
	}

	/**
	 * @param fileName the image file
	 * @return the DICOM object (SOP class, conversion type, image pixel module)
	 * @throws IOException when the file is no readable image
	 * @throws DicomException when an attribute can't be set
	 */
	public static DicomObject generateDICOMPixelModuleFromConsumerImageFile(String fileName) throws IOException, DicomException {
		// ImageIO.read returns null when no reader takes the file; that is turned into an
		// IOException.
		BufferedImage img = ImageIO.read(new File(fileName));
		if (img == null) {
			throw new IOException("not an image: " + fileName);
		}
		int w = img.getWidth();
		int h = img.getHeight();
		boolean grey = img.getColorModel().getNumColorComponents() == 1;
		// One byte per grey pixel or three per colour pixel, plus a padding byte when the count is
		// odd. A 3x3 grey image needs 9 bytes and gets 10.
		byte[] pixels = new byte[w * h * (grey ? 1 : 3) + ((w * h * (grey ? 1 : 3)) % 2)];
		int p = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (grey) {
					// Wider grey samples keep their top 8 bits. A 16-bit sample is shifted right
					// by 8, while an 8-bit sample is not shifted.
					pixels[p++] = (byte) (img.getRaster().getSample(x, y, 0) >> Math.max(0, img.getSampleModel().getSampleSize(0) - 8));
				} else {
					// getRGB returns packed ARGB; alpha is dropped and R, G, B are stored
					// interleaved per pixel.
					int rgb = img.getRGB(x, y);
					pixels[p++] = (byte) (rgb >> 16);
					pixels[p++] = (byte) (rgb >> 8);
					pixels[p++] = (byte) rgb;
				}
			}
		}
		// The attributes below describe the pixel array as filled: one or three unsigned 8-bit
		// samples per pixel.
		DicomObject dcm = new DicomObject();
		set(dcm, 0x0008, 0x0016, SECONDARY_CAPTURE);
		set(dcm, 0x0008, 0x0060, "OT");
		set(dcm, 0x0008, 0x0064, "WSD");
		set(dcm, 0x0028, 0x0002, Integer.valueOf(grey ? 1 : 3));
		set(dcm, 0x0028, 0x0004, grey ? "MONOCHROME2" : "RGB");
		// Colour samples were stored interleaved pixel by pixel, and the 0 written only for colour
		// goes with that order.
		if (!grey) {
			set(dcm, 0x0028, 0x0006, Integer.valueOf(0));
		}
		set(dcm, 0x0028, 0x0010, Integer.valueOf(h));
		set(dcm, 0x0028, 0x0011, Integer.valueOf(w));
		set(dcm, 0x0028, 0x0100, Integer.valueOf(8));
		set(dcm, 0x0028, 0x0101, Integer.valueOf(8));
		set(dcm, 0x0028, 0x0102, Integer.valueOf(7));
		set(dcm, 0x0028, 0x0103, Integer.valueOf(0));
		set(dcm, 0x7fe0, 0x0010, pixels);
		return dcm;
	}
}
