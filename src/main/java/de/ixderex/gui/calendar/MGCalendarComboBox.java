package de.ixderex.gui.calendar;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.event.EventListenerList;

import org.jdesktop.swingx.JXDatePicker;

/**
 * A date field with a drop-down month calendar to pick the date from (SwingX's
 * {@link JXDatePicker}); tells {@link MGDateListener}s when the date changes.
 */
public class MGCalendarComboBox extends JXDatePicker {

	private final EventListenerList dateListeners = new EventListenerList();

	/** A box showing today in the default locale. */
	public MGCalendarComboBox() {
		this(Calendar.getInstance(), Locale.getDefault(), Calendar.MONDAY, false);
	}

	/**
	 * @param cal the initial date
	 * @param loc the locale of names and format
	 * @param firstDayOfWeek first day of a week in the month view ({@link Calendar#SUNDAY} = 1)
	 * @param editable whether the date may be typed
	 */
	public MGCalendarComboBox(Calendar cal, Locale loc, int firstDayOfWeek, boolean editable) {
		super(cal.getTime(), loc);
		getMonthView().setFirstDayOfWeek(firstDayOfWeek);
		setEditable(editable);
		addPropertyChangeListener("date", e -> fireDateChanged((Date) e.getNewValue()));
	}

	/** @param df the format of the date text */
	public void setDateFormat(DateFormat df) {
		setFormats(df);
	}

	/** @param l listener told of date changes */
	public void addDateListener(MGDateListener l) {
		dateListeners.add(MGDateListener.class, l);
	}

	/** @param l listener to remove */
	public void removeDateListener(MGDateListener l) {
		dateListeners.remove(MGDateListener.class, l);
	}

	private void fireDateChanged(Date d) {
		MGDateEvent ev = new MGDateEvent(this, d);
		for (MGDateListener l : dateListeners.getListeners(MGDateListener.class)) {
			l.dateChanged(ev);
		}
	}
}
