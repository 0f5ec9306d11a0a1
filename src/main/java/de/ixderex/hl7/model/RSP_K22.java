package de.ixderex.hl7.model;

import org.apache.log4j.Logger;

/**
 * Message with trigger class K22.
 * K22 means that this object fits to the supported messages with top level Trigger
 * K22.
 */
public class RSP_K22 extends Message {

    /**
     * Create a new RSP_K22 Message object. This constructor create a message
     * object that is clone of the object from the parameter msg.
     * @param _log Logger
     * @param msg  the cloned message;
     * @throws Exception parsing exception occur
     */
    public RSP_K22(Logger _log, Message msg) throws Exception {
        // Only the copy constructor is added; process() is inherited and answers with an AE
        // acknowledgement.
        super(_log, msg);
    }

}
