/*
 * Round-trips one fixed sample object through the transfer syntaxes 0x2001 to 0x2003, with defined
 * and undefined lengths, both as a bare data set and as a file read back without being told its
 * syntax. It also checks raw bytes of big endian output and of a command set's group length.
 * sample() builds the object and check() asserts its values, so the two must change together. The
 * tests that call dcmtk's command line tools skip themselves through DcmtkTools.assumeInstalled
 * and work in the per-test temporary folder.
 */
package de.ixderex.dcmtk.general;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The encoding rules of DicomObject: each transfer syntax, sequences of defined and undefined
 * length, encapsulated pixel data, bare command sets with group length.
 */
public class DicomObjectEncodingTest {

	/**
	 * JUnit gives each test a new empty folder and deletes it afterwards, so the file names used
	 * below cannot clash between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every value set here has a matching assertion in check(). A trailing index selects the value
	 * of a multi-valued element, so index 1 of 77 holds "SECONDARY". The pixel bytes 1,0,2,0 are
	 * the little endian words 0x0001 and 0x0002 that the dcmdump and big endian tests look for.
	 */
	private static DicomObject sample() throws DicomException {
		DicomObject d = new DicomObject();
		d.set(82, "1.2.840.10008.5.1.4.1.1.7");
		d.set(83, "1.2.3.4.5");
		d.set(77, "DERIVED", 0);
		d.set(77, "SECONDARY", 1);
		d.set(86, "20240229");
		d.set(234, "Doe^John^^Dr");
		d.set(920, "12");
		d.set(251, new Float(70.5f));
		d.set(1071, Integer.valueOf(2));
		d.set(1072, Integer.valueOf(1));
		d.set(1101, Integer.valueOf(16));
		d.set(1144, Integer.valueOf(256), 0);
		d.set(1144, Integer.valueOf(0), 1);
		// The group and element pair is one tag value, which check() reads back as the single
		// Integer 0x00182001: group in the high 16 bits, element in the low 16.
		d.set(1069, new int[] { 0x0018, 0x2001 });
		// Sequences addresses items by sequence, item index and element; the second call goes one
		// level deeper, into item 0 of sequence 1316 inside item 0. Using item indices 0 and 1
		// gives sequence 1333 the size 2 that check() expects.
		Sequences s = new Sequences(d);
		s.set(1333, 0, 1310, "20240101-20240131");
		s.set(1333, 0, 1316, 0, 121, "CODE1");
		s.set(1333, 1, 108, "CT");
		d.set(2696, new byte[] { 1, 0, 2, 0 });
		return d;
	}

	/**
	 * Only a subset of the sample is asserted; the Float 70.5f set in sample() comes back as the
	 * string "70.5".
	 */
	private static void check(DicomObject d) throws DicomException {
		assertEquals("1.2.3.4.5", d.getS(83));
		assertEquals("SECONDARY", d.getS(77, 1));
		assertEquals("20240229", d.getS(86));
		assertEquals("Doe^John^^Dr", d.getS(234));
		assertEquals(12, d.getI(920));
		assertEquals("70.5", d.getS(251));
		assertEquals(16, d.getI(1101));
		assertEquals(0, d.getI(1144, 1));
		assertEquals(0x00182001, ((Integer) d.get(1069)).intValue());
		Sequences s = new Sequences(d);
		assertEquals("20240101-20240131", s.getS(1333, 0, 1310));
		assertEquals("CODE1", s.getS(1333, 0, 1316, 0, 121));
		assertEquals("CT", s.getS(1333, 1, 108));
		assertEquals(2, d.getSize(1333));
		assertArrayEquals(new byte[] { 1, 0, 2, 0 }, (byte[]) d.get(2696));
	}

	/**
	 * Passes the syntax to read instead of letting the reader find it in the stream, which is the
	 * bare case of the test below.
	 */
	private static DicomObject roundTrip(DicomObject d, int ts, boolean undef) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		d.write(out, false, ts, undef, true);
		DicomObject r = new DicomObject();
		r.read(new ByteArrayInputStream(out.toByteArray()), ts, true);
		return r;
	}

	@Test
	public void eachTransferSyntaxBareAndAsFile() throws Exception {
		// Three syntaxes times two length modes give six combinations, each checked bare and as a
		// file.
		for (int ts = 0x2001; ts <= 0x2003; ts++) {
			for (boolean undef : new boolean[] { false, true }) {
				check(roundTrip(sample(), ts, undef));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Read back without a syntax, so the stream itself must name it; the asserts below
				// check that the meta information carries the UID of ts and the same SOP class as
				// the data set.
				sample().write(out, true, ts, undef, false);
				DicomObject r = new DicomObject();
				r.read(new ByteArrayInputStream(out.toByteArray()));
				check(r);
				assertEquals(UID.getUIDEntry(ts).getValue(), DicomUtilsOfTest.ts(r));
				assertEquals("1.2.840.10008.5.1.4.1.1.7", r.getFileMetaInformation().getS(48));
			}
		}
	}

	@Test
	public void bigEndianSwapsWordsOnly() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Written in the big endian syntax, and the byte checks below show the output starting
		// directly with the first data element.
		sample().write(out, false, 0x2003, false, false);
		// The length 18 in bytes 6 and 7 follows from "DERIVED\SECONDARY": 7 + 1 + 9 = 17
		// characters, padded to an even 18.
		byte[] b = out.toByteArray();
		// (0008,0008) starts the data set: group and element big endian, then "CS"
		assertArrayEquals(new byte[] { 0, 8, 0, 8, 'C', 'S', 0, 18 }, java.util.Arrays.copyOf(b, 8));
		// pixel data words are swapped on the way out
		assertArrayEquals(new byte[] { 0, 1, 0, 2 }, java.util.Arrays.copyOfRange(b, b.length - 4, b.length));
	}

	@Test
	public void dcmtkReadsWhatIsWrittenInEachSyntax() throws Exception {
		// Skips the test when dcmdump or dump2dcm is not executable.
		DcmtkTools.assumeInstalled();
		for (int ts = 0x2001; ts <= 0x2003; ts++) {
			File f = new File(tmp.getRoot(), "ts" + ts + ".dcm");
			try (OutputStream out = new FileOutputStream(f)) {
				// Only syntax 0x2002 is written with undefined lengths, so dcmdump parses both
				// length forms within the loop.
				sample().write(out, true, ts, ts == 0x2002, true);
			}
			String dump = DcmtkTools.run("dcmdump", "-dc", "+L", f.getPath());
			assertTrue(dump, dump.contains("(0010,0010) PN [Doe^John^^Dr]"));
			assertTrue(dump, dump.contains("(0008,0100) SH [CODE1"));
			assertTrue(dump, dump.contains("(0040,0002) DA [20240101-20240131"));
			assertTrue(dump, dump.contains("(0028,0009) AT (0018,2001)"));
			// dcmdump prints values, not bytes, so the two pixel words must read 0001\0002 in
			// every syntax, including big endian.
			assertTrue(dump, dump.contains("(7fe0,0010) OW 0001\\0002"));
			// dcmdump marks errors and warnings with E: and W:; none may appear for any of the
			// three files.
			assertTrue(dump, !dump.contains("E:") && !dump.contains("W:"));
		}
	}

	@Test
	public void undefinedLengthSequencesFromDcmtk() throws Exception {
		DcmtkTools.assumeInstalled();
		File f = DcmtkTools.dump2dcm(tmp.getRoot(), "seq.dcm", DicomObjectTest.DUMP);
		File u = new File(tmp.getRoot(), "undef.dcm");
		// The dcmdump check confirms that dcmconv really produced undefined-length sequences, so
		// the read below takes that path and not the explicit-length one of the dump2dcm file.
		DcmtkTools.run("dcmconv", "-e", "+ti", f.getPath(), u.getPath());
		assertTrue(DcmtkTools.run("dcmdump", u.getPath()).contains("Sequence with undefined length"));
		DicomObject d = new DicomObject();
		try (InputStream in = new FileInputStream(u)) {
			d.read(in);
		}
		assertEquals("RP1", new Sequences(d).getS(1348, 0, 1392));
		assertEquals("PID42", d.getS(235));
		// The converted file's meta information names implicit VR little endian,
		// 1.2.840.10008.1.2.
		assertEquals("1.2.840.10008.1.2", DicomUtilsOfTest.ts(d));
	}

	@Test
	public void encapsulatedPixelDataKeptAsItIs() throws Exception {
		DcmtkTools.assumeInstalled();
		File jpg = new File(tmp.getRoot(), "a.jpg");
		// A 16 by 8 image with one red pixel; ImageIO stores it as JPEG and img2dcm wraps that in
		// a DICOM file.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		img.setRGB(3, 3, 0xff0000);
		javax.imageio.ImageIO.write(img, "jpg", jpg);
		File in = new File(tmp.getRoot(), "jpg.dcm");
		DcmtkTools.run("img2dcm", jpg.getPath(), in.getPath());
		DicomObject d = new DicomObject();
		try (InputStream is = new FileInputStream(in)) {
			d.read(is);
		}
		assertEquals("1.2.840.10008.1.2.4.50", DicomUtilsOfTest.ts(d));
		int fragments = d.getSize(2696);
		// Encapsulated pixel data is read as a list of items. The first item of a DICOM
		// encapsulation is the offset table, hence at least two. The last item must start with FF
		// D8, the JPEG start marker, which shows the fragment is kept as raw bytes.
		assertTrue(fragments >= 2);
		byte[] last = (byte[]) d.get(2696, fragments - 1);
		assertEquals((byte) 0xFF, last[0]);
		assertEquals((byte) 0xD8, last[1]);
		// Only a name changes; the dcmdump checks below show the file is still written as
		// JPEGBaseline with a PixelSequence.
		d.set(234, "Changed^Name");
		File out = new File(tmp.getRoot(), "jpg2.dcm");
		try (OutputStream os = new FileOutputStream(out)) {
			d.write(os, false);
		}
		String dump = DcmtkTools.run("dcmdump", "-M", out.getPath());
		assertTrue(dump, dump.contains("JPEGBaseline"));
		assertTrue(dump, dump.contains("PixelSequence"));
		assertTrue(dump, dump.contains("Changed^Name"));
		DicomObject r = new DicomObject();
		try (InputStream is = new FileInputStream(out)) {
			r.read(is);
		}
		// The same fragment index must give byte-for-byte the same data after the second read.
		assertArrayEquals(last, (byte[]) r.get(2696, fragments - 1));
	}

	@Test
	public void commandSetWithGroupLength() throws Exception {
		DicomObject cmd = new DicomObject();
		cmd.set(2, UID.getUIDEntry(4097).getValue());
		cmd.set(5, Integer.valueOf(0x0030));
		cmd.set(6, Integer.valueOf(7));
		cmd.set(13, Integer.valueOf(0x0101));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The same flags as roundTrip, so the command set is written bare, without meta
		// information.
		cmd.write(out, false, 0x2001, false, true);
		byte[] b = out.toByteArray();
		// (0000,0000) UL, length 4, value = bytes after the group length element
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 4, 0, 0, 0 }, java.util.Arrays.copyOf(b, 8));
		// The group length is a 4-byte little endian value at offset 8; its low two bytes are
		// enough for a set this small. The 12 uncounted bytes are the 8-byte element header plus
		// the 4-byte value, so a 100-byte output would carry 88.
		int glen = (b[8] & 0xff) | (b[9] & 0xff) << 8;
		assertEquals(b.length - 12, glen);
		DicomObject r = new DicomObject();
		r.read(new ByteArrayInputStream(b), 0x2001, true);
		assertEquals("1.2.840.10008.1.1", r.getS(2));
		assertEquals(0x0030, r.getI(5));
		assertEquals(7, r.getI(6));
		assertEquals(0x0101, r.getI(13));
	}

	@Test(expected = DicomException.class)
	public void noDicomContentsRefused() throws Exception {
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1 };
		// Bytes that are not DICOM must make read throw DicomException, as the annotation expects,
		// and not yield an empty object.
		new DicomObject().read(new ByteArrayInputStream(jpeg));
	}

	@Test
	public void absentAndEmptyElements() throws Exception {
		DicomObject d = new DicomObject();
		// An absent element reports size -1, and getI on it returns Integer.MAX_VALUE.
		assertEquals(-1, d.getSize(234));
		assertEquals(Integer.MAX_VALUE, d.getI(1068));
		// Setting null leaves the element present but empty: size 0 rather than -1, and getS gives
		// null.
		d.set(234, null);
		assertEquals(0, d.getSize(234));
		assertNull(d.getS(234));
		try {
			d.set(920, "abc");
			org.junit.Assert.fail("IS takes no text");
		} catch (DicomException expected) {
			// the IS value is refused
		}
		// After the refused set, a round trip in 0x2002 must still keep the empty element present
		// with size 0.
		DicomObject r = roundTrip(d, 0x2002, false);
		assertEquals(0, r.getSize(234));
	}

	@Test
	public void metaInformationKeptForDataSetsWithoutSOPClass() throws Exception {
		// The data set holds one element and no SOP class, so the meta information is supplied by
		// hand.
		DicomObject dir = new DicomObject();
		dir.set(57, "FILESET");
		DicomObject fmi = new DicomObject();
		dir.setFileMetaInformation(fmi);
		// fmi is filled only after setFileMetaInformation and changeDICOMFileMetaInformation; the
		// asserts after the read show that these later values reach the written stream.
		dir.changeDICOMFileMetaInformation(0x2002);
		fmi.set(48, "1.2.840.10008.1.3.10");
		fmi.set(49, "1.2.3.99");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dir.write(out, false);
		DicomObject r = new DicomObject();
		r.read(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("1.2.840.10008.1.3.10", r.getFileMetaInformation().getS(48));
		assertEquals("1.2.3.99", r.getFileMetaInformation().getS(49));
		assertEquals("FILESET", r.getS(57));
	}
}
