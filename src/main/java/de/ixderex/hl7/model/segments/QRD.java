/*
 * Exposes read access to fields 2 to 4 and 7 to 10 of a QRD segment as typed wrappers; no setters
 * are declared here. getFieldId covers positions 1 to 12 and returns null for any other position.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CQ;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;

public class QRD extends Segment {

	public QRD(Segment qrd) {
		super(qrd);
	}
	public QRD() {
		super("QRD");
	}

	public ID getQueryFormatCode() {
		return new ID(getField(2));
	}

	public ID getQueryPriority() {
		return new ID(getField(3));
	}

	public ST getQueryID() {
		return new ST(getField(4));
	}

	/**
	 * Fields 1, 5, 6, 11 and 12 have ids in getFieldId but no getter.
	 */
	public CQ getQuantityLimitedRequest() {
		return new CQ(getField(7));
	}

	public XCN getWhoSubjectFilter() {
		return new XCN(getField(8));
	}

	public CE getWhatSubjectFilter() {
		return new CE(getField(9));
	}

	public CE getWhatDepartmentDataCode() {
		return new CE(getField(10));
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Ids run consecutively with id = position + 24 (for example, position 8 gives 32). Only
		// positions 2 to 4 and 7 to 10 carry a datatype class.
		switch (indexOfField) {
		case  1: return new FieldId(25);
		case  2: return new FieldId(26, ID.class);
		case  3: return new FieldId(27, ID.class);
		case  4: return new FieldId(28, ST.class);
		case  5: return new FieldId(29);
		case  6: return new FieldId(30);
		case  7: return new FieldId(31, CQ.class);
		case  8: return new FieldId(32, XCN.class);
		case  9: return new FieldId(33, CE.class);
		case 10: return new FieldId(34, CE.class);
		case 11: return new FieldId(35);
		case 12: return new FieldId(36);
		}
		return null;
	}
}
