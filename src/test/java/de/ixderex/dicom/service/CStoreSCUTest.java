/*
 * Tests the project's outgoing C-STORE against dcmtk's storescp. One test sends a single image
 * with CStoreSCU, then two more over one association with CStoreSCUEnBlock, and compares all three
 * written files with their sources. The other test starts storescp so that it aborts the
 * association, and checks that CStoreSCU reports failure and is disconnected.
 */
package de.ixderex.dicom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.image.DicomImage;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomImageProducer;
import de.ixderex.dicom.tool.DicomUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * C-STORE out: CStoreSCU and CStoreSCUEnBlock send to dcmtk's storescp, which
 * writes the files; and an association the peer aborts.
 */
public class CStoreSCUTest {
	private static final String STUDY = "1.2.276.0.37.1.3.9.7";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void dcmtk() {
		assumeTrue("dcmtk is not installed", DcmtkPeer.available());
	}

	/** CStoreSCU sends one image, CStoreSCUEnBlock two in one association; storescp writes all three unchanged. */
	@Test
	public void storeOut() throws Exception {
		File in = tmp.newFolder("in");
		File out = tmp.newFolder("out");
		File[] images = new File[3];
		for (int i = 0; i < images.length; i++)
			images[i] = DcmtkPeer.dicomFile(in, i + ".dcm", DcmtkPeer.image("Doe^John", STUDY, STUDY + ".1." + i));
		int port = DcmtkPeer.freePort();
		// -od sets the folder where storescp writes the received files.
		try (DcmtkPeer scp = DcmtkPeer.start(tmp.getRoot(), port, "storescp", "-aet", "STORESCP", "-od", out.getPath(), "" + port)) {
			AET scpAET = new AET("STORESCP", "127.0.0.1", "" + port);
			final Boolean[] result = new Boolean[1];
			CStoreSCU store = new CStoreSCU(scpAET, new AET("IXSCU"), images[0].getPath());
			store.setSupportedSOPClass(4123);
			store.setSupportedTransferSyntaxes(new int[] { 8193 });
			store.setSCUResultReturn("one", (id, res) -> result[0] = res);
			DicomImage image = new DicomImage();
			DicomImageProducer.readDicomFile(image, images[0].getPath());
			// The image is read from the same file given to the constructor and assigned before
			// run.
			store.image = image;
			store.run();
			assertTrue(result[0]);

			CStoreSCUEnBlock block = new CStoreSCUEnBlock(scpAET, new AET("IXSCU"));
			block.setSupportedSOPClasses(new int[] { 4123 });
			block.setSupportedTransferSyntaxes(new int[] { 8193, 8194 });
			// initStore opens the association, each store call sends one image and returns whether
			// it was accepted, and stopStore ends the association.
			block.initStore();
			assertTrue(block.store(DicomUtils.load(images[1].getPath(), true)));
			assertTrue(block.store(DicomUtils.load(images[2].getPath(), true)));
			block.stopStore();
		}
		for (int i = 0; i < images.length; i++) {
			// The expected names are SC. followed by the SOP instance UID, the form storescp uses
			// for these files.
			File received = new File(out, "SC." + STUDY + ".1." + i);
			assertTrue(received + " not written", received.isFile());
			assertEquals(DcmtkPeer.dump(tmp.getRoot(), images[i]), DcmtkPeer.dump(tmp.getRoot(), received));
		}
	}

	/** storescp aborts the association after the C-STORE-RQ; CStoreSCU reports the failure to its caller. */
	@Test
	public void abortedAssociation() throws Exception {
		File image = DcmtkPeer.dicomFile(tmp.getRoot(), "img.dcm", DcmtkPeer.image("Doe^John", STUDY, STUDY + ".3.1"));
		int port = DcmtkPeer.freePort();
		// --abort-after makes storescp abort the association once the C-STORE request has arrived.
		try (DcmtkPeer scp = DcmtkPeer.start(tmp.getRoot(), port, "storescp", "--abort-after", "" + port)) {
			final Boolean[] result = new Boolean[1];
			CStoreSCU store = new CStoreSCU(new AET("ANY", "127.0.0.1", "" + port), new AET("IXSCU"), image.getPath());
			store.setSupportedSOPClass(4123);
			store.setSCUResultReturn("aborted", (id, res) -> result[0] = res);
			DicomImage dcm = new DicomImage();
			DicomImageProducer.readDicomFile(dcm, image.getPath());
			store.image = dcm;
			store.run();
			// The callback must report false, and the SCU must no longer be connected after the
			// abort.
			assertFalse(result[0]);
			assertFalse(store.isConnected());
		}
	}
}
