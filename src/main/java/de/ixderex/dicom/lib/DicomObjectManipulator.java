package de.ixderex.dicom.lib;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.his.MDicomObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.log4j.Logger;

/**
 * Copies and merges DicomObjects (deep: sequences and their items are copied too).
 */
public class DicomObjectManipulator {

	private static final Logger LOG = Logger.getLogger(DicomObjectManipulator.class);

	/** explicit VR little endian keeps the value representation of every element, private ones included */
	private static final int EXPLICIT_LITTLE_ENDIAN = 0x2002;

	private static void readInto(DicomObject dst, DicomObject src) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			src.write(out, false, EXPLICIT_LITTLE_ENDIAN, true, false);
			dst.read(new ByteArrayInputStream(out.toByteArray()), EXPLICIT_LITTLE_ENDIAN, true);
		} catch (Exception e) {
			LOG.error("DicomObject could not be copied", e);
		}
	}

	/**
	 * @param src the object to copy
	 * @return a copy of all its elements and its file meta information, as MDicomObject
	 */
	public static MDicomObject copy(DicomObject src) {
		MDicomObject dst = new MDicomObject();
		if (src != null) {
			readInto(dst, src);
			dst.setFileMetaInformation(src.getFileMetaInformation());
		}
		return dst;
	}

	/**
	 * @param primary the object whose elements win
	 * @param secondary the object whose elements fill in what primary lacks
	 * @return a new object with the elements of both
	 */
	public static DicomObject merge(DicomObject primary, DicomObject secondary) {
		DicomObject dst = new DicomObject();
		if (secondary != null)
			readInto(dst, secondary);
		if (primary != null) {
			readInto(dst, primary);
			dst.setFileMetaInformation(primary.getFileMetaInformation());
		}
		return dst;
	}
}
