/*
 * Builds a DICOM file with dump2dcm from the DUMP text, reads it through DicomObject, changes and
 * deletes elements, writes it and checks the output through dcmdump's text. The test skips itself
 * when dcmtk's tools are missing.
 */
package de.ixderex.dcmtk.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: a DICOM file made by Debian's dcmtk is read through DicomObject, changed, written and read
 * back by dcmdump.
 */
public class DicomObjectTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Also used by DicomObjectEncodingTest. ISO_IR 100 declares Latin-1, the charset DcmtkTools
	 * writes the text in, so the ü of the name is a single byte in the file.
	 */
	static final String DUMP = "(0008,0005) CS [ISO_IR 100]\n"
			+ "(0008,0016) UI =SecondaryCaptureImageStorage\n"
			+ "(0008,0018) UI [1.2.3.4.5.6]\n"
			+ "(0008,0020) DA [20240131]\n"
			+ "(0008,0050) SH [ACC123]\n"
			+ "(0008,0060) CS [OT]\n"
			+ "(0010,0010) PN [M\u00fcller^Hans]\n"
			+ "(0010,0020) LO [PID42]\n"
			+ "(0010,1030) DS [72.5]\n"
			+ "(0020,000d) UI [1.2.3.4]\n"
			+ "(0020,0013) IS [7]\n"
			+ "(0028,0002) US 1\n"
			+ "(0028,0010) US 2\n"
			+ "(0028,0011) US 2\n"
			+ "(0028,0100) US 16\n"
			+ "(0040,0275) SQ (Sequence with explicit length #=1)\n"
			+ "  (fffe,e000) na (Item with explicit length #=1)\n"
			+ "    (0040,1001) SH [RP1]\n"
			+ "  (fffe,e00d) na (ItemDelimitationItem for re-encoding)\n"
			+ "(fffe,e0dd) na (SequenceDelimitationItem for re-encoding)\n"
			+ "(7fe0,0010) OW 0001\\0002\\0003\\0004\n";

	@Test
	public void readChangeWriteDcmtkFile() throws Exception {
		DcmtkTools.assumeInstalled();
		// The dump2dcm options +te and -g select the output form; the check below expects explicit
		// VR little endian, 1.2.840.10008.1.2.1.
		File in = DcmtkTools.dump2dcm(tmp.getRoot(), "in.dcm", DUMP, "+te", "-g");

		DicomObject dcm = new DicomObject();
		try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(in))) {
			dcm.read(bin, true);
		}
		assertEquals("PID42", dcm.getS(235));
		// Passes only if the value is decoded in the declared character set.
		assertEquals("M\u00fcller^Hans", dcm.getS(234));
		assertEquals("20240131", dcm.getS(86));
		assertEquals(7, dcm.getI(920));
		assertEquals("RP1", new Sequences(dcm).getS(1348, 0, 1392));
		assertEquals("1.2.840.10008.1.2.1", DicomUtilsOfTest.ts(dcm));

		dcm.set(234, "Meier^Anna");
		dcm.set(102, "ACC999");
		// 80.25 is exact in binary floating point, so the DS text comes out as exactly 80.25.
		dcm.set(251, new Float(80.25f));
		// Element 108 is removed; the dump must then lack (0008,0060), the only CS [OT] line of
		// DUMP, and getS must return null.
		dcm.deleteItem(108);
		File out = tmp.newFile("out.dcm");
		try (BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(out))) {
			dcm.write(bout, false);
		}
		String dump = DcmtkTools.run("dcmdump", "-M", out.getPath());
		assertTrue(dump, dump.contains("(0010,0010) PN [Meier^Anna]"));
		assertTrue(dump, dump.contains("(0008,0050) SH [ACC999]"));
		assertTrue(dump, dump.contains("(0010,1030) DS [80.25]"));
		assertTrue(dump, dump.contains("(0040,1001) SH [RP1]"));
		assertTrue(dump, dump.contains("(7fe0,0010) OW 0001\\0002\\0003\\0004"));
		// The two-argument write may choose either explicit syntax, and the test accepts both.
		assertTrue(dump, dump.contains("LittleEndianExplicit") || dump.contains("BigEndianExplicit"));
		assertTrue(dump, !dump.contains("(0008,0060)"));
		assertNull(dcm.getS(108));
	}
}
