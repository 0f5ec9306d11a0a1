package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Test data: small Secondary Capture files of one patient, study and series, made with the project's own
 * ImageToDicom and DicomObject.
 */
public final class TestDicom {

	private TestDicom() {
	}

	/**
	 * @param dir where
	 * @param name file name
	 * @return a 32x24 grey PNG with a gradient
	 * @throws IOException on write errors
	 */
	public static File png(File dir, String name) throws IOException {
		// The image is 32x24 with one grey band. x * 8 runs from 0 to 248 (31 * 8), which stays
		// inside the byte range.
		BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < 24; y++) {
			for (int x = 0; x < 32; x++) {
				img.getRaster().setSample(x, y, 0, x * 8);
			}
		}
		File f = new File(dir, name);
		ImageIO.write(img, "png", f);
		return f;
	}

	/**
	 * Writes Secondary Capture files IMG1..IMGn of patient "Doe^Jane" (PID1), one study, one series.
	 * @param dir the folder
	 * @param n how many
	 * @return the files
	 * @throws Exception on errors
	 */
	public static File[] files(File dir, int n) throws Exception {
		dir.mkdirs();
		File png = png(dir, "source.png");
		File[] out = new File[n];
		// i starts at 1 so that the instance UID suffix, the instance number and the file name
		// IMG<i> all match. out is 0-based.
		for (int i = 1; i <= n; i++) {
			DicomObject d = ImageToDicom.generateDICOMPixelModuleFromConsumerImageFile(png.getPath());
			set(d, 0x0010, 0x0010, "Doe^Jane");
			set(d, 0x0010, 0x0020, "PID1");
			set(d, 0x0010, 0x0030, "19700101");
			set(d, 0x0010, 0x0040, "F");
			set(d, 0x0020, 0x000d, "1.2.826.0.1.3680043.9.7433.1.1");
			set(d, 0x0020, 0x000e, "1.2.826.0.1.3680043.9.7433.1.1.1");
			set(d, 0x0008, 0x0018, "1.2.826.0.1.3680043.9.7433.1.1.1." + i);
			set(d, 0x0008, 0x0020, "20260101");
			set(d, 0x0008, 0x0030, "120000");
			set(d, 0x0008, 0x0050, "ACC1");
			set(d, 0x0020, 0x0010, "1");
			set(d, 0x0020, 0x0011, "1");
			set(d, 0x0020, 0x0013, String.valueOf(i));
			out[i - 1] = new File(dir, "IMG" + i);
			try (OutputStream o = new FileOutputStream(out[i - 1])) {
				d.write(o, false);
			}
		}
		// The source PNG is removed so the folder holds only the DICOM files that the browse and
		// DICOMDIR tests count.
		png.delete();
		return out;
	}

	private static void set(DicomObject d, int g, int e, String v) throws Exception {
		d.set(DDict.lookupDDict(g, e), v);
	}
}
