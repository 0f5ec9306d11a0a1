/*
 * Contract for a service thread steered by an integer status. serviceStart, servicePause and
 * serviceStop request status changes, which registered listeners may observe.
 */
package de.ixderex.daemon;

import org.apache.log4j.Logger;

public interface Daemon
{
	/**
	 * The implementations here leave INIT once initialised, alternate between RUNNING_IDLE and
	 * RUNNING, and stop through STOPPING to STOPPED.
	 */
	public static final int STATUS_INIT      = 0;
	public static final int STATUS_RUNNING_IDLE = 1;
	public static final int STATUS_RUNNING   = 2;
	public static final int STATUS_PAUSED    = 3;
	public static final int STATUS_STOPPING  = 4;
	public static final int STATUS_STOPPED   = 5;
	
	public void start();
	
	public void addStatusListener(DaemonStatusListener listener);
	
	public int getStatus();
	
	public Logger getLogger();
	
	public void registerExceptionHandler(ExceptionHandler eh);
	
	/**
	 * Starts the Service
	 * 
	 * @param startDelay The delay in seconds before the Service starts
	 */
	public void serviceStart(int startDelay);
	
	public void servicePause();

	public void serviceStop();
	
	public void setXmlSettings(XmlSettings settings); 
}
