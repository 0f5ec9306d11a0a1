/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

/** A user of the platform, found by UserManager. */
public class User {

	private final String id;

	/** @param id the user's ID */
	public User(String id) {
		this.id = id;
	}

	/** @return the user's ID */
	public String getID() {
		return id;
	}
}
