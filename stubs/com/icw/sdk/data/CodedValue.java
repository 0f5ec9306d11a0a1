/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

/** A coded value of the LifeSensor SDK (its real name is not known): set through getXxx().setValue(...). */
public class CodedValue {

	private String value;

	/** @param value the code */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
