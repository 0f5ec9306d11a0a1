package de.ixderex.dicom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dicom.lib.AET;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * C-FIND in: dcmtk's findscu queries the C-FIND SCP connection, made and
 * started as CFindSCP does for the connections it accepts.
 */
public class CFindSCPConnectionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The dummy C-FIND SCP answers a worklist query with success and no matches. */
	@Test
	public void findIn() throws Exception {
		assumeTrue("dcmtk is not installed", DcmtkPeer.available());
		try (ConnectionListener scp = new ConnectionListener(Logger.getLogger("test.CFindSCP"), () -> {
			CFindSCPConnection c = new CFindSCPConnection("CFindSCPConnect", new AET("IXFIND"));
			// C-ECHO and C-FIND of the worklist, as CFindSCP sets up its connections
			c.setSupportedDicomCommands(new int[] { 0x30, 32 });
			c.setSupportedSOPClasses(new int[] { 4141, 4097 });
			c.setSupportedTransferSyntaxes(new int[] { 8193, 8194, 8195 });
			return c;
		})) {
			assertEquals(0, DcmtkPeer.run(tmp.getRoot(), "findscu", "-v", "-W", "-aec", "IXFIND",
				"-k", "PatientName=Doe*", "127.0.0.1", "" + scp.getPort()));
		}
		String log = new String(Files.readAllBytes(new File(tmp.getRoot(), "findscu.log").toPath()));
		assertTrue(log, log.contains("Received Final Find Response (Success)"));
	}
}
