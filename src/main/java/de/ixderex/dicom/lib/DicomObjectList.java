package de.ixderex.dicom.lib;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dcmtk.general.TransferSyntax;
import de.ixderex.dcmtk.general.UIDEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of DicomObjects (each with the file it came from, if any), for example the results of a
 * query or the objects of a folder. Listeners hear of each added object.
 */
public class DicomObjectList {

	private final List<DicomObject> items = new ArrayList<DicomObject>();
	private final List<File> files = new ArrayList<File>();
	private final List<DicomObjectListener> listeners = new ArrayList<DicomObjectListener>();

	/**
	 * Creates an empty list.
	 */
	public DicomObjectList() {
		super();
	}

	/**
	 * @param listener hears of each object added from now on
	 */
	public void addDicomObjectListener(DicomObjectListener listener) {
		listeners.add(listener);
	}

	private void fire(DicomObject obj, int type) {
		DicomObjectEvent ev = new DicomObjectEvent(this, obj, type);
		for (DicomObjectListener l : new ArrayList<DicomObjectListener>(listeners))
			l.objectChanged(ev);
	}

	/**
	 * @param obj object to add
	 */
	public void addItem(DicomObject obj) {
		addItem(obj, null);
	}

	/**
	 * @param obj object to add
	 * @param file the file it was read from
	 */
	public void addItem(DicomObject obj, File file) {
		items.add(obj);
		files.add(file);
		fire(obj, DicomObjectEvent.ITEM_ADDED);
	}

	/**
	 * @param list objects to add, with their files
	 */
	public void add(DicomObjectList list) {
		for (int i = 0; i < list.size(); i++)
			addItem(list.itemAt(i), list.fileAt(i));
	}

	/**
	 * Removes all objects.
	 */
	public void clear() {
		items.clear();
		files.clear();
		fire(null, DicomObjectEvent.CONTENTS_CHANGED);
	}

	/**
	 * @return number of objects
	 */
	public int size() {
		return items.size();
	}

	/**
	 * @return true if there is no object
	 */
	public boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * @param i index
	 * @return the object
	 */
	public DicomObject itemAt(int i) {
		return items.get(i);
	}

	/**
	 * @param i index
	 * @return the file of the object, null if it came from no file
	 */
	public File fileAt(int i) {
		return files.get(i);
	}

	/**
	 * @param sopInstanceUID a SOP instance UID
	 * @return true if an object of the list has it
	 */
	public boolean containsSOPInstanceUID(String sopInstanceUID) {
		for (DicomObject d : items)
			if (sopInstanceUID != null && sopInstanceUID.equals(sopInstanceUID(d)))
				return true;
		return false;
	}

	private static String meta(DicomObject d, int dname) {
		try {
			return d.getFileMetaInformation() == null ? null : d.getFileMetaInformation().getS(dname);
		} catch (DicomException e) {
			return null;
		}
	}

	private static String first(DicomObject d, int metaName, int... dnames) {
		String s = meta(d, metaName);
		for (int i = 0; s == null && i < dnames.length; i++) {
			try {
				s = d.getS(dnames[i]);
			} catch (DicomException e) {
				s = null;
			}
		}
		return s;
	}

	/** SOP instance UID: meta information, (0008,0018), command (0000,1000) */
	static String sopInstanceUID(DicomObject d) {
		return first(d, 49, 83, 20);
	}

	/**
	 * @return the constants of the distinct SOP classes of the objects (unknown classes left out)
	 */
	public int[] getArrayOfSOPClassUIDs() {
		Set<Integer> s = new LinkedHashSet<Integer>();
		for (DicomObject d : items) {
			try {
				s.add(Integer.valueOf(SOPClass.getUIDEntry(first(d, 48, 82, 2)).getConstant()));
			} catch (Exception e) {
				// unknown SOP class: not offered
			}
		}
		return toArray(s);
	}

	/**
	 * @return the constants of the distinct transfer syntaxes of the objects (implicit VR little
	 *         endian for objects without meta information)
	 */
	public int[] getArrayOfTransferSyntaxUIDs() {
		Set<Integer> s = new LinkedHashSet<Integer>();
		for (DicomObject d : items) {
			UIDEntry e = TransferSyntax.getUIDEntry(meta(d, 50));
			s.add(Integer.valueOf(e == null ? 0x2001 : e.getConstant()));
		}
		return toArray(s);
	}

	static int[] toArray(Set<Integer> s) {
		int[] a = new int[s.size()];
		int i = 0;
		for (Integer v : s)
			a[i++] = v.intValue();
		return a;
	}
}
