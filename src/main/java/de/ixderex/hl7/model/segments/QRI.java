/*
 * Reads the three fields of a QRI segment as NM, IS and CE wrappers. The first two are set from
 * text through encodeString, and the third from a prebuilt CE.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;

public class QRI extends Segment {
	public QRI() {
		super("QRI");
	}
	public QRI(Segment wrap) {
		super(wrap);
	}

	public NM getCandidateConfidence() {
		return new NM(getField(1));
	}

	public IS getMatchReasonCode() {
		return new IS(getField(2));
	}

	public CE getAlgorithmDescriptor() {
		return new CE(getField(3));
	}

	/**
	 * No numeric check is made here; the text is only encoded before it is stored in field 1.
	 */
	public void setCandidateConfidence(String value) {
		setField(1, encodeString(value, delimiters));
	}

	public void setMatchReasonCode(String value) {
		setField(2, encodeString(value, delimiters));
	}

	public void setAlgorithmDescriptor(CE value) {
		setField(3, value);
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Every position other than 1 to 3 maps to null.
		switch(indexOfField) {
		case 1: return new FieldId(1436, NM.class);
		case 2: return new FieldId(1437, IS.class);
		case 3: return new FieldId(1438, CE.class);
		}
		return null;
	}
}
