package de.ixderex.dcmtk.gui.event;

/**
 * Listens for the events of one class (by its canonical name) in one context, or in every context if the context is
 * null. The dispatcher calls {@link #changed(Event)} for each matching event.
 */
public abstract class Listener {

	private final String eventClassName;

	private final EventContext eventContext;

	/**
	 * @param eventClassName canonical name of the class of the events to listen for
	 * @param eventContext the context of the events to listen for; null for events of any context
	 */
	public Listener(String eventClassName, EventContext eventContext) {
		this.eventClassName = eventClassName;
		this.eventContext = eventContext;
	}

	/**
	 * @return canonical name of the class of the events listened for
	 */
	public String getEventClassName() {
		return eventClassName;
	}

	/**
	 * @return the context of the events listened for, null for any
	 */
	public EventContext getEventContext() {
		return eventContext;
	}

	/**
	 * @param e an event
	 * @return true if this listener listens for the event
	 */
	public boolean matches(Event e) {
		return e.getClass().getCanonicalName().equals(eventClassName) && (eventContext == null || eventContext.equals(e.getEventContext()));
	}

	/**
	 * Called for each event this listener listens for.
	 *
	 * @param e the event
	 */
	public abstract void changed(Event e);

}
