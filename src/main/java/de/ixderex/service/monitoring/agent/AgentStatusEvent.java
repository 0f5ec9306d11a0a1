package de.ixderex.service.monitoring.agent;

import java.util.EventObject;

/**
 * Event of an agent whose status changed.
 */
public class AgentStatusEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the event.
	 * @param source the agent
	 */
	public AgentStatusEvent(Object source) {
		super(source);
	}
}
