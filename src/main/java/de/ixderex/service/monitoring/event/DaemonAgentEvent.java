package de.ixderex.service.monitoring.event;

import java.util.EventObject;

/**
 * Event of a daemon agent whose status changed.
 */
public class DaemonAgentEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the event.
	 * @param source the daemon agent
	 */
	public DaemonAgentEvent(Object source) {
		super(source);
	}
}
