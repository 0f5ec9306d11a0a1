package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * String data (ST).
 */
public class ST extends FieldDataType implements de.ixderex.hl7.model.datatypes.ST {

	/**
	 * Creates an empty ST.
	 */
	public ST() {
	}

	/**
	 * Creates a ST from its encoded text.
	 * @param encoded the encoded field
	 */
	public ST(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a ST view on the given field.
	 * @param field the field whose components are used
	 */
	public ST(Field field) {
		super(field);
	}
}
