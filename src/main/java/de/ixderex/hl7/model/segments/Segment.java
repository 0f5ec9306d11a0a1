package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.HL7Object;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.RepeatableField;

/**
 * A segment of a HL7 message: the segment type (element 0) followed by the
 * fields, separated by the field separator. Every field is a
 * {@link RepeatableField} holding one or more repetitions.
 * <p>
 * Fields are counted from 1 as in the HL7 standard. In the MSH segment the
 * field separator itself is field 1, so there MSH-2 (the encoding characters)
 * is the first element after the segment type.
 * </p>
 * Typed segments (PID, OBR, ...) are views: created with
 * {@link #Segment(Segment)} they share the elements of the given segment.
 */
public class Segment extends HL7Object {

	/**
	 * Creates an empty segment (used by the parser).
	 */
	public Segment() {
	}

	/**
	 * Creates a segment from its encoded text. A segment type alone
	 * (e.g. "PID") gives an empty segment of that type.
	 * @param encodedSegment the encoded segment or the segment type
	 */
	public Segment(String encodedSegment) {
		parse(encodedSegment);
	}

	/**
	 * Creates a view on the given segment: both share the same fields.
	 * @param segment the segment whose content is used
	 */
	public Segment(Segment segment) {
		this.objList = segment.objList;
		this.delimiters = segment.delimiters;
		this.owner = segment.owner;
		this.log = segment.log;
	}

	/**
	 * Gives the segment type, e.g. "PID".
	 * @return the three letter segment type
	 */
	public String getSegmentType() {
		return get(0).toDecodedString();
	}

	/**
	 * Gives a field with all its repetitions.
	 * @param n the field number (from 1)
	 * @return the field
	 */
	public RepeatableField getRepetition(int n) {
		return (RepeatableField) get(toIndex(n));
	}

	/**
	 * Gives the first repetition of a field.
	 * @param n the field number (from 1)
	 * @return the field
	 */
	public Field getField(int n) {
		if (n == 1 && isMSH()) {
			return new Field(String.valueOf(delimiters.fieldSeparator));
		}
		return getRepetition(n).getRepetitionField(1);
	}

	/**
	 * Sets a field from its encoded text (repetitions, components...).
	 * @param n the field number (from 1)
	 * @param encoded the encoded field
	 */
	public void setField(int n, String encoded) {
		if (n == 1 && isMSH()) {
			if (encoded != null && encoded.length() > 0) {
				delimiters.fieldSeparator = encoded.charAt(0);
			}
			return;
		}
		set(toIndex(n), encoded);
	}

	/**
	 * Sets a field to a single value.
	 * @param n the field number (from 1)
	 * @param value the new field value
	 */
	public void setField(int n, Field value) {
		if (n == 1 && isMSH()) {
			setField(n, value.toString());
			return;
		}
		RepeatableField field = new RepeatableField();
		set(toIndex(n), field);
		field.addRepetitionField(value);
	}

	/**
	 * Gives the data element and data type of a field. Typed segments
	 * override this; a generic segment knows none.
	 * @param indexOfField the field number (from 1)
	 * @return the field id, or null if unknown
	 */
	protected FieldId getFieldId(int indexOfField) {
		return null;
	}

	private boolean isMSH() {
		return objList.size() > 0 && "MSH".equals(objList.get(0).toString());
	}

	private int toIndex(int n) {
		return isMSH() ? n - 1 : n;
	}

	protected Class getClientClassType(int index, String classValue) {
		return RepeatableField.class;
	}

	/**
	 * The delimiter between the elements of this object: the field separator.
	 * @return the delimiter
	 */
	public char getClientDelimiter() {
		return delimiters.fieldSeparator;
	}
}
