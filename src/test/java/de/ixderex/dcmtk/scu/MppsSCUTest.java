/*
 * Runs a small MPPS SCP on a daemon thread that accepts associations one after another and answers
 * every request with success. It records the command field in hex, the SOP instance UID and
 * whether a data set came with each request. Each test sends N-CREATE or N-SET through one of two
 * SCU classes and compares the recorded strings: "140 … true" is an N-CREATE with data, "120 …
 * true" an N-SET with data. JUnit creates a new instance, and so a new server and an empty list,
 * for each test.
 */
package de.ixderex.dcmtk.scu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.model.ReceivedDataHandler;
import de.ixderex.dcmtk.net.AReleaseException;
import de.ixderex.dcmtk.net.Association;
import de.ixderex.dcmtk.net.AssociationFactory;
import de.ixderex.dcmtk.net.PresentationDataValue;
import de.ixderex.dcmtk.pdu.PDataPDU;
import de.ixderex.dcmtk.policy.PresentationContextSelectionPolicy;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.service.NCreateSetSCU;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * N-CREATE and N-SET out: MppsSOPClassSCU (newer layer) and NCreateSetSCU
 * (older layer) send performed procedure steps to an MPPS SCP of this test,
 * which records each request and answers success.
 */
public class MppsSCUTest {
	private static final String MPPS = "1.2.840.10008.3.1.2.3.3";
	private static final Logger log = Logger.getLogger("test.MppsSCP");

	/** command field, SOP instance and data set length of each request received */
	private final List<String> received = new CopyOnWriteArrayList<String>();
	/**
	 * The list is filled on the SCP thread and read on the test thread, which is why it is a
	 * CopyOnWriteArrayList.
	 */
	private ServerSocket server;

	@Before
	public void startScp() throws IOException {
		// Port 0 lets the system pick a free port, which the tests pass to the SCUs.
		server = new ServerSocket(0);
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					Association association = AssociationFactory.createNewAssociation(log, s, "IXPPS", 16384, 0, 0,
						new PresentationContextSelectionPolicy());
					// Serves requests until the SCU releases, which ends the loop with
					// AReleaseException; a new RequestHandler per request starts with empty
					// buffers.
					while (true) {
						RequestHandler h = new RequestHandler();
						association.setReceivedDataHandler(h);
						association.waitForPDataPDUsUntilHandlerReportsDone();
						int field = h.command.getInt(CommandSet.COMMAND_FIELD, 0);
						// N-SET (0x0120) names its instance in the Requested SOP Instance UID; the
						// other requests use the Affected one.
						String instance = h.command.getString(field == 0x0120 ? CommandSet.REQUESTED_SOP_INSTANCE_UID
							: CommandSet.AFFECTED_SOP_INSTANCE_UID);
						received.add(Integer.toHexString(field) + " " + instance + " " + (h.data.size() > 0));
						// The response field is the request field with bit 0x8000 set, for example
						// 0x0140 becomes 0x8140. Status 0 means success, and no data set follows.
						CommandSet rsp = new CommandSet().put(CommandSet.AFFECTED_SOP_CLASS_UID, MPPS)
							.put(CommandSet.COMMAND_FIELD, field | 0x8000)
							.put(CommandSet.MESSAGE_ID_BEING_RESPONDED_TO, h.command.getInt(CommandSet.MESSAGE_ID, 0))
							.put(CommandSet.DATA_SET_TYPE, CommandSet.NO_DATA_SET).put(CommandSet.STATUS, 0)
							.put(CommandSet.AFFECTED_SOP_INSTANCE_UID, instance);
						association.send(h.pcid, rsp.getBytes(), null);
					}
				} catch (AReleaseException e) {
					// released by the SCU
				} catch (Exception e) {
					// Closing the server in stopScp makes accept throw; that exception is not
					// logged, and the while condition then ends the thread.
					if (!server.isClosed())
						log.error("MPPS SCP", e);
				}
			}
		});
		// As a daemon, the thread cannot keep the JVM alive if it is still blocked in accept.
		t.setDaemon(true);
		t.start();
	}

	@After
	public void stopScp() throws IOException {
		server.close();
	}

	/** MppsSOPClassSCU creates a step and then sets it; both are answered with success. */
	@Test
	public void createAndSetThroughMppsSOPClassSCU() throws Exception {
		ApplicationEntity scp = new ApplicationEntity("IXPPS", "127.0.0.1", "" + server.getLocalPort());
		AttributeList pps = new AttributeList();
		pps.putNewAttribute(TagFromName.PatientName).addValue("Doe^John");
		pps.putNewAttribute(TagFromName.PatientID).addValue("PID1");
		// call() returns true on success; both calls use the same instance UID, so the N-SET
		// refers to the step just created.
		assertTrue(new MppsSOPClassSCU(log, scp, "IXSCU", pps, MppsSOPClassSCU.EventType.NCREATE, "1.2.276.0.37.1.3.9.3").call());
		assertTrue(new MppsSOPClassSCU(log, scp, "IXSCU", pps, MppsSOPClassSCU.EventType.NSET, "1.2.276.0.37.1.3.9.3").call());
		assertEquals("140 1.2.276.0.37.1.3.9.3 true", received.get(0));
		assertEquals("120 1.2.276.0.37.1.3.9.3 true", received.get(1));
	}

	/** NCreateSetSCU sends N-CREATE for a step in progress and N-SET once it is completed. */
	@Test
	public void createAndSetThroughNCreateSetSCU() throws Exception {
		AET scp = new AET("IXPPS", "127.0.0.1", "" + server.getLocalPort());
		DicomObject pps = new DicomObject();
		pps.set(DDict.lookupDDict(0x0008, 0x0018), "1.2.276.0.37.1.3.9.2");
		pps.set(DDict.lookupDDict(0x0010, 0x0010), "Doe^John");
		pps.set(DDict.lookupDDict(0x0040, 0x0252), "IN PROGRESS");
		// An array cell lets the lambdas store the result the callback reports.
		final Boolean[] result = new Boolean[1];
		NCreateSetSCU.log = log;
		// PERFORMED PROCEDURE STEP STATUS is IN PROGRESS, and the recorded field 0x140 shows that
		// this status is sent as N-CREATE.
		NCreateSetSCU create = new NCreateSetSCU("1.2.276.0.37.1.3", scp, new AET("IXSCU"), pps);
		create.setSCUResultReturn("create", (id, res) -> result[0] = res);
		create.run();
		assertTrue(result[0]);
		pps.set(DDict.lookupDDict(0x0040, 0x0252), "COMPLETED");
		NCreateSetSCU set = new NCreateSetSCU("1.2.276.0.37.1.3", scp, new AET("IXSCU"), pps);
		set.setSCUResultReturn("set", (id, res) -> result[0] = res);
		// Cleared before the second run so the assertion reflects the N-SET and not the earlier
		// N-CREATE.
		result[0] = null;
		set.run();
		assertTrue(result[0]);
		assertEquals("140 1.2.276.0.37.1.3.9.2 true", received.get(0));
		assertEquals("120 1.2.276.0.37.1.3.9.2 true", received.get(1));
	}

	/** NCreateSetSCU sends a discontinued step, which exists already, as N-SET. */
	@Test
	public void discontinuedThroughNCreateSetSCU() throws Exception {
		AET scp = new AET("IXPPS", "127.0.0.1", "" + server.getLocalPort());
		DicomObject pps = new DicomObject();
		pps.set(DDict.lookupDDict(0x0008, 0x0018), "1.2.276.0.37.1.3.9.5");
		pps.set(DDict.lookupDDict(0x0040, 0x0252), "DISCONTINUED");
		NCreateSetSCU.log = log;
		NCreateSetSCU set = new NCreateSetSCU("1.2.276.0.37.1.3", scp, new AET("IXSCU"), pps);
		set.run();
		// With status DISCONTINUED the first and only request recorded is an N-SET (0x120).
		assertEquals("120 1.2.276.0.37.1.3.9.5 true", received.get(0));
	}

	/** Collects one request: its command and, if one follows, its data set. */
	private static final class RequestHandler extends ReceivedDataHandler {
		private final ByteArrayOutputStream commandBytes = new ByteArrayOutputStream();
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		CommandSet command;
		byte pcid;

		RequestHandler() {
			super(MppsSCUTest.log);
		}

		@Override
		public void sendPDataIndication(PDataPDU pdata, Association association) throws IOException {
			for (PresentationDataValue pdv : pdata.getPDVList()) {
				// Command and data PDVs go to separate buffers, since a request may carry a data
				// set after its command.
				pcid = pdv.getPresentationContextID();
				(pdv.isCommand() ? commandBytes : data).write(pdv.getValue());
				if (pdv.isCommand() && pdv.isLastFragment()) {
					command = new CommandSet(commandBytes.toByteArray());
					// A request without a data set is complete with its command; otherwise the
					// handler waits for the last data fragment.
					setDone(!command.hasDataSet());
				} else if (!pdv.isCommand() && pdv.isLastFragment()) {
					setDone(true);
				}
			}
		}
	}
}
