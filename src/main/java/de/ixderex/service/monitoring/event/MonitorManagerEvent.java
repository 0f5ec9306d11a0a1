package de.ixderex.service.monitoring.event;

import java.util.EventObject;

/**
 * Event of a monitor manager: its status changed, or its start-up has finished.
 */
public class MonitorManagerEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private int status;

	/**
	 * Creates the event.
	 * @param source the manager that fires it
	 * @param status the manager's status (one of the BaseManager states)
	 */
	public MonitorManagerEvent(Object source, int status) {
		super(source);
		this.status = status;
	}

	/**
	 * @return the manager's status when the event was fired
	 */
	public int getStatus() {
		return status;
	}
}
