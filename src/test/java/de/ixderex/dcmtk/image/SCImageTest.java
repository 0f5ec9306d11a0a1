package de.ixderex.dcmtk.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.DcmtkTools;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.io.DicomInputStream;
import de.ixderex.dicom.lib.DicomImageProducer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * dcmtk.image's job: a JPEG becomes a DICOM Secondary Capture image (SCImage filled through ImageIO, the modules
 * set through DicomImage) that Debian's dcmdump reads; and the rule of the image consumer: gray images become
 * MONOCHROME2, images of few colors PALETTE COLOR, others RGB.
 */
public class SCImageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A picture in shades of gray, in 8 colors or in thousands of colors. */
	private static BufferedImage picture(String kind) {
		// The image is 64 by 48 pixels. The byte counts in the tests derive from these sizes.
		BufferedImage img = new BufferedImage(64, 48, kind.equals("gray") ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				// Gray tops out at 63*4 = 252. "few" has x/8 = 0 to 7, so 8 colors. "many" gives
				// each pixel its own color: y*5 is at most 235 and (x+y)*2 at most 220.
				Color c = kind.equals("gray") ? new Color(x * 4, x * 4, x * 4)
						: kind.equals("few") ? new Color((x / 8) * 32, 255 - (x / 8) * 32, 128) : new Color(x * 4, y * 5, (x + y) * 2);
				img.setRGB(x, y, c.getRGB());
			}
		}
		return img;
	}

	/** Wraps an image file through DicomImageProducer (SCImage filled by ImageIO) and writes it as a Part 10 file. */
	private File wrap(File imageFile) throws Exception {
		DicomImage dcm = DicomImageProducer.loadImage(imageFile);
		// Any other DicomImage type would mean the file was not taken as Secondary Capture.
		assertTrue(dcm instanceof SCImage);
		dcm.patientData("Doe^Jane", "PID-SC", "19700101", "F");
		dcm.generalStudyData("1.2.826.0.1.3680043.2.1.7", "20240101", "101500", "Ref^Doc", "S1", "ACC1");
		dcm.generalSeriesData("OT", "1.2.826.0.1.3680043.2.1.7.1", "1");
		dcm.generalImageData("1");
		dcm.sopCommonData(null, "1.2.826.0.1.3680043.2.1.7.1.1");
		// The output sits next to the input with ".dcm" added, e.g. "photo.jpg.dcm".
		File out = new File(imageFile.getPath() + ".dcm");
		DicomImageProducer.toFile(dcm, out.getPath());
		return out;
	}

	@Test
	public void jpegBecomesSecondaryCaptureImageThatDcmdumpReads() throws Exception {
		DcmtkTools.assumeTool("dcmdump");
		File jpeg = tmp.newFile("photo.jpg");
		// JPEG is lossy, so only the "many" picture goes through it. The color-count rule below
		// uses PNG to keep exact colors.
		javax.imageio.ImageIO.write(picture("many"), "jpg", jpeg);
		String dump = DcmtkTools.run("dcmdump", wrap(jpeg).getPath());
		assertTrue(dump, dump.contains("(0008,0016) UI =SecondaryCaptureImageStorage"));
		assertTrue(dump, dump.contains("(0008,0064) CS [WSD]"));
		assertTrue(dump, dump.contains("(0010,0010) PN [Doe^Jane]"));
		assertTrue(dump, dump.contains("(0028,0004) CS [RGB]"));
		assertTrue(dump, dump.contains("(0028,0010) US 48"));
		assertTrue(dump, dump.contains("(0028,0011) US 64"));
		// 9216 = 64 * 48 * 3 bytes of RGB. OB and OW are both accepted.
		assertTrue(dump, dump.matches("(?s).*\\(7fe0,0010\\) O[BW] .*# +9216, 1 PixelData.*"));
	}

	@Test
	public void grayFewAndManyColorsChooseThePhotometricInterpretation() throws Exception {
		String[][] cases = { { "png", "gray", "MONOCHROME2", "1" }, { "png", "few", "PALETTE COLOR", "1" }, { "png", "many", "RGB", "3" } };
		for (String[] c : cases) {
			File f = tmp.newFile(c[1] + "." + c[0]);
			javax.imageio.ImageIO.write(picture(c[1]), c[0], f);
			AttributeList list = new AttributeList();
			try (DicomInputStream in = new DicomInputStream(new FileInputStream(wrap(f)))) {
				list.read(in);
			}
			assertEquals(c[1], c[2], Attribute.getSingleStringValueOrNull(list, new AttributeTag(0x0028, 0x0004)));
			assertEquals(c[1], c[3], Attribute.getSingleStringValueOrNull(list, new AttributeTag(0x0028, 0x0002)));
			// This gives 3072 bytes for gray and palette (one byte per pixel) and 9216 for RGB.
			int bytes = 64 * 48 * Integer.parseInt(c[3]);
			assertEquals(c[1], bytes, list.get(TagFromName.PixelData).getByteValues().length);
		}
	}

}
