/*
 * Starts two dcmqrscp archives, the old one knowing the new one as a destination, and stores two
 * objects of one study in the old archive with storescu. It then runs the Migration daemon twice
 * from one configuration. In query mode the daemon must put the study into MIGRATE_Q. That
 * instance is stopped, and a second one in move mode must bring both objects into the new
 * archive's db folder and mark the queue row finished. Finally the progress dialog is opened, and
 * its label text must name the mode and a nonzero count of completed moves.
 */
package de.ixderex.dicom.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.DaemonTestSupport.Result;
import de.ixderex.testsupport.TestDatabase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * The Migration daemon in its query mode asks the old archive (dcmqrscp) day by day for its studies
 * (C-FIND) and queues them (MIGRATE_Q); in its move mode it has each queued study moved (C-MOVE) from the
 * old archive to the new one (a second dcmqrscp).
 */
public class MigrationServiceTest
{
	@Test
	public void studiesOfTheOldArchiveAreQueuedAndMoved() throws Exception
	{
		DaemonTestSupport.assumeDcmtk();
		File work = Files.createTempDirectory("migrate").toFile();
		int oldPort = DaemonTestSupport.freePort();
		int newPort = DaemonTestSupport.freePort();
		Process newPacs = DaemonTestSupport.startArchive(new File(work, "new"), "NEWPACS", newPort);
		// The old archive is given NEWPACS and its port, the destination named in the move
		// configuration below.
		Process oldPacs = DaemonTestSupport.startArchive(new File(work, "old"), "OLDPACS", oldPort, "NEWPACS:" + newPort);
		MigrationService migration = null;
		try
		{
			// Both objects share the study UID checked later and differ only in their number, 1
			// and 2.
			DaemonTestSupport.makeObject(new File(work, "1.dcm"), "1.2.276.0.99.7.1", 1, "48701", "A9701");
			DaemonTestSupport.makeObject(new File(work, "2.dcm"), "1.2.276.0.99.7.1", 2, "48701", "A9701");
			Result r = DaemonTestSupport.run(work, "storescu", "-aec", "OLDPACS", "127.0.0.1", Integer.toString(oldPort), "1.dcm", "2.dcm");
			// If storescu exits nonzero there is nothing to migrate, so the test stops here with
			// the tool's result as the message.
			assertEquals(r.toString(), 0, r.code);

			String peer = "<aet>%s</aet><host>127.0.0.1</host><port>%d</port>";
			// The same string serves both runs, and only migrateMode is replaced. activityTimes
			// covers every day of the week, so the daemon's working hours do not block the test.
			String config = "<DCC><Migration><active>true</active><aet>DCC_MIGRATE</aet><migrateMode>Query Studies</migrateMode>"
					+ "<queryAET>OLDPACS</queryAET><queryHost>127.0.0.1</queryHost><queryPort>" + oldPort + "</queryPort>"
					+ "<retrieveAET>OLDPACS</retrieveAET><retrieveHost>127.0.0.1</retrieveHost><retrievePort>" + oldPort + "</retrievePort>"
					+ "<destinationAET>NEWPACS</destinationAET><destinationHost>127.0.0.1</destinationHost><destinationPort>" + newPort + "</destinationPort>"
					+ "<maxconnections>2</maxconnections><timeout>30</timeout><timeloop>1</timeloop>"
					+ "<startDate>20261209</startDate><stopDate>20261212</stopDate><activityTimes>MON 00:00-23:59,TUE 00:00-23:59,WED 00:00-23:59,THU 00:00-23:59,FRI 00:00-23:59,SAT 00:00-23:59,SUN 00:00-23:59</activityTimes></Migration></DCC>";
			migration = new MigrationService();
			DaemonTestSupport.start(migration, DaemonTestSupport.configure(config));

			String sql = "SELECT Q_InstanceCount FROM MIGRATE_Q WHERE StudyInsUID='1.2.276.0.99.7.1'";
			// Waits up to 300 times 100 ms for the study row to appear in the queue.
			for (int i = 0; i < 300 && !queued(sql); i++)
				Thread.sleep(100);
			try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery(sql))
			{
				assertTrue("study not queued", rs.next());
			}
			// The query-mode daemon is stopped before the move-mode one starts, so the two never
			// run at once.
			migration.serviceStop();

			migration = new MigrationService();
			DaemonTestSupport.start(migration, DaemonTestSupport.configure(config.replace("Query Studies", "Move Studies")));
			File newDb = new File(work, "new/db");
			// Counts "SC" files in the new archive's db folder until both objects are there.
			for (int i = 0; i < 300 && countImages(newDb) < 2; i++)
				Thread.sleep(100);
			assertEquals(2, countImages(newDb));
			String finished = "SELECT COUNT(*) FROM MIGRATE_Q WHERE StudyInsUID='1.2.276.0.99.7.1' AND Q_Finished='t'";
			// Replacing COUNT(*) by * makes queued true only when a finished row exists, because a
			// COUNT(*) query always returns one row.
			for (int i = 0; i < 100 && !queued(finished.replace("COUNT(*)", "*")); i++)
				Thread.sleep(100);

			// the progress report of the Migration panel's button
			MigrationService.showProgressDialog(null, "Move Studies");
			// The report is found among the open windows by its title, and only a showing dialog
			// is taken.
			JDialog report = null;
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && "Migration Progress Report".equals(((JDialog) w).getTitle()) && w.isShowing())
					report = (JDialog) w;
			}
			assertTrue("no progress report", report != null);
			String text = "";
			// The labels sit one container level below the content pane, so each child is cast to
			// Container and the texts of its JLabels are joined.
			for (Component c : report.getContentPane().getComponents())
			{
				for (Component l : ((Container) c).getComponents())
				{
					if (l instanceof JLabel)
						text += ((JLabel) l).getText();
				}
			}
			report.dispose();
			assertTrue(text, text.contains("Move Studies"));
			// The label text is HTML; the pattern needs a count whose first digit is 1 to 9 in the
			// cell after "Number of Completed Moves", meaning at least one move finished.
			assertTrue(text, text.matches(".*Number of Completed Moves</b></td><td align=right>[1-9].*"));
		}
		finally
		{
			if (migration != null)
				migration.serviceStop();
			oldPacs.destroy();
			newPacs.destroy();
		}
	}

	/**
	 * Returns 0 while the db folder does not exist yet, because list returns null then.
	 */
	private static int countImages(File db)
	{
		String[] names = db.list((d, n) -> n.startsWith("SC"));
		return names == null ? 0 : names.length;
	}

	/**
	 * True when the query yields at least one row.
	 */
	private static boolean queued(String sql) throws Exception
	{
		try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery(sql))
		{
			return rs.next();
		}
	}
}
