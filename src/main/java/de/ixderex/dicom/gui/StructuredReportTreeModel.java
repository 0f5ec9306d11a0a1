/*
 * Builds a Swing tree of a structured report by recursing from the root object: node makes one
 * DefaultMutableTreeNode per content item, labelled by label, and adds a child node for each
 * nested item, depth first and in item order. label chooses the element that holds the value by
 * the item's value type string. When the concept name is empty, it falls back to the type, or, for
 * an item with no type, to a text made of two other elements.
 */
package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.general.DicomObject;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The content tree of a DICOM structured report: one node per content item (concept name and value), children
 * from its Content Sequence.
 */
public class StructuredReportTreeModel extends DefaultTreeModel {
	private static final long serialVersionUID = 1L;

	/**
	 * @param sr the structured report object
	 */
	public StructuredReportTreeModel(DicomObject sr) {
		super(node(sr));
	}

	private static DefaultMutableTreeNode node(DicomObject item) {
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(label(item));
		for (DicomObject child : DcmAccess.items(item, 0x0040, 0xa730)) {
			n.add(node(child));
		}
		return n;
	}

	/** concept name and value of a content item */
	static String label(DicomObject item) {
		String name = DcmAccess.s(DcmAccess.item(item, 0x0040, 0xa043), 0x0008, 0x0104);
		String type = DcmAccess.s(item, 0x0040, 0xa040);
		String value;
		// Each recognised value type reads its value from its own element; an unrecognised type
		// gives an empty value, so the label is the name alone.
		if (type.equals("TEXT")) {
			value = DcmAccess.s(item, 0x0040, 0xa160);
		} else if (type.equals("CODE")) {
			value = DcmAccess.s(DcmAccess.item(item, 0x0040, 0xa168), 0x0008, 0x0104);
		} else if (type.equals("NUM")) {
			DicomObject mv = DcmAccess.item(item, 0x0040, 0xa300);
			// NUM joins the numeric value and the unit code of its measured value item; trim drops
			// the joining space when either part is empty.
			value = (DcmAccess.s(mv, 0x0040, 0xa30a) + " " + DcmAccess.s(DcmAccess.item(mv, 0x0040, 0x08ea), 0x0008, 0x0100)).trim();
		} else if (type.equals("DATE")) {
			value = DcmAccess.date(DcmAccess.s(item, 0x0040, 0xa121));
		} else if (type.equals("TIME")) {
			value = DcmAccess.time(DcmAccess.s(item, 0x0040, 0xa122));
		} else if (type.equals("DATETIME")) {
			value = DcmAccess.s(item, 0x0040, 0xa120);
		} else if (type.equals("PNAME")) {
			value = DcmAccess.name(DcmAccess.s(item, 0x0040, 0xa123));
		} else if (type.equals("UIDREF")) {
			value = DcmAccess.s(item, 0x0040, 0xa124);
		} else if (type.isEmpty()) {
			value = DcmAccess.s(item, 0x0008, 0x1030);
		} else {
			value = "";
		}
		if (name.isEmpty()) {
			name = type.isEmpty() ? DcmAccess.s(item, 0x0008, 0x0060) + " " + DcmAccess.name(DcmAccess.s(item, 0x0010, 0x0010)) : type;
		}
		// For example, name "Finding" with value "mass" gives "Finding: mass", and an empty value
		// gives only the trimmed name.
		return value.isEmpty() ? name.trim() : name.trim() + ": " + value;
	}
}
