/*
 * Configures a DICOM service that accepts N-EVENT-REPORT requests for the storage commitment SOP
 * class and hands each accepted socket to a new StorageCommitmentSCPConnection. serviceInit must
 * run before socketHandlerFactory, because the factory passes the AET built there to every
 * connection, and serviceShutdown clears that AET again.
 */
package de.ixderex.dicom.service;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;

import org.apache.log4j.Logger;

/**
 * Handles StorageCommitment requests by logging and returning success.
 *
 */
public class StorageCommitmentSCP extends DicomSCP {

    /**
     * AE title from the constructor; serviceInit uses it as both the first and the second AET
     * argument, with the port as the third.
     */
    String strAET;

    public StorageCommitmentSCP(Logger logger, String aet, int servicePort) {
        super("StorageCommitmentSCP");
        strAET = aet;
        port = servicePort;
        useConnection = false;
        // A null logger keeps the log this object already holds.
        if (logger != null) log = logger;
    }

    @Override
    public void processConfig() {
        // nothing to do here & no beans
    }

    @Override
    public void serviceInit() throws InformationException, NormalException, FatalException {
        scpAET = new AET(strAET, strAET, Integer.toString(port));
        // event report request command
        addSupportedDicomCommand(DicomCommands.N_EVENT_REPORT_REQ);
        // storage commitment SOP class
        addSupportedSOPClass(4100);
    }

    @Override
    public void serviceShutdown() {
        scpAET = null;
    }

    @Override
    public SocketHandler socketHandlerFactory() {
        // Each connection gets the command, SOP class and transfer-syntax lists registered on this
        // service, plus callService for per-instance results.
        StorageCommitmentSCPConnection sc = new StorageCommitmentSCPConnection(log, "StorageCommitmentSCP", scpAET, callService);
        sc.setSupportedDicomCommands(getSupportedDicomCommands());
        sc.setSupportedSOPClasses(getSupportedSOPClasses());
        sc.setSupportedTransferSyntaxes(getSupportedTransferSyntaxes());
        return sc;
    }

}
