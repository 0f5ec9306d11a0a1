package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CP;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;

/**
 * DRG segment with no named accessors; fields are reached only through Segment.
 */
public class DRG extends Segment {

    public DRG() {
        super("DRG");
    }

    public DRG(Segment segment) {
        super(segment);
    }

    /**
     * Uses the same ids as DG1 for all 21 indexes, but every index here carries a datatype class.
     * Any other index gives null.
     */
    @Override
    protected FieldId getFieldId(int indexOfField) {
        switch(indexOfField) {
        case   1: return new FieldId( 375, SI.class);
        case   2: return new FieldId( 376, ID.class);
        case   3: return new FieldId( 377, CE.class);
        case   4: return new FieldId( 378, ST.class);
        case   5: return new FieldId( 379, TS.class);
        case   6: return new FieldId( 380, IS.class);
        case   7: return new FieldId( 381, CE.class);
        case   8: return new FieldId( 382, CE.class);
        case   9: return new FieldId( 383, ID.class);
        case  10: return new FieldId( 384, IS.class);
        case  11: return new FieldId( 385, CE.class);
        case  12: return new FieldId( 386, NM.class);
        case  13: return new FieldId( 387, CP.class);
        case  14: return new FieldId( 388, ST.class);
        case  15: return new FieldId( 389, ID.class);
        case  16: return new FieldId( 390, XCN.class);
        case  17: return new FieldId( 766, IS.class);
        case  18: return new FieldId( 767, ID.class);
        case  19: return new FieldId( 768, TS.class);
        case  20: return new FieldId(1850, EI.class);
        case  21: return new FieldId(1894, ID.class);
        default:  return null;
        }
    }

}
