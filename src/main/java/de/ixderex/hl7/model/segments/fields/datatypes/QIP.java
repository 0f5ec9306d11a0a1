package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Query Input Parameter List (QIP): segment field name ^ values.
 */
public class QIP extends FieldDataType {

	/**
	 * Creates an empty QIP.
	 */
	public QIP() {
	}

	/**
	 * Creates a QIP from its encoded text.
	 * @param encoded the encoded field
	 */
	public QIP(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a QIP view on the given field.
	 * @param field the field whose components are used
	 */
	public QIP(Field field) {
		super(field);
	}
}
