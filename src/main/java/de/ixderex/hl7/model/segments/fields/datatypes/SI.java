package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Sequence ID (SI): a non-negative integer.
 */
public class SI extends FieldDataType {

	/**
	 * Creates an empty SI.
	 */
	public SI() {
	}

	/**
	 * Creates a SI from its encoded text.
	 * @param encoded the encoded field
	 */
	public SI(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a SI view on the given field.
	 * @param field the field whose components are used
	 */
	public SI(Field field) {
		super(field);
	}

	/**
	 * Creates a sequence ID.
	 * @param value the sequence number
	 */
	public SI(int value) {
		setComponent(1, String.valueOf(value));
	}
}
