/*
 * Serves one socket connection from a client, called dadcl in the comments, that sends DICOM
 * attributes as text lines, and passes each completed attribute block to PacsDataAnnouncer under
 * the AET resolved from the client's IP. init must run first: it opens the reader and an
 * ISO-8859-1 writer on the socket, opens a separate error channel back to the client, resolves the
 * AET, reads an identification block and acknowledges it. handleConnect then reads blocks until
 * end of stream, and close releases both sockets and all streams. Successes and errors are counted
 * on the shared CounterBeanMonitor.
 */
package de.ixderex.dicom.epi;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.AETList;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.dicom.tool.PacsDataAnnouncer;
import de.ixderex.socketnotify.SocketNotifyTools;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.IOUtils;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * communication with EPI
 *
 */
public class EpiConnection extends SocketHandler {

    // ******
    // Class Variables
    // ******
    protected static final String CODE_Cp850 = "Cp850";
    protected static final String CODE_ISO8859_1 = "ISO8859_1";
    protected static final String CODE_ASCII = "ASCII";
    /**
     * A line equal to this starts a new attribute block, and LINE_END ends it and triggers the
     * database announcement. The pair is also written back to the client as the OK reply.
     */
    protected static final String LINE_DATA = "**** DATA ****";
    protected static final String LINE_END = "**** END ****";
    // ******
    // Attributes
    // ******
    protected AETList archList;
    protected AET aet;
    protected char[] buf;
    protected int clientErrorPort;
    protected Connection con;
    protected Socket errorSocket;
    protected String errorTxt;
    protected boolean heuristic;
    protected int lastReadSize;
    protected CounterBeanMonitor beanMonitor;
    protected BufferedWriter errOut;
    protected EpiInputReader netIn;
    protected BufferedWriter netOut;

    // ******
    // C'tor
    // ******
    public EpiConnection(Connection cn, String name, AETList archiveList,
                         ExceptionHandler ex, Daemon d, boolean useHeuristic,
                         CounterBeanMonitor beanMon) {
        super(name, ex, d);
        this.con = cn;
        this.archList = archiveList;
        this.heuristic = useHeuristic;
        this.beanMonitor = beanMon;
    }

    // ******
    // Methods
    // ******
    public void init(Logger lg, Socket sock) throws FatalException {
        this.log = lg;
        this.s = sock;

        try {
            // connect to net
            this.netIn = new EpiInputReader(sock.getInputStream());
            this.netOut = new BufferedWriter(new OutputStreamWriter(sock.getOutputStream(), CODE_ISO8859_1));

            // read errorport from client
            String errorPort = this.netIn.readString();

            // try to build nice debug-string
            InetAddress ia = this.s.getInetAddress();

            // try to build correct errPort
            try {
                // The client's first block is its error port. The back-connection goes to that
                // port on the client's address, from a local port that EpiSocketFactory picks from
                // its range. Any failure here, such as a non-numeric port or a null socket
                // returned by the factory, falls back to writing errors on the main connection.
                this.clientErrorPort = Integer.parseInt(errorPort);
                this.errorSocket = EpiSocketFactory.createSocket(this.log,
                    this.s.getInetAddress(),
                    this.clientErrorPort);
                this.errOut = new BufferedWriter(new OutputStreamWriter(this.errorSocket.getOutputStream(), CODE_ISO8859_1));
                this.log.debug("connection from: " + ia + " remote port: " +
                               this.clientErrorPort + " local port: " +
                               this.errorSocket.getLocalPort());
            }
            catch (Exception nfe) {
                this.log.error("couldn't establish correct error-connection", nfe);
                this.errOut = this.netOut;
            }

            // convert ip to aet
            this.aet = this.archList.getAET(ia);

            if (this.aet == null) {
                // default to the last aet in the list if no sender is configured
                this.aet = (AET) archList.itemAt(archList.size() - 1);
                log.error("  no PACS-PC configured for " + ia +
                          ", using default: " + aet);
            }
            else {
                this.log.warn(this.aet);
            }

            // try to read client uid, server uid and dadcl-cmd
            try {
                // The block holds three NUL-separated fields: client UID, server UID and command.
                // They are only logged, and a block with fewer fields raises an index error that
                // is ignored.
                String[] incoming = this.netIn.readString().split("\\x00");
                this.log.debug("client UID: " + incoming[0]);
                this.log.debug("server UID: " + incoming[1]);
                this.log.warn("cmd: " + incoming[2]);
            }
            catch (Exception e) {
                // ignore
            }

            // write "ok" to client
            this.netOut.write(0);
            // A single zero character acknowledges the handshake, and the flush is needed because
            // the writer is buffered.
            this.netOut.flush();
        }
        catch (Exception e) {
            // Any failure during setup releases whatever was opened, counts an error and aborts
            // the connection with FatalException.
            this.close();
            this.beanMonitor.addToErrors();
            throw new FatalException("error establishing communication: ", e);
        }
    }

    public void handleConnect() throws FatalException {
        AttributeList list = new AttributeList();
        String line = "-";

        try {
            // The line starts as "-" so the loop runs at least once. readLine returning null at
            // end of stream ends it.
            while (line != null) {
                // read line from dadcl
                line = this.netIn.readLine();

                // check if dadcl says "**** DATA ****" -->  start
                if (LINE_DATA.equals(line)) {
                    // Replacing the marker with an empty line keeps it from being parsed as a tag
                    // below.
                    line = "";
                    list = new AttributeList();
                }
                // check if dadcl says "**** END ****" -->  data completely transfered,
                // start database access
                if (LINE_END.equals(line)) {
                    this.log.debug(list);

                    // Each collected block is announced under the resolved AET's name with the
                    // service's heuristic flag, and one success is counted per block.
                    PacsDataAnnouncer.addImageData(log, con, aet.getAET(), list, this.heuristic);
                    this.beanMonitor.addToSuccesses();

                    list = null;
                    line = "";
                }
                // read tag and tag value (none at the end of the stream)
                if (line != null) SocketNotifyTools.setDicomTagFromString(this.log, list, line);
            }
        }
        // what to do at end of stream?
        catch (EOFException e) {
            // An EOFException is treated like a normal end: the OK pair is sent and the connection
            // closed.
            this.log.warn("[EOF]");

            // try to send OK message
            try {
                // send to client
                this.netOut.write(LINE_DATA + "\n");
                this.netOut.write(LINE_END + "\n");
                this.netOut.flush();
            }
            catch (Exception e1) {
                // ignore
            }

            this.close();
        }
        catch (Exception e) {
            // The error text goes over the error channel, which is the main connection itself when
            // no back-connection could be opened.
            this.errorTxt += e.toString() + "\r\n";
            e.printStackTrace(System.err);
            // try to send error message
            try {
                this.errOut.write(this.errorTxt);
            }
            catch (Exception e1) {
            }

            this.close();
            this.beanMonitor.addToErrors();
            throw new FatalException("error in communication", e);
        }

        // After a normal end of stream the OK pair is sent, and write failures here are ignored.
        this.log.warn("[done]");

        // try to send OK message
        try {
            // send to client
            this.netOut.write(LINE_DATA + "\n");
            this.netOut.write(LINE_END + "\n");
            this.netOut.flush();
        }
        catch (Exception e) {
            // ignore
        }
    }

    public void close() {
        // close buffers
        IOUtils.closeQuietly(this.errOut);
        IOUtils.closeQuietly(this.netOut);
        IOUtils.closeQuietly(this.netIn);

        // close sockets
        IOUtils.closeQuietly(this.errorSocket);
        // s is the main client socket stored in init.
        IOUtils.closeQuietly(this.s);

        // set sockets and streams to null
        this.errorSocket = null;
        // Clearing the fields drops the references to the closed sockets and streams.
        this.s = null;
        this.errOut = null;
        this.netOut = null;
        this.netIn = null;
    }
}
