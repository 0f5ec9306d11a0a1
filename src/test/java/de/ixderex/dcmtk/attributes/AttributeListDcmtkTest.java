/*
 * Reads a file that dump2dcm builds from the DUMP text, checks a top-level value and one inside a
 * sequence item, then changes the patient name, adds an accession number and changes the item's
 * modality. It writes the result as explicit VR big endian and checks what dcmdump prints.
 * DcmtkTools skips the test where the dcmtk tools are missing.
 */
package de.ixderex.dcmtk.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.io.DicomInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The job: a DICOM file that Debian's dcmtk made is read through AttributeList, changed, written and read again
 * by dcmdump.
 */
public class AttributeListDcmtkTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Text in dcmdump's format; the names use characters of ISO_IR 100 to match the declared
	 * character set, the sequence holds one item of undefined length with two elements, and the
	 * pixel data is four 16-bit words.
	 */
	static final String DUMP = "(0008,0005) CS [ISO_IR 100]\n"
			+ "(0008,0016) UI =SecondaryCaptureImageStorage\n"
			+ "(0008,0018) UI [1.2.826.0.1.3680043.2.1.1]\n"
			+ "(0008,0020) DA [20240101]\n"
			+ "(0010,0010) PN [M\u00fcller^J\u00fcrgen]\n"
			+ "(0010,0020) LO [PID123]\n"
			+ "(0028,0010) US 2\n"
			+ "(0028,0011) US 2\n"
			+ "(0040,0100) SQ (Sequence with undefined length #=1)\n"
			+ "  (fffe,e000) na (Item with undefined length #=2)\n"
			+ "    (0008,0060) CS [CT]\n"
			+ "    (0040,0002) DA [20240102]\n"
			+ "  (fffe,e00d) na (ItemDelimitationItem)\n"
			+ "(fffe,e0dd) na (SequenceDelimitationItem)\n"
			+ "(7fe0,0010) OW 0001\\0002\\0003\\0004\n";

	@Test
	public void readChangeWriteAndDcmdumpReadsIt() throws Exception {
		File in = DcmtkTools.dump2dcm(tmp.getRoot(), DUMP);

		AttributeList list = new AttributeList();
		try (DicomInputStream dis = new DicomInputStream(new FileInputStream(in))) {
			list.read(dis);
		}
		assertEquals("M\u00fcller^J\u00fcrgen", Attribute.getSingleStringValueOrNull(list, TagFromName.PatientName));
		// The item list is changed in place below, and the "[MR]" check on the written file shows
		// that the change reaches the sequence inside list.
		AttributeList item = SequenceAttribute.getAttributeListFromWithinSequenceWithSingleItem(list, TagFromName.ScheduledProcedureStepSequence);
		assertEquals("CT", Attribute.getSingleStringValueOrNull(item, TagFromName.Modality));

		list.putNewAttribute(TagFromName.PatientName).addValue("Schr\u00f6der^\u00c4nne");
		list.putNewAttribute(TagFromName.AccessionNumber).addValue("ACC42");
		item.putNewAttribute(TagFromName.Modality).addValue("MR");
		File out = tmp.newFile("out.dcm");
		try (FileOutputStream o = new FileOutputStream(out)) {
			// With both flags true the file is written as a Part 10 file, so dcmdump reports the
			// transfer syntax as BigEndianExplicit.
			list.write(o, DicomInputStream.EXPLICIT_VR_BIG_ENDIAN, true, true);
		}

		// Each assertion message carries the whole dump, so a failure shows what dcmdump printed.
		String dump = DcmtkTools.run("dcmdump", "+L", out.getPath());
		assertTrue(dump, dump.contains("=BigEndianExplicit"));
		assertTrue(dump, dump.contains("[Schr\u00f6der^\u00c4nne]"));
		assertTrue(dump, dump.contains("(0008,0050) SH [ACC42]"));
		assertTrue(dump, dump.contains("(0008,0060) CS [MR]"));
		// The pixel words and the untouched SOP instance UID must survive the change of byte
		// order.
		assertTrue(dump, dump.contains("(7fe0,0010) OW 0001\\0002\\0003\\0004"));
		assertTrue(dump, dump.contains("[1.2.826.0.1.3680043.2.1.1]"));
	}

}
