/*
 * Models a DG1 segment over the generic Segment storage, reading and writing fields by fixed
 * 1-based position. Getters cover positions 1 to 6, 15, 16, 20 and 21 and wrap each in a new typed
 * object. Setters for text encode the string with the segment's delimiters before storing it,
 * while the date, person and identifier setters store a typed value. getFieldId maps positions 1
 * to 21 to numeric identifiers and attaches a data type class to exactly the positions the getters
 * use.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;

import java.util.Date;

public class DG1 extends Segment {

    /**
     * Wraps an existing Segment as a DG1 view through the superclass constructor.
     */
    public DG1(Segment dg1) {
        super(dg1);
    }

    /**
     * Starts a new, empty segment named "DG1".
     */
    public DG1() {
        super("DG1");
    }

    public SI getID() {
        return new SI(getField(1));
    }

    public ID getDiagnosisCodingMethod() {
        return new ID(getField(2));
    }

    public CE getDiagnosisCode() {
        return new CE(getField(3));
    }

    public ST getDiagnosisDescription() {
        return new ST(getField(4));
    }

    public TS getDiagnosisDateTime() {
        return new TS(getField(5));
    }

    public CE getDiagnosisType() {
        return new CE(getField(6));
    }

    /**
     * Getters skip from position 6 to 15, so positions 7 to 14 and 17 to 19 have no typed reader
     * here.
     */
    public ID getDiagnosisPriority() {
        return new ID(getField(15));
    }

    public XCN getDiagnosingClinician() {
        return new XCN(getField(16));
    }

    public EI getDiagnosisIdentifier() {
        return new EI(getField(20));
    }

    public ID getDiagnosisActionCode() {
        return new ID(getField(21));
    }

    /**
     * Takes the set ID as text, unlike AL1's int variant, and encodes it with the delimiters
     * before storing it at position 1.
     */
    public void setID(String value) {
        setField(1, encodeString(value, delimiters));
    }

    public void setDiagnosisCodingMethod(String value) {
        setField(2, encodeString(value, delimiters));
    }

    public void setDiagnosisCode(CE value) {
        setField(3, value);
    }

    public void setDiagnosisDescription(String value) {
        setField(4, encodeString(value, delimiters));
    }

    /**
     * The Date is converted into a TS here, so callers need not build one; getDiagnosisDateTime
     * reads the same position back as TS.
     */
    public void setDiagnosisDateTime(Date date) {
        setField(5, new TS(date));
    }

    public void setDiagnosisType(String value) {
        setField(6, encodeString(value, delimiters));
    }

    /**
     * Position 7 has a setter but no getter, and its FieldId carries no data type class.
     */
    public void setMajorDiagnosticCategory(String value) {
        setField(7, encodeString(value, delimiters));
    }

    public void setDiagnosisPriority(String value) {
        setField(15, encodeString(value, delimiters));
    }

    /**
     * Builds an XCN from the MPerson and stores it at position 16, which getDiagnosingClinician
     * reads back.
     */
    public void setDiagnosingClinical(MPerson value) {
        setField(16, new XCN(value));
    }

    /**
     * The EI is stored as given at position 20, mapped to identifier 1850 below.
     */
    public void setDiagnosisIdentifier(EI value) {
        setField(20, value);
    }

    public void setDiagnosisActionCode(String value) {
        setField(21, encodeString(value, delimiters));
    }

    @Override
    protected FieldId getFieldId(int indexOfField) {
        switch (indexOfField) {
        case 1:
            return new FieldId(375, SI.class);
        case 2:
            return new FieldId(376, ID.class);
        case 3:
            return new FieldId(377, CE.class);
        case 4:
            return new FieldId(378, ST.class);
        case 5:
            return new FieldId(379, TS.class);
        case 6:
            return new FieldId(380, CE.class);
        // Positions 7 to 14 and 17 to 19 get identifiers only, with no class; e.g. getFieldId(8)
        // returns FieldId(382).
        case 7:
            return new FieldId(381);
        case 8:
            return new FieldId(382);
        case 9:
            return new FieldId(383);
        case 10:
            return new FieldId(384);
        case 11:
            return new FieldId(385);
        case 12:
            return new FieldId(386);
        case 13:
            return new FieldId(387);
        case 14:
            return new FieldId(388);
        case 15:
            return new FieldId(389, ID.class);
        case 16:
            return new FieldId(390, XCN.class);
        case 17:
            return new FieldId(766);
        case 18:
            return new FieldId(767);
        case 19:
            return new FieldId(768);
        // Positions 20 and 21 jump to identifiers 1850 and 1894 after 768 at position 19; beyond
        // 21 the result is null.
        case 20:
            return new FieldId(1850, EI.class);
        case 21:
            return new FieldId(1894, ID.class);
        default:
            return null;
        }
    }

}
