package de.ixderex.dicom.converter;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dicom.mpps.PPSManager;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.TestDatabase;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Sending with MPPS: the Importer sends a converted image to the archive (Debian's storescp) and its
 * N-CREATE/N-SET reach DCC's PPS Manager, which stores them in IHE_PPS.
 */
public class ImporterMppsAndCommitmentTest extends ImporterTestBase {
	private static Process storescp;
	private static PPSManager ppsManager;

	@AfterClass
	public static void stopPeers() throws Exception {
		if (storescp != null) {
			storescp.destroy();
		}
		if (ppsManager != null) {
			ppsManager.serviceStop();
		}
	}

	private static int count(String sql) throws Exception {
		try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static void sendConvertedImage(String name) throws Exception {
		File png = TestDicom.png(tmp, name);
		edt(() -> frame.actLoadImg.load(java.util.Arrays.asList(png)));
		java.lang.reflect.Field f = DiConvFrame.class.getDeclaredField("dataManipulationTabs");
		f.setAccessible(true);
		JTabbedPane tabs = (JTabbedPane) f.get(frame);
		edt(() -> tabs.setSelectedIndex(DiConvFrame.TAB_INDEX_MANUAL));
		edt(() -> frame.actAnon.actionPerformed(null));
		edt(() -> frame.actStore.actionPerformed(null));
	}

	@Test(timeout = 90000)
	public void sendWithMppsReachesThePpsManager() throws Exception {
		assumeTrue("storescp (Debian's dcmtk) is needed", have("storescp"));
		int archive = freePort();
		int pps = freePort();
		File dir = new File(tmp, "archive");
		dir.mkdirs();
		File ppsStore = new File(tmp, "pps");
		ppsStore.mkdirs();
		storescp = DaemonTestSupport.startServer(tmp, archive, "storescp", "-aet", "STORESCP", "-od", dir.getPath(), String.valueOf(archive));
		ppsManager = new PPSManager();
		DaemonTestSupport.start(ppsManager, DaemonTestSupport.configure("<DCC><PPSManager><active>true</active><aet>DCC_PPS</aet><port>"
				+ pps + "</port><path>" + ppsStore.getAbsolutePath() + "</path></PPSManager></DCC>"));
		int before = count("SELECT COUNT(*) FROM IHE_PPS");

		Preferences p = model.getPreferences().getPreferences();
		p.put(DiConvPrefs.KEY_ARCHIVE_AET, "STORESCP");
		p.put(DiConvPrefs.KEY_ARCHIVE_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_ARCHIVE_PORT, archive);
		p.put(DiConvPrefs.KEY_ARCHIVE_LOCALAET, "IMPORTER");
		p.put(DiConvPrefs.KEY_ROOTUID, "1.2.826.0.1.3680043.9.7433");
		p.put(DiConvPrefs.KEY_MPPS_AET, "DCC_PPS");
		p.put(DiConvPrefs.KEY_MPPS_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_MPPS_PORT, pps);
		p.put(DiConvPrefs.KEY_MPPS_LOCALAET, "IMPORTER");
		p.putBoolean(DiConvPrefs.KEY_MPPS_USE, true);
		p.putBoolean(DiConvPrefs.KEY_COMMIT_USE, false);
		model.getPreferences().loadFromPrefs();

		sendConvertedImage("mpps.png");
		waitFor("the image in the archive", () -> dir.list((d, n) -> n.startsWith("SC")).length > 0, 60);
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end && count("SELECT COUNT(*) FROM IHE_PPS WHERE PPS_Status='COMPLETED'") == 0) {
			Thread.sleep(200);
		}
		assertTrue("an MPPS row in IHE_PPS", count("SELECT COUNT(*) FROM IHE_PPS") > before);
		assertTrue("the N-SET completed the step", count("SELECT COUNT(*) FROM IHE_PPS WHERE PPS_Status='COMPLETED'") > 0);
	}
}
