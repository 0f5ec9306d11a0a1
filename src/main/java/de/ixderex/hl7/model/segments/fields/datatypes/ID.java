package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Coded value for HL7 defined tables (ID).
 */
public class ID extends FieldDataType {

	/**
	 * Creates an empty ID.
	 */
	public ID() {
	}

	/**
	 * Creates a ID from its encoded text.
	 * @param encoded the encoded field
	 */
	public ID(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a ID view on the given field.
	 * @param field the field whose components are used
	 */
	public ID(Field field) {
		super(field);
	}
}
