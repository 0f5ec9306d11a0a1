/*
 * Models an HL7 PR1 (procedures) segment on top of Segment, in the same style as the other segment
 * classes. Getters wrap the value at a fixed position in a datatype object. Setters store either a
 * datatype object or an encoded string at that position, often with one overload for each.
 * getFieldId maps positions 1 to 20 to an id number and datatype class.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;

import java.util.Date;

public class PR1 extends Segment {
	/**
	 * Creates an empty segment named PR1 for building outgoing data.
	 */
	public PR1() {
		super("PR1");
	}

	/**
	 * Field 1 holds the sequence number as SI; setID writes it.
	 */
	public SI getID() {
		return new SI(getField(1));
	}

	public CE getProcedureCode() {
		return new CE(getField(3));
	}

	public TS getProcedureDateTime() {
		return new TS(getField(5));
	}

	public IS getProcedureFunctionalType() {
		return new IS(getField(6));
	}

	public EI getProcedureIdentifier() {
		return new EI(getField(19));
	}

	public ID getProcedureActionCode() {
		return new ID(getField(20));
	}

	/**
	 * Declares Exception, so every caller must catch or rethrow it. The int is wrapped in SI
	 * before being stored at position 1.
	 */
	public void setID(int value) throws Exception {
		setField(1, new SI(value));
	}

	/**
	 * The coding method at field 2 can be written but has no getter in this class.
	 */
	public void setProcedureCodingMethod(IS value) {
		setField(2, value);
	}

	public void setProcedureCodingMethod(String value) {
		setField(2, encodeString(value, delimiters));
	}

	public void setProcedureCode(CE value) {
		setField(3, value);
	}

	public void setProcedureDescription(ST value) {
		setField(4, value);
	}

	public void setProcedureDescription(String value) {
		setField(4, encodeString(value, delimiters));
	}

	public void setProcedureDateTime(Date date) {
		setField(5, new TS(date));
	}

	public void setProcedureFunctionalType(IS value) {
		setField(6, value);
	}

	public void setProcedureFunctionalType(String value) {
		setField(6, encodeString(value, delimiters));
	}

	public void setProcedureMinutes(NM value) {
		setField(7, value);
	}

	/**
	 * Writes the number in decimal via Long.toString and encodeString, so 45 becomes "45". The NM
	 * overload stores a prepared object instead.
	 */
	public void setProcedureMinutes(long value) {
		setField(7, encodeString(Long.toString(value), delimiters));
	}

	public void setProcedurePractitioner(XCN value) {
		setField(12, value);
	}

	public void setProcedurePractitioner(MPerson value) {
		setField(12, new XCN(value));
	}

	/**
	 * Uses the same conversion for priority, so 2 becomes "2" in field 14, which getFieldId types
	 * as ID.
	 */
	public void setProcedurePriority(int value) {
		setField(14, encodeString(Integer.toString(value), delimiters));
	}

	public void setProcedurePriority(ID value) {
		setField(14, value);
	}

	public void setProcedureCodeModifier(CE value) {
		setField(16, value);
	}

	/**
	 * Unlike the other String setters, this one builds a CE from the text instead of calling
	 * encodeString, so how the text is split or escaped is up to the CE constructor.
	 */
	public void setProcedureCodeModifier(String value) {
		setField(16, new CE(value));
	}

	public void setProcedureIdentifier(EI value) {
		setField(19, value);
	}

	public void setProcedureActionCode(ID value) {
		setField(20, value);
	}

	public void setProcedureActionCode(String value) {
		setField(20, encodeString(value, delimiters));
	}

	/**
	 * Every position from 1 to 20 has a case; any other index returns null.
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		switch (indexOfField) {
			case 1:
				return new FieldId(391, SI.class);
			case 2:
				return new FieldId(392, IS.class);
			case 3:
				return new FieldId(393, CE.class);
			case 4:
				return new FieldId(394, ST.class);
			case 5:
				return new FieldId(395, TS.class);
			case 6:
				return new FieldId(396, IS.class);
			case 7:
				return new FieldId(397, NM.class);
			case 8:
				return new FieldId(398, XCN.class);
			case 9:
				return new FieldId(399, IS.class);
			case 10:
				return new FieldId(400, NM.class);
			case 11:
				return new FieldId(401, XCN.class);
			case 12:
				return new FieldId(402, XCN.class);
			case 13:
				return new FieldId(403, CE.class);
			case 14:
				return new FieldId(404, ID.class);
			case 15:
				return new FieldId(772, CE.class);
			case 16:
				return new FieldId(1316, CE.class);
			case 17:
				return new FieldId(1501, IS.class);
			case 18:
				return new FieldId(1502, CE.class);
			case 19:
				return new FieldId(1848, EI.class);
			case 20:
				return new FieldId(1849, ID.class);
			default:
				return null;
		}
	}
}
