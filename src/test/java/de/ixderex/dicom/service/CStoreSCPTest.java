/*
 * Tests the project's CStoreSCP as a peer of dcmtk tools. Before each test a CStoreSCP is started
 * on a free port, writing into a fresh store folder, and after each test it is stopped. The tests
 * cover echo and store coming in, a store that fails because the folder is gone, and moves out
 * through CMoveSCU and MoveSOPClassSCU that dcmqrscp carries out by storing into this SCP.
 * Received files are compared through dcmdump output.
 */
package de.ixderex.dicom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.scu.MoveSOPClassSCU;
import de.ixderex.dicom.lib.AET;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project's CStoreSCP as peer of dcmtk: C-ECHO in (echoscu), C-STORE in
 * (storescu, the object arriving intact) and C-MOVE out (CMoveSCU and
 * MoveSOPClassSCU asking dcmqrscp to move a study to the CStoreSCP).
 */
public class CStoreSCPTest {
	private static final String STUDY = "1.2.276.0.37.1.3.9.6";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File store;
	private int port;
	private CStoreSCP scp;

	@Before
	public void startScp() throws Exception {
		assumeTrue("dcmtk is not installed", DcmtkPeer.available());
		store = tmp.newFolder("store");
		port = DcmtkPeer.freePort();
		// The SCP writes each received object into this folder, named by its SOP instance UID plus
		// .dcm.
		scp = new CStoreSCP(Logger.getLogger("test.CStoreSCP"), "IXSCP", port, store.getPath());
		scp.start();
		// Waits up to 10 s until the SCP listens, so the first tool call is not refused.
		DcmtkPeer.waitForPort(port);
	}

	@After
	public void stopScp() {
		// scp is still null when the dcmtk assumption skipped the setup; JUnit runs @After methods
		// in that case too.
		if (scp != null)
			scp.serviceStop();
	}

	/** echoscu echoes the CStoreSCP. */
	@Test
	public void echoIn() throws Exception {
		assertEquals(0, DcmtkPeer.run(tmp.getRoot(), "echoscu", "-v", "-aec", "IXSCP", "127.0.0.1", "" + port));
		String out = new String(Files.readAllBytes(new File(tmp.getRoot(), "echoscu.log").toPath()));
		assertTrue(out, out.contains("Received Echo Response (Success)"));
	}

	/** storescu sends an image; the CStoreSCP stores it unchanged. */
	@Test
	public void storeIn() throws Exception {
		File image = DcmtkPeer.dicomFile(tmp.getRoot(), "img.dcm", DcmtkPeer.image("Muster^Erika", STUDY, STUDY + ".2.1"));
		assertEquals(0, DcmtkPeer.run(tmp.getRoot(), "storescu", "-aec", "IXSCP", "127.0.0.1", "" + port, image.getPath()));
		File received = new File(store, STUDY + ".2.1.dcm");
		// Polled, because the SCP may finish writing the file after storescu has returned.
		assertTrue(received + " not stored", waitFor(received));
		// The dumps leave out the meta header and show 8-bit pixel data as bytes whether sent as
		// OB or OW, so the data sets compare equal only if no element changed.
		assertEquals(DcmtkPeer.dump(tmp.getRoot(), image), DcmtkPeer.dump(tmp.getRoot(), received));
	}

	/** The store folder is gone: storescu is told that the image was not stored. */
	@Test
	public void storeFailureIsReported() throws Exception {
		File image = DcmtkPeer.dicomFile(tmp.getRoot(), "img.dcm", DcmtkPeer.image("Muster^Erika", STUDY, STUDY + ".2.2"));
		// With the folder gone, the write fails, and the SCP must answer with the out-of-resources
		// refusal. storescu's exit code is not checked; only its log is.
		assertTrue(store.delete());
		DcmtkPeer.run(tmp.getRoot(), "storescu", "-v", "-aec", "IXSCP", "127.0.0.1", "" + port, image.getPath());
		String out = new String(Files.readAllBytes(new File(tmp.getRoot(), "storescu.log").toPath()));
		assertTrue(out, out.contains("Received Store Response (Refused: OutOfResources)"));
	}

	/** CMoveSCU and then MoveSOPClassSCU have dcmqrscp move a study to the CStoreSCP. */
	@Test
	public void moveStudy() throws Exception {
		File dir = tmp.getRoot();
		int qrPort = DcmtkPeer.freePort();
		// The archive knows IXSCP at the port of this test's CStoreSCP as a move destination.
		File cfg = QueryRetrieveArchive.config(dir, qrPort, "IXSCP", port);
		File image = DcmtkPeer.dicomFile(dir, "img.dcm", DcmtkPeer.image("Doe^John", STUDY, STUDY + ".1.1"));
		assertEquals(0, DcmtkPeer.run(dir, "dcmqridx", QueryRetrieveArchive.area(dir).getPath(), image.getPath()));
		File stored = new File(store, STUDY + ".1.1.dcm");
		try (DcmtkPeer qr = DcmtkPeer.start(dir, qrPort, "dcmqrscp", "-c", cfg.getPath())) {
			// A one-element array lets the lambda store the result reported by the callback.
			final Boolean[] result = new Boolean[1];
			CMoveSCU move = new CMoveSCU(Logger.getLogger("test.CMoveSCU"), new AET("IXSCU"),
				new AET("QR", "127.0.0.1", "" + qrPort), CMoveSCU.LEVEL_STUDY, STUDY, "IXSCP", false);
			move.setSCUResultReturn("move", (id, res) -> result[0] = res);
			move.run();
			assertTrue(result[0]);
			assertTrue(stored + " not received", waitFor(stored));
			// The file is deleted so that the second move can only pass by storing it again.
			assertTrue(stored.delete());

			AttributeList keys = new AttributeList();
			// (0008,0052) is the query/retrieve level, which with the study instance UID selects
			// the one indexed study.
			keys.putNewAttribute(new AttributeTag(0x0008, 0x0052)).addValue("STUDY");
			keys.putNewAttribute(TagFromName.StudyInstanceUID).addValue(STUDY);
			MoveSOPClassSCU move2 = new MoveSOPClassSCU(Logger.getLogger("test.MoveSOPClassSCU"),
				new ApplicationEntity("QR", "127.0.0.1", "" + qrPort), "IXSCU", "IXSCP", "1.2.840.10008.5.1.4.1.2.2.2", keys);
			move2.call();
			// Status 0 is DICOM success.
			assertEquals(0, move2.getStatus());
			assertTrue(stored + " not received again", waitFor(stored));
		}
	}

	/** The move destination cannot be reached: MoveSOPClassSCU returns the final response with the failed sub-operation. */
	@Test(timeout = 60000)
	public void moveWithFailedSubOperation() throws Exception {
		File dir = tmp.getRoot();
		int qrPort = DcmtkPeer.freePort();
		// The destination IXGONE points to a port that was free at the time and has no listener,
		// so the store sub-operation fails.
		File cfg = QueryRetrieveArchive.config(dir, qrPort, "IXGONE", DcmtkPeer.freePort());
		File image = DcmtkPeer.dicomFile(dir, "img.dcm", DcmtkPeer.image("Doe^John", STUDY, STUDY + ".1.1"));
		assertEquals(0, DcmtkPeer.run(dir, "dcmqridx", QueryRetrieveArchive.area(dir).getPath(), image.getPath()));
		try (DcmtkPeer qr = DcmtkPeer.start(dir, qrPort, "dcmqrscp", "-c", cfg.getPath())) {
			AttributeList keys = new AttributeList();
			keys.putNewAttribute(new AttributeTag(0x0008, 0x0052)).addValue("STUDY");
			keys.putNewAttribute(TagFromName.StudyInstanceUID).addValue(STUDY);
			MoveSOPClassSCU move = new MoveSOPClassSCU(Logger.getLogger("test.MoveSOPClassSCU"),
				new ApplicationEntity("QR", "127.0.0.1", "" + qrPort), "IXSCU", "IXGONE", "1.2.840.10008.5.1.4.1.2.2.2", keys);
			AttributeList result = move.call();
			assertTrue("no final response", result != null);
			// The one indexed image gives exactly one failed sub-operation in the final response.
			assertEquals(1, Attribute.getSingleIntegerValueOrDefault(result, TagFromName.NumberOfFailedSuboperations, 0));
		}
	}

	/**
	 * Checks up to 50 times at 100 ms intervals, about 5 s, and returns whether the file exists at
	 * the end.
	 */
	private static boolean waitFor(File f) throws InterruptedException {
		for (int i = 0; i < 50 && !f.isFile(); i++)
			Thread.sleep(100);
		return f.isFile();
	}
}
