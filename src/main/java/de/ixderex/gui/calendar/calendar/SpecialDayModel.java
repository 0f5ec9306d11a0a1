package de.ixderex.gui.calendar.calendar;

import java.awt.Color;
import java.util.Date;

/**
 * Tells the date selector which days are special (holidays etc.) and how to colour them.
 */
public interface SpecialDayModel {

	/**
	 * @param d a day
	 * @return whether the day is special
	 */
	boolean isSpecialDay(Date d);

	/**
	 * @param d a day
	 * @return its text colour, null for the default
	 */
	Color getForeground(Date d);

	/**
	 * @param d a day
	 * @return its background colour, null for the default
	 */
	Color getBackground(Date d);
}
