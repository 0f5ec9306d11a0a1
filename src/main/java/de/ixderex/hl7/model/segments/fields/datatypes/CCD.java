package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

import java.util.Date;

/**
 * The CCD data type.<p>
 * Invocation Event and Date/Time.<p>
 * <pre>
 * Format   : &lt;Invocation Event (ID)&gt;~&lt;DTM&gt;
 * Example : M~19910922143000
 *
 * Rev.1    :ID
 * DTM
 * </pre><p>
 */
public class CCD extends FieldDataType {

	public CCD(String value)
	{
		super(value);
	}

	/**
	 * Default constructor
	 * Creates an empty CCD structure.
	 */
	public CCD()
	{
	}

	/**
	 * Constructor.
	 * Used by the parser.
	 *
	 * @param   field   the field that is the base structur
	 */
	public CCD(Field field)
	{
		super(field);
	}

	/**
	 * Returns the invocation event component.<p>
	 *
	 * @return  "invocation event" component
	 */
	public Component getInvocationEvent()
	{
		return getComponent(1);
	}

	/**
	 * Returns the invocation date/time component.<p>
	 *
	 * @return  "time/date of invocation" component
	 */
	public Date getDateTime()
	{
		// Component 2 holds the date/time. Component 1 holds the event, as in "M~19910922143000".
		return parseDateComponent(2);
	}

	/**
	 * Sets the invocation event component.<p>
	 *
	 * @param   value   invocation event
	 */
	public void setInvocationEvent(String value)
	{
		// The value is escaped with the delimiters current at call time, so delimiter characters
		// in it cannot split the component.
		setComponent(1, encodeString(value, delimiters));
	}

   /**
	* Sets the invocation date/time.<p>
	*
	* @param   value   The date to set.
	*/
	public void setDateTime(Date value)
	{
		setComponentDate(2, value);
	}
}
