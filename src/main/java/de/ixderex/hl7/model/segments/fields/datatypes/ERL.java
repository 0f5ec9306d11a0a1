package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Error Location (ERL, HL7 2.5): segment ID ^ segment sequence ^ field position ^ field repetition ^ component number ^ sub-component number.
 */
public class ERL extends FieldDataType {

	/**
	 * Creates an empty ERL.
	 */
	public ERL() {
	}

	/**
	 * Creates a ERL from its encoded text.
	 * @param encoded the encoded field
	 */
	public ERL(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a ERL view on the given field.
	 * @param field the field whose components are used
	 */
	public ERL(Field field) {
		super(field);
	}

	/**
	 * ERL.1 (Segment ID)
	 * @return the segment ID component
	 */
	public Component getSegmentId() {
		return getComponent(1);
	}

	/**
	 * ERL.2 (Segment Sequence)
	 * @return the segment sequence component
	 */
	public Component getSegmentSequence() {
		return getComponent(2);
	}

	/**
	 * ERL.3 (Field Position)
	 * @return the field position component
	 */
	public Component getFieldPosition() {
		return getComponent(3);
	}

	/**
	 * Sets the segment ID (ERL.1).
	 * @param value the segment type
	 */
	public void setSegmentId(String value) {
		setComponent(1, encodeString(value, delimiters));
	}

	/**
	 * Sets the segment sequence (ERL.2).
	 * @param value the segment sequence
	 */
	public void setSegmentSequence(int value) {
		setComponent(2, String.valueOf(value));
	}

	/**
	 * Sets the field position (ERL.3).
	 * @param value the field position
	 */
	public void setFieldPosition(int value) {
		setComponent(3, String.valueOf(value));
	}

	/**
	 * Sets the component number (ERL.5).
	 * @param value the component number
	 */
	public void setComponentNumber(int value) {
		setComponent(5, String.valueOf(value));
	}

	/**
	 * Sets the sub-component number (ERL.6).
	 * @param value the sub-component number
	 */
	public void setSubComponentNumber(int value) {
		setComponent(6, String.valueOf(value));
	}
}
