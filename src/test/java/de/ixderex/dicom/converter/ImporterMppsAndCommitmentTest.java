/*
 * Drives the Importer's main window end to end against an archive run by storescp, plus a second
 * peer: a PPSManager daemon in the MPPS test, or the in-process CommitArchive in the commitment
 * test. settings() points the archive and commitment keys at loopback ports once, and each test
 * then adds its own keys and reloads them before sendConvertedImage presses the frame's actions.
 * NAME_ASCENDING runs a_ before b_, and the preferences node carries over between them, so test b
 * also sends with MPPS switched on. Results are polled from the storescp folder, from IHE_PPS
 * through the test database, and from the send manager's job list.
 */
package de.ixderex.dicom.converter;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dcmtk.general.SOPInstance;
import de.ixderex.dcmtk.general.UID;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.converter.send.SendJob;
import de.ixderex.dicom.converter.send.SendJobStatus;
import de.ixderex.dicom.mpps.PPSManager;
import de.ixderex.dicom.service.DicomSCP;
import de.ixderex.dicom.service.DicomSCPConnection;
import de.ixderex.dicom.service.NEventSCU;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.TestDatabase;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Sending with MPPS: the Importer sends a converted image to the archive (Debian's storescp) and its
 * N-CREATE/N-SET reach DCC's PPS Manager, which stores them in IHE_PPS. Sending with storage commitment: an
 * archive side made of the project's DicomSCP classes answers the N-ACTION and sends the N-EVENT-REPORT back to
 * the Importer's commitment receiver, and the send job is completed.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImporterMppsAndCommitmentTest extends ImporterTestBase {
	/**
	 * Started by the first test that calls startStorescp and shared by both tests; it is destroyed
	 * once, in stopPeers.
	 */
	private static Process storescp;
	/**
	 * Set by test a and test b; stopPeers stops each one only if its test got far enough to create
	 * it.
	 */
	private static PPSManager ppsManager;
	private static CommitArchive commitArchive;
	/**
	 * Loopback port of storescp, which is also KEY_ARCHIVE_PORT.
	 */
	private static int archive;
	/**
	 * Port of the Importer's own commitment receiver (KEY_COMMIT_LOCALPORT), where report() opens
	 * its association.
	 */
	private static int commit;
	/**
	 * Port CommitArchive listens on (KEY_COMMIT_PORT); it is fixed in settings() because the send
	 * manager takes the commitment peers at the first send.
	 */
	private static int commitScp;
	/**
	 * storescp's output folder, polled for names starting with "SC".
	 */
	private static File dir;

	/** The archive side of storage commitment: answers N-ACTION, then reports the commitment back. */
	private static class CommitArchive extends DicomSCP {
		/**
		 * Incremented on a connection thread and read by the test thread, hence atomic; test b
		 * asserts it is above zero.
		 */
		final java.util.concurrent.atomic.AtomicInteger actions = new java.util.concurrent.atomic.AtomicInteger();

		CommitArchive(int servicePort) {
			super("CommitArchive");
			// processConfig is empty, so the port is set here rather than read from configuration.
			port = servicePort;
			useConnection = false;
		}

		@Override
		public void processConfig() {
		}

		@Override
		public void serviceInit() {
			// Answers under STORESCP, the same title the settings give as KEY_COMMIT_AET.
			scpAET = new AET("STORESCP", "STORESCP", Integer.toString(port));
			// These command and SOP class numbers are copied onto each connection in
			// socketHandlerFactory; 4100 is also the class used in the response and in the report.
			addSupportedDicomCommand(0x0130);
			addSupportedSOPClass(4100);
		}

		@Override
		public void serviceShutdown() {
		}

		@Override
		public SocketHandler socketHandlerFactory() {
			// Each accepted socket gets its own connection, whose three overridden hooks build the
			// reply to the request.
			DicomSCPConnection c = new DicomSCPConnection("CommitArchive", scpAET, null, null) {
				@Override
				public DicomObject createResponseCommand(DicomObject reqCmd, DicomObject reqData) throws Exception {
					// The response reuses the request's message ID, so the Importer can match it
					// to its N-ACTION.
					DicomObject r = DimseUtil.createEventReportResponse(DimseUtil.getMessageID(reqCmd), 4100,
							SOPInstance.getUIDEntry(16385).getValue(), false, 0, null);
					r.set(5, Integer.valueOf(0x8130));
					return r;
				}

				@Override
				public DicomObjectList createResponseData(DicomObject reqCmd, DicomObject reqData) throws Exception {
					// Counted before the report thread starts, so the count is already raised when
					// the response goes out.
					actions.incrementAndGet();
					// the report goes back on an association of its own, as archives do
					new Thread(() -> report(reqData)).start();
					// An empty data list: the reply carries only the command, and the result
					// reaches the Importer later through report().
					return new DicomObjectList();
				}

				@Override
				public DicomObject createFinalResponseCommand(DicomObject reqCmd, DicomObject reqData) throws Exception {
					// The final response is built the same way as the ordinary one.
					return createResponseCommand(reqCmd, reqData);
				}
			};
			c.setSupportedDicomCommands(getSupportedDicomCommands());
			c.setSupportedSOPClasses(getSupportedSOPClasses());
			c.setSupportedTransferSyntaxes(getSupportedTransferSyntaxes());
			return c;
		}

		private void report(DicomObject actionInfo) {
			try {
				// Waits one second so the report comes after the N-ACTION exchange has been
				// answered.
				Thread.sleep(1000);
				NEventSCU scu = new NEventSCU(new AET("STORESCP"), new AET("IMPORTER", "127.0.0.1", Integer.toString(commit))) {
					@Override
					public DicomObject createRequestCommand() throws de.ixderex.dcmtk.general.DicomException,
							de.ixderex.dcmtk.general.IllegalValueException {
						DicomObject c = super.createRequestCommand();
						c.set(2, UID.getUIDEntry(4100).getValue());
						return c;
					}

					@Override
					public void transmit() throws Exception {
						// Proposes only class 4100, then runs connect, send, read responses and
						// close in that order; close is skipped if an earlier step throws.
						supportedSopClasses = new int[] { 4100 };
						connect();
						sendRequest();
						readResponses();
						close();
					}
				};
				DicomObject cmd = new DicomObject();
				cmd.set(20, SOPInstance.getUIDEntry(16385).getValue());
				scu.setEventCommand(cmd);
				// The event data is the N-ACTION's own data set, so the report names the same
				// objects the Importer asked about.
				scu.setEventData(actionInfo);
				scu.setEventType(1);
				scu.transmit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@BeforeClass
	public static void settings() throws Exception {
		archive = freePort();
		commit = freePort();
		dir = new File(tmp, "archive");
		dir.mkdirs();
		Preferences p = model.getPreferences().getPreferences();
		p.put(DiConvPrefs.KEY_ARCHIVE_AET, "STORESCP");
		p.put(DiConvPrefs.KEY_ARCHIVE_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_ARCHIVE_PORT, archive);
		p.put(DiConvPrefs.KEY_ARCHIVE_LOCALAET, "IMPORTER");
		p.put(DiConvPrefs.KEY_ROOTUID, "1.2.826.0.1.3680043.9.7433");
		p.put(DiConvPrefs.KEY_COMMIT_AET, "STORESCP");
		p.put(DiConvPrefs.KEY_COMMIT_HOST, "127.0.0.1");
		// the send manager takes the commitment peers of the first send
		commitScp = freePort();
		p.putInt(DiConvPrefs.KEY_COMMIT_PORT, commitScp);
		p.put(DiConvPrefs.KEY_COMMIT_LOCALAET, "IMPORTER");
		p.putInt(DiConvPrefs.KEY_COMMIT_LOCALPORT, commit);
		// Commitment stays off for the first send; test b switches it on.
		p.putBoolean(DiConvPrefs.KEY_COMMIT_USE, false);
		// The put calls only change the preferences node; loadFromPrefs makes the model take them
		// up.
		model.getPreferences().loadFromPrefs();
	}

	private static void startStorescp() throws Exception {
		// assumeTrue marks the test as skipped, not failed, when storescp is not on the PATH.
		assumeTrue("storescp (Debian's dcmtk) is needed", have("storescp"));
		if (storescp == null) {
			storescp = DaemonTestSupport.startServer(tmp, archive, "storescp", "-aet", "STORESCP", "-od", dir.getPath(), String.valueOf(archive));
		}
	}

	@AfterClass
	public static void stopPeers() throws Exception {
		if (storescp != null) {
			storescp.destroy();
		}
		if (commitArchive != null) {
			commitArchive.serviceStop();
		}
		if (ppsManager != null) {
			ppsManager.serviceStop();
		}
	}

	/**
	 * Returns the first column of the first row; a COUNT(*) query always yields exactly one row.
	 */
	private static int count(String sql) throws Exception {
		try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Loads the PNG, switches to the manual-data tab through reflection because the tab field is
	 * private, anonymizes, then stores; each step runs on the event thread and waits for it.
	 */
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
	public void a_sendWithMppsReachesThePpsManager() throws Exception {
		startStorescp();
		int pps = freePort();
		File ppsStore = new File(tmp, "pps");
		ppsStore.mkdirs();
		ppsManager = new PPSManager();
		// The daemon gets an inline configuration: active, AE title DCC_PPS, a free port and a
		// store folder.
		DaemonTestSupport.start(ppsManager, DaemonTestSupport.configure("<DCC><PPSManager><active>true</active><aet>DCC_PPS</aet><port>"
				+ pps + "</port><path>" + ppsStore.getAbsolutePath() + "</path></PPSManager></DCC>"));
		// Taken before the send, so the first assertion checks that a row was added rather than
		// that a row exists.
		int before = count("SELECT COUNT(*) FROM IHE_PPS");

		Preferences p = model.getPreferences().getPreferences();
		p.put(DiConvPrefs.KEY_MPPS_AET, "DCC_PPS");
		p.put(DiConvPrefs.KEY_MPPS_HOST, "127.0.0.1");
		p.putInt(DiConvPrefs.KEY_MPPS_PORT, pps);
		p.put(DiConvPrefs.KEY_MPPS_LOCALAET, "IMPORTER");
		p.putBoolean(DiConvPrefs.KEY_MPPS_USE, true);
		model.getPreferences().loadFromPrefs();

		sendConvertedImage("mpps.png");
		waitFor("the image in the archive", () -> dir.list((d, n) -> n.startsWith("SC")).length > 0, 60);
		// Polls for up to 30 s because the N-SET follows the store; a timeout here does not fail
		// the test, the assertions below do.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end && count("SELECT COUNT(*) FROM IHE_PPS WHERE PPS_Status='COMPLETED'") == 0) {
			Thread.sleep(200);
		}
		assertTrue("an MPPS row in IHE_PPS", count("SELECT COUNT(*) FROM IHE_PPS") > before);
		assertTrue("the N-SET completed the step", count("SELECT COUNT(*) FROM IHE_PPS WHERE PPS_Status='COMPLETED'") > 0);
	}

	@Test(timeout = 90000)
	public void b_sendWithStorageCommitmentIsCommitted() throws Exception {
		startStorescp();
		commitArchive = new CommitArchive(commitScp);
		// A daemon thread does not keep the test JVM alive if stopPeers is never reached.
		commitArchive.setDaemon(true);
		commitArchive.start();
		// Ready once a plain TCP connect to commitScp succeeds, tried for up to 20 s.
		waitFor("the archive's commitment SCP", () -> {
			try (java.net.Socket sock = new java.net.Socket("127.0.0.1", commitScp)) {
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		}, 20);
		Preferences p = model.getPreferences().getPreferences();
		p.putBoolean(DiConvPrefs.KEY_COMMIT_USE, true);
		model.getPreferences().loadFromPrefs();

		sendConvertedImage("commit.png");
		// Returns on the first job that has commitment enabled, a description ending in STORESCP
		// and an overall status of COMPLETED, then also requires getStatus(0) to be COMPLETED.
		waitFor("the storage commitment of the send job", () -> {
			java.util.Iterator<?> i = model.getSendManager().iterator();
			while (i.hasNext()) {
				SendJob job = (SendJob) i.next();
				if (job.isStorageCommitmentEnabled() && job.getDescription().endsWith("STORESCP")
						&& SendJobStatus.STATUS_COMPLETED.equals(job.getStatus())) {
					return SendJobStatus.STATUS_COMPLETED.equals(job.getStatus(0));
				}
			}
			return false;
		}, 60);
		// Shows that the commitment went through CommitArchive rather than being completed some
		// other way.
		assertTrue("the archive got the N-ACTION", commitArchive.actions.get() > 0);
	}
}
