package de.ixderex.gui;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * A table whose tree column shows the nodes of a {@link TreeTableModel} as a tree, the other
 * columns their values. Built on SwingX's {@link JXTreeTable}.
 */
public class JTreeTable extends JXTreeTable {

	/**
	 * @param model the tree table model
	 */
	public JTreeTable(TreeTableModel model) {
		super(new Adapter(model));
		setRootVisible(true);
	}

	/**
	 * Expands all nodes.
	 * @param expand true to expand all, false to collapse all
	 */
	public void expandAll(boolean expand) {
		if (expand) {
			expandAll();
		} else {
			collapseAll();
		}
	}

	/** Presents a {@link TreeTableModel} as a SwingX tree table model. */
	private static class Adapter implements org.jdesktop.swingx.treetable.TreeTableModel {

		private final TreeTableModel m;

		Adapter(TreeTableModel m) {
			this.m = m;
		}

		public int getHierarchicalColumn() {
			for (int i = 0; i < m.getColumnCount(); i++) {
				if (m.getColumnClass(i) == TreeTableModel.class) {
					return i;
				}
			}
			return 0;
		}

		public Class<?> getColumnClass(int column) {
			return column == getHierarchicalColumn() ? Object.class : m.getColumnClass(column);
		}

		public int getColumnCount() {
			return m.getColumnCount();
		}

		public String getColumnName(int column) {
			return m.getColumnName(column);
		}

		public Object getValueAt(Object node, int column) {
			return m.getValueAt(node, column);
		}

		public boolean isCellEditable(Object node, int column) {
			// the tree column is shown by the tree itself; editing it only means expanding
			return column != getHierarchicalColumn() && m.isCellEditable(node, column);
		}

		public void setValueAt(Object value, Object node, int column) {
			m.setValueAt(value, node, column);
		}

		public Object getRoot() {
			return m.getRoot();
		}

		public Object getChild(Object parent, int index) {
			return m.getChild(parent, index);
		}

		public int getChildCount(Object parent) {
			return m.getChildCount(parent);
		}

		public boolean isLeaf(Object node) {
			return m.isLeaf(node);
		}

		public void valueForPathChanged(TreePath path, Object newValue) {
			m.valueForPathChanged(path, newValue);
		}

		public int getIndexOfChild(Object parent, Object child) {
			return m.getIndexOfChild(parent, child);
		}

		public void addTreeModelListener(TreeModelListener l) {
			m.addTreeModelListener(l);
		}

		public void removeTreeModelListener(TreeModelListener l) {
			m.removeTreeModelListener(l);
		}
	}
}
