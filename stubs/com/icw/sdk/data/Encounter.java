/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class Encounter extends Entry {

	private ProfessionalContact conductedBy;

	/** @param conductedBy the value */
	public void setConductedBy(ProfessionalContact conductedBy) {
		this.conductedBy = conductedBy;
	}

	private PartialDate encounterDate;

	/** @param encounterDate the value */
	public void setEncounterDate(PartialDate encounterDate) {
		this.encounterDate = encounterDate;
	}

	private String text;

	/** @param text the value */
	public void setText(String text) {
		this.text = text;
	}

	private final CodedValue type = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getType() {
		return type;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
