/*
 * Models an "EVN" segment. Getters wrap fields 2, 3, 5 and 6 in typed objects, setters fill fields
 * 1, 2, 5 and 6 from a string, dates or a person, and getFieldId describes positions 1 to 7.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.HD;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;

import java.util.Date;

public class EVN extends Segment
{
    public EVN( Segment value)
    {
        super(value);
    }
    
    public EVN()
    {
        super( "EVN");
    }
    
    public TS getDateTimeOfEvent()
    {
        return new TS( getField(2));
    }
    
    public TS getDateTimePlanned()
    {
        return new TS( getField(3));
    }
    
    public XCN getOperatorID()
    {
        return new XCN( getField(5));
    }
    
    public TS getEventOccured()
    {
        return new TS( getField(6));
    }
    
    /**
     * The code is stored through encodeString with the segment's delimiters rather than as a typed
     * object.
     */
    public void setEventTypeCode( String nostring)
    {
        setField( 1, encodeString( nostring, delimiters));
    }
    
    /**
     * The date is wrapped in a new TS before storing. setEventOccured fills field 6 the same way.
     */
    public void setDateTimeOfEvent( Date date)
    {
        setField( 2, new TS( date));
    }
    
    /**
     * The person is converted into an XCN for field 5, which getOperatorID reads back.
     */
    public void setOperatorId(MPerson person)
    {
        setField( 5, new XCN( person));
    }
    
    public void setEventOccured(Date date)
    {
        setField( 6, new TS( date));
    }    
    
    /**
     * Positions 1 to 7 each map to an identifier and a type class. Any other position yields null.
     */
    protected FieldId getFieldId( int indexOfField)
    {
        switch (indexOfField)
        {
            case 1: return new FieldId( 99, TS.class);
            case 2: return new FieldId( 100, TS.class);
            case 3: return new FieldId( 101, TS.class);
            case 4: return new FieldId( 102, IS.class);
            case 5: return new FieldId( 103, XCN.class);
            case 6: return new FieldId( 1278, TS.class);
            case 7: return new FieldId( 1534, HD.class);
        }
        return null;
    }
}
