package de.ixderex.dicom.service;

import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.UID;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;
import de.ixderex.dicom.lib.DicomStatus;

/**
 * Sends one N-EVENT-REPORT made from eventCommand, eventData and eventType, offering two SOP
 * classes set in transmit().
 */
public class NEventSCU extends DicomSCU{
	
	/** event type: study created */
	public static final int STUDY_CREATED = 0x0001;
	/** event type: study scheduled */
	public static final int STUDY_SCHEDULED = 0x0002;
	/** event type: study started */
	public static final int STUD_STARTED = 0x0004;
	/** event type: study completed */
	public static final int STUDY_COMPLETED = 0x0005;
	/** event type: study verified */
	public static final int STUDY_VERIFIED = 0x0006;
	/** event type: study read */
	public static final int STUDY_READ = 0x0007;
	/** event type: study deleted */
	public static final int STUDY_DELETED = 0x0008;
	/** event type: study updated */
	public static final int STUDY_UPDATED = 0x0009;
	
	/** event type: patient created */
	public static final int PATIENT_CREATED = 0x0001;
	/** event type: patient deleted */
	public static final int PATIENT_DELETED = 0x0002;
	/** event type: patient arrived */
	public static final int PATIENT_ARRIVED = 0x0003;
	/** event type: patient updated */
	public static final int PATEINT_UPDATED = 0x0003;

	// FIELDS ===================================================
	protected String destination;
	/**
	 * Modified in place by createRequestCommand, so values written there stay on the object for
	 * later calls and for getEventCommand().
	 */
	protected DicomObject eventCommand;
	protected DicomObject eventData = null;
	protected int eventType = 0;

	/**
	 * constructor
	 * @param scuAET
	 * @param scpAET
	 * @throws Exception
	 */
	public NEventSCU(AET scuAET, AET scpAET) throws Exception{
		super();
		this.scuAET = scuAET;
		this.scpAET = scpAET;
		this.setName("NEventSCU "+scpAET.getAET());
		setConnectionInformation(scpAET, scuAET);
		eventCommand = new DicomObject();
	}

	/**
	 * @return java.lang.String
	 */
	public String getDestination(){
		return destination;
	}

	/**
	 * @return de.ixderex.dcmtk.general.DicomObject
	 */
	public DicomObject getEventCommand(){
		return eventCommand;
	}

	/**
	 * @return de.ixderex.dcmtk.general.DicomObject
	 */
	public DicomObject getEventData(){
		return eventData;
	}

	/**
	 * @return int
	 */
	public int getEventType(){
		return eventType;
	}


	/**
	 * @param dest
	 */
	public void setDestination(String dest){
		destination = dest;
	}

	/**
	 * @param dcm
	 */
	public void setEventCommand(DicomObject dcm){
		this.eventCommand = dcm;
	}

	/**
	 * @param dcm
	 */
	public void setEventData(DicomObject dcm){
		this.eventData = dcm;
	}

	/**
	 * @param eventType
	 */
	public void setEventType(int eventType){
		this.eventType = eventType;
	}

	// COMMUNICATION METHODS =====================================================

	/**
	 * Fills the event command object for an N-EVENT-REPORT request.
	 * @throws de.ixderex.dcmtk.general.DicomException
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 * @return
	 */
	public DicomObject createRequestCommand()throws DicomException, IllegalValueException{
		// Works on the caller's eventCommand itself, not on a copy.
		DicomObject result = eventCommand;

		// Incremented before use, so the first report carries message ID 2.
		msgID++;

    	// Affected SOP Class UID
    	result.set(2, UID.getUIDEntry(4104).getValue());

    	// Command Field
    	result.set(5, new Integer(DicomCommands.N_EVENT_REPORT_REQ));

    	// Message ID
    	result.set(6, new Integer(msgID));

    	// Data Set Type
    	if (eventData != null)
			result.set(13, new Integer(256));
		else
			result.set(13, new Integer(CommandSet.NO_DATA_SET));

    	// for MPPS event SOP instance
		if(eventData != null && eventData.getS(83)!= null && eventCommand.getS(20) == null ){
	    	// Affected SOP Instance UID
			String SOPInstanceUID = eventData.getS(83);
			// Copied from the data set only when the command has no value under tag 20 yet; a
			// preset value wins.
			result.set(20, SOPInstanceUID);
		}

    	// Event Type ID, specific to the type of SOP Class
    	result.set(22, new Integer(eventType));

		return result;
	}

	/**
	 * @throws de.ixderex.dcmtk.general.DicomException
	 * @throws de.ixderex.dcmtk.general.IllegalValueException
	 * @return de.ixderex.dcmtk.general.DicomObject
	 */
	public DicomObject createRequestData() throws DicomException, IllegalValueException{
		return eventData;
	}

	/**
	 * Logs the response; stops reading when no sub-operations remain.
	 * @param rspCmdDcm
	 * @param rspDataDcm
	 * @return
	 * @throws Exception
	 */
	public boolean handleResponse(DicomObject rspCmdDcm, DicomObject rspDataDcm) throws Exception{
		log.warn(this.getName());
		log.warn(" Status = " + DicomStatus.getName(rspCmdDcm.getI(5), rspCmdDcm.getI(16)));
		if(log.isDebugEnabled()){
			log.debug("---- RESPONSE COMMAND ----");
			log.debug(rspCmdDcm);
			log.debug("---- RESPONSE DATA ----");
			log.debug(rspDataDcm);
		}

		// Only the exact string "0" stops here; a missing value leaves the decision to
		// stoppingStatus.
		String remainingOps = rspCmdDcm.getS(25);
		log.info("NumberOfRemainingSuboperations: " + remainingOps);

		if(remainingOps != null && remainingOps.equals("0")) {
			return false;
		}
		return true;
	}

	public void run(){
		try{
			// Failures are logged and aborted; no result callback is made.
			transmit();
		}catch(Exception e){
			try{
				log.error("error transmitting", e);
				abort();
			}catch(Exception e1){
			}
		}
	}

	/**
	 * Connects, sends the event report, reads the responses and releases the association.
	 * @throws Exception
	 */
	public void transmit() throws Exception{
		// Replaces any SOP classes set before, so setSupportedSOPClasses has no effect on this
		// sender. The context used then follows the SOP class of the command.
		supportedSopClasses = new int[]{4102, 4104};
		super.connect();
		sendRequest();
		readResponses();
		close();
	}
}
