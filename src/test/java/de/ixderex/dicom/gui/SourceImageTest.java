package de.ixderex.dicom.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.converter.ImageToDicom;
import de.ixderex.dicom.converter.TestDicom;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The frames the preview shows: native pixel data as stored (an image converted by ImageToDicom keeps its
 * pixels) and encapsulated JPEG (as Debian's img2dcm writes it) decoded, with a window from the pixel values.
 */
public class SourceImageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void convertedImageKeepsItsPixels() throws Exception {
		// The asserts take this PNG as 32 by 24 with sample 40 at column 5, row 3. Its values run
		// 0..248, so the window centre is (0 + 248) / 2 = 124 and the width is 248.
		File png = TestDicom.png(tmp.getRoot(), "g.png");
		SourceImage si = new SourceImage(ImageToDicom.generateDICOMPixelModuleFromConsumerImageFile(png.getPath()));
		assertEquals(32, si.getWidth());
		assertEquals(24, si.getHeight());
		assertEquals(1, si.getNumberOfFrames());
		assertEquals(8 * 5, si.getBufferedImage().getRaster().getSample(5, 3, 0));
		// no window in the object: the window spans the pixel values (0 .. 248)
		assertEquals(124, si.getWindowCenter(0), 0.01);
		assertEquals(248, si.getWindowWidth(0), 0.01);
	}

	@Test(timeout = 60000)
	public void encapsulatedJpegIsDecoded() throws Exception {
		boolean img2dcm = false;
		// img2dcm must be an executable file in one of the PATH entries; otherwise the test is
		// skipped, not failed.
		for (String d : System.getenv("PATH").split(File.pathSeparator)) {
			img2dcm |= new File(d, "img2dcm").canExecute();
		}
		assumeTrue("img2dcm (Debian's dcmtk) is needed", img2dcm);
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		File jpg = new File(tmp.getRoot(), "x.jpg");
		// An all-black picture is enough, because only the decoded size is checked.
		ImageIO.write(img, "jpg", jpg);
		File dcm = new File(tmp.getRoot(), "x.dcm");
		Process p = new ProcessBuilder("img2dcm", jpg.getPath(), dcm.getPath()).redirectErrorStream(true).start();
		// The time limit keeps a hung img2dcm from blocking. exitValue is only read once the
		// process has ended, because && short-circuits.
		assertTrue(p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0);
		DicomObject d = new DicomObject();
		try (FileInputStream in = new FileInputStream(dcm)) {
			d.read(in, true);
		}
		SourceImage si = new SourceImage(d);
		assertEquals("1.2.840.10008.1.2.4.50", si.getTransferSyntax());
		assertEquals(40, si.getBufferedImage().getWidth());
		assertEquals(30, si.getBufferedImage().getHeight());
	}
}
