package de.ixderex.hl7.model;

import de.ixderex.hl7.model.segments.OBR;
import de.ixderex.hl7.model.segments.ORC;
import de.ixderex.hl7.model.segments.PID;
import de.ixderex.hl7.model.segments.PV1;

import org.apache.log4j.Logger;

/**
 * Message with trigger class O02.
 * O02 means that this object fits to the supported messages with top level Trigger
 * O02.
 */
public class ORR_O02 extends Message {

    /**
     * Create a new ORR_O02 Message object. This constructor create a message
     * object that is clone of the object from the parameter msg.
     * @param _log Logger
     * @param msg  the cloned message;
     * @throws Exception parsing exception occur
     */
    public ORR_O02(Logger _log, Message msg) throws Exception {
       super(_log, msg);
    }

    public boolean hasPID(){
        // Each has method pairs with its getter: the getter throws SegmentSequenceException when
        // this returns false.
        return this.indexOf("PID") != -1;
    }

    public PID getPID() throws Exception {
        // Unlike ORM_O01, a new PID object is built on each call instead of returning the stored
        // segment.
        return new PID(getSegment("PID"));
    }

    public boolean hasPV1(){
        return this.indexOf("PV1") != -1;
    }

    public PV1 getPV1() throws Exception {
        return new PV1(getSegment("PV1"));
    }

    public boolean hasORC(){
        return this.indexOf("ORC") != -1;
    }

    public ORC getORC() throws Exception {
        return new ORC(getSegment("ORC"));
    }

    public boolean hasOBR(){
        return this.indexOf("OBR") != -1;
    }

    public OBR getOBR() throws Exception {
        // Uses the first OBR only, even when there are several.
        return new OBR(getSegment("OBR"));
    }
}
