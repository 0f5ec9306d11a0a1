package de.ixderex.hl7.model;

import de.ixderex.hl7.model.segments.PID;
import de.ixderex.hl7.model.segments.PV1;

import org.apache.log4j.Logger;

/**
 * Message with trigger class O01.
 * O01 means that this object fits to the supported messages with top level Trigger
 * O01.
 */
public class ORM_O01 extends Message {

    /**
     * Create a new ORM_O01 Message object. This constructor create a message
     * object that is clone of the object from the parameter msg.
     * @param _log Logger
     * @param msg  the cloned message;
     * @throws Exception parsing exception occur
     */
    public ORM_O01(Logger _log, Message msg) throws Exception {
        super(_log, msg);
    }

    public boolean hasPID(){
        // The check is case-sensitive; call it before getPID, which throws when PID is absent.
        return this.indexOf("PID") != -1;
    }

    public PID getPID() throws Exception {
        // Returns the stored segment itself, so edits show in this message's output; throws
        // ClassCastException if it was not created as a PID.
        return (PID)getSegment("PID");
    }

    public boolean hasPV1(){
        return this.indexOf("PV1") != -1;
    }

    public PV1 getPV1() throws Exception {
        return (PV1)getSegment("PV1");
    }

    public int getCountOfOrder() {
        return countOf("ORC");
    }
}
