/*
 * Socket service whose factory creates one SocketNotifyConnection per accepted connection. All
 * connections share the database connection, the configured AET, the heuristic and update flags,
 * and one CounterBeanMonitor that is exposed through getMonitorables. processConfig overrides the
 * defaults set in the field initialisers and the constructor.
 */
package de.ixderex.dicom.socketnotify;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.daemon.SocketService;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;

import java.util.List;

/**
 * class starts Threads,
 * for incoming Notifykation from Open Socket
 *
 */
public class SocketNotifyService extends SocketService implements Monitorable {

    /**
     * SocketNotifyConnection compares the AET against this value to log that no archive AET is
     * configured.
     */
    public static final String DEFAULT_AET = "SOCKNOT";
    protected String aet = DEFAULT_AET;
    protected boolean update = true;
    protected boolean heuristic = true;
    /**
     * Used only to number connection names.
     */
    protected int connectionCounter = 0;
    private CounterBeanMonitor beanMonitor;

    public SocketNotifyService() {
        super("SocketNotify");
        // Default port; processConfig always replaces it with the configured value.
        port = 4155;
        version = "V4.4.0.5";
        beanMonitor = new CounterBeanMonitor("Usage Statistics", "SocketNotifyStatistics", "Number of Successes", "Number of Errors");
    }

    @Override
    public void serviceInit() {
    }

    @Override
    public void serviceShutdown() {
    }

    @Override
    public SocketHandler socketHandlerFactory() {
        // Incremented before use, so the first connection is named "SockNot-1".
        connectionCounter++;
        return new SocketNotifyConnection(con, "SockNot-" + connectionCounter, aet, heuristic, update, exHandler, this,beanMonitor);
    }

    @Override
    public void processConfig() {
        DccSettings ds = (DccSettings)xmlSettings;
        // The AET is replaced only when the configured value is non-null; heuristic and update are
        // replaced only when their settings objects exist.
        if (ds.getAetSettings("SocketNotify").aet != null) {
            aet = ds.getAetSettings("SocketNotify").aet;
        }
        if (ds.getHeuristicSettings("SocketNotify") != null) {
            heuristic = ds.getHeuristicSettings("SocketNotify").heuristic;
        }
        if (ds.getUpdateStudiesSettings("SocketNotify") != null) {
            update = ds.getUpdateStudiesSettings("SocketNotify").update;
        }
        port = ds.getPortSettings("SocketNotify").port;
    }

    @Override
    public String getDaemonName(){
        return getName();
    }

    @Override
    public List<MonitorableBean> getMonitorables(){
        return beanMonitor.getMonitorables();
    }
}
