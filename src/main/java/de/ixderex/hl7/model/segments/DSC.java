package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;

public class DSC extends Segment {

    public DSC() {
        super("DSC");
    }
    public DSC(Segment segment) {
    	super(segment);
    }
    
    // Return the continuation pointer field (DSC-1)
    public ST getContinuationPointer () {
        return new ST(getField(1));
    }

    // Return the continuation style field (DSC-2)
    public ST getContinuationStyle () {
        return new ST(getField(2));
    }

    // Set the continuation pointer field (DSC-1)
    public void setContinuationPointer(String value) {
        setField(1, encodeString(value, delimiters));
    }

    // Set the continuation style (DSC-2)
    public void setContinuationStyle(String s) {
        // s is stored as given, without encodeString, so delimiter characters in it are not
        // escaped, unlike in setContinuationPointer.
        setField(2, s);
    }

	/**
	 * Index 1 maps to id 14 and index 2 to 1354; any other index gives null.
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		switch (indexOfField) {
		case 1:  return new FieldId(  14, ST.class);
		case 2:  return new FieldId(1354, ST.class);
		default: return null;
		}
	}

}
