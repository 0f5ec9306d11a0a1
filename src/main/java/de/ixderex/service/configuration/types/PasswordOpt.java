package de.ixderex.service.configuration.types;

import de.ixderex.service.configuration.ConfigurationString;
import de.ixderex.service.configuration.ConfigurationOption;

import java.util.UUID;

/**
 * Configuration option holding a password, shown masked (type name "PasswordOpt").
 */
public class PasswordOpt implements ConfigurationString {

	private String name;
	private String value;
	private boolean editable = true;
	private boolean hidden = false;
	private String description = "";
	private String uid;

	/**
	 * Creates the option.
	 * @param value first value
	 * @param name name of the option (the XML element)
	 */
	public PasswordOpt(String value, String name) {
		this.name = name;
		this.value = value;
		this.uid = UUID.randomUUID().toString();
	}

	/** {@inheritDoc} */
	@Override
	public String getValue() {
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public void setValue(String value) {
		this.value = value;
	}

	/** {@inheritDoc} */
	@Override
	public String getTypeName() {
		return TypeNames.PASSWORD_OPT;
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return name;
	}

	/** {@inheritDoc} */
	@Override
	public ConfigurationOption copy() {
		PasswordOpt copy = new PasswordOpt(value, name);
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
