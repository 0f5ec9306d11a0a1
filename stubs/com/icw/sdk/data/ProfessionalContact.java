/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class ProfessionalContact {

	private Address address;

	/** @param address the value */
	public void setAddress(Address address) {
		this.address = address;
	}

	private PersonName personName;

	/** @param personName the value */
	public void setPersonName(PersonName personName) {
		this.personName = personName;
	}

	private final List<Object> telecoms = new ArrayList<Object>();

	/** @return the list, to be added to */
	public List getTelecoms() {
		return telecoms;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
