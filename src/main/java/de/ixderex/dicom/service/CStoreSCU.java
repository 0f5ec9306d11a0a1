package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.UnknownUIDException;
import de.ixderex.dcmtk.image.DicomImage;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;
import de.ixderex.dicom.lib.DicomImageProducer;
import de.ixderex.tools.RisDate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * C-Store SCU zum Verschicken einzelner DICOM-Images/MultiImages an einen
 * DICOM-Server
 * 
 * Verschicken an einen DICOM-Server, dessen Configuration erhalten wird aus
 * einem "AET Objekt"
 */

public class CStoreSCU extends DicomSCU {
    public DicomImage image;     // to Send
    public String error = "";  // einfach nur zum Übertragen von
    // Fehlermeldungen
    public int priority = 0;     // Message Priority

    private static boolean standalone = false;  // wenn gesetzt, wird die
    // run-Methode automatisch
    // im Konstruktor gestartet
    private final String ConfigFileName = "CStoreSCU.conf";    // Name der
    // Konfigurationsdatei
    private String fileName = ""; // filename
    private File[] dicomArray = null;   // possible files to process
    private String dicomFileName = "";  // current file to process
    private String dicomDir = "";      // current directory for processing Files
    private String patientID;

    /**
     * Builds an SCU for one association from scpAET to scuAET. The SOP class and transfer syntax
     * lists set below are what this SCU offers when it connects.
     */
    public CStoreSCU(AET scpAET, AET scuAET, String fileName) throws Exception {
        super();
        // Konstruktor ist public da von außen ein Zugriff erforderlich ist
        // supportedSopClasses are defined in DicomSCU.java
        supportedSopClasses = new int[]{0x104B, 0x1046, 0x104E, 0x104D,
            0x1048, 0x1016, 0x1017, 0x1054, 0x1055, 0x1050, 0x1051, 0x1052, 0x1053, 0x1047, 0x1062, 0x104A, 0x1045, 0x1035, 0x1034,
            0x104C, 0x105B, 0x105A, 0x1019, 0x1063, 0x1056, 0x1057, 0x1058, 0x1059, 0x103E, 0x1023, 0x1037, 0x105C, 0x103A, 0x105D,
            0x1039, 0x103C, 0x103B, 0x105E, 0x101B, 0x101D, 0x101E, 0x101C, 0x1038, 0x101F, 0x1033, 0x1049, 0x101A, 0x103F, 0x1018,
            0x103D, 0x1001, 0x1041, 0x1042, 0x1044, 0x1043, 0x1022, 0x1020, 0x1021
        };

        supportedTransferSyntaxes =
                new int[]{0x2001, 0x2002, 0x2003};

        setConnectionInformation(scpAET, scuAET);
        this.fileName = fileName;
        // With standalone set, the whole transfer runs inside the constructor, so the connection
        // info and fileName have to be assigned before this point.
        if (standalone) { // if no external call, run store immediately
            this.run();
        }
    } // CStoreSCU


    // Methode zum Starten der Verbindung und des Verschickens
    @Override
    public void run() {
        boolean success = true;
        try {
          // If dicomArray is set, every file goes over one association, one request and response
          // per file in order. Otherwise only the single image field is stored.
          if (dicomArray != null) { // if files shall be sent
            if (log != null)
              log.warn("  connecting to " + scpAET.getAET());
            super.connect();
            for (int i = 0; i < dicomArray.length; i++) {
                if (log != null)
                  log.warn("  Image #" + (i+1));
                image = new DicomImage();
                DicomImageProducer.readDicomFile(image, dicomArray[i].getAbsolutePath());
                if (log != null)
                  log.warn("  sending request");
                sendRequest();  // image to function which is inherited from
                                 // DicomSCU
                if (log != null)
                  log.warn("  reading response");
                readResponses();  // from function which is inherited from
                                   // DicomSCU
                image = null;
            } // for
            if (log != null)
              log.warn("  closing connection");
            close();          //close connection
          } else 
            store(image);

        } catch (Exception e) {
            // A connection reset or shutdown while the peer releases the association is only
            // logged, and success stays true. Any other exception reports failure.
            if (e.toString().indexOf("reset") > 0 && status == STATUS_ASSOC_RECV_RELEASE) {
                if (log != null)
                  log.info("  association release dropped by peer");
            } else if (e.toString().indexOf("shutdown") > 0 && status == STATUS_ASSOC_RECV_RELEASE) {
                if (log != null)
                  log.info("  association shutdown");
            } else {
                if (log != null)
                  log.error("request error", e);
                else
                  e.printStackTrace();
                success = false;
            }
        } // catch
        // The parent caller is notified on both paths, after the connection attempt, with
        // returnSuccessID and the result.
        if (parentCaller != null)
          parentCaller.callSCUResult(returnSuccessID, success);
        image = null;
    } // run


    /**
     * Builds a header filled with fixed example values. On any set() error the stack trace is
     * printed and the partly filled header is still returned.
     */
    public DicomImage defaultHeader() {
        DicomImage header = new DicomImage();
        try {
            String rootUID = "1.2.3.4.5.6.7.8.9.0.";
            String examID = "12345";
            // Gives values such as "1.2.3.4.5.6.7.8.9.0.<millis>.12345". Calls made in different
            // milliseconds get different values.
            header.set(0x53, rootUID + System.currentTimeMillis() + "." + examID);
            header.set(0x393, rootUID + examID);
            header.set(0x56, RisDate.getCurrentDicomDate());
            header.set(0x5D, RisDate.getCurrentDicomTime());
            header.set(0x395, examID);
            header.set(0x8D, "example testfile");
            header.set(0x66, examID);
            header.set(0x6F, "DV");
            header.set(0x398, "1");
            header.set(0x6C, "US");
            // Gives "1.2.3.4.5.6.7.8.9.0.1.12345", which differs from the value set under 0x393
            // ("...0.12345").
            header.set(0x394, rootUID + "1." + examID);
            header.set(0x396, "1");
            header.set(0x71, "Example Corp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }


    /**
     * Verschicken einen Bildes an den als Konstruktor-Parameter mitgegebenen
     * Server
     *
     * @param dicomImage the image to store
     */

    public void store(DicomImage dicomImage) throws DicomException,
            IllegalValueException, IOException, UnknownUIDException, Exception {
        // The field is assigned first because createRequestCommand and createRequestData read it
        // rather than taking a parameter.
        image = dicomImage;
        if (log != null)
          log.warn("  connecting to " + scpAET.getAET());
        super.connect();
        if (log != null)
          log.warn("  sending request");
        sendRequest();  // image to function which is inherited from
                         // DicomSCU
        if (log != null) {
            log.debug(image);
            log.warn("  reading response");
        }
        readResponses();  // from function which is inherited from DicomSCU
        if (log != null)
          log.warn("  closing connection");
        close();
        // The caller's image is emptied only after every step above has succeeded. If an exception
        // is thrown, it is left as it was.
        image.clear();
        image = null;
    } // store



    /**
     * Erzeugt den CStoreRequest-Command-Part
     */

    @Override
    public DicomObject createRequestCommand()
            throws DicomException, IllegalValueException {

        DicomObject ergebnis = new DicomObject();
        // msgID is incremented before use, so each request on this object gets a new ID, starting
        // one above the inherited initial value.
        msgID++;                                // nächste freie Message ID

        ergebnis.set(0x02, image.getS(0x52));  // AffectedSOPClassUID
        ergebnis.set(0x05, new Integer(DicomCommands.C_SEND_REQ)); // Befehl: C-STORE-RQ
        ergebnis.set(0x06, new Integer(msgID)); // MessageID
        ergebnis.set(0x0C, new Integer(priority)); // Message Priority
        ergebnis.set(0x0D, new Integer(0x100));
        ergebnis.set(0x14, image.get(0x53));  // SOPInstanceUID des Bildes

        return ergebnis;
    } // createRequestCommand


    /**
     * Das Datenteil einer Anfrage enthält die DICOM-Daten und muß daher nur
     * zurück gegeben werden.
     */

    @Override
    public DicomObject createRequestData() throws FileNotFoundException,
            DicomException, IllegalValueException {
        // Returns the image field itself rather than a copy, so it has to be set when this is
        // called.
        return image;

    } // createRequestData

} // CStoreSCU
