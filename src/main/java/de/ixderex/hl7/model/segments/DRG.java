/*
 * Declares a DRG segment that supplies only field metadata: a constructor for a new segment, one
 * wrapping an existing Segment, and a getFieldId mapping for positions 1 to 11.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CP;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;

public class DRG extends Segment {

    public DRG() {
        super("DRG");
    }

    public DRG(Segment segment) {
        super(segment);
    }

    /**
     * Each position maps to a numeric identifier plus its data type class, e.g. position 9 gives
     * 1599 with CP and position 8 gives 229 with IS; positions outside 1 to 11 return null.
     */
    @Override
    protected FieldId getFieldId(int indexOfField) {
        switch(indexOfField) {
        case   1: return new FieldId( 382, CE.class);
        case   2: return new FieldId( 769, TS.class);
        case   3: return new FieldId( 383, ID.class);
        case   4: return new FieldId( 384, IS.class);
        case   5: return new FieldId( 385, CE.class);
        case   6: return new FieldId( 386, NM.class);
        case   7: return new FieldId( 387, CP.class);
        case   8: return new FieldId( 229, IS.class);
        case   9: return new FieldId(1599, CP.class);
        case  10: return new FieldId( 767, ID.class);
        case  11: return new FieldId(1500, IS.class);
        default:  return null;
        }
    }

}
