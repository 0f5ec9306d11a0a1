/*
 * Handles C-STORE requests on an association. createResponseData copies each received data set,
 * passes the copy to the result caller keyed by the string it holds under 83, and, when a
 * directory was given, saves the copy there and records whether saving failed.
 * createResponseCommand then builds the store response, whose status depends on that recorded
 * outcome, so the data step must run before the command step for the same request.
 */
package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.UnknownUIDException;
import de.ixderex.dcmtk.net.ResponseStatus;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.his.MDicomObject;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.DicomObjectManipulator;
import de.ixderex.dicom.lib.DicomStatus;
import de.ixderex.tools.NormalException;

import java.io.File;

/** An association handler for C-STORE requests.
 * Received objects are passed to the result caller and,
 * if a directory is given, stored there.
 */
public class CStoreSCPConnection extends DicomSCPConnection {

    /**
     * Stays null when no directory is given, which turns off file storage.
     */
    protected File dirName = null;
    protected SCPResultCaller callService = null;
    /**
     * Set for each request in createResponseData and read by createResponseCommand; it stays false
     * when no directory is configured.
     */
    private boolean storeFailed = false;

    public CStoreSCPConnection (String name, AET myAET, String directory) {
        // With no caller, received objects are only written to the directory, if there is one.
        this (name, myAET, null, directory);
    }

    public CStoreSCPConnection (String name, AET myAET, SCPResultCaller caller, String directory) {
        super (name, myAET, null, null);
        callService = caller;
        if (directory != null) {
            dirName = new File (directory);
        }
    }

    @Override
    public DicomObjectList createResponseData(DicomObject reqCmdDcm, DicomObject reqDataDcm) throws DicomException, NormalException {
        // copy the DicomObject
        MDicomObject dObj = DicomObjectManipulator.copy(reqDataDcm);
        // Reset here so a failed save from an earlier request on this connection does not change
        // this response.
        storeFailed = false;

        // pass the object to the caller and store it in the directory
        String sopIns = dObj.getS (83);
        if (callService != null) {
            callService.callSCPResult(sopIns, dObj);
        }
        if (dirName != null) {
            dObj.ID = sopIns;
            // The store root must be set before storeSave, which reports success as a boolean.
            dObj.setStoreRoot(dirName);
            if (dObj.storeSave () == true) {
                if (log != null) {
                    log.debug ("file storage successful.");
                }
            } else {
                if (log != null) {
                    log.error ("file storage failed.");
                }
                storeFailed = true;
            }
        }
    
        // An empty list, so the response carries no data set.
        return new DicomObjectList();

    }

    @Override
    public DicomObject createResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm) throws DicomException, IllegalValueException, NormalException {
        // the response to the store request (out of resources if storage failed)
        try {
            Integer messageID = new Integer(DimseUtil.getMessageID(reqCmdDcm));
            Integer sopClass  = new Integer(DimseUtil.getAffectedSOPClass(reqCmdDcm));
            String  sopInstance  = DimseUtil.getAffectedSOPInstance(reqCmdDcm);
            // If storeSave returned false, the status is STORE_REFUSED_OutOfResources; otherwise
            // it is Success, even when nothing was stored.
            return DimseUtil.createStoreResponse(messageID, sopClass, sopInstance, new Integer(storeFailed ? DicomStatus.STORE_REFUSED_OutOfResources : ResponseStatus.Success));
        } catch (UnknownUIDException ex) {
            throw new NormalException (ex);
        }
    }
    
    /**
     * The final response is built the same way, so it also reflects storeFailed.
     */
    @Override
    public DicomObject createFinalResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm) throws DicomException, IllegalValueException, NormalException {
        // do nothing more than create the response Command
        return createResponseCommand (reqCmdDcm, reqDataDcm);
    }

}
