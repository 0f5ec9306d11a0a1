package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Coded value for user defined tables (IS).
 */
public class IS extends FieldDataType {

	/**
	 * Creates an empty IS.
	 */
	public IS() {
	}

	/**
	 * Creates a IS from its encoded text.
	 * @param encoded the encoded field
	 */
	public IS(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a IS view on the given field.
	 * @param field the field whose components are used
	 */
	public IS(Field field) {
		super(field);
	}
}
