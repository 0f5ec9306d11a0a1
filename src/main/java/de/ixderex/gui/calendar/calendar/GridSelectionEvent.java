package de.ixderex.gui.calendar.calendar;

import java.util.EventObject;

/**
 * Sent to {@link GridSelectionListener}s when the selected cell of the day grid changes.
 */
public class GridSelectionEvent extends EventObject {

	/**
	 * @param source the day grid
	 */
	public GridSelectionEvent(Object source) {
		super(source);
	}
}
