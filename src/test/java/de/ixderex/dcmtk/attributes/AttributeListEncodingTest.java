/*
 * Writes data sets in every supported transfer syntax, with and without meta information, and
 * reads them back to check values, nested and empty sequence items, and pixel bytes. Hand-built
 * byte buffers cover sequences and items of defined and undefined length, encapsulated pixel
 * fragments, broken VRs, truncated values and meta information without a transfer syntax. The
 * helpers element, header and item write explicit VR little endian headers directly, so byte
 * counts in the tests can be traced. Other tests check the computed group length, the chosen
 * character set, fallback values, date range splitting and dictionary lookups for repeating groups
 * and private elements.
 */
package de.ixderex.dcmtk.attributes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.SpecificCharacterSet;
import de.ixderex.dcmtk.io.DicomInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The rules of reading and writing data sets: the transfer syntaxes, sequences and items of defined and undefined
 * length, encapsulated pixel data, bare data sets, group lengths, character sets and broken input.
 */
public class AttributeListEncodingTest {

	/**
	 * Used by the hand-built buffer test, where it names the sequence that holds two items.
	 */
	private static final AttributeTag OTHER_PATIENT_IDS_SEQUENCE = new AttributeTag(0x0010, 0x1002);

	/**
	 * Covers a multi-valued string, an integer given as text, an FD value, a sequence whose first
	 * item holds a nested sequence and whose second item is empty, and OW pixel data.
	 */
	private static AttributeList sample() {
		AttributeList list = new AttributeList();
		list.putNewAttribute(TagFromName.SpecificCharacterSet).addValue("ISO_IR 100");
		list.putNewAttribute(TagFromName.SOPClassUID).addValue("1.2.840.10008.5.1.4.1.1.7");
		list.putNewAttribute(TagFromName.SOPInstanceUID).addValue("1.2.3.4.5");
		list.putNewAttribute(TagFromName.PatientName).addValue("G\u00f6del^Kurt");
		list.putNewAttribute(new AttributeTag(0x0008, 0x0008)).addValue("ORIGINAL");
		// The second value goes to the same attribute, which gives the two-valued string the round
		// trip checks.
		list.get(new AttributeTag(0x0008, 0x0008)).addValue("PRIMARY");
		list.putNewAttribute(new AttributeTag(0x0028, 0x0010)).addValue("512");
		list.putNewAttribute(new AttributeTag(0x0018, 0x9306)).addValue("-1.5"); // FD
		SequenceAttribute seq = new SequenceAttribute(TagFromName.ScheduledProcedureStepSequence);
		AttributeList item = new AttributeList();
		item.putNewAttribute(TagFromName.Modality).addValue("US");
		SequenceAttribute inner = new SequenceAttribute(new AttributeTag(0x0040, 0x0008));
		AttributeList innerItem = new AttributeList();
		innerItem.putNewAttribute(new AttributeTag(0x0008, 0x0100)).addValue("X1");
		inner.addItem(innerItem);
		item.put(inner);
		seq.addItem(item);
		// An empty item checks that items with no elements survive writing and reading.
		seq.addItem(new AttributeList());
		list.put(seq);
		OtherAttribute pixels = new OtherAttribute(TagFromName.PixelData, ValueRepresentation.OW);
		// Bytes 1,0,2,0,3,0 are the words 1, 2 and 3 in little endian; the round trip expects the
		// same bytes back even after big endian writing.
		pixels.setValues(new byte[] { 1, 0, 2, 0, 3, 0 });
		list.put(pixels);
		return list;
	}

	/**
	 * With meta information the reader is given no syntax and finds it in the meta group; without
	 * meta information it is told the syntax that was written.
	 */
	private static AttributeList roundTrip(AttributeList list, String ts, boolean meta) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		list.write(out, ts, meta, false);
		AttributeList back = new AttributeList();
		back.read(new DicomInputStream(new ByteArrayInputStream(out.toByteArray()), meta ? null : ts, meta));
		return back;
	}

	@Test
	public void everyTransferSyntaxKeepsValuesSequencesAndWords() throws Exception {
		for (String ts : new String[] { DicomInputStream.IMPLICIT_VR_LITTLE_ENDIAN, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN,
				DicomInputStream.EXPLICIT_VR_BIG_ENDIAN, DicomInputStream.DEFLATED_EXPLICIT_VR_LITTLE_ENDIAN }) {
			for (boolean meta : new boolean[] { true, false }) {
				// Deflated explicit VR little endian is checked only with meta information; the
				// bare combination is skipped.
				if (!meta && ts.equals(DicomInputStream.DEFLATED_EXPLICIT_VR_LITTLE_ENDIAN)) {
					continue;
				}
				AttributeList back = roundTrip(sample(), ts, meta);
				String at = ts + (meta ? " with meta" : " bare");
				assertEquals(at, "G\u00f6del^Kurt", Attribute.getSingleStringValueOrNull(back, TagFromName.PatientName));
				assertArrayEquals(at, new String[] { "ORIGINAL", "PRIMARY" }, Attribute.getStringValues(back.get(new AttributeTag(0x0008, 0x0008))));
				assertEquals(at, 512, Attribute.getSingleIntegerValueOrDefault(back, new AttributeTag(0x0028, 0x0010), 0));
				assertEquals(at, "-1.5", Attribute.getSingleStringValueOrNull(back, new AttributeTag(0x0018, 0x9306)));
				assertArrayEquals(at, new byte[] { 1, 0, 2, 0, 3, 0 }, back.get(TagFromName.PixelData).getByteValues());
				SequenceAttribute seq = (SequenceAttribute) back.get(TagFromName.ScheduledProcedureStepSequence);
				assertEquals(at, 2, seq.getNumberOfItems());
				AttributeList item = seq.getItem(0).getAttributeList();
				assertEquals(at, "US", Attribute.getSingleStringValueOrNull(item, TagFromName.Modality));
				AttributeList inner = SequenceAttribute.getAttributeListFromWithinSequenceWithSingleItem(item, new AttributeTag(0x0040, 0x0008));
				assertEquals(at, "X1", Attribute.getSingleStringValueOrNull(inner, new AttributeTag(0x0008, 0x0100)));
				assertTrue(at, seq.getItem(1).getAttributeList().isEmpty());
				// TransferSyntaxUID appears in the result only when meta information was written,
				// and then it equals the syntax used.
				assertEquals(at, meta ? ts : null, Attribute.getSingleStringValueOrNull(back, TagFromName.TransferSyntaxUID));
			}
		}
	}

	@Test
	public void partTenFileHasPreambleAndMetaInformation() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		sample().write(out, DicomInputStream.IMPLICIT_VR_LITTLE_ENDIAN, true, true);
		byte[] b = out.toByteArray();
		// A Part 10 file has a 128-byte preamble followed by the four bytes "DICM".
		assertEquals("DICM", new String(b, 128, 4, StandardCharsets.US_ASCII));
		AttributeList back = new AttributeList();
		back.read(new DicomInputStream(new ByteArrayInputStream(b)));
		assertEquals("1.2.840.10008.5.1.4.1.1.7", Attribute.getSingleStringValueOrNull(back, TagFromName.MediaStorageSOPClassUID));
		assertEquals("1.2.3.4.5", Attribute.getSingleStringValueOrNull(back, TagFromName.MediaStorageSOPInstanceUID));
		assertEquals(AttributeList.IMPLEMENTATION_CLASS_UID, Attribute.getSingleStringValueOrNull(back, TagFromName.ImplementationClassUID));
		// the group length counts the bytes of the meta information after it
		long length = Attribute.getSingleLongValueOrDefault(back, TagFromName.FileMetaInformationGroupLength, -1);
		ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
		// Worked offsets: 132 = preamble plus "DICM"; 12 is the group length element itself (tag
		// 4, VR 2, length 2, value 4); adding the stored length lands on the first data set tag,
		// group 0x0008.
		int dataSet = 132 + 12 + (int) length;
		assertEquals(0x0008, bb.getShort(dataSet)); // first tag of the data set follows the meta information
	}

	@Test
	public void bareDataSetTransferSyntaxIsGuessedAndStopTagEndsReading() throws Exception {
		for (String ts : new String[] { DicomInputStream.IMPLICIT_VR_LITTLE_ENDIAN, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN,
				DicomInputStream.EXPLICIT_VR_BIG_ENDIAN }) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			sample().write(out, ts, false, false);
			// Built without a syntax, the stream has to find the syntax from the bare bytes; each
			// of the three written syntaxes must be found.
			DicomInputStream in = new DicomInputStream(new ByteArrayInputStream(out.toByteArray()));
			assertEquals(ts, in.getTransferSyntaxUID());
			AttributeList back = new AttributeList();
			// Reading stops at the PixelData tag, so elements before it are present and PixelData
			// is not.
			back.read(in, TagFromName.PixelData);
			assertFalse(ts, back.contains(TagFromName.PixelData));
			assertEquals(ts, "1.2.3.4.5", Attribute.getSingleStringValueOrNull(back, TagFromName.SOPInstanceUID));
		}
	}

	/** Writes an explicit VR little endian element with a short length. */
	private static void element(ByteBuffer b, int group, int element, String vr, byte[] value) {
		// Short explicit form: group 2 bytes, element 2, VR 2 ASCII characters, length 2, then the
		// value; 8 header bytes in all.
		b.putShort((short) group).putShort((short) element).put(vr.getBytes(StandardCharsets.US_ASCII)).putShort((short) value.length).put(value);
	}

	private static void header(ByteBuffer b, int group, int element, String vr, int length) {
		// Long explicit form for SQ, OB and the like: VR, two zero bytes and a 4-byte length; -1
		// is written as 0xFFFFFFFF, the undefined length.
		b.putShort((short) group).putShort((short) element).put(vr.getBytes(StandardCharsets.US_ASCII)).putShort((short) 0).putInt(length);
	}

	private static void item(ByteBuffer b, int element, int length) {
		// Item tags in group FFFE carry no VR: 8 bytes of tag and 4-byte length; E000 starts an
		// item, E00D ends an item and E0DD ends a sequence.
		b.putShort((short) 0xFFFE).putShort((short) element).putInt(length);
	}

	@Test
	public void definedLengthSequencesAndEncapsulatedPixelDataAreRead() throws Exception {
		ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		element(b, 0x0008, 0x0005, "CS", "ISO_IR 192".getBytes(StandardCharsets.US_ASCII));
		// PN bytes in UTF-8, matching the ISO_IR 192 set just declared.
		element(b, 0x0010, 0x0010, "PN", "\u738b^\u5c0f\u660e".getBytes(StandardCharsets.UTF_8));
		// sequence of defined length with one item of defined length and one of undefined length
		byte[] pid = "A1".getBytes(StandardCharsets.US_ASCII);
		// 8 header bytes of the PatientID element plus the two bytes of "A1" give 10.
		int itemLength = 8 + pid.length;
		// Defined sequence length 44: first item header 8 plus its 10 bytes, second item header 8,
		// its element 8 + 2, and its delimiter 8.
		header(b, 0x0010, 0x1002, "SQ", 8 + itemLength + 8 + 8 + pid.length + 8);
		item(b, 0xE000, itemLength);
		element(b, 0x0010, 0x0020, "LO", pid);
		// Undefined length, so the reader must find the item's end at the E00D delimiter that
		// follows.
		item(b, 0xE000, -1);
		element(b, 0x0010, 0x0020, "LO", "B2".getBytes(StandardCharsets.US_ASCII));
		item(b, 0xE00D, 0);
		// encapsulated pixel data: empty offset table and two fragments, one of odd content kept as it is
		header(b, 0x7FE0, 0x0010, "OB", -1);
		// The first fragment is an empty offset table of length zero.
		item(b, 0xE000, 0);
		item(b, 0xE000, 4);
		b.put(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0 });
		item(b, 0xE000, 2);
		b.put(new byte[] { (byte) 0xFF, (byte) 0xD9 });
		item(b, 0xE0DD, 0);
		// Copies out only the bytes written so far, not the whole 512-byte buffer.
		byte[] data = new byte[b.position()];
		b.flip();
		b.get(data);

		AttributeList list = new AttributeList();
		list.read(new DicomInputStream(new ByteArrayInputStream(data), DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, false));
		assertEquals("\u738b^\u5c0f\u660e", Attribute.getSingleStringValueOrNull(list, TagFromName.PatientName));
		SequenceAttribute seq = (SequenceAttribute) list.get(OTHER_PATIENT_IDS_SEQUENCE);
		assertEquals(2, seq.getNumberOfItems());
		assertEquals("A1", Attribute.getSingleStringValueOrNull(seq.getItem(0).getAttributeList(), TagFromName.PatientID));
		assertEquals("B2", Attribute.getSingleStringValueOrNull(seq.getItem(1).getAttributeList(), TagFromName.PatientID));
		OtherAttribute pixels = (OtherAttribute) list.get(TagFromName.PixelData);
		// Three fragments count the empty offset table; getByteValues joins the two content
		// fragments into six bytes.
		assertEquals(3, pixels.getFragments().size());
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, (byte) 0xFF, (byte) 0xD9 }, pixels.getByteValues());

		// written again, the fragments stay as they are
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		list.write(out, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, false, false);
		byte[] again = out.toByteArray();
		// 50 bytes from the pixel data header to the end: header 8 + 4, offset table item 8, item
		// 8 with 4 bytes, item 8 with 2 bytes, sequence delimiter 8; PixelData is last, so both
		// streams must end in these bytes.
		byte[] tail = new byte[8 + 4 + 8 + 8 + 4 + 8 + 2 + 8];
		System.arraycopy(again, again.length - tail.length, tail, 0, tail.length);
		byte[] expected = new byte[tail.length];
		System.arraycopy(data, data.length - tail.length, expected, 0, tail.length);
		assertArrayEquals(expected, tail);
	}

	@Test
	public void commandGroupLengthIsComputedAndGroupLengthsCanBeRemoved() throws Exception {
		AttributeList command = new AttributeList();
		command.putNewAttribute(TagFromName.AffectedSOPClassUID).addValue("1.2.840.10008.1.1");
		command.putNewAttribute(TagFromName.CommandField).addValue("48");
		command.putNewAttribute(TagFromName.CommandDataSetType).addValue("257");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		command.write(out, DicomInputStream.IMPLICIT_VR_LITTLE_ENDIAN, false, false);
		byte[] b = out.toByteArray();
		ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
		// In implicit VR the tag (0000,0000) read as one little-endian int is 0.
		assertEquals(0, bb.getInt(0)); // (0000,0000) first
		// The implicit group length element takes 12 bytes (tag 4, length 4, value 4), and its
		// value counts all bytes after it.
		assertEquals(b.length - 12, bb.getInt(8)); // its value counts the rest

		AttributeList back = new AttributeList();
		back.read(new DicomInputStream(new ByteArrayInputStream(b), DicomInputStream.IMPLICIT_VR_LITTLE_ENDIAN, false));
		assertTrue(back.contains(TagFromName.CommandGroupLength));
		back.removeGroupLengthAttributes();
		assertFalse(back.contains(TagFromName.CommandGroupLength));
		assertEquals(48, Attribute.getSingleIntegerValueOrDefault(back, TagFromName.CommandField, 0));
	}

	@Test
	public void textIsWrittenInTheCharacterSetOfTheList() throws Exception {
		AttributeList list = new AttributeList();
		list.putNewAttribute(TagFromName.SpecificCharacterSet).addValue("ISO_IR 100");
		list.putNewAttribute(TagFromName.PatientName).addValue("J\u00e4ger^J\u00fcrgen");
		ByteArrayOutputStream latin = new ByteArrayOutputStream();
		list.write(latin, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, false, false);
		assertTrue(new String(latin.toByteArray(), StandardCharsets.ISO_8859_1).contains("J\u00e4ger^J\u00fcrgen"));

		// Switching to ISO_IR 192 makes the same text be written as UTF-8.
		list.setSpecificCharacterSet(new SpecificCharacterSet(new String[] { "ISO_IR 192" }));
		ByteArrayOutputStream utf8 = new ByteArrayOutputStream();
		list.write(utf8, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, false, false);
		assertTrue(new String(utf8.toByteArray(), StandardCharsets.UTF_8).contains("J\u00e4ger^J\u00fcrgen"));
		// Two umlauts each take one byte in ISO 8859-1 and two in UTF-8; both names stay at an
		// even length (12 and 14 bytes), so no padding changes the sizes.
		assertEquals(latin.size() + 2, utf8.size()); // one more byte for each umlaut
	}

	@Test
	public void brokenInputIsReported() throws Exception {
		// a VR that does not exist
		byte[] badVr = { 0x10, 0x00, 0x10, 0x00, 'Q', 'Q', 2, 0, 'A', 'B' };
		try {
			new AttributeList().read(new DicomInputStream(new ByteArrayInputStream(badVr), DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, false));
			fail("bad VR accepted");
		} catch (DicomException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("QQ"));
		}
		// a value longer than the stream
		byte[] truncated = { 0x10, 0x00, 0x10, 0x00, 'P', 'N', 20, 0, 'A', 'B' };
		try {
			new AttributeList().read(new DicomInputStream(new ByteArrayInputStream(truncated), DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, false));
			fail("truncated value accepted");
		} catch (EOFException expected) {
			// reported as the end of the stream
		}
		// a Part 10 header without transfer syntax
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// A zero preamble, "DICM", a (0002,0002) element with the value "1" and a NUL pad, then
		// straight to a data set element with no (0002,0010) in between.
		file.write(new byte[128]);
		file.write("DICM".getBytes(StandardCharsets.US_ASCII));
		file.write(new byte[] { 0x02, 0x00, 0x02, 0x00, 'U', 'I', 2, 0, '1', 0 });
		file.write(new byte[] { 0x08, 0x00, 0x18, 0x00, 'U', 'I', 2, 0, '1', 0 });
		try {
			new AttributeList().read(new DicomInputStream(new ByteArrayInputStream(file.toByteArray())));
			fail("meta information without transfer syntax accepted");
		} catch (DicomException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("transfer syntax"));
		}
	}

	@Test
	public void valuesFallBackToDefaultsAndDateRangesSplit() throws IOException {
		AttributeList list = new AttributeList();
		// A missing attribute gives null, an empty string or the supplied default, depending on
		// the getter.
		assertNull(Attribute.getSingleStringValueOrNull(list, TagFromName.PatientID));
		assertEquals("", Attribute.getSingleStringValueOrEmptyString(list, TagFromName.PatientID));
		assertEquals(0xFFFF, Attribute.getSingleIntegerValueOrDefault(list, TagFromName.Status, 0xFFFF));
		list.putNewAttribute(TagFromName.StudyID).addValue("not a number");
		// A value that does not parse as a number also falls back to the default.
		assertEquals(7, Attribute.getSingleIntegerValueOrDefault(list, TagFromName.StudyID, 7));

		assertEquals("20200101", DateAttribute.getDateRangeDate1("20200101-20200131"));
		assertEquals("20200131", DateAttribute.getDateRangeDate2("20200101-20200131"));
		// An empty side of the range gives null; a single date without "-" serves as both first
		// and second date.
		assertNull(DateAttribute.getDateRangeDate1("-20200131"));
		assertNull(DateAttribute.getDateRangeDate2("20200101-"));
		assertEquals("20200101", DateAttribute.getDateRangeDate2("20200101"));
	}

	@Test
	public void dictionaryKnowsNamesVrsRepeatingGroupsAndPrivateCreators() {
		Dictionary d = AttributeList.getDictionary();
		assertEquals("PatientName", d.getNameFromTag(TagFromName.PatientName));
		assertEquals("PN", ValueRepresentation.getAsString(d.getValueRepresentationFromTag(TagFromName.PatientName)));
		// (6002,0010) resolves through the 60xx repeating group to the overlay entry.
		assertEquals("OverlayRows", d.getNameFromTag(new AttributeTag(0x6002, 0x0010)));
		assertEquals("US", ValueRepresentation.getAsString(d.getValueRepresentationFromTag(new AttributeTag(0x6002, 0x0010))));
		// In a private group, (0029,0010) is known as LO and (0029,0000) as UL, while the private
		// data element (0029,1010) has no VR.
		assertEquals("LO", ValueRepresentation.getAsString(d.getValueRepresentationFromTag(new AttributeTag(0x0029, 0x0010))));
		assertEquals("UL", ValueRepresentation.getAsString(d.getValueRepresentationFromTag(new AttributeTag(0x0029, 0x0000))));
		assertNull(d.getValueRepresentationFromTag(new AttributeTag(0x0029, 0x1010)));
		assertEquals(TagFromName.StudyInstanceUID, d.getTagFromName("StudyInstanceUID"));
		// an unknown tag gets UN and keeps the bytes given to it
		AttributeList list = new AttributeList();
		Attribute a = list.putNewAttribute(new AttributeTag(0x0029, 0x1010));
		a.addValue("xy");
		assertArrayEquals("xy".getBytes(StandardCharsets.US_ASCII), a.getByteValues());
	}

}
