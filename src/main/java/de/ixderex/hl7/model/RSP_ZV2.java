/*
 * Message subtype built from a logger and an existing message via the superclass.
 */
package de.ixderex.hl7.model;

import org.apache.log4j.Logger;

public class RSP_ZV2 extends Message {

    public RSP_ZV2(Logger log, Message msg) throws Exception {
        super(log, msg);
    }

}
