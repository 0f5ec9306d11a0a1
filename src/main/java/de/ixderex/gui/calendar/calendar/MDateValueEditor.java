package de.ixderex.gui.calendar.calendar;

import java.text.DateFormat;

import javax.swing.JTextField;

/**
 * Text field for a date, written and read in the format {@link #df}.
 */
public class MDateValueEditor extends JTextField {

	/** The format of the date text; subclasses may set another one. */
	protected DateFormat df;

	/** An editor for a date in the default medium date format. */
	public MDateValueEditor() {
		df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	}
}
