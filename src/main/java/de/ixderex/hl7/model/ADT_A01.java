package de.ixderex.hl7.model;

import de.ixderex.hl7.model.segments.PID;
import de.ixderex.hl7.model.segments.PV1;

import org.apache.log4j.Logger;

/**
 * ADT Message with Tricker class A01.
 * A01 means that this object fits to the supported messages with top level Trigger
 * A01.
 */
public class ADT_A01 extends Message {

    /**
     * Create a new ADT_A0X Message object. This constructor create a message
     * object that is the deep clone of the parameter msg.
     * @param _log Logger
     * @param msg the cloned message;
     * @throws Exception parsing exception occur
     */
    public ADT_A01(Logger _log, Message msg) throws Exception {
        // Copies by re-parsing msg.toString(), so the new tree shares no elements with msg and
        // takes its delimiters from the MSH text.
        super(_log, msg);
    }

    /**
     * Gets the PID (Patient Identification) Segment.
     * @return returns the PID segment
     * @throws Exception parsing exception occur
     */
    public PID getPID() throws Exception {
        // Uses the first PID found; throws SegmentSequenceException when the message has none.
        return new PID(getSegment("PID"));
    }

    /**
     * Get the PV1 (Patient Visit) Segment.
     * @return returns the PV1 Segment
     * @throws Exception parsing exception occur
     */
    public PV1 getPV1() throws Exception {
        return new PV1(getSegment("PV1"));
    }

    /**
     * Get count of OBX (Observation) Segment.
     * @return returns the OBX Segment count
     */
    public int countOfOBX() {
        // The count ignores case and is 0 when no OBX is present.
        return countOf("OBX");
    }

    /**
     * Get count of DG1 (Diagnosis) Segment.
     * @return returns the DG1 Segment count
     */
    public int countOfDG1() {
        return countOf("DG1");
    }
}
