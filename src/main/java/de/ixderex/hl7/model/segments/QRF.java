/*
 * Wraps a QRF segment with a single getter, which returns field 5 as ST, and a getFieldId table
 * for positions 1 to 10 that attaches no datatype class to any of them.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;

public class QRF extends Segment {

	public QRF(Segment qrf) {
		super(qrf);
	}
	public QRF() {
		super("QRF");
	}

	public ST getQuerySubjectFilter() {
		return new ST(getField(5));
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Positions 1 to 8 use ids 37 to 44, positions 9 and 10 fall outside that run, and
		// anything else returns null.
		switch (indexOfField) {
		case  1: return new FieldId(37);
		case  2: return new FieldId(38);
		case  3: return new FieldId(39);
		case  4: return new FieldId(40);
		case  5: return new FieldId(41);
		case  6: return new FieldId(42);
		case  7: return new FieldId(43);
		case  8: return new FieldId(44);
		case  9: return new FieldId(694);
		case 10: return new FieldId(1442);
		}
		return null;
	}
}
