package de.ixderex.dicom.lib;

import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dcmtk.general.TransferSyntax;
import de.ixderex.dcmtk.general.UIDEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of files to send, each with its SOP class, SOP instance and transfer syntax as far as
 * known. Files without SOP class are images still to be converted into Secondary Capture objects.
 */
public class SetOfDicomFiles {

	private static final int SECONDARY_CAPTURE = 0x101B;
	private static final int IMPLICIT_LITTLE_ENDIAN = 0x2001;

	private final List<DicomFile> files = new ArrayList<DicomFile>();
	private final Set<String> sopInstanceUIDs = new HashSet<String>();

	/**
	 * One file of the set.
	 */
	public static class DicomFile {
		private final String fileName;
		private String sopClassUID;
		private String sopInstanceUID;
		private final String transferSyntaxUID;

		DicomFile(String fileName, String sopClassUID, String sopInstanceUID, String transferSyntaxUID) {
			this.fileName = fileName;
			this.sopClassUID = sopClassUID;
			this.sopInstanceUID = sopInstanceUID;
			this.transferSyntaxUID = transferSyntaxUID;
		}

		/** @return the file name */
		public String getFileName() {
			return fileName;
		}

		/** @return the SOP class UID, null if not known (yet) */
		public String getSOPClassUID() {
			return sopClassUID;
		}

		/** @param uid the SOP class UID */
		public void setSOPClassUID(String uid) {
			sopClassUID = uid;
		}

		/** @return the SOP instance UID, null if not known (yet) */
		public String getSOPInstanceUID() {
			return sopInstanceUID;
		}

		/** @param uid the SOP instance UID */
		public void setSOPInstanceUID(String uid) {
			sopInstanceUID = uid;
		}
	}

	/**
	 * Creates an empty set.
	 */
	public SetOfDicomFiles() {
		super();
	}

	/**
	 * @param fileName the file
	 * @param sopClassUID its SOP class UID or null
	 * @param sopInstanceUID its SOP instance UID or null
	 * @param transferSyntaxUID its transfer syntax UID or null
	 */
	public void add(String fileName, Object sopClassUID, Object sopInstanceUID, Object transferSyntaxUID) {
		DicomFile f = new DicomFile(fileName, (String) sopClassUID, (String) sopInstanceUID, (String) transferSyntaxUID);
		files.add(f);
		if (f.sopInstanceUID != null)
			sopInstanceUIDs.add(f.sopInstanceUID);
	}

	/**
	 * @param uid a SOP instance UID that the set now holds (learnt when the file was read)
	 */
	public void addSOPInstanceUID(String uid) {
		sopInstanceUIDs.add(uid);
	}

	/**
	 * @param uid a SOP instance UID
	 * @return true if a file of the set has it
	 */
	public boolean containsSOPInstanceUID(String uid) {
		return sopInstanceUIDs.contains(uid);
	}

	/**
	 * @return the constants of the distinct SOP classes (Secondary Capture for files to convert)
	 */
	public int[] getArrayOfSOPClassUIDs() {
		Set<Integer> s = new LinkedHashSet<Integer>();
		for (DicomFile f : files) {
			try {
				s.add(Integer.valueOf(f.sopClassUID == null ? SECONDARY_CAPTURE
						: SOPClass.getUIDEntry(f.sopClassUID).getConstant()));
			} catch (Exception e) {
				// unknown SOP class: not offered
			}
		}
		return DicomObjectList.toArray(s);
	}

	/**
	 * @return the constants of the distinct transfer syntaxes (implicit VR little endian where unknown)
	 */
	public int[] getArrayOfTransferSyntaxUIDs() {
		Set<Integer> s = new LinkedHashSet<Integer>();
		for (DicomFile f : files) {
			UIDEntry e = TransferSyntax.getUIDEntry(f.transferSyntaxUID);
			s.add(Integer.valueOf(e == null ? IMPLICIT_LITTLE_ENDIAN : e.getConstant()));
		}
		return DicomObjectList.toArray(s);
	}

	/**
	 * @return the files ({@link DicomFile})
	 */
	public Iterator iterator() {
		return files.iterator();
	}

	/**
	 * @return number of files
	 */
	public int size() {
		return files.size();
	}
}
