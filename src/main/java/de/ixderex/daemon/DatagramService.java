package de.ixderex.daemon;

import de.ixderex.tools.DatabaseConnectionException;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.Parameter;
import de.ixderex.tools.SQL;
import de.ixderex.tools.pause;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Basis für Serverdaemons mit Datagram (UDP)
 */
public abstract class DatagramService extends Thread implements DatagramDaemon
{
	/** Indicates an error which requires the service to be reset */
	protected boolean error = false;
	/** Interface for external exception handling */
	protected ExceptionHandler exHandler = null;
	/**
	 * Raw list; statusChange casts every element to DaemonStatusListener, so only listeners may be
	 * added.
	 */
	protected ArrayList listeners = new ArrayList();
	/** Logger */
	protected Logger log;
	/** Server port */
	protected int port;
	/** Daemon Status */
	protected int status;
	protected DatagramSocket ds;
	protected DatagramPacket dp = null;
	protected DatagramHandler dh;
	/** Settings of XML */
	protected XmlSettings xmlSettings = null;
	/** Receive buffer */
	protected byte[] buf;
	
	/**
	 * 32 KiB per packet; DatagramSocket.receive drops any bytes of a larger datagram beyond this
	 * size.
	 */
	private static final int BUF_SIZE = 32 * 1024;
	
	protected Connection con;

	/**
	 * Konstruktor
	 */
	public DatagramService(String name)
	{
		super(name);
		
		// namespace
		log = Logger.getLogger(name);
	}
/**
 * No longer supported, always throws.
 */
	public void processConfig(Parameter params)
	{
		throw new IllegalStateException("DatagramService.java#processConfig(Parameter): no longer supported");
	}
	
	
	/**
	 * Gets default values from a config file.
	 */
	public abstract void processConfig();
	
	/**
	 * No longer supported, always throws.
	 * @return never returns
	 */
	public String getConfigFilename()
	{
		throw new IllegalStateException("DatagramService.java#getConfigFilename(): no longer supported");
	}
	
	/**
	 * Interface zum initialisieren des Service vor dem starten des Servers. Darin sollte alles gemacht werden, was
	 * für den Service notwendig ist.
	 */
	public abstract void  serviceInit() throws InformationException, NormalException, FatalException;

	/**
	 * Interface zum herunterfahren des Service. Hier koennen z.B. die Verbindungen zur DB geschlossen werden.
	 */
	public abstract void  serviceShutdown();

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

	public int getPort()
	{
		return port;
	}

	public int getStatus()
	{
		return status;
	}

	public XmlSettings getXmlSettings()
	{
		return xmlSettings;
	}

	public void registerExceptionHandler(ExceptionHandler eh)
	{
		exHandler = eh;
	}

	public void run()
	{
		serviceMain();
	}

	public void setPort(int portNr)
	{
		port = portNr;
	}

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
		if (status == Daemon.STATUS_PAUSED) {
			statusChange(Daemon.STATUS_RUNNING_IDLE);
		} else if (status == Daemon.STATUS_RUNNING || status == Daemon.STATUS_RUNNING_IDLE) {
			statusChange(Daemon.STATUS_PAUSED);
		}
	}

	/**
	 * Starts the Service
	 * 
	 * @param startDelay The delay in seconds before the Service starts
	 */
	public void serviceStart(int startDelay)
	{
		// Delay
		if (startDelay > 0) {
			// Seconds to milliseconds, e.g. 5 becomes 5000; the calling thread blocks for the
			// whole delay.
			pause.pause(startDelay * 1000);
		}
		
		// Change status
		if (status != Daemon.STATUS_STOPPING) {
			// A start request while stopping is ignored, so the stop runs to completion first.
			statusChange(Daemon.STATUS_INIT);
		}
	}
	
	public void serviceStop()
	{
		statusChange(Daemon.STATUS_STOPPING);
		// The one-byte datagram unblocks ds.receive on the service thread so the loop can see
		// STOPPING.
		autoConnect();
	}

	// reads the config
	private void readConfig()
	{
		try {
			processConfig();
		} catch (Exception e) {
			log.error("error processing config", e);
		}
	}

	/*
	 * Die eigentliche Service-Routine Behandelt die einzelnen Serverzustände und startet die Agenten.
	 */
	private void serviceMain()
	{
		while(true) {
			try {
				// stop the service after an error
				if (error) {
					// After an error the loop stops; the STOPPING branch then clears error and
					// returns to INIT, which gives an automatic restart.
					serviceStop();
				}
				switch (status)
				{
				// initialization, before service starts
				case Daemon.STATUS_INIT:
					readConfig();
					try {
						con = SQL.getDefaultConnection();
						// An InformationException is only reported; any other failure sets error
						// and leads to a restart.
						serviceInit();
						// reuse this info of the XMLHandling as DB entry
						if (xmlSettings != null)
							log.warn(xmlSettings.toString(getName()));
					} catch (InformationException ie) {
						if (exHandler != null) {
							exHandler.handleException(this, ie);
						}
					} catch (Exception e) {
						if (exHandler != null) {
							exHandler.handleException(this, e);
						}
						error = true;
					}
					// Open Serversocket
					try {
						// The socket is opened even after an init error; the next pass stops the
						// service and closes it again.
						ds = new DatagramSocket(port);
					} catch (IOException ie) {
						throw new FatalException("serverport already in use", ie);
					}
					if (!error) {
						log.error(getName() + " service started on port " + port);
						statusChange(Daemon.STATUS_RUNNING_IDLE);
					}
					break;
					
				// running idle, accept new request
				case Daemon.STATUS_RUNNING_IDLE:
					if (SQL.checkConnection(con) == false) 
						throw new DatabaseConnectionException("DB connection lost!");
					try {
						// A new buffer for every datagram, because the handler keeps the packet
						// that wraps the previous one.
						buf = new byte[BUF_SIZE];
						dp = new DatagramPacket(buf, BUF_SIZE);
						ds.receive(dp);
						// Holds the same lock as servicePause, so a pause requested while blocked
						// in receive is not overwritten by RUNNING.
						synchronized (this) {
							if (status == Daemon.STATUS_RUNNING_IDLE) {
								statusChange(Daemon.STATUS_RUNNING);
							}
						}
						buf = null;
					} catch (IOException ie) {
						// Don't care about IOExceptions while stopping
						if (status != Daemon.STATUS_STOPPING) {
							throw new NormalException(ie);
						}
					} catch (Exception e) {
						// Unhandled exception
						throw new NormalException(e);
					}
					break;
					
				case Daemon.STATUS_RUNNING:
					if (status != Daemon.STATUS_STOPPING) {
						dh = datagramHandlerFactory();
						// The handler takes over dp. The field is cleared so the next receive
						// wraps a new packet.
						dh.init(log, dp);
						dh.start();
						dp = null;
						statusChange(Daemon.STATUS_RUNNING_IDLE);
					}
					break;
					
				// paused
				case Daemon.STATUS_PAUSED:
					// Polls every 500 ms until another thread changes the status.
					while (status == Daemon.STATUS_PAUSED) {
						pause.pause(500);
					}
					break;
					
				// stopping, shuting down
				case Daemon.STATUS_STOPPING:
					// serviceShutdown runs first; the status is STOPPED before the socket is
					// closed.
					serviceShutdown();
					statusChange(Daemon.STATUS_STOPPED);
					try {
						ds.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.gc();
					// if stopped because of an error, restart immediately
					if (error) {
						// error is cleared before INIT so the next pass initialises instead of
						// stopping again.
						error = false;
						statusChange(Daemon.STATUS_INIT);
					}
					log.warn(getName() + " service stopped");
					break;
					
				// stopped
				case Daemon.STATUS_STOPPED:
					while (status == Daemon.STATUS_STOPPED) {
						pause.pause(500);
					}
					break;
					
				// Error state
				default:
					throw new NormalException("illegal service state " + status);
				}
			} catch (Exception e) {
				// notify about exception
				if (exHandler != null) {
					exHandler.handleException(this, e);
				}
				error = true;
			}
		}
	}

	/*
	 * sends one Datagram to the server so that the blocking ds.receive() returns
	 */
	private void autoConnect()
	{
		// The datagram arrives while status is STOPPING, so the loop never passes it to a handler.
		DatagramPacket dp = new DatagramPacket(new byte[1], 1);
		DatagramSocket s = null;
		
		try {
			s = new DatagramSocket();
			s.connect(InetAddress.getLocalHost(), port);
			s.send(dp);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (s != null) {
				s.close();
			}
		}
	}
	/*
	 * Sets the Status to newStatus; listeners are only notified when the service becomes idle
	 */
	private void statusChange(int newStatus)
	{
		// Only RUNNING_IDLE is reported, and before the field changes; every other transition is
		// silent.
		if (newStatus == Daemon.STATUS_RUNNING_IDLE) {
			Iterator it = listeners.iterator();
			
			while (it.hasNext()) {
				DaemonStatusListener dsl = (DaemonStatusListener) it.next();
				
				dsl.daemonStatusChanged(newStatus);
			}
		}
		status = newStatus;
	}

}
