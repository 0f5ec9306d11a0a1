/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class CalendarEntry extends Entry {

	private boolean acknowledged;

	/** @param acknowledged the value */
	public void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}

	private Calendar beginDate;

	/** @param beginDate the value */
	public void setBeginDate(Calendar beginDate) {
		this.beginDate = beginDate;
	}

	/** @return the value */
	public Calendar getBeginDate() {
		return beginDate;
	}

	private Calendar endDate;

	/** @param endDate the value */
	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	/** @return the value */
	public Calendar getEndDate() {
		return endDate;
	}

	private final CodedValue category = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getCategory() {
		return category;
	}

	private String description;

	/** @param description the value */
	public void setDescription(String description) {
		this.description = description;
	}

	private String note;

	/** @param note the value */
	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
