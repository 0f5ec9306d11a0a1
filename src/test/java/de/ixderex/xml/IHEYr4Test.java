/*
 * Builds IHE Yr4 audit messages from the Castor types, marshals each one to XML and reads the
 * result back with XPath to check where each value lands; a last test checks that action enum
 * values are looked up by their exact spelling.
 */
package de.ixderex.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.xml.types.ApplicationActionType;
import de.ixderex.xml.types.ObjectActionType;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * IHE Yr4 audit messages as XMLAuditCreator builds them, written as XML through Castor.
 */
public class IHEYr4Test {

	/**
	 * Marshals into a string, then parses it again into a DOM document so the tests can query it
	 * with XPath.
	 */
	private static Document marshal(IHEYr4 ihe) throws Exception {
		StringWriter w = new StringWriter();
		ihe.marshal(w);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(w.toString().getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void actorStartStopWithLocalUser() throws Exception {
		User user = new User();
		user.setLocalUser("dcc");
		ActorStartStop actor = new ActorStartStop();
		actor.setUser(user);
		// The action is looked up by its text, and the same text "Start" comes out as the
		// element's content.
		actor.setApplicationAction(ApplicationActionType.valueOf("Start"));
		actor.setActorName("Worklist");
		IHEYr4Choice choice = new IHEYr4Choice();
		choice.setActorStartStop(actor);
		IHEYr4 ihe = new IHEYr4();
		ihe.setIHEYr4Choice(choice);
		ihe.setHost("ris1");
		// The time is parsed in the default time zone; only the date part of the written time
		// stamp is asserted, so the time of day and zone it is written with are not checked.
		ihe.setTimeStamp(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse("2024.03.01 12:30:00"));

		Document doc = marshal(ihe);
		XPath x = XPathFactory.newInstance().newXPath();
		assertEquals("IHEYr4", doc.getDocumentElement().getNodeName());
		assertEquals("Worklist", x.evaluate("/IHEYr4/ActorStartStop/ActorName", doc));
		assertEquals("Start", x.evaluate("/IHEYr4/ActorStartStop/ApplicationAction", doc));
		assertEquals("dcc", x.evaluate("/IHEYr4/ActorStartStop/User/LocalUser", doc));
		// Only a local user was set, so no RemoteNode element may be written; XPath's count comes
		// back as the string "0".
		assertEquals("0", x.evaluate("count(/IHEYr4/ActorStartStop/User/RemoteNode)", doc));
		assertEquals("ris1", x.evaluate("/IHEYr4/Host", doc));
		assertTrue(x.evaluate("/IHEYr4/TimeStamp", doc).startsWith("2024-03-01T"));
	}

	@Test
	public void procedureRecordWithRemoteNodeAndPatient() throws Exception {
		RemoteNode node = new RemoteNode();
		node.setAET("MOD1");
		node.setHname("ct1");
		node.setIP("127.0.0.1");
		User user = new User();
		user.setRemoteNode(node);
		Patient patient = new Patient();
		patient.setPatientID("P1");
		patient.setPatientName("Muster^Max");
		ProcedureRecord procedure = new ProcedureRecord();
		procedure.setUser(user);
		procedure.setPatient(patient);
		procedure.setObjectAction(ObjectActionType.valueOf("Modify"));
		procedure.setAccessionNumber("A100");
		procedure.setSUID("1.2.3");
		IHEYr4Choice choice = new IHEYr4Choice();
		choice.setProcedureRecord(procedure);
		IHEYr4 ihe = new IHEYr4();
		ihe.setIHEYr4Choice(choice);
		// No time stamp is set in this message and none is checked.
		ihe.setHost("ris1");

		Document doc = marshal(ihe);
		XPath x = XPathFactory.newInstance().newXPath();
		assertEquals("Modify", x.evaluate("/IHEYr4/ProcedureRecord/ObjectAction", doc));
		assertEquals("A100", x.evaluate("/IHEYr4/ProcedureRecord/AccessionNumber", doc));
		assertEquals("1.2.3", x.evaluate("/IHEYr4/ProcedureRecord/SUID", doc));
		assertEquals("Muster^Max", x.evaluate("/IHEYr4/ProcedureRecord/Patient/PatientName", doc));
		assertEquals("MOD1", x.evaluate("/IHEYr4/ProcedureRecord/User/RemoteNode/AET", doc));
		assertEquals("127.0.0.1", x.evaluate("/IHEYr4/ProcedureRecord/User/RemoteNode/IP", doc));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownActionValueIsRefused() {
		// Matching is case sensitive: "Modify" is accepted above, while "MODIFY" must be refused
		// with IllegalArgumentException.
		ObjectActionType.valueOf("MODIFY");
	}
}
