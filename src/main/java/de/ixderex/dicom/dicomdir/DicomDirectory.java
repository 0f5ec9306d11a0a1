package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.VR;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * The records of a DICOMDIR as a tree: Patient, Study, Series and the object records (image, SR document, ...).
 * The records of the Directory Record Sequence are taken in their order, each below the last record of the
 * level above it; the file references of the object records give the maps from file name to SOP class and
 * transfer syntax.
 */
public class DicomDirectory implements javax.swing.tree.TreeModel {
	private final DicomDirectoryRecord root = new DicomDirectoryRecord(null, null);
	private Map<String, String> sopInstanceToFile;
	private Map<String, String> fileToSopClass;
	private Map<String, String> fileToTransferSyntax;

	/**
	 * @param dicomdirDataset the DICOMDIR as read
	 */
	public DicomDirectory(DicomObject dicomdirDataset) {
		DicomDirectoryRecord[] last = new DicomDirectoryRecord[4];
		VR seq = dicomdirDataset.getVR(0x0004, 0x1220);
		for (int k = 0; seq != null && k < seq.size(); k++) {
			Object item;
			try {
				item = seq.getValue(k);
			} catch (Exception e) {
				continue;
			}
			if (!(item instanceof DicomObject)) {
				continue;
			}
			String type = value((DicomObject) item, 0x0004, 0x1430).toUpperCase();
			int level = type.equals("PATIENT") ? 0 : type.equals("STUDY") ? 1 : type.equals("SERIES") ? 2 : 3;
			DicomDirectoryRecord parent = root;
			for (int l = level - 1; l >= 0; l--) {
				if (last[l] != null) {
					parent = last[l];
					break;
				}
			}
			DicomDirectoryRecord r = new DicomDirectoryRecord(parent, (DicomObject) item);
			if (level < 3) {
				last[level] = r;
				for (int l = level + 1; l < last.length; l++) {
					last[l] = null;
				}
			}
		}
	}

	/** the values of an attribute */
	static String[] values(DicomObject d, int g, int e) {
		VR vr = d == null ? null : d.getVR(g, e);
		List<String> l = new ArrayList<String>();
		for (int k = 0; vr != null && k < vr.size(); k++) {
			try {
				Object v = vr.getValue(k);
				if (v != null) {
					for (String p : v.toString().split("\\\\")) {
						l.add(p.trim());
					}
				}
			} catch (Exception ex) {
				// no value
			}
		}
		return l.toArray(new String[l.size()]);
	}

	/** the value(s) of an attribute as one text */
	static String value(DicomObject d, int g, int e) {
		return String.join("\\", values(d, g, e)).trim();
	}

	/** the file a record refers to, relative to the folder of the DICOMDIR */
	private static String referencedFile(DicomDirectoryRecord r, String parentFilePath) {
		String[] id = values(r.getDicomObject(), 0x0004, 0x1500);
		if (id.length == 0) {
			return null;
		}
		File f = new File(parentFilePath);
		for (String part : id) {
			File next = new File(f, part);
			if (!next.exists() && f.isDirectory()) {
				// media written on other systems: the file IDs may differ in case
				String[] names = f.list();
				for (int i = 0; names != null && i < names.length; i++) {
					if (names[i].equalsIgnoreCase(part)) {
						next = new File(f, names[i]);
					}
				}
			}
			f = next;
		}
		return f.getPath();
	}

	private void collect(DicomDirectoryRecord r, String parentFilePath) {
		String file = referencedFile(r, parentFilePath);
		if (file != null) {
			DicomObject d = r.getDicomObject();
			sopInstanceToFile.put(value(d, 0x0004, 0x1511), file);
			fileToSopClass.put(file, value(d, 0x0004, 0x1510));
			fileToTransferSyntax.put(file, value(d, 0x0004, 0x1512));
		}
		for (int i = 0; i < r.getChildCount(); i++) {
			collect((DicomDirectoryRecord) r.getChildAt(i), parentFilePath);
		}
	}

	private void makeMaps(String parentFilePath) {
		if (sopInstanceToFile == null) {
			sopInstanceToFile = new HashMap<String, String>();
			fileToSopClass = new HashMap<String, String>();
			fileToTransferSyntax = new HashMap<String, String>();
			collect(root, parentFilePath);
		}
	}

	/**
	 * @param parentFilePath folder of the DICOMDIR
	 * @return SOP instance UID to referenced file
	 */
	public Map getMapOfSOPInstanceUIDToReferencedFileName(String parentFilePath) {
		makeMaps(parentFilePath);
		return sopInstanceToFile;
	}

	/**
	 * @param parentFilePath folder of the DICOMDIR
	 * @return referenced file to SOP class UID
	 */
	public Map getMapOfReferencedFileNameToSOPClassUID(String parentFilePath) {
		makeMaps(parentFilePath);
		return fileToSopClass;
	}

	/**
	 * @param parentFilePath folder of the DICOMDIR
	 * @return referenced file to transfer syntax UID
	 */
	public Map getMapOfReferencedFileNameToTransferSyntaxUID(String parentFilePath) {
		makeMaps(parentFilePath);
		return fileToTransferSyntax;
	}

	/**
	 * @param fileName a referenced file
	 * @return its SOP class UID (after one of the map methods made the maps), or null
	 */
	public String getSOPClassUIDForReferencedFileName(String fileName) {
		return fileToSopClass == null ? null : fileToSopClass.get(fileName);
	}

	/**
	 * @param fileName a referenced file
	 * @return its transfer syntax UID (after one of the map methods made the maps), or null
	 */
	public String getTransferSyntaxUIDForReferencedFileName(String fileName) {
		return fileToTransferSyntax == null ? null : fileToTransferSyntax.get(fileName);
	}

	/**
	 * @param record a record
	 * @param parentFilePath folder of the DICOMDIR
	 * @return the files referred to by the record and the records below it
	 */
	public static Collection<String> findAllContainedReferencedFileNames(DicomDirectoryRecord record, String parentFilePath) {
		TreeSet<String> names = new TreeSet<String>();
		String file = referencedFile(record, parentFilePath);
		if (file != null) {
			names.add(file);
		}
		for (int i = 0; i < record.getChildCount(); i++) {
			names.addAll(findAllContainedReferencedFileNames((DicomDirectoryRecord) record.getChildAt(i), parentFilePath));
		}
		return names;
	}

	public Object getRoot() {
		return root;
	}

	public Object getChild(Object parent, int index) {
		return ((DicomDirectoryRecord) parent).getChildAt(index);
	}

	public int getChildCount(Object parent) {
		return ((DicomDirectoryRecord) parent).getChildCount();
	}

	public boolean isLeaf(Object node) {
		return ((DicomDirectoryRecord) node).isLeaf();
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public int getIndexOfChild(Object parent, Object child) {
		return ((DicomDirectoryRecord) parent).getIndex((DicomDirectoryRecord) child);
	}

	public void addTreeModelListener(TreeModelListener l) {
	}

	public void removeTreeModelListener(TreeModelListener l) {
	}
}
