/*
 * Starts the project's CFindSCP on a free loopback port and sends it a worklist query with
 * findscu. The test then checks findscu's log for a final success response.
 */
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
 * C-FIND in: dcmtk's findscu queries the project's CFindSCP.
 */
public class CFindSCPTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The dummy CFindSCP answers a worklist query with success and no matches. */
	@Test
	public void findIn() throws Exception {
		assumeTrue("dcmtk is not installed", DcmtkPeer.available());
		int port = DcmtkPeer.freePort();
		// The AET IXFIND must match the -aec that findscu uses to call it.
		CFindSCP scp = new CFindSCP(Logger.getLogger("test.CFindSCP"), new AET("IXFIND", "127.0.0.1", "" + port));
		scp.start();
		try {
			DcmtkPeer.waitForPort(port);
			assertEquals(0, DcmtkPeer.run(tmp.getRoot(), "findscu", "-v", "-W", "-aec", "IXFIND",
				"-k", "PatientName=Doe*", "127.0.0.1", "" + port));
		} finally {
			// Stopped in finally, so the listener also ends when findscu fails or the assertion
			// throws.
			scp.serviceStop();
		}
		// DcmtkPeer.run appends the tool's output to findscu.log in the working folder; the log is
		// read only after the SCP is stopped.
		String log = new String(Files.readAllBytes(new File(tmp.getRoot(), "findscu.log").toPath()));
		assertTrue(log, log.contains("Received Final Find Response (Success)"));
	}
}
