package de.ixderex.gui.border;

/**
 * The titled border of the ixderex panels: the Swing titled border over an etched line.
 */
public class TitledBorder extends javax.swing.border.TitledBorder {

	/**
	 * @param title the title
	 */
	public TitledBorder(String title) {
		super(title);
	}
}
