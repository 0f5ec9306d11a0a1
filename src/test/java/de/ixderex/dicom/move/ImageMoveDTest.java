/*
 * Starts a dcmqrscp archive that knows TARGET and a storescp running as TARGET. It stores two
 * objects of one study in the archive and queues a STUDY move for them in EPI, with PACS_PC rows
 * for both nodes. The ImageMoveD daemon is started, and the test polls until the EPI row is gone;
 * both objects must then be in the target's folder. The finally block stops the daemon, removes
 * both PACS_PC rows and ends both processes.
 */
package de.ixderex.dicom.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.DaemonTestSupport.Result;
import de.ixderex.testsupport.TestDatabase;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * The CMove daemon works through its queue (table EPI): it asks the archive (dcmqrscp) to move the
 * queued study to the target of the entry (storescp), and takes the entry off the queue.
 */
public class ImageMoveDTest
{
	@Test
	public void queuedStudyIsMovedToTheTarget() throws Exception
	{
		DaemonTestSupport.assumeDcmtk();
		File work = Files.createTempDirectory("cmove").toFile();
		File received = new File(work, "received");
		received.mkdirs();
		int archivePort = DaemonTestSupport.freePort();
		int targetPort = DaemonTestSupport.freePort();
		String study = "1.2.276.0.99.4.1";
		// The archive is given TARGET's port, which the C-MOVE to TARGET needs to reach the
		// listener.
		Process archive = DaemonTestSupport.startArchive(new File(work, "archive"), "ARCHIVE", archivePort, "TARGET:" + targetPort);
		Process target = DaemonTestSupport.startServer(received, targetPort, "storescp", "-aet", "TARGET", "-od", received.getAbsolutePath(),
				Integer.toString(targetPort));
		ImageMoveD mover = null;
		try
		{
			DaemonTestSupport.makeObject(new File(work, "1.dcm"), study, 1, "48401", "A9401");
			DaemonTestSupport.makeObject(new File(work, "2.dcm"), study, 2, "48401", "A9401");
			// Both objects are in the archive before the queue row exists, so the move finds the
			// whole study.
			Result r = DaemonTestSupport.run(work, "storescu", "-aec", "ARCHIVE", "127.0.0.1", Integer.toString(archivePort), "1.dcm", "2.dcm");
			assertEquals(r.toString(), 0, r.code);

			TestDatabase.start();
			// EPI_T_AET names TARGET, matching the second PACS_PC row and the storescp's AE title;
			// only the first row is flagged as an archive.
			TestDatabase.execute(
					"INSERT INTO PACS_PC (PACS_PC_ID, PACS_PC_AET, PACS_PC_Node, PACS_PC_Port, PACS_PC_Archive, PACS_PC_Name) VALUES ('48401', 'ARCHIVE', '127.0.0.1', "
							+ archivePort + ", 'true', 'archive')",
					"INSERT INTO PACS_PC (PACS_PC_ID, PACS_PC_AET, PACS_PC_Node, PACS_PC_Port, PACS_PC_Archive, PACS_PC_Name) VALUES ('48402', 'TARGET', '127.0.0.1', "
							+ targetPort + ", 'false', 'workstation')",
					"INSERT INTO EPI (EPI_ID, EPI_Model, EPI_UID, EPI_T_AET) VALUES ('48401', 'STUDY', '" + study + "', 'TARGET')");

			DccSettings prefs = DaemonTestSupport.configure("<DCC><CMove><active>true</active><aet>DCC_MOVE</aet><maxconnections>2</maxconnections>"
					+ "<timeout>30</timeout><responselimit>100</responselimit><timeloop>1</timeloop><stoponcontinue>false</stoponcontinue></CMove></DCC>");
			mover = new ImageMoveD();
			DaemonTestSupport.start(mover, prefs);

			// Waits up to 300 times 100 ms, about 30 seconds, while the EPI row is still present.
			for (int i = 0; i < 300 && count("SELECT COUNT(*) FROM EPI WHERE EPI_ID='48401'") > 0; i++)
				Thread.sleep(100);
			assertEquals("queue entry still there", 0, count("SELECT COUNT(*) FROM EPI WHERE EPI_ID='48401'"));
			// Two "SC" files are expected, one per stored object.
			assertEquals(2, received.list((d, n) -> n.startsWith("SC")).length);
		}
		finally
		{
			if (mover != null)
				mover.serviceStop();
			// other tests look up PACS_PC rows by this machine's address
			TestDatabase.execute("DELETE FROM PACS_PC WHERE PACS_PC_ID IN ('48401', '48402')");
			archive.destroy();
			target.destroy();
		}
	}

	/**
	 * Returns the first column of the first row, which suits the COUNT(*) queries used here.
	 */
	private static int count(String sql) throws Exception
	{
		try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery(sql))
		{
			rs.next();
			return rs.getInt(1);
		}
	}
}
