package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Hierarchic Designator (HD): namespace ID ^ universal ID ^ universal ID type.
 */
public class HD extends FieldDataType {

	/**
	 * Creates an empty HD.
	 */
	public HD() {
	}

	/**
	 * Creates a HD from its encoded text.
	 * @param encoded the encoded field
	 */
	public HD(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a HD view on the given field.
	 * @param field the field whose components are used
	 */
	public HD(Field field) {
		super(field);
	}
}
