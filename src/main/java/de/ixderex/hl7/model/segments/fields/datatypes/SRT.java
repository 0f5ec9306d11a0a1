package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Sort Order (SRT): sort-by field ^ sequencing.
 */
public class SRT extends FieldDataType {

	/**
	 * Creates an empty SRT.
	 */
	public SRT() {
	}

	/**
	 * Creates a SRT from its encoded text.
	 * @param encoded the encoded field
	 */
	public SRT(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a SRT view on the given field.
	 * @param field the field whose components are used
	 */
	public SRT(Field field) {
		super(field);
	}
}
