package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.tool.DicomUtils;

import java.io.IOException;

/**
 * One association can carry several objects: initSend() once, send() per object, then stopSend().
 * run() does this for the object given to the constructor.
 */
public class NCreateSetSCU extends DicomSCU {

	private DicomObject dcmObj;
	private String rootUID;

	/**
	 * constructor
	 * @param rootUID
	 * @param scpAET
	 * @param scuAET
	 * @param dcm
	 */
	public NCreateSetSCU(String rootUID, AET scpAET, AET scuAET, DicomObject dcm) {
		super();
		supportedSopClasses = new int[] { 4142 };
		this.rootUID = rootUID;
		setConnectionInformation(scpAET, scuAET);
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

	/**
	 * @throws Exception
	 */
	public void initSend() throws Exception {
		connect();
	}

	/**
	 * Sends one MPPS object over the open association.
	 * @param mpps
	 * @throws Exception
	 */
	public void send(DicomObject mpps) throws Exception {
		dcmObj = mpps;

		sendRequest();
		readResponses();

		// Only the object passed to send() is held between calls.
		dcmObj = null;
	}

	/**
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 * @throws java.io.IOException
	 */
	public void stopSend() throws IllegalValueException, IOException {
		close();
	}

	public void run() {
		// This local hides the inherited success field; getSuccess() is not changed by run().
		boolean success = true;
		try {
			initSend();
			send(dcmObj);
			stopSend();
		} catch (Exception e) {
			String err = e.toString();
			// A reset or shutdown while waiting for the release response counts as success. Other
			// failures are reported without sending an abort.
			if ((err.indexOf("reset") > 0 && status == STATUS_ASSOC_RECV_RELEASE)
				|| (err.indexOf("shutdown") > 0 && status == STATUS_ASSOC_RECV_RELEASE)) {
				success = true;
			}
			else {
				success = false;
			}
		}
		// The callback is skipped when no caller was set.
		if (parentCaller != null) parentCaller.callSCUResult(returnSuccessID, success);
		dcmObj = null;
	}

	/**
	 * Creates an N-SET request for a completed or discontinued step, otherwise an N-CREATE request.
	 * @throws de.ixderex.dcmtk.general.DicomException
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 * @return
	 */
	public DicomObject createRequestCommand() throws DicomException, IllegalValueException {
		msgID++;
		String status = DicomUtils.getS(dcmObj, 1342);
		
		// A missing value fails both equals tests and leads to N-CREATE.
		if ("COMPLETED".equals(status) || "DISCONTINUED".equals(status)){
			return DimseUtil.createSetRequest(
				new Integer(msgID),
				new Integer(4142),
				DicomUtils.getSOPInstanceUID(dcmObj));
		}
		else{
			return DimseUtil.createCreateRequest(
				new Integer(msgID),
				new Integer(4142),
				DicomUtils.getSOPInstanceUID(dcmObj),
				true);
		}	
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
