package de.ixderex.dicom.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dicom.VerifySCU;
import de.ixderex.dicom.lib.AET;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * C-ECHO out: VerifySCU against dcmtk's storescp, and an association refused
 * for an unknown called AE title.
 */
public class VerifySCUTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void dcmtk() {
		assumeTrue("dcmtk is not installed", DcmtkPeer.available());
	}

	/** VerifySCU echoes storescp. */
	@Test
	public void echoOut() throws Exception {
		int port = DcmtkPeer.freePort();
		try (DcmtkPeer scp = DcmtkPeer.start(tmp.getRoot(), port, "storescp", "-aet", "STORESCP", "" + port)) {
			VerifySCU echo = new VerifySCU(new AET("STORESCP", "127.0.0.1", "" + port), new AET("IXSCU"));
			echo.run();
			assertTrue(echo.getSuccess());
		}
	}

	/** dcmqrscp refuses an unknown called AE title; VerifySCU reports the failure. */
	@Test
	public void refusedAssociation() throws Exception {
		File dir = tmp.getRoot();
		int port = DcmtkPeer.freePort();
		// No move happens here, so the destination port 1 is never used.
		File cfg = QueryRetrieveArchive.config(dir, port, "IXSCP", 1);
		try (DcmtkPeer qr = DcmtkPeer.start(dir, port, "dcmqrscp", "-c", cfg.getPath())) {
			// The archive's AETable knows only "QR", so dcmqrscp refuses the called AE title
			// "UNKNOWN".
			VerifySCU echo = new VerifySCU(new AET("UNKNOWN", "127.0.0.1", "" + port), new AET("IXSCU"));
			echo.run();
			assertFalse(echo.getSuccess());
		}
	}
}
