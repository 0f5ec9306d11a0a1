/*
 * Builds a DICOM file with AttributeList from tag/value pairs plus one Procedure Code Sequence
 * item, reads it back as a DicomObject and runs one of the two Anonymizer.anonymize overloads on
 * it per test. The first test writes the result and checks the dcmdump text for new values and for
 * the absence of old ones. The second reads the written file back with AttributeList and tells
 * removed attributes from emptied ones, inside the sequence too. Every file lives in the per-test
 * TemporaryFolder.
 */
package de.ixderex.dicom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.DcmtkTools;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.io.DicomInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Anonymizer's job on a file made here: the patient, study and UIDs are replaced, identifying and private
 * attributes go, and dcmdump reads the result; and its rule for the basic de-identification, which recurses into
 * sequences.
 */
public class AnonymizerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * UID root passed to anonymize; the new UIDs are expected to begin with it.
	 */
	private static final String ROOT = "1.2.826.0.1.3680043.2.1.";

	/** A CT image with identifying, private and nested attributes, written through AttributeList. */
	private File makeFile() throws Exception {
		AttributeList l = new AttributeList();
		// Each entry is an eight-hex-digit tag (group, then element) and its value. 00090010 and
		// 00091001 are a private creator and a private element in the odd group 0009.
		String[][] v = { { "00080016", "1.2.840.10008.5.1.4.1.1.7" }, { "00080018", "1.2.3.4.5.6" }, { "00080020", "20240101" },
				{ "00080030", "101500" }, { "00080050", "ACC-ORIG" }, { "00080080", "St. Elsewhere" }, { "00080081", "Main Street 1" },
				{ "00080090", "House^Gregory" }, { "00081030", "CT Thorax" }, { "00100010", "Real^Patient" }, { "00100020", "REAL-ID" },
				{ "00100030", "19500505" }, { "00100040", "M" }, { "00101000", "OTHER-ID" }, { "00101040", "Home Road 7" },
				{ "0020000D", "1.2.3.4" }, { "0020000E", "1.2.3.4.1" }, { "00200010", "STUDY7" }, { "00090010", "ACME" },
				{ "00091001", "secret" } };
		for (String[] a : v) {
			// Splits the tag text after four digits, e.g. "0020000D" becomes group 0x0020 and
			// element 0x000D.
			l.putNewAttribute(new AttributeTag(Integer.parseInt(a[0].substring(0, 4), 16), Integer.parseInt(a[0].substring(4), 16))).addValue(a[1]);
		}
		SequenceAttribute seq = new SequenceAttribute(new AttributeTag(0x0008, 0x1032)); // Procedure Code Sequence
		AttributeList item = new AttributeList();
		item.putNewAttribute(new AttributeTag(0x0008, 0x1150)).addValue("1.2.840.10008.3.1.2.3.1");
		item.putNewAttribute(new AttributeTag(0x0008, 0x1155)).addValue("1.2.3.4.9");
		// A Patient Name inside the item checks that de-identification reaches nested attribute
		// lists.
		item.putNewAttribute(TagFromName.PatientName).addValue("Nested^Name");
		seq.addItem(item);
		l.put(seq);
		File f = tmp.newFile("orig.dcm");
		try (FileOutputStream o = new FileOutputStream(f)) {
			l.write(o, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, true, true);
		}
		return f;
	}

	private static DicomObject load(File f) throws Exception {
		DicomObject dcm = new DicomObject();
		try (InputStream in = new FileInputStream(f)) {
			dcm.read(in);
		}
		return dcm;
	}

	private File save(DicomObject dcm) throws Exception {
		File f = tmp.newFile();
		try (FileOutputStream o = new FileOutputStream(f)) {
			dcm.write(o, false);
		}
		return f;
	}

	@Test
	public void anonymizedFileHasNewPatientStudyAndUidsAndDcmdumpReadsIt() throws Exception {
		DicomObject dcm = load(makeFile());
		Anonymizer.anonymize(dcm, ROOT, null, null, "S1", null, "20000101", "120000", "Anonymous study", "ANON-1",
				"Anonymous^Patient", "19800101", "O", "Nobody^Doctor");
		String dump = DcmtkTools.run("dcmdump", save(dcm).getPath());
		assertTrue(dump, dump.contains("(0010,0010) PN [Anonymous^Patient]"));
		assertTrue(dump, dump.contains("(0010,0020) LO [ANON-1]"));
		assertTrue(dump, dump.contains("(0010,0030) DA [19800101]"));
		assertTrue(dump, dump.contains("(0008,0020) DA [20000101]"));
		assertTrue(dump, dump.contains("(0008,0050) SH [AS1]"));
		assertTrue(dump, dump.contains("(0008,0080) LO [ixderex Anonymizer]"));
		assertTrue(dump, dump.contains("(0008,0090) PN [Nobody^Doctor]"));
		// New UIDs are generated, so only the prefix is checked; the SOP Instance UID must also
		// carry "2." after the root.
		assertTrue(dump, dump.contains("(0020,000d) UI [" + ROOT));
		assertTrue(dump, dump.contains("(0008,0018) UI [" + ROOT + "2."));
		// "(0009," catches any element of the private group. The ] in "1.2.3.4.5.6]" matches only
		// the complete old SOP Instance UID, not a longer UID that shares its start.
		for (String gone : new String[] { "Real^Patient", "REAL-ID", "OTHER-ID", "Main Street 1", "(0009,", "1.2.3.4.5.6]" }) {
			assertFalse(gone + " left in\n" + dump, dump.contains(gone));
		}
	}

	@Test
	public void basicDeidentificationRemovesUidsAndDescriptorsAndRecursesIntoSequences() throws Exception {
		DicomObject dcm = load(makeFile());
		Anonymizer.anonymize(dcm, false, false);
		AttributeList l = new AttributeList();
		try (DicomInputStream in = new DicomInputStream(new FileInputStream(save(dcm)))) {
			l.read(in);
		}
		assertNull(l.get(TagFromName.StudyInstanceUID));
		assertNull(l.get(TagFromName.SOPInstanceUID));
		assertNull(l.get(TagFromName.StudyDescription));
		// (0010,1040), the patient's address, must be gone entirely.
		assertNull(l.get(new AttributeTag(0x0010, 0x1040)));
		assertEquals("", Attribute.getSingleStringValueOrEmptyString(l, TagFromName.PatientName));
		assertTrue(l.contains(TagFromName.PatientName)); // Type 2: emptied, not removed
		// The sequence is expected to keep exactly one item.
		AttributeList item = SequenceAttribute.getAttributeListFromWithinSequenceWithSingleItem(l, new AttributeTag(0x0008, 0x1032));
		// The Referenced SOP Instance UID inside the item is removed as well.
		assertNull(item.get(new AttributeTag(0x0008, 0x1155)));
		assertEquals("", Attribute.getSingleStringValueOrEmptyString(item, TagFromName.PatientName));
	}

}
