package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Person Location (PL): point of care ^ room ^ bed ^ facility ^ location status ^ person location type ^ building ^ floor ^ location description.
 */
public class PL extends FieldDataType {

	/**
	 * Creates an empty PL.
	 */
	public PL() {
	}

	/**
	 * Creates a PL from its encoded text.
	 * @param encoded the encoded field
	 */
	public PL(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a PL view on the given field.
	 * @param field the field whose components are used
	 */
	public PL(Field field) {
		super(field);
	}
}
