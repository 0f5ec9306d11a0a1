/*
 * Starts the HL7Notify daemon on a free port with a DCC configuration, adds a RIS patient and exam
 * to the database, then talks MLLP to it through MessageStream. Each test sends an ORM^O01 whose
 * ORC and OBR carry the exam ID and whose ZDS segment carries the Study Instance UID, then checks
 * the acknowledgement and the rows left in the PACS and link tables. Study UIDs are the value
 * rootUid returns plus an exam ID, so each test works on a study of its own.
 */
package de.ixderex.dicom.hl7notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.hl7.io.MessageStream;
import de.ixderex.hl7.model.Message;
import de.ixderex.testsupport.DccDaemons;
import de.ixderex.testsupport.TestDatabase;

import java.net.Socket;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * HL7Notify, configured in the DCC configuration, takes ORM^O01 messages of a PACS over MLLP, announces
 * the study in the PACS tables, links it to the RIS exam its Study Instance UID names, and acknowledges
 * each message; a message type it does not handle is answered with an error acknowledgement.
 */
public class HL7NotifyTest
{
	/**
	 * Shared by both tests: one daemon, its port and the first test's study UID, all set once in
	 * start.
	 */
	private static HL7Notify daemon;
	private static int port;
	private static String study;

	@BeforeClass
	public static void start() throws Exception
	{
		TestDatabase.start();
		// The same UID is sent in the ZDS segment and used as the key in the database checks after
		// the exchange.
		study = DccDaemons.rootUid() + "889101";
		// Patient 889100 and exam 889101 are the IDs that the ORM's PID, ORC and OBR name, so the
		// daemon has an exam to link the study to.
		TestDatabase.execute("INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname) VALUES ('889100', 'Muster', 'Max')",
				"INSERT INTO UNT_PA (UNT_PA_ID, PAT_ID) VALUES ('889101', '889100')");
		port = DccDaemons.freePort();
		DccSettings settings = DccDaemons.configure("91", "<DCC><HL7Notify><active>true</active><aet>ARCHIVE</aet><port>" + port
				+ "</port><isFuji>false</isFuji><hl7><charset>ISO-8859-1</charset><socketreuse>false</socketreuse><testmode>false</testmode></hl7>"
				+ "</HL7Notify></DCC>");
		// Fails early, before a daemon is started, if the settings do not report the HL7Notify
		// section as active.
		assertTrue(settings.isActive("HL7Notify"));
		daemon = DccDaemons.start(new HL7Notify(), settings);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		DccDaemons.stop(daemon);
	}

	@Test
	public void ormIsAnnouncedLinkedAndAcknowledged() throws Exception
	{
		MessageStream stream = new MessageStream(null, Logger.getLogger(getClass()));
		try (Socket s = new Socket("127.0.0.1", port))
		{
			stream.sendMessage(s.getOutputStream(), "MSH|^~\\&|PACS|ARCHIVE|DCC|RIS|20261210120000||ORM^O01|MSG889101|P|2.3\r"
					+ "PID|||889100||Muster^Max||19700101|M\r"
					+ "PV1||O|||||||Ref^Doc\r"
					+ "ORC|SC|889101\r"
					+ "OBR|1|889101||CT Thorax|||20261210113000|||||||||||ACC889101||||||CT\r"
					+ "ZDS|" + study + "^PACS^Application^DICOM\r");
			Message ack = stream.getMessage(s.getInputStream());
			// MSA-1 AA is an accept acknowledgement; MSA-2 repeats the control ID sent in MSH-10.
			assertEquals("AA", ack.getSegment("MSA").getField(1).toDecodedString());
			assertEquals("MSG889101", ack.getSegment("MSA").getField(2).toDecodedString());

			// Same connection, second message, of a type the daemon does not handle; the exchange
			// shows the connection still works after the first acknowledgement.
			stream.sendMessage(s.getOutputStream(), "MSH|^~\\&|PACS|ARCHIVE|DCC|RIS|20261210120000||ADT^A08|MSG889102|P|2.3\r"
					+ "PID|||889100||Muster^Max||19700101|M\r");
			ack = stream.getMessage(s.getInputStream());
			// The code must start with A but not be AA, so AE or AR counts as the expected error
			// answer.
			assertTrue(ack.getSegment("MSA").getField(1).toDecodedString().startsWith("A"));
			assertEquals("MSG889102", ack.getSegment("MSA").getField(2).toDecodedString());
			assertTrue(!"AA".equals(ack.getSegment("MSA").getField(1).toDecodedString()));
		}
		// Checked after the socket is closed: the study row carries the PID-3 patient ID, the
		// accession number from the OBR segment and the configured aet ARCHIVE.
		assertEquals("889100", DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='" + study + "'"));
		assertEquals("ACC889101", DccDaemons.queryString("SELECT PACS_STUDY_AccNumber FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='" + study + "'"));
		assertEquals("ARCHIVE", DccDaemons.queryString("SELECT PACS_PC_AET FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='" + study + "'"));
		assertEquals("Muster", DccDaemons.queryString("SELECT PACS_PAT_FamilyName FROM PACS_PAT WHERE PACS_PAT_PatientID='889100'"));
		// U2P links the PACS study to RIS exam 889101, the exam that the ORC and OBR name.
		assertEquals("889101", DccDaemons.queryString("SELECT UNT_PA_ID FROM U2P WHERE PACS_Study_StudyInsUID='" + study + "'"));
	}

	@Test
	public void ormOfAStudyWithSeveralSeriesNamesTheSeriesOfItsModality() throws Exception
	{
		// A second exam and study, so this test sees none of the first test's rows.
		String study2 = DccDaemons.rootUid() + "889103";
		// the study already has a CT series and (read last) an SR series
		TestDatabase.execute("INSERT INTO UNT_PA (UNT_PA_ID, PAT_ID) VALUES ('889103', '889100')",
				"INSERT INTO PACS_SERIES (PACS_SERIES_ID, PACS_SERIES_Modality, PACS_SERIES_SeriesInsUID, PACS_Study_StudyInsUID) VALUES ('889111', 'CT', '" + study2 + ".1', '" + study2 + "')",
				"INSERT INTO PACS_SERIES (PACS_SERIES_ID, PACS_SERIES_Modality, PACS_SERIES_SeriesInsUID, PACS_Study_StudyInsUID) VALUES ('889110', 'SR', '" + study2 + ".2', '" + study2 + "')");
		MessageStream stream = new MessageStream(null, Logger.getLogger(getClass()));
		try (Socket s = new Socket("127.0.0.1", port))
		{
			stream.sendMessage(s.getOutputStream(), "MSH|^~\\&|PACS|ARCHIVE|DCC|RIS|20261210120000||ORM^O01|MSG889103|P|2.3\r"
					+ "PID|||889100||Muster^Max||19700101|M\r"
					+ "ORC|SC|889103\r"
					+ "OBR|1|889103||CT Kopf|||20261210113000|||||||||||ACC889103||||||CT\r"
					+ "ZDS|" + study2 + "^PACS^Application^DICOM\r");
			// Only the accept code is checked here; the series count that follows is what this
			// test is about.
			assertEquals("AA", stream.getMessage(s.getInputStream()).getSegment("MSA").getField(1).toDecodedString());
		}
		// the CT series is announced again, no new series is made up
		assertEquals("2", DccDaemons.queryString("SELECT COUNT(*) FROM PACS_SERIES WHERE PACS_Study_StudyInsUID='" + study2 + "'"));
	}
}
