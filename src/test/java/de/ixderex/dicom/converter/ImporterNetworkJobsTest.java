/*
 * Exercises the Importer window's network actions against dcmtk programs started as child
 * processes: storescp as the archive, wlmscpfs for the worklist and dcmqrscp for the archive
 * query. Each process is started through start, recorded in PEERS and destroyed in stopPeers. The
 * tests run in no fixed order, so each one that sends images calls startStorescp, which starts
 * storescp on the first call and shares its folder after that. Results are checked by polling that
 * folder and by reading the frame's table models. A test is skipped through assumeTrue when a
 * program it needs is missing.
 */
package de.ixderex.dicom.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.tool.DicomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Importer's network jobs behind the licence check, against Debian's dcmtk on this machine: C-ECHO of the
 * archive, sending converted images to the archive (storescp), the worklist query (wlmscpfs) and the archive
 * query (dcmqrscp).
 */
public class ImporterNetworkJobsTest extends ImporterTestBase {
	/**
	 * The child processes in the order they were started.
	 */
	private static final List<Process> PEERS = new ArrayList<Process>();
	private static int storePort;
	/**
	 * Stays null until the first startStorescp, which is also what makes that method start
	 * storescp only once.
	 */
	private static File stored;

	@BeforeClass
	public static void settings() throws Exception {
		Preferences p = model.getPreferences().getPreferences();
		storePort = freePort();
		p.put(DiConvPrefs.KEY_ARCHIVE_AET, "STORESCP");
		p.put(DiConvPrefs.KEY_ARCHIVE_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_ARCHIVE_PORT, storePort);
		p.put(DiConvPrefs.KEY_ARCHIVE_LOCALAET, "IMPORTER");
		p.put(DiConvPrefs.KEY_ROOTUID, "1.2.826.0.1.3680043.9.7433");
		model.getPreferences().loadFromPrefs();
	}

	/**
	 * Runs with dir as the working folder, with stderr merged into stdout and written to
	 * "<program>.log" in dir; this is why the storescp folder listings leave out ".log" names.
	 */
	private static Process start(File dir, String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, cmd[0] + ".log")).start();
		PEERS.add(p);
		return p;
	}

	private static void startStorescp() throws Exception {
		if (stored == null) {
			assumeTrue("storescp (Debian's dcmtk) is needed", have("storescp"));
			stored = new File(tmp, "archive");
			stored.mkdirs();
			start(stored, "storescp", "-aet", "STORESCP", "-od", stored.getPath(), String.valueOf(storePort));
			// There is no readiness check: one second is allowed for storescp to start listening.
			Thread.sleep(1000);
		}
	}

	@AfterClass
	public static void stopPeers() {
		for (Process p : PEERS) {
			p.destroy();
		}
	}

	@Test(timeout = 60000)
	public void echoTheArchive() throws Exception {
		startStorescp();
		String answer = controller.echoArchive();
		// echoArchive returns a text; the answer itself is the failure message.
		assertTrue(answer, answer.startsWith(BUNDLE.getString("C-ECHO_was_successful_to_")));
	}

	@Test(timeout = 90000)
	public void convertImagesAndSendThemToTheArchive() throws Exception {
		startStorescp();
		File png = TestDicom.png(tmp, "scan.png");
		edt(() -> frame.actLoadImg.load(java.util.Arrays.asList(png)));
		JTabbedPane tabs = (JTabbedPane) field("dataManipulationTabs");
		// manual data: an anonymous patient
		edt(() -> tabs.setSelectedIndex(DiConvFrame.TAB_INDEX_MANUAL));
		edt(() -> frame.actAnon.actionPerformed(null));
		edt(() -> frame.actStore.actionPerformed(null));
		waitFor("the image in the archive", () -> stored.list((d, n) -> !n.endsWith(".log")).length > 0, 60);
		File[] got = stored.listFiles((d, n) -> !n.endsWith(".log"));
		// Gives storescp time to finish writing the file before it is parsed.
		Thread.sleep(500);
		DicomObject d = DicomUtils.load(got[0].getPath(), false);
		assertEquals(ImageToDicom.SECONDARY_CAPTURE, DicomUtils.getSOPClassUID(d));
		// The patient name (0010,0010) must start with the bundle's "Doe" text, the name left by
		// the anonymize action.
		assertTrue(DicomUtils.getS(d, de.ixderex.dcmtk.dict.DDict.lookupDDict(0x10, 0x10)), DicomUtils.getS(d, de.ixderex.dcmtk.dict.DDict.lookupDDict(0x10, 0x10)).startsWith(BUNDLE.getString("Doe")));
	}

	@Test(timeout = 90000)
	public void convertA16BitGreyImage() throws Exception {
		startStorescp();
		// Each 16-bit sample is (x*8)<<8 | 0x5A: the high byte is x*8 and the low byte 0x5A. For x
		// = 1 the sample is 0x085A (high byte 8); for x = 31 it is 0xF85A (high byte 248).
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(32, 24, java.awt.image.BufferedImage.TYPE_USHORT_GRAY);
		for (int y = 0; y < 24; y++) {
			for (int x = 0; x < 32; x++) {
				img.getRaster().setSample(x, y, 0, (x * 8) << 8 | 0x5A);
			}
		}
		File png = new File(tmp, "scan16.png");
		javax.imageio.ImageIO.write(img, "png", png);
		edt(() -> frame.actLoadImg.load(java.util.Arrays.asList(png)));
		JTabbedPane tabs = (JTabbedPane) field("dataManipulationTabs");
		edt(() -> tabs.setSelectedIndex(DiConvFrame.TAB_INDEX_MANUAL));
		edt(() -> frame.actAnon.actionPerformed(null));
		// Names present before the store, so the new file can be told apart from files left by
		// other tests.
		List<String> before = java.util.Arrays.asList(stored.list());
		edt(() -> frame.actStore.actionPerformed(null));
		waitFor("the image in the archive", () -> stored.list((d, n) -> !n.endsWith(".log") && !before.contains(n)).length > 0, 60);
		Thread.sleep(500);
		File[] got = stored.listFiles((d, n) -> !n.endsWith(".log") && !before.contains(n));
		DicomObject d = DicomUtils.load(got[0].getPath(), true);
		byte[] pixels = (byte[]) d.get(de.ixderex.dcmtk.dict.DDict.lookupDDict(0x7fe0, 0x0010));
		// the 8 bits stored are the high bits of each sample
		assertEquals(8, pixels[1] & 0xff);
		assertEquals(248, pixels[31] & 0xff);
	}

	@Test(timeout = 90000)
	public void sendTheOtherImagesWhenOneCannotBeRead() throws Exception {
		startStorescp();
		File gone = TestDicom.png(tmp, "gone.png");
		File png = TestDicom.png(tmp, "kept.png");
		edt(() -> frame.actLoadImg.load(java.util.Arrays.asList(gone, png)));
		// the first image is moved away before sending
		gone.delete();
		JTabbedPane tabs = (JTabbedPane) field("dataManipulationTabs");
		edt(() -> tabs.setSelectedIndex(DiConvFrame.TAB_INDEX_MANUAL));
		edt(() -> frame.actAnon.actionPerformed(null));
		int before = stored.list((d, n) -> !n.endsWith(".log")).length;
		edt(() -> frame.actStore.actionPerformed(null));
		// Passes once at least one new file arrives, so the unreadable image must not stop the
		// other one from being sent.
		waitFor("the second image in the archive", () -> stored.list((d, n) -> !n.endsWith(".log")).length > before, 30);
	}

	@Test(timeout = 90000)
	public void queryTheWorklistAndTakeItsPatientData() throws Exception {
		assumeTrue("wlmscpfs and dump2dcm (Debian's dcmtk) are needed", have("wlmscpfs") && have("dump2dcm"));
		startStorescp();
		// wlmscpfs serves each subfolder of the -dfp folder as the worklist of the AE title named
		// like it, here WLM, and it needs a lockfile in it.
		File wl = new File(tmp, "worklist/WLM");
		wl.mkdirs();
		new File(wl, "lockfile").createNewFile();
		// The scheduled step date is today, so the item falls inside the query's date range.
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		File dump = new File(wl, "item.dump");
		java.nio.file.Files.write(dump.toPath(), String.join("\n",
				"(0008,0005) CS [ISO_IR 100]", "(0008,0050) SH [ACC42]", "(0010,0010) PN [Smith^John]",
				"(0010,0020) LO [PID42]", "(0010,0030) DA [19600101]", "(0010,0040) CS [M]",
				"(0020,000d) UI [1.2.826.0.1.3680043.9.7433.2]", "(0032,1060) LO [CT head]",
				"(0040,0100) SQ (Sequence with undefined length #=1)", "(fffe,e000) na (Item with undefined length #=6)",
				"(0008,0060) CS [CT]", "(0040,0001) AE [CT1]", "(0040,0002) DA [" + today + "]", "(0040,0003) TM [080000]",
				"(0040,0007) LO [Head plain]", "(0040,0009) SH [SPS42]", "(fffe,e00d) na (ItemDelimitationItem)",
				"(fffe,e0dd) na (SequenceDelimitationItem)", "(0040,1001) SH [RP42]", "").getBytes("ISO-8859-1"));
		Process mk = new ProcessBuilder("dump2dcm", dump.getPath(), new File(wl, "item.wl").getPath()).redirectErrorStream(true).start();
		// dump2dcm must turn the dump into item.wl and exit with 0 within 30 s.
		assertTrue(mk.waitFor(30, java.util.concurrent.TimeUnit.SECONDS) && mk.exitValue() == 0);
		int port = freePort();
		start(wl.getParentFile(), "wlmscpfs", "-dfp", wl.getParent(), String.valueOf(port));
		Thread.sleep(1000);
		Preferences p = model.getPreferences().getPreferences();
		p.put(DiConvPrefs.KEY_WORKLIST_AET, "WLM");
		p.put(DiConvPrefs.KEY_WORKLIST_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_WORKLIST_PORT, port);
		p.putInt(DiConvPrefs.KEY_QUERY_STARTDATE, 2);

		edt(() -> frame.actGetWL.actionPerformed(null));
		// A re-enabled action means the query has finished; exactly one row is expected.
		waitFor("the worklist entry", () -> frame.mwlTableModel.getRowCount() == 1 && frame.actGetWL.isEnabled(), 30);
		// The PN value Smith^John is shown as "Smith, John".
		assertEquals("Smith, John", frame.mwlTableModel.getValueAt(0, 1));
		assertEquals("Head plain", frame.mwlTableModel.getValueAt(0, 5));
		assertEquals("CT", frame.mwlTableModel.getValueAt(0, 7));

		// take the patient data of the entry for DICOM objects of another patient, and send them
		File[] files = TestDicom.files(new File(tmp, "mwlmedia"), 1);
		// Selects the entry, takes its patient data and switches to the worklist tab, all in one
		// event-thread task.
		edt(() -> {
			frame.mwlTable.setRowSelectionInterval(0, 0);
			frame.actSelPat.actionPerformed(null);
			((JTabbedPane) fieldQuietly("dataManipulationTabs")).setSelectedIndex(DiConvFrame.TAB_INDEX_MWL);
		});
		assertEquals(DiConvModel.DATA_MANIPULATION_MODE_PATIENT, model.getMWLMode());
		// Counted before the store; this listing includes the .log file, and that does not change
		// the growth check.
		int before = stored.list().length;
		edt(() -> {
			javax.swing.DefaultListModel<String> l = (javax.swing.DefaultListModel<String>) fieldQuietly("sourceDicomList");
			model.reset();
			model.setImportMode(DiConvModel.IMPORT_MODE_FILE);
			frame.dicomDirBrowser.loadDicom(files, "");
		});
		// The tree model changes type once the files are loaded; the selection only works after
		// that.
		waitFor("the files tree", () -> frame.dicomDirBrowser.getTree().getModel() instanceof de.ixderex.dicom.dicomdir.DicomFilesTreeModel, 30);
		edt(() -> frame.actAddSelAll.actionPerformed(null));
		edt(() -> frame.actStore.actionPerformed(null));
		waitFor("the object in the archive", () -> stored.list().length > before, 60);
		Thread.sleep(500);
		// Sorted newest first by modification time, because earlier tests leave SC files in the
		// same folder.
		File[] got = stored.listFiles((d, n) -> n.startsWith("SC"));
		java.util.Arrays.sort(got, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		DicomObject d = DicomUtils.load(got[0].getPath(), false);
		// The archived object carries the worklist patient's name and ID, not those of the file it
		// came from.
		assertEquals("Smith^John", d.getS_ge(0x0010, 0x0010));
		assertEquals("PID42", d.getS_ge(0x0010, 0x0020));
	}

	@Test(timeout = 90000)
	public void queryTheArchiveForStudies() throws Exception {
		assumeTrue("dcmqrscp and dcmqridx (Debian's dcmtk) are needed", have("dcmqrscp") && have("dcmqridx"));
		File db = new File(tmp, "qr/db");
		db.mkdirs();
		File[] files = TestDicom.files(new File(tmp, "qrfiles"), 2);
		// dcmqridx adds both files to the index in the db folder before dcmqrscp starts; it must
		// exit with 0 within 30 s.
		Process idx = new ProcessBuilder("dcmqridx", db.getPath(), files[0].getPath(), files[1].getPath()).redirectErrorStream(true).start();
		assertTrue(idx.waitFor(30, java.util.concurrent.TimeUnit.SECONDS) && idx.exitValue() == 0);
		int port = freePort();
		File cfg = new File(tmp, "qr/dcmqrscp.cfg");
		// A minimal configuration: the free port and a single AE title, QRSCP, serving the db
		// folder.
		java.nio.file.Files.write(cfg.toPath(), String.join("\n", "NetworkTCPPort = " + port, "MaxPDUSize = 16384",
				"MaxAssociations = 16", "HostTable BEGIN", "HostTable END", "VendorTable BEGIN", "VendorTable END",
				"AETable BEGIN", "QRSCP " + db.getPath() + " RW (10, 1024mb) ANY", "AETable END", "").getBytes("ISO-8859-1"));
		start(cfg.getParentFile(), "dcmqrscp", "-c", cfg.getPath());
		Thread.sleep(1000);
		Preferences p = model.getPreferences().getPreferences();
		p.put(DiConvPrefs.KEY_QUERY_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_QUERY_PORT, port);
		p.put(DiConvPrefs.KEY_QUERY_LOCALAET, "IMPORTER");
		// the query SCP is called by the MPPS SCP's AE title ("MPPS == query SCP")
		p.put(DiConvPrefs.KEY_MPPS_AET, "QRSCP");

		// Registered before the action, so when the search dialog opens its first date picker is
		// cleared and the query is sent.
		GuiDriver.onNextWindow(w -> w instanceof QuerySearchDialog, w -> {
			java.util.List<org.jdesktop.swingx.JXDatePicker> pickers = new java.util.ArrayList<org.jdesktop.swingx.JXDatePicker>();
			collect((java.awt.Container) w, org.jdesktop.swingx.JXDatePicker.class, pickers);
			pickers.get(0).setDate(null);
			GuiDriver.press(w, BUNDLE.getString("Send_Query"));
		});
		edt(() -> frame.actQuery.actionPerformed(null));
		waitFor("the study", () -> frame.queryTableModel.getRowCount() == 1 && frame.actQuery.isEnabled(), 30);
		assertEquals("PID1", frame.queryTableModel.getValueAt(0, 0));
		assertEquals("Doe, Jane", frame.queryTableModel.getValueAt(0, 1));
		assertEquals("ACC1", frame.queryTableModel.getValueAt(0, 7));
	}

	/**
	 * A depth-first search in component order; the children of a matching component are not
	 * searched.
	 */
	private static <T> void collect(java.awt.Container c, Class<T> type, java.util.List<T> out) {
		for (java.awt.Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				out.add(type.cast(k));
			} else if (k instanceof java.awt.Container) {
				collect((java.awt.Container) k, type, out);
			}
		}
	}

	/**
	 * Turns checked exceptions into IllegalStateException so field can be used inside Runnable
	 * lambdas passed to edt.
	 */
	private static Object fieldQuietly(String name) {
		try {
			return field(name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads a private DiConvFrame field from the shared frame through reflection.
	 */
	private static Object field(String name) throws Exception {
		java.lang.reflect.Field f = DiConvFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(frame);
	}
}
