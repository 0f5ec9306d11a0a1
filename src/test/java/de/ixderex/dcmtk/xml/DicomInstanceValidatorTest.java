package de.ixderex.dcmtk.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.io.DicomInputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DicomInstanceValidator's job: it prints the validation of a file against the IOD of its SOP class.
 */
public class DicomInstanceValidatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A Secondary Capture image with every required attribute; Type 2 ones partly empty. */
	static AttributeList secondaryCapture() {
		AttributeList l = new AttributeList();
		String[][] values = { { "00080016", "1.2.840.10008.5.1.4.1.1.7" }, { "00080018", "1.2.3.4" }, { "00100010", "Doe^John" },
				{ "00100020", "P1" }, { "00100030", "" }, { "00100040", "O" }, { "0020000D", "1.2.3" }, { "00080020", "20240101" },
				{ "00080030", "" }, { "00080090", "" }, { "00200010", "1" }, { "00080050", "" }, { "00080060", "OT" },
				{ "0020000E", "1.2.3.1" }, { "00200011", "1" }, { "00080070", "" }, { "00080064", "WSD" }, { "00200013", "1" },
				{ "00280002", "1" }, { "00280004", "MONOCHROME2" }, { "00280010", "1" }, { "00280011", "2" }, { "00280100", "8" },
				{ "00280101", "8" }, { "00280102", "7" }, { "00280103", "0" } };
		for (String[] v : values) {
			l.putNewAttribute(new AttributeTag(Integer.parseInt(v[0].substring(0, 4), 16), Integer.parseInt(v[0].substring(4), 16))).addValue(v[1]);
		}
		l.putNewAttribute(TagFromName.PixelData).addValue("\u0001\u0002");
		return l;
	}

	private String validateFile(AttributeList list) throws Exception {
		File f = tmp.newFile();
		try (FileOutputStream o = new FileOutputStream(f)) {
			list.write(o, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, true, true);
		}
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			DicomInstanceValidator.main(new String[] { f.getPath() });
		} finally {
			System.setOut(old);
		}
		return buf.toString("UTF-8");
	}

	@Test
	public void mainPrintsTheValidationOfAFile() throws Exception {
		String out = validateFile(secondaryCapture());
		assertTrue(out, out.startsWith("IOD: Secondary Capture Image"));
		assertTrue(out, out.contains("Valid: all required attributes are present"));
	}

	@Test
	public void missingAndEmptyRequiredAttributesAreErrors() throws Exception {
		AttributeList l = secondaryCapture();
		l.remove(TagFromName.PatientID); // Type 2 missing
		l.putNewAttribute(TagFromName.StudyInstanceUID).addValue(""); // Type 1 empty
		l.remove(new AttributeTag(0x0008, 0x0064)); // Type 1 missing
		String out = validateFile(l);
		assertTrue(out, out.contains("Error: missing Type 2 attribute (0010,0020) PatientID"));
		assertTrue(out, out.contains("Error: empty Type 1 attribute (0020,000D) StudyInstanceUID"));
		assertTrue(out, out.contains("Error: missing Type 1 attribute (0008,0064) ConversionType"));
		assertTrue(out, out.contains("Invalid: 3 error(s)"));
		assertFalse(out, out.contains("PatientName"));
	}

	@Test
	public void anUnknownSopClassIsReportedAndMppsIsKnownWithoutOne() throws Exception {
		AttributeList l = secondaryCapture();
		l.putNewAttribute(TagFromName.SOPClassUID).addValue("1.2.3.999");
		assertEquals("Error: SOP Class UID \"1.2.3.999\" names no IOD this validator knows\n", validateFile(l));

		AttributeList mpps = new AttributeList();
		mpps.putNewAttribute(new AttributeTag(0x0040, 0x0253)).addValue("PPS1");
		String out = validateFile(mpps);
		assertTrue(out, out.startsWith("IOD: Modality Performed Procedure Step"));
		assertTrue(out, out.contains("Error: missing Type 1 attribute (0040,0270) ScheduledStepAttributesSequence"));
	}

}
