/*
 * Gives typed access to the fourteen fields of an AIG segment on top of the generic Segment
 * storage. Each getter reads one field by its 1-based position with getField and wraps it in the
 * matching data type object, each setter stores a value at a position with setField, and
 * getFieldId maps a position to a numeric field identifier. Getters, setters and getFieldId all
 * cover the same positions 1 to 14.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;

public class AIG extends Segment {

    /**
     * Starts a new segment whose name is "AIG"; its fields are then filled through the setters.
     */
    public AIG() {
        super("AIG");
    }

    /**
     * Builds an AIG view from an existing Segment by handing it to the superclass constructor.
     */
    public AIG(Segment segment) {
        super(segment);
    }

    /**
     * Every call constructs a fresh SI wrapper around the current content of position 1 rather
     * than returning a stored object.
     */
    public SI getId() {
        return new SI(getField(1));
    }

    public ID getSegmentActionCode() {
        return new ID(getField(2));
    }

    public CE getResourceId() {
        return new CE(getField(3));
    }

    public CE getResourceType() {
        return new CE(getField(4));
    }

    public CE getResourceGroup() {
        return new CE(getField(5));
    }

    public NM getResourceQuantity() {
        return new NM(getField(6));
    }

    public CE getResourceQuantityUnits() {
        return new CE(getField(7));
    }

    public TS getStartDateTime() {
        return new TS(getField(8));
    }

    public NM getStartDateTimeOffset() {
        return new NM(getField(9));
    }

    public CE getStartDateTimeOffsetUnits() {
        return new CE(getField(10));
    }

    public NM getDuration() {
        return new NM(getField(11));
    }

    public CE getDurationUnits() {
        return new CE(getField(12));
    }

    public IS getAllowSubstitutionCode() {
        return new IS(getField(13));
    }

    public CE getFillerStatusCode() {
        return new CE(getField(14));
    }

    /**
     * Setters pass the typed value straight to setField at the same position its getter reads,
     * with no text encoding in this class.
     */
    public void setId(SI value) {
        setField(1, value);
    }

    public void setSegmentActionCode(ID value) {
        setField(2, value);
    }

    public void setResourceId(CE value) {
        setField(3, value);
    }

    public void setResourceType(CE value) {
        setField(4, value);
    }

    public void setResourceGroup(CE value) {
        setField(5, value);
    }

    public void setResourceQuantity(NM value) {
        setField(6, value);
    }

    public void setResourceQuantityUnits(CE value) {
        setField(7, value);
    }

    public void setStartDateTime(TS value) {
        setField(8, value);
    }

    public void setStartDateTimeOffset(NM value) {
        setField(9, value);
    }

    public void setStartDateTimeOffsetUnits(CE value) {
        setField(10, value);
    }

    public void setDuration(NM value) {
        setField(11, value);
    }

    public void setDurationUnits(CE value) {
        setField(12, value);
    }

    public void setAllowSubstitutionCode(IS value) {
        setField(13, value);
    }

    public void setFillerStatusCode(CE value) {
        setField(14, value);
    }

    /**
     * Maps a field position to its FieldId; none of the fourteen entries carries a data type
     * class, unlike AL1 or DG1. Example: getFieldId(8) returns FieldId(1202) for the start
     * date/time, while position 9 yields 891.
     */
    @Override
    protected FieldId getFieldId(int indexOfField) {
        switch (indexOfField) {
        case 1:
            return new FieldId(896);
        case 2:
            return new FieldId(763);
        case 3:
            return new FieldId(897);
        case 4:
            return new FieldId(898);
        case 5:
            return new FieldId(899);
        case 6:
            return new FieldId(900);
        case 7:
            return new FieldId(901);
        case 8:
            return new FieldId(1202);
        case 9:
            return new FieldId(891);
        case 10:
            return new FieldId(892);
        case 11:
            return new FieldId(893);
        case 12:
            return new FieldId(894);
        case 13:
            return new FieldId(895);
        case 14:
            return new FieldId(889);
        // Positions outside 1 to 14, including 0 and negatives, fall through to null, so a caller
        // must check the result before using it.
        default:
            return null;
        }
    }

}
