/*
 * Rich text field type with no accessors of its own; each constructor hands its argument straight
 * to FieldDataType.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Rich Text (TX)
 */
public class TX extends FieldDataType {

	public TX(final String encodedHl7FieldString)
	{
		super(encodedHl7FieldString);
	}

	public TX()
	{
		super();
	}

	public TX(final Field value)
	{
		super(value);
	}

}
