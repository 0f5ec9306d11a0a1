package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;
import de.ixderex.hl7.model.segments.fields.datatypes.XPN;

/**
 * HL7-Segment IN2
 * 
 */
public class IN2 extends Segment {

	/**
	 * Constructs a new empty IN2-Segment.
	 * 
	 */
	public IN2() {
		// The segment name passed here is the only thing that makes this an IN2 segment; the field
		// layout comes from getFieldId below.
		super("IN2");
	}
	
	/**
	 * Constructs a new IN2-Segment using the specified segment as raw content. 
	 * @param segment
	 */
	public IN2(Segment segment) {
		super(segment);
	}

	/**
	 * IN2-1: Insured's Employee ID - CX (0 .. 1)
	 * @return IN2-1 as CX
	 */
	public CX getInsuredsEmployeeId() {
		// Each getter builds a new wrapper around the current raw field on every call, so a
		// changed field shows up on the next call.
		return new CX(getField(1));
	}

	/**
	 * IN2-2: Insured's Social Security Number - ST (0 .. 1)
	 * @return IN2-2 as ST
	 */
	public ST getInsuredsSocialSecurityNumber() {
		return new ST(getField(2));
	}

	/**
	 * IN2-3: Insured's Employer's Name and ID - XCN (0 .. 1)
	 * @return IN2-3 as XCN
	 */
	public XCN getInsuredsEmployersNameAndId() {
		return new XCN(getField(3));
	}

	/**
	 * IN2-4: Employer Information Data - IS (0 .. 1)
	 * @return IN2-4 as IS
	 */
	public IS getEmployerInformationData() {
		return new IS(getField(4));
	}

	/**
	 * IN2-5: Mail Claim Party - IS (0 .. *)
	 * @return IN2-5 as IS
	 */
	public IS getMailClaimParty() {
		return new IS(getField(5));
	}

	/**
	 * IN2-6: Medicare Health Ins Card Number - ST (0 .. 1)
	 * @return IN2-6 as ST
	 */
	public ST getMedicareHealthInsCardNumber() {
		return new ST(getField(6));
	}

	/**
	 * IN2-7: Medicaid Case Name - XPN (0 .. *)
	 * @return IN2-7 as XPN
	 */
	public XPN getMedicaidCaseName() {
		return new XPN(getField(7));
	}

	/**
	 * IN2-8: Medicaid Case Number - ST (0 .. 1)
	 * @return IN2-8 as ST
	 */
	public ST getMedicaidCaseNumber() {
		return new ST(getField(8));
	}

	/**
	 * IN2-9: Military Sponsor Name - XPN (0 .. *)
	 * @return IN2-9 as XPN
	 */
	public XPN getMilitarySponsorName() {
		return new XPN(getField(9));
	}

	/**
	 * IN2-10: Military ID Number - ST (0 .. 1)
	 * @return IN2-10 as ST
	 */
	public ST getMilitaryIdNumber() {
		return new ST(getField(10));
	}

	/**
	 * Sets the field <i>Insured's Employee ID</i> (IN2-1).
	 * @param value the value
	 */
	public void setInsuredsEmployeeId(CX value) {
		setField(1, value);
	}

	/**
	 * Sets the field <i>Insured's Social Security Number</i> (IN2-2).
	 * @param value the value
	 */
	public void setInsuredsSocialSecurityNumber(String value) {
		// String setters pass the text through encodeString with this segment's delimiters before
		// storing it. Typed setters such as setInsuredsEmployeeId hand their value to setField
		// unchanged.
		setField(2, encodeString(value, delimiters));
	}

	/**
	 * Sets the field <i>Insured's Employer's Name and ID</i> (IN2-3).
	 * @param value the value
	 */
	public void setInsuredsEmployersNameAndId(XCN value) {
		setField(3, value);
	}

	/**
	 * Sets the field <i>Employer Information Data</i> (IN2-4).
	 * @param value the value
	 */
	public void setEmployerInformationData(IS value) {
		setField(4, value);
	}

	/**
	 * Sets the field <i>Mail Claim Party</i> (IN2-5).
	 * @param value the value
	 */
	public void setMailClaimParty(IS value) {
		setField(5, value);
	}

	/**
	 * Sets the field <i>Medicare Health Ins Card Number</i> (IN2-6).
	 * @param value the value
	 */
	public void setMedicareHealthInsCardNumber(String value) {
		setField(6, encodeString(value, delimiters));
	}

	/**
	 * Sets the field <i>Medicaid Case Name</i> (IN2-7).
	 * @param value the value
	 */
	public void setMedicaidCaseName(XPN value) {
		setField(7, value);
	}

	/**
	 * Sets the field <i>Medicaid Case Number</i> (IN2-8).
	 * @param value the value
	 */
	public void setMedicaidCaseNumber(String value) {
		setField(8, encodeString(value, delimiters));
	}

	/**
	 * Sets the field <i>Military Sponsor Name</i> (IN2-9).
	 * @param value the value
	 */
	public void setMilitarySponsorName(XPN value) {
		setField(9, value);
	}

	/**
	 * Sets the field <i>Military ID Number</i> (IN2-10).
	 * @param value the value
	 */
	public void setMilitaryIdNumber(String value) {
		setField(10, encodeString(value, delimiters));
	}

	/**
	 * Returns the {@link FieldId} for a given field in this segment. 
	 * @param indexOfField the field's index, for example <i>1</i>
	 * @return the FieldId for the field
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Field indexes are 1-based, so IN2-1 is case 1. Only 1 to 10 are mapped; any other index
		// returns null. Unlike IPC, these FieldIds carry no datatype class.
		switch (indexOfField) {
		case 1 : return new FieldId(472);
		case 2 : return new FieldId(473);
		case 3 : return new FieldId(474);
		case 4 : return new FieldId(475);
		case 5 : return new FieldId(476);
		case 6 : return new FieldId(477);
		case 7 : return new FieldId(478);
		case 8 : return new FieldId(479);
		case 9 : return new FieldId(480);
		case 10 : return new FieldId(481);
		}
		return null;
	}
}
