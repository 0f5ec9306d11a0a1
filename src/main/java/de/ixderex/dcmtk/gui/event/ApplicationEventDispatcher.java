package de.ixderex.dcmtk.gui.event;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The event dispatcher of the application (one for all): hands each event to the listeners that listen for its
 * class and context.
 */
public class ApplicationEventDispatcher implements EventDispatcher {

	private static final Logger log = Logger.getLogger(ApplicationEventDispatcher.class);

	private static final ApplicationEventDispatcher INSTANCE = new ApplicationEventDispatcher();

	private final List<Listener> listeners = new ArrayList<>();

	private ApplicationEventDispatcher() {
	}

	/**
	 * @return the event dispatcher of the application
	 */
	public static ApplicationEventDispatcher getApplicationEventDispatcher() {
		return INSTANCE;
	}

	@Override
	public synchronized void addListener(Listener listener) {
		listeners.add(listener);
	}

	@Override
	public synchronized void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	@Override
	public synchronized void removeAllListenersForEventContext(EventContext context) {
		listeners.removeIf(l -> context == null ? l.getEventContext() == null : context.equals(l.getEventContext()));
	}

	@Override
	public void processEvent(Event event) {
		List<Listener> matching = new ArrayList<>();
		synchronized (this) {
			for (Listener l : listeners) {
				if (l.matches(event)) {
					matching.add(l);
				}
			}
		}
		log.debug("dispatching " + event + " to " + matching.size() + " listeners");
		for (Listener l : matching) {
			l.changed(event);
		}
	}

}
