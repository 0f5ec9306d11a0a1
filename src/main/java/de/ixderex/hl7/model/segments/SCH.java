/*
 * Gives an SCH segment a getter and a setter for each of fields 1 to 27. Each getter wraps its
 * field in a new datatype object, and each setter stores a prebuilt datatype object. No setter
 * takes a String, so callers must construct the wrapper first. getFieldId lists a numeric id for
 * every position from 1 to 27 but no datatype class.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.PL;
import de.ixderex.hl7.model.segments.fields.datatypes.TQ;
import de.ixderex.hl7.model.segments.fields.datatypes.XAD;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;
import de.ixderex.hl7.model.segments.fields.datatypes.XTN;

public class SCH extends Segment {

    /**
     * The no-argument constructor starts an empty segment named SCH; the other treats an existing
     * segment as SCH.
     */
    public SCH() {super("SCH"); }
	public SCH(Segment wrap) {super(wrap); }

    /**
     * Getters run in field order; each call builds a fresh wrapper, so reading twice gives two
     * distinct objects made from the same field.
     */
    public EI getPlacerAppointmentId() {return new EI (getField(1)); }
    public EI getFillerAppointmentId() {return new EI (getField(2)); }
    public NM getOccurrenceNumber() {return new NM (getField(3)); }
    public EI getPlacerGroupNumber() {return new EI (getField(4)); }
    public CE getScheduleId() {return new CE (getField(5)); }
    public CE getEventReason() {return new CE (getField(6)); }
    public CE getAppointmentReason() {return new CE (getField(7)); }
    public CE getAppointmentType() {return new CE (getField(8)); }
    /**
     * Duration is split: the number sits in field 9 as NM and its units in field 10 as CE.
     */
    public NM getAppointmentDuration() {return new NM (getField(9)); }
    public CE getAppointmentDurationUnits() {return new CE (getField(10)); }
    /**
     * Timing, phone and address fields use TQ, XTN and XAD wrappers, which no other segment in
     * this package section uses.
     */
    public TQ getAppointmentTimingQuantity() {return new TQ (getField(11)); }
    /**
     * Contact details come in groups: placer in 12 to 15, filler in 16 to 19, and entered-by in 20
     * to 22. Each group holds person, phone, address and location, except that entered-by has no
     * address.
     */
    public XCN getPlacerContactPerson() {return new XCN (getField(12)); }
    public XTN getPlacerContactPhone() {return new XTN (getField(13)); }
    public XAD getPlacerContactAddress() {return new XAD (getField(14)); }
    public PL getPlacerContactLocation() {return new PL (getField(15)); }
    public XCN getFillerContactPerson() {return new XCN (getField(16)); }
    public XTN getFillerContactPhoneNumber() {return new XTN (getField(17)); }
    public XAD getFillerContactAddress() {return new XAD (getField(18)); }
    public PL getFillerContactLocation() {return new PL (getField(19)); }
    public XCN getEnteredByPerson() {return new XCN (getField(20)); }
    public XTN getEnteredByPhoneNumber() {return new XTN (getField(21)); }
    public PL getEnteredByLocation() {return new PL (getField(22)); }
    public EI getParentPlacerAppointment() {return new EI (getField(23)); }
    public EI getParentFillerAppointment() {return new EI (getField(24)); }
    public CE getFillerStatusCode() {return new CE (getField(25)); }
    public EI getPlacerOrderNumber() {return new EI (getField(26)); }
    public EI getFillerOrderNumber() {return new EI (getField(27)); }

    /**
     * Setters mirror the getters position by position. Both setAppointmentDuration overloads
     * exist: the NM one writes field 9 and the CE one writes field 10, so the argument type
     * decides which field changes.
     */
    public void setPlacerAppointmentId(EI value) {setField( 1,value);}
    public void setFillerAppointmentId(EI value) {setField( 2,value);}
    public void setOccurrenceNumber(NM value) {setField( 3,value);}
    public void setPlacerGroupNumber(EI value) {setField( 4,value);}
    public void setScheduleId(CE value) {setField( 5,value);}
    public void setEventReason(CE value) {setField( 6,value);}
    public void setAppointmentReason(CE value) {setField( 7,value);}
    public void setAppointmentType(CE value) {setField( 8,value);}
    public void setAppointmentDuration(NM value) {setField( 9,value);}
    public void setAppointmentDuration(CE value) {setField( 10,value);}
    public void setAppointmentTimingQuantity(TQ value) {setField( 11,value);}
    public void setPlacerContactPerson(XCN value) {setField( 12,value);}
    public void setPlacerContactPhone(XTN value) {setField( 13,value);}
    public void setPlacerContactAddress(XAD value) {setField( 14,value);}
    /**
     * Writes field 15, the position that getPlacerContactLocation reads.
     */
    public void sePlacerContactLocationt(PL value) {setField( 15,value);}
    public void setFillerContactPerson(XCN value) {setField( 16,value);}
    public void setFillerContactPhoneNumber(XTN value) {setField( 17,value);}
    public void setFillerContactAddress(XAD value) {setField( 18,value);}
    public void setFillerContactLocation(PL value) {setField( 19,value);}
    public void setEnteredByPerson(XCN value) {setField( 20,value);}
    public void setEnteredByPhoneNumber(XTN value) {setField( 21,value);}
    public void setEnteredByLocation(PL value) {setField( 22,value);}
    public void setParentPlacerAppointment(EI value) {setField( 23,value);}
    public void setParentFillerAppointment(EI value) {setField( 24,value);}
    public void setFillerStatusCode(CE value) {setField( 25,value);}
    public void setPlacerOrderNumber(EI value) {setField( 26,value);}
    public void setFillerOrderNumber(EI value) {setField( 27,value);}

    @Override
	protected FieldId getFieldId(int indexOfField) {
		switch(indexOfField){
        // Ids mostly rise from 860 but not evenly: for example, position 7 gives 883 and position
        // 11 gives 884. Positions 5, 26 and 27 use 218, 216 and 217.
        case  1: return(new FieldId( 860   ));
        case  2: return(new FieldId( 861   ));
        case  3: return(new FieldId( 862   ));
        case  4: return(new FieldId( 863   ));
        case  5: return(new FieldId( 218   ));
        case  6: return(new FieldId( 864   ));
        case  7: return(new FieldId( 883   ));
        case  8: return(new FieldId( 867   ));
        case  9: return(new FieldId( 868   ));
        case 10: return(new FieldId( 869   ));
        case 11: return(new FieldId( 884   ));
        case 12: return(new FieldId( 874   ));
        case 13: return(new FieldId( 875   ));
        case 14: return(new FieldId( 876   ));
        case 15: return(new FieldId( 877   ));
        case 16: return(new FieldId( 885   ));
        case 17: return(new FieldId( 886   ));
        case 18: return(new FieldId( 887   ));
        case 19: return(new FieldId( 888   ));
        case 20: return(new FieldId( 878   ));
        case 21: return(new FieldId( 879   ));
        case 22: return(new FieldId( 880   ));
        case 23: return(new FieldId( 881   ));
        case 24: return(new FieldId( 882   ));
        case 25: return(new FieldId( 889   ));
        case 26: return(new FieldId( 216   ));
        case 27: return(new FieldId( 217  ));
		}
        // Any position outside 1 to 27 reaches this line and yields null.
        return null;
	}

}
