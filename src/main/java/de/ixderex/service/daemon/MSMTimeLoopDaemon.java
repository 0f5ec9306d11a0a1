/*
 * Runs a daemon that repeats loop() on a fixed interval as a state machine on its own thread.
 * serviceMain switches on status: INIT opens the database connection and calls the subclass hooks,
 * RUNNING checks the connection and calls loop(), and RUNNING_IDLE sleeps loopInterval seconds
 * before the next run. status changes only through fireStatusChanged, which notifies listeners and
 * then stores the new value. Any exception sets error, which stops the daemon and restarts it from
 * INIT after 5 seconds.
 */
package de.ixderex.service.daemon;

import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.daemon.event.DaemonStatusListener;
import de.ixderex.service.daemon.event.StatusEvent;
import de.ixderex.tools.DatabaseConnectionException;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.sql.Connection;

import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

public abstract class MSMTimeLoopDaemon extends Thread implements Loopable
{
  protected EventListenerList statusListeners = new EventListenerList();
  protected Configuration configuration;
  protected boolean error = false;
  protected boolean useConnection = true;
  protected String version = null;
  protected Connection con;
  protected Logger log;
  protected String daemonName;
  protected int status;
  /**
   * Seconds slept between loop() runs; the default 30 gives a 30,000 ms sleep in RUNNING_IDLE.
   */
  protected int loopInterval = 30;
  protected ExceptionHandler exHandler;
  protected boolean isActive = false;

  public MSMTimeLoopDaemon(String daemonName)
  {
    super(daemonName);
    this.daemonName = daemonName;
    log = Logger.getLogger(daemonName);
    status = STATUS_INIT;
  }

  public abstract void daemonInit() throws InformationException, NormalException, FatalException;

  public abstract void daemonShutdown();

  public abstract void processConfig();

  public void setConfiguration(Configuration configuration)
  {
    
    this.configuration = configuration;
  }

  public Configuration getConfiguration()
  {
    return configuration;
  }

  private void serviceMain()
  {
    while (true)
    {
      try
      {
        if (error)
        {
          if ((status == STATUS_STOPPING) || (status == STATUS_STOPPED))
          {
          }
          else
          {
            daemonStop();
          }
        }
        switch (status)
        {
          case STATUS_INIT:
            
            log.info("initializing service");
            // configuration is dereferenced without a null check, so setConfiguration must come
            // before start(); otherwise the exception sets error and the daemon keeps restarting.
            log.debug(configuration.getRootOption());

            if (useConnection)
            {
              // A failed connection sets error, but daemonInit and processConfig still run; the
              // error check below then sends the daemon to STOPPING.
              try
              {
                con = SQL.getDefaultConnection(getName());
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

            try
            {
              daemonInit();
              processConfig();
              String v = StringFormat.getDefault(version, "");
              log.error(getName() + " Daemon " + v + " started");
            }
            catch (InformationException ie)
            {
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

            if (error)
            {
              fireStatusChanged(new StatusEvent(this, STATUS_STOPPING, daemonName));
            }
            else
            {
              fireStatusChanged(new StatusEvent(this, STATUS_RUNNING, daemonName));
            }

          break;

          case STATUS_RUNNING_IDLE:
            log.info("empty queue");
            // Thread.sleep, so the interrupt from daemonStop cuts it short; the
            // InterruptedException is caught at the bottom and the next pass sees STOPPING.
            sleep(loopInterval * 1000);
            fireStatusChanged(new StatusEvent(this, STATUS_RUNNING, daemonName));

          break;

          case STATUS_RUNNING:
            
            if (useConnection)
            {
              // A lost connection is not reopened here; the exception sets error, so the stop and
              // restart open a new one in INIT.
              if (!SQL.checkConnection(con))
              {
                throw new DatabaseConnectionException("DB connection lost!");
              }
            }

            loop();
            // Locking on this makes the check and the move to idle atomic with the synchronized
            // daemonStop, so a stop requested during loop() is not overwritten by RUNNING_IDLE.
            synchronized (this)
            {
              if (status == STATUS_RUNNING)
              {
                fireStatusChanged(new StatusEvent(this, STATUS_RUNNING_IDLE, daemonName));
              }
            }
          break;

          case STATUS_PAUSED:
           
          break;

          case STATUS_STOPPING:
            
            daemonShutdown();
            fireStatusChanged(new StatusEvent(this, STATUS_STOPPED, daemonName));
            log.warn(daemonName + " stopped");
            // Only an error-caused stop restarts, after a 5 second delay on this thread; a
            // requested stop stays in STOPPED.
            if (error)
            {
              error = false;
              daemonStart(5);
            }
          break;

          case STATUS_STOPPED:
            while (status == STATUS_STOPPED)
            {
              sleep(500);
            }

          break;

          default:
            throw new NormalException("illegal service state " + status);
        }

      }
      catch (InterruptedException interruption)
      {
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

  public void run()
  {
    status = STATUS_INIT;
    serviceMain();
  }

  /**
   * startDelay is in seconds; the thread keeps this object's lock while pausing, so daemonStop
   * calls from other threads wait until the delay ends.
   */
  public synchronized void daemonStart(int startDelay)
  {
    
    if (startDelay > 0)
    {
      pause.pause(startDelay * 1000);
    }
    if (status == STATUS_STOPPING) {
    } else {
      fireStatusChanged(new StatusEvent(this, STATUS_INIT, daemonName));
    }
  }

  /**
   * The old status is saved because fireStatusChanged overwrites it; only an idle thread is
   * interrupted, and a running loop() is left to finish, after which the check in RUNNING keeps
   * STOPPING.
   */
  public synchronized void daemonStop()
  {
    int myStatus = status;
    fireStatusChanged(new StatusEvent(this, STATUS_STOPPING, daemonName));
    // Wake the thread up if it sleeps in the idle state
    if (myStatus == STATUS_RUNNING_IDLE)
    {
      try
      {
        interrupt();
      }
      catch (Exception e) {
      }
    }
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

  public void addStatusListener(DaemonStatusListener listener)
  {
    statusListeners.add(DaemonStatusListener.class, listener);
  }

  public void removeStatusListener(DaemonStatusListener listener)
  {
    statusListeners.remove(DaemonStatusListener.class, listener);
  }

  protected void fireStatusChanged(StatusEvent evt)
  {
    // EventListenerList keeps pairs of class and listener in one array, hence the step of 2 and
    // the type check on the even slot; listeners are called in the order they were added.
    Object[] listeners = statusListeners.getListenerList();
    for (int i = 0; i < listeners.length; i += 2)
    {
      if (listeners[i] == DaemonStatusListener.class)
      {
        ((DaemonStatusListener) listeners[i + 1]).daemonStatusChanged(evt);
      }
    }
    status = evt.getStatus();
  }

  public void registerExceptionHandler(ExceptionHandler eh)
  {
    exHandler = eh;
  }

  public boolean isUseConnection()
  {
    return useConnection;
  }

  public void setUseConnection(boolean useConnection)
  {
    this.useConnection = useConnection;
  }
}
