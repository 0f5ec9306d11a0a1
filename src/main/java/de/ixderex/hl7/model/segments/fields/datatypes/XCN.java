/*
 * Person identifier-and-name field type with named accessors for components 1 to 9 and 11 to 13;
 * component 10 has none. It can be built from an encoded string, another Field, a person record or
 * a device record, and the record constructors mark the ID type with a fixed code. Every setter
 * passes its string through encodeString with the inherited delimiters. toStringLong assembles a
 * readable display name from the prefix, family name and given name.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.his.MDevice;
import de.ixderex.his.MPerson;
import de.ixderex.his.MPhysician;
import de.ixderex.his.MUserRis;
import de.ixderex.hl7.model.DataTypeException;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Extended Composite ID Number and Name for Persons (XCN)
 */
public class XCN extends FieldDataType {

	public XCN(final String encodedHl7FieldString)
	{
		super(encodedHl7FieldString);
	}

	
	public XCN()
	{
		super();
	}

	
	public XCN(final Field field)
	{
		super(field);
	}
	
	/**
	 * The record's name prefix goes into component 4, the middle-name slot. Component 6, the
	 * prefix, is filled only for a physician, from the name title. An MUserRis gets ID type code
	 * PN. u must not be null.
	 */
	public XCN(final MPerson u)
	{
		setID(u.ID);
		setFamilyName(u.getLastname());
		setGivenName(u.getGivenname());
		setMiddleName(u.getNamePrefix());

		if( u instanceof MUserRis )
			setIdTypeCode("PN");

		if( u instanceof MPhysician )
		{
			final MPhysician p = (MPhysician) u;
			setPrefix(p.getNameTitle());
		}
	}
	
	
	/**
	 * A device is identified by its cost center with ID type code RI; no name components are set.
	 */
	public XCN(final MDevice d)
	{
		setID(d.getCostCenter());

		setIdTypeCode("RI");
	}
	
	
	public Component getID() throws DataTypeException
	{
		return getComponent(1);
	}
	
	
	public Component getFamilyName()
	{
		return getComponent(2);
	}
	

	public Component getGivenName()
	{
		return getComponent(3);
	}

	public Component getMiddleName()
	{
		return getComponent(4);
	}

	public Component getSuffix()
	{
		return getComponent(5);
	}

	public Component getPrefix()
	{
		return getComponent(6);
	}

	public Component getDegree()
	{
		return getComponent(7);
	}

	public Component getSourceTable()
	{
		return getComponent(8);
	}

	public Component getAssigningAuthority()
	{
		return getComponent(9);
	}

	public Component getIdCheckDigit()
	{
		return getComponent(11);
	}

	public Component getIdCheckDigitScheme()
	{
		return getComponent(12);
	}
	
	public Component getIdTypeCode()
	{
		return getComponent(13);
	}
	
	
	public void setID(final String value)
	{
		setComponent(1, encodeString(value, delimiters));
	}

	
	public void setFamilyName(final String value)
	{
		setComponent(2, encodeString(value, delimiters));
	}

	
	public void setGivenName(final String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}
	
	public void setMiddleName(final String value)
	{
		setComponent(4, encodeString(value, delimiters));
	}

	public void setSuffix(final String value)
	{
		setComponent(5, encodeString(value, delimiters));
	}

	public void setPrefix(final String value)
	{
		setComponent(6, encodeString(value, delimiters));
	}

	public void setDegree(final String value)
	{
		setComponent(7, encodeString(value, delimiters));
	}

	public void setSourceTable(final String value)
	{
		setComponent(8, encodeString(value, delimiters));
	}

	public void setAssigningAuthority(final String value)
	{
		setComponent(9, encodeString(value, delimiters));
	}

	public void setIdCheckDigit(final String value)
	{
		setComponent(11, encodeString(value, delimiters));
	}

	public void setIdCheckDigitScheme(final String value)
	{
		setComponent(12, encodeString(value, delimiters));
	}
	
	public void setIdTypeCode(final String value)
	{
		setComponent(13, encodeString(value, delimiters));
	}
	

	
	/**
	 * Only the first subcomponent of the family name is shown, but the comma test uses the whole
	 * family name component. Example: prefix Dr., family name Doe and given name Jane give Dr.
	 * Doe, Jane. With no prefix and no given name, the result is just Doe.
	 */
	public String toStringLong()
	{
		String r = getPrefix().toDecodedString();
		if( r.length() != 0 )
			r = r.concat(" ");
		
		r = r.concat(getFamilyName().getSubComponent(1).toDecodedString());
		if( getFamilyName().length() != 0 && getGivenName().length() != 0 )
			r = r.concat(", ");
		
		return r.concat(getGivenName().toDecodedString());
	}
	
	
}
