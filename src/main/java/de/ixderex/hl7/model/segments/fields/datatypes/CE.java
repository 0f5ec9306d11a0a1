package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.his.MCode;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;
import de.ixderex.hl7.model.segments.fields.components.ST_C;

/**
 * The CE data type.<p>
 * The CE data type contains the action taken and the diagnosis code components.<p>
 * <pre>
 * Format   : &lt;Identifier (ST)&gt;&amp;&lt;text (ST)&gt;&amp;&lt;Name of Coding System (ID)&gt;
 * Example : DEBDIA&amp;Degenerative Babies Disease&amp;HL70088
 *
 * Rev 2.1: To base the statement on HL7's ID datatype would
 * force implementers to use HL7 table 0136. Because many
 * facilities already have non-HL7 identifiers in use for certain
 * conditions, those facilities should codify their own coding system
 * for these entities rather than using the coding system from table 0085.
 * Therefore, the identifier portion of the statement should be defined
 * as ST (String) data type.
 * </pre><p>
 */
public class CE extends FieldDataType
{

	public CE(String value)
	{
		super(value);
	}

   /**
	* Default constructor.
	* Creates an empty CE structure.
	*/
	public CE()
	{
	}

   /**
	* Constructor.
	* Used by the parser.
	*
	* @param   field   the field that is the base structure
	*/
	public CE(Field field)
	{
		super(field);
	}

    /**
     * Empty arguments are skipped, so those components stay unset instead of holding an empty
     * value. A null argument throws NullPointerException at length().
     */
    public CE(String id, String text, String codingSystem)
    {
        if (id.length() != 0)
        {
            setID(id);
        }
        if (text.length()!= 0)
        {
            setText(text);
        }
        if (codingSystem.length()!= 0)
        {
            setCodingSystem(codingSystem);
        }
    }

   /**
	* Constructor from code class
	* @param code
	*/
	public CE(MCode code)
	{
		// The code must be non-null here, unlike the two-code constructor, which tolerates nulls.
		setID(code.getValue());
		setText(code.getMeaning());
		setCodingSystem(code.getDesignator());
	}

   /**
	* This Constructor incorporates the mode alternate
	* requires an order and an sps code
	* it maps the order code to the "standard slot in CE
	* and the sps code to the "alternate slot"
	* @param orderCode
	* @param spsCode
	*/
	public CE(MCode orderCode, MCode spsCode)
	{
		// Either code may be null. A null order code leaves components 1 to 3 unset, and a null
		// sps code leaves 4 to 6 unset, so only the alternate triple can be filled.
		if (orderCode!=null)
		{
			this.setID(orderCode.getValue());
			this.setText(orderCode.getMeaning());
			this.setCodingSystem(orderCode.getDesignator());
		}

		if (spsCode!=null)
		{
			this.setAlternateIdent(spsCode.getValue());
			this.setAlternateText(spsCode.getMeaning());
			this.setAlternateCodingSystem(spsCode.getDesignator());
		}
	}


   /**
	* Returns the ID component.
	*
	* @return  "ID" component
	*/
	public Component getID()
	{
		return getComponent(1);
	}

   /**
	* Returns the text component.
	*
	* @return  "Text" component
	*/
	public Component getText()
	{
		return getComponent(2);
	}

   /**
	* Returns the codingSystem component.
	*
	* @return  "codingSystem" component
	*/
	public Component getCodingSystem()
	{
		return getComponent(3);
	}

   /**
	* Returns the alternate ID component.
	*
	* @return  "ID" component
	*/
	public Component getAlternateIdent()
	{
		return getComponent(4);
	}

   /**
	* Returns the alternate text component.
	*
	* @return  "Text" component
	*/
	public Component getAlternateText()
	{
		return getComponent(5);
	}

   /**
	* Returns the alternate codingSystem component.
	*
	* @return  "codingSystem" component
	*/
	public Component getAlternateCodingSystem()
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
		// Setters escape with the delimiters the object holds at call time, so a later change of
		// delimiters does not re-encode stored values.
		setComponent(1, encodeString(value, delimiters));
	}



	/** Sets the ID component.
	 *
	 * @param   value   Id
	 */
	public void setID(int value)
	{
		// The int is written in decimal, so 42 becomes "42".
		setComponent(1, encodeString(value + "", delimiters));
	}

   /**
	* Sets the text component.
	*
	* @param   value   Text
	*/
	public void setText(String value)
	{
		setComponent(2, encodeString(value, delimiters));
	}

   /**
	* Sets the coding system component.
	*
	* @param   value   Coding system OID
	*/
	public void setCodingSystem(String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}

   /**
	* Sets the alternate ID component.
	*
	* @param   value   ID string
	*/
	public void setAlternateIdent(String value)
	{
		setComponent(4, encodeString(value, delimiters));
	}

   /**
	* Sets the alternate text component.
	*
	* @param   value   Text
	*/
	public void setAlternateText(String value)
	{
		setComponent(5, encodeString(value, delimiters));
	}

   /**
	* Sets the alternate coding system component.
	*
	* @param   value   Coding system OID
	*/
	public void setAlternateCodingSystem(String value)
	{
		setComponent(6, encodeString(value, delimiters));
	}

	/**
	 * Returns the component class for the specified component number
	 */
	public Class getComponentClass(int n)
	{
		// All six known positions are ST_C. Any other number, including 0 or 7 and above, falls
		// back to the plain Component class.
		switch (n)
		{
			case 1:
				return ST_C.class;
			case 2:
				return ST_C.class;
			case 3:
				return ST_C.class;
			case 4:
				return ST_C.class;
			case 5:
				return ST_C.class;
			case 6:
				return ST_C.class;
		}
		return Component.class;
	}

}
