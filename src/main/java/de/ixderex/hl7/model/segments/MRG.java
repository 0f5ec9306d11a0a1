package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;
import de.ixderex.hl7.model.segments.fields.datatypes.XPN;

/**
 * HL7-Segment MRG
 * 
 */
public class MRG extends Segment {

	/**
	 * Wraps an existing segment's raw content; no fields are changed.
	 */
	public MRG(Segment segment) {
		super(segment);
	}

	public MRG() {
		super("MRG");
	}

	/**
	 * MRG.1 and MRG.2 are read as CX, which matches the CX.class mapped for indexes 1 and 2.
	 */
	public CX getPriorPIDint() {
		return new CX(getField(1));
	}

	public CX getPriorAltPID() {
		return new CX(getField(2));
	}

	/**
	 * MRG.3 (Prior Account Number)
	 * 
	 * @return MRG.3 as CX
	 */
	public CX getPriorAccountNumber() {
		return new CX(getField(3));
	}

	/**
	 * MRG.4 (Prior Patient ID - External)
	 * 
	 * @return MRG.4 as CX
	 */
	public CX getPriorPIDext() {
		return new CX(getField(4));
	}

	/**
	 * MRG.5 (Prior Visit Number)
	 * 
	 * @return MRG.5 as CX
	 */
	public CX getPriorVisit() {
		return new CX(getField(5));
	}

	/**
	 * MRG.7 (Prior Patient Name)
	 * 
	 * @return MRG.7 as XPN
	 */
	public XPN getPriorPatName() {
		// MRG.6 has no getter or setter here, so this reads field 7, not 6.
		return new XPN(getField(7));
	}

	/**
	 * Sets the field <i>Prior PID - Internal</i> (MRG.1).
	 * 
	 * @param value
	 *            the value
	 */
	public void setPriorPIDint(String value) {
		// There are two overloads for MRG.1. The String one is encoded with the delimiters; the CX
		// one is stored as given.
		setField(1, encodeString(value, delimiters));
	}

	/**
	 * Sets the field <i>Prior PID - Internal</i> (MRG.1).
	 * 
	 * @param value
	 *            the value
	 */
	public void setPriorPIDint(CX value) {
		setField(1, value);
	}

	/**
	 * Sets the field <i>Prior Alternate Patient ID</i> (MRG.2).
	 * 
	 * @param value
	 *            the value
	 */
	public void setPriorAltPID(String value) {
		setField(2, encodeString(value, delimiters));
	}

	/**
	 * Sets the field <i>Prior Account Number</i> (MRG.3).
	 * 
	 * @param value
	 *            the value
	 */
	public void setPriorAccountNumber(String value) {
		setField(3, encodeString(value, delimiters));
	}

	/**
	 * Sets the field <i>Prior Patient ID - External</i> (MRG.4).
	 * 
	 * @param value
	 *            the value
	 */
	public void setPriorPIDext(String value) {
		setField(4, encodeString(value, delimiters));
	}

	/**
	 * Sets the field <i>Prior Patient ID - External</i> (MRG.4).
	 * 
	 * @param value
	 *            the value
	 */
	public void setPriorPIDext(CX value) {
		setField(4, value);
	}

	/**
	 * Sets the field <i>Prior Visit Number</i> (MRG.5).
	 * 
	 * @param value
	 *            the value
	 */
	public void setPriorVisit(String value) {
		setField(5, encodeString(value, delimiters));
	}

	/**
	 * Sets the field <i>Prior Patient Name</i> (MRG.7).
	 * 
	 * @param value
	 *            the value
	 */
	public void setPriorPatName(XPN value) {
		setField(7, value);
	}

	/**
	 * Returns the {@link FieldId} for a given field in this segment.
	 * 
	 * @param indexOfField
	 *            the field's index, for example <i>1</i>
	 * @return the FieldId for the field
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Case 6 is the only mapping here without a datatype class. Indexes above 7 return null.
		switch (indexOfField) {
		case 1:
			return new FieldId(211, CX.class);
		case 2:
			return new FieldId(212, CX.class);
		case 3:
			return new FieldId(213, CX.class);
		case 4:
			return new FieldId(214, CX.class);
		case 5:
			return new FieldId(1279, CX.class);
		case 6:
			return new FieldId(1280);
		case 7:
			return new FieldId(1281, XPN.class);
		}
		return null;
	}
}
