/*
 * Parses HL7 v2 text into Message, wraps it in message classes such as ADT_A01 and ORM_O01, or
 * reads segments by name. It checks that fields, components, repetitions and escape sequences
 * decode as expected. Edits must show up in toString while the rest of the text stays identical.
 * Each message's delimiters are taken from its own MSH header, so a message with unusual
 * separators round-trips as well. Acknowledgements are built from a received message with sender
 * and receiver swapped, and an error acknowledgement points at the failing field in ERR.
 */
package de.ixderex.hl7.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.ixderex.hl7.model.segments.ERR;
import de.ixderex.hl7.model.segments.MSA;
import de.ixderex.hl7.model.segments.MSH;
import de.ixderex.hl7.model.segments.NTE;
import de.ixderex.hl7.model.segments.OBR;
import de.ixderex.hl7.model.segments.ORC;
import de.ixderex.hl7.model.segments.PID;
import de.ixderex.hl7.model.segments.Segment;
import de.ixderex.hl7.model.segments.ZDS;
import de.ixderex.hl7.model.segments.fields.components.TS_C;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * The HL7 v2 model: messages read from their encoded text, read and changed
 * through the segment classes and written again.
 */
public class MessageTest {

	private static final Logger LOG = Logger.getLogger(MessageTest.class);

	/**
	 * An admission message with two patient ID repetitions, an umlaut in the surname and an
	 * escaped component separator \S\ in the phone number.
	 */
	private static final String ADT = "MSH|^~\\&|ADTAPP|HOSP|RIS|RAD|20261210120000||ADT^A01|MSG0001|P|2.3.1\r"
			+ "EVN|A01|20261210120000\r"
			+ "PID|1||4711^^^HOSP~4712^^^LAB||M\u00fcller^Hans^Peter||19500102|M|||Hauptstr. 1^^Berlin^^10115^DE||030\\S\\123456\r"
			+ "PV1|1|I|STATION1^101^2||||||||||||||||V0815\r";

	/**
	 * An order message carrying the escapes \T\, \.br\ and \E\, timing in ORC-7 and OBR-27, and
	 * the Z segment ZDS. OBR-13 holds the clinical info and OBR-18 holds ACC42.
	 */
	private static final String ORM = "MSH|^~\\&|HIS|HOSP|RIS|RAD|20261210130000||ORM^O01|ORD0001|P|2.3.1\r"
			+ "PID|1||4711^^^HOSP||Schmidt^Anna||19800315|F\r"
			+ "PV1|1|O|AMB1\r"
			+ "ORC|NW|PL1001^HIS|FL2002^RIS||SC||^^^20261211083000^^R\r"
			+ "OBR|1|PL1001^HIS|FL2002^RIS|CT123^CT Thorax^LOCAL|||||||||Dyspnoe \\T\\ cough|||||ACC42|||||||||^^^20261211083000^^R\r"
			+ "NTE|1||first line\\.br\\second \\E\\ line\r"
			+ "ZDS|1.2.3.4^^Application^DICOM|CT01\r";

	@Test
	public void adtA01IsReadChangedAndWrittenAgain() throws Exception {
		Message msg = new Message(LOG, ADT);
		// Unchanged input must serialize back identically, and every later comparison of edited
		// text relies on this.
		assertEquals(ADT, msg.toString());
		assertEquals("ADT^A01", msg.getMessageType());

		ADT_A01 adt = new ADT_A01(LOG, msg);
		PID pid = adt.getPID();
		assertEquals("M\u00fcller", pid.getPatientName().getFamilyName().getSurname().toDecodedString());
		assertEquals("Hans", pid.getPatientName().getGivenName().toDecodedString());
		assertEquals("4711", pid.getPatientIdList().getID().toDecodedString());
		assertEquals("19500102", new SimpleDateFormat("yyyyMMdd").format(pid.getDateTimeOfBirth().getDate()));
		// getComponent counts from 1, so component 3 of the address is Berlin and component 2 of
		// STATION1^101^2 is 101.
		assertEquals("Berlin", pid.getPatientAddress().getComponent(3).toDecodedString());
		assertEquals("101", adt.getPV1().getAssignedPatientLocation().getComponent(2).toDecodedString());
		assertEquals("V0815", adt.getPV1().getVisitID().getID().toDecodedString());
		assertEquals("MSG0001", adt.getMSH().getMessageControlID().toDecodedString());

		// setSex is given W while the expected text carries F, so the value is mapped before it is
		// written. Only the surname and PID-8 differ from the input.
		pid.getPatientName().setFamilyName("Meier-Schulz");
		pid.setSex("W");
		assertEquals(ADT.replace("M\u00fcller^Hans", "Meier-Schulz^Hans").replace("|M|||", "|F|||"), adt.toString());
	}

	@Test
	public void ormO01IsReadChangedAndWrittenAgain() throws Exception {
		ORM_O01 orm = new ORM_O01(LOG, new Message(LOG, ORM));
		assertEquals(ORM, orm.toString());
		assertEquals(1, orm.getCountOfOrder());
		// toStringLong renders the name as family name, a comma, then the given name.
		assertEquals("Schmidt, Anna", orm.getPID().getPatientName().toStringLong());

		ORC orc = (ORC) orm.getSegment("ORC");
		assertEquals("NW", orc.getOrderControl().toDecodedString());
		assertEquals("PL1001^HIS", orc.getPlacerOrderNumber().toDecodedString());
		// Component 4 of ORC-7 holds the start time and component 6 holds R.
		assertEquals("20261211083000", orc.getQuantityTiming().getComponent(4).toDecodedString());
		assertEquals("R", orc.getQuantityTiming().getComponent(6).toDecodedString());
		OBR obr = (OBR) orm.getSegment("OBR");
		assertEquals("CT Thorax", obr.getUniversalServiceID().getText().toDecodedString());
		assertEquals("ACC42", obr.getPlacerField1().toDecodedString());
		assertEquals("1.2.3.4", ((ZDS) orm.getSegment("ZDS")).getStudyInstanceUID().getPointer().toDecodedString());

		orc.setOrderControl("XO");
		// GregorianCalendar months count from 0, so 11 is December and the time is written as
		// 20261212091500. The expected replace anchors on the following OBR, so only the ORC
		// timing changes and the identical value in OBR-27 stays.
		orc.getQuantityTiming().setStartDateTime(new TS_C(new GregorianCalendar(2026, 11, 12, 9, 15).getTime()));
		obr.setPlacerField1("ACC43");
		assertEquals(ORM.replace("ORC|NW", "ORC|XO").replace("^^^20261211083000^^R\rOBR", "^^^20261212091500^^R\rOBR")
				.replace("ACC42", "ACC43"), orm.toString());
	}

	@Test
	public void escapeSequencesAndOtherDelimiters() throws Exception {
		Message msg = new Message(LOG, ORM);
		OBR obr = (OBR) msg.getSegment("OBR");
		NTE nte = (NTE) msg.getSegment("NTE");
		// \T\ decodes to the subcomponent separator &.
		assertEquals("Dyspnoe & cough", obr.getRelevantClinicalInfo().toDecodedString());
		// \.br\ decodes to CR LF, and \E\ decodes to a single backslash.
		assertEquals("first line\r\nsecond \\ line", nte.getField(3).toDecodedString());
		obr.setRelevantClinicalInfo("a|b^c~d\\e&f\r");
		// Encoding escapes each delimiter: | as \F\, ^ as \S\, ~ as \R\, \ as \E\, & as \T\, and
		// the carriage return as the hex escape \X0D\. Decoding gives the original text back.
		assertEquals("a\\F\\b\\S\\c\\R\\d\\E\\e\\T\\f\\X0D\\", obr.getField(13).toString());
		assertEquals("a|b^c~d\\e&f\r", obr.getRelevantClinicalInfo().toDecodedString());

		// the delimiters come from MSH-1 and MSH-2 of the message itself
		String text = "MSH#*$!@#A#B#C#D#20261210##ADT*A08#X1#P#2.3\rPID#1##12*!S!*x@y$13\r";
		Message other = new Message(LOG, text);
		assertEquals(text, other.toString());
		assertEquals("ADT*A08", other.getMessageType());
		PID pid = (PID) other.getSegment("PID");
		// In PID-3, !S! decodes to the component separator *, so the check digit of the first
		// repetition reads *. Its third component x@y splits into subcomponents, and $ starts the
		// second repetition, 13.
		assertEquals("*", pid.getPatientIdList(1).getCheckDigit().toDecodedString());
		assertEquals("y", pid.getPatientIdList(1).getCodeID(null).getSubComponent(2).toDecodedString());
		assertEquals("13", pid.getPatientIdList(2).getID().toDecodedString());
	}

	@Test
	public void repetitionsAndEmptyFields() throws Exception {
		Message msg = new Message(LOG, ADT);
		PID pid = (PID) msg.getSegment("PID");
		assertEquals("4712", pid.getPatientIdList(2).getID().toDecodedString());
		// The new CX is appended as a third repetition, written as 4713^^^XRAY after a ~.
		pid.addPatientIdList(new CX("4713", "", "", "XRAY"));
		assertTrue(msg.toString().contains("|4711^^^HOSP~4712^^^LAB~4713^^^XRAY|"));

		// reading fields and components beyond the end changes nothing
		assertTrue(pid.getField(30).isNull());
		assertEquals("", pid.getPatientName().getComponent(9).toDecodedString());
		// This QAK has only two fields, so field 4 reads as 0.
		assertEquals(0, new Segment("QAK|T1|OK").getField(4).toInt());
		// an empty field gets its first repetition, HL7 null ("") stays as sent
		pid.getRepetition(19).addRepetitionField(new CX("1"));
		pid.setField(20, "\"\"");
		assertEquals("", pid.getField(20).toDecodedString());
		// After the phone in PID-13 come five empty fields, then PID-19 with its first repetition
		// 1 and PID-20 holding the two quotes.
		assertTrue(msg.toString().contains("|030\\S\\123456||||||1|\"\"\r"));
	}

	@Test
	public void segmentClassesArePickedByName() throws Exception {
		Message msg = new Message(LOG, ADT + "ZXY|1|x\r");
		assertTrue(msg.getSegment("MSH") instanceof MSH);
		assertTrue(msg.getSegment("PID") instanceof PID);
		// A segment name without its own class falls back to plain Segment.
		assertSame(Segment.class, msg.getSegment("ZXY").getClass());
		assertEquals("x", msg.getSegment("ZXY").getField(2).toDecodedString());
		// indexOf counts segments from 1: MSH is 1, and ZXY, the fifth segment, is 5.
		assertEquals(5, msg.indexOf("ZXY"));
	}

	@Test
	public void acknowledgements() throws Exception {
		Message msg = new Message(LOG, ADT);
		// The acknowledgement swaps sender and receiver: ADTAPP sent the original, so the ACK
		// comes from RIS and goes to ADTAPP.
		Message ack = msg.getAcknowledgeAccept();
		MSH msh = ack.getMSH();
		assertEquals("RIS", msh.getSendingApplication().toDecodedString());
		assertEquals("ADTAPP", msh.getReceivingApplication().toDecodedString());
		assertEquals("ACK", msh.getMessageType().toDecodedString());
		assertEquals("MSG0001", ((MSA) ack.getSegment("MSA")).getMessageControlID().toDecodedString());
		// Parsing the serialized ACK again checks that its text is readable HL7 and still counts
		// as an accept.
		assertTrue(new Message(LOG, ack.toString()).isAcknowledgeAccept());

		PID pid = (PID) msg.getSegment("PID");
		// The exception carries the field it concerns, the given name. ERR-2 then names segment
		// PID, field 5 and component 2, and ERR-3 carries 207, the HL7 code for an application
		// internal error.
		Message nak = msg.getAcknowledgeError(new ApplicationInternalException("no such patient",
				pid.getPatientName().getGivenName()));
		assertFalse(new Message(LOG, nak.toString()).isAcknowledgeAccept());
		ERR err = (ERR) new Message(LOG, nak.toString()).getSegment("ERR");
		assertEquals("PID^2^5^^2", err.getErrorLocation().toString());
		assertEquals("207", err.getHl7ErrorCode().getIdentifier().toDecodedString());
		assertEquals("no such patient", err.getUserMessage().toDecodedString());
	}
}
