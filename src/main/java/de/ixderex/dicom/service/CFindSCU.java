package de.ixderex.dicom.service;

import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.general.DDateRange;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.DicomStatus;
import de.ixderex.tools.RisDate;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

/**
 * Runs one C-FIND per query call. Results pile up in result and request fields pile up in reqData
 * across calls on the same instance, until clear() is called.
 */
public class CFindSCU extends DicomSCU {

    /** the C-FIND Options "level" used for queries
     */
    public static final String LEVEL_PATIENT  = "PATIENT";
    public static final String LEVEL_STUDY    = "STUDY";
    public static final String LEVEL_SERIES   = "SERIES";
    public static final String LEVEL_IMAGE    = "IMAGE";
    public static final String LEVEL_WORKLIST = "WORKLIST";

    /** special date selections for worklist queries.
     */
    public static final String DATE_ANY               = "any";
    public static final String DATE_YESTERDAY         = "yesterday";
    public static final String DATE_TODAY             = "today";
    public static final String DATE_TOMORROW          = "tomorrow";
    public static final String DATE_TODAY_TOMORROW    = "today and tomorrow";


    /** Level which is or shall be querried:
     * one of the LEVEL_ constants, default is PATIENT.
     */
    protected String level = LEVEL_PATIENT;

    /** the request command for the PDU
     */
    protected DicomObject reqCommand;

    /** the request data for the PDU
     */
    protected DicomObject reqData;

    /** the query result. the List will contain DicomObjects.
     */
    protected DicomObjectList result;	

    /**
     * Uses the default local AET as calling AET, and no logger; every log call below checks log
     * for null.
     */
    public CFindSCU (AET scpAET) {
	this(null, new AET(AET.getDefaultLocalAET()), scpAET);
    }

    public CFindSCU (AET scuAET, AET scpAET) {
	this(null, scuAET, scpAET);
    }

    public CFindSCU (Logger log, AET scuAET, AET scpAET) {
	super();
	this.log     = log;
	this.scpAET  = scpAET;
	this.scuAET  = scuAET;
	this.result  = new DicomObjectList(); 
	this.reqCommand = new DicomObject();
	this.reqData    = new DicomObject();
      }

    /**
     * The only place that empties result and the request objects; no query method does this by
     * itself.
     */
    public void clear()   {
	result.clear();
	reqCommand.clear();
	reqData.clear();
    }

    public DicomObjectList getResult() {
	return result;
    }

    /**
     * Replaces this instance's request objects with the caller's, so later query methods write
     * into the caller's reqData. schedStartDate is one of the DATE_ keywords, not a literal date:
     * a literal date or DATE_ANY gives null from handleDate, and then the date field already in
     * reqData is left as it is.
     */
    public DicomObjectList queryWorklist (DicomObject reqCommand, DicomObject reqData, String schedStartDate) throws DicomException {
	level       = LEVEL_WORKLIST;
	this.reqCommand = reqCommand;
	this.reqData    = reqData;
	Sequences sr = new Sequences(this.reqData);

	String date = handleDate(schedStartDate);
	if (date != null) {
	    sr.set (1333, 0, 1310, new DDateRange(date)); 
	}

	// run() is called directly, so the query runs on the calling thread and has finished before
	// the wait loop starts.
	Thread t = new Thread(this);
	t.run();

	while (t.isAlive()) {
	    try {
		Thread.sleep(150);
	    }
	    catch (InterruptedException e)
	    {
	    }
	}
	return result;
    }

    public void queryWorklist()  throws DicomException {
	queryWorklist((String)null, (String)null, (String)null);
    }

    /**
     * schedStartDateType is a DATE_ keyword and is turned into a range here. An empty schedAET
     * becomes null, so that field is sent as a return key instead of as a match value.
     */
    public void queryWorklist(String schedAET, String schedStartDateType)  throws DicomException {
	if (schedAET.equals("")) {
	    schedAET = null;
	}
	queryWorklist(schedAET, (String)null, handleDate(schedStartDateType));
    }
	
    /**
     * Only prepares reqData and sends nothing; call find() or run() afterwards. Fields set to null
     * are not matched on but requested in the answer, like the "shown values" of the other
     * queries. schedStartDate must already be a range string such as the one handleDate builds.
     */
    public void queryWorklist(String schedAET, String modality, String schedStartDate) throws DicomException {
	level       = LEVEL_WORKLIST;

	Sequences sr = new Sequences(this.reqData);
	sr.set (1333, 0, 1309, schedAET); 
	sr.set (1333, 0, 1310, schedStartDate == null ? null : new DDateRange(schedStartDate)); 
	sr.set (1333, 0, 1311, null);
	sr.set (1333, 0, 1321, null);
	sr.set (1333, 0, 108,  modality);
	sr.set (1333, 0, 1314, null);
	sr.set (1333, 0, 1317, null);
	sr.set (1333, 0, 1316, 0, 121, null);
	sr.set (1333, 0, 1316, 0, 123, null);
	sr.set (1333, 0, 1316, 0, 122, null);
	sr.set (1333, 0, 1316, 0, 124, null);
	sr.set (1333, 0, 1315, null);

	// Fields outside the sequence go directly on reqData; the indented sr.set calls fill items of
	// other sequences.
	this.reqData.set(1407, null);
	this.reqData.set(1239, null);
	         sr.set (1240, 0, 121, null);
	         sr.set (1240, 0, 123, null);
	         sr.set (1240, 0, 122, null);
	         sr.set (1240, 0, 124, null);
	this.reqData.set(1392, null);
	this.reqData.set(1402, null);
	this.reqData.set(915, null);
	    sr.set (157, 0, 168, null);
	    sr.set (157, 0, 169, null);
	this.reqData.set(1394, null);
	this.reqData.set(1395, null);
	this.reqData.set(1418, null);
	this.reqData.set(102, null);
	this.reqData.set(1232, null);
	this.reqData.set(1233, null);
	this.reqData.set(117, null);
	this.reqData.set(118, null);
	this.reqData.set(1397, null);
	this.reqData.set(1398, null);
	this.reqData.set(1408, null);
	this.reqData.set(1413, null);
	this.reqData.set(1414, null);
	this.reqData.set(1415, null);
	this.reqData.set(257, null);
	this.reqData.set(141, null);
	this.reqData.set(1245, null);
	this.reqData.set(1246, null);
	this.reqData.set(1266, null);
	    sr.set (160, 0, 168, null);
	    sr.set (160, 0, 169, null);
	this.reqData.set(234, null);
	this.reqData.set(235, null);
	this.reqData.set(236, null);
	this.reqData.set(245, null);
	this.reqData.set(252, null);
	this.reqData.set(239, null);
	this.reqData.set(241, null);
	this.reqData.set(1419, null);
	this.reqData.set(281, null);
	this.reqData.set(1268, null);
	this.reqData.set(267, null);
	this.reqData.set(258, null);
	this.reqData.set(266, null);
	this.reqData.set(259, null);
	this.reqData.set(251, null);
	this.reqData.set(250, null);
	this.reqData.set(1260, null);
    }


    /** Query for image availability
     * @param studyInstanceUID the identifying StudyInstanceUID
     * @param seriesInstanceUID the identifying SeriesInstanceUID, if null, no filter 
     * @return the DicomObjectList containing the queried image infos
     */
    public DicomObjectList queryImageAvailability (String studyInstanceUID, 
						   String seriesInstanceUID) throws DicomException {

	// reqData keeps fields from earlier queries (for example a patient ID), and those still act as
	// match values here unless clear() was called first.
	level = LEVEL_IMAGE;
	reqData.set(104, level);
	reqData.set(915, studyInstanceUID);
	reqData.set(916, seriesInstanceUID);

	// optional value fields for which matching (or "querry") may be done
	reqData.set(83, null);

	find();

	return result;
    }


    /** Query for Patient infos specified by PatientID
     * @param patientID patient id
     */
    public DicomObjectList queryPatient (String patientID) throws DicomException {

	// Only the patient ID is matched; the null fields are returned by the SCP.
	level            = LEVEL_PATIENT;
	reqData.set(104, level);		

	// optional value fields for which matching (or "querry") may be done
	reqData.set(86,  null);
	reqData.set(93,  null);
	reqData.set(102, null);
	reqData.set(234, null);
	reqData.set(235, patientID);
	reqData.set(239, null);
	reqData.set(241, null);
	reqData.set(917, null);
	reqData.set(915, null);
	reqData.set(141, null);
	reqData.set(109, null);
	reqData.set(117, null);

	find();

	return result;
    }


    /**
     * Prepares the request data of a study query.
     * @param patientName patient name
     * @param birthdate patient birth date
     * @param patientID patient id
     * @param studyDesc study description
     * @param studyDate study date
     * @param modality modality
     */

    public void queryStudy(String patientName, String birthdate, String patientID, String studyDesc, String studyDate, String modality) throws DicomException {

	// Only fills reqData and does not call find(); the caller has to start the query. The modality
	// is written to two fields so that either one can match.
	level = LEVEL_STUDY;

	// defines the format of exchange (ISO = latin 1)
        reqData.set(76, "ISO_IR 100"); 


	// the query level
	reqData.set(104, level);	

	// fields for which we do querry matching
	reqData.set(86,  studyDate);
	reqData.set(93,  null);
	reqData.set(102, null);
	reqData.set(234, patientName);		
	reqData.set(235, patientID);			// patient number
	reqData.set(239, birthdate);
	reqData.set(241, null);
	reqData.set(249, null);
	reqData.set(917, null);
	reqData.set(915, null);
	reqData.set(141, studyDesc);
	reqData.set(108, modality);
	reqData.set(109, modality);
	reqData.set(117, null);
	reqData.set(960, null);
	reqData.set(920, null);
	reqData.set(1068, null);

    }

    /**
     * base query for study
     * @param studyDate query for this study date
     */
    public DicomObjectList queryStudy(String studyDate) throws DicomException {

	// Only the study date is a match value; a null studyDate matches any date.
	level = LEVEL_STUDY;

	// the query level
	reqData.set(104, level);	

	reqData.set(86,  studyDate);	// condition method search studies with that study date

	// shown values
	reqData.set(93,  null);
	reqData.set(102, null);
	reqData.set(234, null);
	reqData.set(235, null);
	reqData.set(239, null);
	reqData.set(241, null);
	reqData.set(917, null);
	reqData.set(915, null);
	reqData.set(141, null);
	reqData.set(109, null);
	reqData.set(117, null);
	reqData.set(960, null);


	find();

	return result;
    }

    /** Query for study infos
     * @param studyInstanceUID study instance uid
     * @param patientID patient id
     * @param patientName patient name
     */

    public DicomObjectList queryStudy(String studyInstanceUID, String patientID, String patientName) throws DicomException {

	// Any of the three arguments may be null; null fields add no condition.
	level                            = LEVEL_STUDY;
	reqData.set(104, level);		

	reqData.set(86,  null);
	reqData.set(93,  null);
	reqData.set(102, null);
        reqData.set(234, patientName);
        reqData.set(235, patientID);
	reqData.set(239, null);
	reqData.set(241, null);
	reqData.set(917, null);
        reqData.set(915, studyInstanceUID);
	reqData.set(141, null);
	reqData.set(109, null);
	reqData.set(117, null);

	find();

	return result;
    }

    /** Query for series infos specified by study and series
     * @param studyInstanceUID the identifying StudyInstanceUID
     * @param seriesInstanceUID the identifying SeriesInstanceUID, if null, no filter 
     * @return the DicomObjectList containing the queried Series Infos
     */
    public DicomObjectList querySeries (String studyInstanceUID, String seriesInstanceUID) throws DicomException {
       // The patient ID is sent as null, so only study and series UIDs restrict the match.
       return querySeries (null, studyInstanceUID, seriesInstanceUID);
    }

    /** Query for series infos specified by patient, study and series
     * @param patientID the identifying PatientID
     * @param studyInstanceUID the identifying StudyInstanceUID
     * @param seriesInstanceUID the identifying SeriesInstanceUID, if null, no filter 
     * @return the DicomObjectList containing the queried Series Infos
     */
    public DicomObjectList querySeries (String patientID, String studyInstanceUID, String seriesInstanceUID) throws DicomException {

	// A null seriesInstanceUID returns every series of the study.
	level = LEVEL_SERIES;
	reqData.set(104, level);
	reqData.set(86,  null);
	reqData.set(93,  null);
	reqData.set(102, null);
	reqData.set(234, null);
	reqData.set(235, patientID);
	reqData.set(239, null);
	reqData.set(241, null);
	reqData.set(917, null);
	reqData.set(915, studyInstanceUID);
	reqData.set(141, null);
	reqData.set(109, null);
	reqData.set(117, null);

	reqData.set(108, null);
	reqData.set(918, null);
	reqData.set(916, seriesInstanceUID);  

	find();

	return result;
    }


    // method from interface "Runnable". 
    // Performs the "find" operation.
    @Override
    public void run() {
	find();
    }


    /**
     * Runs the whole exchange and records the outcome in success and errStatus. It never throws:
     * every error ends in the catch below.
     */
    public void find() {

	// select the SOP class matching the query level
	if (level.equals(LEVEL_PATIENT)) {

	    setSupportedSOPClass(4132);

	} else if (level.equals(LEVEL_WORKLIST)) {

	    setSupportedSOPClass(4141);

	} else {

	    setSupportedSOPClass(4135);

	}

	try {

	    connect();
	    sendRequest();
		readResponses();
	    close();
	    success = true;
	}
	catch (Exception e) {	
	    // A reset seen while receiving the release comes after all responses have been read, so
	    // the query still counts as successful.
	    if (e.toString().indexOf("reset") > 0 && status == STATUS_ASSOC_RECV_RELEASE) {
		if (log != null) {
		    log.info("association release dropped by peer [ignore]");
		}
		success = true;
	    }
	    else {
		if (log != null) {
		    log.error("request error", e);
		}
		// Errors from abort() are dropped so that errStatus keeps the message of the first
		// failure.
		try {
		    abort();
		} catch (Exception excom1) {
		}
		success   = false;
		errStatus = e.getMessage();
	    }
	}

	// send a respective semaphore message to the parent caller.
	if (parentCaller != null) {
	    parentCaller.callSCUResult(returnSuccessID, success);
	}

    }


    @Override
    public DicomObject createRequestCommand() throws DicomException, IllegalValueException {
	// Uses the SOP class that find() has just set.
	Integer sop = new Integer(supportedSopClasses[0]);
	return DimseUtil.createFindRequest(new Integer(msgID), sop, new Integer(0));
    }

    @Override
    public DicomObject createRequestData() throws DicomException, IllegalValueException {
	return reqData;
    }


    /** Handle responses for the run (perform) method.
     * In case of an exception during read or parsing, 
     * the abort method may be called.
     */
    @Override
    public boolean handleResponse(DicomObject rspCmdDcm, DicomObject rspDataDcm) throws IOException, DicomException {
	// collect the data of every response except those with value 0x0101
	if (rspCmdDcm.getI(13) != CommandSet.NO_DATA_SET) {
	    result.addItem(rspDataDcm);
	}
	errStatus = DicomStatus.getName(rspCmdDcm.getI(0x0005), rspCmdDcm.getI(0x0010));

	if (log != null && log.isDebugEnabled()) {
	    log.debug("---- BEGIN RSP COMMAND ----");
	    log.debug(rspCmdDcm);
	    log.debug("----  END RSP COMMAND ----");
	    log.debug("---- BEGIN RSP DATA ----");
	    log.debug(rspDataDcm);
	    log.debug("----  END RSP DATA ----");
	}
	return true;
    }

    /**
     * Turns a DATE_ keyword into a "from-to" range. "today" gives today-today, "tomorrow" gives
     * the next day on both ends, and "today and tomorrow" gives today up to the next day. Any
     * other value, including DATE_ANY and null, gives null. Calendar.add rolls over month and year
     * ends.
     */
    private static final String handleDate(String schedStartDateType) {
	String date = null;
	if (DATE_TODAY.equals(schedStartDateType)) {
	    date = RisDate.getCurrentDicomDate() + "-" + RisDate.getCurrentDicomDate();
	} else if (DATE_TODAY_TOMORROW.equals(schedStartDateType)) {
	    Calendar cal = GregorianCalendar.getInstance();
	    cal.add(Calendar.DATE, 1);
	    date = RisDate.getCurrentDicomDate()+"-"+RisDate.dateToDicomDate(cal.getTime());
	} else if (DATE_TOMORROW.equals(schedStartDateType)) {
	    Calendar cal = GregorianCalendar.getInstance();
	    cal.add(Calendar.DATE, 1);
	    date = RisDate.dateToDicomDate(cal.getTime())+"-"+RisDate.dateToDicomDate(cal.getTime());
	} else if (DATE_YESTERDAY.equals(schedStartDateType)) {
	    Calendar cal = GregorianCalendar.getInstance();
	    cal.add(Calendar.DATE, - 1);
	    date = RisDate.dateToDicomDate(cal.getTime())+"-"+RisDate.dateToDicomDate(cal.getTime());
	}
	return date;
    }
}
