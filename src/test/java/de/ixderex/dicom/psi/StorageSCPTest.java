/*
 * Runs the PSI storage daemon against a test database with one waiting exam and a local FTP server
 * acting as the multimedia server. The single test does four things in order. It echoes the
 * daemon, builds the exam's accession number and writes a secondary capture dump carrying that
 * number plus a private group with an embedded file. It converts the dump with dump2dcm and sends
 * it with storescu. It then checks the study link in U2P, the new MM row and the uploaded file on
 * the FTP server.
 */
package de.ixderex.dicom.psi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.his.MAccessionNumber;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.DaemonTestSupport.Result;
import de.ixderex.testsupport.FtpTestServer;
import de.ixderex.testsupport.TestDatabase;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The PSI daemon answers echoscu, takes storescu's objects into the PACS tables of the RIS and links
 * them to the exam of their accession number; a Word document stored by a TeraRecon workstation becomes
 * a multimedia entry of the exam and goes to the multimedia FTP server.
 */
public class StorageSCPTest
{
	private static StorageSCP psi;
	private static int port;
	private static FtpServer ftp;
	private static File ftpHome;
	private static File work;

	@BeforeClass
	public static void startPsi() throws Exception
	{
		DaemonTestSupport.assumeDcmtk();
		work = Files.createTempDirectory("psi").toFile();
		ftpHome = new File(work, "ftp");
		new File(ftpHome, "mm").mkdirs();
		// MFTP of the PSI daemon speaks to the FTP port 21 of the multimedia server
		boolean port21;
		// Opening and closing a listener on port 21 of the loopback address shows whether the FTP
		// server can bind there. The try-with-resources releases the port before the server is
		// started.
		try (ServerSocket probe = new ServerSocket(21, 1, java.net.InetAddress.getByName("127.0.0.1")))
		{
			port21 = true;
		}
		catch (Exception e)
		{
			port21 = false;
		}
		// The whole class is skipped, not failed, when port 21 is taken or cannot be bound.
		Assume.assumeTrue("FTP port 21 of this machine not free", port21);
		// The FTP user, password and home match the multimedia entry stored in DIV below, and the
		// mm folder made above is the target folder named there.
		ftp = FtpTestServer.start(21, "mmuser", "mmpass", ftpHome);

		TestDatabase.start();
		// The exam 48201 has status 'Wa..' and belongs to request and patient 48201. The DIV row
		// 'mmrechner' holds the comma-separated host, folder, protocol and login of the multimedia
		// server.
		TestDatabase.execute(
				"INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_fid) VALUES ('48201', 'Test', 'Psi', 'P9201')",
				"INSERT INTO UNT_AN (UNT_AN_ID, PAT_ID) VALUES ('48201', '48201')",
				"INSERT INTO UNT_PA (UNT_PA_ID, UNT_AN_ID, PAT_ID, UNT_PA_Status, UNT_PA_Bezeichnung) VALUES ('48201', '48201', '48201', 'Wa..', 'CT Kopf')",
				"INSERT INTO DIV (DIV_Domain, DIV_Label, DIV_DATA) VALUES ('system', 'mmrechner', '127.0.0.1,mm,ftp,mmuser,mmpass')");

		port = DaemonTestSupport.freePort();
		// The default AET block is inactive.
		DccSettings prefs = DaemonTestSupport.configure("<DCC><PSI><active>true</active><aet>DCC_PSI</aet><port>" + port
				+ "</port><defaultaet><active>false</active><aet>PSI</aet></defaultaet></PSI></DCC>");
		psi = new StorageSCP();
		DaemonTestSupport.start(psi, prefs);
	}

	@AfterClass
	public static void stop()
	{
		if (psi != null)
			psi.serviceStop();
		if (ftp != null)
			ftp.stop();
	}

	@Test
	public void echoStoreLinkAndUpload() throws Exception
	{
		Result r = DaemonTestSupport.run(null, "echoscu", "-aec", "DCC_PSI", "127.0.0.1", Integer.toString(port));
		assertEquals(r.toString(), 0, r.code);

		Connection con = TestDatabase.connect();
		String acc;
		try
		{
			// init must run before make. The number is built for exam 48201 and placed in
			// (0008,0050) of the dump, so the daemon can find the exam from the stored object.
			MAccessionNumber.init(con);
			acc = MAccessionNumber.make("48201");
		}
		finally
		{
			con.close();
		}
		File dump = new File(work, "sc.dump");
		// Group 0077 is a private block: (0077,0010) reserves it, and the elements below hold a
		// file name, a length and the file bytes the daemon turns into a multimedia entry.
		Files.write(dump.toPath(), ("(0008,0016) UI =SecondaryCaptureImageStorage\n"
				+ "(0008,0018) UI 1.2.276.0.99.2.1.1.1\n"
				+ "(0008,0020) DA 20261210\n"
				+ "(0008,0023) DA 20261210\n"
				+ "(0008,0033) TM 101500\n"
				+ "(0008,0050) SH " + acc + "\n"
				+ "(0008,0060) CS OT\n"
				+ "(0010,0010) PN Test^Psi\n"
				+ "(0010,0020) LO 48201\n"
				+ "(0020,000d) UI 1.2.276.0.99.2.1\n"
				+ "(0020,000e) UI 1.2.276.0.99.2.1.1\n"
				+ "(0077,0010) LO TERARECON\n"
				+ "(0077,1010) LO report.doc\n"
				+ "(0077,1011) UL 5\n"
				+ "(0077,1012) OB 57\\6f\\72\\64\\21\\00\n").getBytes(StandardCharsets.US_ASCII));
		// Runs inside work, so the relative names sc.dump and sc.dcm resolve there.
		r = DaemonTestSupport.run(work, "dump2dcm", "sc.dump", "sc.dcm");
		assertEquals(r.toString(), 0, r.code);
		r = DaemonTestSupport.run(work, "storescu", "-v", "-aet", "MODALITY1", "-aec", "DCC_PSI", "127.0.0.1", Integer.toString(port), "sc.dcm");
		assertEquals(r.toString(), 0, r.code);
		assertTrue(r.output, r.output.contains("Received Store Response (Success)"));

		con = TestDatabase.connect();
		try
		{
			// The study instance UID from the dump must map to exam 48201 in U2P.
			ResultSet rs = con.createStatement().executeQuery("SELECT UNT_PA_ID FROM U2P WHERE PACS_Study_StudyInsUID='1.2.276.0.99.2.1'");
			assertTrue("study not linked", rs.next());
			assertEquals("48201", rs.getString(1));
			rs = con.createStatement().executeQuery("SELECT MM_ID, MM_Category, PAT_ID FROM MM WHERE UNT_PA_ID='48201'");
			assertTrue("no multimedia entry", rs.next());
			assertEquals("TeraRecon", rs.getString(2));
			assertEquals("48201", rs.getString(3));
			// The uploaded file is named after the MM_ID of the new entry, with the extension of
			// the file name given in (0077,1010), inside the mm folder of the FTP home.
			File uploaded = new File(ftpHome, "mm/" + rs.getString(1) + ".doc");
			assertTrue(uploaded + " not uploaded", uploaded.exists());
			assertTrue(new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.US_ASCII).startsWith("Word!"));
		}
		finally
		{
			con.close();
		}
	}
}
