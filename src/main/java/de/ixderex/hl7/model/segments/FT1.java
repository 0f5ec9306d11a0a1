/*
 * Models an "FT1" segment filled field by field. Getters wrap stored fields in new typed objects.
 * Setters either store strings through encodeString or hand typed or person-derived values to
 * setField, replacing the field. The two add methods instead append a repetition to field 20 or 26
 * through getRepetition. getFieldId gives identifiers for positions 1 to 31 without type classes.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.RepeatableField;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.PL;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;

import java.util.Date;

public class FT1 extends Segment
{
    public FT1()
    {
        super( "FT1");
    }
    
    /**
     * Appends to the repetitions of field 26, whereas setProcedureCodeModifier writes the field
     * through setField and getProcedureCodeModifier reads it through getField.
     */
    public void addProcedureCodeModifier(CE value)
    {
        RepeatableField field = getRepetition( 26);
        field.addRepetitionField( value);
    }    
    
    /**
     * Appends a performer to the repetitions of field 20 after converting the person into an XCN.
     * The overload below appends the given XCN without conversion.
     */
    public void addPerformedByCode(MPerson value)
    {
        RepeatableField field = getRepetition( 20);
        field.addRepetitionField( new XCN( value));
    }
    
    public void addPerformedByCode(XCN facility)
    {
        RepeatableField field = getRepetition( 20);
        field.addRepetitionField( facility);
    }
    
    public TS getTransactionDate()
    {
        return new TS( getField(4));
    }
    
    public TS getTransactionPostingDate()
    {
        return new TS( getField(5));
    }
    
    public IS getTransactionType()
    {
        return new IS( getField(6));
    }
    
    public CE getTransactionCode()
    {
        return new CE( getField(7));
    }
    
    public PL getAssignedPatientLocation()
    {
        return new PL( getField(16));
    }
    
    /**
     * Reads field 20 through getField, the same position that addPerformedByCode extends with
     * repetitions.
     */
    public XCN getPerformedByCode()
    {
        return new XCN( getField(20));
    }
    
    public XCN getOrderByCode()
    {
        return new XCN( getField(21));
    }
    
    public EI getFillerOrderNumber()
    {
        return new EI( getField(23));
    }
    
    public XCN getEnteredByCode()
    {
        return new XCN( getField(24));
    }
    
    public CE getProcedureCode()
    {
        return new CE( getField(25));
    }
    
    public CE getProcedureCodeModifier()
    {
        return new CE( getField(26));
    }
    
    /**
     * Turns the int into its decimal text by string concatenation before encoding it into field 1,
     * so 7 becomes "7" and -3 becomes "-3".
     */
    public void setID( int id)
    {
        setField( 1, encodeString( "" + id, delimiters));
    }

    public void setTransactionID( String id)
    {
        setField( 2, encodeString( id, delimiters));
    }
    
    public void setTransactionBatchID( String id)
    {
        setField( 3, encodeString( id, delimiters));
    }
    
    /**
     * Both transaction dates are wrapped in a new TS, into fields 4 and 5.
     */
    public void setTransactionDate( Date date)
    {
        setField( 4, new TS( date));
    }
    
    public void setTransactionPostingDate( Date date)
    {
        setField( 5, new TS( date));
    }
    
    public void setTransactionType(String value)
    {
        setField( 6, encodeString( value, delimiters));
    }
    
    public void setTransactionCode( CE value)
    {
        setField( 7, value);
    }
    
    public void setTransactionDescription(String value)
    {
        setField( 8, encodeString( value, delimiters));
    }
    
    public void setTransactionQuantity(String value)
    {
        setField( 10, encodeString( value, delimiters));
    }
    
    public void setTransactionAmountUnit(String value)
    {
        setField( 12, encodeString( value, delimiters));
    }
    
    public void setAssignedPatientLocation(PL patLocation)
    {
        setField( 16, patLocation);
    }
    
    /**
     * Three overloads fill field 20 from a raw string, a person or a ready XCN. Each one replaces
     * the field rather than appending like addPerformedByCode.
     */
    public void setPerformedByCode(String value)
    {
        setField( 20, encodeString( value, delimiters));
    }
    
    public void setPerformedByCode(MPerson person)
    {
        setField( 20, new XCN( person));
    }
    
    public void setPerformedByCode(XCN facility)
    {
        setField( 20, facility);
    }
    
    /**
     * The ordered-by setters write field 21, which getOrderByCode reads back as an XCN.
     */
    public void setOrderedByCode(String value)
    {
        setField( 21, encodeString( value, delimiters));
    }
    
    public void setOrderedByCode(MPerson doctor)
    {
        setField( 21, new XCN( doctor));
    }
    
    /**
     * Field 23 takes either an encoded string or an EI object, and getFillerOrderNumber reads it
     * back as an EI.
     */
    public void setFillerOrderNumber(String value)
    {
        setField( 23, encodeString( value, delimiters));
    }    
    
    public void setFillerOrderNumber(EI fillerOrderNumber)
    {
        setField( 23, fillerOrderNumber);
    }
    
    /**
     * The entered-by value in field 24 comes either from a person converted into an XCN or from a
     * given XCN.
     */
    public void setEnteredByCode(MPerson value)
    {
        setField( 24, new XCN( value));
    }    
    
    public void setEnteredByCode(XCN value)
    {
        setField( 24, value);
    }
    
    public void setProcedureCode(CE procedureCode)
    {
        setField( 25, procedureCode);
    }
    
    public void setProcedureCodeModifier(CE procedureCodeModifier)
    {
        setField( 26, procedureCodeModifier);
    }
    
    public void setPaymentReferenceID(CX value)
    {
        setField( 30, value);
    }    

    /**
     * Maps positions 1 to 31 to identifier numbers only. Positions 1 to 15 run from 355 upward by
     * one, and the later positions use scattered numbers such as 133 for 16 and 217 for 23. Any
     * other position yields null.
     */
    protected FieldId getFieldId(int indexOfField)
    {
        switch (indexOfField)
        {
            case 1: return new FieldId( 355);
            case 2: return new FieldId( 356);
            case 3: return new FieldId( 357);
            case 4: return new FieldId( 358);
            case 5: return new FieldId( 359);
            case 6: return new FieldId( 360);
            case 7: return new FieldId( 361);
            case 8: return new FieldId( 362);
            case 9: return new FieldId( 363);
            case 10: return new FieldId( 364);
            case 11: return new FieldId( 365);
            case 12: return new FieldId( 366);
            case 13: return new FieldId( 367);
            case 14: return new FieldId( 368);
            case 15: return new FieldId( 369);
            case 16: return new FieldId( 133);
            case 17: return new FieldId( 370);
            case 18: return new FieldId( 148);
            case 19: return new FieldId( 371);
            case 20: return new FieldId( 372);
            case 21: return new FieldId( 373);
            case 22: return new FieldId( 374);
            case 23: return new FieldId( 217);
            case 24: return new FieldId( 765);
            case 25: return new FieldId( 393);
            case 26: return new FieldId( 1316);
            case 27: return new FieldId( 1310);
            case 28: return new FieldId( 1646);
            case 29: return new FieldId( 1845);
            case 30: return new FieldId( 1846);
            case 31: return new FieldId( 1847);
        }
        return null;
    }
}
