package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.Message;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;

/**
 * HL7-Segment MSA
 * 
 */
public class MSA extends Segment {
	
	/**
	 * These are values for MSA.1, the acknowledgment code.
	 */
	public static final String APPLICATION_ACCEPT = "AA";
	public static final String APPLICATION_ERROR = "AE";
	public static final String APPLICATION_REJECT = "AR";
	
	/**
	 * Erzeugt das MSA-Segment als Wrapper für das übergebene Segment.
	 * @param msa
	 */
	public MSA(Segment msa) {
		super(msa);
	}

	/**
	 * Erzeugt ein neues leeres MSA-Segment.
	 */
	public MSA() {
		super("MSA");
	}
	
	/**
	 * Links this acknowledgement to msg by copying msg's MSH.10 into MSA.2. ackCode is stored as
	 * given; the constants above cover accept, error and reject.
	 */
	public MSA(String ackCode, Message msg) throws Exception {
		super("MSA");
		this.setAcknowledgementCode(ackCode);
		this.setMessageControlID(msg.getMSH().getMessageControlID().toEncodedString());
	}

	/**
	 * Gibt den Accept-Code in lesbarer Form zurück, beispielsweise
	 * 'Application Accept' für AA.
	 * @return the readable accept code
	 */
	public String getAcknowledgmentCodeLong() {
		// The decoded value is compared with equals, so the match is case-sensitive: "aa" counts
		// as unknown. Codes outside the six listed return a message instead of throwing.
		if (this.getAcknowledgementCode().toDecodedString().equals("AA"))
				return "Application Accept";
		else if (this.getAcknowledgementCode().toDecodedString().equals("AE"))
				return "Application Error";
		else if (this.getAcknowledgementCode().toDecodedString().equals("AR"))
				return "Application Reject";
		else if (this.getAcknowledgementCode().toDecodedString().equals("CA"))
				return "Application Commit Accept";
		else if (this.getAcknowledgementCode().toDecodedString().equals("CE"))
				return "Application Commit Error";
		else if (this.getAcknowledgementCode().toDecodedString().equals("CR"))
				return "Application Commit Reject";
		return "Acknowledgment code '" + this.getAcknowledgementCode() + "' unknown.";
	}
	
	/**
	 * MSA.1 (Acknowledgment Code)
	 * @return MSA.1 as ID
	 */
	public ID getAcknowledgementCode() {
		return new ID(getField(1));
	}

	/**
	 * MSA.2 (Message Control ID)
	 * @return MSA.2 as ST
	 */
	public ST getMessageControlID() {
		return new ST(getField(2));
	}

	/**
	 * MSA.3 (Text Message)
	 * @return MSA.3 as ST
	 */
	public ST getTextMessage() {
		return new ST(getField(3));
	}

	/**
	 * MSA.6 (Error Condition)
	 * @return MSA.6 as CE
	 */
	public CE getErrorCondition() {
		return new CE(getField(6));
	}
	
	/**
	 * Setzt das Feld <i>Acknowledgment Code</i> (MSA.1).
	 * @param value der Wert
	 */
	public void setAcknowledgementCode(String value) {
		setField(1, encodeString(value, delimiters));
	}
	
	/**
	 * Setzt das Feld <i>Message Control ID</i> (MSA.2).
	 * @param value der Wert
	 */
	public void setMessageControlID(String value) {
		setField(2, encodeString(value, delimiters));
	}

	/**
	 * Setzt das Feld <i>Text Message</i> (MSA.3).
	 * @param value der Wert
	 */
	public void setTextMessage(String value) {
		setField(3, encodeString(value, delimiters));
	}

	/**
	 * Setzt das Feld <i>Error Condition</i> (MSA.6).
	 * @param value der Wert
	 */
	public void setErrorCondition(String value) {
		setField(6, encodeString(value, delimiters));
	}
	
	/**
	 * The CE overload stores the value without encoding; the String overload above encodes it.
	 */
	public void setErrorCondition(CE value) {
		setField(6, value);
	}

	/**
	 * Returns the {@link FieldId} for a given field in this segment. 
	 * @param indexOfField the field's index, for example <i>1</i>
	 * @return the FieldId for the field
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Indexes 4 and 5 have no accessors in this class, and index 5 carries no datatype class.
		// MSA.2 uses FieldId number 10, the same as MSH.10, the field it echoes.
		switch (indexOfField) {
		case 1: return new FieldId(18, ID.class);
		case 2: return new FieldId(10, ST.class);
		case 3: return new FieldId(20, ST.class);
		case 4: return new FieldId(21, NM.class);
		case 5: return new FieldId(22);
		case 6: return new FieldId(23, CE.class);
		}
		return null;
	}
}
