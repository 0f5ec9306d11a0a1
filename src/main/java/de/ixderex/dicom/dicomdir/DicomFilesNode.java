package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.general.DicomObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * A node of the Patient / Study / Series / object tree built from a folder of DICOM files without DICOMDIR
 * (see {@link DicomFilesNodeFactory}). Children are kept in their order ({@link #compareTo(Object)}); two nodes
 * are equal when they stand for the same entity: the same UID, or without UID the same order value.
 */
public abstract class DicomFilesNode implements TreeNode, Comparable {
	/** UID of the entity (study, series, instance), "" or null when it has none */
	protected String uid;
	/** text value, made by makeStringValue() */
	protected String stringValue;
	/** number value, made by makeIntegerValue() */
	protected int integerValue;
	/** the object the node was made from */
	protected DicomObject dcm;
	/** directory record type of the node (PATIENT, STUDY, ...), set by the factory */
	String type;

	private final DicomFilesNode parent;
	private final File dcmFile;
	private final List<DicomFilesNode> children = new ArrayList<DicomFilesNode>();
	private boolean integerMade;

	/**
	 * @param parent the parent node or null
	 * @param dcmFile the file the node was made from or null
	 * @param dcm the object read from the file or null
	 */
	protected DicomFilesNode(DicomFilesNode parent, File dcmFile, DicomObject dcm) {
		this.parent = parent;
		this.dcmFile = dcmFile;
		this.dcm = dcm;
	}

	/** sets stringValue */
	protected abstract void makeStringValue();

	/** sets integerValue */
	protected abstract void makeIntegerValue();

	/**
	 * @return the text value of the node
	 */
	public String getStringValue() {
		if (stringValue == null) {
			makeStringValue();
		}
		return stringValue == null ? "" : stringValue;
	}

	private int getIntegerValue() {
		if (!integerMade) {
			makeIntegerValue();
			integerMade = true;
		}
		return integerValue;
	}

	/**
	 * Orders by text value, then UID.
	 * @param o another node
	 * @return the order
	 */
	public int compareTo(Object o) {
		int c = compareToByStringValue((DicomFilesNode) o);
		return c != 0 ? c : String.valueOf(uid).compareTo(String.valueOf(((DicomFilesNode) o).uid));
	}

	/**
	 * @param o another node
	 * @return order of the text values
	 */
	protected int compareToByStringValue(DicomFilesNode o) {
		return getStringValue().compareTo(o.getStringValue());
	}

	/**
	 * @param o another node
	 * @return order of the number values, then of the text values
	 */
	protected int compareToByIntegerValue(DicomFilesNode o) {
		int c = Integer.compare(getIntegerValue(), o.getIntegerValue());
		return c != 0 ? c : compareToByStringValue(o);
	}

	private boolean hasUid() {
		return uid != null && !uid.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DicomFilesNode) || o.getClass() != getClass()) {
			return false;
		}
		DicomFilesNode n = (DicomFilesNode) o;
		if (hasUid() || n.hasUid()) {
			return uid != null && uid.equals(n.uid);
		}
		return compareTo(n) == 0;
	}

	@Override
	public int hashCode() {
		return getClass().hashCode() ^ (hasUid() ? uid.hashCode() : toString().hashCode());
	}

	/**
	 * Adds a child at its place in the order.
	 * @param child the new child
	 */
	public void addChild(DicomFilesNode child) {
		int i = 0;
		while (i < children.size() && children.get(i).compareTo(child) <= 0) {
			i++;
		}
		children.add(i, child);
	}

	/** @return the file of the node */
	public File getDicomFile() {
		return dcmFile;
	}

	/** @return the object of the node */
	public DicomObject getDicomObject() {
		return dcm;
	}

	/** @return the directory record type of the node */
	public String getType() {
		return type;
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
