package de.ixderex.dicom.epi;

import static org.junit.Assert.assertEquals;

import de.ixderex.dicom.DccSettings;
import de.ixderex.testsupport.DccDaemons;
import de.ixderex.testsupport.TestDatabase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * EPI, configured in the DCC configuration on a port of its own (its default 514 is privileged), speaks
 * the "dadcl" line protocol of image devices: it reads the client's error port and connects back to it,
 * acknowledges the handshake, announces each DATA/END block of tag lines in the PACS tables under the AET
 * of the sending archive (PACS_PC by address; the test sends from 127.0.0.9), and answers the end of the stream with an empty DATA/END block.
 */
public class EpiDTest
{
	private static EpiD daemon;
	private static int port;

	@BeforeClass
	public static void start() throws Exception
	{
		DccDaemons.rootUid();
		TestDatabase.execute("INSERT INTO PACS_PC (PACS_PC_ID, PACS_PC_AET, PACS_PC_Archive, PACS_PC_Node, PACS_PC_Port) VALUES ('889410', 'EPIARCHIVE', 'true', '127.0.0.9', 104)");
		port = DccDaemons.freePort();
		DccSettings settings = DccDaemons.configure("94", "<DCC><EPI><active>true</active><aet>EPI</aet><port>" + port
				+ "</port><heuristic>true</heuristic></EPI></DCC>");
		daemon = DccDaemons.start(new EpiD(), settings);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		DccDaemons.stop(daemon);
		// The row is removed afterwards so a rerun can insert it again under the same id.
		TestDatabase.execute("DELETE FROM PACS_PC WHERE PACS_PC_ID='889410'");
	}

	@Test
	public void dadclBlockIsAnnounced() throws Exception
	{
		try (ServerSocket errorPort = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.9"));
				Socket s = new Socket(InetAddress.getByName("127.0.0.1"), port, InetAddress.getByName("127.0.0.9"), 0))
		{
			// The ten-second timeouts turn a daemon that never answers into a failure instead of a
			// hang; the test has no timeout of its own.
			errorPort.setSoTimeout(10000);
			s.setSoTimeout(10000);
			OutputStream out = s.getOutputStream();
			InputStream in = s.getInputStream();
			// The first message is the error port number as digits, ended by a NUL byte.
			out.write((errorPort.getLocalPort() + "\0").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			try (Socket back = errorPort.accept())
			{
				// Three NUL-ended strings follow. The daemon acknowledges them with a single zero
				// byte.
				out.write("client-uid\0server-uid\0dadcl -store\0".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				assertEquals(0, in.read());
				out.write(("**** DATA ****\n"
						+ "0010,0010=Becker^Jonas\n"
						+ "0010,0020=P889401\n"
						+ "0010,0030=19900909\n"
						+ "0008,0020=20261210\n"
						+ "0008,0050=ACC889401\n"
						+ "0008,0060=CR\n"
						+ "0020,000D=1.2.3.889401\n"
						+ "0020,000E=1.2.3.889401.1\n"
						+ "**** END ****\n").getBytes(StandardCharsets.ISO_8859_1));
				// shutdownOutput ends the stream without closing the socket, so the reply to the
				// end of the stream can still be read.
				s.shutdownOutput();
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				for (int b; (b = in.read()) >= 0;)
					answer.write(b);
				assertEquals("**** DATA ****\n**** END ****\n", answer.toString("ISO-8859-1"));
			}
		}
		// The database is only queried after the connection has been closed.
		assertEquals("P889401", DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889401'"));
		assertEquals("EPIARCHIVE", DccDaemons.queryString("SELECT PACS_PC_AET FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889401'"));
		assertEquals("CR", DccDaemons.queryString("SELECT PACS_SERIES_Modality FROM PACS_SERIES WHERE PACS_SERIES_SeriesInsUID='1.2.3.889401.1'"));
	}

	@Test
	public void refusedErrorPortStillLetsTheBlockIn() throws Exception
	{
		// The port is bound and released at once, so nothing is listening on it when the daemon
		// connects back.
		int closedPort;
		try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.9")))
		{
			closedPort = probe.getLocalPort();
		}
		try (Socket s = new Socket(InetAddress.getByName("127.0.0.1"), port, InetAddress.getByName("127.0.0.9"), 0))
		{
			s.setSoTimeout(10000);
			OutputStream out = s.getOutputStream();
			InputStream in = s.getInputStream();
			// nobody listens on the error port the client names: the connect back is refused
			out.write((closedPort + "\0").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			// the daemon reads the error port on its own before the handshake
			Thread.sleep(1000);
			out.write("client-uid\0server-uid\0dadcl -store\0".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			assertEquals(0, in.read());
			out.write(("**** DATA ****\n"
					+ "0010,0020=P889402\n"
					+ "0020,000D=1.2.3.889402\n"
					+ "0020,000E=1.2.3.889402.1\n"
					+ "**** END ****\n").getBytes(StandardCharsets.ISO_8859_1));
			s.shutdownOutput();
			// The reply is drained until the daemon closes the connection, and only then is the
			// database queried.
			while (in.read() >= 0)
				;
		}
		assertEquals("P889402", DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889402'"));
	}
}
