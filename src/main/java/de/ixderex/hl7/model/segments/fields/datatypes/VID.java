/*
 * Version identifier field that maps components 1 to 3 to named getters and setters. Each setter
 * passes its string through encodeString with the inherited delimiters before storing it, then
 * returns this so calls can be chained.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Version Identifier (VID)
 */
public class VID extends FieldDataType {

	public VID(final String encodedHl7FieldString)
	{
		super(encodedHl7FieldString);
	}

	public VID()
	{
		super();
	}

		
	public VID(final Field field) {
		super(field);
	}

	public Component getVersionID()
	{
		return getComponent(1);
	}
	
	public Component getIntCode()
	{
		return getComponent(2);
	}
	
	public Component getIntVersionID()
	{
		return getComponent(3);
	}
	
	
	/**
	 * Returning this allows chains such as new VID().setVersionID(v).setIntCode(c).
	 */
	public VID setVersionID(final String value)
	{
		setComponent(1, encodeString(value, delimiters));
		return this;
	}
	
	public VID setIntCode(final String value)
	{
		setComponent(2, encodeString(value, delimiters));
		return this;
	}

	public VID setIntVersionID(final String value)
	{
		setComponent(3, encodeString(value, delimiters));
		return this;
	}
	
}
