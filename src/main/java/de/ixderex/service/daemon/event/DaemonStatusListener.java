/*
 * Listener contract whose single callback receives a StatusEvent for each status change.
 */
package de.ixderex.service.daemon.event;

import java.util.EventListener;

public interface DaemonStatusListener extends EventListener
{
    public void daemonStatusChanged(StatusEvent event);
}
