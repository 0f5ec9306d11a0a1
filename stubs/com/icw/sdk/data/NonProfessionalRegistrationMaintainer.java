/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class NonProfessionalRegistrationMaintainer {

	private final CodedValue profile = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getProfile() {
		return profile;
	}

	private final CodedValue userIdentifierType = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getUserIdentifierType() {
		return userIdentifierType;
	}

	private String userIdentifier;

	/** @param userIdentifier the value */
	public void setUserIdentifier(String userIdentifier) {
		this.userIdentifier = userIdentifier;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
