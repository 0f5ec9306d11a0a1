/*
 * Telecommunication field type that maps components 1 to 6 to named getters and setters. Setters
 * pass each string through encodeString with the inherited delimiters before storing it. Getters
 * return the stored Component unchanged. A patient record can supply the phone number.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.his.MPatient;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Extended Telecommunication Number (XTN)
 */
public class XTN extends FieldDataType {

	public XTN(final String encodedHl7FieldString)
	{
		super(encodedHl7FieldString);
	}
	
	
	public XTN()
	{
		super();
	}
	
	
	public XTN(final Field field) {
		super(field);
	}

	
	/**
	 * Only the phone number is copied, into component 1; the use code, equipment type and other
	 * components are not set. p must not be null.
	 */
	public XTN(final MPatient p)
	{
		setNumber(p.getPhone());
	}
	

	public Component getNumber()
	{
		return getComponent(1);
	}

	
	public Component getUseCode()
	{
		return getComponent(2);
	}

	
	public Component getEquipmentType()
	{
		return getComponent(3);
	}
	
	
	/**
	 * The email address has its own component 4, separate from the number in component 1.
	 */
	public Component getEmailAddress()
	{
		return getComponent(4);
	}
	
	
	public Component getCountryCode()
	{
		return getComponent(5);
	}
	
	
	public Component getCityCode()
	{
		return getComponent(6);
	}
	
	
	public void setNumber(final String value)
	{
		setComponent(1, encodeString(value, delimiters));
	}

	
	public void setUseCode(final String value)
	{
		setComponent(2, encodeString(value, delimiters));
	}

	
	public void setEquipmentType(final String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}
	
	
	public void setEmailAddress(final String value)
	{
		setComponent(4, encodeString(value, delimiters));
	}
	
	
	public void setCountryCode(final String value)
	{
		setComponent(5, encodeString(value, delimiters));
	}
	
	
	public void setCityCode(final String value)
	{
		setComponent(6, encodeString(value, delimiters));
	}
	
	
}
