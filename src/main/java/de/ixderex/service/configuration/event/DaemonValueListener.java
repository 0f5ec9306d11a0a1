package de.ixderex.service.configuration.event;

import java.util.EventListener;

/**
 * Listener Interface for components which need to react
 * on changed configuration values
 */

public interface DaemonValueListener extends EventListener {
	/**
	 * Receives the changed value as a String, whatever type the option has.
	 */
	public void daemonValueChanged(ValueEvent valueEvent );
}
