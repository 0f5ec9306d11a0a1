/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.Calendar;

/** A date that may lack parts. */
public class PartialDate {

	private final Calendar date;

	/** @param date the date */
	public PartialDate(Calendar date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return String.format("%tF", date);
	}
}
