package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Formatted text data (FT).
 */
public class FT extends FieldDataType {

	/**
	 * Creates an empty FT.
	 */
	public FT() {
	}

	/**
	 * Creates a FT from its encoded text.
	 * @param encoded the encoded field
	 */
	public FT(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a FT view on the given field.
	 * @param field the field whose components are used
	 */
	public FT(Field field) {
		super(field);
	}
}
