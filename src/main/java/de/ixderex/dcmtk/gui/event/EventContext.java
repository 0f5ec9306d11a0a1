package de.ixderex.dcmtk.gui.event;

import java.rmi.server.UID;

/**
 * Identifies the context of a listener and an event. This way, events and listeners
 * with no relation to each other remain untouched.
 *
 */
public class EventContext {

    private UID uid = new UID();

    private String description;

    /**
     * Constructor
     *
     * @param description identify the context, e.g. "Selected Page Changed"
     */
    public EventContext(String description) {
        this.description = description;
    }

    /**
     * Equality depends only on the UID, so two contexts with the same description are still
     * different.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof EventContext)) {
            return false;
        }
        return uid.equals(((EventContext) obj).uid);
    }

    public int hashCode() {
        // Hashes the same UID as equals, so both stay consistent for hash-based collections.
        return uid.hashCode();
    }

    public String toString() {
        // The UID is appended because descriptions need not be unique.
        return description + "(" + uid.toString() + ")";
    }
}
