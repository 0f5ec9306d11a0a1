package de.ixderex.gui.calendar;

import java.util.Date;
import java.util.EventObject;

/**
 * Sent to {@link MGDateListener}s when the date of a {@link MGCalendarComboBox} changes.
 */
public class MGDateEvent extends EventObject {

	private final Date date;

	/**
	 * @param source the calendar combo box
	 * @param date the new date (may be null)
	 */
	public MGDateEvent(Object source, Date date) {
		super(source);
		this.date = date;
	}

	/** @return the new date, null when it was cleared */
	public Date getDate() {
		return date;
	}
}
