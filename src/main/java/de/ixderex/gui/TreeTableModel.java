package de.ixderex.gui;

import javax.swing.tree.TreeModel;

/**
 * The model of a {@link JTreeTable}: a tree whose nodes have values in several columns. The
 * column whose class is <code>TreeTableModel.class</code> shows the tree.
 */
public interface TreeTableModel extends TreeModel {

	/** @return the number of columns */
	int getColumnCount();

	/**
	 * @param column the column index
	 * @return the column's title
	 */
	String getColumnName(int column);

	/**
	 * @param column the column index
	 * @return the class of the column's values; <code>TreeTableModel.class</code> for the tree column
	 */
	Class getColumnClass(int column);

	/**
	 * @param node a tree node
	 * @param column the column index
	 * @return the value the node shows in the column
	 */
	Object getValueAt(Object node, int column);

	/**
	 * @param node a tree node
	 * @param column the column index
	 * @return whether the cell can be edited
	 */
	boolean isCellEditable(Object node, int column);

	/**
	 * @param value the new value
	 * @param node a tree node
	 * @param column the column index
	 */
	void setValueAt(Object value, Object node, int column);
}
