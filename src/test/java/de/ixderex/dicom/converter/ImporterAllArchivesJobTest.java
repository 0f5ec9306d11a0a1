package de.ixderex.dicom.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Sending to all archives: with several archives in the settings the archive list ends with "All Archives",
 * and choosing it sends the objects to each of them.
 */
public class ImporterAllArchivesJobTest extends ImporterTestBase {
	private static final java.util.List<Process> ARCHIVES = new java.util.ArrayList<Process>();

	@AfterClass
	public static void stopArchives() {
		for (Process p : ARCHIVES) {
			p.destroy();
		}
	}

	@Test(timeout = 90000)
	public void sendToAllArchives() throws Exception {
		assumeTrue("storescp (Debian's dcmtk) is needed", have("storescp"));
		int[] ports = { freePort(), freePort() };
		File[] dirs = { new File(tmp, "a1"), new File(tmp, "a2") };
		for (int i = 0; i < 2; i++) {
			dirs[i].mkdirs();
			ARCHIVES.add(new ProcessBuilder("storescp", "-aet", "ARCH" + i, "-od", dirs[i].getPath(), String.valueOf(ports[i]))
					.redirectErrorStream(true).redirectOutput(new File(tmp, "storescp" + i + ".log")).start());
		}
		Preferences p = model.getPreferences().getPreferences();
		p.put(DiConvPrefs.KEY_ARCHIVE_AET, "ARCH0;ARCH1");
		p.put(DiConvPrefs.KEY_ARCHIVE_HOST, "127.0.0.1;127.0.0.1");
		p.put(DiConvPrefs.KEY_ARCHIVE_PORT, ports[0] + ";" + ports[1]);
		edt(() -> model.getPreferences().loadFromPrefs());
		DiConvPrefs.ArchiveModel archives = model.getPreferences().getArchiveModel();
		assertEquals(3, archives.getSize());
		assertEquals(BUNDLE.getString("All_Archives"), archives.getElementAt(2));
		edt(() -> archives.setSelectedIndex(2));
		assertTrue(archives.isSelectedAllArchives());
		assertEquals(2, archives.getTargetAETs().length);
		Thread.sleep(500);

		File png = TestDicom.png(tmp, "all.png");
		edt(() -> frame.actLoadImg.load(java.util.Arrays.asList(png)));
		java.lang.reflect.Field f = DiConvFrame.class.getDeclaredField("dataManipulationTabs");
		f.setAccessible(true);
		JTabbedPane tabs = (JTabbedPane) f.get(frame);
		edt(() -> tabs.setSelectedIndex(DiConvFrame.TAB_INDEX_MANUAL));
		edt(() -> frame.actAnon.actionPerformed(null));
		edt(() -> frame.actStore.actionPerformed(null));
		waitFor("the image in both archives", () -> dirs[0].list().length > 0 && dirs[1].list().length > 0, 60);
	}
}
