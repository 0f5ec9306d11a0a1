package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Error Location and Description (ELD, HL7 2.3): segment ID ^ segment sequence ^ field position ^ code identifying error (table 0357).
 */
public class ELD extends FieldDataType {

	/**
	 * Creates an empty ELD.
	 */
	public ELD() {
	}

	/**
	 * Creates a ELD from its encoded text.
	 * @param encoded the encoded field
	 */
	public ELD(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a ELD view on the given field.
	 * @param field the field whose components are used
	 */
	public ELD(Field field) {
		super(field);
	}

	/**
	 * Sets the segment ID (ELD.1).
	 * @param value the segment type
	 */
	public void setSegmentId(String value) {
		setComponent(1, encodeString(value, delimiters));
	}

	/**
	 * Sets the segment sequence (ELD.2).
	 * @param value the segment sequence
	 */
	public void setSegmentSequence(String value) {
		setComponent(2, encodeString(value, delimiters));
	}

	/**
	 * Sets the field position (ELD.3).
	 * @param value the field position
	 */
	public void setFieldPosition(String value) {
		setComponent(3, encodeString(value, delimiters));
	}

	/**
	 * Sets the code identifying the error (ELD.4, HL7 table 0357).
	 * @param code the error code, e.g. 207
	 */
	public void setCodeIdentifyingError(int code) {
		setComponent(4, String.valueOf(code));
	}
}
