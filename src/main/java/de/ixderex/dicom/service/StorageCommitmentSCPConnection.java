/*
 * Answers storage commitment event reports. The request's data set is scanned for referenced and
 * failed instances, and each one is logged by instance UID and, where it can be resolved, by SOP
 * class name, then passed to the optional SCPResultCaller. Both response commands report success
 * with event type 1 and echo the request's message ID, and no response data is returned. An
 * unrecognised event type ID makes createResponseData throw instead.
 */
package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dcmtk.general.UnknownUIDException;
import de.ixderex.dcmtk.net.ResponseStatus;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.tool.DicomUtils;

import org.apache.log4j.Logger;

/**
 * Handle Storage Tasks by logging and returning success.
 *
 */
public class StorageCommitmentSCPConnection extends DicomSCPConnection {


    /**
     * Event type ID values that createResponseData compares against the request command.
     */
    public static final int EVENT_TYPE_SUCCESSFUL = 1;
    public static final int EVENT_TYPE_FAILURES_EXIST = 2;

    /**
     * Receiver for per-instance results; when null, results are only logged.
     */
    protected SCPResultCaller callService = null;

    public StorageCommitmentSCPConnection(Logger logger, String name, AET myAET, SCPResultCaller caller) {
        super("StorageCommitmentSCPConnection", myAET, null, null);
        log = logger;
        callService = caller;
    }

    /**
     * Simply returns Successstatus
     */
    @Override
    public DicomObject createResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm)
            throws Exception {
        // The message ID is taken from the request so the peer can match this response; status and
        // event type are fixed, so success is reported whatever the report contained.
        return DimseUtil.createEventReportResponse(new Integer(DimseUtil.getMessageID(reqCmdDcm)),
                new Integer(4100),
                null, false, new Integer(ResponseStatus.Success), new Integer(EVENT_TYPE_SUCCESSFUL));
    }

    @Override
    public DicomObjectList createResponseData(DicomObject reqCmdDcm, DicomObject reqDataDcm)
            throws Exception {
        // event type ID of the report
        int eventTypeID = reqCmdDcm.getI( 22 );
        // Value 1 means only the referenced-instance sequence is read.
        if ( eventTypeID == EVENT_TYPE_SUCCESSFUL ) {
            log.debug("received successful event report");
            processSuccesses( reqDataDcm );

        }
        else if ( eventTypeID == EVENT_TYPE_FAILURES_EXIST ) {
            log.debug("received event report with failures");
            // A report with failures can still list successful instances, so both sequences are
            // walked, successes first.
            processSuccesses( reqDataDcm );
            processFailures( reqDataDcm );
        }
        else {
            // Any other value, for example 3, aborts handling with a DicomException.
            throw new DicomException( "unknown EventTypeID "+eventTypeID+" in StorageCommitment Result" );
        }
        // The empty list means no data set follows the response command.
        return new DicomObjectList();
    }

    @Override
    public DicomObject createFinalResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm)
            throws Exception {
        // Builds the same response as createResponseCommand.
        return DimseUtil.createEventReportResponse(new Integer(DimseUtil.getMessageID(reqCmdDcm)),
                new Integer(4100),
                null, false, new Integer(ResponseStatus.Success), new Integer(EVENT_TYPE_SUCCESSFUL));
    }

    /**
     * Walks the failed-instance sequence item by item; nothing happens if the sequence is absent.
     */
    private void processFailures(DicomObject reqDataDcm) throws DicomException {
        // failed SOP sequence
        if ( DicomUtils.exists( reqDataDcm, 174) ) {
            Sequences seq = new Sequences(reqDataDcm);
            for (int i = 0; i < reqDataDcm.getSize(174); i++) {
                String sopClassUID = seq.getS(174, i, 168);
                String sopInstanceUID = seq.getS(174, i, 169);
                String failReason = seq.getS(174, i, 173);
                try {
                    // Replaces the UID with its readable name for the log; for an unknown UID the
                    // exception is swallowed and the raw UID is logged.
                    sopClassUID = SOPClass.getUIDEntry(sopClassUID).getName();
                } catch (UnknownUIDException e) {
                    // can be ignored here
                }
                log.debug("StoreCommit: failed instance "+sopInstanceUID+" of "+sopClassUID+": "+failReason );
                // Failures reach the caller with null as the second argument, while
                // processSuccesses passes the request data, so a null marks a failed instance.
                if ( callService != null ) callService.callSCPResult(sopInstanceUID,null);
            }
        }

    }

    private void processSuccesses(DicomObject reqDataDcm) throws DicomException {
        // referenced SOP sequence
        if ( DicomUtils.exists( reqDataDcm, 175) ) {
            Sequences seq = new Sequences(reqDataDcm);
            // The item count is read from the data object, and the values are read through the
            // Sequences wrapper.
            for (int i = 0; i < reqDataDcm.getSize(175); i++) {
                String sopClassUID = seq.getS(175, i, 168);
                String sopInstanceUID = seq.getS(175, i, 169);
                try {
                    sopClassUID = SOPClass.getUIDEntry(sopClassUID).getName();
                } catch (UnknownUIDException e) {
                    // can be ignored here
                }
                log.debug("StoreCommit: successful instance "+sopInstanceUID+" of "+sopClassUID );
                // The whole request data object is passed, not just this item.
                if ( callService != null ) callService.callSCPResult(sopInstanceUID, reqDataDcm);
            }
        }
    }
}
