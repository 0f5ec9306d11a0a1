/*
 * Organization name and identifier field type that maps components 1 to 4 to named getters and
 * setters. Getters return the stored Component. Setters pass the string through encodeString with
 * the inherited delimiters before storing it.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Extended Composite Name and Identification Number for Organizations (XON)
 */
public class XON extends FieldDataType {

	public XON(final String encodedHl7FieldString)
	{
		super(encodedHl7FieldString);
	}
	
	public XON(final Field field)
	{
		super(field);
	}

	public XON()
	{
		super();
	}

	
	public Component getOrganizationName()
	{
		return getComponent(1);
	}

	public Component getOrganizationNameTypeCode()
	{
		return getComponent(2);
	}

	public Component getIDNumber()
	{
		return getComponent(3);
	}

	public Component getCheckDigit()
	{
		return getComponent(4);
	}
	
	
	/**
	 * These setters return nothing, unlike those of VID, so they cannot be chained.
	 */
	public void setOrganizationName(final String value)
	{
		setComponent(1, encodeString(value, delimiters));
	}

	public void setOrganizationNameTypeCode(final String value)
	{
		setComponent(2, encodeString(value, delimiters));
	}

	public void setIDNumber(final String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}

	public void setCheckDigit(final String value)
	{
		setComponent(4, encodeString(value, delimiters));
	}
	
}
