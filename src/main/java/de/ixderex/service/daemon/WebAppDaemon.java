/*
 * A time-loop daemon without a database whose hooks all do nothing; it cycles between RUNNING and
 * a long idle sleep and exposes the monitorable beans it was given.
 */
package de.ixderex.service.daemon;

import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;

import java.util.List;

public class WebAppDaemon extends MSMTimeLoopDaemon
{
    private List<MonitorableBean> monitorableBeans;
    
    public WebAppDaemon(String webAppName, List<MonitorableBean> monitorableBeans)
    {
        super(webAppName);
        // Turned off before start, so INIT skips opening a connection and RUNNING skips its check.
        this.setUseConnection(false);
        this.monitorableBeans = monitorableBeans;
        
        //Set loop interval to 30 mins (the interval is given in seconds)
        loopInterval = 60 * 30; 
    }

    @Override
    public void daemonInit() throws InformationException, NormalException, FatalException
    {
    }

    @Override
    public void daemonShutdown()
    {
    }

    @Override
    public void processConfig()
    {
    }

    @Override
    public void loop() throws NormalException, FatalException
    {
    }

    @Override
    public void configChanged()
    {
    }

    @Override
    public void daemonPause()
    {
    }

    @Override
    public List<MonitorableBean> getMonitorables()
    {
        // Returns the same list object passed to the constructor, not a copy.
        return monitorableBeans;
    }    
}
