/*
 * Writes a JPEG into the gate's input folder and seeds a patient, an exam, an archive node and a
 * CST row that points at that file. It then starts the ImageGate daemon against a storescp
 * listener and polls CST_Status until it reads "S". The received object is checked with dcmdump
 * for the patient name, for a study UID made of the database's StudyInsUID root plus the seeded
 * ID, and for the picture's 48-pixel height and RGB colour. The finally block stops the daemon,
 * deletes the PACS_PC row and ends storescp.
 */
package de.ixderex.dicom.imgate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.DaemonTestSupport.Result;
import de.ixderex.testsupport.TestDatabase;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The ImageGate daemon wraps a queued picture of its folder (table CST) into a DICOM secondary capture
 * object of the exam and sends it to the queue entry's archive (storescp), marking the entry stored.
 */
public class ImageGateDTest
{
	@Test
	public void queuedPictureIsSentAsDicom() throws Exception
	{
		DaemonTestSupport.assumeDcmtk();
		File work = Files.createTempDirectory("imgate").toFile();
		File folder = new File(work, "in");
		File received = new File(work, "received");
		folder.mkdirs();
		received.mkdirs();
		// The 64x48 gradient gives a colour image whose height (48) differs from its width, so the
		// later check on 48 can only match the rows value.
		BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setPaint(new GradientPaint(0, 0, Color.ORANGE, 64, 48, Color.BLUE));
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		// The file name must match CST_FN of the queue row below, and the folder must be the one
		// passed to the gate as its path.
		ImageIO.write(picture, "jpg", new File(folder, "photo.jpg"));

		int port = DaemonTestSupport.freePort();
		// The AE title STORE6 and this port are repeated in the PACS_PC row that the CST entry
		// refers to, so the gate's send lands at this listener.
		Process storescp = DaemonTestSupport.startServer(received, port, "storescp", "-aet", "STORE6", "-od", received.getAbsolutePath(),
				Integer.toString(port));
		ImageGateD gate = null;
		try
		{
			TestDatabase.start();
			TestDatabase.execute(
					"INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_fid) VALUES ('48601', 'Bild', 'Gerd', 'P9601')",
					"INSERT INTO UNT_AN (UNT_AN_ID, PAT_ID) VALUES ('48601', '48601')",
					"INSERT INTO UNT_PA (UNT_PA_ID, UNT_AN_ID, PAT_ID, UNT_PA_Status, UNT_PA_Bezeichnung) VALUES ('48601', '48601', '48601', 'Wa..', 'Foto')",
					"INSERT INTO PACS_PC (PACS_PC_ID, PACS_PC_AET, PACS_PC_Node, PACS_PC_Port, PACS_PC_Name) VALUES ('48601', 'STORE6', '127.0.0.1', " + port
							+ ", 'archive')",
					"INSERT INTO CST (CST_ID, UNT_PA_ID, CST_FN, PACS_PC_ID, CST_Angelegt, CST_ImageNumber) VALUES ('48601', '48601', 'photo.jpg', '48601', '2026.12.10 10:00:00', '1')");

			// The gate reads its folder from path, and timeloop 1 keeps its polling short enough
			// for the wait loop below.
			DccSettings prefs = DaemonTestSupport.configure("<DCC><ImageGate><active>true</active><aet>DCC_IMGATE</aet><path>" + folder.getAbsolutePath()
					+ "</path><maxconnections>2</maxconnections><timeout>30</timeout><timeloop>1</timeloop>"
					+ "<mwltransliterator><transliterator>ASCII</transliterator></mwltransliterator><hisMode>false</hisMode>"
					+ "<referringPhysician>refPhys.toDicomString()</referringPhysician></ImageGate></DCC>");
			gate = new ImageGateD();
			DaemonTestSupport.start(gate, prefs);

			// Polls at most 200 times with 100 ms pauses, about 20 seconds, and stops early once
			// the status is "S".
			for (int i = 0; i < 200 && !"S".equals(status()); i++)
				Thread.sleep(100);
			// The message joins the status and CST_Error, so a failed send shows the daemon's
			// reason.
			assertEquals(status() + " " + error(), "S", status());
			// Only files whose names start with "SC" are counted, and exactly one must arrive for
			// the single queued picture.
			File[] files = received.listFiles((d, n) -> n.startsWith("SC"));
			assertEquals(1, files.length);
			Result dump = DaemonTestSupport.run(null, "dcmdump", files[0].getAbsolutePath());
			assertTrue(dump.output, dump.output.contains("Bild^Gerd"));
			String root;
			try (Connection con = TestDatabase.connect();
					ResultSet rs = con.createStatement().executeQuery("SELECT DIV_Data FROM DIV WHERE DIV_Label='StudyInsUID'"))
			{
				rs.next();
				root = rs.getString(1);
			}
			// The expected study UID is the stored root followed directly by 48601, the ID of the
			// seeded rows, with no separator added.
			assertTrue(dump.output, dump.output.contains("(0020,000d) UI [" + root + "48601]"));
			assertTrue(dump.output, dump.output.contains("(0028,0010) US 48"));
			assertTrue(dump.output, dump.output.contains("RGB"));
		}
		finally
		{
			// gate stays null if setup threw before it was built, so only a created daemon is
			// stopped.
			if (gate != null)
				gate.serviceStop();
			// other tests look up PACS_PC rows by this machine's address
			TestDatabase.execute("DELETE FROM PACS_PC WHERE PACS_PC_ID='48601'");
			storescp.destroy();
		}
	}

	/**
	 * Reads CST_Error of the seeded row; rs.next() is not checked, so the row must exist.
	 */
	private static String error() throws Exception
	{
		try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery("SELECT CST_Error FROM CST WHERE CST_ID='48601'"))
		{
			rs.next();
			return rs.getString(1);
		}
	}

	private static String status() throws Exception
	{
		try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery("SELECT CST_Status FROM CST WHERE CST_ID='48601'"))
		{
			rs.next();
			return rs.getString(1);
		}
	}
}
