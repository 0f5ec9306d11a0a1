/*
 * Client side of a DICOM verification. The constructor fixes the SOP class, the transfer syntax
 * and the endpoints. run performs one echo exchange and reports the outcome to an optional parent
 * caller.
 */
package de.ixderex.dicom;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.service.DicomSCU;

import java.io.IOException;

public class VerifySCU extends DicomSCU {

  public VerifySCU(AET scp,AET scu) {
	  super();
      setSupportedSOPClass(4097);
      setSupportedTransferSyntaxes( new int[] {8193} ); 
      setConnectionInformation(scp,scu);	  
   }
  
  
  /**
   * The steps run in the order connect, send, read, close, and success is set only if none of them
   * throws.
   */
  public void transmit() throws Exception {
	  log.warn("C-ECHO request to "+scpAET);
      connect();
      sendRequest();
      readResponses();
      close();
      log.warn("C-ECHO successful");
      success = true;
  }

  public void run() {
	  try {
		  transmit();
		  success = true;
	  }
	  catch (Exception e) {
		  // A reset by the peer during association release counts as success, because the exchange
		  // had already reached release. indexOf > 0 ignores a match at position 0.
		  if ((e.toString().indexOf("reset")>0) && (e.toString().indexOf("peer")>0) && (status==STATUS_ASSOC_RECV_RELEASE)) {
			  log.info("association release dropped by peer [ignored]");
			  success = true;
		  }
		  else {
			  log.error("association error", e);
			  // Failures in abort are swallowed so that the result still reaches parentCaller.
			  try { abort(); } catch (Exception e2) {}
			  success = false;
		  }
	  }
	  if (parentCaller != null) parentCaller.callSCUResult(returnSuccessID,success);
  }


  public DicomObject createRequestCommand()
		throws DicomException, IllegalValueException {
	  	// The pre-increment gives each request a new message ID.
	  	DicomObject reqCmdDcm = DimseUtil.createEchoRequest(++msgID, 4097);
  		return reqCmdDcm;
  }

  
  public DicomObject createRequestData() {
  		return null;
  }

  
  public boolean getSuccess() {
	  return success;
  }
  

  public boolean handleResponse(DicomObject rspCmdDcm,DicomObject rspDataDcm) throws IOException {
	  return true;
  }
  
}
