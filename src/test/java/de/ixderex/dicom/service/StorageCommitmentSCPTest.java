/*
 * Starts a StorageCommitmentSCP on a free port and sends it one N-EVENT-REPORT from an anonymous
 * NEventSCU subclass that records each response status. It then checks both sides of the exchange:
 * exactly one response with status 0, a released and closed association, and the referenced SOP
 * instance UID handed to the "commit" result caller. The committed list is filled by the SCP and
 * is checked only after serviceStop in the finally block.
 */
package de.ixderex.dicom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dicom.lib.AET;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * An N-EVENT-REPORT sent by NEventSCU reaches StorageCommitmentSCP, which
 * hands the committed instance to its result caller and answers success.
 */
public class StorageCommitmentSCPTest {
	/** NEventSCU reports a successful event with one referenced instance. */
	@Test
	public void eventReportIsAnsweredWithSuccess() throws Exception {
		int port = DcmtkPeer.freePort();
		StorageCommitmentSCP scp = new StorageCommitmentSCP(Logger.getLogger("test.StorageCommitmentSCP"), "IXCOMMIT", port);
		// NEventSCU reports in the Detached Study Management SOP class
		scp.addSupportedSOPClass(4104);
		final List<String> committed = new ArrayList<String>();
		// The callback receives one identifier per committed item; the final assertions expect it
		// to be the Referenced SOP Instance UID of the single sequence item built below.
		scp.setSCPResultReturn("commit", (id, obj) -> committed.add(id));
		scp.start();
		try {
			// Waits until the port accepts connections, so the SCU does not try to associate
			// before the SCP listens.
			DcmtkPeer.waitForPort(port);
			final List<Integer> statuses = new ArrayList<Integer>();
			NEventSCU event = new NEventSCU(new AET("IXSCU"), new AET("IXCOMMIT", "127.0.0.1", "" + port)) {
				@Override
				public boolean handleResponse(DicomObject rspCmdDcm, DicomObject rspDataDcm) throws Exception {
					// Reads Status (0000,0900) from the response command set; DICOM uses 0 for
					// success, which the assertions below expect.
					statuses.add(rspCmdDcm.getI(DDict.lookupDDict(0x0000, 0x0900)));
					return super.handleResponse(rspCmdDcm, rspDataDcm);
				}
			};
			NEventSCU.log = Logger.getLogger("test.NEventSCU");
			DicomObject data = new DicomObject();
			data.set(DDict.lookupDDict(0x0008, 0x1195), "1.2.276.0.37.1.3.9.4");
			// Both set calls below address item index 0 of Referenced SOP Sequence (0008,1199), so
			// they fill one item with a class UID (0008,1150) and an instance UID (0008,1155).
			Sequences refs = new Sequences(data);
			refs.set(DDict.lookupDDict(0x0008, 0x1199), 0, DDict.lookupDDict(0x0008, 0x1150), "1.2.840.10008.5.1.4.1.1.7");
			refs.set(DDict.lookupDDict(0x0008, 0x1199), 0, DDict.lookupDDict(0x0008, 0x1155), "1.2.276.0.37.1.3.9.4.1");
			event.setEventData(data);
			event.setEventType(StorageCommitmentSCPConnection.EVENT_TYPE_SUCCESSFUL);
			event.run();
			assertEquals(1, statuses.size());
			assertEquals(0, statuses.get(0).intValue());
			assertEquals(DicomSCU.STATUS_ASSOC_RELEASED, event.status);
			assertFalse(event.isConnected());
		} finally {
			// Stops the SCP even when an assertion above fails, so its port is released for other
			// tests.
			scp.serviceStop();
		}
		assertEquals(1, committed.size());
		assertEquals("1.2.276.0.37.1.3.9.4.1", committed.get(0));
	}
}
