package de.ixderex.hl7.model.segments;

import de.ixderex.his.MDocument;
import de.ixderex.his.MPacsSeries;
import de.ixderex.his.MPacsStudy;
import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.Field;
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

/**
 * Typed view of an OBX segment. The convenience constructors and the weight and height setters
 * fill OBX-3 and OBX-6 through the CE objects returned by getObservationID and getUnits.
 */
public class OBX extends Segment {
	/**
	 * Identifier texts for OBX-3: BODY WEIGHT and BODY HEIGHT are written by the setters below.
	 * The two REPORT_FORMAT values select OBX-2 in the document constructor.
	 */
	public static final String BODY_WEIGHT = "BODY WEIGHT";
	public static final String BODY_HEIGHT = "BODY HEIGHT";
	public static final String CREATININE = "CREATININE";
	public static final String DIABETES_STATUS = "DIABETES STATUS";
	public static final String HISTORY_AND_PHYSICAL_NOTES = "HISTORY AND PHYSICAL NOTES";
	public static final String HISTORY_OF_PRESENT_ILLNESS = "HISTORY OF PRESENT ILLNESS";
	public static final String PREGNANCY_STATUS = "PREGNANCY STATUS";
	public static final String REPORT_FORMAT_RTF = "RTF";
	public static final String REPORT_FORMAT_OEM = "OEM";
	
	public OBX() {
		super("OBX");
	}
	
	public OBX(Segment obx) {
		super(obx);
	}
	
	/**
	 * Zum Mitsenden von Study-InstanceUID
	 */
	public OBX(MPacsStudy pacsStudy) {
		super("OBX");
		// Value type HD: OBX-5 carries the study UID as a hierarchic designator, stored as encoded
		// text.
		setValueType("HD");
		getObservationID().setText("Study Instance UID");
		setObservationValue(pacsStudy.getStudyInsUID());
	}
	
	/**
	 * Für Befunde im Format RTF oder OEM
	 */
	public OBX(MDocument document, String destinationDocumentFormat) {
		super("OBX");
		// Exact, case-sensitive comparison: RTF gives FT and OEM gives TX. A null format throws
		// NullPointerException. Any other value leaves OBX-2 unset while OBX-3 is still filled.
		if (destinationDocumentFormat.equals(REPORT_FORMAT_RTF)) {
			setValueType("FT");
		}
		if (destinationDocumentFormat.equals(REPORT_FORMAT_OEM)) {
			setValueType("TX");
		}
		getObservationID().setText("USR Text");
	}
	
	/**
	 * Zum Mitsenden von Series-InstanceUID
	 */
	public OBX(MPacsSeries pacsSeries) {
		super("OBX");
		setValueType("HD");
		getObservationID().setText("Series Instance UID");
		setObservationValue(pacsSeries.getSeriesInsUID());
	}
	
	/**
	 * Appends one repetition to OBX-5, whereas setObservationValue writes the whole field.
	 */
	public void addObservationValue(Field value) {
		getRepetition(5).addRepetitionField(value);
	}
	
	/**
	 * Appends a repetition to OBX-16, whereas setResponsibleObserver writes the whole field.
	 */
	public void addResponsibleObserver(MPerson value) {
		getRepetition(16).addRepetitionField(new XCN(value));
	}
	
	public void addResponsibleObserver(XCN value) {
		getRepetition(16).addRepetitionField(value);
	}
	
	public ID getValueType() {
		return new ID(getField(2));
	}
	
	public CE getObservationID() {
		return new CE(getField(3));
	}
	
	public ST getObservationSubId() {
		return new ST(getField(4));
	}
	
	/**
	 * Liefert OBX.5 unabhängig vom Value Type immer als Text (ST).
	 */
	public Field getObservationValue() {
		return new ST(getField(5));
	}
	
	public Field getObservationValueAsField() {
		return getField(5);
	}
	
	public CE getUnits() {
		return new CE(getField(6));
	}
	
	public ID getResultStatus() {
		return new ID(getField(11));
	}
	
	public TS getDateTimeOfObserv() {
		return new TS(getField(14));
	}
	
	public XCN getResponsibleObserver() {
		return new XCN(getField(16));
	}
	
	public CE getObservationMethod() {
		return new CE(getField(17));
	}
	
	/**
	 * Writes OBX-1 as encoded text without building an SI, so 3 becomes "3".
	 */
	public void setID(int value) {
		setField(1, encodeString(Integer.toString(value), delimiters));
	}
	
	public void setValueType(String value) {
		setField(2, encodeString(value, delimiters));
	}
	
	public void setObservationID(CE value) {
		setField(3, value);
	}
	
	public void setObservationSubID(String value) {
		setField(4, encodeString(value, delimiters));
	}
	
	public void setObservationSubID(int value) {
		setObservationSubID(Integer.toString(value));
	}
	
	/**
	 * @param value Feld OBX.5, kann Text, Binärdaten etc. enthalten
	 */
	public void setObservationValue(Field value) {
		setField(5, value);
	}
	
	/**
	 * Zum Senden von Text
	 *
	 * @param value Feld OBX.5, enthält Text
	 */
	public void setObservationValue(String value) {
		setField(5, encodeString(value, delimiters));
	}

	public void setObservationValue(int value) {
		setObservationValue(Integer.toString(value));
	}

	/**
	 * Float.toString form: 72.5f gives "72.5" and 75f gives "75.0". Values below 0.001 switch to
	 * exponent form, such as "1.0E-4".
	 */
	public void setObservationValue(float value) {
		setObservationValue(Float.toString(value));
	}

	/**
	 * @param value Feld OBX.5, enthält die Daten
	 * @param len Anzahl der zu übernehmenden Bytes
	 */
	public void setObservationValue(byte[] value, int len) {
		// Decodes the first len bytes with the platform default charset. A negative len or one
		// above value.length throws IndexOutOfBoundsException.
		setObservationValue(new String(value, 0, len));
	}

	public void setUnits(CE ce) {
		setField(6, ce);
	}
	
	public void setObservResultStatus(String value) {
		setField(11, encodeString(value, delimiters));
	}
	
	public void setDateTimeOfObserv(Date value) {
		setField(14, new TS(value));
	}
	
	public void setResponsibleObserver(MPerson value) {
		setField(16, new XCN(value));
	}
	
	/**
	 * Fills OBX-2, 3, 5, 6 and 11 as a final (F) text result. The value must already be in
	 * kilograms: 72.5f is sent as "72.5" with unit kg, coding system ISO+.
	 */
	public void setPatientWeight(float kg) {
		setValueType("ST");
		getObservationID().setText(BODY_WEIGHT);
		setObservationValue(kg);
		getUnits().setID("kg");
		getUnits().setCodingSystem("ISO+");
		setObservResultStatus("F");
	}
	
	/**
	 * The value must be in metres, not centimetres: 1.75f is sent as "1.75" with unit m, while
	 * 175f would go out as "175.0" m.
	 */
	public void setPatientHeight(float meter) {
		setValueType("ST");
		getObservationID().setText(BODY_HEIGHT);
		setObservationValue(meter);
		getUnits().setID("m");
		getUnits().setCodingSystem("ISO+");
		setObservResultStatus("F");
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		// Maps a 1-based OBX index to its FieldId. OBX-5 carries no class, and indexes outside 1
		// to 19 return null.
		switch (indexOfField) {
		case 1:
			return new FieldId(569, SI.class); // SI: Set ID - OBX
		case 2:
			return new FieldId(570, ID.class); // ID: Value Type
		case 3:
			return new FieldId(571, CE.class); // CE: Observation Identifier
		case 4:
			return new FieldId(572, ST.class); // ST: Observation Sub-ID
		case 5:
			return new FieldId(573); // *: Observation Value, type varies with OBX-2
		case 6:
			return new FieldId(574, CE.class); // CE: Units
		case 7:
			return new FieldId(575, ST.class); // ST: References Range
		case 8:
			return new FieldId(576, IS.class); // IS: Abnormal Flags
		case 9:
			return new FieldId(577, NM.class); // NM: Probability
		case 10:
			return new FieldId(578, ID.class); // ID: Nature of Abnormal Test
		case 11:
			// ID: Observation Result Status
			return new FieldId(579, ID.class);
		case 12:
			return new FieldId(580, TS.class); // TS: Effective Date of Reference Range
		case 13:
			return new FieldId(581, ST.class); // ST: User Defined Access Checks
		case 14:
			return new FieldId(582, TS.class); // TS: Date/Time of the Observation
		case 15:
			return new FieldId(583, CE.class); // CE: Producer's ID
		case 16:
			// XCN: Responsible Observer
			return new FieldId(584, XCN.class);
		case 17:
			return new FieldId(936, CE.class); // CE: Observation Method
		case 18:
			return new FieldId(1479, EI.class); // EI: Equipment Instance Identifier
		case 19:
			return new FieldId(1480, TS.class); // TS: Date/Time of the Analysis
		default:
			return null;
		}
	}
}
