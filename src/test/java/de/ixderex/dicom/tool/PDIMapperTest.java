/*
 * Builds a worklist entry and an image from dcmdump-style text with dcmtk's dump2dcm. It then runs
 * four PDIMapper steps in this order, with one shared DicomCounter: media from worklist, worklist
 * applied to media, MPPS N-CREATE made, worklist applied to MPPS. The image is written and checked
 * through dcmdump. The MPPS object is checked in memory through its group/element getters.
 */
package de.ixderex.dicom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.attributes.DcmtkTools;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.his.DicomCounter;
import de.ixderex.dicom.his.MDicomObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PDIMapper's job as the Importer runs it with a worklist entry: an imported image (a file made by dcmtk) gets the
 * patient, order and study of the worklist entry (a file made by dcmtk), new UIDs under the root and the Secondary
 * Capture class, and the MPPS N-CREATE object for it is made; dcmdump reads the image written again.
 */
public class PDIMapperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String ROOT = "1.2.826.0.1.3680043.2.1.";

	/**
	 * Each line gives a tag, its VR and its value. The SQ holds one undefined-length item with the
	 * scheduled step's attributes, closed by item and sequence delimiters.
	 */
	private static final String WORKLIST = "(0008,0005) CS [ISO_IR 100]\n"
			+ "(0008,0050) SH [ACC-77]\n"
			+ "(0008,0090) PN [Referring^Rita]\n"
			+ "(0010,0010) PN [Worklist^Wanda]\n"
			+ "(0010,0020) LO [PID-77]\n"
			+ "(0010,0030) DA [19610203]\n"
			+ "(0010,0040) CS [F]\n"
			+ "(0020,000d) UI [1.2.826.0.1.3680043.2.1.77]\n"
			+ "(0032,1060) LO [Wrist two views]\n"
			+ "(0040,0100) SQ (Sequence with undefined length #=1)\n"
			+ "  (fffe,e000) na (Item with undefined length #=4)\n"
			+ "    (0008,0060) CS [CR]\n"
			+ "    (0040,0001) AE [STATION1]\n"
			+ "    (0040,0007) LO [Wrist]\n"
			+ "    (0040,0009) SH [SPS-77]\n"
			+ "  (fffe,e00d) na (ItemDelimitationItem)\n"
			+ "(fffe,e0dd) na (SequenceDelimitationItem)\n"
			+ "(0040,1001) SH [RP-77]\n";

	/**
	 * "=SecondaryCaptureImageStorage" names the SOP class UID through the dcmtk dictionary. The
	 * pixel data has 2 rows × 2 columns × 1 sample × 8 bits = 4 bytes, matching the four OB
	 * values.
	 */
	private static final String IMAGE = "(0008,0016) UI =SecondaryCaptureImageStorage\n"
			+ "(0008,0018) UI [1.2.3.4.5.6.7]\n"
			+ "(0010,0010) PN [Unknown]\n"
			+ "(0028,0002) US 1\n"
			+ "(0028,0004) CS [MONOCHROME2]\n"
			+ "(0028,0010) US 2\n"
			+ "(0028,0011) US 2\n"
			+ "(0028,0100) US 8\n"
			+ "(0028,0101) US 8\n"
			+ "(0028,0102) US 7\n"
			+ "(0028,0103) US 0\n"
			+ "(7fe0,0010) OB 01\\02\\03\\04\n";

	private static DicomObject load(File f) throws Exception {
		DicomObject dcm = new DicomObject();
		try (InputStream in = new FileInputStream(f)) {
			dcm.read(in);
		}
		return dcm;
	}

	@Test
	public void importedImageGetsTheWorklistEntryAndAnMppsObject() throws Exception {
		DicomObject mwl = load(DcmtkTools.dump2dcm(tmp.getRoot(), WORKLIST));
		DicomObject media = load(DcmtkTools.dump2dcm(tmp.getRoot(), IMAGE));
		// The same counter goes to createMediaFromMwl and createMppsCreate.
		DicomCounter counter = new DicomCounter();

		PDIMapper.createMediaFromMwl(mwl, media, ROOT, "Wrist import", counter, "4.0");
		PDIMapper.applyWorklistToMediaObject(mwl, media);
		MDicomObject mpps = PDIMapper.createMppsCreate(media, ROOT + "9.1", "IMPORTER", counter);
		PDIMapper.applyWorklistToMppsObject(mwl, media, mpps);

		File out = tmp.newFile("media.dcm");
		try (FileOutputStream o = new FileOutputStream(out)) {
			media.write(o, false);
		}
		String dump = DcmtkTools.run("dcmdump", out.getPath());
		assertTrue(dump, dump.contains("(0010,0010) PN [Worklist^Wanda]"));
		assertTrue(dump, dump.contains("(0010,0020) LO [PID-77]"));
		assertTrue(dump, dump.contains("(0008,0050) SH [ACC-77]"));
		assertTrue(dump, dump.contains("(0020,000d) UI [1.2.826.0.1.3680043.2.1.77]"));
		// Only the root is checked for the SOP Instance and Series Instance UIDs because they are
		// generated anew.
		assertTrue(dump, dump.contains("(0008,0018) UI [" + ROOT));
		assertTrue(dump, dump.contains("(0020,000e) UI [" + ROOT));
		assertTrue(dump, dump.contains("(0008,0016) UI =SecondaryCaptureImageStorage"));
		assertTrue(dump, dump.contains("(0008,0090) PN [Referring^Rita]"));
		assertTrue(dump, dump.contains("(0040,1001) SH [RP-77]")); // in the Request Attributes Sequence
		// The SPS ID from the worklist's step sequence appears in the written image too.
		assertTrue(dump, dump.contains("(0040,0009) SH [SPS-77]"));

		// (0000,0002) is the Affected SOP Class UID, here the DICOM Modality Performed Procedure
		// Step class. (0000,1000) must be exactly the instance UID passed in.
		assertEquals("1.2.840.10008.3.1.2.3.3", mpps.getS_ge(0x0000, 0x0002));
		assertEquals(ROOT + "9.1", mpps.getS_ge(0x0000, 0x1000));
		// (0040,0252) is the performed step status; a new N-CREATE starts IN PROGRESS.
		assertEquals("IN PROGRESS", mpps.getS_ge(0x0040, 0x0252));
		assertEquals("PID-77", mpps.getS_ge(0x0010, 0x0020));
		assertEquals("Worklist^Wanda", mpps.getS_ge(0x0010, 0x0010));
		// (0040,0270) is the Scheduled Step Attribute Sequence; its single item is read here as a
		// DicomObject.
		DicomObject step = (DicomObject) mpps.get_ge(0x0040, 0x0270);
		assertEquals("1.2.826.0.1.3680043.2.1.77", step.getS_ge(0x0020, 0x000D));
		assertEquals("ACC-77", step.getS_ge(0x0008, 0x0050));
	}

}
