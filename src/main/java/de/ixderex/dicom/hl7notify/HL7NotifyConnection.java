package de.ixderex.dicom.hl7notify;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.dicom.tool.PacsDataAnnouncer;
import de.ixderex.dicom.tool.PacsDataLinker;
import de.ixderex.his.RootUID;
import de.ixderex.hl7.io.LLPParameter;
import de.ixderex.hl7.io.MessageStream;
import de.ixderex.hl7.model.DataTypeException;
import de.ixderex.hl7.model.Message;
import de.ixderex.hl7.model.SegmentSequenceException;
import de.ixderex.hl7.model.UnsupportedMessageTypeException;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.FileUtils;
import de.ixderex.tools.NormalException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * get HL7 messages to create attributes for prefetch or storing in database.
 */
public class HL7NotifyConnection extends SocketHandler {
    private Connection con;
    private String aet;
    private boolean isFuji;
    protected String charSet;
    protected boolean socketReuse;
    protected boolean testMode;
    protected String rootUID;

    protected CounterBeanMonitor beanMonitor;

    /**
     * @param cn      connection to database
     * @param name    name of the current running socket connection
     * @param ex      Exception handler
     * @param d       daemon owning this handler
     * @param defAET  AET of this service
     * @param fuji    true if Fuji message
     * @param charset name of message charset
     * @param reuse   reuse socket every message
     * @param test    (activate) test mode, which saves all HL7 messages to separate files
     */
    public HL7NotifyConnection(Connection cn, String name,
                               ExceptionHandler ex, Daemon d, String defAET, boolean fuji, String charset,
                               boolean reuse, boolean test, CounterBeanMonitor beanMon) {

        super(name, ex, d);
        con = cn;
        aet = defAET;
        isFuji = fuji;
        charSet = charset;
        socketReuse = reuse;
        testMode = test;
        beanMonitor = beanMon;
    }

    /**
     * The root UID is read once per connection. A failure is raised as fatal, so no messages are
     * served without it.
     */
    @Override
    public void init(Logger lg, Socket sock) throws FatalException {
        log = lg;
        s = sock;
        try {
            rootUID = RootUID.getRootUID(con);
        } catch (NormalException normalException) {
            throw new FatalException(normalException);
        }
    }

    @Override
    public void close() {
        // Close failures are swallowed so close() never throws.
        try {
            s.close();
        } catch (Exception e) {
        }
    }

    /**
     * Serves one socket, answering every message with an ACK. The loop has no normal exit: it ends
     * only through an exception, which is logged and counted as an error.
     */
    @Override
    public void handleConnect() throws Exception {
        Message msg = null;
        LLPParameter llp = new LLPParameter();
        llp.setCharSet(charSet);
        MessageStream msgSocket = new MessageStream(llp, log);

        InputStream in = null;
        OutputStream out = null;

        // sorgt dafuer, dass Tabellen Eingangswerte untereinander gelinkt werden
        PacsDataLinker link = new PacsDataLinker(log, con, true);

        try {
            String source = s.getInetAddress().toString();
            log.warn(">>> connection from: " + source);
            setName("HL7N" + source);

            // A timeout of 0 makes reads block indefinitely while waiting for the next message.
            s.setSoTimeout(0);

            while (true) {
                in = s.getInputStream();
                out = s.getOutputStream();

                // retrieve HL7-message
                msg = msgSocket.getMessage(in);
                log.debug(msg);

                String type = msg.getMSH().getMessageType().toDecodedString();
                log.warn("  message of type " + type + " received");

                // This is a prefix match, so "ORM^O01^ORM_O01" is also handled. ORM messages are
                // processed normally even in test mode, and only other types get the test-mode
                // ACK.
                if ((type != null) && (type.startsWith("ORM^O01"))) {
                    handleORM(msg, link, msgSocket, out);
                    beanMonitor.addToSuccesses();

                } else if (testMode) {
                    // in Test mode geben wir zurueck, dass alle ok war
                    handleTestMode(msg, msgSocket, out);

                } else {
                    // An unsupported type gets an error ACK and counts as an error, but the
                    // connection keeps reading.
                    msgSocket.sendMessage(out, msg.getAcknowledgeError(new UnsupportedMessageTypeException(
                            "unsupported message type "
                                    + msg.getMessageType(), msg.getMSH().getMessageType())));
                    beanMonitor.addToErrors();
                }

                log.info("  message handled successfully");
                // Cleared so that a failure while reading the next message is not answered with an
                // error ACK for this one.
                msg = null;
            }

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            beanMonitor.addToErrors();
            try {
                // An error ACK is possible only when a message was parsed and the output stream
                // exists. A failure while sending it is just printed, because the connection ends
                // here anyway.
                if ((msg != null) && (out!=null)) {
                    log.error("sending application error:");
                    msgSocket.sendMessage(out, msg.getAcknowledgeError(e));
                }
            } catch (Exception e2) {
                e2.printStackTrace(System.err);
            }
        }
    }

    /**
     * handle ORM^O01-Message
     * @param msg to be handled
     * @param link = Linker
     * @param msgSocket = MessageStream
     * @param out stream where messages are to be written
     * @throws DataTypeException
     * @throws DicomException
     * @throws Exception
     * @throws SegmentSequenceException
     */
    private void handleORM(Message msg, PacsDataLinker link, MessageStream msgSocket, OutputStream out)
            throws DataTypeException, DicomException, Exception, SegmentSequenceException {

        // Extraction errors are not caught here; handleConnect answers them with an error ACK.
        AttributeList list = HL7NotifyHelper.extractInfo(con, rootUID, msg, isFuji);
        String taet = HL7NotifyHelper.extractAET(msg, isFuji);
        log.warn("  information extracted");
        log.debug(list);

        try {
            // A configured AET other than DEFAULT_AET overrides the one from the message.
            // Otherwise taet is used, which is empty unless isFuji is set.
            if (!HL7Notify.DEFAULT_AET.equals(aet)) {
                // da gibt es eine besondere AET fuer die Eingangsdaten, das soll dann wohl benutzt werden

                PacsDataAnnouncer.addImageData(log, con, aet, list, true);

            } else {
                PacsDataAnnouncer.addImageData(log, con, taet, list, true);
            }
        } catch (NormalException e) {
            // The exception text is matched to detect data without a series UID. The helper adds
            // none when modality or study UID is blank or no series is stored, and in that case
            // only the study is linked.
            if (e.toString().indexOf("empty SeriesInsUID") >= 0) {
                // keine SeriesUID vorhanden: nur die Studie verlinken

                link.linkStudy(Attribute.getSingleStringValueOrNull(list, TagFromName.StudyInstanceUID), "");

            } else {
                // Database errors are rethrown so the sender gets an error ACK. Every other
                // NormalException is only logged, and the message is still accepted.
                if (e.getCause() instanceof SQLException) throw e;

                log.warn("  message processed successfully");
                if (e.getMessage() != null)
                    log.info("  " + e.getMessage());
            }
        }

        log.warn("  sending acknowledge");
        // Also reached after a swallowed NormalException, so such messages are acknowledged as
        // accepted.
        msgSocket.sendMessage(out, msg.getAcknowledgeAccept());
    }

    /**
     * always write HL7 to file and return positiv acknowledge.
     *
     * @param msg       to be write
     * @param msgSocket HL7 MessageStream which would be answer with acknowledge
     */
    private void handleTestMode(Message msg, MessageStream msgSocket, OutputStream out) throws IOException,
            Exception {

        // Creates a unique file such as hl7n<random>.HL7 in ./store, relative to the working
        // directory. createTempFile throws if that directory does not exist.
        File f = File.createTempFile("hl7n", ".HL7", new File("./store"));
        log.warn("  test mode - writing to disk " + f.getName() + " using UTF-8");
        // Always written as UTF-8, whatever charSet was used on the wire.
        FileUtils.writeStringToFile(f, msg.toString(), "UTF-8");

        // Acknowledge senden
        log.warn("  sending acknowledge");
        msgSocket.sendMessage(out, msg.getAcknowledgeAccept());
    }
}
