package de.ixderex.dicom.converter;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Sending with storage commitment: the send manager starts the storage commitment SCP on the local commit port,
 * where the archive's N-EVENT-REPORT comes in.
 */
public class ImporterCommitmentJobTest extends ImporterTestBase {
	private static Process storescp;

	@AfterClass
	public static void stopArchive() {
		if (storescp != null) {
			storescp.destroy();
		}
	}

	private static boolean listening(int port) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Test(timeout = 90000)
	public void sendingWithCommitmentStartsTheCommitReceiver() throws Exception {
		assumeTrue("storescp (Debian's dcmtk) is needed", have("storescp"));
		int archive = freePort();
		int commit = freePort();
		File dir = new File(tmp, "archive");
		dir.mkdirs();
		storescp = new ProcessBuilder("storescp", "-aet", "STORESCP", "-od", dir.getPath(), String.valueOf(archive))
				.redirectErrorStream(true).redirectOutput(new File(tmp, "storescp.log")).start();
		Preferences p = model.getPreferences().getPreferences();
		p.put(DiConvPrefs.KEY_ARCHIVE_AET, "STORESCP");
		p.put(DiConvPrefs.KEY_ARCHIVE_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_ARCHIVE_PORT, archive);
		p.put(DiConvPrefs.KEY_COMMIT_AET, "STORESCP");
		p.put(DiConvPrefs.KEY_COMMIT_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_COMMIT_PORT, archive);
		p.put(DiConvPrefs.KEY_COMMIT_LOCALAET, "IMPORTER");
		p.putInt(DiConvPrefs.KEY_COMMIT_LOCALPORT, commit);
		p.putBoolean(DiConvPrefs.KEY_COMMIT_USE, true);
		model.getPreferences().loadFromPrefs();
		Thread.sleep(500);
		assertTrue("nothing listens on the commit port before", !listening(commit));

		File png = TestDicom.png(tmp, "commit.png");
		edt(() -> frame.actLoadImg.load(java.util.Arrays.asList(png)));
		java.lang.reflect.Field f = DiConvFrame.class.getDeclaredField("dataManipulationTabs");
		f.setAccessible(true);
		JTabbedPane tabs = (JTabbedPane) f.get(frame);
		edt(() -> tabs.setSelectedIndex(DiConvFrame.TAB_INDEX_MANUAL));
		edt(() -> frame.actAnon.actionPerformed(null));
		edt(() -> frame.actStore.actionPerformed(null));
		waitFor("the image in the archive", () -> dir.list((d, n) -> n.startsWith("SC")).length > 0, 60);
		waitFor("the storage commitment SCP on the commit port", () -> listening(commit), 30);
	}
}
