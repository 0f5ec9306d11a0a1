package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Name with Date and Location (NDL): name ^ start date/time ^ end date/time ^ point of care ^ room ^ bed ^ facility ^ location status ^ patient location type ^ building ^ floor.
 */
public class NDL extends FieldDataType {

	/**
	 * Creates an empty NDL.
	 */
	public NDL() {
	}

	/**
	 * Creates a NDL from its encoded text.
	 * @param encoded the encoded field
	 */
	public NDL(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a NDL view on the given field.
	 * @param field the field whose components are used
	 */
	public NDL(Field field) {
		super(field);
	}
}
