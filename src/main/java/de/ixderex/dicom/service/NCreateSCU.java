/*
 * Sends one N-CREATE request for a performed procedure step on its own thread, then reports
 * success or failure to the parent caller. run calls transmit, which calls the inherited connect,
 * sendRequest, readResponses and close in that order. sendRequest gets the command from
 * createRequestCommand and the data set from createRequestData.
 */
package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.mpps.PpsQueueEntry;

public class NCreateSCU extends DicomSCU {

	private DicomObject dcmObj;
	private PpsQueueEntry ppsEnt;
	private String rootUID;

	/**
	 * constructor
	 * @param rootUID
	 * @param scpAET
	 * @param scuAET
	 * @param ppsE
	 * @param dcm
	 */
	public NCreateSCU(String rootUID, AET scpAET, AET scuAET, PpsQueueEntry ppsE, DicomObject dcm) {
		super();
		supportedSopClasses = new int[] { 4142 };
		this.rootUID = rootUID;
		this.scpAET = scpAET;
		// connect opens the socket on scpAET's port, so the port is switched to the PPS port here,
		// before any connection is made.
		scpAET.setPort(scpAET.getPpsPort());
		this.scuAET = scuAET;
		ppsEnt = ppsE;
		dcmObj = dcm;
	}

	/**
	 * Connects, sends the request, reads the responses and releases the association.
	 * @throws Exception
	 */
	public void transmit() throws Exception {
		connect();

		sendRequest();
		readResponses();

		close();
	}

	public void run() {
		success = true;
		try {
			transmit();
		} catch (Exception e) {
			// A reset while waiting for the release response comes after the request and its
			// responses were handled, so it still counts as success.
			if (e.toString().indexOf("reset") > 0 && status == STATUS_ASSOC_RECV_RELEASE) {
				log.info("association release dropped by peer [ignored]");
				success = true;
			} else {
				log.error("problem during connection", e);
				try { abort(); } catch (Exception e2) {}
				success = false;
			}
		}
		// parentCaller must be set through setSCUResultReturn before the thread starts.
		parentCaller.callSCUResult(returnSuccessID, success);
	}

	/**
	 * @throws de.ixderex.dcmtk.general.DicomException
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 * @return
	 */
	public DicomObject createRequestCommand() throws DicomException, IllegalValueException {
		// msgID starts at 1, so the first request carries message ID 2.
		msgID++;
		return DimseUtil.createCreateRequest(
			new Integer(msgID),
			new Integer(4142),
			ppsEnt.getSopInstanceUID(),
			true);
	}

	/**
	 * @throws de.ixderex.dcmtk.general.DicomException
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 * @return
	 */
	public DicomObject createRequestData() throws DicomException, IllegalValueException {
		return dcmObj;
	}
}
