/*
 * Holds a query name in field 1, a tag in field 2 and user parameters from field 3 onward.
 * getFieldId types positions 1 and 2 and gives the same untyped id to every other position.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.QIP;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;

public class QPD extends Segment {
    public QPD() {
        super("QPD");
    }

    public QPD(Segment other) {
        super(other);
    }

    public CE getMessageQueryName() {
        return new CE(getField(1));
    }

    /**
     * seq is offset by 2, so seq 1 reads field 3 and seq 2 reads field 4; setUserParameters writes
     * only field 3.
     */
    public QIP getUserParameters(int seq) {
        return new QIP(getField(2 + seq));
    }

    public ST getMessageQueryTag() {
        return new ST(getField(2));
    }

    public void setMessageQueryName(CE value) {
        setField(1, value);
    }

    public void setMessageQueryTag(ST value) {
        setField(2, value);
    }

    public void setUserParameters(QIP value) {
        setField(3, value);
    }

    @Override
    protected FieldId getFieldId(int indexOfField) {
        switch (indexOfField) {
            case 1:
                return new FieldId(1375, CE.class);
            case 2:
                return new FieldId(696, ST.class);
            // The default also covers 0 and negative positions, so this method never returns null.
            default:
                return new FieldId(1435);
        }
    }
}
