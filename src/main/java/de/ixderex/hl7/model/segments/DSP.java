package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.TX;

public class DSP extends Segment {

	public DSP() {
    	super("DSP");
    }

    /**
     * Sets DSP-1 from the number as decimal text and DSP-3 from dataLine, both escaped; for
     * example (2, "abc") stores set ID "2".
     */
    public DSP(int SegmentNumber, String dataLine) {
    	super("DSP");
        setID(Integer.toString(SegmentNumber));
        setDataLine(dataLine);
    }
    
    /** Return the set ID field (DSP-1) */
    public SI getID () {
        return new SI(getField(1));
    }
    
    /** Return the display level field (DSP-2) */
    public SI getDisplayLevel () {
        return new SI(getField(2));
    }

    /** Return the data line field (DSP-3) */
    public TX getDataLine () {
        return new TX(getField(3));
    }

	/** Return the logical break point field (DSP-4) */
	public ST getLogicalBreakPoint(String s) {
		return new ST(getField(4));
	}

    /** Return the result ID field (DSP-5) */
    public TX getResultID () {
        return new TX(getField(5));
    }

    /** Set the set ID field (DSP-1) */
    public void setID(String s) {
        setField(1, encodeString(s, delimiters));
    }
    
    /** Set the display level field (DSP-2) */
    public void setDisplayLevel(String s) {
        setField(2, encodeString(s, delimiters));
    }
    
    /** Set the data line field (DSP-3) */
    public void setDataLine(String s) {
        setField(3, encodeString(s, delimiters));
    }

    /** Set the logical break point field (DSP-4) */
    public void setLogicalBreakPoint(String s) {
        setField(4, encodeString(s, delimiters));
    }
    
    /** Set the result ID field (DSP-5) */
    public void setResultID(String s) {
        setField(5, encodeString(s, delimiters));
    }
    
	/**
	 * Indexes 1 to 5 map to ids 61 to 65 in order; any other index gives null.
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		switch (indexOfField) {
		case 1:  return new FieldId( 61, SI.class);
		case 2:  return new FieldId( 62, SI.class);
		case 3:  return new FieldId( 63, TX.class);
		case 4:  return new FieldId( 64, ST.class);
		case 5:  return new FieldId( 65, TX.class);
		default: return null;
		}
	}

}
