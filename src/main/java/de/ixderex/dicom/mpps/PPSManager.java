/*
 * Runs a DICOM service that accepts N-CREATE and N-SET requests for one SOP class and gives each
 * incoming connection its own PPSManagerConnection handler. processConfig loads the AE title,
 * port, security flags and storage options from the settings. serviceInit then builds the AE,
 * reads the root UID from the database and registers the supported commands. socketHandlerFactory
 * reads scpAET and rootUID, which serviceInit sets, so it needs serviceInit to have run first.
 * When authentication or encryption is on, start and stop records are written to an audit queue.
 */
package de.ixderex.dicom.mpps;

import de.ixderex.audit.MActorStartStop;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomCommands;
import de.ixderex.dicom.service.DicomSCP;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.his.MDbConfigRootUID;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;

import java.net.InetAddress;
import java.util.Date;
import java.util.List;

/**
 * DICOM-service to store <code>ModalityPerformedProcedureSteps</code> received via
 * <i>N-CREATE</i>/<i>N-SET</i> service into ixderex HIS
 */
public class PPSManager extends DicomSCP implements Monitorable {
	/**
	 * Actor name written into both the start and the stop audit records.
	 */
	private static final String ACTOR_NAME = "ixderex PPS Manager";
	private String aet = null; //my AE-title

	/**
	 * These defaults hold until processConfig runs; every field from here through useHeuristic is
	 * passed unchanged to each connection handler.
	 */
	private boolean createPats = false;
	private boolean linkStudies = false;
	private String path = ""; //directory to store image files
	private String rootUID = null; //basic StudyInsUID
	private String seriesFilter = "";
	private Stack countModalities = null;
	private Stack seriesDescModalities = null;
	private boolean seriesMultiply = false;
	private boolean useCommentDose = false;
	private boolean useHeuristic = true;
	/**
	 * One counter instance is shared by all handlers and is also what getMonitorables reports, so
	 * counts add up across connections.
	 */
	private CounterBeanMonitor beanMonitor;
		
	/**
	 * create new PPS Manager
	 */
	public PPSManager() {
		super("PPSManager");
		// Default port, replaced by the configured port in processConfig.
		port = 4224;
		aet = AET.getDefaultLocalAET();
		version = "V4.4.0.5";
		
		beanMonitor = new CounterBeanMonitor("Usage Statistics",
											"PPSManagerStatistics",
											"Number Of Notifications",
											"Number Of Errors");
	}

	/**
	 * @return Name of PPS Manager
	 */
	@Override
	public String getDaemonName() {
		return this.getName();
	}
	
	/**
	 * @return Usage statistics about PPS notifications
	 */
	@Override
	public List<MonitorableBean> getMonitorables() {
		return beanMonitor.getMonitorables();
	}

	/**
	 * configure service with config-file values
	 */
	@Override
	public void processConfig() {
		// Throws ClassCastException if the loaded settings object is not a DccSettings.
		DccSettings ds = (DccSettings)xmlSettings;
		aet = ds.getAetSettings("PPSManager").aet;
		path = ds.getPathSettings("PPSManager").directory;
		port = ds.getPortSettings("PPSManager").port;
		secAuth = ds.getSecuritySettings("PPSManager").authentication;
		secCrypt = ds.getSecuritySettings("PPSManager").encryption;
		secPath = ds.getSecuritySettings("PPSManager").keystore;
		createPats = ds.getCreatePatientsSettings("PPSManager").create;
		seriesFilter = ds.getSeriesDescriptionFilterSettings("PPSManager").filter;
		linkStudies = ds.getLinkStudiesSettings("PPSManager").link;
		
		// If the list setting cannot be read, an empty Stack is used, so handlers never receive
		// null here.
		try {
			countModalities = new Stack(ds.getCountModalitiesSettings("PPSManager").list);
		}
		catch (Exception e) {
			countModalities = new Stack();
		}
		
		try {
			seriesDescModalities = new Stack(ds.getSeriesDescriptionForModalitiesSettings("PPSManager").list);
		}
		catch (Exception e) {
			seriesDescModalities = new Stack();
		}
		
		// If the heuristic setting cannot be read, the exception is swallowed and useHeuristic
		// keeps its default of true.
		try {
			useHeuristic = ds.getHeuristicSettings("PPSManager").heuristic;
		}
		catch (Exception e) {}
		seriesMultiply = ds.getSeriesDescriptionForModalitiesSettings("PPSManager").multiply;
		
		useCommentDose = ds.getUseCommentDoseSettings("PPSManager").useComment;
	}
	
	/**
	 * read basic StudyInsUID from database and record actor start in audit queue
	 */
	@Override
	public void serviceInit() throws InformationException, NormalException, FatalException {
		// The configured AE title fills both of the first two AET arguments, and the port is
		// passed as a string.
		scpAET = new AET(aet, aet, "" + port);
		try {
			// If the root UID cannot be read, the service does not start, because a FatalException
			// is thrown.
			rootUID = (new MDbConfigRootUID(con)).getRootUID();
		}
		catch (Exception e) {
			throw new FatalException("no basic StudyInsUID in database", e);
		}
		if ("1.2.276.0.37.1.3.199907.".equals(rootUID)) {
			log.error("DANGER: working with ixderex internal StudyInsUID - USE ONLY FOR TESTING!");
		}
		// The exact-match check above only logs; a null or blank root UID stops startup here.
		if (StringFormat.isBlank(rootUID)) {
			throw new FatalException("empty StudyInsUID in database");
		}
		// N-CREATE and N-SET commands
		addSupportedDicomCommand(DicomCommands.N_CREATE_REQ);
		addSupportedDicomCommand(DicomCommands.N_SET_REQ);
		// MPPS SOP class only
		addSupportedSOPClass(4142);
		
		// The audit start is recorded only when security is enabled. If write() returns false,
		// only an error is logged; an exception stops startup.
		if (secAuth || secCrypt) {
			MActorStartStop ass = new MActorStartStop(con);
			ass.setActorName(ACTOR_NAME);
			ass.setApplicationAction("Start");
			ass.fillDefaultUser_RemoteNode(aet);
			ass.setTimeStamp(new Date());
			try {
				ass.setHost(InetAddress.getLocalHost().getHostName());
				if (!ass.write()) {
					log.error("could not add actor start to audit queue");
				}
			}
			catch (Exception e) {
				throw new FatalException("error adding actor start to audit queue", e);
			}
		}
	}
	
	/**
	 * release SCP AE-title and record actor stop in audit queue
	 */
	@Override
	public void serviceShutdown() {
		scpAET = null;
		
		// The stop record mirrors the start record, but failures are only printed so shutdown can
		// finish.
		if (secAuth || secCrypt) {
			MActorStartStop ass = new MActorStartStop(con);
			ass.setActorName(ACTOR_NAME);
			ass.setApplicationAction("Stop");
			ass.fillDefaultUser_RemoteNode(aet);
			ass.setTimeStamp(new Date());
			try {
				ass.setHost(InetAddress.getLocalHost().getHostName());
				if (!ass.write()) {
					log.error("could not add actor stop to audit queue");
				}
			}
			catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * connection factory, open connections will be served by new objects
	 * created here.
	 * @return connection extension
	 */
	@Override
	public SocketHandler socketHandlerFactory() {
		// A new handler is built for each accepted connection. It receives scpAET and rootUID, so
		// serviceInit must already have run.
		PPSManagerConnection pm =
				new PPSManagerConnection(con, "PPSConnect", scpAET,
				            rootUID, exHandler, this,
				            path, createPats, seriesFilter, linkStudies, countModalities, seriesDescModalities, seriesMultiply, useCommentDose, useHeuristic, beanMonitor);
		//copy presentation contexts and transfer syntaxes
		pm.setSupportedSOPClasses(getSupportedSOPClasses());
		// This line and the one above give each handler the commands and SOP class registered in
		// serviceInit.
		pm.setSupportedDicomCommands(getSupportedDicomCommands());
		return pm;
	}

}
