package de.ixderex.gui.border;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

/**
 * A titled border around a lowered bevel.
 */
public class TitledBevelBorder extends javax.swing.border.TitledBorder {

	/**
	 * @param title the title
	 */
	public TitledBevelBorder(String title) {
		super(BorderFactory.createBevelBorder(BevelBorder.LOWERED), title);
	}
}
