package de.ixderex.gui.datatip;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTree;
import javax.swing.ToolTipManager;

/**
 * Shows the full text of a tree row that is cut off at the visible edge as its tool tip
 * ("data tip").
 */
public class DataTipManager {

	private static final DataTipManager INSTANCE = new DataTipManager();

	private DataTipManager() {
	}

	/** @return the shared manager */
	public static DataTipManager get() {
		return INSTANCE;
	}

	/**
	 * Shows data tips for the rows of a tree.
	 * @param tree the tree
	 */
	public void register(final JTree tree) {
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				int row = tree.getRowForLocation(e.getX(), e.getY());
				String tip = null;
				if (row >= 0) {
					Rectangle r = tree.getRowBounds(row);
					Rectangle visible = tree.getVisibleRect();
					if (r != null && (r.x < visible.x || r.x + r.width > visible.x + visible.width)) {
						Object node = tree.getPathForRow(row).getLastPathComponent();
						tip = tree.convertValueToText(node, tree.isRowSelected(row), tree.isExpanded(row),
						        tree.getModel().isLeaf(node), row, false);
					}
				}
				tree.setToolTipText(tip);
			}
		});
	}
}
