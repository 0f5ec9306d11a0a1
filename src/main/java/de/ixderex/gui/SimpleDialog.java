package de.ixderex.gui;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Static message boxes: error, information and yes/no questions, either as a plain option pane
 * or inside a dialog the caller has prepared (title, decoration).
 */
public final class SimpleDialog {

	private static final Logger logger = Logger.getLogger(SimpleDialog.class);

	private SimpleDialog() {
	}

	/**
	 * Shows an error message.
	 * @param msg the message
	 */
	public static void error(String msg) {
		JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Logs an exception and shows the message with the exception's text.
	 * @param e the exception
	 * @param msg the message
	 */
	public static void error(Throwable e, String msg) {
		logger.error(msg, e);
		error(msg + "\n" + e);
	}

	/**
	 * Shows an information message.
	 * @param msg the message
	 */
	public static void info(String msg) {
		JOptionPane.showMessageDialog(null, msg, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Asks a yes/no question.
	 * @param msg the question
	 * @return {@link JOptionPane#YES_OPTION} (0), {@link JOptionPane#NO_OPTION} or CLOSED_OPTION
	 */
	public static int confirmYesNo(String msg) {
		return JOptionPane.showConfirmDialog(null, msg, "Question", JOptionPane.YES_NO_OPTION);
	}

	/**
	 * Asks a yes/no question in the given dialog.
	 * @param parent the prepared dialog (title, decoration)
	 * @param msg the question
	 * @return {@link JOptionPane#YES_OPTION} (0), {@link JOptionPane#NO_OPTION} or CLOSED_OPTION
	 */
	public static int createConfirmYesNo(JDialog parent, String msg) {
		return show(parent, new JOptionPane(msg, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION));
	}

	/**
	 * Shows an error message in the given dialog.
	 * @param parent the prepared dialog
	 * @param msg the message
	 */
	public static void createError(JDialog parent, String msg) {
		show(parent, new JOptionPane(msg, JOptionPane.ERROR_MESSAGE));
	}

	/**
	 * Shows an information message in the given dialog.
	 * @param parent the prepared dialog
	 * @param msg the message
	 */
	public static void createInfo(JDialog parent, String msg) {
		show(parent, new JOptionPane(msg, JOptionPane.INFORMATION_MESSAGE));
	}

	/** Puts the pane into the dialog, shows it until a button is pressed and returns the choice. */
	private static int show(final JDialog d, final JOptionPane pane) {
		d.setContentPane(pane);
		pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, ev -> {
			if (ev.getNewValue() != null && ev.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) {
				d.setVisible(false);
			}
		});
		d.pack();
		Component owner = d.getOwner();
		d.setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
		d.setVisible(true);
		Object v = pane.getValue();
		return v instanceof Integer ? ((Integer) v).intValue() : JOptionPane.CLOSED_OPTION;
	}
}
