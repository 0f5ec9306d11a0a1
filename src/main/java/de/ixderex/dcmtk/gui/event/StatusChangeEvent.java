package de.ixderex.dcmtk.gui.event;

/**
 * Event containing a message for the GUI.
 *
 */
public class StatusChangeEvent extends Event {

    private String statusMessage;

    /**
     * Built without an EventContext, so getEventContext returns null.
     */
    public StatusChangeEvent(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

}
