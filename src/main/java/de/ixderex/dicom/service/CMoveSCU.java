package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomStatus;

import org.apache.log4j.Logger;

/** An SCU for c-move requests.
 */
public class CMoveSCU extends DicomSCU {

    /** the C-MOVE Level Options
     */
    public static final String  LEVEL_INSTANCE = "IMAGE";
    public static final String  LEVEL_PATIENT  = "PATIENT"; 
    public static final String  LEVEL_SERIES   = "SERIES";
    public static final String  LEVEL_STUDY    = "STUDY"; 

    /** the name of the local class configuration file
     */
    public static final String CONFIG_FILE = "CMoveSCU.conf";

    // instance variables

    protected String destination;  // the destination AET for the requested objects to be sent to

    /**
     * Starts as true, so a run that gets no response reports failure. handleResponse overwrites it
     * on every response.
     */
    protected boolean error = true;

    /** the object ID identifying the object sent
     */
    protected String id = "";  // id of object

    /** the level of the object to be sent. 
     * If "patient", the id is to be set to the patient ID, 
     * else the study UID, 
     * else the series UID, 
     * else the Instance UID
     */
    protected String level = LEVEL_PATIENT;

    /** Specifies if the C-MOVE process shall stop when the status is 0xff00
     */
    protected boolean stopOnContinue = false;

    /** Constructor
     * @param scuAET    the local AET
     * @param scpAET    the SCP AET
     * @param moveLevel the C-MOVE level, one of the LEVEL_ constants
     * @param ID        the id, adequate to move level, of the object to be sent
     * @param dest      the destination AET to move files to
     * @param stopOnContinue whether the status 0xff00 stops the C-MOVE
     */
    public CMoveSCU (AET scuAET, AET scpAET, String moveLevel, String ID, String dest, boolean stopOnContinue) throws Exception {
	this(null, scuAET, scpAET, moveLevel, ID, dest, stopOnContinue);
    }

    /** Constructor
     * @param log         the logger, may be null
     * @param scuAET      the local AET
     * @param scpAET      the SCP AET
     * @param moveLevel   the C-MOVE level, one of the LEVEL_ constants
     * @param ID          the id, adequate to move level, of the object to be sent
     * @param dest        the destination AET to move files to
     * @param stopOnContinue whether the status 0xff00 stops the C-MOVE
     */
    public CMoveSCU (Logger log, AET scuAET, AET scpAET, String moveLevel, String ID, String dest, boolean stopOnContinue) throws Exception {
	this.log  = log;
	this.scuAET = scuAET; 
	this.scpAET = scpAET;
	this.level  = moveLevel;
	this.id     = ID;
	this.destination = dest;
	this.stopOnContinue = stopOnContinue;

	// Must follow the field assignments, since it takes the two AETs just stored.
	setConnectionInformation(scpAET, scuAET);
    }


    /** performs the C-MOVE
     * @throws Exception if association or transmission failed
     */
    public void transmit () throws Exception {

	// Only the patient level has its own SOP class; createRequestCommand must choose the same one.
	if (level.equals(LEVEL_PATIENT)) {
	    setSupportedSOPClass(4133);
	} else {
	    setSupportedSOPClass(4136);
	}

	connect();
	sendRequest();
	readResponses();
	close();
    }

    @Override
    public void run()  {

	try {
	    transmit();
	}
	catch (Exception e) {	
	    // On a reset during release, error is left as the last response set it, so the outcome
	    // follows that status.
	    if (e.toString().indexOf("reset") > 0 && status == STATUS_ASSOC_RECV_RELEASE) {
		if (log != null) {
		    log.info("association release dropped by peer");
		}
	    }
	    else {
		error = true;
		if (log != null) {
		    log.error("request error: " + e);
		}
		try {
		    abort();
		} catch (Exception excom1) {
		}
	    }
	}

	// send a respective semaphore message to the parent caller.
	if (parentCaller != null) {
	    parentCaller.callSCUResult(returnSuccessID, !error);
	}

    }

    @Override
    public DicomObject createRequestCommand() throws DicomException, IllegalValueException {
	// creates the C-MOVE request command
	if (level.equals(LEVEL_PATIENT)) {
	    // msgID is incremented before use, so each request gets a new message ID.
	    return DimseUtil.createMoveRequest(new Integer(++msgID), new Integer(4133), new Integer(2), destination);
	} else {
	    return DimseUtil.createMoveRequest(new Integer(++msgID), new Integer(4136), new Integer(2), destination);
	}
    }

    @Override
    public DicomObject createRequestData() throws DicomException, IllegalValueException {
	// creates the identifier of the objects to be moved

	DicomObject result = new DicomObject();
	result.set(104, 		level);
	// Any level that matches no branch, including LEVEL_PATIENT, sends id as the patient ID.
	if        (level.equals(LEVEL_STUDY)) {
	    result.set(915,            id);   
	} else if (level.equals(LEVEL_SERIES)) {
	    result.set(916,            id);
	} else if (level.equals(LEVEL_INSTANCE)) {
	    result.set(83,             id);
	} else {
	    result.set(235,            id); // default is LEVEL_PATIENT
	}
	return result;
    }

    @Override
    public boolean handleResponse(DicomObject rspCmdDcm, DicomObject rspDataDcm) throws Exception {

	String remain = rspCmdDcm.getS(25);
	// Recomputed for every response, so only the last response decides success.
	error = !DicomStatus.cMoveSuccess(rspCmdDcm.getI(0x0010));
	errStatus = DicomStatus.getName(rspCmdDcm.getI(0x0005), rspCmdDcm.getI(0x0010));

	if (log != null) {
	    log.warn("  Q[" + returnSuccessID + "] " + scpAET.getAET() + ":" + destination + " Status " + errStatus + " Remain " + remain);
	    log.debug("---- RESPONSE COMMAND ----");
	    log.debug(rspCmdDcm);
	    log.debug("---- RESPONSE DATA ----");
	    log.debug(rspDataDcm);
	}
	return error;
    }

    /** subclasses may overwrite this method to determine if given status is
     * also to be handled as last status for CMoveSCU
     */
    @Override
    public boolean stoppingStatus(int status) {
	switch (status) {
	case DicomStatus.MOVE_SUCCESS_SuboperationsComplete_NoFailures: 
	case DicomStatus.MOVE_REFUSED_OutOfResources_UnableToCalculateNumberOfMatches: 
	case DicomStatus.MOVE_REFUSED_OutOfResources_UnableToPerformSubopertaions: 
	case DicomStatus.MOVE_REFUSED_MoveDestinationUnknown: 
	case DicomStatus.MOVE_WARNING_SuboperationsComplete_OneOrMoreFailures: 
	case DicomStatus.MOVE_FAILED_UnableToProcess: 
	    return true;
	// A pending status ends reading only when stopOnContinue is set; every other status, known or
	// not, ends it.
	case DicomStatus.MOVE_PENDING_SuboperationsAreContinuing:
	    return stopOnContinue;
	default:
	    // we treat unknown status codes as success or failure
	    return true;
	}
    }

}
