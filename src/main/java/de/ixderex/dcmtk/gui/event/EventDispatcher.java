package de.ixderex.dcmtk.gui.event;

/**
 * Dispatches an Event to all Listeners with matching EventContext.
 * 
 *
 */
public interface EventDispatcher {

    public void addListener (Listener listener);
    
    public void removeListener (Listener listener);

    public void removeAllListenersForEventContext (EventContext context);
    
    /**
     * Events created without a context return null from getEventContext.
     */
    public void processEvent(Event sce);

}
