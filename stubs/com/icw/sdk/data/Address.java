/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class Address {

	private String city;

	/** @param city the value */
	public void setCity(String city) {
		this.city = city;
	}

	private String postalCode;

	/** @param postalCode the value */
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	private String streetName;

	/** @param streetName the value */
	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	private String houseNumber;

	/** @param houseNumber the value */
	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	private String country;

	/** @param country the value */
	public void setCountry(String country) {
		this.country = country;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
