package de.ixderex.hl7.model;

import de.ixderex.hl7.model.segments.MRG;
import de.ixderex.hl7.model.segments.PID;

import org.apache.log4j.Logger;

/**
 * ADT Message with Tricker class A34.
 * A34 means that this object fits to the supported messages with top level Trigger
 * A34.
 */
public class ADT_A34 extends Message {

    /**
     * Create a new ADT_A0X Message object. This constructor create a message
     * object that is the deep clone of the parameter msg.
     * @param _log Logger
     * @param msg the cloned message;
     * @throws Exception parsing exception occur
     */
    public ADT_A34(Logger _log, Message msg) throws Exception {
        // The copy is made by re-parsing the encoded text of msg.
        super(_log, msg);
    }

    /**
     * Gets the PID (Patient Identification) Segment.
     * @return returns the PID segment
     * @throws Exception parsing exception occur
     */
    public PID getPID() throws Exception {
        // Uses the first PID; throws SegmentSequenceException when it is missing.
        return new PID(getSegment("PID"));
    }

    /**
     * Gets the MRG (Merge Patient Information) Segment.
     * @return returns the MRG segment
     * @throws Exception parsing exception occur
     */
    public MRG getMRG() throws Exception {
        // Uses the first MRG only; throws SegmentSequenceException when it is missing, and builds
        // a new MRG per call.
        return new MRG(getSegment("MRG"));
    }
}
