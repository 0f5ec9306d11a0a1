/*
 * Starts one SocketNotifyService for the whole class against the test database and sends it text
 * notifications over TCP from the local address 127.0.0.9. A PACS_PC row maps that address to the
 * AET NOTIFYARCHIVE. Each test writes one message, reads the three-line answer, ends the session
 * with <EOF> and then looks the announced study or series up in the PACS tables. stop shuts the
 * daemon down first and then deletes the PACS_PC row.
 */
package de.ixderex.dicom.socketnotify;

import static org.junit.Assert.assertEquals;

import de.ixderex.dicom.DccSettings;
import de.ixderex.testsupport.DccDaemons;
import de.ixderex.testsupport.TestDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SocketNotify, configured in the DCC configuration, reads text notifications of an archive (a message
 * number, tag lines, an empty line; &lt;EOF&gt; ends the session), announces each in the PACS tables under
 * the AET of the archive at the sender's address (the test sends from 127.0.0.9), and answers each message with its number and OK.
 */
public class SocketNotifyServiceTest
{
	/**
	 * Shared by both tests; set once in start and stopped in stop.
	 */
	private static SocketNotifyService daemon;
	private static int port;

	@BeforeClass
	public static void start() throws Exception
	{
		DccDaemons.rootUid();
		TestDatabase.execute("INSERT INTO PACS_PC (PACS_PC_ID, PACS_PC_AET, PACS_PC_Archive, PACS_PC_Node, PACS_PC_Port) VALUES ('889710', 'NOTIFYARCHIVE', 'false', '127.0.0.9', 104)");
		port = DccDaemons.freePort();
		DccSettings settings = DccDaemons.configure("97", "<DCC><SocketNotify><active>true</active><aet>ARCHIVE</aet><port>" + port
				+ "</port><heuristic>true</heuristic><updateStudies>false</updateStudies></SocketNotify></DCC>");
		daemon = DccDaemons.start(new SocketNotifyService(), settings);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		DccDaemons.stop(daemon);
		TestDatabase.execute("DELETE FROM PACS_PC WHERE PACS_PC_ID='889710'");
	}

	@Test
	public void notificationIsAnnouncedAndAnswered() throws Exception
	{
		try (Socket s = new Socket(InetAddress.getByName("127.0.0.1"), port, InetAddress.getByName("127.0.0.9"), 0))
		{
			// Each read of the answer waits at most 20 seconds, so a daemon that never answers
			// fails the test instead of hanging it.
			s.setSoTimeout(20000);
			OutputStream out = s.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			// One message: its number, one group,element=value line per attribute, then an empty
			// line to end it. All lines use CRLF, and the text is encoded as ISO-8859-1, the same
			// charset the reader uses.
			out.write(("17\r\n"
					+ "0010,0010=Wagner^Jan\r\n"
					+ "0010,0020=P889701\r\n"
					+ "0008,0020=20261210\r\n"
					+ "0008,0050=ACC889701\r\n"
					+ "0008,0060=US\r\n"
					+ "0020,000d=1.2.3.889701\r\n"
					+ "0020,000e=1.2.3.889701.1\r\n"
					+ "\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			// The answer is the message number echoed, then OK, then an empty line.
			assertEquals("17", in.readLine());
			assertEquals("OK", in.readLine());
			assertEquals("", in.readLine());
			// <EOF> ends the session before the socket is closed by try-with-resources.
			out.write("<EOF>\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}
		// No polling here: the OK was read before these queries, so the rows are expected to exist
		// already.
		assertEquals("P889701", DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889701'"));
		// The AET comes from the PACS_PC row for the sender's address.
		assertEquals("NOTIFYARCHIVE", DccDaemons.queryString("SELECT PACS_PC_AET FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889701'"));
		assertEquals("ACC889701", DccDaemons.queryString("SELECT PACS_STUDY_AccNumber FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889701'"));
		assertEquals("US", DccDaemons.queryString("SELECT PACS_SERIES_Modality FROM PACS_SERIES WHERE PACS_SERIES_SeriesInsUID='1.2.3.889701.1'"));
	}

	@Test
	public void tagLineWithAnEmptyValueIsAccepted() throws Exception
	{
		try (Socket s = new Socket(InetAddress.getByName("127.0.0.1"), port, InetAddress.getByName("127.0.0.9"), 0))
		{
			s.setSoTimeout(20000);
			OutputStream out = s.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			// The 0010,0030 line has nothing after '='; the message must still be answered OK and
			// its study stored.
			out.write(("18\r\n"
					+ "0010,0010=Weber^Anna\r\n"
					+ "0010,0020=P889702\r\n"
					+ "0010,0030=\r\n"
					+ "0020,000d=1.2.3.889702\r\n"
					+ "0020,000e=1.2.3.889702.1\r\n"
					+ "\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			assertEquals("18", in.readLine());
			assertEquals("OK", in.readLine());
			assertEquals("", in.readLine());
			out.write("<EOF>\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}
		assertEquals("P889702", DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889702'"));
	}
}
