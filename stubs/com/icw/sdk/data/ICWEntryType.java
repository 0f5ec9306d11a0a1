/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

/** Stand-in constants of the LifeSensor SDK. */
public enum ICWEntryType {
	/** the one constant the code uses */
	CALENDARENTRY
}
