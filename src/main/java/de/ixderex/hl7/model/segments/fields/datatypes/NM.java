package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Numeric (NM).
 */
public class NM extends FieldDataType {

	/**
	 * Creates an empty NM.
	 */
	public NM() {
	}

	/**
	 * Creates a NM from its encoded text.
	 * @param encoded the encoded field
	 */
	public NM(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a NM view on the given field.
	 * @param field the field whose components are used
	 */
	public NM(Field field) {
		super(field);
	}
}
