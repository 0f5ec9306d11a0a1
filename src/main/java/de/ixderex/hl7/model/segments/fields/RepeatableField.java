package de.ixderex.hl7.model.segments.fields;

import de.ixderex.hl7.model.HL7Object;

/**
 * A field of a segment with its repetitions, separated by the repetition
 * separator. Each repetition is a {@link Field}.
 */
public class RepeatableField extends HL7Object {

	/**
	 * Gives one repetition.
	 * @param i the repetition number (from 1)
	 * @return the field of that repetition
	 */
	public Field getRepetitionField(int i) {
		return (Field) get(i - 1);
	}

	/**
	 * Adds a repetition; an empty field gets it as its first one.
	 * @param f the new repetition
	 * @return the added field
	 */
	public Field addRepetitionField(Field f) {
		if (isNull()) {
			objList.clear();
		}
		return (Field) add(f);
	}

	protected Class getClientClassType(int index, String classValue) {
		return Field.class;
	}

	/**
	 * The delimiter between the elements of this object: the repetition separator.
	 * @return the delimiter
	 */
	public char getClientDelimiter() {
		return delimiters.repetitionSeparator;
	}
}
