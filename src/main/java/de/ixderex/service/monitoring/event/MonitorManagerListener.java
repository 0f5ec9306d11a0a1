/*
 * Callbacks for monitor manager status changes, finished startup, and payload-free configuration
 * changes.
 */
package de.ixderex.service.monitoring.event;

public interface MonitorManagerListener {
	
    public void monitorManagerStatusChanged(MonitorManagerEvent event);

    public void monitorManagerStartupFinished(MonitorManagerEvent event);

    public void configurationChanged();
}
