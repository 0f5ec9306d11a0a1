package de.ixderex.dicom.service;

import de.ixderex.audit.MSecurityAlert;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.network.Abort;
import de.ixderex.dcmtk.network.Acknowledge;
import de.ixderex.dcmtk.network.Association;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dcmtk.network.Reject;
import de.ixderex.dcmtk.network.Request;
import de.ixderex.dcmtk.network.Response;
import de.ixderex.dcmtk.pdu.AssociatePDU;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.net.MSSLSocket;
import de.ixderex.tools.CertificateException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.SQL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Base SCU thread. connect() negotiates the association, sendRequest() sends one command with its
 * data set, readResponses() loops until a final status, and close() or abort() ends the
 * association. Subclasses supply the messages by overriding createRequestCommand and
 * createRequestData. The public status field holds the STATUS_ constant of the last step reached,
 * which the run() handlers use to judge failures.
 */
public class DicomSCU extends Thread implements SCUResultReturner {
	/** state: uninitialized */
	public static final int STATUS_UNINIT = 0;
	/** state: connecting */
	public static final int STATUS_CONNECTING = 1;
	/** state: connected */
	public static final int STATUS_CONNECTED = 2;
	/** state: sending association request*/
	public static final int STATUS_ASSOC_REQUEST = 3;
	/** state: association rejected */
	public static final int STATUS_ASSOC_REJECTED = 4;
	/** state: association established  */
	public static final int STATUS_ASSOC_ESTABLISHED = 5;
	/** state: sending data request */
	public static final int STATUS_SEND_REQUEST = 6;
	/** state: receiving data responses */
	public static final int STATUS_READ_RESPONSE = 7;
	/** state: association abort */
	public static final int STATUS_ASSOC_ABORT = 8;
	/** state: sending association release request */
	public static final int STATUS_ASSOC_SEND_RELEASE = 9;
	/** state: receiving association release response */
	public static final int STATUS_ASSOC_RECV_RELEASE = 10;
	/** state: association released */
	public static final int STATUS_ASSOC_RELEASED = 11;

	/** Logger */
	public static Logger log = Logger.getLogger(DicomSCU.class);

	protected Acknowledge ack;
	protected Association as;
	protected Request request;
	protected AET scpAET;
	protected AET scuAET;
	protected int scuRole = -1;
	protected int scpRole = -1;
	/**
	 * Empty until a subclass or setter fills it; with no SOP classes the request offers no
	 * presentation contexts and the association cannot be accepted.
	 */
	protected int[] supportedSopClasses = new int[0];
	protected int[] supportedTransferSyntaxes = {
		8193, 
		8194,
		8195};
	protected int preferredTransferSyntax = 8193;
	private boolean connected = false;
	/**
	 * Incremented before every command is built, so the first request of an instance carries
	 * message ID 2.
	 */
	protected int msgID = 1;
	/**
	 * Upper bound on loop passes in readResponses; reaching it aborts the association.
	 */
	public int responseLimit = 1000;
	public MSSLSocket mssl = null;
	public int status = STATUS_UNINIT;
	public String title = "ixderexSCU";
	protected String errComm = null;
	protected String errStatus = null;
	protected SCUResultCaller parentCaller = null;
	protected String returnSuccessID = null;
	protected boolean secAuth = false;
	protected boolean secCrypt = false;
	protected File secKeystore = null;
	protected boolean success = true;
	/** socket timeout in seconds */
	protected int timeOut = 60;
	/** indices of the requested presentation contexts that were accepted */
	protected Vector usablePCIndices = new Vector();
	/** if true, one presentation context carries all transfer syntaxes */
	protected boolean combineTransferSyntaxes = true;

	/**
	 * returns value of combineTransferSyntaxes
	 * @return the combineTransferSyntaxes
	 */
	public boolean isCombineTransferSyntaxes() {
		return combineTransferSyntaxes;
	}

	/**
	 * sets value of combineTransferSyntaxes
	 * @param combineTransferSyntaxes the combineTransferSyntaxes to set
	 */
	public void setCombineTransferSyntaxes(boolean combineTransferSyntaxes) {
		this.combineTransferSyntaxes = combineTransferSyntaxes;
	}

	/**
	 * Creates the data set of the request; subclasses override this.
	 * @return de.ixderex.dcmtk.general.DicomObject
	 * @throws de.ixderex.dcmtk.general.DicomException
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 * @throws FileNotFoundException
	 */
	public DicomObject createRequestData() throws DicomException, IllegalValueException, FileNotFoundException {
		return null;
	}

	/**
	 * @return java.lang.String
	 */
	public String getLastErrorComment() {
		return errComm;
	}

	/**
	 * @return java.lang.String
	 */
	public String getLastErrorStatus() {
		return errStatus;
	}

	/**
	 * @return int
	 */
	public int getResponseLimit() {
		return responseLimit;
	}

	/**
	 * @return java.lang.String
	 */
	public String getSCUResultReturnID() {
		return returnSuccessID;
	}

	/**
	 * @return boolean
	 */
	public boolean getSuccess() {
		return success;
	}

	/**
	 * @return boolean
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * @param newSCP
	 * @param newSCU
	 */
	public void setConnectionInformation(AET newSCP, AET newSCU) {
		scpAET = newSCP;
		scuAET = newSCU;
	}

	/**
	 * @param limit
	 */
	public void setResponseLimit(int limit) {
		responseLimit = limit;
	}

	/**
	 * @param file
	 * @param auth
	 * @param crypt
	 */
	public void setSecurityOptions(File file, boolean auth, boolean crypt) {
		secKeystore = file;
		secAuth = auth;
		secCrypt = crypt;
	}

	/** 
	 * Sets the SCUReturn Information for this Service
	 * @param someID A user given ID for this instance of the service running
	 * @param callService The Service that will be informed once the SCPService
	 * returns from the service.
	 */
	@Override
	public void setSCUResultReturn(String someID, SCUResultCaller callService) {
		returnSuccessID = someID;
		parentCaller = callService;
	}

	/**
	 * @param sopClass
	 */
	public void setSupportedSOPClass(int sopClass) {
		supportedSopClasses = new int[] { sopClass };
	}

	/**
	 * @param sopClasses
	 */
	public void setSupportedSOPClasses(int[] sopClasses) {
		supportedSopClasses = sopClasses;
	}
	
	/**
	 * Set timeout of the socket; the value is taken as seconds
	 * default is 60s
	 * @param millisecs
	 */
	public void setTimeout(int millisecs) {
		timeOut = millisecs;
	}
	
	/**
	 * Sets the supported transfersyntaxes
	 */
	public void setSupportedTransferSyntaxes(int[] transferSyntaxes) {
		supportedTransferSyntaxes = transferSyntaxes;
	}

	/** 
	 * Opens the socket and negotiates the association.
	 * @throws Exception
	 */
	public synchronized void connect() throws Exception {
		// Returns normally on reject, abort or no accepted context, with connected left false, so
		// callers must check status or isConnected() to know whether sending is possible.
		status = STATUS_CONNECTING;

		// An unresolved peer fails here before any socket is opened.
		if(scpAET.getInet() == null)
			throw new UnknownHostException(scpAET.getNode());

		try {
			mssl = new MSSLSocket(
					secKeystore,
					secCrypt,
					secAuth,
					scpAET.getPort(),
					scpAET.getInet().getHostAddress());
			// timeOut is in seconds; the default 60 gives a 60000 ms socket timeout.
			mssl.setSotimeOut(timeOut*1000);
		} catch (CertificateException ce) {
			// A security alert is written only when TLS authentication or encryption was
			// requested; the error is rethrown as InformationException either way.
			if (secAuth || secCrypt) {
				MSecurityAlert sa = new MSecurityAlert(SQL.getDefaultConnection());
				sa.setAlertType("TLS Error");
				sa.setDescription(ce.getMessage());
				sa.setHost(InetAddress.getLocalHost().getHostName());
				sa.setTimeStamp(new Date());
				sa.write();
			}
			throw new InformationException(ce);
		}
		if (log != null) {
			log.debug("connected to " + mssl);
		}
		InputStream in = mssl.getInputStream();
		OutputStream out = mssl.getOutputStream();
		status = STATUS_CONNECTED;

		// create a new association object
		as = new Association(in, out);

		// initialize local variable with application entity descriptions
		request = new Request();
		request.setCalledTitle(scpAET.getAET());
		request.setCallingTitle(scuAET.getAET());

		// create the presentation context list
		configureRequestPresenationContextList();

		if (log != null) {
			if (log.isDebugEnabled()) {
				log.debug("sending associate request:\r\n" + request);
			}
		}

		// send the association request
		status = STATUS_ASSOC_REQUEST;
		as.sendAssociateRequest(request);

		// read the response
		Response response = as.receiveAssociateResponse();
		if (response instanceof Reject) {
			status = STATUS_ASSOC_REJECTED;
			log.error("association request rejected:\n" + response.toString());
			try {
				mssl.close();
			} catch (Exception e) {
				log.debug(e.getMessage(), e);
			}
		} else if (response instanceof Abort) {
			status = STATUS_ASSOC_ABORT;
			log.error("association request aborted:\n" + response.toString());
			try {
				mssl.close();
			} catch (Exception e) {
				log.debug(e.getMessage(), e);
			}
		} else if (response instanceof Acknowledge) {
			ack = (Acknowledge) response;

			if (log != null && log.isDebugEnabled()) {
				log.debug("association request acknowledged:\r\n" + ack);
			}

			// An acknowledge without any accepted context counts as a rejection, and the
			// association is actively aborted instead of only closing the socket.
			if (ack.getPresentationContexts() < 1 || !DicomUtils.containsAcceptance(ack)) {
				status = STATUS_ASSOC_REJECTED;
				log.error("no common presentation contexts");
				abort();
			} else {
				status = STATUS_ASSOC_ESTABLISHED;
				connected = true;
				log.info("presentation context accepted");
				/*
				 * compare ack:presentationContextResults with request:AbstractSyntax
				 * to determine the presentation_ID for further data Transfer
				 */

				// index over the abstract syntax id list
				for (int reqPcIndex = 0; reqPcIndex < request.getPresentationContexts(); reqPcIndex++) {
					for (int supportedAsIndex = 0; supportedAsIndex < supportedSopClasses.length; supportedAsIndex++) {

						if (request.getAbstractSyntax(reqPcIndex).getConstant() == supportedSopClasses[supportedAsIndex]) {
							for (int ackPcIndex = 0; ackPcIndex < ack.getPresentationContexts(); ackPcIndex++) {
								if (request.getID(reqPcIndex) == ack.getID(ackPcIndex) && ack.getResult(ackPcIndex) == AssociatePDU.ACCEPTANCE) {
									usablePCIndices.add(new Integer(reqPcIndex));
								}
							}
						}

					}

				}
			}
		}
	}

	/** 
	 * Adds the role selections and presentation contexts for all supported SOP classes to the request.
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 */
	protected void configureRequestPresenationContextList() throws IllegalValueException {
		// ... setup SCU/SCP role selections:
		for (int i = 0; i < supportedSopClasses.length; i++) {
			// Role selection is sent per SOP class with scuRole and scpRole, which stay -1 unless
			// a subclass sets them.
			request.setScuScpRoleSelection(
					supportedSopClasses[i],
					scuRole,
					scpRole);

			// either one presentation context per transfer syntax or one context with all of them
			if(!combineTransferSyntaxes && supportedTransferSyntaxes.length > 1){
					//create an abstractsyntax for each transferSyntax
					for(int j = 0; j < supportedTransferSyntaxes.length; j++){
						// Contexts follow the order of supportedSopClasses, then
						// supportedTransferSyntaxes. Two SOP classes with three syntaxes give six
						// contexts here, or two when combined.
						request.addPresentationContext(
								supportedSopClasses[i],
								new int[] { supportedTransferSyntaxes[j] });
					}
			}else{	
					//one contexID holds multiple transfersyntax
					request.addPresentationContext(
							supportedSopClasses[i],
							supportedTransferSyntaxes);
			
			}
		}
	}

	/** 
	 * Finds the accepted presentation context ID for the SOP class and transfer syntax.
	 * @param sopClassUID
	 * @param tsUID
	 * @return the presentation context ID, or -1 if none was accepted
	 */
	public int getPresentationContextIDForRequest(int sopClassUID, int tsUID) {
		//if abstractSyntax is not set
		if(sopClassUID == -1){
			// Firstelement() on an empty Vector throws NoSuchElementException, so this fallback
			// needs at least one accepted context from connect().
			log.warn("abstract syntax sopClassUID not set, using first available presentationcontext");
			return request.getID((Integer)usablePCIndices.firstElement());
		}
		
		//try to find requestID
		for (int reqPcId = 0; reqPcId < request.getPresentationContexts(); reqPcId++) {
			if (request.getAbstractSyntax(reqPcId).getConstant() == sopClassUID) {
				// With combined contexts the transfer syntax is not checked. Otherwise each
				// context holds one syntax, and only that syntax is compared with tsUID.
				if(combineTransferSyntaxes || (!combineTransferSyntaxes && request.getTransferSyntax(reqPcId, 0).getConstant() == tsUID)) {
					for (int ackPcId = 0; ackPcId < ack.getPresentationContexts(); ackPcId++) {
						if (request.getID(reqPcId) == ack.getID(ackPcId) && ack.getResult(ackPcId) == AssociatePDU.ACCEPTANCE) {
							return request.getID(reqPcId);
						}
					}
				}
			} 
		}
		// -1 means that no accepted context matches both values.
		return -1;
	}

	/** 
	 * Finds the accepted presentation context ID for the SOP class.
	 * @param sopClassUID
	 * @return the presentation context ID, or -1 if none was accepted
	 */
	public int getPresentationContextIDForRequest(int sopClassUID) {
		// Same fallback as the two-argument form; throws when no accepted context was recorded.
		if(sopClassUID == -1){
			return request.getID((Integer)usablePCIndices.firstElement());
		}

		// Returns the first accepted context for the SOP class, whatever its transfer syntax.
		for (int i = 0; i < request.getPresentationContexts(); i++) {
			if (request.getAbstractSyntax(i).getConstant() == sopClassUID) {
				for (int j = 0; j < ack.getPresentationContexts(); j++) {
					if (request.getID(i) == ack.getID(j) && ack.getResult(j) == AssociatePDU.ACCEPTANCE) {
						return request.getID(i);
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Creates and sends the request command and data.
	 * @throws de.ixderex.dcmtk.general.DicomException
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 */
	public synchronized void sendRequest()
		throws DicomException, IllegalValueException, IOException {
		DicomObject reqCmdDcm = createRequestCommand();
		DicomObject reqDataDcm = createRequestData();

		// The SOP class is read from the command, not the data, so the base class works with a
		// null data set. The command is built first, so msgID advances even when no context is
		// found.
		int pcid = getPresentationContextIDForRequest(DicomUtils.getSOPClassID(reqCmdDcm));
		// Failing here sends nothing over the association.
		if(pcid == -1) throw new DicomException("no common presentation context for "+DicomUtils.getSOPClassUID(reqDataDcm));
		if (log != null) log.debug("using presentation context ID " + pcid);
		
		DicomUtils.logCommandAndData(log, "REQUEST" , reqCmdDcm, reqDataDcm);

		status = STATUS_SEND_REQUEST;
		as.sendInPresentationContext(pcid, reqCmdDcm, reqDataDcm);
	}

	/**
	 * Reads responses until a stopping status, a release, an abort or the response limit.
	 * @throws de.ixderex.dcmtk.general.DicomException
	 */
	public synchronized void readResponses()
		throws DicomException, Exception {
		DicomObject rspCmdDcm;
		DicomObject rspDataDcm;
		int rspCount = 0;

		// Every peeked PDU counts, including PDU types that none of the branches below handle.
		while(rspCount < responseLimit) {
			rspCount++;
			
			
			// receive the responses
			status = STATUS_READ_RESPONSE;
			int result = 0;
			// A socket error is routed to the abort branch below, which closes the socket.
			try{
				result = as.peek();
			}catch(SocketException e){
				log.error("network error",e);
				result = Association.ABORT;
			}
			
			if(result == Association.PDATA) {
				// receive a response with data
				rspCmdDcm = as.receiveCommand();
				// Without a data set an empty object is passed, so handleResponse never receives
				// null data.
				if (DimseUtil.dataPresent(rspCmdDcm)) rspDataDcm = as.receiveData();
				else rspDataDcm = new DicomObject();
				
				// Runs before the status check, so a subclass can end the loop whatever the status
				// says.
				if(!handleResponse(rspCmdDcm, rspDataDcm))return;

				// --- initialize the local variables ---
				if (log != null) log.debug("Status: " + Integer.toHexString(rspCmdDcm.getI(16))); 
				errComm = rspCmdDcm.getS(18);
				log.info("ErrComment: " + errComm);
				
				if (log != null) {
					if (log.isDebugEnabled()) {
						log.debug("*** OBJECTDUMP START ***");
						log.debug(rspCmdDcm);
						log.debug("**** OBJECTDUMP END ****");
					}
				}
				
				// Pending statuses keep the loop reading; anything stoppingStatus treats as final
				// ends it.
				if(stoppingStatus(rspCmdDcm.getI(16))) return;
				
			} else if (result == Association.RELEASE_REQUEST) {
				// receive a release request from the SCP
				as.receiveReleaseRequest();
				// Ends through close(), leaving status at STATUS_ASSOC_RELEASED when that
				// succeeds.
				close();
				return;
			} else if (result == Association.ABORT) {
				// receive an association abort
				status = STATUS_ASSOC_ABORT;
				Abort abort = as.receiveAbort();
				connected = false;
				try {
					mssl.close();
				} catch (Exception e) {
					log.debug(e.getMessage(), e);
				}
				if (log.isDebugEnabled()) {
					log.error("association aborted by peer: \n" + abort);
				} else {
					log.error("association aborted by peer");
				}
				return;
			}
			
		}
		// Reached only when the loop ran out, because every other exit returns. With responseLimit
		// at 0 or below, nothing is read and the association is aborted at once.
		if(rspCount >= responseLimit) {
			log.error("too many responses (" + rspCount + ")");
			abort();
		}
	}

	/**
	 * Tests whether this status brings us to the end of the serviceloop with the Status given
	 * 
	 * @param status DICOM status Response
	 * @return true, if loop is finished
	 */
	public boolean stoppingStatus(int status) {
		// Only the two pending codes continue; the listed codes and any unlisted code end the
		// loop. Subclasses override this to classify further codes.
		switch(status) {
			case 0x0000 :	//Success
			case 0x0111 : 	//Duplicate SOP instance 
			case 0x0112 :
			case 0x9A00 :
			case 0xA700 :
			case 0xA701 :
			case 0xA702 :
			case 0xA801 : 	//Refused; move destination unknown
			case 0xA900 :
			case 0xB000 :
			case 0xB006 :
			case 0xB007 :
			case 0xC000 : 	//Unable to process
			case 0xFE00 : 	//Cancel
				return true;
			case 0xFF00 : 	//Pending
			case 0xFF01 :
				return false;
		}
		//unknown status -> subclasses needed!
		return true;
	}
	
	/**
	 * Handles one response; returns false to stop reading further responses.
	 * @param rspCmdDcm
	 * @param rspDataDcm
	 * @return
	 * @throws Exception
	 */
	public boolean handleResponse(DicomObject rspCmdDcm, DicomObject rspDataDcm) throws Exception{
		// The default always returns true, so only stoppingStatus, a release, an abort or the
		// limit ends the loop.
		errComm = rspCmdDcm.getS(18);
		log.info("ErrComment: " + errComm);

		DicomUtils.logCommandAndData(log, "RESPONSE" , rspCmdDcm, rspDataDcm);
		return true;
	}

	/**
	 * Sends an abort and closes the socket.
	 * @throws java.io.IOException
	 */
	public void abort() throws IOException {
		// An IOException while sending is only logged, so the socket is still closed and connected
		// cleared.
		status = STATUS_ASSOC_ABORT;
		try {
			as.sendAbort(
					Abort.DICOM_UL_SERVICE_USER,
					Abort.REASON_NOT_SPECIFIED);
		} catch (IOException ioe) {
			log.error("abort error", ioe);
		}
		log.error("closing socket");
		try {
			mssl.close();
		} catch (Exception e) {
			log.debug(e.getMessage(), e);
		}
		connected = false;
	}

	/**
	 * Releases the association and closes the socket.
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 * @throws java.io.IOException
	 */
	public void close() throws IllegalValueException, IOException {
		// Status records how far the release got. The run() handlers treat a reset seen at
		// STATUS_ASSOC_RECV_RELEASE as success, so keep these assignments in this order.
		try {
			log.warn("sending release request");
			status = STATUS_ASSOC_SEND_RELEASE;
			as.sendReleaseRequest();
			status = STATUS_ASSOC_RECV_RELEASE;
			as.receiveReleaseResponse();
			status = STATUS_ASSOC_RELEASED;
			try {
				mssl.close();
			} catch (Exception e) {
				log.debug("can be ignored", e);
			}
			log.warn("association released.");
			connected = false;
		} catch (IOException ioe) {
			try {
				mssl.close();
			} catch (Exception e) {
				log.debug("can be ignored", e);
			}
			// The socket is closed before the failure propagates.
			throw ioe;
		}
	}

	/**
	 * Creates the request command; by default an echo request.
	 * @return de.ixderex.dcmtk.general.DicomObject
	 * @throws de.ixderex.dcmtk.general.DicomException
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 */
	public DicomObject createRequestCommand()
		throws DicomException, IllegalValueException {
		return(DimseUtil.createEchoRequest(++msgID, 4097));
	}
}
