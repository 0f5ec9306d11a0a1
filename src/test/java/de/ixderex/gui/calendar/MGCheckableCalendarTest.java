/*
 * Builds the checkable calendar with a German locale and records the dates its listeners receive.
 * It then toggles the check box to see the date field follow it.
 */
package de.ixderex.gui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * Picking and checking a date: the picked date reaches the date listeners, and unchecking
 * the box switches the date field off.
 */
public class MGCheckableCalendarTest {

	@Test
	public void pickAndCheckADate() {
		MGCheckableCalendar box = new MGCheckableCalendar("Anfangsdatum:", Locale.GERMANY);
		List<Date> picked = new ArrayList<Date>();
		box.addDateListener(e -> picked.add(e.getDate()));
		assertTrue(box.isEnabled());

		Date d = new GregorianCalendar(2024, Calendar.MARCH, 15).getTime();
		box.getCalendarComboBox().setDate(d);
		assertEquals(d, box.getCalendarComboBox().getDate());
		// Setting the date once gives exactly one event, and that event carries the date.
		assertEquals(1, picked.size());
		assertEquals(d, picked.get(0));

		// Unchecking disables the component as a whole and its combo box; checking again enables
		// the combo box.
		box.getCheckBox().setSelected(false);
		assertFalse(box.isEnabled());
		assertFalse(box.getCalendarComboBox().isEnabled());
		box.getCheckBox().setSelected(true);
		assertTrue(box.getCalendarComboBox().isEnabled());
	}
}
