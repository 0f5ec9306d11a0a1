/*
 * Reads and writes the first six fields of a QAK segment as decoded strings, ints or a CE.
 * getFieldId gives numeric ids for positions 1 to 6, with a datatype class only for position 3.
 * The integer setters turn the number into decimal text before encoding it.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;

public class QAK extends Segment {
	public QAK() {
		super("QAK");
	}
	public QAK(Segment wrap) {
		super(wrap);
	}

	public String getQueryTag() {
		return getField(1).toDecodedString();
	}

	public String getQueryResponseStatus() {
		return getField(2).toDecodedString();
	}

	public CE getMessageQueryName() {
		return new CE(getField(3));
	}

	/**
	 * toInt parses the stored field. The count setters store the same number as text:
	 * setHitCount(42) writes "42", which getHitCount reads back as 42.
	 */
	public int getHitCount() {
		return getField(4).toInt();
	}

	public int getThisPayload() {
		return getField(5).toInt();
	}

	public int getHitsRemaining() {
		return getField(6).toInt();
	}

	public void setQueryTag(String value) {
		setField(1, encodeString(value, delimiters));
	}

	public void setQueryResponseStatus(String value) {
		setField(2, encodeString(value, delimiters));
	}

	public void setMessageQueryName(CE value) {
		setField(3, value);
	}

	/**
	 * ""+value produces the decimal form of the int, including a leading minus for negative
	 * numbers.
	 */
	public void setHitCount(int value) {
		setField(4, encodeString(""+value, delimiters));
	}

	public void setThisPayload(int value) {
		setField(5, encodeString(""+value, delimiters));
	}

	public void setHitsRemaining(int value) {
		setField(6, encodeString(""+value, delimiters));
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Positions without a case fall through to null.
		switch(indexOfField) {
		case 1: return new FieldId(696);
		case 2: return new FieldId(708);
		case 3: return new FieldId(1375, CE.class);
		case 4: return new FieldId(1434);
		case 5: return new FieldId(1622);
		case 6: return new FieldId(1623);
		}
		return null;
	}
}
