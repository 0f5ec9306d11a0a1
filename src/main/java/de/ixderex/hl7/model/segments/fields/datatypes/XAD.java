/*
 * Address field type that exposes components 1 and 3 to 7 by name; component 2 has no accessor.
 * Setters pass each string through encodeString with the inherited delimiters before storing it. A
 * patient record can fill street, city, ZIP code and country in one step.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.his.MPatient;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Extended Address (XAD)
 */
public class XAD extends FieldDataType {

	public XAD(final String encodedHl7FieldString)
	{
		super(encodedHl7FieldString);
	}
	
	public XAD(final Field value)
	{
		super(value);
	}

	/**
	 * p must not be null. State and address type are not set, because only four values are taken
	 * from the patient record.
	 */
	public XAD(final MPatient p)
	{
		_setPatient(p);
	}
	
	public XAD() {
		super();
	}
	
	
	private void _setPatient(final MPatient p)
	{
		setStreet(p.getStreet());
		setCity(p.getCity());
		setZIP(p.getZipCode());
		setCountry(p.getCountry());
	}
	

	/**
	 * Component 1 holds the street. Component 2 is skipped, so the city accessor starts at index
	 * 3.
	 */
	public Component getStreet()
	{
		return getComponent(1);
	}
	
	
	public Component getCity()
	{
		return getComponent(3);
	}
	
	
	public Component getState()
	{
		return getComponent(4);
	}
	
	
	public Component getZIP()
	{
		return getComponent(5);
	}
	
	
	public Component getCountry()
	{
		return getComponent(6);
	}
	
	
	public Component getAddressType()
	{
		return getComponent(7);
	}
	

	public void setStreet(final String value)
	{
		setComponent(1, encodeString(value, delimiters));
	}
	
	public void setCity(final String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}

	public void setState(final String value)
	{
		setComponent(4, encodeString(value, delimiters));
	}
	
	public void setZIP(final String value)
	{
		setComponent(5, encodeString(value, delimiters));
	}

	public void setCountry(final String value)
	{
		setComponent(6, encodeString(value, delimiters));
	}
	
	public void setAddressType(final String value)
	{
		setComponent(7, encodeString(value, delimiters));
	}
	

}
