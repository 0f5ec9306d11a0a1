/*
 * Answers a DICOM verification request on the service side. Every request gets a success response
 * that echoes the request's message ID, and no data set is returned.
 */
package de.ixderex.dicom;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.net.ResponseStatus;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.service.DicomSCPConnection;

public class VerifySCPConnection extends DicomSCPConnection {

	public VerifySCPConnection(AET scpAET) {
		super("Verify", null,null);
		this.scpAET = scpAET;
	}
		
	public DicomObject createFinalResponseCommand(DicomObject reqCmdDcm,DicomObject reqDataDcm)
			throws Exception {
		// The final response is the same as the ordinary one, so a single echo reply serves both.
		return this.createResponseCommand(reqCmdDcm,reqDataDcm);
	}
	
	public DicomObject createResponseCommand(DicomObject reqCmdDcm,DicomObject reqDataDcm)
			throws DicomException, IllegalValueException {
		// This fixed command-field value is passed unchanged to createEchoResponse.
		final Integer SERVICE_RESPONSE = new Integer(32816);
		// Reading the ID from the request lets the peer match the reply to its request.
		Integer MESSAGE_ID = new Integer(DimseUtil.getMessageID(reqCmdDcm));
		DicomObject repCmdDcm = DimseUtil.createEchoResponse(MESSAGE_ID, SERVICE_RESPONSE, new Integer(
				ResponseStatus.Success));
		return repCmdDcm;
	}

	public DicomObjectList createResponseData( DicomObject reqCmdDcm,DicomObject reqDataDcm)
					throws DicomException, IllegalValueException {
		return new DicomObjectList();
	}

}
