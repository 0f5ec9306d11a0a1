/*
 * Holds one named on/off configuration option, together with flags for whether it is editable or
 * hidden and a description. The constructor sets the value to false and gives the option a random
 * UUID as its identifier. Each getter and setter reads or writes only its own field. copy()
 * rebuilds the option through the constructor, so the copy carries over the value, flags and
 * description but gets a new identifier.
 */
package de.ixderex.service.configuration.types;

import de.ixderex.service.configuration.ConfigurationBoolean;
import de.ixderex.service.configuration.ConfigurationOption;

import java.util.UUID;

/**
 * Configuration option holding a boolean (type name "DefaultBoolOpt").
 */
public class BoolOpt implements ConfigurationBoolean {

	private String name;
	private boolean value;
	private boolean editable = true;
	private boolean hidden = false;
	private String description = "";
	/**
	 * Set only in the constructor, from UUID.randomUUID(), so no two instances share an
	 * identifier, not even an option and its copy.
	 */
	private String uid;

	/**
	 * Creates the option with the value false.
	 * @param name name of the option (the XML element)
	 */
	public BoolOpt(String name) {
		this.name = name;
		this.value = false;
		this.uid = UUID.randomUUID().toString();
	}

	/** {@inheritDoc} */
	@Override
	public boolean getValue() {
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public void setValue(boolean value) {
		this.value = value;
	}

	/** {@inheritDoc} */
	@Override
	public String getTypeName() {
		return TypeNames.BOOL_OPT;
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return name;
	}

	/** {@inheritDoc} */
	@Override
	public ConfigurationOption copy() {
		// The copy starts out false with its own new UID, so every field except the UID must be
		// set explicitly below.
		BoolOpt copy = new BoolOpt(name);
		copy.setValue(value);
		copy.setEditable(editable);
		copy.setHidden(hidden);
		copy.setDescription(description);
		return copy;
	}

	/** {@inheritDoc} */
	@Override
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isEditable() {
		return editable;
	}

	/** {@inheritDoc} */
	@Override
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isHidden() {
		return hidden;
	}

	/** {@inheritDoc} */
	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	/** {@inheritDoc} */
	@Override
	public String getDescription() {
		return description;
	}

	/** {@inheritDoc} */
	@Override
	public String getOptionUID() {
		return uid;
	}
}
