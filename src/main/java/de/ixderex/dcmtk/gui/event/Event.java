package de.ixderex.dcmtk.gui.event;

/**
 * Base class for all events exchanged between objects in the GUI.
 *
 */
public class Event {

    /**
     * The context this event belongs to.
     */
    private EventContext eventContext;

    /**
     * Events built without a context return null from getEventContext.
     */
    public Event() {
    }

    public Event(Object source) {
    }

    public Event(Object source, EventContext eventContext) {
        this.eventContext = eventContext;
    }

    public Event(EventContext eventContext) {
        this.eventContext = eventContext;
    }

    /**
     * Get the context this event belongs to. Can be null if no context was set
     * explicitly.
     *
     * @return EventContext or null.
     */
    public final EventContext getEventContext() {
        return eventContext;
    }

}
