/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class Telecom {

	private String value;

	/** @param value the value */
	public void setValue(String value) {
		this.value = value;
	}

	private final CodedValue use = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getUse() {
		return use;
	}

	private boolean primary;

	/** @param primary the value */
	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
