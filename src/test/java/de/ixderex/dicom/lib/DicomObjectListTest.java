/*
 * Builds three DICOM files with dump2dcm and reads them in name order into a DicomObjectList. It
 * then checks the list's size, its listener events, lookups by SOP instance UID, and the distinct
 * SOP class and transfer syntax values. Next it merges the first item with a header, copies the
 * third item to show that the copy is independent, and copies the whole list. Clearing the
 * original must then fire a contents-changed event.
 */
package de.ixderex.dicom.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.general.DcmtkTools;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.his.MDicomObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: the DICOM files of a folder (made by dcmtk's dump2dcm) gathered in a DicomObjectList,
 * merged with a header and copied by DicomObjectManipulator.
 */
public class DicomObjectListTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Only SOP class, SOP instance UID and modality vary between objects; patient ID and study UID
	 * are the same for all three.
	 */
	private static String dump(String sopClass, String uid, String modality) {
		return "(0008,0016) UI =" + sopClass + "\n(0008,0018) UI [" + uid + "]\n(0008,0060) CS [" + modality
				+ "]\n(0010,0020) LO [P1]\n(0020,000d) UI [1.2.3]\n";
	}

	@Test
	public void folderOfFiles() throws Exception {
		DcmtkTools.assumeInstalled();
		File dir = tmp.newFolder("study");
		// a.dcm is written with +ti, and b.dcm and c.dcm with +te, so two transfer syntaxes occur
		// among the three files.
		DcmtkTools.dump2dcm(dir, "a.dcm", dump("CTImageStorage", "1.2.3.1", "CT"), "+ti");
		DcmtkTools.dump2dcm(dir, "b.dcm", dump("CTImageStorage", "1.2.3.2", "CT"), "+te");
		DcmtkTools.dump2dcm(dir, "c.dcm", dump("SecondaryCaptureImageStorage", "1.2.3.3", "OT"), "+te");

		DicomObjectList list = new DicomObjectList();
		final List<DicomObjectEvent> events = new ArrayList<DicomObjectEvent>();
		list.addDicomObjectListener(new DicomObjectListener() {
			@Override
			public void objectChanged(DicomObjectEvent event) {
				events.add(event);
			}
		});
		File[] files = dir.listFiles((d, n) -> n.endsWith(".dcm"));
		// Sorting by name gives the order a, b, c, so index 0 is a.dcm and index 2 is c.dcm.
		Arrays.sort(files);
		for (File f : files) {
			DicomObject dcm = new DicomObject();
			try (InputStream in = new FileInputStream(f)) {
				dcm.read(in);
			}
			list.addItem(dcm, f);
		}
		assertEquals(3, list.size());
		// Each addItem fires one event, so the three adds fill event indexes 0 to 2.
		assertEquals(3, events.size());
		assertEquals(DicomObjectEvent.ITEM_ADDED, events.get(2).getType());
		assertEquals("OT", events.get(2).getObject().getS(108));
		assertEquals("c.dcm", list.fileAt(2).getName());
		assertTrue(list.containsSOPInstanceUID("1.2.3.2"));
		assertFalse(list.containsSOPInstanceUID("1.2.3.9"));
		// Two CT files and one secondary capture give two distinct SOP class values, not three.
		assertArrayEquals(new int[] { 0x1017, 0x101B }, list.getArrayOfSOPClassUIDs());
		assertArrayEquals(new int[] { 0x2001, 0x2002 }, list.getArrayOfTransferSyntaxUIDs());

		DicomObject header = new DicomObject();
		header.set(234, "Doe^Jane");
		header.set(108, "MR");
		// The header's "MR" at 108 does not replace the item's "CT", while its value at 234 is
		// taken over, so the item's own values win where both have one.
		DicomObject merged = DicomObjectManipulator.merge(list.itemAt(0), header);
		assertEquals("Doe^Jane", merged.getS(234));
		assertEquals("CT", merged.getS(108));
		// The file meta value is the one of a.dcm, the file written with +ti.
		assertEquals("1.2.840.10008.1.2", merged.getFileMetaInformation().getS(50));
		MDicomObject m = DicomObjectManipulator.copy(list.itemAt(2));
		assertEquals("1.2.3.3", m.getS(83));
		// Changing the copy must leave the list's item unchanged, as the next assert shows.
		m.set(83, "9.9");
		assertEquals("1.2.3.3", list.itemAt(2).getS(83));

		DicomObjectList copy = new DicomObjectList();
		copy.add(list);
		assertEquals("1.2.3.1", copy.itemAt(0).getS(83));
		// clear is the fourth change to the list, so its event sits at index 3.
		list.clear();
		assertTrue(list.isEmpty());
		assertEquals(DicomObjectEvent.CONTENTS_CHANGED, events.get(3).getType());
	}
}
