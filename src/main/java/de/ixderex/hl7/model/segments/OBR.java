/*
 * Wraps a generic Segment named "OBR" and gives typed access to its numbered fields. Getters wrap
 * the field at a fixed index in a datatype object such as EI, CE or TS. Setters store a given
 * datatype object, run a String through encodeString with the segment's delimiters, or build a
 * datatype from a Date, MCode or MPerson. getFieldId maps each index from 1 to 49 to a FieldId
 * holding a numeric id and, for most indices, the datatype class; any other index gives null.
 */
package de.ixderex.hl7.model.segments;

import de.ixderex.his.MCode;
import de.ixderex.his.MPerson;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CQ;
import de.ixderex.hl7.model.segments.fields.datatypes.CWE;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.EIP;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.IS;
import de.ixderex.hl7.model.segments.fields.datatypes.NDL;
import de.ixderex.hl7.model.segments.fields.datatypes.NM;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;
import de.ixderex.hl7.model.segments.fields.datatypes.SPS;
import de.ixderex.hl7.model.segments.fields.datatypes.ST;
import de.ixderex.hl7.model.segments.fields.datatypes.TQ;
import de.ixderex.hl7.model.segments.fields.datatypes.TS;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;
import de.ixderex.hl7.model.segments.fields.datatypes.XTN;

import java.util.Date;

public class OBR extends Segment {
	
	/**
	 * Reads an existing Segment as an OBR by handing it to the superclass constructor, so a
	 * segment parsed elsewhere can use the typed accessors below.
	 */
	public OBR(Segment obr) {
		super(obr);
	}
	
	/**
	 * Starts an empty segment with the name "OBR"; fields are filled by the setters.
	 */
	public OBR() {
		super("OBR");
	}
	
	/**
	 * Each getter wraps whatever getField returns for its index in the datatype named by
	 * getFieldId for that index, here SI for field 1.
	 */
	public SI getSetID() {
		return new SI(getField(1));
	}

	public EI getPlacerOrderNumber() {
		return new EI(getField(2));
	}
	
	public EI getFillerOrderNumber() {
		return new EI(getField(3));
	}
	
	public CE getUniversalServiceID() {
		return new CE(getField(4));
	}
	
	public ID getPriority() {
		return new ID(getField(5));
	}
	
	/**
	 * Field 6, which getFieldId lists as Requested Date/Time, has no getter here, so reading
	 * starts again at field 7.
	 */
	public TS getObservationDateTime() {
		return new TS(getField(7));
	}
	
	public TS getObservationDateTimeEnd() {
		return new TS(getField(8));
	}
	
	public CQ getCollectionVolume() {
		return new CQ(getField(9));
	}
	
	public CE getDangerCode() {
		return new CE(getField(12));
	}
	
	public ST getRelevantClinicalInfo() {
		return new ST(getField(13));
	}
	
	public SPS getSpecimenSource() {
		return new SPS(getField(15));
	}
	
	/**
	 * Picks one repetition of field 15 through getRepetition and getRepetitionField, while the
	 * overload without an index goes through getField(15).
	 */
	public SPS getSpecimenSource(int repeatIndex) {
		return new SPS(getRepetition(15).getRepetitionField(repeatIndex));
	}

	public XCN getOrderingProvider() {
		return new XCN(getField(16));
	}
	
	public XTN getOrderCallbackPhoneNumber() {
		return new XTN(getField(17));
	}
	
	public ST getPlacerField1() {
		return new ST(getField(18));
	}
	
	public ST getPlacerField2() {
		return new ST(getField(19));
	}
		
	public ST getFillerField1() {
		return new ST(getField(20));
	}
	
	/**
	 * Reads field 22, which getFieldId lists as Results Rpt/Status Chng - Date/Time, so this is
	 * the time of the report or its last status change.
	 */
	public TS getResultsReport() {
		return new TS(getField(22));
	}
	
	public ID getDiagnosticServSectID() {
		return new ID(getField(24));
	}
	
	public ID getResultStatus() {
		return new ID(getField(25));
	}
	
	/**
	 * Field 27 is listed in getFieldId as Quantity/Timing with datatype TQ; setQuantityTiming
	 * fills it from a begin date, an end date and a priority.
	 */
	public TQ getQuantityTiming() {
		return new TQ(getField(27));
	}
	
	/**
	 * Field 29 is read as an EIP; field 26, the Parent Result, has no datatype class in getFieldId
	 * and no accessor.
	 */
	public EIP getParent() {
		return new EIP(getField(29));
	}
	
	public ID getTransportationMode() {
		return new ID(getField(30));
	}
	
	public CE getReasonForStudy() {
		return new CE(getField(31));
	}
	
	public NDL getPrincipalResultInterpreter() {
		return new NDL(getField(32));
	}
	
	public NDL getAssistantResultInterpreter() {
		return new NDL(getField(33));
	}
	
	/**
	 * Fields 34 to 40 have no getters, so reading continues at field 41.
	 */
	public ID getTransportArranged() {
		return new ID(getField(41));
	}
	
	public CE getPlannedPatientTransportComment() {
		return new CE(getField(43));
	}
	
	public CE getProcedureCode() {
		return new CE(getField(44));
	}
	
	public CE getProcedureCodeModifier() {
		return new CE(getField(45));
	}
	
	public CE getPlacerSupplementalServiceInformation() {
		return new CE(getField(46));
	}
	
	public CE getFillerSupplementalServiceInformation() {
		return new CE(getField(47));
	}
	
	public CWE getMedicallyNecessaryDuplicateProcedureReason() {
		return new CWE(getField(48));
	}
	
	public IS getResultHandling() {
		return new IS(getField(49));
	}
	
	/**
	 * Declares Exception, so callers must handle it, unlike setSetID(SI), which stores an SI they
	 * already built.
	 */
	public void setSetID(int value) throws Exception {
		setField(1, new SI(value));
	}
	
	public void setSetID(SI value) {
		setField(1, value);
	}
	
	public void setPlacerOrderNumber(EI value) {
		setField(2, value);
	}
	public void setPlacerOrderNumber(String value) {
		// The text goes through encodeString with this segment's delimiters before it is stored,
		// so a caller passes plain text rather than an EI.
		setField(2, encodeString(value, delimiters));	
	}
	
	public void setFillerOrderNumber(EI value) {
		setField(3, value);
	}
	
	public void setFillerOrderNumber(String value) {
		setField(3, encodeString(value, delimiters));
	}
	
	public void setUniversalServiceID(CE value) {
		setField(4, value);
	}
	
	public void setUniversalServiceID(MCode value) {
		// Builds the CE for field 4 from one MCode; the overload below builds it from two.
		setField(4, new CE(value));
	}
	
	public void setUniversalServiceID(MCode value1, MCode value2) {
		setField(4, new CE(value1, value2));
	}
	
	/** Perform at, ohne Ende */
	public void setObservationDateTime(Date value) {
		// The Date becomes a TS in field 7; the end of the observation goes to field 8 through
		// setObservationDateTimeEnd.
		setField(7, new TS(value));
	}
	
	/** Perform at, mit Ende */
	public void setObservationDateTimeEnd(Date value) {
		setField(8, new TS(value));
	}
	
	public void setDangerCode(CE value) {
		setField(12, value);
	}
	
	public void setRelevantClinicalInfo(String value) {
		setField(13, encodeString(value, delimiters));
	}
	
	public void setSpecimenSource(SPS value) {
		setField(15, value);
	}
	
	public void setOrderingProvider(MPerson value) {
		// Builds an XCN for field 16 from an MPerson.
		setField(16, new XCN(value));
	}
	
	public void setOrderingProvider(XCN value) {
		// Unlike most setters here, the XCN passed in is wrapped in a new XCN before it is stored,
		// not placed in the field as it is.
		setField(16, new XCN(value));
	}
	
	public void setOrderCallbackPhoneNumber(XTN value) {
		setField(17, value);
	}
	
	public void setPlacerField1(String value) {
		setField(18, encodeString(value, delimiters));
	}
	
	public void setPlacerField1(Field value) {
		// The Field overloads for fields 18 to 21 store any Field as it is, while the String
		// overloads first run the text through encodeString.
		setField(18, value);
	}
	
	public void setPlacerField2(String value) {
		setField(19, encodeString(value, delimiters));
	}
	
	public void setPlacerField2(Field value) {
		setField(19, value);
	}
		
	public void setFillerField1(String value) {
		setField(20, encodeString(value, delimiters));
	}
	
	public void setFillerField1(Field value) {
		setField(20, value);
	}
	
	/**
	 * Field 21 can be set here but no getter reads it back.
	 */
	public void setFillerField2(Field value) {
		setField(21, value);
	}
	
	public void setFillerField2(String value) {
		setField(21, encodeString(value, delimiters));
	}
	
	public void setResultsReport(Date value) {
		setField(22, new TS(value));
	}
	
	public void setDiagnosticServSectID(String value) {
		setField(24, encodeString(value, delimiters));
	}
	
	public void setResultStatus(String value) {
		setField(25, encodeString(value, delimiters));
	}
	
	public void setQuantityTiming(TQ value) {
		setField(27, value);
	}
	
	public void setQuantityTiming(Date begin, Date end, String prio) {
		// Builds the TQ for field 27 from a begin date, an end date and a priority string.
		setField(27, new TQ(begin, end, prio));
	}
	
	public void setParent(EIP value) {
		setField(29, value);
	}
	
	public void setTransportationMode(String value) {
		setField(30, encodeString(value, delimiters));
	}
	
	public void setReasonForStudy(CE value) {
		setField(31, value);
	}
	
	public void setPrincipalResultInterpreter(NDL value) {
		setField(32, value);
	}
	
	public void setAssistantResultInterpreter(NDL value) {
		setField(33, value);
	}

	public void setTechnican(String value) {
		// Stores plain encoded text in field 34, although getFieldId lists NDL as the datatype for
		// fields 34 and 35.
		setField(34, encodeString(value, delimiters));
	}
	
	public void setTranscriptionist(String value) {
		setField(35, encodeString(value, delimiters));
	}
	
	public void setScheduledDateTime(Date value) {
		// Field 36 takes the scheduled time as a TS built from the Date.
		setField(36, new TS(value));
	}
	
	public void setTransportArranged(ID value) {
		setField(41, value);
	}
	
	public void setEscortRequired(String value) {
		setField(42, encodeString(value, delimiters));
	}
	
	// Keine MCode-Implementierung, da hier Freitext erlaubt wird (nicht standardkonform)
	public void setPlannedPatientTransportComment(String value) {
		setField(43, encodeString(value, delimiters));
	}

	public void setPlannedPatientTransportComment(CE value) {
		// Stores a coded CE in field 43, alongside the free-text overload above.
		setField(43, value);
	}

	public void setProcedureCode(CE value) {
		setField(44, value);
	}
	
	public void setProcedureCodeModifier(CE value) {
		setField(45, value);
	}
	
	public void setPlacerSupplementalServiceInformation(CE value) {
		setField(46, value);
	}
	
	public void setFillerSupplementalServiceInformation(CE value) {
		setField(47, value);
	}
	
	public void setMedicallyNecessaryDuplicateProcedureReason(CWE value) {
		setField(48, value);
	}
	
	public void setResultHandling(IS value) {
		setField(49, value);
	}

	@Override
	protected FieldId getFieldId(int indexOfField) {
		switch (indexOfField) {
		case 1:
			return new FieldId(237, SI.class); // SI: Set ID - OBR
		case 2:
			return new FieldId(216, EI.class); // EI: Placer Order Number
		case 3:
			return new FieldId(217, EI.class); // EI: Filler Order Number
		case 4:
			return new FieldId(238, CE.class); // CE: Universal Service Identifier
		case 5:
			return new FieldId(239, ID.class); // ID: Priority - OBR
		case 6:
			return new FieldId(240, TS.class); // TS: Requested Date/Time
		case 7:
			return new FieldId(241, TS.class); // TS: Observation Date/Time
		case 8:
			return new FieldId(242, TS.class); // TS: Observation End Date/Time
		case 9:
			return new FieldId(243, CQ.class); // CQ: Collection Volume
		case 10:
			return new FieldId(244, XCN.class); // XCN: Collector Identifier
		case 11:
			return new FieldId(245, ID.class); // ID: Specimen Action Code
		case 12:
			return new FieldId(246, CE.class); // CE: Danger Code
		case 13:
			return new FieldId(247, ST.class); // ST: Relevant Clinical Information
		case 14:
			return new FieldId(248, TS.class); // TS: Specimen Received Date/Time
		case 15:
			return new FieldId(249, SPS.class); // SPS: Specimen Source
		case 16:
			return new FieldId(226, XCN.class); // XCN: Ordering Provider
		case 17:
			return new FieldId(250, XTN.class); // XTN: Order Callback Phone Number
		case 18:
			return new FieldId(251, ST.class); // ST: Placer Field 1
		case 19:
			return new FieldId(252, ST.class); // ST: Placer Field 2
		case 20:
			return new FieldId(253, ST.class); // ST: Filler Field 1
		case 21:
			return new FieldId(254, ST.class); // ST: Filler Field 2
		case 22:
			return new FieldId(255, TS.class); // TS: Results Rpt/Status Chng - Date/Time
		case 23:
			// Fields 23 and 26 use the one-argument FieldId, as the comments note they have no
			// datatype class.
			return new FieldId(256); // MOC: Charge to Practice, no datatype class
		case 24:
			return new FieldId(257, ID.class); // ID: Diagnostic Serv Sect ID
		case 25:
			return new FieldId(258, ID.class); // ID: Result Status
		case 26:
			return new FieldId(259); // PRL: Parent Result, no datatype class
		case 27:
			return new FieldId(221, TQ.class); // TQ: Quantity/Timing
		case 28:
			return new FieldId(260, XCN.class); // XCN: Result Copies To
		case 29:
			return new FieldId(261, EIP.class); // EIP: Parent
		case 30:
			return new FieldId(262, ID.class); // ID: Transportation Mode
		case 31:
			return new FieldId(263, CE.class); // CE: Reason for Study
		case 32:
			return new FieldId(264, NDL.class); // NDL: Principal Result Interpreter
		case 33:
			return new FieldId(265, NDL.class); // NDL: Assistant Result Interpreter
		case 34:
			return new FieldId(266, NDL.class); // NDL: Technician
		case 35:
			return new FieldId(267, NDL.class); // NDL: Transcriptionist
		case 36:
			return new FieldId(268, TS.class); // TS: Scheduled Date/Time
		case 37:
			// From field 37 on, the numeric ids jump to 1028 and later values, so ids do not climb
			// evenly with the index.
			return new FieldId(1028, NM.class); // NM: Number of Sample Containers
		case 38:
			return new FieldId(1029, CE.class); // CE: Transport Logistics of Collected Sample
		case 39:
			return new FieldId(1030, CE.class); // CE: Collector's Comment
		case 40:
			return new FieldId(1031, CE.class); // CE: Transport Arrangement Responsibility
		case 41:
			return new FieldId(1032, ID.class); // ID: Transport Arranged
		case 42:
			return new FieldId(1033, ID.class); // ID: Escort Required
		case 43:
			// CE: Planned Patient Transport Comment
			return new FieldId(1034, CE.class);
		case 44:
			// CE: Procedure Code
			return new FieldId(393, CE.class);
		case 45:
			// CE: Procedure Code Modifier
			return new FieldId(1316, CE.class);
		case 46:
			return new FieldId(1474, CE.class); // CE: Placer Supplemental Service Information
		case 47:
			return new FieldId(1475, CE.class); // CE: Filler Supplemental Service Information
		case 48:
			return new FieldId(1646, CWE.class); // CWE: Medically Necessary Duplicate Procedure Reason
		case 49:
			return new FieldId(1647, IS.class); // IS: Result Handling
		// Any index outside 1 to 49, including 0 and negative values, gives null instead of a
		// FieldId.
		default:
			return null;
		}
	}
}
