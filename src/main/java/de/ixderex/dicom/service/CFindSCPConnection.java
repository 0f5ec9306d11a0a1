/*
 * Answers C-FIND requests without returning any matches. createResponseData returns a new, empty
 * DicomObjectList. The two command builders copy the request's message ID and use a fixed SOP
 * class value. createResponseCommand sets a pending status and createFinalResponseCommand a
 * success status; DicomSCPConnection decides when each is called. For any command type other than
 * C-FIND, both return null.
 */
package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.DicomStatus;
import de.ixderex.tools.NormalException;

public class CFindSCPConnection extends DicomSCPConnection
{

    public CFindSCPConnection(String name, AET myAET) 
    {
        // The two null arguments are passed unchanged to DicomSCPConnection.
        super(name, myAET, null, null);
    }

    @Override
    public DicomObjectList createResponseData(DicomObject reqCmdDcm, DicomObject reqDataDcm) 
        throws DicomException, NormalException
    {
        return new DicomObjectList();
    }

    @Override
    public DicomObject createResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm) 
        throws DicomException, IllegalValueException, NormalException
    {
        Integer messageID = new Integer(DimseUtil.getMessageID(reqCmdDcm));
        // The SOP class is fixed and not read from the request, so every response carries the same
        // value.
        Integer sopClass = new Integer(4141);
        // pending
        Integer status = new Integer(DicomStatus.FIND_PENDING_MatchesAreContinuing);

        DicomObject    resp = null;

        // Any command other than C_FIND_REQ reaches the empty default branch, so resp stays null.
        switch(DimseUtil.getCommandType(reqCmdDcm)) 
        {
            case DicomCommands.C_FIND_REQ: // C-FIND-RQ
                resp = DimseUtil.createFindResponse(messageID, sopClass, false, status);
                break;
            default:

        }
        return resp;
    }

    @Override
    public DicomObject createFinalResponseCommand(DicomObject reqCmdDcm, DicomObject reqDataDcm) 
        throws DicomException, IllegalValueException, NormalException
    {
        Integer messageID = new Integer(DimseUtil.getMessageID(reqCmdDcm));
        Integer sopClass = new Integer(4141);
        // success
        Integer status = new Integer(DicomStatus.FIND_SUCCESS_MatchingIsComplete);

        DicomObject    resp = null;

        // This switch matches the one in createResponseCommand; only the status differs, success
        // instead of pending.
        switch(DimseUtil.getCommandType(reqCmdDcm)) 
        {
            case DicomCommands.C_FIND_REQ: // C-FIND-RQ
                resp = DimseUtil.createFindResponse(messageID, sopClass, false, status);
                break;
            default:
        }
        return resp;
    }
}
