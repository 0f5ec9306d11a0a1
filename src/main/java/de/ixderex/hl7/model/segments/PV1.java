/*
 * Gives a typed view of a PV1 segment. Each getter wraps the raw field at a fixed position in a
 * datatype object. Each setter stores either a prebuilt datatype object or a string that
 * encodeString encodes against the segment's delimiters. Domain objects (MPhysician, MPerson,
 * Date) are converted to XCN or TS before they are stored. getFieldId gives the numeric id, and
 * where known the datatype class, for positions 1 to 51, and null for any other position.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPerson;
import de.ixderex.his.MPhysician;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.PL;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;

import java.util.Date;

/**
 * PV1 - Patient Visit Segment
 *
 */
public class PV1 extends Segment {

	/**
	 * Treats an already built Segment as PV1, so the typed accessors below apply to its fields.
	 */
	public PV1(Segment wrap) {
		super(wrap);
	}
	/**
	 * Starts an empty segment named PV1.
	 */
	public PV1() {
		super("PV1");
	}

	/**
	 * Each getter creates a new wrapper on every call. Its position must agree with the matching
	 * case in getFieldId: for example, getAdmitDateTime reads 44, which getFieldId types as TS.
	 */
	public SI getSetId() { return new SI(getField(1));}
	public IS getPatientClass() { return new IS(getField(2));}
	public PL getAssignedPatientLocation() {
		PL r = new PL(getField(3));
		return r;
	}
	public IS getAdmissionType() { return new IS(getField(4));}
	public CX getPreadmitNumber() {
		CX r = new CX(getField(5));
		return r;
	}
	public PL getPriorPatientLocation() { return new PL(getField(6));}
	public XCN getAttendingDoctor() { return new XCN(getField(7));}
	public XCN getReferringDoctor() { return new XCN(getField(8));}
	public XCN getConsultingDoctor() { return new XCN(getField(9));}
	public IS getHospitalService() { return new IS(getField(10));}
	/**
	 * Positions 11 to 14, 16, 18 and 20 have no getter, and getFieldId lists them without a
	 * datatype class.
	 */
	public IS getAmbulatoryStatus() { return new IS(getField(15));}
	public XCN getAdmittingDoctor() { return new XCN(getField(17));}
	public CX getVisitID() {
		CX r = new CX(getField(19));
		return r;
	}
	public IS getChargePriceIndicator() { return new IS(getField(21));}
	public IS getServicingFacility() { return new IS(getField(39));}
	public TS getAdmitDateTime() { return new TS(getField(44));}
	public TS getDischargeDateTime() { return new TS(getField(45));}
	public CX getAlternateVisitID() { return new CX(getField(50));}
	public IS getVisitIndicator() { return new IS(getField(51));}
	
	/**
	 * String setters run the value through encodeString with the current delimiters before handing
	 * it to setField.
	 */
	public void setSetId(String value) {
		setField(1, encodeString(value, delimiters));
	}
	public void setPatientClass(String value) {
		setField(2, encodeString(value, delimiters));
	}
	/**
	 * Typed setters pass the datatype object straight to setField without calling encodeString.
	 */
	public void setAssignedPatientLocation(PL value) {
		setField(3, value);
	}
	/**
	 * Two overloads write field 6: this one encodes plain text, and the next stores a prebuilt PL.
	 */
	public void setPriorPatientLocation(String value) {
		setField(6, encodeString(value, delimiters));
	}
	public void setPriorPatientLocation(PL value) {
		setField(6, value);
	}
	/**
	 * Builds the XCN from the physician object; the XCN overload accepts a prebuilt name instead.
	 */
	public void setAttendingDoctor(MPhysician phy) {
		setField(7, new XCN(phy));
	}
	public void setAttendingDoctor(XCN value) {
		setField(7, value);
	}
	public void setReferringDoctor(XCN value) {
		setField(8, value);
	}
	/**
	 * Unlike the other doctor setters, this one accepts any MPerson rather than an MPhysician.
	 */
	public void setReferringDoctor(MPerson value) {
		setField(8, new XCN(value));
	}
	public void setConsultingDoctor(MPhysician phy) {
		setField(9, new XCN(phy));
	}
	public void setConsultingDoctor(XCN value) {
		setField(9, value);
	}
	public void setHospitalService(String value) {
		setField(10, encodeString(value, delimiters));
	}
	public void setAmbulatoryStatus(String value) {
		setField(15, encodeString(value, delimiters));
	}
	public void setAdmittingDoctor(MPhysician phy) {
		setField(17, new XCN(phy));
	}
	public void setAdmittingDoctor(XCN value) {
		setField(17, value);
	}
	public void setVisitID(CX value) {
		setField(19, value);
	}
	public void setServicingFacility(IS value) {
		setField(39, value);
	}
	/**
	 * Field 43 has a setter but no getter and no datatype class in getFieldId, so it is only ever
	 * written as encoded text.
	 */
	public void setPriorTempLocation(String value) {
		setField(43, encodeString(value, delimiters));
	}
	/**
	 * The TS constructor converts the Date; discharge time uses the same conversion for field 45.
	 */
	public void setAdmitDateTime(Date date) {
		setField(44, new TS(date));
	}
	public void setDischargeDateTime(Date date) {
		setField(45, new TS(date));
	}
	public void setAlternateVisitID(CX value) {
		setField(50, value);
	}
	public void setVisitIndicator(String value) {
		setField(51, encodeString(value, delimiters));
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Positions 1 to 49 map to consecutive ids, with id = position + 130 (for example, 44
		// gives 174). Positions 50 and 51 break that pattern, and any position outside 1 to 51
		// yields null.
		switch (indexOfField) {
		case 1: return new FieldId(131, SI.class);
		case 2: return new FieldId(132, IS.class);
		case 3: return new FieldId(133, PL.class);
		case 4: return new FieldId(134, IS.class);
		case 5: return new FieldId(135, CX.class);
		case 6: return new FieldId(136, PL.class);
		case 7: return new FieldId(137, XCN.class);
		case 8: return new FieldId(138, XCN.class);
		case 9: return new FieldId(139, XCN.class);
		case 10: return new FieldId(140, IS.class);
		case 11: return new FieldId(141);
		case 12: return new FieldId(142);
		case 13: return new FieldId(143);
		case 14: return new FieldId(144);
		case 15: return new FieldId(145, IS.class);
		case 16: return new FieldId(146);
		case 17: return new FieldId(147, XCN.class);
		case 18: return new FieldId(148);
		case 19: return new FieldId(149, CX.class);
		case 20: return new FieldId(150);
		case 21: return new FieldId(151, IS.class);
		case 22: return new FieldId(152);
		case 23: return new FieldId(153);
		case 24: return new FieldId(154);
		case 25: return new FieldId(155);
		case 26: return new FieldId(156);
		case 27: return new FieldId(157);
		case 28: return new FieldId(158);
		case 29: return new FieldId(159);
		case 30: return new FieldId(160);
		case 31: return new FieldId(161);
		case 32: return new FieldId(162);
		case 33: return new FieldId(163);
		case 34: return new FieldId(164);
		case 35: return new FieldId(165);
		case 36: return new FieldId(166);
		case 37: return new FieldId(167);
		case 38: return new FieldId(168);
		case 39: return new FieldId(169, IS.class);
		case 40: return new FieldId(170);
		case 41: return new FieldId(171);
		case 42: return new FieldId(172);
		case 43: return new FieldId(173);
		case 44: return new FieldId(174, TS.class);
		case 45: return new FieldId(175, TS.class);
		case 46: return new FieldId(176);
		case 47: return new FieldId(177);
		case 48: return new FieldId(178);
		case 49: return new FieldId(179);
		case 50: return new FieldId(1226, CX.class);
		case 51: return new FieldId(1274, IS.class);
		default : return null;
		}
	}
    // shall be used in special case only: field type is not PL, but the value is a PL
    public void setAssignedPatientLocation(String value) {
        // Passes an untyped FieldId carrying the same id that getFieldId gives position 3, so the
        // text is encoded without reference to the PL class.
        setField(3, encodeString(value, delimiters, new FieldId(133), 1));
    }
    // shall be used in special case only: field type is not PL, but the value is a PL
    public void setPatientLocation(String value) {
        // Same encoding as the String overload of setAssignedPatientLocation; both write field 3.
        setField(3, encodeString(value, delimiters, new FieldId(133), 1));
    }
    /**
     * Plain-text alternative to setVisitID(CX); getVisitID still reads field 19 back as a CX.
     */
    public void setVisitID(String value) {
        setField(19, encodeString(value, delimiters));
    }

}
