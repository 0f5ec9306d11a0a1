package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;

/**
 * HL7-Segment IPC
 * 
 */
public class IPC extends Segment {

	/**
	 * Constructs a new empty IPC-Segment.
	 * 
	 */
	public IPC() {
		// The name must stay "IPC" so the segment matches the mapping in getFieldId.
		super("IPC");
	}
	
	/**
	 * Constructs a new IPC-Segment using the specified segment as raw content. 
	 * @param segment
	 */
	public IPC(Segment segment) {
		super(segment);
	}

	/**
	 * IPC-1: Accession Number - EI (1 .. 1)
	 * @return IPC-1 as EI
	 */
	public EI getAccessionNumber() {
		// IPC-1 is the only field marked 1 .. 1, but nothing in this class checks that it is set
		// before use.
		return new EI(getField(1));
	}

	/**
	 * IPC-2: Requested Procedure ID - EI (0 .. 1)
	 * @return IPC-2 as EI
	 */
	public EI getRequestedProcedureID() {
		return new EI(getField(2));
	}

	/**
	 * IPC-3: Study Instance UID - EI (0 .. 1)
	 * @return IPC-3 as EI
	 */
	public EI getStudyInstanceUID() {
		return new EI(getField(3));
	}

	/**
	 * IPC-4: Scheduled Process/Procedure Step ID - EI (0 .. 1)
	 * @return IPC-4 as EI
	 */
	public EI getScheduledProcessProcedureStepID() {
		return new EI(getField(4));
	}

	/**
	 * IPC-5: Modality - CE (0 .. 1)
	 * @return IPC-5 as CE
	 */
	public CE getModality() {
		return new CE(getField(5));
	}

	/**
	 * IPC-6: Action Item Protocol Code - CE (0 .. 1)
	 * @return IPC-6 as CE
	 */
	public CE getActionItemProtocolCode() {
		return new CE(getField(6));
	}

	/**
	 * IPC-7: Scheduled Station Name - EI (0 .. 1)
	 * @return IPC-7 as EI
	 */
	public EI getScheduledStationName() {
		return new EI(getField(7));
	}

	/**
	 * IPC-8: Scheduled Procedure Step Location - CE (0 .. 1)
	 * @return IPC-8 as CE
	 */
	public CE getScheduledProcedureStepLocation() {
		return new CE(getField(8));
	}

	/**
	 * IPC-9: Scheduled AE Title - ST (0 .. 1)
	 * @return IPC-9 as ST
	 */
	public ST getScheduledAETitle() {
		return new ST(getField(9));
	}

	/**
	 * Sets the field <i>Accession Number</i> (IPC-1).
	 * @param value the value
	 */
	public void setAccessionNumber(EI value) {
		setField(1, value);
	}

	/**
	 * Sets the field <i>Requested Procedure ID</i> (IPC-2).
	 * @param value the value
	 */
	public void setRequestedProcedureID(EI value) {
		setField(2, value);
	}

	/**
	 * Sets the field <i>Study Instance UID</i> (IPC-3).
	 * @param value the value
	 */
	public void setStudyInstanceUID(EI value) {
		setField(3, value);
	}

	/**
	 * Sets the field <i>Scheduled Process/Procedure Step ID</i> (IPC-4).
	 * @param value the value
	 */
	public void setScheduledProcessProcedureStepID(EI value) {
		setField(4, value);
	}

	/**
	 * Sets the field <i>Modality</i> (IPC-5).
	 * @param value the value
	 */
	public void setModality(CE value) {
		setField(5, value);
	}

	/**
	 * Sets the field <i>Action Item Protocol Code</i> (IPC-6).
	 * @param value the value
	 */
	public void setActionItemProtocolCode(CE value) {
		setField(6, value);
	}

	/**
	 * Sets the field <i>Scheduled Station Name</i> (IPC-7).
	 * @param value the value
	 */
	public void setScheduledStationName(EI value) {
		setField(7, value);
	}

	/**
	 * Sets the field <i>Scheduled Procedure Step Location</i> (IPC-8).
	 * @param value the value
	 */
	public void setScheduledProcedureStepLocation(CE value) {
		setField(8, value);
	}

	/**
	 * Sets the field <i>Scheduled AE Title</i> (IPC-9).
	 * @param value the value
	 */
	public void setScheduledAETitle(String value) {
		// IPC-9 is the only field here with a String setter, so it is the only one passed through
		// encodeString. All other setters store the typed value as given.
		setField(9, encodeString(value, delimiters));
	}

	/**
	 * Returns the {@link FieldId} for a given field in this segment. 
	 * @param indexOfField the field's index, for example <i>1</i>
	 * @return the FieldId for the field
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Each datatype class should match the type its getter wraps; for example, case 5 uses
		// CE.class to match getModality. Update both together. Indexes outside 1 to 9 return null.
		switch (indexOfField) {
		case 1 : return new FieldId(1330, EI.class);
		case 2 : return new FieldId(1658, EI.class);
		case 3 : return new FieldId(1659, EI.class);
		case 4 : return new FieldId(1660, EI.class);
		case 5 : return new FieldId(1661, CE.class);
		case 6 : return new FieldId(1662, CE.class);
		case 7 : return new FieldId(1663, EI.class);
		case 8 : return new FieldId(1664, CE.class);
		case 9 : return new FieldId(1665, ST.class);
		}
		return null;
	}
}
