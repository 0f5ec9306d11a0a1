package de.ixderex.service.daemon;

import de.ixderex.service.monitoring.monitorable.MonitorableBean;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Monitorable object
 */
public interface Monitorable
{
    /**
     * Initializing the daemon 
     */
    public final static int STATUS_INIT = 0;
    /**
     * Running but idle
     */
    public final static int STATUS_RUNNING_IDLE = 1;
    /**
     * Active
     */
    public final static int STATUS_RUNNING = 2;
    /**
     * Paused
     */
    public final static int STATUS_PAUSED = 3;
    /**
     * In shutdown process
     */
    public final static int STATUS_STOPPING = 4;
    /**
     * Stopped
     */
    public final static int STATUS_STOPPED = 5;

    /**
     * Return the name of the daemon
     */
    public String getDaemonName();
    /**
     * Return a logger
     */
    public Logger getLogger();
    /**
     * Get the current status
     */
    public int getStatus();

    /**
     * Return a list of monitorable beans associated
     */
    public List<MonitorableBean> getMonitorables();
}
