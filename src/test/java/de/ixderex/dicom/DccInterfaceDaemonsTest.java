/*
 * Configures five interface daemons on free ports under service id 98, shows DCC and waits until
 * every panel's daemon reports running or running idle. It then sends one notification through
 * each of three channels: an HL7 ORM over a socket, an XML POST to /notify, and the line-based
 * socket protocol. Each notification carries its own patient ID and study UID, numbered 1 to 3.
 * Last, the study table is queried to require that each study was stored with its patient ID. The
 * finally block stops every daemon and disposes the windows.
 */
package de.ixderex.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.daemon.Daemon;
import de.ixderex.gui.MGServicePanel;
import de.ixderex.gui.SwingTestSupport;
import de.ixderex.hl7.io.MessageStream;
import de.ixderex.hl7.model.Message;
import de.ixderex.testsupport.DccDaemons;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * DCC started from a configuration that activates the interface daemons HL7Notify, HTTPNotify,
 * SocketNotify, SyngoNotify and EPI shows a tab for each and starts them: HL7Notify acknowledges an ORM,
 * HTTPNotify takes a POST /notify, SocketNotify answers a notification, SyngoNotify and EPI run.
 */
public class DccInterfaceDaemonsTest
{
	@Test
	public void dccStartsTheInterfaceDaemons() throws Exception
	{
		System.setProperty("ixderex.repository.server", "127.0.0.1");
		// The service id matches the first argument of DccDaemons.configure below.
		System.setProperty("ixderex.service_id", "98");
		DccDaemons.rootUid();
		int hl7 = DccDaemons.freePort();
		int http = DccDaemons.freePort();
		int socket = DccDaemons.freePort();
		int syngo = DccDaemons.freePort();
		int epi = DccDaemons.freePort();
		DccDaemons.configure("98", "<DCC>"
				+ "<HL7Notify><active>true</active><aet>DCCARCHIVE</aet><port>" + hl7 + "</port><isFuji>false</isFuji>"
				+ "<hl7><charset>ISO-8859-1</charset><socketreuse>false</socketreuse><testmode>false</testmode></hl7></HL7Notify>"
				+ "<HTTPNotify><active>true</active><aet>DCCARCHIVE</aet><port>" + http + "</port><heuristic>true</heuristic></HTTPNotify>"
				+ "<SocketNotify><active>true</active><aet>DCCARCHIVE</aet><port>" + socket + "</port><heuristic>true</heuristic><updateStudies>false</updateStudies></SocketNotify>"
				+ "<SyngoNotify><active>true</active><aet>SYNGONOTIFY</aet><port>" + syngo + "</port></SyngoNotify>"
				+ "<EPI><active>true</active><aet>EPI</aet><port>" + epi + "</port><heuristic>true</heuristic></EPI>"
				+ "</DCC>");

		DCC dcc = new DCC();
		try
		{
			SwingTestSupport.onEdt(() -> {
				dcc.show();
				return null;
			});
			JTabbedPane tabs = SwingTestSupport.findAll(dcc.getServFrame().getContentPane(), JTabbedPane.class).get(0);
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < tabs.getTabCount(); i++)
				titles.add(tabs.getTitleAt(i));
			assertTrue(titles.toString(), titles.containsAll(List.of("HL7Notify", "HTTPNotify", "SocketNotify", "SyngoNotify", "E P I")));

			// the daemons are started one after the other (a second apart)
			for (MGServicePanel panel : dcc.getServFrame().getDaemons().values())
				assertTrue(panel.getDaemon().getLogger().getName(), DccDaemons.await(() -> panel.getDaemon().getStatus() == Daemon.STATUS_RUNNING_IDLE
						|| panel.getDaemon().getStatus() == Daemon.STATUS_RUNNING));

			MessageStream stream = new MessageStream(null, Logger.getLogger(getClass()));
			try (Socket s = new Socket("127.0.0.1", hl7))
			{
				// Segments end in a carriage return as HL7 requires; the study UID in the ZDS
				// segment is the one the final query looks up for number 1.
				stream.sendMessage(s.getOutputStream(), "MSH|^~\\&|PACS|ARCHIVE|DCC|RIS|20261210120000||ORM^O01|MSG889801|P|2.3\r"
						+ "PID|||P889801||Roth^Ute||19700101|F\r" + "OBR|1|||MR Kopf|||20261210113000|||||||||||ACC889801||||||MR\r"
						+ "ZDS|1.2.3.889801^PACS^Application^DICOM\r");
				Message ack = stream.getMessage(s.getInputStream());
				// In HL7, an MSA-1 value of AA is an application accept.
				assertEquals("AA", ack.getSegment("MSA").getField(1).toDecodedString());
			}

			HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + http + "/notify").openConnection();
			post.setRequestMethod("POST");
			post.setDoOutput(true);
			try (OutputStream out = post.getOutputStream())
			{
				// Each attribute is identified by group and element, as in the XML representation
				// the factory reads.
				out.write(("<DicomObject><PatientID group=\"0010\" element=\"0020\" vr=\"LO\"><value number=\"1\">P889802</value></PatientID>"
						+ "<StudyInstanceUID group=\"0020\" element=\"000D\" vr=\"UI\"><value number=\"1\">1.2.3.889802</value></StudyInstanceUID>"
						+ "</DicomObject>").getBytes(StandardCharsets.UTF_8));
			}
			// getResponseCode completes the request, so the body written above has been sent by
			// then.
			assertEquals(200, post.getResponseCode());

			try (Socket s = new Socket("127.0.0.1", socket))
			{
				// A count line, then tag=value lines with the tag as group,element, and an empty
				// line to end; the daemon echoes the count line and answers OK, and <EOF> then
				// ends the exchange.
				s.getOutputStream().write("3\r\n0010,0020=P889803\r\n0020,000d=1.2.3.889803\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
				assertEquals("3", in.readLine());
				assertEquals("OK", in.readLine());
				s.getOutputStream().write("<EOF>\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			// n=2, for example, requires study 1.2.3.889802, sent by HTTP, to carry patient ID
			// P889802.
			for (String n : new String[] { "1", "2", "3" })
				assertEquals("P88980" + n, DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.88980" + n + "'"));
		}
		finally
		{
			for (MGServicePanel panel : dcc.getServFrame().getDaemons().values())
				panel.getDaemon().serviceStop();
			SwingTestSupport.disposeAll();
		}
	}
}
