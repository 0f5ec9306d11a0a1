/*
 * String configuration option restricted to a list of allowed strings. The list is stored as given
 * at construction, not copied, and getValueList returns that same list. Only setValue checks
 * values against it; the constructors store their initial value unchecked. Each instance also
 * holds editable and hidden flags, a description and a random UUID.
 */
package de.ixderex.service.configuration.types;

import de.ixderex.service.configuration.ConfigurationOption;
import de.ixderex.service.configuration.ConfigurationString;
import de.ixderex.service.configuration.exception.InvalidValueException;

import java.util.List;
import java.util.UUID;

/**
 * Configuration option as String.
 * But only the String values
 * set in the valueList may be used.
 */
public class EnumStringOpt implements ConfigurationString {

	private List<String> valueList;
	private String value;
	private String name;
	private boolean editable = true;
	private boolean hidden = false;
	private String description = "";
	private String uid;

	public EnumStringOpt(String name, List<String> valueList) {
		this(name, valueList, "");
	}

	public EnumStringOpt(String name, List<String> valueList, String value) {
		this.name = name;
		this.valueList = valueList;
		this.value = value;
		this.uid = UUID.randomUUID().toString();
	}
	
	/**
	 * Sets the String value if its in the list of accepted
	 * Strings
	 */
	@Override
	public void setValue(String value) {
		boolean changed = false;
		String allValues = "";
		// Matching ignores case but stores the argument as given, so with the list [On, Off]
		// setting "on" stores "on". The loop stops at the first match, so allValues is complete
		// only when nothing matched: with the list [a, b] and value "c", the message ends
		// "Possible values /a/b".
		for(String possibleString : this.valueList) {
			allValues += "/" + possibleString;
			if(value.equalsIgnoreCase(possibleString)) {
				this.value = value;
				changed = true;
				break;
			}
		}
		
		// A rejected value is reported on standard output only; the previous value stays, and no
		// exception reaches the caller.
		if(!changed) {
			try {
				throw new InvalidValueException("String is not in List! Possible values " + allValues);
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
		return TypeNames.ENUMSTRING_OPT;
	}

	public List<String> getValueList() {
		return valueList;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ConfigurationOption copy() {
		// The copy shares the same list but has the empty value, default flags and description,
		// and a new UID.
		return new EnumStringOpt(name, valueList);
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
