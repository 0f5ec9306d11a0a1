/*
 * Runs a study-migration daemon in which each call of loop performs one pass of the configured
 * mode against DICOM archives and the MIGRATE_Q table. Query, check and link modes walk a calendar
 * one day per successful pass, starting at the configured start date and moving toward the stop
 * date, forward or backward depending on which date comes first; serviceInit may resume that walk
 * from the queue's newest or oldest entry. Move mode starts one asynchronous C-MOVE per queue
 * entry and registers the mover and a StopWatch in the ConnectionManager under the entry ID;
 * callSCUResult later removes both and records the outcome in MIGRATE_Q. processConfig must fill
 * the fields before serviceInit builds the ConnectionManager and queue. The static progress dialog
 * reads summary counts of the same table independently of a running service.
 */
package de.ixderex.dicom.migrate;

import de.ixderex.daemon.TimeLoopService;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.ConnectionManager;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.DicomUID;
import de.ixderex.dicom.service.CFindSCU;
import de.ixderex.dicom.service.CMoveSCU;
import de.ixderex.dicom.service.DicomSCU;
import de.ixderex.dicom.service.SCUResultCaller;
import de.ixderex.dicom.tool.RisGateway;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.PercentLayout;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StopWatch;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.TimeRange;
import de.ixderex.tools.pause;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * This service migrates studies between DICOM archives using a database queue: it queries
 * the source archive into the queue, moves queued studies to the destination archive, checks
 * the destination against the queue, or links queried studies directly into the RIS database.
 */
public class MigrationService extends TimeLoopService implements SCUResultCaller, Monitorable
{
// constants
public static final int MODE_CHECK = 0;
/**
 * Values of mode, produced by getMode from the configured mode string; loop dispatches on them,
 * and getMode maps any unrecognised string to MODE_QUERY.
 */
public static final int MODE_MOVE = 1;
public static final int MODE_QUERY = 2;
public static final int MODE_LINK = 3;

// members
protected TimeRange[] activityTimes = new TimeRange[0];
/**
 * Day currently being processed by query, check and link modes; serviceInit clears it and sets it
 * to the start or resumed date, and each successful pass moves it by exactly one day.
 */
protected GregorianCalendar calendar = new GregorianCalendar();
/**
 * Holds the outstanding move associations keyed by queue entry ID, and a StopWatch stored under
 * the same ID as a side object; both are created in serviceInit.
 */
protected ConnectionManager conMan;
protected boolean ignore;
/**
 * Defaults only; processConfig overwrites both, and maxTimeout is reported as seconds in the
 * timeout error text written by markEntries.
 */
protected int maxConnections = 10;
protected int maxTimeout = 60;
/**
 * Reused list of queue entries, reloaded at the start of each check or move pass.
 */
protected MMigrateQueue migrateQ;
protected int mode;
protected AET destinationAET;
protected AET queryAET;
protected AET retrieveAET;
protected AET scuAET;
/**
 * A null start or stop date means the configured value could not be parsed; checkDate then refuses
 * every day-based pass.
 */
protected Date startDate;
protected Date stopDate;
/**
 * Counters for queries, moves and checks, incremented on each outcome and exposed through
 * getMonitorables.
 */
protected MigrationBeanMonitor beanMonitor;

// -----------------------------------------------------------------------------------------------
public MigrationService()
{
	super("Migration");
	version = "V4.4.0.5";
	// Created in the constructor rather than in serviceInit, so getMonitorables has a list to
	// return before the service is initialised.
	beanMonitor = new MigrationBeanMonitor();
}

// -----------------------------------------------------------------------------------------------
public String getDaemonName() {return getName();}

// -----------------------------------------------------------------------------------------------
public List<MonitorableBean> getMonitorables() { return beanMonitor.getMonitorablesList();}

// -----------------------------------------------------------------------------------------------
/** preload config from XML file
 */
public void processConfig()
{
	// Assumes the inherited settings object is a DccSettings; any other type fails here with a
	// ClassCastException.
	DccSettings ds = (DccSettings)xmlSettings;
	// All three AET endpoints are read from the "Migration" section, with the accessor called once
	// per field.
	destinationAET = new AET(ds.getDestinationAETSettings("Migration").aet,
																		ds.getDestinationAETSettings("Migration").host,
																		ds.getDestinationAETSettings("Migration").port);
	maxConnections = ds.getMaxConnectionsSettings("Migration").maxconnections;
	maxTimeout = ds.getTimeoutSettings("Migration").timeout;
	// Mode names are matched exactly; a misspelt or missing mode silently selects query mode.
	mode = getMode(ds.getMigrateModeSettings("Migration").mode);
	queryAET = new AET(ds.getQuerySettings("Migration").aet,
																		ds.getQuerySettings("Migration").host,
																		ds.getQuerySettings("Migration").port);
	retrieveAET = new AET(ds.getRetrieveSettings("Migration").aet,
																			ds.getRetrieveSettings("Migration").host,
																			ds.getRetrieveSettings("Migration").port);
	// Only the AE title is configured for the local calling side; no host or port is set on it.
	scuAET = new AET(ds.getAetSettings("Migration").aet);
	// Both dates come from DICOM-format date strings; an unparseable value becomes null and is
	// reported by serviceInit.
	startDate = RisDate.dicomDateToDate(ds.getStartDateSettings("Migration").date);
	stopDate = RisDate.dicomDateToDate(ds.getStopDateSettings("Migration").date);
	// Inherited pause between loop calls; one day or one queue sweep is handled per call.
	waitTime = ds.getTimeloopSettings("Migration").wait;
	// A blank setting leaves activityTimes as the empty array, which makes move mode do nothing.
	handleActivity(ds.getActivitySettings("Migration").times);

}	//config

// -----------------------------------------------------------------------------------------------
/** init elements
 */
public void serviceInit()
throws InformationException, NormalException, FatalException
{
	log.warn("detected the following activity times:");
	if (activityTimes.length == 0) log.warn("  <none>");
	for (int i=0; i< activityTimes.length; i++) log.warn("  "+activityTimes[i]);

	// set date to start - adding to init day happens at end of loop
	calendar.clear();

	// create elements
	conMan = new ConnectionManager(log, maxConnections, maxTimeout);
	// The queue uses the inherited database connection, which must already be open when
	// serviceInit runs.
	migrateQ = new MMigrateQueue(con);

	// If either date is null, the calendar stays cleared and checkDate blocks all day-based
	// passes.
	if (startDate == null) log.error("invalid startDate '"+startDate+"' in configuration");
	if (stopDate == null) log.error("invalid stopDate '"+stopDate+"' in configuration");
	if ((startDate!= null) && (stopDate!= null))
		calendar.setTime(startDate);

	// continue from a prior query if there is one
	try
	{
		log.warn("checking for prior query activity to retrieve last query date");
		// Reads the newest entry when walking forward and the oldest when walking backward, so the
		// resume point is the furthest day already queued.
		MMigrateQueueEntry lastQ = new MMigrateQueueEntry(con);

		// get newest or oldest depending on start and stop date
		if (startDate.before(stopDate)) lastQ.readNewestEntry();
		else lastQ.readOldestEntry();

		// Check mode never resumes; it always starts at the configured start date and rechecks
		// from there.
		if (StringFormat.isNotBlank(lastQ.ID)
		&& (mode!=MODE_CHECK))
		{
			log.warn("  found prior entry #"+lastQ.ID+" from "+lastQ.getStudyDate());
			java.util.Date qDate = RisDate.dicomDateToDate(lastQ.getStudyDate());
			boolean adjust = false;

			// if we're going up and date is older than last query: adjust last query
			if (startDate.before(stopDate))
			{
				// A resume happens only when the queue date lies strictly between start and stop.
				// For example, with a forward run where the newest entry sits three days after the
				// start, the calendar moves to that day itself. That day is queried again, and its
				// studies already in the queue surface in doQuery as "study already in queue".
				if (startDate.before(qDate))
				{
					if (stopDate.after(qDate))
					{
						calendar.setTime(qDate);
						adjust = true;
					}
					else
					{
						// A queue date on or beyond the stop date is only logged; the calendar
						// keeps the configured start date. A queue date on or before the start
						// date is silently ignored.
						log.error("  queue date outside the range defined by config");
					}
				}	// start before queue date
			}	// start before stop date

			// if we're going down and date is newer than last query: adjust last query
			else
			{
				// Mirror case for a backward run: the queue date must lie strictly between stop
				// and start to be taken over.
				if (startDate.after(qDate))
				{
					if (stopDate.before(qDate))
					{
						calendar.setTime(qDate);
						adjust = true;
					}
					else
					{
						log.error("  queue date outside the range defined by config");
					}
				}	// start after queue date
			}	// start after stop date

			// show results
			if (adjust) log.warn("  adjusted query date to "+RisDate.dateToRisDate(calendar.getTime()));
			else log.warn("  using query date from config "+RisDate.dateToRisDate(calendar.getTime()));
		}

		else log.warn("  no prior entry found - using start date from config");
	} catch (Exception x) { throw new InformationException("error checking prior activity", x); }
}	//serviceInit

// -----------------------------------------------------------------------------------------------
/** do shutdowns
 */
public void serviceShutdown()
{
	// Ends every outstanding move. A callback that arrives afterwards finds no connection in
	// conMan and is logged as unknown by callSCUResult.
	scuAET = null;
	log.warn("removing "+conMan.getConnectionCount()+" outstanding association(s)");
	conMan.abortConnections();
	conMan.clear();
}	//serviceShutdown

// -----------------------------------------------------------------------------------------------
/** main loop dispatcher
 */
public void loop()
throws NormalException, FatalException
{
	// Each call performs a single pass; day-based modes advance the calendar only when their pass
	// completes.
	switch (mode)
	{
		case MODE_CHECK: doCheck(); break;
		case MODE_MOVE: doMove(); break;
		case MODE_QUERY: doQuery(); break;
		case MODE_LINK: doLink(); break;
		// getMode only returns the four constants, so this branch is reached only if mode is set
		// some other way.
		default: throw new NormalException("unsupported mode: "+mode);
	}
	log.warn("================================================================================");
}	//loop

// -----------------------------------------------------------------------------------------------
/** asynchronous callback for each move association
 */
public void callSCUResult(String someID, boolean success)
{
	// get result and clear connection object
	DicomSCU scu = conMan.removeConnection(someID);
	// Removing both the connection and its stopwatch before checking means a second callback for
	// the same ID finds null and returns, so a result is never counted twice.
	StopWatch sw = (StopWatch)conMan.removeObject(someID);
	if (scu == null)
	{
		log.error("unknown / duplicate result for queue entry #"+someID);
		return;
	}
	// The watch was started just before mover.start in doMove, so this measures the whole move
	// from request to callback.
	sw.stop();
	if (success)
	{
		log.warn("transfer request OK for entry #"+someID
							+" with a move time of "+sw.getTime()+" msec");
		// Q_MoveTime accumulates over every attempt for the entry, while Q_Finished is set to 't'
		// only on success.
		sqlUpd("UPDATE MIGRATE_Q SET Q_Finished='t', Q_MoveTime = Q_MoveTime + "
				+sw.getTime()+" WHERE MIGRATEQ_ID='"+someID+"'");

		beanMonitor.setNumberOfMovesPerformed(beanMonitor.getNumberOfMovesPerformed()+1);
	}
	else
	{
		// The error comment and status are joined and have their single quotes doubled before
		// being embedded in the SQL literal.
		String err = StringFormat.concatSpace(scu.getLastErrorComment(), scu.getLastErrorStatus());
		log.error("problem '"+err+"' with transfer request for entry #"+someID);
		sqlUpd("UPDATE MIGRATE_Q SET Q_ErrorCount = Q_ErrorCount + 1, Q_MoveTime = Q_MoveTime + "
				+sw.getTime()+", Q_ErrorText='unknown problem "+escapeSql(err)+" while communicating with archive "
				+retrieveAET.getAET()+"' WHERE MIGRATEQ_ID='"+someID+"'");

		beanMonitor.setNumberOfMovesError(beanMonitor.getNumberOfMovesError()+1);
	}
}	// callSCUResult

// -----------------------------------------------------------------------------------------------
public static void showProgressDialog(JFrame servFrame, String migrateSettings)
{
	MMigrateQueue q = null;
	// Any failure to obtain the default connection is swallowed; the report still reads counts
	// through the static methods below.
	try { q = new MMigrateQueue(SQL.getDefaultConnection());
	} catch (Exception x) {}

	// report dialog
	JDialog report = new JDialog(servFrame, "Migration Progress Report");
	report.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

	// Each figure comes from a separate static count over the queue table.
	int numEntries = MMigrateQueue.readCount();
	int numChk = MMigrateQueue.readCountChecked();
	int numCompleted = MMigrateQueue.readCountCompleted();
	int numDstImages = MMigrateQueue.readCountDstImages();
	int numFailedMove = MMigrateQueue.readCountFailedMoves();
	int numFailedQuery = MMigrateQueue.readCountFailedQueries();
	int numQrySum = MMigrateQueue.readQueryTimeSum();
	int numMvComp = MMigrateQueue.readMoveTimeCompleted();
	int numMvFail = MMigrateQueue.readMoveTimeFailed();
	int numMvSum = MMigrateQueue.readMoveTimeSum();
	int numSrcImages = MMigrateQueue.readCountSrcImages();
	int numSrcImgDiff = MMigrateQueue.readCountSrcImageDiff();
	int numUnchk = MMigrateQueue.readCountUnchecked();

	NumberFormat nf = NumberFormat.getNumberInstance();
	NumberFormat df = NumberFormat.getIntegerInstance();

	// Sums are in milliseconds and shown as seconds; a zero divisor yields "-" instead of a
	// division by zero. For example, 12500 msec of query time over 5 entries gives 2500 / 1000.0,
	// shown as 2.5 sec.
	String avgQuery = numEntries==0 ? "-" : nf.format((numQrySum/numEntries)/1000.0);
	// The average move time divides by completed plus failed moves, matching Q_MoveTime, which
	// callSCUResult adds on both outcomes.
	String avgMove = numCompleted+numFailedMove==0 ? "-" : nf.format((numMvSum/(numCompleted+numFailedMove))/1000.0);
	String entries = df.format(numEntries);
	String completed = df.format(numCompleted);
	String failedMv = df.format(numFailedMove);
	String failedQry = df.format(numFailedQuery);

	String s = "<html><font size=+1><b>Progress Report</b></font><p>";
	s += "<table border=0 cellpadding=2 width=100%>";
	s += "<tr><td><b>Service Mode</b></td><td>"+migrateSettings+"</td></tr>";
	s += "<tr><td colspan=2><hr></td></tr>";
	s += "<tr><td><b>Number of Entries</b></td><td align=right>"+entries+"</td></tr>";
	s += "<tr><td><b>Number of Completed Moves</b></td><td align=right>"+completed+"</td></tr>";
	s += "<tr><td><b>Number of Failed Moves</b></td><td align=right>"+failedMv+"</td></tr>";
	s += "<tr><td><b>Number of Failed Queries</b></td><td align=right>"+failedQry+"</td></tr>";
	s += "<tr><td colspan=2><hr></td></tr>";
	s += "<tr><td><b>Average Query Time</b></td><td align=right>"+avgQuery+" sec</td></tr>";
	s += "<tr><td><b>Average Move Time</b></td><td align=right>"+avgMove+" sec</td></tr>";
	s += "<tr><td colspan=2><hr></td></tr>";
	s += "<tr><td><b>Number of Unchecked Entries</b></td><td align=right>"+numUnchk+"</td></tr>";
	s += "<tr><td><b>Number of Checked Entries</b></td><td align=right>"+numChk+"</td></tr>";
	s += "<tr><td><b>Number of Source Images</b></td><td align=right>"+numSrcImages+"</td></tr>";
	s += "<tr><td><b>Number of Destination Images</b></td><td align=right>"+numDstImages+"</td></tr>";
	s += "<tr><td><b>Difference of checked Source and Destination Images</b></td><td align=right>"+numSrcImgDiff+"</td></tr>";
	s += "<tr><td colspan=2><hr></td></tr>";
	s += "</table>";
	
	JPanel pan = new JPanel(new PercentLayout(1,8));
	JLabel text = new JLabel(s);
	// All three bars share numEntries as their maximum, so each one shows its count as a share of
	// all queue entries.
	JProgressBar comp = new JProgressBar(0, numEntries);
	JProgressBar failMv = new JProgressBar(0, numEntries);
	JProgressBar failQr = new JProgressBar(0, numEntries);
	text.setOpaque(false);
	comp.setStringPainted(true); comp.setValue(numCompleted);
	failMv.setStringPainted(true); failMv.setValue(numFailedMove);
	failQr.setStringPainted(true); failQr.setValue(numFailedQuery);

	// add a button to put studies with differing image counts back into move queue
	final JButton but = new JButton("Put studies with differing source and destination images into Move Queue");
	but.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// Clears Q_Finished and Q_ErrorCount on every row whose source count differs from
				// its destination count, including rows that check mode stored as -1. res is the
				// number of updated rows.
				int res = SQL.sql("UPDATE migrate_q SET q_finished='f', q_errorcount=0 "
													+"WHERE q_instancecount <> q_destcount");
				but.setText(res+" studies put into queue");
				// Disabled only after a successful update, so the reset runs at most once per
				// dialog; after an exception the button stays enabled.
				but.setEnabled(false);
			} catch (Exception ex) { ex.printStackTrace(System.err); }
		}
	});

	// The PercentLayout created with one column stacks the components vertically in the order they
	// are added.
	pan.setBorder(new EmptyBorder(7,10,7,10));
	pan.add(text, "");
	pan.add(new JLabel("<html><b>Completion Progress"), "");
	pan.add(comp, "");
	pan.add(new JLabel("<html><b>Failed Move Ratio"), "");
	pan.add(failMv, "");
	pan.add(new JLabel("<html><b>Failed Query Ratio"), "");
	pan.add(failQr, "");
	pan.add(new JSeparator(), "");
	pan.add(but, "");

	report.getContentPane().add(pan);
	report.pack();
	// Positions the dialog relative to the service frame before showing it.
	GuiUtils.positionDialog(true, report, servFrame);
	report.setVisible(true);
}	//showProgressDialog

// --------------------------------------------- PRIVATE AREA ------------------------------------
/** check against destination what we have in queue
 */
private void doCheck()
{
	// doing the loop
	log.warn("entering Check Mode");

	// do we have data?
	if (!checkDate()) return;

	try
	{
		// get current query date
		String date = RisDate.dateToDicomDate(calendar.getTime());

		// get entries for that date
		migrateQ.readFinishedFromDate(date);
		// Even with no queue entries the destination is still queried, and every result is then
		// logged as not in the queue.
		if (migrateQ.size() == 0) log.warn("no queue entries - doing nothing");

		// loop through requested date and count destination
		log.warn("querying "+destinationAET+" for studies from "
						+RisDate.dateToRisDate(calendar.getTime()));
		// A new C-FIND association is built on each pass against the destination archive, using
		// the configured timeout.
		CFindSCU findSCU = new CFindSCU(log, scuAET, destinationAET);
		findSCU.setTimeout(maxTimeout);
		DicomObjectList results = findSCU.queryStudy(date);
		if (findSCU.getSuccess())
			log.warn("received "+results.size()+" result(s) vs. "+migrateQ.size()
								+" results in database");
		else
		{
			// On failure the list is cleared and the day is not advanced, so the next pass checks
			// the same date again.
			log.error("Problem executing C-FIND: "+findSCU.getLastErrorStatus());
			migrateQ.clear();
			return;
		}
		findSCU = null;

		// use results
		for (int i = 0; i < results.size(); i++)
		{
			DicomObject dcm = results.itemAt(i);
			// Each result is reduced to its study instance UID and image count, read by the
			// numeric keys shown.
			String studyInsUID = dcm.getS(915);
			int imgCount = dcm.getI(960);

			// Results are matched to queue entries only by study instance UID.
			MMigrateQueueEntry mqe = migrateQ.getFromStudyInsUID(studyInsUID);

			if (mqe !=null)
			{
				// set results as destination count
				mqe.setDestCount(imgCount);

				// compare desc with source count, error/complain
				if (mqe.getDestCount() != mqe.getInstanceCount())
				{
					// A count mismatch is logged and counted as a check error, but the destination
					// count is still written below.
					log.error("source images != dest. images: "
										+mqe.getInstanceCount()+"!="+mqe.getDestCount()+": "+mqe);
					beanMonitor.setNumberOfChecksError(beanMonitor.getNumberOfChecksError()+1);
				}
				else beanMonitor.setNumberOfChecksPerformed(beanMonitor.getNumberOfChecksPerformed()+1);

				// update database accordingly
				try { SQL.sql(con, "UPDATE MIGRATE_Q SET Q_DestCount="+mqe.getDestCount()
											+" WHERE MIGRATEQ_ID="+mqe.ID); }
				catch (SQLException se) { log.error("could not update queue entry "+mqe.ID, se); }
			}
			else log.error("entry with StudyInsUID "+studyInsUID+" not in queue");
		}	//for results
		results.clear();

		// check for studies still missing in destination archive
		log.warn("checking for missing studies");
		for (int i=0; i<migrateQ.size(); i++)
		{
			MMigrateQueueEntry mqe = migrateQ.getMigrateQueueEntry(i);
			// An entry whose count is still -2 was not set by the results loop, so no destination
			// result matched it; it is rewritten as -1 both in memory and in MIGRATE_Q.
			if (mqe.getDestCount() == -2)
			{
				log.warn("entry "+mqe+" was not in destination archive");
				mqe.setDestCount(-1);
				try { SQL.sql(con, "UPDATE MIGRATE_Q SET Q_DestCount = -1 WHERE MIGRATEQ_ID="+mqe.ID); }
				catch (SQLException se) { log.error("could not update queue entry "+mqe.ID, se); }
			}
		}
		migrateQ.clear();

		// increase date in whichever direction we're going
		if (startDate.before(stopDate)) calendar.add(GregorianCalendar.DAY_OF_MONTH, 1);
		else calendar.add(GregorianCalendar.DAY_OF_MONTH, -1);
		log.info("next day will be "+RisDate.dateToRisDate(calendar.getTime()));
		log.warn("------------------------------------------------------------");
	}	// try
	catch (Exception x) { log.error("error in move loop", x); }

	// exit
}	// doCheck

// -----------------------------------------------------------------------------------------------
/** move studies from queue to destination archive
 */
private void doMove()
{
	// doing the loop
	log.warn("entering Move Mode");

	// need activity times first
	if (activityTimes.length == 0)
	{
		// Move mode needs at least one valid activity range; without one it never moves anything.
		log.error("no activityTimes in configuration - doing nothing");
		return;
	}

	// do we have time?
	if (!checkTime())
	{
		log.warn("no activity time - going back to sleep");
		return;
	}

	try
	{
		// grab elements from queue
		migrateQ.readRestrict(null, null);
		if (migrateQ.size() == 0) log.warn("no queue entries - doing nothing");

		// loop through queue
		for (int i = 0; i < migrateQ.size(); i++)
		{
			MMigrateQueueEntry entry = migrateQ.getMigrateQueueEntry(i);

			// check if too many connections are held without having a timeout
			if (conMan.processConnectionLimit())
			{
				log.error("connection limit held until timeout!");
				log.warn("  marking all open moves as erroneous");
				// markEntries must run before abort and clear, because it reads the open
				// connections and their stopwatches from conMan.
				markEntries();
				log.warn("  aborting connections");
				conMan.abortConnections();
				conMan.clear();
				return;
			}

			//---------------------------------------------- entry is ok and not member of existing connection, do it!
			pause.pause(2000);
			// An entry whose earlier move is still outstanding is skipped, which prevents two
			// concurrent moves under the same ID.
			if (conMan.containsConnection(entry.ID)) log.warn("  Q["+entry.ID+"] outstanding connection, ignored");
			// asynch version
			else
			{
				log.warn("  requesting move for "+entry);
				// Requests a study-level move of the entry's study from the retrieve archive to
				// the destination AE title.
				CMoveSCU mover = new CMoveSCU(
				  log, scuAET, retrieveAET, "STUDY", entry.getStudyInsUID(), destinationAET.getAET(), false);
				StopWatch stop = new StopWatch();

				mover.setName("Q["+entry.ID+"]"+destinationAET.getAET());
				// The entry ID is the key that callSCUResult later receives and uses to remove the
				// mover and its stopwatch.
				mover.setSCUResultReturn(entry.ID, this);
				mover.setTimeout(maxTimeout);
				// Both objects are registered before the mover starts, so even an immediate
				// callback finds them in conMan.
				conMan.putConnection(entry.ID, mover);
				conMan.putObject(entry.ID, stop);
				stop.start();
				mover.start();
			}
			log.warn("------------------------------------------------------------");
		}	//for migrateQ
	}	// try
	catch (Exception x) { log.error("error in move loop", x); }

	// exit
}	// doMove

// -----------------------------------------------------------------------------------------------
/** query data from source and store it into the queue
 */
private void doQuery()
{
	// doing the loop
	log.warn("entering Query Mode");

	// do we have data?
	if (!checkDate()) return;

	try
	{
		// loop through requested date
		log.warn("querying "+queryAET+" for studies from "
						+RisDate.dateToRisDate(calendar.getTime()));
		CFindSCU findSCU = new CFindSCU(log, scuAET, queryAET);
		StopWatch stop = new StopWatch();
		// Looks for an earlier error entry recorded for this date; a non-empty ID means previous
		// queries of this day failed.
		MMigrateQueueEntry mqe = new MMigrateQueueEntry(con);
		String date = RisDate.dateToDicomDate(calendar.getTime());
		mqe.readFromQueryDate(date);
		findSCU.setTimeout(maxTimeout);
		if (StringFormat.isNotEmpty(mqe.ID))
		{
			log.warn("  found prior error entry #"+mqe.ID+" for "+mqe.getStudyDate()
								+" with "+mqe.getErrorCount()+" tries");

			// reached limit?
			if (mqe.getErrorCount() >= 5)
			{
				log.error("  tried requesting this entry 5 times already - aborting");
				beanMonitor.setNumberOfQueriesError(beanMonitor.getNumberOfQueriesError()+1);
				if (startDate.before(stopDate)) calendar.add(GregorianCalendar.DAY_OF_MONTH, 1);
				else calendar.add(GregorianCalendar.DAY_OF_MONTH, -1);
				return;
			}
		}

		stop.start();
		DicomObjectList results = findSCU.queryStudy(date);
		stop.stop();
		if (!findSCU.getSuccess())
		{
			log.error("Problem executing C-FIND: "+findSCU.getLastErrorStatus());
			beanMonitor.setNumberOfQueriesError(beanMonitor.getNumberOfQueriesError()+1);

			// already entry?
			if (StringFormat.isNotEmpty(mqe.ID))
			{
				// An existing error entry gets its error count and query time increased instead of
				// a new row being written.
				if (sqlUpd("UPDATE MIGRATE_Q SET Q_ErrorCount = Q_ErrorCount + 1, "
							+"Q_QueryTime = Q_QueryTime + "+stop.getTime()+", Q_ErrorText="
							+"'Problem executing C-FIND: "+escapeSql(findSCU.getLastErrorStatus())
							+"' WHERE MIGRATEQ_ID='"+mqe.ID+"'"))
					log.warn("  marked error in database with queue entry #"+mqe.ID);
				else log.error("could not mark error in database!");
				return;
			}

			// otherwise create in database
			mqe.setErrorCount(mqe.getErrorCount() +1);
			mqe.setErrorText("Problem executing C-FIND: "+findSCU.getLastErrorStatus());
			mqe.setPatientID("MIGRATE_Q");
			mqe.setQueryTime(mqe.getQueryTime()+stop.getTime());
			mqe.setStudyDate(date);
			mqe.setStudyInsUID(new DicomUID().toString());
			try
			{
				if (mqe.write()) log.warn("  created error entry in database #"+mqe.ID);
				else log.error("could not mark error in database!");
			} catch (SQLException se) { log.error("", se); }
			// The day is not advanced, so the next pass retries it and finds this error entry
			// through readFromQueryDate.
			return;
		}
		log.warn("received "+results.size()+" result(s) in "+stop.getTime()+" msec");
		beanMonitor.setNumberOfQueriesPerformed(beanMonitor.getNumberOfQueriesPerformed()+1);

		// if query OK, then kill old error entry
		if (StringFormat.isNotEmpty(mqe.ID))
		{
			// A successful query removes the error entry, so failed days leave no trace once they
			// succeed.
			mqe.delete();
			log.warn("  successfully deleted marked entry #"+mqe.ID);
		}
		findSCU = null;

		// use results
		for (int i = 0; i < results.size(); i++)
		{
			DicomObject dcm = results.itemAt(i);
			// The same entry object is cleared and refilled for each result before it is written.
			mqe = createMigrateQueueEntry(mqe, log, con, queryAET.getAET(), dcm);
			// The query time is stored only on the day's first result, so summing Q_QueryTime over
			// all rows counts each query once.
			if (i == 0) mqe.setQueryTime(stop.getTime());

			// store into queue
			try
			{
				if (mqe.write()) log.warn("  created queue entry #"+mqe.ID);
				else log.error("could not create queue entry!");
			} catch (SQLException se)
			{
				String txt = se.toString();
				// Duplicate keys are recognised by English and German message fragments; such
				// studies are already queued and are logged only as a warning.
				if ((txt.indexOf("would not be unique") >= 0)
				|| (txt.indexOf("not unique") >= 0)
				|| (txt.indexOf("nicht eindeutig") >= 0)) log.warn("  study already in queue");
				else log.error("could not create queue entry!", se);
			}
		}	//for results
		results.clear();

		// increase in whichever direction we're going
		if (startDate.before(stopDate)) calendar.add(GregorianCalendar.DAY_OF_MONTH, 1);
		else calendar.add(GregorianCalendar.DAY_OF_MONTH, -1);
	}	// try
	catch (Exception x) { log.error("error in query loop", x); }

	// exit
}	// doQuery

// -----------------------------------------------------------------------------------------------
/** query data from source and link it directly into the RIS database
 */
private void doLink()
{
	// doing the loop
	log.warn("entering Query and Link Studies Mode");

	// do we have data?
	if (!checkDate()) return;

	try
	{
		// loop through requested date
		log.warn("querying "+queryAET+" for studies from "
						+RisDate.dateToRisDate(calendar.getTime()));
		String date = RisDate.dateToDicomDate(calendar.getTime());
		CFindSCU findSCU = new CFindSCU(log, scuAET, queryAET);
		findSCU.setTimeout(maxTimeout);
		DicomObjectList results = findSCU.queryStudy(date);
		// A failed query returns without advancing the day, and unlike query mode there is no
		// retry limit, so the same day is retried on every pass.
		if (!findSCU.getSuccess()) {
			log.error("Problem executing C-FIND: " + findSCU.getLastErrorStatus());
			beanMonitor.setNumberOfQueriesError(beanMonitor.getNumberOfQueriesError() + 1);
			return;
		}
		log.warn("received "+results.size()+" result(s)");
		beanMonitor.setNumberOfQueriesPerformed(beanMonitor.getNumberOfQueriesPerformed()+1);
		findSCU = null;

		// use results
		for (int i = 0; i < results.size(); i++)
		{
			DicomObject dcm = results.itemAt(i);
			try
			{
				// Each result is passed to RisGateway.addImageData on its own; a failure is logged
				// and the loop continues with the next result.
				RisGateway.addImageData(log, con, queryAET.getAET(), dcm, true);
			} 
			catch (Exception e)
			{
				log.error("problem linking", e);
			}
		}	//for results
		results.clear();

		// increase in whichever direction we're going
		if (startDate.before(stopDate)) calendar.add(GregorianCalendar.DAY_OF_MONTH, 1);
		else calendar.add(GregorianCalendar.DAY_OF_MONTH, -1);
	}	// try
	catch (Exception x) { log.error("error in query and link loop", x); }

	// exit
}	// doLink

// -----------------------------------------------------------------------------------------------
/** check for a valid date in this config
 */
private boolean checkDate()
{
	if ((startDate == null) || (stopDate == null))
	{
		log.error("no valid start/stop dates - doing nothing");
		return false;
	}

	// The pass stops only on an exact match with stopDate, so the stop day itself is never
	// processed. With a stop date three days after the start, only the start day and the two days
	// after it are handled.
	if (calendar.getTime().equals(stopDate))
	{
		// The same message appears in check and link modes, since all day-based modes share this
		// test.
		log.error("reached stop date and finished querying. "
							+"switch Migration Mode to 'Move Studies' in config");
		return false;
	}

	return true;
}	// checkDate

// -----------------------------------------------------------------------------------------------
/** check if the current time is within activity times, return false if not
 */
private boolean checkTime()
{
	// Returns true as soon as any range contains the current time; an empty array always yields
	// false.
	GregorianCalendar now = new GregorianCalendar();
	for (int i=0; i<activityTimes.length; i++)
	{
		TimeRange timeRange = activityTimes[i];
		if (timeRange.within(now)) return true;
	}
	return false;
}	// checkTime()

// -----------------------------------------------------------------------------------------------
/** fill migrate queue entry from query result
 */
private static MMigrateQueueEntry createMigrateQueueEntry(MMigrateQueueEntry mqe, Logger log,
																													Connection con, String aet,
																													DicomObject dcm)
throws DicomException
{
	// Clearing first keeps values from the previous result out of the entry.
	mqe.clear();

	// pick up from query result
	String patName = dcm.getS(234);
	// The patient, study and count fields are read by numeric keys, and only the values below are
	// stored in the entry.
	String patID = dcm.getS(235);
	String studyInsUID = dcm.getS(915);
	String studyDate = dcm.getS(86);
	String studyTime = dcm.getS(93);
	String studyDesc = dcm.getS(141);
	int imgCount = dcm.getI(960);
	log.warn("  result: "+studyDesc+" "+studyInsUID+" from "+studyDate
						+" "+studyTime+" for #"+patID+" "+patName);

	// fill queue entry
	mqe.setInstanceCount(imgCount);
	mqe.setPatientID(patID);
	mqe.setSourceAET(aet);
	mqe.setStudyDate(studyDate);
	mqe.setStudyInsUID(studyInsUID);
	mqe.setStudyTime(studyTime);
	return mqe;
}	// createMigrateQueueEntry

// -----------------------------------------------------------------------------------------------
/** check mode string against lists
 */
private static int getMode(String modeStr)
{
	// Comparison is exact and case-sensitive, and a null modeStr falls through to query mode.
	if		("Check Studies".equals(modeStr)) return MODE_CHECK;
	else if	("Move Studies".equals(modeStr)) return MODE_MOVE;
	else if	("Query and Link Studies".equals(modeStr)) return MODE_LINK;
	else return MODE_QUERY;		// everything else is default query mode 
}	//getMode

// -----------------------------------------------------------------------------------------------
/** parse activity times into TimeRanges
 */
private void handleActivity(String act)
{
	// if activity is blank, don't care
	if (StringFormat.isBlank(act)) return;

	// check each token for proper time
	Stack times = new Stack(act, ',');
	// Tokens are separated by commas; the error text gives the expected "DAY HH:MM-HH:MM" shape.
	if (times.itemCount < 1)
	{
		log.error("no valid activityTimes in config: '"+act+"' - should be DAY HH:MM-HH:MM,...");
		return;
	}

	// add each element to array
	ArrayList list = new ArrayList();
	for (int i=0; i<times.itemCount; i++)
	{
		String rangeString = times.item(i).trim();
		TimeRange timeRange = new TimeRange();
		try
		{
			// An item that TimeRange rejects is logged and skipped while the others are kept. For
			// example, two items with one rejected leave an array of length one.
			timeRange.set(rangeString);
			list.add(timeRange);
		}
		catch (IllegalArgumentException iae)
		{
			log.error("invalid activityTime config - item " 
					+ (i+1) + ": '" + rangeString + "': " + iae.getMessage());
		}
	}

	// The current array serves as the element-type template for toArray; with the initial
	// zero-length array a new array of list size is allocated.
	activityTimes = (TimeRange[])list.toArray(activityTimes);
}	//handleActivity

// -----------------------------------------------------------------------------------------------
/** get data from open connections for marking in database
 */
private void markEntries()
{
	// Walks every still-open association, not only those of the current pass.
	Enumeration en = conMan.getConnectionElements();
	while (en.hasMoreElements())
	{
		DicomSCU scu = (DicomSCU)en.nextElement();
		String sID = scu.getSCUResultReturnID();
		// The stopwatch is looked up under the same ID the mover was registered with in doMove.
		StopWatch sw = (StopWatch)conMan.getObject(sID);
		if (StringFormat.isNotBlank(sID))
		{
			sw.stop();
			// The recorded move time runs up to this marking, and the error text names the
			// configured timeout in seconds.
			log.error("  marking entry #"+sID+" as erroneous with a move time of "+sw.getTime()+" msec");
			sqlUpd("UPDATE MIGRATE_Q SET Q_ErrorCount = Q_ErrorCount + 1, Q_MoveTime = Q_MoveTime + "
					+sw.getTime()+", Q_ErrorText='timeout of "+maxTimeout+" secs reached while waiting "
					+"for response from archive "+retrieveAET.getAET()+"' WHERE MIGRATEQ_ID='"+sID+"'");
		}
		else log.fatal("  could not mark open connection "+scu+" because it has no ID");
	}
}	//markEntries

// -----------------------------------------------------------------------------------------------
// helper to upd db and return status
private boolean sqlUpd(String query)
{
	boolean res = false;
	// Returns true only when exactly one row was changed; an exception is printed and yields
	// false.
	try { res = (SQL.sql(con, query) == 1); }
	catch (Exception x) { x.printStackTrace(System.err); }
	return res;
}

// -----------------------------------------------------------------------------------------------
// helper to double single quotes of text put into an SQL string literal
private static String escapeSql(Object value)
{
	// Doubles each single quote, so "it's" becomes "it''s"; a null value becomes the text "null".
	return String.valueOf(value).replace("'", "''");
}

}
