/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class PersonName {

	private String famName;

	/** @param famName the value */
	public void setFamName(String famName) {
		this.famName = famName;
	}

	private String givName;

	/** @param givName the value */
	public void setGivName(String givName) {
		this.givName = givName;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
