/*
 * Builds a fixed tree of nodes from an attribute list once, in the constructor, and serves it to a
 * tree table with three read-only columns: Tag, Name and Value. Each attribute becomes a node. A
 * sequence attribute gets one child node per item, labelled "Item 1", "Item 2" and so on, and each
 * item node holds that item's attributes, built the same way recursively. Listeners are not kept
 * and edits are dropped, since the tree does not change after construction.
 */
package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.attributes.SequenceItem;
import de.ixderex.gui.TreeTableModel;

import java.util.Iterator;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * An attribute list as a tree table (Tag, Name, Value): sequences have their items as children, the items their
 * attributes.
 */
public class AttributeListTreeModel implements TreeTableModel {
	private static final String[] NAMES = { "Tag", "Name", "Value" };
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();

	/**
	 * @param list the attributes
	 */
	public AttributeListTreeModel(AttributeList list) {
		add(root, list);
	}

	/**
	 * A null list adds nothing, which covers items without attributes. Rows appear in the order
	 * that list.values() returns.
	 */
	private static void add(DefaultMutableTreeNode parent, AttributeList list) {
		if (list == null) {
			return;
		}
		for (Attribute a : list.values()) {
			DefaultMutableTreeNode n = new DefaultMutableTreeNode(a);
			parent.add(n);
			if (a instanceof SequenceAttribute) {
				// k starts at 1 and is raised in the loop update, so each label matches the item's
				// position in the sequence.
				int k = 1;
				for (Iterator<?> it = ((SequenceAttribute) a).iterator(); it.hasNext(); k++) {
					DefaultMutableTreeNode item = new DefaultMutableTreeNode("Item " + k);
					n.add(item);
					add(item, ((SequenceItem) it.next()).getAttributeList());
				}
			}
		}
	}

	@Override
	public Object getRoot() {
		return root;
	}

	@Override
	public Object getChild(Object parent, int index) {
		return ((DefaultMutableTreeNode) parent).getChildAt(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return ((DefaultMutableTreeNode) parent).getChildCount();
	}

	@Override
	public boolean isLeaf(Object node) {
		return ((DefaultMutableTreeNode) node).isLeaf();
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return ((DefaultMutableTreeNode) parent).getIndex((DefaultMutableTreeNode) child);
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
	}

	@Override
	public int getColumnCount() {
		return NAMES.length;
	}

	@Override
	public String getColumnName(int column) {
		return NAMES[column];
	}

	@Override
	public Class getColumnClass(int column) {
		return column == 0 ? TreeTableModel.class : String.class;
	}

	@Override
	public Object getValueAt(Object node, int column) {
		// Only attribute nodes carry an Attribute. Item nodes hold their label and show it only in
		// the Tag column, and the root, which holds null, shows "" everywhere.
		Object o = ((DefaultMutableTreeNode) node).getUserObject();
		if (!(o instanceof Attribute)) {
			return column == 0 && o != null ? o.toString() : "";
		}
		Attribute a = (Attribute) o;
		AttributeTag t = a.getTag();
		switch (column) {
			case 0:
				// Group and element are printed as four upper-case hex digits each, so group
				// 0x0010 with element 0x0020 shows as "(0010,0020)".
				return String.format("(%04X,%04X)", t.getGroup(), t.getElement());
			case 1:
				String name = AttributeList.getDictionary().getNameFromTag(t);
				return name == null ? "" : name;
			default:
				// A sequence has no value text of its own, because its items are shown as child
				// rows.
				if (a instanceof SequenceAttribute) {
					return "";
				}
				// Several values are joined with a backslash, so {"1","2"} shows as "1\2". A value
				// that can't be read shows as "" so that one bad attribute doesn't stop the table
				// from drawing.
				try {
					String[] v = a.getStringValues();
					return v == null ? "" : String.join("\\", v);
				} catch (Exception e) {
					return "";
				}
		}
	}

	@Override
	public boolean isCellEditable(Object node, int column) {
		return false;
	}

	@Override
	public void setValueAt(Object value, Object node, int column) {
	}
}
