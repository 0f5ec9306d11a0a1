package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.general.DicomObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * A directory record of a DICOMDIR (patient, study, series, image, ...) as a tree node.
 */
public class DicomDirectoryRecord implements TreeNode {
	private final DicomDirectoryRecord parent;
	private final DicomObject record;
	private final String type;
	private final List<DicomDirectoryRecord> children = new ArrayList<DicomDirectoryRecord>();

	/**
	 * @param parent the parent record (null for the root)
	 * @param record the item of the Directory Record Sequence (null for the root)
	 */
	DicomDirectoryRecord(DicomDirectoryRecord parent, DicomObject record) {
		this.parent = parent;
		this.record = record;
		this.type = record == null ? "ROOT" : DicomDirectory.value(record, 0x0004, 0x1430).toUpperCase();
		if (parent != null) {
			parent.children.add(this);
		}
	}

	/**
	 * @return the Directory Record Type (PATIENT, STUDY, SERIES, IMAGE, SR DOCUMENT, ...)
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the record item
	 */
	public DicomObject getDicomObject() {
		return record;
	}

	@Override
	public String toString() {
		if (record == null) {
			return "DICOMDIR";
		}
		String s;
		if (type.equals("PATIENT")) {
			s = "Patient " + DicomDirectory.value(record, 0x0010, 0x0010).replace('^', ' ').trim() + " " + DicomDirectory.value(record, 0x0010, 0x0020);
		} else if (type.equals("STUDY")) {
			s = "Study " + DicomDirectory.value(record, 0x0008, 0x0020) + " " + DicomDirectory.value(record, 0x0008, 0x0030) + " "
					+ DicomDirectory.value(record, 0x0008, 0x1030);
		} else if (type.equals("SERIES")) {
			s = "Series " + DicomDirectory.value(record, 0x0020, 0x0011) + " " + DicomDirectory.value(record, 0x0008, 0x0060) + " "
					+ DicomDirectory.value(record, 0x0008, 0x103e);
		} else {
			String t = type.isEmpty() ? "Record" : type.charAt(0) + type.substring(1).toLowerCase();
			s = t + " " + DicomDirectory.value(record, 0x0020, 0x0013);
		}
		return s.trim();
	}

	public TreeNode getChildAt(int childIndex) {
		return children.get(childIndex);
	}

	public int getChildCount() {
		return children.size();
	}

	public TreeNode getParent() {
		return parent;
	}

	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(children);
	}
}
