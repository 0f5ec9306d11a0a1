/*
 * String configuration option with a maximum length fixed at construction. Only setValue enforces
 * the limit; the constructors store their value, the empty string by default, without checking.
 * Each instance also holds editable and hidden flags, a description and a random UUID.
 */
package de.ixderex.service.configuration.types;

import de.ixderex.service.configuration.ConfigurationOption;
import de.ixderex.service.configuration.ConfigurationString;
import de.ixderex.service.configuration.exception.InvalidValueException;

import java.util.UUID;

/**
 * Option as String Type
 * Set the maxLength for the stringsize
 */

public class PredefinedStringOpt implements ConfigurationString {

	private String value;
	private int maxLength;
	private String name;
	private boolean editable = true;
	private boolean hidden = false;
	private String description = "";
	private String uid;
	
	public PredefinedStringOpt(String name, int maxLength) {
		this(name, maxLength, "");	
	}

	public PredefinedStringOpt(String name, int maxLength, String value) {

		this.maxLength = maxLength;
		this.name = name;
		this.value = value;
		this.uid = UUID.randomUUID().toString();
	}
	
	/**
	 * Validate String length and sets the String then
	 */
	@Override
	public void setValue(String value) {
		// The limit applies inclusively to String.length(), which counts UTF-16 code units: with
		// maxLength 5, "hello" is accepted and "hello!" is rejected. A null value throws
		// NullPointerException here rather than being reported.
		if(value.length() <= this.maxLength)
			this.value = value;
		else {
			// A rejection only prints the message to standard output and leaves the previous value
			// in place.
			try {
				throw new InvalidValueException("String too long! Max length = " + maxLength);
			} catch (InvalidValueException ex) {
				System.out.println(ex.getMessage());
			}
		}
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getTypeName() {
		return TypeNames.PREDEFSTRING_OPT;
	}

	public int getMaxLength() {
		return maxLength;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ConfigurationOption copy() {
		// The copy keeps the name and length limit, resets the value to the empty string and the
		// flags and description to their defaults, and takes a new UID.
		return new PredefinedStringOpt(name, maxLength);
	}
	
	@Override
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	@Override
	public boolean isEditable() {
		return editable;
	}
	
	@Override
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	@Override
	public boolean isHidden() {
		return hidden;
	}
	
	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public String getDescription() {
		return description;
	}
	
	@Override
	public String getOptionUID() {
		return uid;
	}
}
