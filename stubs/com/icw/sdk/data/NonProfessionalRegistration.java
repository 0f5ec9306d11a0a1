/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class NonProfessionalRegistration {

	private final List<Object> maintainers = new ArrayList<Object>();

	/** @return the list, to be added to */
	public List getMaintainers() {
		return maintainers;
	}

	private final CodedValue language = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getLanguage() {
		return language;
	}

	private String licenseKey;

	/** @param licenseKey the value */
	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	private ICWDocRecvChannel recvChannel;

	/** @param recvChannel the value */
	public void setRecvChannel(ICWDocRecvChannel recvChannel) {
		this.recvChannel = recvChannel;
	}

	private RegistrationPerson registrationPerson;

	/** @param registrationPerson the value */
	public void setRegistrationPerson(RegistrationPerson registrationPerson) {
		this.registrationPerson = registrationPerson;
	}

	private String insuranceNumber;

	/** @param insuranceNumber the value */
	public void setInsuranceNumber(String insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}

	private String insurantNumber;

	/** @param insurantNumber the value */
	public void setInsurantNumber(String insurantNumber) {
		this.insurantNumber = insurantNumber;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
