/*
 * Callback receiving a DaemonAgentEvent whenever daemon agent status changes.
 */
package de.ixderex.service.monitoring.event;

import java.util.EventListener;

public interface DaemonAgentListener extends EventListener {

    public void daemonAgentStatusChanged(DaemonAgentEvent event);
}
