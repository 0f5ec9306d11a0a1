package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * The CNS data type is the combination of
 * a numeric id a family name and a given name
 * (as in CN) PLUS a middle name, a suffix and a prefix.
 * 
 */
public class CNS extends FieldDataType
{
   
   /**
    * The raw string goes to the base parser, and components are numbered from 1.
    */
   public CNS(String value)
   {
      super(value);
   }
   
   /**
	* Default constructor.
	* Creates an empty CNS structure.
	*/
	public CNS()
	{
	}

	/**
	* Constructor.
	* Used by the parser.
	*
	* @param   field   the field that is the base structure
	*/
	public CNS(Field field)
	{
		super(field);
	}

	/**
	* Returns the ID component.
	*
	* @return  "ID" component
	*/
	public Component getID()
	{
		// Positions 1 to 3 keep the CN layout (ID, family name, given name). Code that treats a
		// CNS as a CN relies on this order.
		return getComponent(1);
	}

	/**
	* Returns the FamilyName component.
	*
	* @return  "FamilyName" component
	*/
	public Component getFamilyName()
	{
		return getComponent(2);
	}

	/**
	* Returns the GivenName component.
	*
	* @return  "GivenName" component
	*/
	public Component getGivenName()
	{
		return getComponent(3);
	}

   /**
    * Returns the MiddleName component.
    *
    * @return  "MiddleName" component
    */
   public Component getMiddleName()
   {
      // Components 4 to 6 (middle name, suffix, prefix) extend the CN layout and must stay after
      // the given name.
      return getComponent(4);
   }
   
   /**
    * Returns the Suffix component.
    *
    * @return  "Suffix" component
    */
   public Component getSuffix()
   {
      return getComponent(5);
   }
   
   /**
    * Returns the Prefix component.
    *
    * @return  "Prefix" component
    */
   public Component getPrefix()
   {
      return getComponent(6);
   }
   /**
	* Sets the ID component.
	*
	* @param   value   ID string
	*/
	public void setID(String value)
	{
		// Each setter escapes delimiter characters in the value, so a name containing '^' stays
		// within one component.
		setComponent(1, encodeString(value, delimiters));
	}

	/**
	* Sets the FamilyName component.
	*
	* @param   value   FamilyName string
	*/
	public void setFamilyName(String value)
	{
		setComponent(2, encodeString(value, delimiters));
	}

	/**
	* Sets the GivenName component.
	*
	* @param   value   GivenName string
	*/
	public void setGivenName(String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}
   
   /**
    * Sets the MiddleName component.
    *
    * @param   value   MiddleName string
    */
   public void setMiddleName(String value)
   {
      setComponent(4, encodeString(value, delimiters));
   }
   
   /**
    * Sets the Suffix component.
    *
    * @param   value   Suffix string
    */
   public void setSuffix(String value)
   {
      setComponent(5, encodeString(value, delimiters));
   }
   
   /**
    * Sets the Prefix component.
    *
    * @param   value   Prefix string
    */
   public void setPrefix(String value)
   {
      setComponent(6, encodeString(value, delimiters));
   }
}
