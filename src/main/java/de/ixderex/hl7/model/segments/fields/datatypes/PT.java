package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Processing Type (PT): processing ID ^ processing mode.
 */
public class PT extends FieldDataType {

	/**
	 * Creates an empty PT.
	 */
	public PT() {
	}

	/**
	 * Creates a PT from its encoded text.
	 * @param encoded the encoded field
	 */
	public PT(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a PT view on the given field.
	 * @param field the field whose components are used
	 */
	public PT(Field field) {
		super(field);
	}
}
