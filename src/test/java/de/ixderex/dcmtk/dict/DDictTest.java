package de.ixderex.dcmtk.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dcmtk.general.SOPInstance;
import de.ixderex.dcmtk.general.TransferSyntax;
import de.ixderex.dcmtk.general.UID;

import org.junit.Test;

/**
 * Spot checks of the dictionary indices and UID constants against what their callers mean.
 */
public class DDictTest {

	private static void is(int dname, int group, int element, String keyword) {
		// Checks each index in both directions: description, group and element from the index, and
		// the index from group and element, so any shift in the table order fails here.
		assertEquals(keyword, DDict.getDescription(dname));
		assertEquals(group, DDict.getGroup(dname));
		assertEquals(element, DDict.getElement(dname));
		assertEquals(dname, DDict.lookupDDict(group, element));
	}

	@Test
	public void indicesMeanWhatTheirCallersMean() {
		// DimseUtil / NEventSCU: command field, message ID, status, error comment, event type
		is(0, 0x0000, 0x0000, "CommandGroupLength");
		is(2, 0x0000, 0x0002, "AffectedSOPClassUID");
		is(5, 0x0000, 0x0100, "CommandField");
		is(6, 0x0000, 0x0110, "MessageID");
		is(12, 0x0000, 0x0700, "Priority");
		is(13, 0x0000, 0x0800, "CommandDataSetType");
		is(16, 0x0000, 0x0900, "Status");
		is(18, 0x0000, 0x0902, "ErrorComment");
		is(20, 0x0000, 0x1000, "AffectedSOPInstanceUID");
		is(22, 0x0000, 0x1002, "EventTypeID");
		// DicomUtils.getSOPClassUID: meta information, DICOMDIR record
		is(48, 0x0002, 0x0002, "MediaStorageSOPClassUID");
		is(50, 0x0002, 0x0010, "TransferSyntaxUID");
		is(70, 0x0004, 0x1510, "ReferencedSOPClassUIDInFile");
		// PpsQueueD, PDIMapper, SyngoNotifyConnection (getX00080050 ...), CFindSCU, Anonymizer
		is(76, 0x0008, 0x0005, "SpecificCharacterSet");
		is(77, 0x0008, 0x0008, "ImageType");
		is(82, 0x0008, 0x0016, "SOPClassUID");
		is(83, 0x0008, 0x0018, "SOPInstanceUID");
		is(86, 0x0008, 0x0020, "StudyDate");
		is(93, 0x0008, 0x0030, "StudyTime");
		is(102, 0x0008, 0x0050, "AccessionNumber");
		is(104, 0x0008, 0x0052, "QueryRetrieveLevel");
		is(108, 0x0008, 0x0060, "Modality");
		is(117, 0x0008, 0x0090, "ReferringPhysicianName");
		is(141, 0x0008, 0x1030, "StudyDescription");
		is(168, 0x0008, 0x1150, "ReferencedSOPClassUID");
		is(169, 0x0008, 0x1155, "ReferencedSOPInstanceUID");
		is(175, 0x0008, 0x1199, "ReferencedSOPSequence");
		is(234, 0x0010, 0x0010, "PatientName");
		is(235, 0x0010, 0x0020, "PatientID");
		is(259, 0x0010, 0x2110, "Allergies");
		is(262, 0x0010, 0x2154, "PatientTelephoneNumbers");
		is(326, 0x0018, 0x0060, "KVP");
		is(524, 0x0018, 0x2001, "PageNumberVector");
		is(915, 0x0020, 0x000D, "StudyInstanceUID");
		is(916, 0x0020, 0x000E, "SeriesInstanceUID");
		is(920, 0x0020, 0x0013, "InstanceNumber");
		is(1063, 0x0028, 0x0002, "SamplesPerPixel");
		is(1065, 0x0028, 0x0004, "PhotometricInterpretation");
		is(1071, 0x0028, 0x0010, "Rows");
		is(1101, 0x0028, 0x0100, "BitsAllocated");
		is(1136, 0x0028, 0x1052, "RescaleIntercept");
		is(1333, 0x0040, 0x0100, "ScheduledProcedureStepSequence");
		is(1342, 0x0040, 0x0252, "PerformedProcedureStepStatus");
		is(1371, 0x0040, 0x0340, "PerformedSeriesSequence");
		is(1392, 0x0040, 0x1001, "RequestedProcedureID");
		is(2696, 0x7FE0, 0x0010, "PixelData");
		// type codes as MultiVR streams and LengthUtils know them
		assertEquals(14, DDict.getTypeCode(234));
		assertEquals(10, DDict.getTypeCode(1333));
		assertEquals(3, DDict.getTypeCode(1101));
		assertEquals(4, DDict.getTypeFixed(1));
		assertEquals(8, DDict.getTypeFixed(20));
		assertEquals(0, DDict.getTypeFixed(6));
		// elements beyond the old numbering are found too; unknown ones are "Undefined"
		assertEquals("LanguageCodeSequence", DDict.getDescription(DDict.lookupDDict(0x0008, 0x0006)));
		assertEquals("Undefined", DDict.getDescription(DDict.lookupDDict(0x0009, 0x1001)));
		// Overlay groups repeat, so 6002 resolves to the same index as 6000.
		assertEquals(DDict.lookupDDict(0x6000, 0x3000), DDict.lookupDDict(0x6002, 0x3000));
	}

	@Test
	public void uidConstantsMeanWhatTheirCallersMean() {
		// UID entries are fetched by integer constant and must give exactly these UID strings.
		assertEquals("1.2.840.10008.1.1", UID.getUIDEntry(4097).getValue());
		assertEquals("1.2.840.10008.1.20.1", UID.getUIDEntry(4100).getValue());
		assertEquals("1.2.840.10008.3.1.2.1.1", UID.getUIDEntry(4102).getValue());
		assertEquals("1.2.840.10008.3.1.2.3.1", UID.getUIDEntry(4104).getValue());
		assertEquals("1.2.840.10008.5.1.4.1.1.7", UID.getUIDEntry(4123).getValue());
		assertEquals("1.2.840.10008.5.1.4.1.2.1.1", UID.getUIDEntry(4132).getValue());
		assertEquals("1.2.840.10008.5.1.4.1.2.1.2", UID.getUIDEntry(4133).getValue());
		assertEquals("1.2.840.10008.5.1.4.1.2.2.1", UID.getUIDEntry(4135).getValue());
		assertEquals("1.2.840.10008.5.1.4.1.2.2.2", UID.getUIDEntry(4136).getValue());
		assertEquals("1.2.840.10008.5.1.4.31", UID.getUIDEntry(4141).getValue());
		assertEquals("1.2.840.10008.3.1.2.3.3", UID.getUIDEntry(4142).getValue());
		assertEquals("1.2.840.10008.5.1.4.1.1.7.2", UID.getUIDEntry(4183).getValue());
		assertEquals("1.2.840.10008.5.1.4.1.1.7.4", UID.getUIDEntry(4185).getValue());
		assertEquals("1.2.840.10008.1.2", UID.getUIDEntry(0x2001).getValue());
		assertEquals("1.2.840.10008.1.2.2", UID.getUIDEntry(0x2003).getValue());
		assertEquals("1.2.840.10008.1.20.1.1", SOPInstance.getUIDEntry(0x4001).getValue());
		// A UID with a trailing NUL pad still resolves to its transfer syntax constant.
		assertEquals(0x2002, TransferSyntax.getUIDEntry("1.2.840.10008.1.2.1\0").getConstant());
		assertTrue(TransferSyntax.isCompressed(TransferSyntax.getUIDEntry("1.2.840.10008.1.2.4.50").getConstant()));
		assertFalse(TransferSyntax.isCompressed(0x2001));
		// A UID that is not a transfer syntax gives null here, while SOPClass.getUIDEntry below
		// throws for a UID it does not take.
		assertNull(TransferSyntax.getUIDEntry("1.2.840.10008.1.1"));
	}

	@Test
	public void sopClassKinds() throws Exception {
		assertEquals(0x1017, SOPClass.getUIDEntry("1.2.840.10008.5.1.4.1.1.2").getConstant());
		// The same storage UID counts as image storage, while the .88 UIDs are sorted into
		// structured report and key image, not image storage.
		assertTrue(SOPClass.isImageStorage("1.2.840.10008.5.1.4.1.1.2"));
		assertFalse(SOPClass.isImageStorage("1.2.840.10008.5.1.4.1.1.88.11"));
		assertTrue(SOPClass.isStructuredReport("1.2.840.10008.5.1.4.1.1.88.33"));
		assertTrue(SOPClass.isKeyImage("1.2.840.10008.5.1.4.1.1.88.59"));
		assertTrue(SOPClass.isPresentation("1.2.840.10008.5.1.4.1.1.11.2"));
		try {
			SOPClass.getUIDEntry("1.2.840.10008.1.2");
			org.junit.Assert.fail("a transfer syntax is no SOP class");
		} catch (de.ixderex.dcmtk.general.UnknownUIDException expected) {
			// refused
		}
	}
}
