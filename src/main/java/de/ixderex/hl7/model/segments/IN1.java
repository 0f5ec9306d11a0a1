/*
 * Models an "IN1" segment. Getters wrap stored fields in new typed objects, setters fill them from
 * strings, dates, persons or typed objects, and getFieldId gives identifiers for positions 1 to 49
 * without type classes. Field 3 can hold several repetitions: addInsuranceCompanyID appends one
 * and setInsuranceCompanyID replaces the field. One getter reads the field as a whole, the other
 * reads a single repetition by index.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.RepeatableField;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XAD;
import de.ixderex.hl7.model.segments.fields.datatypes.XON;
import de.ixderex.hl7.model.segments.fields.datatypes.XPN;

import java.util.Date;

public class IN1 extends Segment
{
    public IN1()
    {
        super( "IN1");
    }
    
    public IN1( Segment in1)
    {
        super( in1);
    }
    
    /**
     * Appends to the repetitions of field 3 through getRepetition rather than replacing the field.
     */
    public void addInsuranceCompanyID(CX cx)
    {
        RepeatableField field = getRepetition( 3);
        field.addRepetitionField( cx);
    }    
    
    public SI getID()
    {
        return new SI( getField(1));
    }
    
    public CE getInsurancePlanID()
    {
        return new CE( getField(2));
    }
    
    /**
     * Reads field 3 through getField. The indexed overload below reaches a single repetition.
     */
    public CX getInsuranceCompanyID()
    {
        return new CX( getField(3));
    }
    
    /**
     * Reads one repetition of field 3 by index. The index base and the result for an index past
     * the last repetition depend on getRepetitionField.
     */
    public CX getInsuranceCompanyID(int index)
    {
        return new CX( getRepetition(3).getRepetitionField( index));
    }
    
    public XON getInsuranceCompanyName()
    {
        return new XON( getField(4));
    }
    
    public XAD getInsuranceCompanyAddress()
    {
        return new XAD( getField(5));
    }
    
    public ST getGroupNumber()
    {
        return new ST( getField(8));
    }
    
    public XON getGroupName()
    {
        return new XON( getField(9));
    }
    
    public TS getPlanExpirationDate()
    {
        return new TS( getField(13));
    }
    
    public IS getPlanType()
    {
        return new IS( getField(15));
    }
    
    public XPN getNameOfInsured()
    {
        return new XPN( getField(16));
    }
    
    public TS getInsuredsDateOfBirth()
    {
        return new TS( getField(18));
    }
    
    public XAD getInsuredsAddress()
    {
        return new XAD( getField(19));
    }
    
    public TS getVerificationDateTime()
    {
        return new TS( getField(29));
    }
    
    public IS getCompanyPlanCode()
    {
        return new IS( getField(35));
    }
    
    public CX getInsuredsIDNumber()
    {
        return new CX( getField(49));
    }
    
    /**
     * Field 1 can be set from an int, wrapped in a new SI, or from a ready SI. This int form
     * declares Exception.
     */
    public void setID(int id) throws Exception
    {
        setField( 1, new SI( id));
    }
    
    public void setID(SI si)
    {
        setField( 1, si);
    }

    /**
     * The string overload builds a CE from the text instead of running it through encodeString, as
     * the group number and group name setters do.
     */
    public void setInsurancePlanID(String stringToEncode)
    {
        setField( 2, new CE( stringToEncode));
    }
    
    public void setInsurancePlanID(CE ce)
    {
        setField( 2, ce);
    }
    
    public void setInsuranceCompanyID(CX cx)
    {
        setField( 3, cx);
    }
    
    public void setInsuranceCompanyName(XON xon)
    {
        setField( 4, xon);
    }
    
    public void setInsuranceCompanyAddress(XAD xad)
    {
        setField( 5, xad);
    }
    
    public void setGroupNumber(String stringToEncode)
    {
        setField( 8, encodeString( stringToEncode, delimiters)); 
    }
    
    /**
     * The name is stored as an encoded string, while getGroupName wraps field 9 as an XON.
     */
    public void setGroupName(String stringToEncode)
    {
        setField( 9, encodeString( stringToEncode, delimiters));
    }
    
    public void setPlanType(IS is)
    {
        setField( 15, is);
    }
    
    /**
     * The person is converted into an XPN for field 16. setInsuredsDateOfBirth likewise wraps its
     * date in a TS for field 18.
     */
    public void setNameOfInsured(MPerson mPerson)
    {
        setField( 16, new XPN( mPerson));
    }
    
    public void setInsuredsDateOfBirth(Date date)
    {
        setField( 18, new TS( date));
    }
    
    public void setInsuredsAddress(XAD xad)
    {
        setField( 19, xad);
    }
    
    public void setInsuredsIDNumber(CX cx)
    {
        setField( 49, cx);
    }

    /**
     * Each position 1 to 49 maps to an identifier number only. Most run from 426 upward by one per
     * position, up to 471 at 46. Position 2 uses 368, and 47 to 49 use 1227, 753 and 1230. Any
     * other position yields null.
     */
    protected FieldId getFieldId(int indexOfField)
    {
        switch (indexOfField)
        {
            case 1: return new FieldId( 426);
            case 2: return new FieldId( 368);
            case 3: return new FieldId( 428);
            case 4: return new FieldId( 429);
            case 5: return new FieldId( 430);
            case 6: return new FieldId( 431);
            case 7: return new FieldId( 432);
            case 8: return new FieldId( 433);
            case 9: return new FieldId( 434);
            case 10: return new FieldId( 435);
            case 11: return new FieldId( 436);
            case 12: return new FieldId( 437);
            case 13: return new FieldId( 438);
            case 14: return new FieldId( 439);
            case 15: return new FieldId( 440);
            case 16: return new FieldId( 441);
            case 17: return new FieldId( 442);
            case 18: return new FieldId( 443);
            case 19: return new FieldId( 444);
            case 20: return new FieldId( 445);
            case 21: return new FieldId( 446);
            case 22: return new FieldId( 447);
            case 23: return new FieldId( 448);
            case 24: return new FieldId( 449);
            case 25: return new FieldId( 450);
            case 26: return new FieldId( 451);
            case 27: return new FieldId( 452);
            case 28: return new FieldId( 453);
            case 29: return new FieldId( 454);
            case 30: return new FieldId( 455);
            case 31: return new FieldId( 456);
            case 32: return new FieldId( 457);
            case 33: return new FieldId( 458);
            case 34: return new FieldId( 459);
            case 35: return new FieldId( 460);
            case 36: return new FieldId( 461);
            case 37: return new FieldId( 462);
            case 38: return new FieldId( 463);
            case 39: return new FieldId( 464);
            case 40: return new FieldId( 465);
            case 41: return new FieldId( 466);
            case 42: return new FieldId( 467);
            case 43: return new FieldId( 468);
            case 44: return new FieldId( 469);
            case 45: return new FieldId( 470);
            case 46: return new FieldId( 471);
            case 47: return new FieldId( 1227);
            case 48: return new FieldId( 753);
            case 49: return new FieldId( 1230);
        }
        return null;
    }
}
