/*
 * Reads and writes the three fields of an RGS segment only as typed wrappers, so no setter calls
 * encodeString. getFieldId types each of positions 1 to 3 and returns null elsewhere.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;

public class RGS extends Segment {
	public RGS() {
		super("RGS");
	}
	public RGS(Segment wrap) {
		super(wrap);
	}

	public SI getId() {
		return new SI(getField(1));
	}

	public ID getSegmentActionCode() {
		return new ID(getField(2));
	}

	public CE getResourceGroupId() {
		return new CE(getField(3));
	}

	public void setId(SI value) {
		setField(1,value);
	}

	public void setSegmentActionCode(ID value) {
		setField(2,value);
	}

	public void setResourceGroupId(CE value) {
		setField(3,value);
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		switch(indexOfField) {
		case 1: return new FieldId(1203, SI.class);
		case 2: return new FieldId(763, ID.class);
		case 3: return new FieldId(1204, CE.class);
		}
		return null;
	}
}
