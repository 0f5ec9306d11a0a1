/*
 * Renders DICOM element nodes in trees and tables as one text line: each value is turned into a
 * string and handed to a stock Swing renderer, so both views show the same labels.
 */
package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.VR;
import de.ixderex.dcmtk.tool.DicomDumpUtils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class DicomTreeCellRenderer
	implements TreeCellRenderer, TableCellRenderer {

	/**
	 * One shared delegate per view; the component it returns is reused for every cell.
	 */
	protected DefaultTreeCellRenderer treernd = new DefaultTreeCellRenderer();
	protected DefaultTableCellRenderer tablernd =new DefaultTableCellRenderer();

	public DicomTreeCellRenderer() {

	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
																								boolean expanded, boolean leaf, int row, boolean hasFocus) {
		return treernd.getTreeCellRendererComponent(tree, objectToString(value),
																							 selected, expanded, leaf, row, hasFocus);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
																								 boolean hasFocus, int row, int column) {
		return tablernd.getTableCellRendererComponent(table, objectToString(value),
																									isSelected, hasFocus, row, column);
	}

	/**
	 * A tree node's user object must be a VR. It becomes group and element in hex of width 4, in
	 * parentheses, followed by the dictionary description. A String passes through unchanged, and
	 * anything else, null included, gives an empty string.
	 */
	private String objectToString(Object value) {
		StringBuffer txt = new StringBuffer("");
		if (value instanceof DefaultMutableTreeNode) {
			VR vr = (VR)((DefaultMutableTreeNode)value).getUserObject();
			txt.append("(");
			txt.append(DicomDumpUtils.toHexString(vr.getGroup(), 4)).append(",");
			txt.append(DicomDumpUtils.toHexString(vr.getElement(), 4)).append(") ");
			txt.append(DDict.getDescription(DDict.lookupDDict(vr.getGroup(), vr.getElement())));
		} else if (value instanceof String) {
			txt.append((String)value);
		}
		return txt.toString();
	}
}
