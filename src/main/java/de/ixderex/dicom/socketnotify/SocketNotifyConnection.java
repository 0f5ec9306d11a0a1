/*
 * Handles one notification socket. init resolves the sending archive's AE title from the database
 * by remote address, with the configured AET as fallback. handleConnect runs a SocketNotifyHandler
 * on the socket with this object registered as its listener, and each identifier that reaches
 * doSomethingWithIdentifier is announced under that AE title. The shared CounterBeanMonitor counts
 * one success or one error per identifier. init must run before handleConnect, since the socket,
 * the log and arcAET all come from it.
 */
package de.ixderex.dicom.socketnotify;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.model.IdentifierHandler;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.dicom.tool.PacsDataAnnouncer;
import de.ixderex.socketnotify.SocketNotifyHandler;
import de.ixderex.tools.IOUtils;
import de.ixderex.tools.NormalException;

import java.net.Socket;
import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * Class receives Notification from a Socket
 *
 */
public class SocketNotifyConnection extends SocketHandler implements IdentifierHandler {

    static final String EOF = "<EOF>";
    /**
     * Set in init and used for every identifier that arrives on this socket.
     */
    private AET arcAET;
    // config Archive aet
    private String configAET;
    private Connection con;
    private boolean heuristic;
    private boolean update;
    private CounterBeanMonitor beanMonitor;

    public SocketNotifyConnection(Connection cn, String name, String aetitle, boolean enableHeuristic, boolean doUpdate, ExceptionHandler ex, Daemon d, CounterBeanMonitor beanMon) {
        super(name, ex, d);
        con = cn;
        configAET = aetitle;
        heuristic = enableHeuristic;
        update = doUpdate;
        beanMonitor = beanMon;
    }

    @Override
    public void init(Logger lg, Socket sock) {
        log = lg;
        s = sock;
        arcAET = new AET(con, s.getInetAddress());
        // An empty AET means the address matched no configured archive, so the configured AET is
        // used instead.
        if (arcAET.getAET().isEmpty()) {
            arcAET.setAET(configAET);
            log.error("connection from unknown/unconfigured archive at " + s.getInetAddress().getHostAddress() + "! using one from config: " + configAET);
            // If the fallback still equals the service default, no archive AET was configured at
            // all.
            if (configAET.equals(SocketNotifyService.DEFAULT_AET)) log.error("missing archive AET in config");
        } else {
            log.warn("connection from known archive " + arcAET.getAET());
        }
    }

    @Override
    public void close() {
        // Closes the socket without passing on errors.
        IOUtils.closeQuietly(s);
    }

    @Override
    public void handleConnect() {
        // A new handler is made for each call, and this connection is registered as its
        // IdentifierHandler before it starts.
        SocketNotifyHandler handler = new SocketNotifyHandler(log, s);
        handler.addListener(this);
        handler.handleConnect();
    }

    @Override
    public void doSomethingWithIdentifier(AttributeList identifier) throws DicomException {
        try {
            // The heuristic and update flags from the service configuration are passed through
            // unchanged.
            PacsDataAnnouncer.addImageData(log, con, arcAET.getAET(), identifier, heuristic, update);
            beanMonitor.addToSuccesses();
        } catch (NormalException ex) {
            // On failure the error counter is raised and the exception is rethrown wrapped, so the
            // PatientID check below is skipped.
            beanMonitor.addToErrors();
            throw new DicomException(ex);
        }
        // check whether the PatientID is numeric
        try {
            String pid = Attribute.getSingleStringValueOrEmptyString(identifier, TagFromName.PatientID);
            // This check only logs. An empty ID, or one outside int range such as "3000000000",
            // also fails parseInt and is logged as not numeric, after the identifier has already
            // been announced.
            Integer.parseInt(pid);
        } catch (NumberFormatException nfe) {
            log.error("  PatientID not numeric");
        }

    }


}
