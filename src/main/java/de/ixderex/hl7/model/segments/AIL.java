/*
 * Offers typed getters and setters for positions 1 to 12 of an AIL segment over the generic
 * Segment storage. A getter reads its position with getField and wraps the content in a new data
 * type object; the matching setter stores a typed value at the same position with setField. Getter
 * and setter for one field always use the same position number.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.PL;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;

public class AIL extends Segment {

    /**
     * Starts a new, empty segment named "AIL" to be filled through the setters.
     */
    public AIL() {
        super("AIL");
    }

    /**
     * Builds an AIL view of an existing Segment via the superclass constructor.
     */
    public AIL(Segment segment) {
        super(segment);
    }

    public SI getId() {
        return new SI(getField(1));
    }

    public ID getSegmentActionCode() {
        return new ID(getField(2));
    }

    /**
     * Position 3 is read as a PL location value, whereas AIG reads its resource at position 3 as
     * CE.
     */
    public PL getLocationResourceId() {
        return new PL(getField(3));
    }

    public CE getLocationTypeAIL() {
        return new CE(getField(4));
    }

    public CE getLocationGroup() {
        return new CE(getField(5));
    }

    /**
     * The timing fields sit at positions 6 to 10 here, two places earlier than in AIG because AIL
     * has no quantity fields.
     */
    public TS getStartDateTime() {
        return new TS(getField(6));
    }

    public NM getStartDateTimeOffset() {
        return new NM(getField(7));
    }

    public CE getStartDateTimeOffsetUnits() {
        return new CE(getField(8));
    }

    public NM getDuration() {
        return new NM(getField(9));
    }

    public CE getDurationUnits() {
        return new CE(getField(10));
    }

    public IS getAllowSubstitutionCode() {
        return new IS(getField(11));
    }

    public CE getFillerStatusCode() {
        return new CE(getField(12));
    }

    /**
     * Each setter writes its typed value to the position its getter reads, e.g. setDuration stores
     * at 9 and getDuration reads 9.
     */
    public void setId(SI value) {
        setField(1, value);
    }

    public void setSegmentActionCode(ID value) {
        setField(2, value);
    }

    public void setLocationResourceId(PL value) {
        setField(3, value);
    }

    public void setLocationTypeAIL(CE value) {
        setField(4, value);
    }

    public void setLocationGroup(CE value) {
        setField(5, value);
    }

    public void setStartDateTime(TS value) {
        setField(6, value);
    }

    public void setStartDateTimeOffset(NM value) {
        setField(7, value);
    }

    public void setStartDateTimeOffsetUnits(CE value) {
        setField(8, value);
    }

    public void setDuration(NM value) {
        setField(9, value);
    }

    public void setDurationUnits(CE value) {
        setField(10, value);
    }

    public void setAllowSubstitutionCode(IS value) {
        setField(11, value);
    }

    public void setFillerStatusCode(CE value) {
        setField(12, value);
    }

}
