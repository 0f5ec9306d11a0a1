/*
 * Runs a TCP server as a state machine on its own thread: serviceMain loops forever, switching on
 * status, and every transition goes through fireStatusChanged, which notifies listeners and then
 * stores the new status. INIT reads config, opens the database connection, calls daemonInit and
 * opens the server socket; RUNNING_IDLE blocks in accept; RUNNING hands the socket to a new
 * SocketHandler thread and returns to idle. Pause and stop calls from other threads change status
 * and use autoConnect to wake the blocked accept. Any exception sets error, which stops the daemon
 * and restarts it from INIT after 5 seconds.
 */
package de.ixderex.service.daemon;

import de.ixderex.net.MSSLServerSocket;
import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.daemon.event.DaemonStatusListener;
import de.ixderex.service.daemon.event.StatusEvent;
import de.ixderex.tools.CertificateException;
import de.ixderex.tools.DatabaseConnectionException;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public abstract class MSMSocketDaemon extends Thread implements Socketable
{
  /**
   * Timer period in milliseconds: 60 * 60 * 1000 = 3,600,000, one hour between database checks.
   */
  protected static final int DB_KEEP_ALIVE = 60 * 60 * 1000;
  protected ArrayList<DaemonStatusListener> statusListeners = new ArrayList<DaemonStatusListener>();
  protected String daemonName;
  protected String secPath = "";
  protected Configuration configuration;
  protected Logger log;
  protected int status;
  protected int port;
  protected String version = null;
  protected Connection con;
  protected ExceptionHandler exHandler;
  /**
   * Set by any failure; serviceMain reads it at the top of each pass to force a stop, and the
   * STOPPING case clears it and starts a delayed restart.
   */
  protected boolean error = false;
  protected boolean secAuth = false;
  protected boolean secCrypt = false;
  protected boolean useConnection = true;
  protected MSSLServerSocket ss;
  protected Timer timer = null;

  public MSMSocketDaemon(String daemonName)
  {
    super(daemonName);
    this.daemonName = daemonName;
    log = Logger.getLogger(daemonName);
    // Runs while statusListeners is still empty, so its only effect is setting status to INIT.
    fireStatusChanged(new StatusEvent(this, STATUS_INIT, daemonName));
  }

  /**
   * Pauses startDelay seconds (startDelay * 1000 is passed to pause) on the calling thread, then
   * re-enters INIT unless a stop is in progress; serviceMain waiting in STOPPED sees the change
   * and initializes again.
   */
  public void daemonStart(int startDelay)
  {
   
    if (startDelay > 0)
    {
      pause.pause(startDelay * 1000);
    }
    if (status == STATUS_STOPPING) {
     
    } 
    else
    {
      fireStatusChanged(new StatusEvent(this, STATUS_INIT, daemonName));
    }
  }

  /**
   * Toggles pause: PAUSED goes back to RUNNING_IDLE, while RUNNING or RUNNING_IDLE becomes PAUSED
   * and autoConnect makes a blocked accept return so the loop reaches its PAUSED case; any other
   * state is left unchanged.
   */
  public void daemonPause()
  {
    if (status == STATUS_PAUSED)
    {
      fireStatusChanged(new StatusEvent(this, STATUS_RUNNING_IDLE, daemonName));
    }
    else
    {
      if ((status == STATUS_RUNNING) || (status == STATUS_RUNNING_IDLE))
      {
        fireStatusChanged(new StatusEvent(this, STATUS_PAUSED, daemonName));
        autoConnect();
      }
    }
  }

  /**
   * Switches to STOPPING, wakes a blocked accept so serviceMain reaches the STOPPING case, and
   * cancels the keep-alive timer; a call while already stopping does nothing.
   */
  public void daemonStop()
  {
    
    if (status == STATUS_STOPPING) {
      
    } else {
      fireStatusChanged(new StatusEvent(this, STATUS_STOPPING, daemonName));
      autoConnect();
      if (timer != null)
      {
        timer.cancel();
        timer = null;
      }
    }
  }

  public void setConfiguration(Configuration configuration)
  {
    
    this.configuration = configuration;
  }

  public void run()
  {
    
    status = STATUS_INIT;
    serviceMain();
  }

  // Connects to the own port so a blocking accept() returns
  private synchronized void autoConnect()
  {
    
    try
    {
      Socket s = new Socket("localhost", port);
      s.close();
    }
    catch (Exception e)
    {
    
    }
  }

  public abstract void daemonInit() throws InformationException, NormalException, FatalException;

  public abstract void daemonShutdown();

  public abstract void processConfig();

  /**
   * Each pass handles one state; an exception from any case goes to exHandler if set and sets
   * error, so the next pass stops the daemon unless it is already stopping or stopped.
   */
  private void serviceMain()
  {
    Socket s = null;
    while (true)
    {
      try
      {
        if (error) if ((status == STATUS_STOPPING) || (status == STATUS_STOPPED)) {
          
        } else {
          daemonStop();
        }
        switch (status)
        {     
          case STATUS_INIT:
           

            processConfig();

            try
            {
              if (useConnection)
              {
               
                con = SQL.getDefaultConnection(getName());
              }
              daemonInit();
              if (configuration != null)
              {
                log.debug(configuration.getRootOption());
              }
               if (useConnection)
              {
                timer = new Timer();
                timer.schedule(new DaemonTimerTask(this), DB_KEEP_ALIVE, DB_KEEP_ALIVE);
              }
            }
            catch (InformationException ie)
            {
              // An InformationException is only reported and does not set error, so startup
              // continues towards RUNNING_IDLE.
              if (exHandler != null)
              {
                exHandler.handleException(this, ie);
              }
            }
            catch (Exception e)
            {
              if (exHandler != null)
              {
                exHandler.handleException(this, e);
              }
              error = true;
            }

            try
            {
              // The server socket is opened even after an init error; an empty secPath still
              // yields a File, only null gives none. A bind failure becomes a FatalException,
              // which the outer catch turns into error.
              ss = new MSSLServerSocket(secPath == null ? null : new File(secPath), secCrypt, secAuth, port);
            }
            catch (IOException ie)
            {
              throw new FatalException("serverport already in use", ie);
            }

           
            // Only without error does the state move to RUNNING_IDLE; otherwise status stays INIT
            // and the next pass stops the daemon.
            if (!error)
            {
              String v = StringFormat.getDefault(version, "");
              log.warn("Startup of daemon finished.");
              log.error(getName() + " service " + v + " started on port " + port);
              fireStatusChanged(new StatusEvent(this, STATUS_RUNNING_IDLE, daemonName));
            }

          break;

          case STATUS_RUNNING_IDLE:
          
            log.warn("Running IDLE");
            try
            {
              // Returns for a real client or for autoConnect's wake-up connection; when status is
              // STOPPING or PAUSED the socket does not lead to RUNNING.
              s = ss.accept();
              if ((status != STATUS_STOPPING) && (s != null)) {
                if (status == STATUS_PAUSED) {
                } else {
                  fireStatusChanged(new StatusEvent(this, STATUS_RUNNING, daemonName));
                }
              }
            }
            catch (CertificateException ce)
            {
              if (!secAuth && secCrypt) {
              }
              // Certificate failures are swallowed while stopping; otherwise they become an
              // InformationException, which the outer catch reports and turns into error,
              // restarting the daemon. I/O failures below follow the same rule.
              if (status != STATUS_STOPPING)
              {
                throw new InformationException(ce);
              }
              else {
              }
            }
            catch (IOException ie) {
              ie.printStackTrace();
              if (status != STATUS_STOPPING)
              {
                throw new NormalException(ie);
              }
              else {
              }
            }
          break;

          case STATUS_RUNNING:
         
            if (status == STATUS_STOPPING) {
            
            }
            else {
              if (s != null)
              {
              
                if (useConnection)
                {
                  // Before each handoff a dead connection is replaced once; if the new one also
                  // fails, error is set and the daemon restarts.
                  if (!SQL.checkConnection(con))
                  {
                    closeConnection();
                    con = SQL.getDefaultConnection(getName());
                    if (!SQL.checkConnection(con))
                    {
                      closeConnection();
                      error = true;
                      throw new DatabaseConnectionException("DB connection lost!");
                    }
                   
                  }
                }

                // Each connection gets its own handler thread; s is cleared so a later RUNNING
                // pass cannot start a second handler for the same socket.
                SocketHandler sh = socketHandlerFactory();
                sh.init(log, s);
                sh.start();
                s = null;
              }
              if (status != STATUS_STOPPING) {
                fireStatusChanged(new StatusEvent(this, STATUS_RUNNING_IDLE, daemonName));
              }
            }
          break;

          case STATUS_PAUSED:
           
            log.error(getName() + " daemon paused");
            // Polls with pause(500) until another thread changes status, such as daemonPause
            // returning it to RUNNING_IDLE.
            while (status == STATUS_PAUSED)
            {
              new pause(500);
            }
          break;

          case STATUS_STOPPING:
          
            // Order is subclass shutdown, then STOPPED, then closing the server socket; close
            // failures are only printed.
            daemonShutdown();
            fireStatusChanged(new StatusEvent(this, STATUS_STOPPED, daemonName));
            try
            {
              ss.close();
            }
            catch (Exception e) {
              e.printStackTrace();
            }
            System.gc();
      
            log.error(getName() + " daemon stopped");
            // Only an error-caused stop restarts: daemonStart(5) waits 5 seconds on this thread
            // and then sets INIT, while a stop requested through daemonStop stays in STOPPED.
            if (error)
            {
              error = false;
              daemonStart(5);
            }
          break;

          case STATUS_STOPPED:
            while (status == STATUS_STOPPED)
            {
              new pause(500);
            }
          break;

          default:
            throw new NormalException("illegal service state " + status);
        }

      }
      catch (Exception e)
      {
 
        if (exHandler != null)
        {
          exHandler.handleException(this, e);
        }
        error = true;
      }
    }
  }

  private void closeConnection()
  {
    
    try
    {
      con.close();
      con = null;
    }
    catch (Exception e) {
    }
  }

  public SocketHandler socketHandlerFactory()
  {
    
    throw new UnsupportedOperationException("Not supported yet.");
  }

  public void addStatusListener(DaemonStatusListener listener)
  {
    statusListeners.add(listener);
  }

  /**
   * Listeners run on the caller's thread and see the event before status is updated, so getStatus
   * inside a callback still returns the old value.
   */
  private void fireStatusChanged(StatusEvent evt)
  {
    for (DaemonStatusListener statusListener : statusListeners)
    {
      statusListener.daemonStatusChanged(evt);
    }
    status = evt.getStatus();
  }

  public String getDaemonName()
  {
    return daemonName;
  }

  public int getStatus()
  {
    return status;
  }

  public Logger getLogger()
  {
    return log;
  }

  //Used to keep the db connection alive.
  private class DaemonTimerTask extends TimerTask
  {
    MSMDaemon d;

    public DaemonTimerTask(MSMDaemon daemon)
    {
      this.d = daemon;
    }

    @Override
    public void run()
    {
      // Runs on the Timer's thread every DB_KEEP_ALIVE ms and replaces the shared con field;
      // exceptions are caught because one escaping run() would end the Timer thread and all later
      // checks.
      try
      {
        if (!SQL.checkConnection(con))
        {
          d.getLogger().error("DB connection lost - retrying");
          closeConnection();
          con = SQL.getDefaultConnection(getName());
        }
        else
        {
          d.getLogger().warn("*DB ping*");
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public void registerExceptionHandler(ExceptionHandler eh)
  {
    exHandler = eh;
  }
}
