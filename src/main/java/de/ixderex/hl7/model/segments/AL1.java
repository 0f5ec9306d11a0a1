/*
 * Reads and writes an AL1 segment over the generic Segment storage by fixed 1-based positions.
 * Getters wrap a position's content in a typed object, setters either store a typed value or
 * encode plain text with the segment's delimiters first, and getFieldId ties each of the six
 * positions to a numeric identifier and a data type class.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.DT;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;

public class AL1 extends Segment {

    public AL1() {
    	super("AL1");
    }

    public AL1(Segment pid) {
		super(pid);
	}

    // Get the sequence number (AL1-1)
    public SI getID() {
        return new SI(getField(1));
    }

    // Get the allergy code (AL1-3)
    public CE getCode() {
        return new CE(getField(3));
    }

    // Get the allergy reaction (AL1-5)
    public ST getReaction() {
        return new ST(getField(5));
    }

    // Get the date the allergy was identified (AL1-6)
    public DT getIdentDate() {
        return new DT(getField(6));
    }

    /**
     * Turns the number into decimal text, e.g. 3 becomes "3", encodes it with the delimiters and
     * stores it at position 1.
     */
    public void setID(int value) throws Exception {
        setField(1, encodeString (Integer.toString(value), delimiters));
    }

    /**
     * Plain text for position 2 is encoded against the delimiters before storing, although
     * getFieldId types this position as CE.
     */
    public void setType(String value) {
        setField(2, encodeString (value, delimiters));
    }

    public void setCode(CE value) {
        setField(3, value);
    }

	/**
	 * Positions 1 to 6 map to identifiers 203 to 208 in order, each with its data type class; any
	 * other position returns null.
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
        switch(indexOfField) {
        case   1: return new FieldId( 203, SI.class);
        case   2: return new FieldId( 204, CE.class);
        case   3: return new FieldId( 205, CE.class);
        case   4: return new FieldId( 206, CE.class);
        case   5: return new FieldId( 207, ST.class);
        case   6: return new FieldId( 208, DT.class);
        default:  return null;
        }
	}
}
