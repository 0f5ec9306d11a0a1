/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

/** An entry of a health record; the platform gives it its ID when it is saved. */
public class Entry {

	String entryID;

	/** @return the ID the platform gave, null before saving */
	public String getEntryID() {
		return entryID;
	}
}
