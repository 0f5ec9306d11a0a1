/*
 * Runs the acceptor side on a background thread against dcmtk's echoscu and storescu, which
 * DcmtkPeer runs as separate processes. The main thread starts the peer, then waits for the
 * acceptor's result string with a 10 second timeout. In the echo test the acceptor answers one
 * C-ECHO through EchoHandler and then waits again until the peer's release arrives as
 * AReleaseException. In the reject test, createNewAssociation itself must fail.
 */
package de.ixderex.dcmtk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dimse.CEchoRequestCommandMessage;
import de.ixderex.dcmtk.dimse.CEchoResponseCommandMessage;
import de.ixderex.dcmtk.io.DicomInputStream;
import de.ixderex.dcmtk.model.ReceivedDataHandler;
import de.ixderex.dcmtk.pdu.PDataPDU;
import de.ixderex.dcmtk.policy.ExplicitMWLFindPresentationContextSelectionPolicy;
import de.ixderex.dicom.service.DcmtkPeer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The acceptor side of the newer network layer, as the worklist and storage
 * daemons use it: an association accepted by its policy, a C-ECHO answered
 * and the peer's release; an association whose contexts the policy refuses is rejected.
 */
public class AssociationAcceptorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Logger log = Logger.getLogger("test.AssociationAcceptor");
	private ServerSocket server;
	private ExecutorService acceptor;

	@Before
	public void listen() throws Exception {
		// When the assumption fails, server and acceptor stay null, which is why close() checks
		// them.
		assumeTrue("dcmtk is not installed", DcmtkPeer.available());
		// Port 0 lets the system pick a free port, which the peers get from getLocalPort.
		server = new ServerSocket(0);
		acceptor = Executors.newSingleThreadExecutor();
	}

	@After
	public void close() throws Exception {
		// shutdownNow interrupts an acceptor thread that may still be waiting, then the socket is
		// closed.
		if (acceptor != null)
			acceptor.shutdownNow();
		if (server != null)
			server.close();
	}

	/** echoscu is accepted by the worklist policy, echoed and released. */
	@Test
	public void echoAcceptedAnsweredAndReleased() throws Exception {
		Future<String> result = acceptor.submit(new Callable<String>() {
			@Override
			public String call() throws Exception {
				try (Socket s = server.accept()) {
					Association association = AssociationFactory.createNewAssociation(log, s, "IXMWL",
						AssociationFactory.getDefaultMaximumLengthReceived(), 0, 0,
						new ExplicitMWLFindPresentationContextSelectionPolicy());
					EchoHandler handler = new EchoHandler();
					association.setReceivedDataHandler(handler);
					// Blocks until EchoHandler calls setDone, after the last command fragment of
					// the C-ECHO-RQ.
					association.waitForPDataPDUsUntilHandlerReportsDone();
					// The response goes back on the presentation context the request came on.
					association.send(handler.pcid, handler.response, null);
					try {
						association.setReceivedDataHandler(new EchoHandler());
						// A second wait with a new handler is only left by the peer's release,
						// which surfaces as AReleaseException; returning normally counts as a
						// failure.
						association.waitForPDataPDUsUntilHandlerReportsDone();
						return "not released";
					} catch (AReleaseException e) {
						return "released by " + association.getCallingAETitle();
					}
				}
			}
		});
		// Exit code 0 means echoscu succeeded. Its output is read afterwards from echoscu.log in
		// the temporary folder.
		assertEquals(0, DcmtkPeer.run(tmp.getRoot(), "echoscu", "-v", "-aet", "MODALITY", "-aec", "IXMWL",
			"127.0.0.1", "" + server.getLocalPort()));
		// The calling AE title comes from echoscu's -aet option.
		assertEquals("released by MODALITY", result.get(10, TimeUnit.SECONDS));
		String out = new String(Files.readAllBytes(new File(tmp.getRoot(), "echoscu.log").toPath()));
		assertTrue(out, out.contains("Received Echo Response (Success)"));
	}

	/** storescu proposes storage only, which the worklist policy refuses: the association is rejected. */
	@Test
	public void noAcceptableContextRejects() throws Exception {
		File image = DcmtkPeer.dicomFile(tmp.getRoot(), "img.dcm", DcmtkPeer.image("Doe^John", "1.2.3", "1.2.3.4"));
		Future<String> result = acceptor.submit(new Callable<String>() {
			@Override
			public String call() throws Exception {
				try (Socket s = server.accept()) {
					// The worklist policy finds no acceptable context among storescu's proposals,
					// so this call must throw an IOException whose message contains "rejected".
					AssociationFactory.createNewAssociation(log, s, "IXMWL", 16384, 0, 0,
						new ExplicitMWLFindPresentationContextSelectionPolicy());
					return "accepted";
				} catch (IOException e) {
					return e.getMessage();
				}
			}
		});
		// storescu's exit code is not checked, because a rejected association is the expected
		// outcome.
		DcmtkPeer.run(tmp.getRoot(), "storescu", "-aec", "IXMWL", "127.0.0.1", "" + server.getLocalPort(), image.getPath());
		assertTrue(result.get(10, TimeUnit.SECONDS).contains("rejected"));
		String out = new String(Files.readAllBytes(new File(tmp.getRoot(), "storescu.log").toPath()));
		assertTrue(out, out.contains("Association Rejected"));
	}

	/** Collects a C-ECHO-RQ command and prepares its response. */
	private static final class EchoHandler extends ReceivedDataHandler {
		/**
		 * Collects the PDV values of all fragments until the last one, because a command may
		 * arrive split over several PDVs.
		 */
		private final ByteArrayOutputStream command = new ByteArrayOutputStream();
		byte pcid;
		byte[] response;

		EchoHandler() {
			super(Logger.getLogger("test.AssociationAcceptor"));
		}

		@Override
		public void sendPDataIndication(PDataPDU pdata, Association association) throws IOException {
			for (PresentationDataValue pdv : pdata.getPDVList()) {
				command.write(pdv.getValue());
				// Only the last command fragment completes the command. Command sets are always
				// implicit VR little endian, hence the fixed UID for parsing.
				if (pdv.isCommand() && pdv.isLastFragment()) {
					AttributeList list = new AttributeList();
					try {
						list.read(new DicomInputStream(new ByteArrayInputStream(command.toByteArray()), "1.2.840.10008.1.2", false));
					} catch (Exception e) {
						throw new IOException(e);
					}
					CEchoRequestCommandMessage rq = new CEchoRequestCommandMessage(list);
					pcid = pdv.getPresentationContextID();
					// The response reuses the request's SOP class UID and message ID, so echoscu
					// can match it to its request.
					response = new CEchoResponseCommandMessage(rq.getAffectedSOPClassUID(), rq.getMessageID(),
						ResponseStatus.Success).getBytes();
					// Ends waitForPDataPDUsUntilHandlerReportsDone on the acceptor thread.
					setDone(true);
				}
			}
		}
	}
}
