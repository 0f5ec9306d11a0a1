/*
 * Socket service that accepts client connections, on port 514 unless configured otherwise, and
 * hands each one to a new EpiConnection. All connections share the archive AET list, the heuristic
 * flag and the usage counters. processConfig reads the AET, port and heuristic from the settings.
 * serviceInit loads the AET list from the database and appends the service's own AET as the last
 * entry, which EpiConnection uses as the fallback when a client's address is not configured.
 * getMonitorables exposes the counters for monitoring.
 */
package de.ixderex.dicom.epi;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.daemon.SocketService;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.AETList;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;

import java.util.List;

/**
 * Dcc-Service for Epi to communicate with imagedev.
 *
 */
public class EpiD extends SocketService implements Monitorable {

    // ******
    // Attributes
    // ******
    private String aet = "IXDEREX";
    private AETList archList;
    protected boolean heuristic = true;
    private CounterBeanMonitor beanMonitor;

    // ******
    // C'tor
    // ******
    public EpiD() {
        super("EPI");
        // port
        this.port = 514;
        // version
        this.version = "V4.4.0.5";
        this.beanMonitor = new CounterBeanMonitor("Usage Statistics",
                "EPIStatistics",
                "Number Of Successes",
                "Number Of Errors");
    }

    // ******
    // Methods
    // ******
    @Override
    public void serviceInit() {
        // get AETlist
        try {
            // The two-argument constructor is tried first, and if it throws, the list is built
            // with the single-argument constructor instead.
            this.archList = new AETList(this.con, true);
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            this.archList = new AETList(this.con);
        }

        // check if Ixderex can be sender
        if (this.aet.equals("IXDEREX") && this.archList.size() == 0) {
            this.log.error("ATTENTION: missing ImageDev Archive AET in config!");
        }

        // check if anybody can send
        if (this.archList.size() == 0) {
            this.log.error("ATTENTION: no archives defined in PACS-PCs!");
        }

        // add own aet to archives aets
        this.archList.addItem(new AET(this.aet));
    }

    @Override
    public void processConfig() {
        // get dcc settings
        DccSettings ds = (DccSettings) this.xmlSettings;

        // read aet to identify as
        this.aet = ds.getAetSettings("EPI").aet;
        // read port
        this.port = ds.getPortSettings("EPI").port;

        // heuristic
        if (ds.getHeuristicSettings("EPI") != null) {
            // The default of true is kept when no heuristic settings exist for EPI.
            this.heuristic = ds.getHeuristicSettings("EPI").heuristic;
        }

    }

    public void serviceShutdown() {
        this.archList = null;
    }

    @Override
    public SocketHandler socketHandlerFactory() {
        // One new handler per connection, and every handler shares the same archList and
        // beanMonitor instances.
        return new EpiConnection(this.con, this.getName(),
                                 this.archList, this.exHandler, this,
                                 this.heuristic, this.beanMonitor);
    }

    public List<MonitorableBean> getMonitorables() {
        return beanMonitor.getMonitorables();
    }

    public String getDaemonName() {
        return getName();
    }
}
