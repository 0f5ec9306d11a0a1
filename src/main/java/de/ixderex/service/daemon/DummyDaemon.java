/*
 * Adapts a Monitorable into an MSMDaemon thread that does no work of its own. Status, monitorable
 * beans, name and logger all come from the wrapped object, and run() republishes its status to the
 * registered listeners on a fixed period. The lifecycle calls daemonStart, daemonPause,
 * daemonStop, configChanged and setConfiguration do nothing, so listeners see only what the
 * wrapped object reports.
 */
package de.ixderex.service.daemon;

import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.daemon.event.DaemonStatusListener;
import de.ixderex.service.daemon.event.StatusEvent;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.pause;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DummyDaemon extends Thread implements MSMDaemon
{
    private String name;
    private Logger log;
    
    private Monitorable monitorableDaemon;
    private ExceptionHandler exHandler = null;
    private ArrayList<DaemonStatusListener> statusListener = new ArrayList<>();

    
    /**
     * Name and logger are copied once here, so later changes in the wrapped object are not seen by
     * getDaemonName or getLogger; getStatus and getMonitorables ask the wrapped object on each
     * call.
     */
    public DummyDaemon(Monitorable monitorableDaemon)
    {
        this.monitorableDaemon = monitorableDaemon;
        this.log = monitorableDaemon.getLogger();
        this.name = monitorableDaemon.getDaemonName();
        setName("Dummy Daemon " + monitorableDaemon.getDaemonName());
    }

    @Override
    public void run()
    {
        // Never ends: each pass sends a StatusEvent with the wrapped object's current status even
        // when it has not changed, so listeners must accept repeated events.
        while (true)
        {
            fireStatusChanged(new StatusEvent(this, monitorableDaemon.getStatus(), monitorableDaemon.getDaemonName()));

            //Refresh every 30 seconds
            pause.pause(30 * 1000);
        }
    }

    @Override
    public void addStatusListener(DaemonStatusListener listener)
    {
        statusListener.add(listener);
    }

    public void fireStatusChanged(StatusEvent evt)
    {
        for (DaemonStatusListener listener : statusListener)
        {
            listener.daemonStatusChanged(evt);
        }
    }

    @Override
    public void registerExceptionHandler(ExceptionHandler eh)
    {
        exHandler = eh;
    }

    @Override
    public void configChanged()
    {
    }

    @Override
    public int getStatus()
    {
        return monitorableDaemon.getStatus();
    }

    @Override
    public Logger getLogger()
    {
        return log;
    }
    
    @Override
    public void daemonStart(int startDelay)
    {
    }

    @Override
    public void daemonPause()
    {
    }

    @Override
    public void daemonStop()
    {
    }        

    @Override
    public String getDaemonName()
    {
        return name;
    }

    @Override
    public List<MonitorableBean> getMonitorables()
    {
        return monitorableDaemon.getMonitorables();
    }

    @Override
    public void setConfiguration(Configuration configuration)
    {
    }}
