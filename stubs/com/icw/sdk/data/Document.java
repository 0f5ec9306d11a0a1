/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.*;

/** Stand-in data object of the LifeSensor SDK. */
public class Document extends Entry {

	private final CodedValue type = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getType() {
		return type;
	}

	private final CodedValue encoding = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getEncoding() {
		return encoding;
	}

	private final CodedValue mimeType = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getMimeType() {
		return mimeType;
	}

	private final CodedValue language = new CodedValue();

	/** @return the coded value, to be set */
	public CodedValue getLanguage() {
		return language;
	}

	private String fileName;

	/** @param fileName the value */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	private byte[] content;

	/** @param content the value */
	public void setContent(byte[] content) {
		this.content = content;
	}

	private Calendar creationDate;

	/** @param creationDate the value */
	public void setCreationDate(Calendar creationDate) {
		this.creationDate = creationDate;
	}

	@Override
	public String toString() {
		return Record.describe(this);
	}
}
