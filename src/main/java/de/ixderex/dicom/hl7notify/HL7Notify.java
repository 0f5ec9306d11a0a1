/*
 * Runs a socket service that accepts HL7 connections, by default on port 2333, and hands each one
 * to a new HL7NotifyConnection. processConfig reads the AE title and port, plus optional isFuji
 * and HL7 settings, under the "HL7Notify" key. socketHandlerFactory copies these values into each
 * handler when it is created, so a handler made before processConfig runs keeps the defaults. All
 * handlers share one CounterBeanMonitor to count handled messages and errors, and getMonitorables
 * exposes its beans.
 */
package de.ixderex.dicom.hl7notify;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.daemon.SocketService;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;

import java.util.List;

public class HL7Notify extends SocketService implements Monitorable {

    public static final String DEFAULT_AET = "HL7NOTIFY";

    /**
     * AE title used when announcing data; while it equals DEFAULT_AET, handlers use the title read
     * from each message instead.
     */
    protected String aet;
    protected boolean isFuji;
    protected String charSet = "ISO-8859-1";
    protected boolean socketReuse = false;
    protected boolean testMode = false;

    protected CounterBeanMonitor beanMonitor;

    public HL7Notify() {
        super("HL7Notify");
        port = 2333;
        aet = DEFAULT_AET;
        version = "V4.4.0.5";

        // initialize the monitoring bean
        beanMonitor = new CounterBeanMonitor("Usage Statistics", "HL7NotifyStatistics",
                "Number Of Notifications", "Number Of Errors");
    }

    @Override
    public void serviceInit() {
    }

    @Override
    public void serviceShutdown() {
    }

    @Override
    public SocketHandler socketHandlerFactory() {
        return new HL7NotifyConnection(con, "HL7Notify", exHandler, this, aet, isFuji, charSet, socketReuse,
                testMode, beanMonitor);
    }

    @Override
    public void processConfig() {
        DccSettings ds = (DccSettings) xmlSettings;
        aet = ds.getAetSettings("HL7Notify").aet;
        port = ds.getPortSettings("HL7Notify").port;
        // Each of these setting groups is optional; when one is absent, the field defaults above
        // stay in effect.
        if (ds.getFujiSettings("HL7Notify") != null) {
            isFuji = ds.getFujiSettings("HL7Notify").isFuji;
        }
        if (ds.getHl7Settings("HL7Notify") != null) {
            charSet = ds.getHl7Settings("HL7Notify").charset;
            socketReuse = ds.getHl7Settings("HL7Notify").socketreuse;
            testMode = ds.getHl7Settings("HL7Notify").testmode;
        }
    }

    @Override
    public String getDaemonName() {
        return this.getName();
    }

    // interface Monitorable

    @Override
    public List<MonitorableBean> getMonitorables() {
        return beanMonitor.getMonitorables();
    }


}
