package de.ixderex.daemon;

import de.ixderex.tools.DatabaseConnectionException;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.Parameter;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * looped service with pause-timer
 */

public abstract class TimeLoopService extends Thread implements TimeLoopDaemon
{
	protected boolean error = false;
	protected ExceptionHandler exHandler;
	protected ArrayList<DaemonStatusListener> listeners = new ArrayList<>();
	protected Logger log;
	protected int status;
	protected String version = null;
	/** Waiting time in seconds */
	protected int waitTime = 30;
	/** Connection */
	protected Connection con;
	
	/** Settings of XML */
	protected XmlSettings xmlSettings = null;
	
	/**
	 * @param name
	 */
	public TimeLoopService(String name)
	{
		super(name);
		// Namespace
		log = Logger.getLogger(name);
	}
	/**
	 * not supported anymore, always throws
	 * 
	 * @param params
	 */
	public void processConfig( Parameter params )
	{
		throw new IllegalStateException("TimeLoopService.java#processConfig(Parameter): no longer supported");
	}

	/**
	 * getConfig
	 * method called when the service is starting
	 * sets all parameters from the config-file
	 * has to be implemented by the service
	 */
	public abstract void processConfig();
	
	/**
	 * not supported anymore, always throws
	 * @return never returns
	 */
	public String getConfigFilename()
	{
		throw new IllegalStateException("TimeLoopService.java#getConfigFilename(): no longer supported");
	}

	/**
	 * Hook for init. has to be set by the service
	 */
	public abstract void serviceInit() throws
			InformationException, NormalException, FatalException;

	public abstract void serviceShutdown();

	/**
	 * Register status listener call
	 */
	public void addStatusListener(DaemonStatusListener listener)
	{
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public Logger getLogger()
	{
		return log;
	}

	public int getStatus()
	{
		return status;
	}

	public String getVersion()
	{
		return version;
	}

	public int getWaitTime()
	{
		return waitTime;
	}

	public XmlSettings getXmlSettings()
	{
		return xmlSettings;
	}

	public void registerExceptionHandler(ExceptionHandler eh)
	{
		exHandler = eh;
	}

	/**
	 * Start thread
	 */
	public void run()
	{
		serviceMain();
	}

	/**
	 * Seconds between loop runs; 0 skips the sleep entirely.
	 */
	public void setWaitTime(int time)
	{
		waitTime = time;
	}

	public void setXmlSettings(XmlSettings settings)
	{
		xmlSettings = settings;
	}

	/**
	 * Toggles between paused and running
	 */
	public synchronized void servicePause()
	{
		if(status == Daemon.STATUS_PAUSED)
		{
			statusChange(Daemon.STATUS_RUNNING_IDLE);
			return;
		}
		if(status == Daemon.STATUS_RUNNING || status == Daemon.STATUS_RUNNING_IDLE)
		{
			statusChange(Daemon.STATUS_PAUSED);
		}
	}

	/**
	 * Starts the timeloopservice
	 * 
	 * @param startDelay the delay in seconds before the Service starts
	 */
	public void serviceStart(int startDelay)
	{
		if (startDelay > 0) {
			pause.pause(startDelay * 1000);
		}
		
		if (status != Daemon.STATUS_STOPPING) {
			statusChange(Daemon.STATUS_INIT);
		}
	}

	/**
	 * issue a stop-request to the service; wakes up the thread if it is waiting
	 */
	public synchronized void serviceStop()
	{
		// Only the idle thread is interrupted. That wakes the sleep in timer without disturbing a
		// running loop().
		int myStatus = status;
		statusChange(Daemon.STATUS_STOPPING);
		if (myStatus == Daemon.STATUS_RUNNING_IDLE)
			try {
				interrupt();
			} catch (Exception e) {}
	}

	/**
	 * @param time
	 * @throws InterruptedException
	 */
	private void timer(int time) throws InterruptedException
	{
		// Sleeps only while idle. An interrupt from serviceStop surfaces as InterruptedException,
		// which serviceMain swallows.
		if (status == Daemon.STATUS_RUNNING_IDLE && time != 0)
			sleep(time * 1000);
	}

	// reads the config
	private void readConfig()
	{
		try {
			processConfig();
		} catch (Exception e) {
			log.warn( "error processing config", e);
		}
	}

	/*
	 * Die eigentliche Service-Routine Behandelt die einzelnen Serverzustände und
	 * startet die Agenten.
	 */
	private void serviceMain()
	{
		while (true) {
			try {
				if (error && (status != Daemon.STATUS_STOPPING || status != Daemon.STATUS_STOPPED)) 
				{
					serviceStop();
				}
				switch (status)
				{
				// Service not initialized
				case Daemon.STATUS_INIT:
					readConfig();
					try {
						// A connection is always opened here; RUNNING checks it before every loop
						// call.
						con = SQL.getDefaultConnection(this.getName());
						if(xmlSettings != null)
							try {
								log.warn(xmlSettings.toString(getName()));
							} catch (IllegalArgumentException iae) {
								log.warn("no xml settings for " + getName());
							}
						serviceInit();
					} catch (InformationException ie) {
						// an InformationException is reported but does not mark the service as failed
						if (exHandler != null) {
							exHandler.handleException(this, ie);
						}
					} catch (Exception e) {
						// notify about exception
						if (exHandler != null) {
							exHandler.handleException(this, e);
						}
						error = true;
					}
					// On an init error the service goes straight to STOPPING. Because error stays
					// set, it restarts after 5 seconds.
					if (error) {
						statusChange(Daemon.STATUS_STOPPING);
					} else {
						String v = StringFormat.getDefault(version, "");
						log.error(getName() + " service "+v+" started");
						// Starts in RUNNING, so the first loop runs without waiting waitTime.
						statusChange(Daemon.STATUS_RUNNING);
					}
					break;
					
				case Daemon.STATUS_RUNNING_IDLE:
					log.info("empty queue");
					timer(waitTime);
					// Switches only if no stop or pause arrived during the sleep.
					statusChangeFrom(Daemon.STATUS_RUNNING_IDLE, Daemon.STATUS_RUNNING);
					break;
					
				case Daemon.STATUS_RUNNING:
					if (SQL.checkConnection(con) == false) {
						throw new DatabaseConnectionException("DB connection lost!");
					}
					loop();
					// A STOPPING or PAUSED status set by another thread during loop() is kept.
					statusChangeFrom(Daemon.STATUS_RUNNING, Daemon.STATUS_RUNNING_IDLE);
					break;
					
				case Daemon.STATUS_PAUSED:
					log.error(getName() + " service paused");
					// sleep...
					while (status == Daemon.STATUS_PAUSED) {
						pause.pause(500);
					}
					break;
					
				case Daemon.STATUS_STOPPING:
					serviceShutdown();
					statusChange(Daemon.STATUS_STOPPED);
					log.warn(getName() + " service stopped");
					if (error) {
						error = false;
						// Blocks for 5 seconds, then INIT reopens the connection and runs
						// serviceInit again.
						serviceStart(5);
					}
					break;
					
				case Daemon.STATUS_STOPPED:
					while (status == Daemon.STATUS_STOPPED) {
						pause.pause(500);
					}
					break;
					
				default:
					throw new NormalException("illegal service state " + status );
				}
			} catch (InterruptedException x) {
			// woken up by serviceStop, continue
			} catch (Exception e) {
				// notify about exception
				if (exHandler != null) {
					exHandler.handleException(this, e);
				}
				error = true; // crash, restart
			}
		}
	}

	/*
	 * Sets the Status to newStatus only if it is still expected
	 */
	private synchronized void statusChangeFrom(int expected, int newStatus)
	{
		// Checked under the same lock that serviceStop and servicePause hold, so their change
		// cannot be overwritten between the check and the set.
		if (status == expected) {
			statusChange(newStatus);
		}
	}

	/*
	 * Sets the Status to newStatus and notify all listeners
	 */
	private void statusChange(int newStatus)
	{
		// Call all status listeners
		for( DaemonStatusListener dsl : listeners ) {
			dsl.daemonStatusChanged(newStatus);
		}
		// Finally set new status
		status = newStatus;
	}
}
