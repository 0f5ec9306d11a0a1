/*
 * Runs a DICOM storage listener as a socket service that also exposes monitoring data. The
 * constructor sets defaults: port 4141, an AE title made of the local host name plus the service
 * name, and one PSIBeanMonitor shared by all connections. processConfig overrides these from the
 * service's settings, all looked up under the service name. serviceInit builds the
 * ApplicationEntity used by each connection handler. serviceShutdown drops it again.
 */
package de.ixderex.dicom.psi;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.daemon.SocketService;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.model.NetworkDefaultValues;
import de.ixderex.dicom.DccSettings;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;

import java.util.List;

public class StorageSCP extends SocketService implements Monitorable {

	public static final String DEFAULT_AET = "PSI";

	private String aet = null;

	private String defAET = null;
	private ApplicationEntity scpAET;
	private PSIBeanMonitor beanMonitor;

	public StorageSCP() {
		super(StorageSCP.DEFAULT_AET);

		this.port = 4141;
		this.aet = NetworkDefaultValues.getUnqualifiedLocalHostName()
				+ StorageSCP.DEFAULT_AET;
		this.defAET = StorageSCP.DEFAULT_AET;
		this.version = "V4.4.0.5";

		this.beanMonitor = new PSIBeanMonitor();
	}

	@Override
	public void processConfig() {
		// read aet from settings
		DccSettings ds = (DccSettings) this.xmlSettings;
		this.aet = ds.getAetSettings(StorageSCP.DEFAULT_AET).aet;
		this.port = ds.getPortSettings(StorageSCP.DEFAULT_AET).port;
		// Security values are taken only when a security section exists; otherwise the inherited
		// fields keep their values.
		if (ds.getSecuritySettings(StorageSCP.DEFAULT_AET) != null) {
			this.secAuth = ds.getSecuritySettings(StorageSCP.DEFAULT_AET).authentication;
			this.secCrypt = ds.getSecuritySettings(StorageSCP.DEFAULT_AET).encryption;
			this.secPath = ds.getSecuritySettings(StorageSCP.DEFAULT_AET).keystore;
		}

		// read DefaultAET from settings
		if (ds.getDefaultAETSettings("PSI").active) {
			this.defAET = ds.getDefaultAETSettings(StorageSCP.DEFAULT_AET).aet;
		}
	}

	@Override
	public void serviceInit() throws InformationException, NormalException,
			FatalException {
		// create AET
		this.scpAET = new ApplicationEntity(this.aet);
	}

	@Override
	public void serviceShutdown() {
		this.scpAET = null;
	}

	@Override
	public SocketHandler socketHandlerFactory() {
		// Every handler receives the same bean monitor, so statistics accumulate across all
		// connections.
		StorageSCPHandler sh = new StorageSCPHandler(this.con, "PSICon",
				this.exHandler, this, this.scpAET, this.defAET, this.beanMonitor);

		return sh;
	}

	@Override
	public String getDaemonName() {
		return this.getName();
	}

	@Override
	public List<MonitorableBean> getMonitorables() {
		return this.beanMonitor.getMonitorablesList();
	}

}
