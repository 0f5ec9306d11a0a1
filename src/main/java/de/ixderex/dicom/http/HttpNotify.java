/*
 * Runs an HTTP service that accepts notifications under the /notify context, passes them to a
 * NotificationHandler, and exposes request and error counters for monitoring. The constructor sets
 * defaults. processConfig is called by the base class on each init. It replaces the AE title,
 * heuristic flag and port from the HTTPNotify settings, then builds the handler and registers its
 * context with the base class's context collection.
 */
package de.ixderex.dicom.http;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;

import java.util.List;

import org.mortbay.jetty.handler.ContextHandler;

public class HttpNotify  extends HttpSocketService implements Monitorable {

	String aet;
	boolean heuristic;

	CounterBeanMonitor beanMonitor;

	public HttpNotify() {
		super("HTTPNotify");
		port = 4166;
		version = "V4.4.0.5";
		// The counter monitor is created once here and passed to every handler that processConfig
		// builds, so the counts carry over across re-initialization.
		beanMonitor = new CounterBeanMonitor("Usage Statistics", "HttpStatistics", "Number Of Requests", "Number Of Errors");
		
	}
	
	@Override
	public void processConfig() {
		DccSettings ds = (DccSettings) xmlSettings;
		
		if (ds.getAetSettings("HTTPNotify").aet != null) {
			aet = ds.getAetSettings("HTTPNotify").aet;
		}
                if (ds.getHeuristicSettings("HTTPNotify") != null)
                        heuristic = ds.getHeuristicSettings("HTTPNotify").heuristic;
		port = ds.getPortSettings("HTTPNotify").port;

		// The handler receives the values as they stand at this point, so settings that are
		// missing leave the constructor defaults or earlier values in place.
		NotificationHandler notify = new NotificationHandler(log, aet, heuristic, beanMonitor);

		ContextHandler contextNotify = new ContextHandler();
		contextNotify.setContextPath("/notify");
		contextNotify.setAllowNullPathInfo(true);
		contextNotify.setHandler(notify);
		addContextHandler(contextNotify);
		

	}

	public void serviceInit() throws InformationException, NormalException, FatalException {

	}

	public void serviceShutdown() {

	}

	/**
	 * No socket handler is supplied; requests are served only by the Jetty handlers registered in
	 * processConfig.
	 */
	public SocketHandler socketHandlerFactory() {
		return null;
	}

	public String getDaemonName() {
		return getName();
	}

	public List<MonitorableBean> getMonitorables() {
		return beanMonitor.getMonitorables();
	}

}
