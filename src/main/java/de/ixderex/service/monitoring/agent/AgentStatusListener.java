/*
 * Callback for receiving AgentStatusEvent notifications when an agent's status changes.
 */
package de.ixderex.service.monitoring.agent;

public interface AgentStatusListener {

    public abstract void agentStatusChanged(AgentStatusEvent event);

}
