/*
 * Common contract of the service daemons: status listeners, an exception handler, start, pause and
 * stop control, configuration, and the monitorable beans a daemon exposes. Status is one of six
 * int codes from INIT 0 to STOPPED 5, and start() is the Thread method that launches the daemon's
 * service loop.
 */
package de.ixderex.service.daemon;

import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.daemon.event.DaemonStatusListener;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;

import java.util.List;

import org.apache.log4j.Logger;

public interface MSMDaemon
{
  /**
   * These codes have the same values as those in Monitorable, so either set can be compared with
   * getStatus().
   */
  public final static int STATUS_INIT = 0;      //Initializing the daemon
  public final static int STATUS_RUNNING_IDLE = 1;    //Running but idle
  public final static int STATUS_RUNNING = 2;      //Running and doing smth interesting
  public final static int STATUS_PAUSED = 3;      //Paused
  public final static int STATUS_STOPPING = 4;    //In shutdown process
  public final static int STATUS_STOPPED = 5;      //Stopped
  public void addStatusListener(DaemonStatusListener listener);
  public void registerExceptionHandler(ExceptionHandler eh);
  public void start(); //start daemon as a hold task
  public void configChanged();
  public int getStatus();
  public Logger getLogger();
  public void daemonStart(int startDelay);
  public void daemonPause();
  public void daemonStop();
  public String getDaemonName();
  public List<MonitorableBean> getMonitorables();
  
   void setConfiguration(Configuration configuration);
}
