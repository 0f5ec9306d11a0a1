/*
 * Models a "GT1" segment whose set ID sits in field 1 and guarantor name in field 3. The name can
 * be filled from a person or a ready XPN.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.XPN;

public class GT1 extends Segment
{
    public GT1()
    {
        super( "GT1");
    }
    
    public GT1( Segment value)
    {
        super( value);
    }
    
    public SI getID()
    {
        return new SI( getField(1));
    }
        
    public XPN getGuarantorName()
    {
        return new XPN( getField(3));
    }
    
    /**
     * Declares Exception, so callers must catch or rethrow it.
     */
    public void setID(int id) throws Exception
    {
        setField( 1, new SI( id));
    }
    
    public void setGuarantorName(MPerson mPerson)
    {
        setField( 3, new XPN( mPerson));
    }
    
    public void setGuarantorName(XPN xpn)
    {
        setField( 3, xpn);
    }
}
