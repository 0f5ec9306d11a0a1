/*
 * Runs the modality worklist as a socket service. processConfig reads the "Worklist" entries of
 * the service settings, and serviceInit builds the SCP AE, reads the root UID and creates one
 * ModalityHandler from the database connection. Each accepted connection then gets a
 * ModalityWorklistSCPHandler that shares these objects. When authentication or encryption is
 * configured, actor start and stop are written to the audit queue, and request and error counters
 * are exposed through the monitoring bean.
 */
package de.ixderex.dicom.mwl;

import de.ixderex.audit.MActorStartStop;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.daemon.SocketService;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.model.NetworkDefaultValues;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.his.RootUID;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;

import java.net.InetAddress;
import java.util.Date;
import java.util.List;

/**
 * This service class provides the Modality Worklist SCP.
 */
public class ModalityWorklistSCP extends SocketService implements Monitorable
{
	private static final String ACTOR_NAME = "Examplesoft Modality Worklist";

	private String aet = null;
	private boolean loadIHE = false;
	private boolean useHIS = false;
	private String rootUID = null;
	private ModalityHandler modh = null;
	private ChainTransliterator trans = new ChainTransliterator();
	private ApplicationEntity scpAET;

	private CounterBeanMonitor beanMonitor;

	public ModalityWorklistSCP()
	{
		super("Worklist");

		// These defaults hold until processConfig replaces port and AE title from the settings;
		// the default AET is derived from the port.
		port = 4114;
		aet = NetworkDefaultValues.getDefaultApplicationEntityTitle(port);
		version = "V4.4.0.5";

		beanMonitor = new CounterBeanMonitor("Usage Statistics", "MWLStatistics",
				"Number of Worklist Requests", "Number of Errors");
	}

	@Override
	public String getDaemonName()
	{
		return getName();
	}

	@Override
	public List<MonitorableBean> getMonitorables()
	{
		return beanMonitor.getMonitorables();
	}

	@Override
	public void processConfig()
	{
		// Every value comes from the entries keyed "Worklist"; the transliterator keeps its
		// initial instance when no transliterator settings exist.
		DccSettings ds = (DccSettings) xmlSettings;

		aet = ds.getAetSettings("Worklist").aet;
		port = ds.getPortSettings("Worklist").port;
		secAuth = ds.getSecuritySettings("Worklist").authentication;
		secCrypt = ds.getSecuritySettings("Worklist").encryption;
		secPath = ds.getSecuritySettings("Worklist").keystore;
		loadIHE = ds.getLoadIHESettings("Worklist").load;
		useHIS = ds.getHisSettings("Worklist").hisMode;
		if (ds.getTransliteratorSettings("Worklist") != null)
		{
			trans = ds.getTransliteratorSettings("Worklist").trans;
		}
	}

	@Override
	public void serviceInit() throws InformationException, NormalException, FatalException
	{
		scpAET = new ApplicationEntity(aet);

		rootUID = RootUID.getRootUID(con);

		// A known test root UID only triggers an error log; startup continues.
		if ("1.2.276.0.37.1.3.199907.".equals(rootUID))
		{
			log.error("DANGER: working with Examplesoft internal StudyInsUID - USE ONLY FOR TESTING!");
		}

		modh = new ModalityHandler(con, xmlSettings.getServiceID());

		// audit the actor start when secure communication is configured
		if (secAuth || secCrypt)
		{
			MActorStartStop ass = new MActorStartStop(con);
			ass.setActorName(ACTOR_NAME);
			ass.setApplicationAction("Start");
			ass.fillDefaultUser_RemoteNode(aet);
			ass.setTimeStamp(new Date());
			try
			{
				ass.setHost(InetAddress.getLocalHost().getHostName());
				if (!ass.write())
				{
					log.error("could not add actor start to audit queue");
				}
			}
			catch (Exception e)
			{
				throw new FatalException("Error adding actor start to audit queue.", e);
			}
		}
	}

	@Override
	public void serviceShutdown()
	{
		scpAET = null;

		// Mirrors the start audit, except that any error is printed and shutdown continues.
		if (secAuth || secCrypt)
		{
			MActorStartStop ass = new MActorStartStop(con);
			ass.setActorName(ACTOR_NAME);
			ass.setApplicationAction("Stop");
			ass.fillDefaultUser_RemoteNode(aet);
			ass.setTimeStamp(new Date());
			try
			{
				ass.setHost(InetAddress.getLocalHost().getHostName());
				if (!ass.write())
				{
					log.error("could not add actor stop to audit queue");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace(System.err);
			}
		}
	}

	@Override
	public SocketHandler socketHandlerFactory()
	{
		// Every handler shares the same ModalityHandler, root UID, AE, transliterator and
		// counters; the secure flag is on when either authentication or encryption is set.
		return new ModalityWorklistSCPHandler(con, "Worklist", modh, rootUID, scpAET, trans, exHandler, this, secAuth || secCrypt,
				loadIHE, useHIS, beanMonitor);
	}
}
