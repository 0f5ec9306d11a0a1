/*
 * Person name field type whose getComponentClass types component 1 as FN_C, components 2 to 5 and
 * 14 as ST_C, and all others as plain Component. Constructors fill the names from a person or
 * patient record, or from a last and first name pair. Setters pass each value through encodeString
 * with the inherited delimiters. toStringLong joins the prefix, family name and given name for
 * display.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.his.MPatient;
import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;
import de.ixderex.hl7.model.segments.fields.components.FN_C;
import de.ixderex.hl7.model.segments.fields.components.ST_C;

/**
 * PN - person name
 * XPN = extended person name
 */
public class XPN extends FieldDataType {

	
	public XPN(final String encodedHl7FieldString)
	{
		super(encodedHl7FieldString);
	}
	
	
	public XPN(final Field value) {
		super(value);
	}

	
	public XPN()
	{
		super();
	}

	
	/**
	 * Only the prefix is trimmed here, and the middle name is not set. u and its name prefix must
	 * not be null.
	 */
	public XPN(final MPerson u)
	{
		super();
		this.setFamilyName(u.getLastname());
		this.setGivenName(u.getGivenname());
		this.setPrefix(u.getNamePrefix().trim());
	}


	/**
	 * Unlike the MPerson constructor, every value is trimmed and the middle name is copied too, so
	 * none of the four record getters may return null.
	 */
	public XPN(final MPatient u)
	{
		super();
		this.setFamilyName(u.getLastname().trim());
		this.setGivenName(u.getGivenname().trim());
		this.setMiddleName(u.getMiddleName().trim());
		this.setPrefix(u.getNamePrefix().trim());
	}

	
	public XPN(final String lastName, final String firstName)
	{
		this.setFamilyName(lastName);
		this.setGivenName(firstName);
	}
	
	
	/**
	 * The cast depends on getComponentClass mapping index 1 to FN_C.
	 */
	public FN_C getFamilyName()
	{
		return (FN_C) getComponent(1);
	}

	public Component getGivenName()
	{
		return getComponent(2);
	}

	public Component getMiddleName()
	{
		return getComponent(3);
	}

	public Component getSuffix()
	{
		return getComponent(4);
	}

	public Component getPrefix()
	{
		return getComponent(5);
	}

	public Component getDegree()
	{
		return getComponent(6);
	}

	public Component getNameTypeCode()
	{
		return getComponent(7);
	}
	
	
	public void setFamilyName(final String value)
	{
		setComponent(1, encodeString(value, delimiters));
	}

	
	public void setGivenName(final String value)
	{
		setComponent(2, encodeString(value, delimiters));
	}

	
	public void setMiddleName(final String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}

	
	public void setSuffix(final String value)
	{
		setComponent(4, encodeString(value, delimiters));
	}

	
	public void setPrefix(final String value)
	{
		setComponent(5, encodeString(value, delimiters));
	}

	
	public void setDegree(final String value)
	{
		setComponent(6, encodeString(value, delimiters));
	}

	
	public void setNameTypeCode(final String value)
	{
		setComponent(7, encodeString(value, delimiters));
	}

	
	/**
	 * The default branch sits among the cases, but Java still sends 2 to 5 to their own cases;
	 * only indexes without a case fall through to Component.
	 */
	@Override
	protected Class getComponentClass(int i) {
		switch (i) {
		case 1:
			return FN_C.class;
		case 14:
			return ST_C.class;	
		default:
			return Component.class;
		case 2:
			return ST_C.class;
		case 3:
			return ST_C.class;
		case 4:
			return ST_C.class;
		case 5:
			return ST_C.class;
		}
	}


	/**
	 * Gibt den Patienten Vor- und Nachnamen zurück
	 * 
	 * Der Inhalt bestent aus follgenden Teilen:
	 * 
	 * Prefix LastName, GivenName
	 * 
	 * @return Vor- und Nachname
	 */
	public String toStringLong()
	{
		String r = getPrefix().toDecodedString();
		if( r.length() != 0 )
			r = r.concat(" ");
		
		// Family and given name are appended in encoded form, while the prefix is decoded. The
		// comma appears only when both names are non-empty.
		r = r.concat(getFamilyName().toEncodedString());
		if( getFamilyName().length() != 0 && getGivenName().length() != 0 )
			r = r.concat(", ");
		
		r = r.concat(getGivenName().toEncodedString());
				
		return r;
	}
	
	
}
