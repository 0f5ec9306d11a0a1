package de.ixderex.dicom.service;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.TransferSyntax;
import de.ixderex.dcmtk.general.UnknownUIDException;
import de.ixderex.dcmtk.network.DimseUtil;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.tools.StringFormat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;

/**
 * Die Klasse erbt von der Klasse DicomSCU.
 * Diese Klasse hier erzeugt ein Abbrechbares Objekt, das von außen ohne Threading gehandhabt wird.
 * Zusätzlich werden die Init, das stop und das wirkliche Senden voneinander getrennt, sodaß mehrere
 * Bilder von außen in einem geöffneten Sende-Alle-Objekt verschickt werden können. Dies ist notwendig
 * für Anwendungen, die Bilder in einem Rutsch verschicken.
 */
public class CStoreSCUEnBlock extends DicomSCU {
    /**
     * Set by store() and cleared again after every send. run() sends whatever was assigned here.
     */
    public DicomObject image;

    /**
     * der Konstruktor darf nur den AET übernehmen (keine Dateien o.ä.)
     */
    public CStoreSCUEnBlock(AET scpAET, AET scuAET) throws Exception {
        super();
        supportedTransferSyntaxes = new int[]
                {
                        0x2001, 0x2002, 0x2003
                };
        combineTransferSyntaxes = false;
        setConnectionInformation(scpAET, scuAET);
    }


    /**
     * Verbindet, verschickt das gesetzte Bild und schließt die Verbindung wieder.
     * Ist kein Bild gesetzt, wird nichts verschickt.
     */
    @Override
    public void run() {
        // Ends the transfer with one of three results: success, failure, or success when the peer
        // resets or shuts down during release.
        success = true;
        try {
            initStore(); // eröffnet den Transfer ans Ziel-Gerät
            // Passes the image field back into store(), which reassigns the same object.
            success = store(image);
            stopStore(); // schließt den Assoziations-Transfer
        } catch (Exception e) {
            String err = e.toString();
            if ((status == STATUS_ASSOC_RECV_RELEASE) &&
                    ((err.indexOf("reset") > 0) || (err.indexOf("shutdown") > 0))) {
                success = true;
            } else {
                success = false;
            }
        } // catch

        if (parentCaller != null)
            parentCaller.callSCUResult(returnSuccessID, success);

        image = null;
    } // run



    /**
     * Die Verbindung zum Server starten. Dies ist Pflicht, bevor es mit dem
     * Verschicken von Bildern los geht ..
     */
    public void initStore() throws IOException, IllegalValueException,
            UnknownUIDException, Exception {
        super.connect();
    }


    /**
     * Verschicken einen Bildes an den als Konstruktor-Parameter mitgegebenen
     * Server
     *
     * @param dicomImage the image to store
     */

    public boolean store(DicomObject dicomImage) throws IOException,
            IllegalValueException, UnknownUIDException, Exception {
        image = dicomImage;
        // A SOP class ID of 0 means nothing is sent, but the method still returns true.
        int sop = DicomUtils.getSOPClassID(image);

        if (sop != 0) {
            int ts = 0x2001; // Default, falls die TS nicht ermittelt werden kann
            try {
                // If the transfer syntax cannot be resolved, the 0x2001 default stays in use.
                ts = TransferSyntax.getUIDEntry(DicomUtils.getTransferSyntaxUID
                        (image)).getConstant();
            } catch (Exception ex) {
                log.debug("can be ignored", ex);
            }

            DicomObject reqCmdDcm = createRequestCommand();
            DicomObject reqDataDcm = createRequestData();

            // The presentation context has to match both the SOP class and the transfer syntax. If
            // it is -1, false is returned without sending, and the image field stays set.
            int pcid = getPresentationContextIDForRequest(sop, ts);
            if (pcid == -1) {
                log.error("no common presentation context for " +
                        DicomUtils.getSOPClassUID(reqDataDcm));
                return false;
            }
            if (log != null)
                log.debug("using presentation context ID " + pcid);

            // Changes the caller's object: its file meta information is dropped before sending.
            image.setFileMetaInformation(null);
            DicomUtils.logCommandAndData(log, "REQUEST", reqCmdDcm, reqDataDcm);

            status = STATUS_SEND_REQUEST;
            // Sent directly in the chosen presentation context, and the responses are read before
            // the next store() call.
            as.sendInPresentationContext(pcid, reqCmdDcm, reqDataDcm);
            readResponses();
        } // if
        image = null;
        return true;
    }// store

    /**
     * Die Verbindung zum Server wieder beenden. Dies ist Pflicht, damit die
     * Verbindung zum Server sauber abgebaut werden kann
     */

    public void stopStore() throws IllegalValueException, IOException {
        try {
            close(); // von der DicomSCU ererbte Close-Funktion
        } catch (SocketException se) {
            log.debug("can be ignored", se);
        }
    }


    // Methoden zum Erzeugen einer Anfrage


    /**
     * Erzeugt den CStoreRequest-Command-Part
     */

    @Override
    public DicomObject createRequestCommand()
            throws DicomException, IllegalValueException {
        // The pre-increment gives each request a new ID, and the same value is used in the
        // command.
        Integer iMsgID = new Integer(++msgID); // nächste freie Message ID
        Integer sop = new Integer(DicomUtils.getSOPClassID(image));
        String ins = image.getS(0x53);
        // If the image has no value under 0x53, the instance UID comes from DicomUtils instead.
        if (StringFormat.isEmpty(ins))
            ins = DicomUtils.getSOPInstanceUID(image);
        // The priority is always passed as 0 here.
        return DimseUtil.createStoreRequest(iMsgID, sop, new Integer(0),
                ins, null, null);
    } // createRequestCommand


    /**
     * Das Datenteil einer Anfrage enthält die DICOM-Daten und muß daher nur
     * zurück gegeben werden.
     */

    @Override
    public DicomObject createRequestData() throws FileNotFoundException,
            DicomException, IllegalValueException {
        return image;
    } // createRequestData


} // CStoreSCUEnblock
