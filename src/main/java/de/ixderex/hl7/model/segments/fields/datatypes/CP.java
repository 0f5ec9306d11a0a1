package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.HL7Object;
import de.ixderex.hl7.model.segments.fields.Field;

/**
 * The CP data type.<p>
 * Price
 * <pre>
 * Format   : &lt;Price (MO)&gt;&amp;&lt;Price Type (ID)&gt;&amp;&lt;From Value (NM)&gt;&amp;&lt;To Value (NM)&gt;&amp;&lt;Range Units (CWE)&gt;&amp;&lt;Range Type (ID)&gt;
 * Example : &amp;LM&amp;4.99
 * 
 * Rev.
 * 2.1 : CP.1 &lt;Price&gt; is a struct, not a
 * sequence of components.
 * Replaced ST definition by MO definition
 * CP.2 Price type enumeration.  Defined by HL70205.
 * CP.3 &lt;From Value&gt; determines lower bound of pricing range, if any
 * CP.4 &lt;To Value&gt; determines upper bound of pricing range, if any
 * CP.5 &lt;Range Units&gt; consists of two parts. The first
 * consists of the code for the units of measure (e.g. HR).
 * The second consists of the name of the coding system
 * from which that code was taken (e.g. ISO+).  These codes
 * from these coding systems share the CWE format.
 * CP.6 range type enumeration.  Defined by HL70298.
 * </pre><p>
 */
public class CP extends FieldDataType {

	/**
	 * The raw string is parsed by the base class. In the example "&LM&4.99", component 1 is empty,
	 * 2 is "LM" and 3 is "4.99".
	 */
	public CP(String value)
	{
		super(value);
	}

	/**
	 * Default constructor
	 * Creates an empty CP structure.
	 */
	public CP()
	{
	}

	/**
	 * Constructor.
	 * Used by the parser.
	 *
	 * @param   field   the field that is the base structure
	 */
	public CP(Field field)
	{
		super(field);
	}

	/**
	 * Returns the Price.
	 *
	 * @return  "Price" component
	 */
	public HL7Object getPrice()
	{
		// Getters return HL7Object rather than Component, so callers wanting component methods
		// must cast.
		return this.getComponent(1);
	}

	/**
	 * Returns the PriceType.
	 *
	 * @return "PriceType" component
	 */
	public HL7Object getPriceTypee()
	{
		return this.getComponent(2);
	}
	/**
	 * Returns the FromValue.
	 *
	 * @return "FromValue" component
	 */
	public HL7Object getFromValue()
	{
		return this.getComponent(3);
	}

	/**
	 * Returns the ToValue.
	 *
	 * @return "ToValue" component
	 */
	public HL7Object getToValue()
	{
		return this.getComponent(4);
	}

	/**
	 * Returns the RangeUnits.
	 *
	 * @return "RangeUnits" component
	 */
	 public HL7Object getRangeUnits()
	 {
	 	return this.getComponent(5);
	 }

	 /**
	  * Returns the RangeType.
	  *
	  * @return "RangeType" component
	  */
	 public HL7Object getRangeType()
	 {
	 	return this.getComponent(6);
	 }

	 /**
	  * Sets the Price component.
	  *
	  * @param   value   Price
	  */
	 public void setPrice(String value)
	 {
	 	// The whole price goes into component 1 as one escaped string, so delimiter characters in
	 	// value are stored escaped and do not create inner parts.
	 	setComponent(1, encodeString(value, delimiters));
	 }

	 /**
	  * Sets the PriceType component.
	  *
	  * @param   value   PriceType
	  */
	 public void setPriceType(String value)
	 {
	 	setComponent(2, encodeString(value, delimiters));
	 }

	 /**
	  * Sets the FromValue component.
	  *
	  * @param   value   FromValue
	  */
	 public void setFromValue(String value)
	 {
	 	// From and to values are stored as strings. No numeric check or lower-than-upper check is
	 	// made here.
	 	setComponent(3, encodeString(value, delimiters));
	 }

	 /**
	   * Sets the ToValue component.
	   *
	   * @param   value   ToValue
	   */
	 public void setToValue(String value)
	 {
	 	setComponent(4, encodeString(value, delimiters));
	 }

	 /**
	  * Sets the RangeUnits component.
	  *
	  * @param   value   RangeUnits
	  */
	 public void setRangeUnits(String value)
	 {
	 	setComponent(5, encodeString(value, delimiters));
	 }

	 /**
	  * Sets the RangeType component.
	  *
	  * @param   value   RangeType
	  */
	 public void setRangeType(String value)
	 {
	 	setComponent(6, encodeString(value, delimiters));
	 }


}
