package de.ixderex.gui;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * The split pane of the ixderex programs: a {@link JSplitPane} with a thin divider.
 */
public class MGSplitPane extends JSplitPane {

	/**
	 * @param orientation {@link JSplitPane#HORIZONTAL_SPLIT} or {@link JSplitPane#VERTICAL_SPLIT}
	 * @param continuousLayout redraw while the divider moves
	 * @param left left or top component
	 * @param right right or bottom component
	 */
	public MGSplitPane(int orientation, boolean continuousLayout, Component left, Component right) {
		super(orientation, continuousLayout, left, right);
		setDividerSize(5);
	}
}
