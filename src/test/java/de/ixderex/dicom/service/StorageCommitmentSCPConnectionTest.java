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
 * An N-EVENT-REPORT sent by NEventSCU reaches the storage commitment SCP
 * connection (made and started as StorageCommitmentSCP does), which hands the
 * committed instance to its result caller and answers success.
 */
public class StorageCommitmentSCPConnectionTest {
	/** NEventSCU reports a successful event with one referenced instance. */
	@Test
	public void eventReportIsAnsweredWithSuccess() throws Exception {
		final List<String> committed = new ArrayList<String>();
		final Logger log = Logger.getLogger("test.StorageCommitmentSCP");
		try (ConnectionListener scp = new ConnectionListener(log, () -> {
			StorageCommitmentSCPConnection c = new StorageCommitmentSCPConnection(log, "StorageCommitmentSCP",
				new AET("IXCOMMIT"), (id, obj) -> committed.add(id));
			// N-EVENT-REPORT; NEventSCU reports in the Detached Study Management SOP class (4104)
			c.setSupportedDicomCommands(new int[] { 0x30, 256 });
			c.setSupportedSOPClasses(new int[] { 4097, 4104, 4100 });
			c.setSupportedTransferSyntaxes(new int[] { 8193, 8194, 8195 });
			return c;
		})) {
			final List<Integer> statuses = new ArrayList<Integer>();
			NEventSCU event = new NEventSCU(new AET("IXSCU"), new AET("IXCOMMIT", "127.0.0.1", "" + scp.getPort())) {
				@Override
				public boolean handleResponse(DicomObject rspCmdDcm, DicomObject rspDataDcm) throws Exception {
					statuses.add(rspCmdDcm.getI(DDict.lookupDDict(0x0000, 0x0900)));
					return super.handleResponse(rspCmdDcm, rspDataDcm);
				}
			};
			NEventSCU.log = Logger.getLogger("test.NEventSCU");
			DicomObject data = new DicomObject();
			data.set(DDict.lookupDDict(0x0008, 0x1195), "1.2.276.0.37.1.3.9.4");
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
		}
		assertEquals(1, committed.size());
		assertEquals("1.2.276.0.37.1.3.9.4.1", committed.get(0));
	}
}
