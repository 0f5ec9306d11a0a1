package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * The CWE data type
 * coded with optional exceptions.
 * <p><pre>
 * Format   : &lt;Identifier (ST)&gt;&amp;&lt;text (ST)&gt;&amp;&lt;Name of Coding System (ID)&gt;&amp;&lt;Alternate Identifier (ST)&gt;&amp;&lt;Alternate text (ST)&gt;&amp;&lt;Name of Alternate Coding System   (ST)&gt;
 * &amp;&lt;Coding System Version Id (ST) &gt&amp;&lt;Alternate Coding System Version Id (ST)  &gt&amp;&lt;Original Text
 * Rev 2.1: Added.
 * </pre><p>
 */
public class CWE extends FieldDataType{

	public CWE(String value)
	{
		super(value);
	}

	/**
	 * Constructor.
	 * Used by the parser.
	 *
	 * @param   field   the field that is the base structure
	 */
	public CWE(Field field)
	{
		super(field);
	}

	/**
	 * Default constructor.
	 * Creates an empty CWE structure.
	 */
	public CWE()
	{
	}

	/**
	 * Creates a new CWE with an error text
	 */
	public CWE(int error)
	{
		// The identifier is always set, even for codes without a case. For example, 104 gives
		// identifier "104" and leaves the text unset.
		setIdentifier(error);
		// Only 0, 100 to 103 and 200 to 207 get a text. The same table appears in CWE(int,
		// FieldId), and both switches must be kept in step.
		switch (error)
		{
			case 0:
				setText("Message accept");
				break;
			case 100:
				setText("Segment sequence error");
				break;
			case 101:
				setText("Required field missing");
				break;
			case 102:
				setText("Data type error");
				break;
			case 103:
				setText("Table value not found");
				break;
			case 200:
				setText("Unsupported message type");
				break;
			case 201:
				setText("Unsupported event code");
				break;
			case 202:
				setText("Unsupported processing id");
				break;
			case 203:
				setText("Unsupported version id");
				break;
			case 204:
				setText("Unknown key identifier");
				break;
			case 205:
				setText("Duplicate key identifier");
				break;
			case 206:
				setText("Application record locked");
				break;
			case 207:
				setText("Application internal error");
				break;
		}
	}

	/**
	 * Returns the identifier component.<p>
	 *
	 * @return  "Identifier" component
	 */
	public Component getIdentifier()
	{
		return getComponent(1);
	}

	/**
	 * Returns the text component.<p>
	 *
	 * @return  "Text" component
	 */
	public Component getText()
	{
		return getComponent(2);
	}

	/**
	 * Returns the name of coding system component.<p>
	 *
	 * @return  "Name of Coding System" component
	 */
	public Component getNameOfCodingSystem()
	{
		return getComponent(3);
	}

	/**
	 * Returns the alternate identifier component.<p>
	 *
	 * @return  "Alternate Identifier" component
	 */
	public Component getAlternateIdentifier()
	{
		return getComponent(4);
	}

	/**
	 * Returns the alternate text component.<p>
	 *
	 * @return  "Alternate Text" component
	 */
	public Component getAlternateText()
	{
		return getComponent(5);
	}

	/**
	 * Returns the name of alternate coding system component.<p>
	 *
	 * @return  "Name of Alternate Coding System" component
	 */
	public Component getNameOfAltCodingSystem()
	{
		return getComponent(6);
	}

	/**
	 * Returns the coding system version id component.<p>
	 *
	 * @return  "Coding System Version Id" component
	 */
	public Component getCodingSystemVersionId()
	{
		return getComponent(7);
	}

	/**
	 * Returns the alternate coding system version id component.<p>
	 *
	 * @return  "Alternate Coding System Version Id" component
	 */
	public Component getAltCodingSystemVerId()
	{
		return getComponent(8);
	}
	/**
	 * Returns the original text component.<p>
	 *
	 * @return  "Original Text" component
	 */
	public Component getOriginalText()
	{
		return getComponent(9);
	}


	// ==================================================================
	//   methods
	// ==================================================================

	/**
	 * Sets the identifier.
	 *
	 * @param   value   identifier
	 */
	public void setIdentifier(String value)
	{
		setComponent(1, encodeString(value, delimiters));
	}

	/** Sets the identifier.
	 *
	 * @param   value   identifier
	 */
	public void setIdentifier(int value)
	{
		// The int is written in decimal, so 207 becomes "207".
		setComponent(1, encodeString(value + "", delimiters));
	}


	/**
	 * Sets the text.
	 *
	 * @param   value   text
	 */
	public void setText(String value)
	{
		// The text is escaped with the current delimiters before it is stored in component 2.
		setComponent(2, encodeString(value, delimiters));
	}

	/**
	 * Sets the NameOfCodingSystem.<p>
	 *
	 * @param   value
	 */
	public void setNameOfCodingSystem(String value)
	{
		setComponent(3, encodeString(value, delimiters));
	}

	/**
	 * Sets the AlternateIdentifier.<p>
	 *
	 * @param   value
	 */
	public void setAlternateIdentifier(String value)
	{
		setComponent(4, encodeString(value, delimiters));
	}

	/**
	 * Sets the AlternateText.<p>
	 *
	 * @param   value
	 */
	public void setAlternateText(String value)
	{
		setComponent(5, encodeString(value, delimiters));
	}

	/**
	 * Sets the NameOfAltCodingSystem.<p>
	 *
	 * @param   value
	 */
	public void setNameOfAltCodingSystem(String value)
	{
		setComponent(6, encodeString(value, delimiters));
	}

	/**
	 * Sets the CodingSystemVersionId.<p>
	 *
	 * @param   value
	 */
	public void setCodingSystemVersionId(String value)
	{
		setComponent(7, encodeString(value, delimiters));
	}

	/**
	 * Sets the AltCodingSystemVerId.<p>
	 *
	 * @param   value   Id
	 */
	public void setAltCodingSystemVerId(String value)
	{
		setComponent(8, encodeString(value, delimiters));
	}

	/**
	 * Sets the OriginalText.<p>
	 *
	 * @param   value
	 */
	public void setOriginalText(String value)
	{
		// Component 9 is the last one this class maps, and positions 1 to 9 follow the order in
		// the class comment.
		setComponent(9, encodeString(value, delimiters));
	}

	/**
	 * Constructor.
	 * Used by the parser.
	 *
	 * @param   fieldId   The fieldId of the CWE.
	 */
	public CWE(FieldId fieldId)
	{
		// Only the field id is set, and all components start empty.
		super(fieldId);
	}

	/**
	 * Constructor.
	 * Used by the parser.
	 *
	 * @param   field   the field that is the base structure
	 * @param   fieldId   The fieldId of the CWE.
	 */
	public CWE(Field field, FieldId fieldId)
	{
		// Wraps an existing field and keeps the given field id alongside it.
		super(field, fieldId);
	}

	/**
	 * Creates a new CWE with an error text.
	 * @param error   The error number.
	 * @param fieldId   The fieldId of the CWE.
	 */
	public CWE(int error, FieldId fieldId)
	{
		// Same as CWE(int), but the field id is set first so the identifier and text are stored on
		// an object that already carries it.
		super(fieldId);
		setIdentifier(error);
		switch (error)
		{
			case 0:
				setText("Message accept");
				break;
			case 100:
				setText("Segment sequence error");
				break;
			case 101:
				setText("Required field missing");
				break;
			case 102:
				setText("Data type error");
				break;
			case 103:
				setText("Table value not found");
				break;
			case 200:
				setText("Unsupported message type");
				break;
			case 201:
				setText("Unsupported event code");
				break;
			case 202:
				setText("Unsupported processing id");
				break;
			case 203:
				setText("Unsupported version id");
				break;
			case 204:
				setText("Unknown key identifier");
				break;
			case 205:
				setText("Duplicate key identifier");
				break;
			case 206:
				setText("Application record locked");
				break;
			case 207:
				setText("Application internal error");
				break;
		}
	}
}
