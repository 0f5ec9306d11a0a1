package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Reference Pointer (RP): pointer ^ application ID ^ type of data ^ subtype.
 */
public class RP extends FieldDataType {

	/**
	 * Creates an empty RP.
	 */
	public RP() {
	}

	/**
	 * Creates a RP from its encoded text.
	 * @param encoded the encoded field
	 */
	public RP(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a RP view on the given field.
	 * @param field the field whose components are used
	 */
	public RP(Field field) {
		super(field);
	}

	/**
	 * RP.1 (Pointer)
	 * @return the pointer component
	 */
	public Component getPointer() {
		return getComponent(1);
	}

	/**
	 * Sets the pointer (RP.1).
	 * @param value the pointer, e.g. a study instance UID
	 */
	public void setPointer(String value) {
		setComponent(1, encodeString(value, delimiters));
	}

	/**
	 * Sets the type of data (RP.3).
	 * @param value the type of data, e.g. "Application"
	 */
	public void setTypeOfData(String value) {
		setComponent(3, encodeString(value, delimiters));
	}

	/**
	 * Sets the subtype (RP.4).
	 * @param value the subtype, e.g. "DICOM"
	 */
	public void setSubType(String value) {
		setComponent(4, encodeString(value, delimiters));
	}
}
