package de.ixderex.dcmtk.general;

/** Small helpers of the tests. */
class DicomUtilsOfTest {

	/** @return the transfer syntax UID of the meta information */
	static String ts(DicomObject dcm) {
		// The element is looked up by group and element, (0002,0010), not by its dictionary index.
		return dcm.getFileMetaInformation().getS_ge(2, 0x0010);
	}
}
