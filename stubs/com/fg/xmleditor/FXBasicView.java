/*
 * Stand-in for com.fg.xmleditor.FXBasicView of Felix Golubov's XML editor (com.fg, not served):
 * shows the document of the model as a tree of its elements, with a line for messages.
 */
package com.fg.xmleditor;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * View of an XML document model: the element tree, fully expanded, and a message line.
 */
public class FXBasicView extends JComponent {

	private static final long serialVersionUID = 1L;

	private final JTree tree;
	private final JLabel message = new JLabel(" ");

	/**
	 * Creates the view of a model.
	 * @param model the document model
	 */
	public FXBasicView(FXDocumentModel model) {
		tree = new JTree(model);
		setLayout(new BorderLayout());
		add(new JScrollPane(tree), BorderLayout.CENTER);
		add(message, BorderLayout.SOUTH);
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {
				expandAll();
			}

			public void treeNodesInserted(TreeModelEvent e) {
				expandAll();
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				expandAll();
			}

			public void treeStructureChanged(TreeModelEvent e) {
				expandAll();
			}
		});
	}

	/**
	 * Switches the reduced view (only the elements the document has) on or off;
	 * this view always shows only those.
	 * @param reduced true for the reduced view
	 */
	public void setReducedView(boolean reduced) {
	}

	/**
	 * Shows an error message.
	 * @param msg the message
	 */
	public void showErrorMessage(String msg) {
		message.setForeground(Color.RED);
		message.setText(msg);
	}

	/**
	 * Shows an information.
	 * @param msg the message
	 */
	public void showInfoMessage(String msg) {
		message.setForeground(getForeground());
		message.setText(msg);
	}

	/**
	 * Sets the background of the tree.
	 * @param bg the colour
	 */
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		tree.setBackground(bg);
	}

	private void expandAll() {
		// the tree learns of the change after this listener: expand once it has
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.expandRow(i);
				}
			}
		});
	}
}
