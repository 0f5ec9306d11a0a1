package de.ixderex.daemon;

import de.ixderex.audit.MSecurityAlert;
import de.ixderex.net.MSSLServerSocket;
import de.ixderex.tools.CertificateException;
import de.ixderex.tools.DatabaseConnectionException;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.Parameter;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Basis für Serverdaemons mit Socket (TCP/SSL)
 * 
 *@see Daemon
 */
public abstract class SocketService extends Thread implements SocketDaemon
{
	/** A constant specifying the time between database pings (1 hr) */
	protected static final int DB_KEEP_ALIVE = 60 * 60 * 1000; // each hour

	/** A boolean indicating whether there has been an error which requires 
	 * the service to be reset
	 */
	protected boolean error = false;
	
	/** An ExceptionHandler which may be provided to the service in order to
	 * provide a method of handling exceptions */
	protected ExceptionHandler exHandler;
	
	/** Daemon status listeners */
	protected ArrayList<DaemonStatusListener> listeners = new ArrayList<>();
	
	/** The Logger instance */
	protected Logger log;
	
	/** The port for this service */
	protected int port;
	
	/** The service status */
	protected int status;
	
	/** Indicates whether security authorisation is required */
	protected boolean secAuth = false;
	
	/** Indicates whether security crypt is required */
	protected boolean secCrypt = false;
	
	/** Security path **/
	protected String secPath = "";

	/**
	 * Opened in INIT from secPath, secCrypt and secAuth, and closed in STOPPING.
	 */
	protected de.ixderex.net.MSSLServerSocket ss;
	
	/** Connection */
	protected Connection con;
	
	/** Keeps the database connection alive */
	protected Timer timer = null;
	
	/** Indicates whether a database connection is to be used or not */
	protected boolean useConnection = true;
	
	/**
	 * Shown in the start log line; null is logged as an empty string.
	 */
	protected String version = null;
	
	/** Settings of XML */
	protected XmlSettings xmlSettings = null;

	/**
	 * The constructor
	 * @param name The name of the service
	 */
	public SocketService(String name)
	{
		super(name);
		// namespace
		log = Logger.getLogger(name);
		// Starting in INIT means a started thread initialises at once, even without serviceStart.
		// The listener list is still empty here.
		statusChange(Daemon.STATUS_INIT);
	}
	
	/**
	 * No longer supported, always throws.
	 */
	public void processConfig(Parameter params)
	{
		throw new IllegalStateException("SocketService.java#processConfig(Parameter): no longer supported");
	}

	/**
	 * Get method called when the service is starting up.<br>
	 * Default values should be read from the service's config file.
	 */
	public abstract void processConfig();
	
	/**
	 * No longer supported, always throws.
	 * @return never returns
	 */
	public String getConfigFilename()
	{
		throw new IllegalStateException("SocketService.java#getConfigFilename(): no longer supported");
	}

	/**
	 * Called the service is initialised.
	 * @throws InformationException
	 * @throws NormalException
	 * @throws FatalException if an error occurs when initialising the service 
	 */
	public abstract void serviceInit()
			throws InformationException, NormalException, FatalException;

	public abstract void serviceShutdown();
	
	/**
	 * Registers a status listener for this service
	 * @param listener: The status listener to register
	 */
	public void addStatusListener(DaemonStatusListener listener)
	{
		if (listener != null) {
			listeners.add(listener);
		}
	}
	
	public Logger getLogger() {
		return log;
	}
	
	/**
	 * Returns the port for this service
	 * @return the port
	 */
	public int getPort() {
		return port;
	}
	
	public boolean getSecurityAuth() {
		return secAuth;
	}
	
	public boolean getSecurityCrypt() {
		return secCrypt;
	}
	
	/**
	 * Gets the status of the service.<br>
	 * The status should be one of the values specified in the Daemon interface
	 * @return The status of the service
	 */
	public int getStatus()
	{
		return status;
	}
	
	public boolean getUseConnection()
	{
		return useConnection;
	}
	
	public String getVersion()
	{
		return version;
	}
	
	public XmlSettings getXmlSettings()
	{
		return xmlSettings;
	}
	
	/**
	 * Registers an Exception Handler 
	 * @param eh - The Exception Handler
	 */
	public void registerExceptionHandler(ExceptionHandler eh)
	{
		exHandler = eh;
	}
	
	/**
	 * Called when the service is launched
	 */
	public void run()
	{
		serviceMain();
	}
	
	/**
	 * Sets the service's port
	 * @param port the service's port
	 */
	public void setPort(int port)
	{
		this.port = port;
	}
	
	public void setUseConnection(boolean user)
	{
		useConnection = user;
	}
	
	/**
	 * Sets the service's XmlSettings
	 * @param settings: The XmlSettings object
	 */
	public void setXmlSettings(XmlSettings settings)
	{
		xmlSettings = settings;
	}
	
	/**
	 * Causes the service to pause, or if the service is already paused, causes the service to 
	 * resume.
	 */
	public synchronized void servicePause()
	{		
		if(status == Daemon.STATUS_PAUSED) {
			statusChange(Daemon.STATUS_RUNNING_IDLE);
		} else if (status == Daemon.STATUS_RUNNING || status == Daemon.STATUS_RUNNING_IDLE) {
			statusChange(Daemon.STATUS_PAUSED);
			// Wakes the thread blocked in accept; with status PAUSED, the accepted socket is not
			// handed to a handler.
			autoConnect();
		}
	}
	
	public void serviceStart(int startDelay) {
		// Delay
		if (startDelay > 0) {
			pause.pause(startDelay * 1000);
		}
		// Change status
		if (status != Daemon.STATUS_STOPPING) {
			statusChange(Daemon.STATUS_INIT);
		}
	}
	
	/**
	 * Stops the service
	 */
	public synchronized void serviceStop() 
	{
		// Repeated stop requests are ignored while a stop is already in progress.
		if (status != Daemon.STATUS_STOPPING) {
			statusChange(Daemon.STATUS_STOPPING);
			// A throwaway local connection unblocks accept so the loop reaches STOPPING.
			autoConnect();
			// stop db-validation-timer
			if (timer != null) {
				// The keep-alive timer is cancelled here and created again on the next INIT.
				timer.cancel();
				timer = null;
			}		
		}
	}

	/**
	 * Calls processConfig to set default values
	 */
	private void readConfig()
	{
		try {
        	processConfig();
        } catch (Exception e) {
        	log.error( "error processing config", e);
        }
	}
	
	/**
	 * The main service routine.<br>
	 * Here the service is initialised, started and stopped, and the handlers are created.
	 */
	private void serviceMain()
	{
		// initialize variables
		Socket s = null;
		
		while( true )
		{
			try {		
				if (error && (status != Daemon.STATUS_STOPPING || status != Daemon.STATUS_STOPPED)) {
					serviceStop();
				}
				switch (status)
				{
					// Service not initialized
					case Daemon.STATUS_INIT:
						readConfig();
						try {
							// With useConnection false, con keeps its previous value and no
							// keep-alive timer is scheduled.
							if(useConnection)
								con = SQL.getDefaultConnection(getName());
							serviceInit();
							// reuse this info of the XMLHandling as DB entry
							if(xmlSettings != null)
								try {
									log.warn(xmlSettings.toString(getName()));
								} catch (IllegalArgumentException iae) {
									log.warn("no xml settings for " + getName());
								}
							if(useConnection) {
								timer = new Timer();
								// First ping after one hour, then every 3,600,000 ms.
								timer.schedule(new DaemonTimerTask(this), DB_KEEP_ALIVE, DB_KEEP_ALIVE); 
							}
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
						try {
				        	// A null secPath passes a null File. The socket is opened even after
				        	// an init error, and the next pass closes it.
				        	ss = new de.ixderex.net.MSSLServerSocket(secPath == null ? null : new File(secPath), secCrypt, secAuth, port);
				        } catch( IOException ie ) {
							throw new FatalException( "serverport already in use", ie );
				        }
			        	if(!error) {
							String v = StringFormat.getDefault(version, "");
							log.error(getName()+" service "+v+" started on port "+port);
			        		statusChange(Daemon.STATUS_RUNNING_IDLE);
			        	}
						break;
					
					case Daemon.STATUS_RUNNING_IDLE:
						try {
							s = ss.accept();
							// When woken by a stop or pause request, the status stays as it is;
							// the socket remains in s.
							if (status != Daemon.STATUS_STOPPING && s != null && status != Daemon.STATUS_PAUSED) {
								statusChange(Daemon.STATUS_RUNNING);
							}
						} catch (CertificateException ce) {
							// authentication failed, prepare for having an information 
							if(secAuth || secCrypt) {
								// A failed handshake is recorded as a security alert only when
								// authorisation or encryption is switched on.
								MSecurityAlert sa = new MSecurityAlert(con);
								sa.setAlertType("TLS Error");
								sa.setDescription(ce.getMessage());
								sa.setHost(InetAddress.getLocalHost().getHostName());
								sa.setTimeStamp(new Date());
								sa.write();
							}
							if (status != Daemon.STATUS_STOPPING) {
								// An InformationException reaches the outer catch without setting
								// error, so accepting continues.
								throw new InformationException(ce);
							}
						} catch (IOException ie) {
							ie.printStackTrace();
							if (status != Daemon.STATUS_STOPPING) {
								throw new NormalException(ie);
							}
						}
						break;
						
					case Daemon.STATUS_RUNNING:
						if (status != Daemon.STATUS_STOPPING) {
							if(s != null) {
								// check connection
								if (useConnection && ( SQL.checkConnection(con) == false) ) {
									closeConnection();
									con = SQL.getDefaultConnection( getName() );
									if ( SQL.checkConnection(con) == false ) {
										closeConnection();
										error = true;
										throw new DatabaseConnectionException("DB connection lost!");
									}
								}
								// create next handler
								SocketHandler sh = socketHandlerFactory();
								sh.init( log, s );
								sh.start();
								// The handler now owns the socket. s is cleared so the same socket
								// is never handed out twice.
								s = null;
							}
							if (status != Daemon.STATUS_STOPPING) {
								statusChange(Daemon.STATUS_RUNNING_IDLE);
							}
						}
						break;
						
					case Daemon.STATUS_PAUSED:
						log.error(getName()+" service paused");
						// sleep...
						while(status == Daemon.STATUS_PAUSED)
							new pause(500);
						break;
						
					case Daemon.STATUS_STOPPING:
						serviceShutdown();
						statusChange(Daemon.STATUS_STOPPED);
						try {
							ss.close();
						} catch(Exception e) {
							e.printStackTrace();
						}
						System.gc();
						log.error(getName()+" service stopped");
						if (error) {
							error = false;
							// The restart waits 5 seconds on this service thread, then moves to
							// INIT.
							serviceStart(5);
						}
						break;
						
					case Daemon.STATUS_STOPPED:
						while(status == Daemon.STATUS_STOPPED)
							new pause(500);
						break;
						
					default:
						throw new NormalException("illegal service state " + status);
				}
			} catch (Exception e) {
				// Exceptions while stopping or stopped are neither reported nor mark an error.
				if (status != Daemon.STATUS_STOPPING && status != Daemon.STATUS_STOPPED) {
					// notify about exception
					if (exHandler != null) {
						exHandler.handleException(this, e);
					}
					if ( !(e instanceof InformationException)) {
						error = true;
					}
				}
			}
		}
	}

	/*
	 * connects once to the server so that the blocking ss.accept() returns
	 */
	private synchronized void autoConnect()
	{
		
		try {
			// The connection is closed at once; any failure, such as nothing listening, is
			// ignored.
			Socket s = new Socket("localhost", port);
			s.close();
		} catch(Exception e) {
		}
	}
		
	private void closeConnection()
	{
		try {
			con.close();
			con = null;
		}
		catch (Exception e)
		{
		}
	}

	/*
	 * Sets the Status to newStatus and notify all listeners
	 */
	private synchronized void statusChange(int newStatus)
	{
		// Listeners run under this object's lock and before the field changes.
		for( DaemonStatusListener dsl : listeners ) {
			dsl.daemonStatusChanged(newStatus);
		}
		// Finally set new status
		status = newStatus;
	}
	
	/**
	 * A private class which periodically pings the 
	 * database to keep the connection alive
	 */
	private class DaemonTimerTask extends TimerTask 
	{
		Daemon daemon;

		public DaemonTimerTask(Daemon daemon)
		{
			super();

			this.daemon = daemon;
		}

		/**
		 * Runs on the Timer's own thread. getName here is the service thread's name, since
		 * TimerTask has none.
		 */
		public void run() {
			try {
				if(SQL.checkConnection(con) == false)
				{
					daemon.getLogger().error("DB connection lost - retrying");
					closeConnection();
					con = SQL.getDefaultConnection(getName());
				}
				else
				{
					daemon.getLogger().warn("*DB ping*");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
