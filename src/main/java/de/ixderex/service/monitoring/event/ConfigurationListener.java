/*
 * Callback invoked with a ConfigurationEvent when configuration arrives.
 */
package de.ixderex.service.monitoring.event;

import java.util.EventListener;

public interface ConfigurationListener extends EventListener {

    public void configurationReceived(ConfigurationEvent event);

}
