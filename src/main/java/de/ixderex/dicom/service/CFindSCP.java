/*
 * Runs a C-FIND service that accepts connections but returns no matches. serviceInit registers
 * C-FIND as the only command and takes the SOP class list, the transfer syntax list and the
 * listening port from this class's static tables and the given AET. socketHandlerFactory then
 * builds a CFindSCPConnection for each call and hands it those same lists. scpAET must be set
 * before serviceInit and socketHandlerFactory run, and serviceShutdown clears it.
 */
package de.ixderex.dicom.service;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;

import org.apache.log4j.Logger;

/*
 *  This class provides a dummy C-FIND-SCP.
 */
public class CFindSCP extends DicomSCP
{
    private String aet = null;
    private AET scpAET = null;

    // C-FIND-RQ
    protected static int[] myDcmCmds = { DicomCommands.C_FIND_REQ };
    protected static int[] mySOPClasses = { 4141, 4097 };
    protected static int[] myTS = { 8193, 8194, 8195 };

    /**
     *  This creates a new C-FIND-SCP object.
     */
    public CFindSCP(Logger lg, AET scp)
    {
        super("dicom");

        setUseConnection(false);
        scpAET = scp;
        // If the logger is null, the logger inherited from DicomSCP stays in place.
        if(lg != null)
            log = lg;
    }

    @Override
    public Logger getLogger() {
        return log;
    }
    
    @Override
    public void processConfig() {
        // SCP doesn't use any other values from config
    }

    @Override
    public void serviceShutdown() {
        scpAET = null;
    }

    public void setLog(Logger lg) {
        log = lg;
    }

    @Override
    public void serviceInit() throws FatalException, NormalException, InformationException
    {
        //we support only C-FIND
        addSupportedDicomCommand(DicomCommands.C_FIND_REQ);

        // The static arrays are assigned by reference, not copied, so every instance shares them.
        supportedSOPClasses = mySOPClasses;
        supportedTransferSyntaxes = myTS;
        port = scpAET.getPort();
    } 

    @Override
    public SocketHandler socketHandlerFactory() 
    {
        // Each handler gets its own copy of the lists through setters, reading them from the base
        // class after serviceInit has filled them.
        CFindSCPConnection pc = new CFindSCPConnection("CFindSCPConnect", scpAET);
        pc.setSupportedDicomCommands(getSupportedDicomCommands());
        pc.setSupportedSOPClasses(getSupportedSOPClasses());
        pc.setSupportedTransferSyntaxes(getSupportedTransferSyntaxes());
        return pc;
    }
}
