package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Specimen Source (SPS): specimen source name or code ^ additives ^ specimen collection method ^ body site ^ site modifier ^ collection method modifier code ^ specimen role.
 */
public class SPS extends FieldDataType {

	/**
	 * Creates an empty SPS.
	 */
	public SPS() {
	}

	/**
	 * Creates a SPS from its encoded text.
	 * @param encoded the encoded field
	 */
	public SPS(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a SPS view on the given field.
	 * @param field the field whose components are used
	 */
	public SPS(Field field) {
		super(field);
	}
}
