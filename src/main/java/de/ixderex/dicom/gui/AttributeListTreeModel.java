package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.gui.TreeTableModel;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree table of the attributes of a DICOM object (columns "Tag", "Name", "Value"): each attribute
 * is a row, the items of a sequence are rows below it, and their attributes rows below those.
 */
public class AttributeListTreeModel implements TreeTableModel {

	private static final String[] NAMES = { "Tag", "Name", "Value" };
	private static final Class[] TYPES = { TreeTableModel.class, String.class, String.class };

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	private final EventListenerList listeners = new EventListenerList();

	/**
	 * Creates the model of a DICOM object.
	 * @param list the attributes, may be null
	 */
	public AttributeListTreeModel(AttributeList list) {
		if (list != null) {
			addAttributes(root, list);
		}
	}

	private static void addAttributes(DefaultMutableTreeNode parent, AttributeList list) {
		for (Attribute a : list.values()) {
			// the tree column shows the node's text: the tag
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(a) {
				@Override
				public String toString() {
					return a.getTag().toString();
				}
			};
			parent.add(node);
			if (a instanceof SequenceAttribute) {
				SequenceAttribute seq = (SequenceAttribute) a;
				for (int i = 0; i < seq.getNumberOfItems(); i++) {
					DefaultMutableTreeNode item = new DefaultMutableTreeNode("Item " + (i + 1));
					node.add(item);
					addAttributes(item, seq.getItem(i).getAttributeList());
				}
			}
		}
	}

	/** {@inheritDoc} */
	public int getColumnCount() {
		return NAMES.length;
	}

	/** {@inheritDoc} */
	public String getColumnName(int column) {
		return NAMES[column];
	}

	/** {@inheritDoc} */
	public Class getColumnClass(int column) {
		return TYPES[column];
	}

	/** {@inheritDoc} */
	public Object getValueAt(Object node, int column) {
		Object o = ((DefaultMutableTreeNode) node).getUserObject();
		if (!(o instanceof Attribute)) {
			return column == 0 && o != null ? o.toString() : "";
		}
		Attribute a = (Attribute) o;
		switch (column) {
		case 0:
			return a.getTag().toString();
		case 1:
			return AttributeList.getDictionary().getNameFromTag(a.getTag());
		default:
			return a instanceof SequenceAttribute ? "" : String.join("\\", Attribute.getStringValues(a));
		}
	}

	/** Only the tree column is editable (it opens and closes rows). */
	public boolean isCellEditable(Object node, int column) {
		return column == 0;
	}

	/** The values cannot be changed. */
	public void setValueAt(Object value, Object node, int column) {
	}

	/** {@inheritDoc} */
	public Object getRoot() {
		return root;
	}

	/** {@inheritDoc} */
	public Object getChild(Object parent, int index) {
		return ((DefaultMutableTreeNode) parent).getChildAt(index);
	}

	/** {@inheritDoc} */
	public int getChildCount(Object parent) {
		return ((DefaultMutableTreeNode) parent).getChildCount();
	}

	/** {@inheritDoc} */
	public boolean isLeaf(Object node) {
		return ((DefaultMutableTreeNode) node).isLeaf();
	}

	/** The values cannot be changed. */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	/** {@inheritDoc} */
	public int getIndexOfChild(Object parent, Object child) {
		return ((DefaultMutableTreeNode) parent).getIndex((DefaultMutableTreeNode) child);
	}

	/** {@inheritDoc} */
	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(TreeModelListener.class, l);
	}

	/** {@inheritDoc} */
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(TreeModelListener.class, l);
	}
}
