/*
 * Provides typed getters and one setter for each of the seven fields of an RCP segment. The
 * ID-typed fields (1, 5 and 7) are set from strings through encodeString; the others are set from
 * prebuilt datatype objects. getFieldId gives both an id and a datatype class for positions 1 to
 * 7, and null otherwise.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CQ;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.SRT;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;

public class RCP extends Segment {
	public RCP() {
		super("RCP");
	}
	public RCP(Segment wrap) {
		super(wrap);
	}

	public ID getQueryPriority() {
		return new ID(getField(1));
	}

	public CQ getQuantityLimitedRequest() {
		return new CQ(getField(2));
	}

	public CE getResponseModality() {
		return new CE(getField(3));
	}

	public TS getExecutionAndDeliveryTime() {
		return new TS(getField(4));
	}

	public ID getModifyIndicator() {
		return new ID(getField(5));
	}

	public SRT getSortByField() {
		return new SRT(getField(6));
	}

	public ID getSegmentGroupInclusion() {
		return new ID(getField(7));
	}

	/**
	 * The getter returns an ID wrapper while this setter takes plain text, so a round trip goes
	 * through encodeString and then the ID constructor.
	 */
	public void setQueryPriority(String value) {
		setField(1, encodeString(value, delimiters));
	}

	public void setQuantityLimitedRequest(CQ value) {
		setField(2, value);
	}

	public void setResponseModality(CE value) {
		setField(3, value);
	}

	public void setExecutionAndDeliveryTime(TS value) {
		setField(4, value);
	}

	public void setModifyIndicator(String value) {
		setField(5, encodeString(value, delimiters));
	}

	public void setSortByField(SRT value) {
		setField(6, value);
	}

	public void setSegmentGroupInclusion(String value) {
		setField(7, encodeString(value, delimiters));
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		switch(indexOfField) {
		// Positions 1 and 2 reuse ids 27 and 31, the same ids QRD gives its query priority and
		// quantity-limited request fields.
		case 1: return new FieldId(27, ID.class);
		case 2: return new FieldId(31, CQ.class);
		case 3: return new FieldId(1440, CE.class);
		case 4: return new FieldId(1441, TS.class);
		case 5: return new FieldId(1443, ID.class);
		case 6: return new FieldId(1624, SRT.class);
		case 7: return new FieldId(1594, ID.class);
		}
		return null;
	}
}
