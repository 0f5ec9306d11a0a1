package de.ixderex.hl7.model;

import de.ixderex.hl7.model.segments.QRD;
import de.ixderex.hl7.model.segments.QRF;

import org.apache.log4j.Logger;

/**
 * Message with trigger class A19.
 * A19 means that this object fits to the supported messages with top level Trigger
 * A19.
 */
public class QRY_A19 extends Message {
    
    /**
     * Create a new QRY_A19 Message object. This constructor create a message
     * object that is clone of the object from the parameter msg.
     * @param _log Logger
     * @param msg  the cloned message;
     * @throws Exception parsing exception occur
     */
    public QRY_A19(Logger _log, Message msg) throws Exception {
        super(_log, msg);
    }
    
    public QRD getQRD() throws Exception{
        // There is no hasQRD counterpart; throws SegmentSequenceException when QRD is missing.
        return new QRD(this.getSegment("QRD"));
    }

    public boolean hasQRF(){
        // QRF is treated as optional; check this before calling getQRF.
        return this.indexOf("QRF") != -1;
    }

    public QRF getQRF() throws Exception{
        return new QRF(this.getSegment("QRF"));
    }
}
