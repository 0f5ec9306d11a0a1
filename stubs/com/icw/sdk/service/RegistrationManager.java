/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.service;

import java.util.HashMap;
import java.util.Map;

import com.icw.sdk.data.ICWLoginType;
import com.icw.sdk.data.NonProfessionalRegistration;
import com.icw.sdk.data.Record;
import com.icw.sdk.data.RegistrationResponse;
import com.icw.sdk.exceptions.SDKException;

/** Registers patients on the platform. */
public class RegistrationManager {

	private final Platform platform;

	RegistrationManager(Platform platform) {
		this.platform = platform;
	}

	/**
	 * Registers a patient: he becomes a user with a health record of his own.
	 *
	 * @param reg the registration
	 * @param type how to log in
	 * @param user the user
	 * @param pass the password
	 * @return the answer with its transaction ID
	 * @throws SDKException if the record cannot be written
	 */
	public RegistrationResponse registerNonProfessional(NonProfessionalRegistration reg, ICWLoginType type, String user, String pass)
			throws SDKException {
		synchronized (platform) {
			String id = "LS" + platform.nextId++;
			Map<String, String> values = new HashMap<String, String>();
			values.put("ID", id);
			// the fields UserManager's clauses search by
			Object person = Record.field(reg, "registrationPerson");
			Object name = Record.field(person, "personName");
			Object address = Record.field(person, "address");
			values.put("FamName", (String) Record.field(name, "famName"));
			values.put("GivName", (String) Record.field(name, "givName"));
			values.put("DateOfBirth", String.format("%tY-%<tm-%<td", Record.field(person, "dateOfBirth")));
			values.put("PostalCode", (String) Record.field(address, "postalCode"));
			values.put("City", (String) Record.field(address, "city"));
			// the platform keeps the house number apart from the street name
			values.put("StreetName", String.valueOf(Record.field(address, "streetName")).replaceAll("[0-9]", "").trim());
			platform.users.add(values);
			platform.records.put(id, new java.util.ArrayList<com.icw.sdk.data.Entry>());
			platform.record("registerNonProfessional by " + user + " -> " + id + ": " + reg);
			return new RegistrationResponse("T" + id);
		}
	}
}
