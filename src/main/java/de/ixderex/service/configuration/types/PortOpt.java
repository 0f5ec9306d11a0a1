/*
 * Integer configuration option for port numbers; setValue accepts values from 1 to 65536
 * inclusive. The constructors store their value without checking, and the single-argument
 * constructor starts at 0, which setValue itself would refuse. Each instance also gets a random
 * UUID plus editable, hidden and description fields.
 */
package de.ixderex.service.configuration.types;

import de.ixderex.service.configuration.ConfigurationInteger;
import de.ixderex.service.configuration.ConfigurationOption;
import de.ixderex.service.configuration.exception.InvalidValueException;

import java.util.UUID;

/**
 * Option value of a port type. Port Type is an integer between 1 - 65536
 */
public class PortOpt implements ConfigurationInteger {

	private String name;
	private int value;
	private boolean editable = true;
	private boolean hidden = false;
	private String description = "";
	private String uid;
	
	public PortOpt(String name) {
		this(name, 0);
	}

	public PortOpt(String name, int value) {
		this.name = name;
		this.value = value;
		this.uid = UUID.randomUUID().toString();
	}

	@Override
	public int getValue() {
		return value;
	}

	/**
	 * Validate if the value is suitable for a port number,
	 * between 1 - 65536 Otherwise print an exception
	 */
	@Override
	public void setValue(int value) {
		// Out-of-range input such as 0 or 70000 prints a message and keeps the previous value;
		// nothing is thrown to the caller.
		if(value >= 1 && value <= 65536)
			this.value = value;
		else {
			try {
				throw new InvalidValueException("Value not in interval bounds 1 - 65536");
			} catch (InvalidValueException ex) {
				System.out.println(ex.getMessage());
			}
		}
	}

	@Override
	public String getTypeName() {
		return TypeNames.PORT_OPT;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public ConfigurationOption copy() {
		// The copy carries only the name; the value returns to 0, the flags and description to
		// their defaults, and a new UID is generated.
		return new PortOpt(name);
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
