/*
 * Integer configuration option confined to an inclusive range fixed at construction. Only setValue
 * enforces the range; the constructors store their value, 0 by default, without checking it, so an
 * interval of 5..10 starts out holding 0. Each instance also carries editable and hidden flags, a
 * description and a random UUID.
 */
package de.ixderex.service.configuration.types;

import de.ixderex.service.configuration.ConfigurationInteger;
import de.ixderex.service.configuration.ConfigurationOption;
import de.ixderex.service.configuration.exception.InvalidValueException;

import java.util.UUID;

/**
 * Configuration Option as Integer
 * But only values between the lower- and upperBound may be set for the Integer
 */
public class IntervalOpt implements ConfigurationInteger {

	private int value;
	private int lowerBound;
	private int upperBound;
	private String name;
	private boolean editable = true;
	private boolean hidden = false;
	private String description = "";
	private String uid;

	public IntervalOpt(String name, int lowerBound, int upperBound) {
		this(name, lowerBound, upperBound, 0);
	}

	public IntervalOpt(String name, int lowerBound, int upperBound, int value) {
		this.upperBound = upperBound;
		this.lowerBound = lowerBound;
		this.name = name;
		this.value = value;
		this.uid = UUID.randomUUID().toString();
	}

	@Override
	public int getValue() {
		return value;
	}

	/**
	 * Sets the value of the interval int opt
	 * if the int is between the upper- and lowerbound
	 */
	@Override
	public void setValue(int value) {
		// Both bounds are inclusive: with bounds 1..10, the values 1 and 10 pass and 11 is
		// rejected. If lowerBound exceeds upperBound, no value can pass.
		if(value >= lowerBound && value <= upperBound)
			this.value = value;
		else {
			// The exception is thrown and caught right here, so a rejected value only prints its
			// message and leaves the old value in place.
			try{
				throw new InvalidValueException("Value not in interval bounds " + lowerBound + " - " + upperBound);
			} catch (InvalidValueException ex) {
					System.out.println(ex.getMessage());
			}
		}
	}

	@Override
	public String getTypeName() {
		return TypeNames.INTERVAL_OPT;
	}

	public int getLowerBound() {
		return lowerBound;
	}

	public int getUpperBound() {
		return upperBound;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ConfigurationOption copy() {
		// The copy keeps the name and bounds, resets the value to 0 and the flags and description
		// to their defaults, and gets a new UID.
		return new IntervalOpt(name, lowerBound, upperBound);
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
