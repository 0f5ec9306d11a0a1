/*
 * Tests that audit records written on a test database are read back by ID through MTypeMessage and
 * turned into IHE Yr4 XML by XMLAuditCreator. The database must be started before the default
 * connection is taken. That single connection is shared by every test and closed once after all of
 * them. Each test checks fixed fragments of the XML, or a null result for a record type with no
 * message.
 */
package de.ixderex.audit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.ixderex.testsupport.TestDatabase;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Audit records queued in IHE_AUDITQ become IHE Yr4 XML messages.
 */
public class XMLAuditCreatorTest {

	private static Connection con;

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.start();
		con = SQL.getDefaultConnection();
	}

	@AfterClass
	public static void close() {
		SQL.closeConnection(con);
	}

	@Test
	public void actorStartStopBecomesXml() throws Exception {
		MActorStartStop start = new MActorStartStop(con);
		start.setActorName("Worklist");
		start.setApplicationAction(MActorStartStop.START);
		start.setUser("dcc");
		start.setHost("ris1");
		start.setTimeStamp(new Date());
		assertTrue(start.write());

		// The record is fetched by the ID it has after a successful write().
		String xml = new XMLAuditCreator().createXMLAudit(new MTypeMessage(con, start.ID));
		// The XML is the assertion message, so a failure prints it whole. The expected text also
		// fixes the element order, with Host after the event element.
		assertTrue(xml, xml.contains("<ActorStartStop><ActorName>Worklist</ActorName><ApplicationAction>Start</ApplicationAction>"
				+ "<User><LocalUser>dcc</LocalUser></User></ActorStartStop><Host>ris1</Host>"));
	}

	@Test
	public void procedureRecordCarriesItsAccessionNumber() throws Exception {
		MProcedureRecord rec = new MProcedureRecord(con);
		rec.setObjectAction("Modify");
		rec.setAccessionNumber("ACC-77");
		rec.setSUID("1.2.3.4");
		rec.setPatientID("P77");
		rec.setPatientName("Muster^Max");
		rec.setUser_RemoteNode_AET("MOD1");
		rec.setUser_RemoteNode_IP("127.0.0.1");
		rec.setUser_RemoteNode_HName("localhost");
		rec.setHost("ris1");
		rec.setTimeStamp(new Date());
		assertTrue(rec.write());

		String xml = new XMLAuditCreator().createXMLAudit(new MTypeMessage(con, rec.ID));
		assertTrue(xml, xml.contains("<AccessionNumber>ACC-77</AccessionNumber>"));
		// RemoteNode's children must appear as IP, Hname, AET, whatever order the setters ran in.
		assertTrue(xml, xml.contains("<RemoteNode><IP>127.0.0.1</IP><Hname>localhost</Hname><AET>MOD1</AET></RemoteNode>"));
		assertTrue(xml, xml.contains("<PatientID>P77</PatientID>"));
	}

	@Test
	public void unsupportedAuditTypeGivesNoMessage() throws Exception {
		MInstancesStored stored = new MInstancesStored(con);
		stored.setHost("ris1");
		stored.setTimeStamp(new Date());
		// This write() result goes unchecked; only the null from createXMLAudit is asserted.
		stored.write();
		assertNull(new XMLAuditCreator().createXMLAudit(new MTypeMessage(con, stored.ID)));
	}
}
