/*
 * Runs PacsSyncService against the test database, with an HL7 listener of its own and, in the
 * first test, an FTP server on port 21. Each test inserts actors, a patient, an order and an exam,
 * plus queue rows in IHE_Q, and then configures and starts the daemon. It waits with
 * DccDaemons.await until the listener has collected the expected messages; the first test also
 * waits for the FTP files and for its queue rows to be deleted. The listener thread adds to a
 * CopyOnWriteArrayList while the test thread reads it. Each finally block stops the daemon before
 * closing the receiver.
 */
package de.ixderex.dicom.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.hl7.io.MessageStream;
import de.ixderex.hl7.model.Message;
import de.ixderex.testsupport.DccDaemons;
import de.ixderex.testsupport.FtpTestServer;
import de.ixderex.testsupport.TestDatabase;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.log4j.Logger;
import org.junit.Assume;
import org.junit.Test;

/**
 * PacsSync, configured in the DCC configuration, takes the queued RIS events of its actor (ZPS) and sends
 * an ADT^A08 for a patient update and an ORM^O01 for a scheduled exam over MLLP to the HL7 receiver that
 * IHE_ACT names (here the test's own listener, which acknowledges each), the ORM's placer field 1 made by
 * the configured accessionNumber expression; with createForICWCareManager it
 * also puts CareManager XML (patients, tasks) on the configured FTP server. Sent events leave the queue.
 */
public class PacsSyncServiceTest
{
	@Test
	public void queuedEventsAreSentAndPutOnTheCareManagerServer() throws Exception
	{
		// MFTP of PacsSync speaks to the FTP port 21 of the CareManager host
		boolean port21;
		try (ServerSocket probe = new ServerSocket(21, 1, java.net.InetAddress.getByName("127.0.0.1")))
		{
			port21 = true;
		}
		catch (Exception e)
		{
			port21 = false;
		}
		Assume.assumeTrue("FTP port 21 of this machine not free", port21);

		final List<String> received = new CopyOnWriteArrayList<String>();
		final ServerSocket receiver = startReceiver(received);

		// ftpHome is the FTP user's root; the XML files are expected to appear directly in it,
		// matching pathForICWCareManager "/".
		File ftpHome = Files.createTempDirectory("caremanager").toFile();
		File store = Files.createTempDirectory("pacssync").toFile();
		// The user and password match userForICWCareManager and passForICWCareManager in the
		// configuration below.
		FtpServer ftp = FtpTestServer.start(21, "cm", "cmpass", ftpHome);
		PacsSyncService daemon = null;
		try
		{
			TestDatabase.start();
			// Actor 889510 is the source of both queue rows, and 889511 points at the receiver's
			// port. The A08 row names only the patient; the PS+ row also names the order (UNT_AN)
			// and the exam (UNT_PA).
			TestDatabase.execute(
					"INSERT INTO IHE_ACT (IHE_ACT_ID, act_type, act_status, act_Active, act_app, act_fac, act_act) VALUES ('889510', 'ZPS', 't', 't', 'DCC', 'RIS', 'PacsSync')",
					"INSERT INTO IHE_ACT (IHE_ACT_ID, act_type, act_status, act_Active, act_app, act_fac, act_act, Act_Hostname, Act_Port, Act_Auth, Act_Crypt) VALUES ('889511', 'PAC', 'f', 't', 'PACS', 'ARCHIVE', 'Archive', '127.0.0.1', "
							+ receiver.getLocalPort() + ", 'f', 'f')",
					"INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_geschlecht, PAT_GebDatum) VALUES ('889500', 'Fischer', 'Lena', 2, '04031975')",
					"INSERT INTO UNT_AN (UNT_AN_ID, PAT_ID) VALUES ('889502', '889500')",
					"INSERT INTO UNT_PA (UNT_PA_ID, PAT_ID, UNT_AN_ID) VALUES ('889501', '889500', '889502')",
					"INSERT INTO IHE_Q (IHE_Q_ID, Q_Type, PAT_ID, Q_ActorIDSource, Q_ActorIDDest, Q_File) VALUES ('889520', 'A08', '889500', '889510', '889511', 'f')",
					"INSERT INTO IHE_Q (IHE_Q_ID, Q_Type, PAT_ID, UNT_AN_ID, UNT_PA_ID, Q_ActorIDSource, Q_ActorIDDest, Q_File) VALUES ('889521', 'PS+', '889500', '889502', '889501', '889510', '889511', 'f')");
			DccSettings settings = DccDaemons.configure("95", configuration(store, "<accessionNumber>accessionNumber.concat('-RIS')</accessionNumber>"
					+ "<createForICWCareManager>true</createForICWCareManager><hostForICWCareManager>127.0.0.1</hostForICWCareManager>"
					+ "<pathForICWCareManager>/</pathForICWCareManager><userForICWCareManager>cm</userForICWCareManager><passForICWCareManager>cmpass</passForICWCareManager>"));
			daemon = DccDaemons.start(new PacsSyncService(), settings);
			// The messages arrive in queue order: index 0 is expected to be the A08 and index 1
			// the ORM.
			assertTrue(DccDaemons.await(() -> received.size() >= 2));
			assertTrue(received.get(0), received.get(0).contains("|ADT^A08"));
			assertTrue(received.get(0), received.get(0).contains("Fischer^Lena"));
			assertTrue(received.get(1), received.get(1).contains("|ORM^O01"));
			assertTrue(received.get(1), received.get(1).contains("889500"));
			// OBR-18 (placer field 1) as the configured expression makes it of the accession number
			assertTrue(received.get(1), received.get(1).contains("889501-RIS|"));
			// The XML file names carry the IHE_Q id: 889520 for the patient update and 889521 for
			// the exam task.
			assertTrue(DccDaemons.await(() -> new File(ftpHome, "ixderex889521.xml").exists()));
			String versicherte = new String(Files.readAllBytes(new File(ftpHome, "ixderex889520.xml").toPath()), StandardCharsets.UTF_8);
			assertTrue(versicherte, versicherte.contains("Fischer"));
			String tasks = new String(Files.readAllBytes(new File(ftpHome, "ixderex889521.xml").toPath()), StandardCharsets.UTF_8);
			assertTrue(tasks, tasks.contains("Fischer"));
			// queryString gives null once no queued row matches. A failing query counts as "not
			// yet", so await keeps polling.
			assertTrue(DccDaemons.await(() -> {
				try
				{
					return DccDaemons.queryString("SELECT IHE_Q_ID FROM IHE_Q WHERE IHE_Q_ID IN ('889520', '889521')") == null;
				}
				catch (Exception e)
				{
					return false;
				}
			}));
		}
		finally
		{
			DccDaemons.stop(daemon);
			ftp.stop();
			receiver.close();
		}
		// Checked after the receiver is closed: exactly two messages means neither queue row was
		// sent twice.
		assertEquals(2, received.size());
	}

	@Test
	public void discontinuedExamIsSentAsDiscontinueOrder() throws Exception
	{
		final List<String> received = new CopyOnWriteArrayList<String>();
		final ServerSocket receiver = startReceiver(received);

		File store = Files.createTempDirectory("pacssync").toFile();
		PacsSyncService daemon = null;
		TestDatabase.start();
		// the daemon's own actor (ZPS): the other test's if it ran before, else one of this test's
		String source = DccDaemons.queryString("SELECT IHE_ACT_ID FROM IHE_ACT WHERE act_type='ZPS'");
		// Records whether this test created the ZPS actor, so that finally removes only a row this
		// test added.
		boolean ownSource = source == null;
		if (ownSource)
		{
			source = "889530";
			TestDatabase.execute("INSERT INTO IHE_ACT (IHE_ACT_ID, act_type, act_status, act_Active, act_app, act_fac, act_act) VALUES ('889530', 'ZPS', 't', 't', 'DCC', 'RIS', 'PacsSync')");
		}
		try
		{
			// A PSD queue row for the exam, from the daemon's ZPS actor to the receiver actor
			// 889531.
			TestDatabase.execute(
					"INSERT INTO IHE_ACT (IHE_ACT_ID, act_type, act_status, act_Active, act_app, act_fac, act_act, Act_Hostname, Act_Port, Act_Auth, Act_Crypt) VALUES ('889531', 'PAC', 'f', 't', 'PACS', 'ARCHIVE', 'Archive', '127.0.0.1', "
							+ receiver.getLocalPort() + ", 'f', 'f')",
					"INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_geschlecht, PAT_GebDatum) VALUES ('889540', 'Wagner', 'Tom', 1, '02021980')",
					"INSERT INTO UNT_AN (UNT_AN_ID, PAT_ID) VALUES ('889542', '889540')",
					"INSERT INTO UNT_PA (UNT_PA_ID, PAT_ID, UNT_AN_ID) VALUES ('889541', '889540', '889542')",
					"INSERT INTO IHE_Q (IHE_Q_ID, Q_Type, PAT_ID, UNT_AN_ID, UNT_PA_ID, Q_ActorIDSource, Q_ActorIDDest, Q_File) VALUES ('889543', 'PSD', '889540', '889542', '889541', '"
							+ source + "', '889531', 'f')");
			// With createForICWCareManager false no FTP upload is configured, so this test needs
			// neither port 21 nor an FTP server.
			DccSettings settings = DccDaemons.configure("95", configuration(store, "<createForICWCareManager>false</createForICWCareManager>"));
			daemon = DccDaemons.start(new PacsSyncService(), settings);
			assertTrue(DccDaemons.await(() -> received.size() >= 1));
			assertTrue(received.get(0), received.get(0).contains("|ORM^O01"));
			// ORC order control DC marks the order as discontinued.
			assertTrue(received.get(0), received.get(0).contains("ORC|DC|"));
		}
		finally
		{
			DccDaemons.stop(daemon);
			receiver.close();
			if (ownSource)
				TestDatabase.execute("DELETE FROM IHE_ACT WHERE IHE_ACT_ID='889530'");
		}
	}

	/**
	 * Starts the test's HL7 receiver on a free port of this machine: it acknowledges each message and keeps its text.
	 */
	private static ServerSocket startReceiver(final List<String> received) throws Exception
	{
		final ServerSocket receiver = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
		Thread listener = new Thread(() -> {
			MessageStream stream = new MessageStream(null, Logger.getLogger(PacsSyncServiceTest.class));
			// Closing the receiver makes accept throw. The catch swallows that, and the loop ends
			// on the next isClosed check.
			while (!receiver.isClosed())
			{
				try (Socket s = receiver.accept())
				{
					// One message per connection: it is read, its text kept, an accept
					// acknowledgement sent back, and then the socket closes. This matches
					// socketreuse false in the configuration.
					Message msg = stream.getMessage(s.getInputStream());
					received.add(msg.toString());
					stream.sendMessage(s.getOutputStream(), msg.getAcknowledgeAccept());
				}
				catch (Exception e)
				{
					// closed
				}
			}
		});
		// A daemon thread does not keep the JVM alive if the receiver is never closed.
		listener.setDaemon(true);
		listener.start();
		return receiver;
	}

	/**
	 * @return the DCC configuration of PacsSync, its options ending with the given ones
	 */
	private static String configuration(File store, String options)
	{
		// Shared settings for both tests. The given options are appended last inside the PacsSync
		// element, and timeloop is 1.
		return "<DCC><PacsSync><active>true</active><path>" + store.getAbsolutePath()
				+ "</path><timeloop>1</timeloop><hisMode>false</hisMode>"
				+ "<hl7><charset>ISO-8859-1</charset><socketreuse>false</socketreuse><testmode>false</testmode></hl7>"
				+ "<security><authentication>false</authentication><encryption>false</encryption><keystore></keystore></security>"
				+ "<mwltransliterator><transliterator>ASCII</transliterator></mwltransliterator>"
				+ "<examFilter><dbfield></dbfield><negate>false</negate><filter></filter></examFilter><referringPhysician>refPhys.toDicomString()</referringPhysician>"
				+ "<examLocalisation>false</examLocalisation><examOptions>false</examOptions><mergeUsingORM>false</mergeUsingORM><sendAdditional>true</sendAdditional>"
				+ "<alwaysUseRISAccessionNumber>false</alwaysUseRISAccessionNumber><useExamTypeAsModality>false</useExamTypeAsModality>"
				+ options + "</PacsSync></DCC>";
	}
}
