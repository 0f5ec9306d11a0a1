package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.Delimiters;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.HD;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.MSG;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.PT;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.VID;

import java.util.Date;

/**
 * HL7-Segment MSH
 * 
 */
public class MSH extends Segment {
	
	/**
	 * Constructs a new MSH-Segment using the specified segment as raw content. 
	 * @param segment
	 */
	public MSH(Segment segment) {
		// Wrapping an existing segment does not call init, so its fields keep their own values and
		// get no defaults.
		super(segment);
	}
	
	/**
	 * Constructs a new empty MSH-Segment, setting fields 1 and 2 and date, processing ID, acceptAckType and appAckType. 
	 */
	public MSH() {
		super("MSH");
		// Defaults are applied only to MSH segments created here; see init for the values.
		init();
	}

	/**
	 * MSH.3 (Sending Application)
	 * @return MSH.3 as HD
	 */
	public HD getSendingApplication() {
		return new HD(getField(3));
	}

	/**
	 * MSH.4 (Sending Facility)
	 * @return MSH.4 as HD
	 */
	public HD getSendingFacility() {
		return new HD(getField(4));
	}
	
	/**
	 * MSH.5 (Receiving Application)
	 * @return MSH.5 as HD
	 */
	public HD getReceivingApplication() {
		return new HD(getField(5));
	}

	/**
	 * MSH.6 (Receiving Facility)
	 * @return MSH.6 as HD
	 */
	public HD getReceivingFacility() {
		return new HD(getField(6));
	}
	
	/**
	 * MSH.7 (Date/Time of Message)
	 * @return MSH.7 as TS
	 */
	public TS getDateTimeOfMessage() {
		return new TS(getField(7));
	}

	/**
	 * MSH.9 (Message Type)
	 * @return MSH.9 as MSG 
	 */
	public MSG getMessageType() {
		return new MSG(getField(9));
	}
	
	/**
	 * MSH.10 (Message Control ID)
	 * @return MSH.10 as ST
	 */
	public ST getMessageControlID() {
		return new ST(getField(10));
	}

	/**
	 * MSH.11 (Processing ID)
	 * @return MSH.11 as PT
	 */
	public PT getProcessID() {
		return new PT(getField(11));
	}
	
	/**
	 * MSH.12 (Version ID)
	 * @return MSH.12 as VID
	 */
	public VID getVersionID() {
		return new VID(getField(12));
	}
	
	/**
	 * Setzt das Feld <i>Field Separator</i> (MSH.1).
	 * @param value der Wert
	 */
	public void setFieldSeparator(String value) {
		// MSH.1 and MSH.2 hold the delimiter characters themselves. They are stored raw because
		// running them through encodeString would escape the very characters they define.
		setField(1, value);
	}

	/**
	 * Setzt das Feld <i>Encoding Characters</i> (MSH.2).
	 * @param value der Wert
	 */
	public void setEncodingCharacters(String value) {
		setField(2, value);
	}

	/**
	 * Setzt das Feld <i>Sending Application</i> (MSH.3).
	 * @param value der Wert, ein HD
	 */
	public void setSendingApplication(HD value) {
		setField(3, value);
	}

	/**
	 * Setzt das Feld <i>Sending Application</i> (MSH.3).
	 * @param value der Wert
	 */
	public void setSendingApplication(String value) {
		setField(3, encodeString(value, delimiters));
	}

	/**
	 * Setzt das Feld <i>Sending Facility</i> (MSH.4).
	 * @param value der Wert, ein HD 
	 */
	public void setSendingFacility(HD value) {
		setField(4, value);
	}

	/**
	 * Setzt das Feld <i>Sending Facility</i> (MSH.4).
	 * @param value der Wert
	 */
	public void setSendingFacility(String value) {
		setField(4, encodeString(value, delimiters));
	}
	
	/**
	 * Setzt das Feld <i>Receiving Application</i> (MSH.5).
	 * @param value der Wert, ein HD
	 */
	public void setReceivingApplication(HD value) {
		setField(5, value);
	}

	/**
	 * Setzt das Feld <i>Receiving Application</i> (MSH.5).
	 * @param value der Wert
	 */
	public void setReceivingApplication(String value) {
		setField(5, encodeString(value, delimiters));
	}
	
	/**
	 * Setzt das Feld <i>Receiving Facility</i> (MSH.6).
	 * @param value der Wert, als HD
	 */
	public void setReceivingFacility(HD value) {
		setField(6, value);
	}

	/**
	 * Setzt das Feld <i>Receiving Facility</i> (MSH.6).
	 * @param value der Wert
	 */
	public void setReceivingFacility(String value) {
		setField(6, encodeString(value, delimiters));
	}

	/**
	 * Setzt das Feld <i>Date/Time Of Message</i> (MSH.7).
	 * @param date der Zeitpunkt, wird als TS gesetzt
	 */
	public void setDateTimeOfMessage(Date date) {
		setField(7, new TS(date));
	}
	
	/**
	 * Builds MSH.9 from its parts, for example "ADT" and "A01".
	 */
	public void setMessageType(String messageType, String triggerEvent) {
		setField(9, new MSG(messageType, triggerEvent));
	}
	
	public void setMessageType(MSG value) {
		setField(9, value);
	}
	
	/**
	 * Setzt das Feld <i>Message Control ID</i> (MSH.10).
	 * @param value der Wert
	 */
	public void setMessageControlID(String value) {
		// MSA's constructor copies this value into MSA.2, so acknowledgements refer back to this
		// message by it.
		setField(10, encodeString(value, delimiters));
	}
	
	/**
	 * Setzt das Feld <i>Processing ID</i> (MSH.11).
	 * @param value der Wert
	 */
	public void setProcessID(String value) {
		setField(11, encodeString(value, delimiters));
	}
	
	/**
	 * Setzt das Feld <i>Version ID</i> (MSH.12).
	 * @param value der Wert - typischerweise eine Konstante
	 */
	public void setVersionID(VID value) {
		setField(12, value);
	}

	/**
	 * Setzt das Feld <i>Accept Acknowledgement Type</i> (MSH.15).
	 * @param value der Wert - typischerweise eine Konstante
	 */
	public void setAcceptAcknowledgmentType(String value) {
		setField(15, encodeString(value, delimiters));
	}

	/**
	 * Setzt das Feld <i>Application Acknowledgement Type</i> (MSH.16).
	 * @param value der Wert - typischerweise eine Konstante
	 */
	public void setApplicationAcknowledgmentType(String value) {
		setField(16, encodeString(value, delimiters));
	}

	/**
	 * Setzt das Feld <i>Character Set</i> (MSH.18).
	 * @param value der Wert - typischerweise eine Konstante
	 */
	public void setCharacterSet(String value) {
		setField(18, encodeString(value, delimiters));
	}

	/**
	 * Returns the {@link FieldId} for a given field in this segment. 
	 * @param indexOfField the field's index, for example <i>1</i>
	 * @return the FieldId for the field
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		// For fields 1 to 17 the FieldId number equals the index. From 18 on the numbers differ,
		// so new entries cannot be derived from the index. Indexes outside 1 to 21 return null.
		switch (indexOfField) {
		case 1: return new FieldId(1, ST.class);
		case 2: return new FieldId(2, ST.class);
		case 3: return new FieldId(3, HD.class);
		case 4: return new FieldId(4, HD.class);
		case 5: return new FieldId(5, HD.class);
		case 6: return new FieldId(6, HD.class);
		case 7: return new FieldId(7, TS.class);
		case 8: return new FieldId(8, ST.class);
		case 9: return new FieldId(9, MSG.class);
		case 10: return new FieldId(10, ST.class);
		case 11: return new FieldId(11, PT.class);
		case 12: return new FieldId(12, VID.class);
		case 13: return new FieldId(13, NM.class);
		case 14: return new FieldId(14, ST.class);
		case 15: return new FieldId(15, ID.class);
		case 16: return new FieldId(16, ID.class);
		case 17: return new FieldId(17, ID.class);
		case 18: return new FieldId(692, ID.class);
		case 19: return new FieldId(693, CE.class);
		case 20: return new FieldId(1317, ID.class);
		case 21: return new FieldId(1598, EI.class);
		}
		return null;
	}

	/**
	 * initialize MSH segment with default values: FS, EC, date, processing ID, AL, NE
	 */
	private void init() {
		// Both delimiter fields are taken from a default Delimiters. The char is turned into a
		// one-character String by concatenating it with "".
		setFieldSeparator(""+new Delimiters().fieldSeparator);
		setEncodingCharacters(new Delimiters().getEncodingChars());
		// The timestamp is taken when the segment is built, not when it is sent. Call
		// setDateTimeOfMessage again if the send time matters.
		setDateTimeOfMessage(new Date());
		setProcessID("P");
		// In HL7, AL asks for an accept acknowledgement always, and NE asks for an application
		// acknowledgement never.
		setAcceptAcknowledgmentType("AL");
		setApplicationAcknowledgmentType("NE");
	}

}
