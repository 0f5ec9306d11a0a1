/*
 * Typed access to the four fields of a BLG segment on top of the generic Segment storage. Getters
 * wrap a position's content in a new CCD, ID, CX or CWE object; setters store a typed value at the
 * same position and return the segment itself, and getFieldId names each position's identifier and
 * class.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CCD;
import de.ixderex.hl7.model.segments.fields.datatypes.CWE;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;

@SuppressWarnings("deprecation")
public class BLG extends Segment {

    public BLG() {
        super("BLG");
    }

    public BLG(Segment segment) {
        super(segment);
    }

    public CCD getWhenToCharge() {
        return new CCD(getField(1));
    }

    public ID getChargeType() {
        return new ID(getField(2));
    }

    public CX getAccountId() {
        return new CX(getField(3));
    }

    public CWE getChargeTypeReason() {
        return new CWE(getField(4));
    }

    /**
     * Returning this lets calls chain, e.g. new BLG().setChargeType(id).setAccountId(cx) fills
     * positions 2 and 3 in one expression.
     */
    public BLG setWhenToCharge(CCD value) {
        setField(1, value);
        return this;
    }

    public BLG setChargeType(ID value) {
        setField(2, value);
        return this;
    }

    public BLG setAccountId(CX value) {
        setField(3, value);
        return this;
    }

    public BLG setChargeTypeReason(CWE value) {
        setField(4, value);
        return this;
    }

	/**
	 * Positions 1 to 3 map to identifiers 234 to 236, position 4 to 1645 with CWE; anything else
	 * gives null.
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		switch (indexOfField) {
		case 1: return new FieldId(234,  CCD.class);
		case 2: return new FieldId(235,  ID.class);
		case 3: return new FieldId(236,  CX.class);
		case 4: return new FieldId(1645, CWE.class);
		default: return null;
		}
	}

}
