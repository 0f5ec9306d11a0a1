/*
 * Base for a daemon thread that runs an embedded Jetty server and drives it through a status state
 * machine: run loops endlessly, switching on status to initialize, poll, pause, stop or wait while
 * stopped. Subclasses supply processConfig, which registers context handlers in contexts, plus the
 * serviceInit and serviceShutdown hooks. Other threads steer the loop by changing status through
 * servicePause, serviceStart and serviceStop, and statusChange reports every change to the
 * registered listeners. When useConnection is set, a database connection is opened at init,
 * checked on each running cycle and pinged hourly by a timer. A failure sets error, which stops
 * the service and restarts it after five seconds.
 */
package de.ixderex.dicom.http;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.DaemonStatusListener;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.SocketDaemon;
import de.ixderex.daemon.XmlSettings;
import de.ixderex.tools.DatabaseConnectionException;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.ContextHandler;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.nio.SelectChannelConnector;

public abstract class HttpSocketService extends Thread implements SocketDaemon {

	/**
	 * Keep-alive interval in milliseconds: 3,600,000 ms is one hour, used as both the first delay
	 * and the period of the timer.
	 */
	protected static final int DB_KEEP_ALIVE = 3600000;
	protected Connection con;
 	
	protected ContextHandlerCollection contexts = new ContextHandlerCollection(); 

	/**
	 * Set by a failing step of the loop; while it is true the next pass requests a stop, and the
	 * stopping branch clears it and schedules a restart.
	 */
	protected boolean error = false;
	protected ExceptionHandler exHandler;
	protected ArrayList<DaemonStatusListener> listeners = new ArrayList<DaemonStatusListener>();
	protected Logger log;
	protected int port;
	/**
	 * Current loop state; it is written only through statusChange, and the loop acts on it on its
	 * next pass.
	 */
	protected int status;
	/**
	 * Exists only while a database connection is used; serviceStop cancels it and resets it to
	 * null.
	 */
	protected Timer timer = null;
	protected boolean useConnection = true;
	protected String version = null;
	
	protected XmlSettings xmlSettings = null;

	public HttpSocketService(String name) {
		super(name);
		log = Logger.getLogger(name);
		// The loop begins in STATUS_INIT, so its first pass reads the config, runs serviceInit and
		// starts the server.
		statusChange(STATUS_INIT);

	}

	
	public void addContextHandler(ContextHandler handler) {
		contexts.addHandler(handler);
	}

	/**
	 * check/fill xmlSettings
	 */
	public abstract void processConfig();

	/**
	 * will be called on initialization: used for loading expensive resources, e.g. DB connection, file read...
	 */
	public abstract void serviceInit() throws InformationException, NormalException, FatalException;

	/**
	 * will be called on each service stop
	 */
	public abstract void serviceShutdown();

	/**
	 * call this method to add a status listener
	 */
	public void addStatusListener(DaemonStatusListener dsl) {
		if (dsl != null) {
			listeners.add(dsl);
		}
	}

	/**
	 * returns logger of that daemon
	 */
	public Logger getLogger() {
		return log;
	}

	public int getPort() {
		return port;
	}

	/**
	 * returns the current status of the daemon
	 */
	public int getStatus() {
		return status;
	}

	public boolean getUseConnection() {
		return useConnection;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * returns xmlSettings set by configManager
	 */
	public XmlSettings getXmlSettings() {
		return xmlSettings;
	}

	/**
	 * call this method to register an exception handler (the object with daemon reference and exception),
	 * which gets called on exceptions
	 */
	public void registerExceptionHandler(ExceptionHandler eh) {
		this.exHandler = eh;
	}

	/**
	 * service (mostly loop) function should be implemented here
	 */
	public void run() {
		// serviceMain has no exit condition, so this thread keeps looping for the life of the
		// process.
		serviceMain();
	}

	public void setPort(int portNr) {
		this.port = portNr;
	}

	public void setUseConnection(boolean use) {
		this.useConnection = use;
	}

	public void setXmlSettings(XmlSettings xmlSettings) {
		this.xmlSettings = xmlSettings;
	}

	/**
	 * Acts as a toggle: a paused service resumes as idle, and a running or idle one pauses; in any
	 * other state the call does nothing.
	 */
	public synchronized void servicePause() {
		if (status == STATUS_PAUSED) {
			statusChange(STATUS_RUNNING_IDLE);
		}
		else if (status == STATUS_RUNNING || status == STATUS_RUNNING_IDLE) {
			statusChange(STATUS_PAUSED);
		}
	}

	/**
	 * puts the service back into its init state after an optional delay (in seconds)
	 */
	public void serviceStart(int startDelay) {
		// The delay is in seconds, so 5 becomes a 5000 ms pause that blocks the calling thread,
		// which is the service loop itself when the stop branch restarts after an error.
		if (startDelay > 0) {
			pause.pause(startDelay * 1000);
		}
		// A stop requested during the delay takes precedence over the restart.
		if (status != STATUS_STOPPING) {
			statusChange(STATUS_INIT);
		}
	}

	public synchronized void serviceStop() {
		// Only the state is changed here; the loop's STOPPING branch runs serviceShutdown and
		// stops the server.
		if (status != STATUS_STOPPING) {
			statusChange(STATUS_STOPPING);
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	private void readConfig() {
		try {
			// Exceptions are only logged, so init continues with whatever processConfig applied
			// before it failed.
			processConfig();
		} catch (Exception e) {
			log.error("error processing config", e);
		}
	}

	private void serviceMain() {

		Server server = null;
		Connector connector = null;
		
		while (true) {
			try {
				if (error && (status != STATUS_STOPPING || status != STATUS_STOPPED)) {
					serviceStop();
				}
				switch (status) {

				case STATUS_INIT: // initializing

					readConfig();

					try {
						if (useConnection)
							con = SQL.getDefaultConnection(getName());
						serviceInit();
						if (xmlSettings != null)
							try {
								log.warn(xmlSettings.toString(getName()));
							} catch (IllegalArgumentException iae) {
								log.warn("no xml settings for " + getName());
							}
						if (useConnection) {
							timer = new Timer();
							timer.schedule(new DaemonTimerTask(this), DB_KEEP_ALIVE, DB_KEEP_ALIVE);
						}
					}
					catch (InformationException ie) {
						// An InformationException is reported without marking an error, while any
						// other failure sets error, so the next pass stops the service.
						if (exHandler != null)
							exHandler.handleException(this, ie);
					}
					catch (Exception e) {
						if (exHandler != null)
							exHandler.handleException(this, e);
						error = true;
					}
					
					try {
						// A new server is built on each init and serves the handlers collected so
						// far in contexts; a bind failure arrives as IOException and becomes a
						// FatalException, which the outer catch turns into an error.
						server = new Server();
						connector = new SelectChannelConnector();
						connector.setPort(port);
						server.setSendServerVersion(false);
						server.setConnectors(new Connector[] { connector });
						
						server.setHandlers(contexts.getHandlers());
						
						server.start();
					} catch (IOException ie) {
						throw new FatalException("serverport already in use", ie);
					}

					// Only a clean init moves on to idle; with error set the status stays INIT,
					// and the next pass requests a stop.
					if (!error) {
						String v = StringFormat.getDefault(version, "");
						log.error(getName() + " service " + v + " started on port " + port);
						statusChange(STATUS_RUNNING_IDLE);
					}
					break;

				case STATUS_RUNNING_IDLE: // running
					// Idle waits one second and then moves to RUNNING, unless a pause or stop was
					// requested meanwhile, so the connection check runs about once a second.
					new pause(1000);
					if (status != STATUS_STOPPING) {
						if (server.isRunning() && status != STATUS_PAUSED) {
							statusChange(STATUS_RUNNING);
						}
					}
					break;

				case STATUS_RUNNING: // connection check
					if (status != STATUS_STOPPING) {
						if (useConnection) {
							// A dead connection gets one reconnect attempt; if that also fails,
							// the thrown exception reaches the outer catch, which passes it to the
							// exception handler.
							if (!SQL.checkConnection(con)) {
								closeConnection();
								con = SQL.getDefaultConnection(getName());
								if (!SQL.checkConnection(con)) {
									closeConnection();
									error = true;
									throw new DatabaseConnectionException("DB connection lost!");
								}
							}
						}
						if (status != STATUS_STOPPING) {
							statusChange(STATUS_RUNNING_IDLE);
						}
					}
					break;

				case STATUS_PAUSED: // paused
					log.error(getName() + " service paused");
					// Waits in 500 ms steps until servicePause or serviceStop changes the status.
					while (status == STATUS_PAUSED) {
						new pause(500);
					}

					break;

				case STATUS_STOPPING: // stopping
					serviceShutdown();
					// The status becomes STOPPED before the server is stopped; after an error,
					// serviceStart waits five seconds and sets INIT, so the next pass initializes
					// again.
					statusChange(STATUS_STOPPED);
					try {
						server.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.gc();
					log.error(getName() + " service stopped");
					if (error) {
						error = false;
						serviceStart(5);
					}
					break;

				case STATUS_STOPPED: // stopped
					while (status == STATUS_STOPPED) {
						new pause(500);
					}
					break;

				default:
					throw new NormalException("illegal service state " + status);
				}
			} catch (Exception e) {

				// Exceptions raised while stopping are dropped; any others go to the handler, and
				// every exception except InformationException sets error, so the next pass stops
				// and restarts the service.
				if (status != STATUS_STOPPING && status != STATUS_STOPPED) {
					if (exHandler != null)
						exHandler.handleException(this, e);
					if (!(e instanceof InformationException))
						error = true;
				}
			}

		}
	}

	/**
	 * Close failures are swallowed, so callers can reconnect right after this call.
	 */
	private void closeConnection() {
		try {
			con.close();
			con = null;
		} catch (Exception e) {
		}
	}

	/**
	 * internally used method for changing status and notify all listeners
	 * @param newStatus
	 */
	private synchronized void statusChange(int newStatus) {
		// Listeners are notified before the field is updated, so during the callback getStatus
		// still returns the old status.
		for (DaemonStatusListener dsl: listeners) {
			dsl.daemonStatusChanged(newStatus);
		}
		status = newStatus;
	}


	/**
	 * Runs on the timer's own thread: it pings the shared connection and replaces it if it is
	 * dead, without touching status or error.
	 */
	private class DaemonTimerTask extends TimerTask {

		Daemon d;
		
		
		public DaemonTimerTask(Daemon daemon) {
			d = daemon;
		}


		public void run() {
			try {

				if (!SQL.checkConnection(con)) {
					d.getLogger().error("DB connection lost - retrying");
					closeConnection();
					con = SQL.getDefaultConnection(getName());
				}
				else {
					d.getLogger().warn("*DB ping*");
				}
			}
			catch (Exception e) {	
				e.printStackTrace();
			}

		}
	}

}
