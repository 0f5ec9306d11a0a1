package de.ixderex.dicom.imgate;

import de.ixderex.daemon.TimeLoopService;
import de.ixderex.dcmtk.general.UID;
import de.ixderex.dcmtk.image.DicomImage;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.his.MDicomPatient;
import de.ixderex.dicom.his.MDicomPhysician;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.ConnectionManager;
import de.ixderex.dicom.lib.DicomImageProducer;
import de.ixderex.dicom.service.CStoreSCU;
import de.ixderex.dicom.service.SCUResultCaller;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.his.MAccessionNumber;
import de.ixderex.his.MCase;
import de.ixderex.his.MExam;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.RootUID;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FilenameUtils;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Polls the CST queue for entries with no status. For each one it builds a DICOM header, loads the
 * file and starts an asynchronous C-STORE. The status moves from empty to "P", then "S" or "E"
 * once callSCUResult reports the outcome.
 */
public class ImageGateD extends TimeLoopService implements SCUResultCaller, Monitorable
{
	private static final String CHAR_SET = "ISO_IR 100";
	private ConnectionManager conMan;
	private boolean hisMode = false;
	private int maxConnections = 10;
	private int maxTimeout = 60;
	private CstQueue myQ;
	private String path = "";
	private String rootUID;
	/**
	 * This default matches the first referrer key checked in createImage.
	 */
	private String referrer = "refPhys.toDicomString()";
	private AET scuAET = new AET();
	private ChainTransliterator trans = null;
	private CounterBeanMonitor beanMonitor;

	public ImageGateD()
	{
		super("ImageGate");
		this.version = "V4.4.0.5";
		beanMonitor = new CounterBeanMonitor("Usage Statistics", "ImageGateStatistics", "Number Of Successes",
				"Number Of Errors");
	}

	public String getDaemonName()
	{
		return this.getName();
	}

	public List<MonitorableBean> getMonitorables()
	{
		return beanMonitor.getMonitorables();
	}

	/**
	 * @see TimeLoopService#serviceInit()
	 */
	public void serviceInit() throws InformationException, NormalException
	{
		rootUID = RootUID.getRootUID(con);
		myQ = new CstQueue(con);
		conMan = new ConnectionManager(log, maxConnections, maxTimeout);
		MAccessionNumber.init(con);
	}

	/**
	 * @see TimeLoopService#serviceShutdown()
	 */
	public synchronized void serviceShutdown()
	{
		myQ = null;
		// knock down
		conMan.abortConnections();
		conMan.clear();
	}

	/**
	 * main loop
	 */
	public void loop() throws NormalException
	{
		CstQueueEntry cstEnt = null;

		try
		{
			// The string "null" selects entries whose status is NULL or empty, which are the ones
			// not yet processed.
			myQ.readRestrict(null, "null");

			for (int i = 0; i < myQ.size(); i++)
			{
				cstEnt = (CstQueueEntry) myQ.itemAt(i);
				// Judging by the log message, true means the wait hit maxTimeout; the entry is
				// processed anyway.
				if (this.conMan.processConnectionLimit())
				{
					log.error("maximum timeout " + this.maxTimeout + " seconds reached - proceeding");
				}
				try
				{
					// change the status to processing
					cstEnt.setStatus("P");

					AET scpAET = new AET(con);
					MExam exam = new MExam(con);
					MCase mcase = new MCase(con);
					MDicomPatient mpat = new MDicomPatient(con);
					MHisPatient hisPat = new MHisPatient(con);
					MDicomPhysician mphys = new MDicomPhysician(con);

					scpAET.read(cstEnt.getPacsPcID());
					exam.read(cstEnt.getExamID());
					mcase.read(exam.getCaseID());
					mpat.read(mcase.getPatientID());
					mphys.read(mcase.getReferringPhysician());
					if (this.hisMode)
					{
						hisPat.readPID(mpat.ID);
					}

					// Evaluate series number
					if (StringFormat.isEmpty(cstEnt.getSeriesNumber()))
					{
						cstEnt.setSeriesNumber("1");
					}

					// Evaluate modality
					if (StringFormat.isEmpty(cstEnt.getModality()))
					{
						cstEnt.setModality("OT");
					}

					// Evaluate conversion type
					if (StringFormat.isEmpty(cstEnt.getConvType()))
					{
						cstEnt.setConvType("DI");
					}

					String file = cstEnt.getFileName();
					// With a configured path, only the name part of the queued file is kept and
					// resolved under that directory.
					if (!StringFormat.isEmpty(path))
					{
						file = FilenameUtils.getName(file);
						file = new File(path, file).getCanonicalPath();
					}
					log.warn("Q[" + cstEnt.ID + "]: #" + exam.getPatID() + " EXAM:" + exam.ID + " FILE:" + file
							+ " STORAGE:" + scpAET.getAET());

					// Dicom UIDs laden
					// study instance UID
					String studyInsUID = rootUID + cstEnt.getExamID();
					cstEnt.setStudyInsUID(studyInsUID);

					// series instance UID
					String seriesInsUID = studyInsUID + "." + cstEnt.getSeriesNumber();
					// sop instance UID
					String sopInsUID = seriesInsUID + "." + cstEnt.getImageNumber();
					// variables
					String myDate = RisDate.dateToDicomDate(cstEnt.getCreateDate());
					String myTime = RisDate.dateToDicomTime(cstEnt.getCreateDate());
					// store sop instance UID in the queue entry
					cstEnt.setSOPInstanceUID(sopInsUID);

					// write this back to have the studyInsUID available in case of an error before the store happens
					cstEnt.write();
					CStoreSCU store = new CStoreSCU(scpAET, scuAET, file);
					// The log is static, so it is shared by all CStoreSCU instances.
					CStoreSCU.log = log;
					store.setName("CStore " + cstEnt.ID);
					// This must be the same SOP class (4123) that createImage writes as the Media
					// Storage SOP Class UID.
					store.setSupportedSOPClass(4123);
					store.setSupportedTransferSyntaxes(new int[]{8193});
					store.setSCUResultReturn(cstEnt.ID, this);
					// put the objects into the connection manager
					this.conMan.putObject(cstEnt);
					this.conMan.putConnection(cstEnt.ID, store);

					// prepare image storage
					// create dicom header
					log.warn("  reading image");
					DicomImage header = createImage(cstEnt, mpat, exam, mphys, studyInsUID, seriesInsUID, sopInsUID,
							myDate, myTime, referrer, this.trans, hisPat);
					DicomImageProducer.readImage(header, file);
					log.debug("  producer ready");

					store.image = header;
					log.warn("  starting image storage");
					// do the storage
					store.start();
					// The entry is cleared once the store has started, so the catch block below
					// never marks an entry as "E" that is already in flight.
					cstEnt = null;
				}
				catch (Exception e)
				{
					log.error("unexpected looperror", e);
					this.beanMonitor.addToErrors();
					// A non-null entry here means the failure happened before start(). The entry
					// is marked "E" and unregistered, and it is written back only if it is
					// identifiable.
					if (cstEnt != null)
					{
						cstEnt.setStatus("E");
						cstEnt.setError(e.getMessage());
						if (!cstEnt.isEmpty() && !cstEnt.write())
							log.error("couldn't update queue entry " + cstEnt.ID);
						this.conMan.removeConnection(cstEnt.ID);
						this.conMan.removeObject(cstEnt);
					}
					cstEnt = null;
				}
			}
			// In-flight entries are still held by the connection manager until their result
			// arrives.
			myQ.clear();
		}
		catch (Exception e)
		{
			throw new NormalException(e);
		}
	}

	/**
	 * Each setting is read on its own. A missing or failing setting keeps the current value, which
	 * starts as the field default.
	 */
	public void processConfig()
	{
		DccSettings ds = (DccSettings) xmlSettings;
		try
		{
			maxConnections = ds.getMaxConnectionsSettings("ImageGate").maxconnections;
		}
		catch (Exception e)
		{

		}
		try
		{
			maxTimeout = ds.getTimeoutSettings("ImageGate").timeout;
		}
		catch (Exception e)
		{

		}
		try
		{
			scuAET = new AET(ds.getAetSettings("ImageGate").aet);
		}
		catch (Exception e)
		{

		}
		try
		{
			waitTime = ds.getTimeloopSettings("ImageGate").wait;
		}
		catch (Exception e)
		{

		}
		try
		{
			path = ds.getPathSettings("ImageGate").directory;
		}
		catch (Exception e)
		{

		}
		try
		{
			trans = ds.getTransliteratorSettings("ImageGate").trans;
		}
		catch (Exception e)
		{

		}
		try
		{
			hisMode = ds.getHisSettings("ImageGate").hisMode;
		}
		catch (Exception e)
		{

		}
		if (ds.getReferringPhysicianSettings("ImageGate") != null)
		{
			referrer = ds.getReferringPhysicianSettings("ImageGate").referrer;
		}
	}

	/**
	 * if an SCU returns, the result is described here
	 *
	 * @see SCUResultCaller#callSCUResult(String, boolean)
	 */
	public synchronized void callSCUResult(String someID, boolean success)
	{
		CstQueueEntry cQE = (CstQueueEntry) conMan.getObject(someID);
		conMan.removeConnection(someID);

		if (cQE == null)
		{
			log.error("received unknown result for " + someID);
		}
		else
		{
			if (success)
			{
				this.beanMonitor.addToSuccesses();
				// A repeated success returns here, before removeObject, and the entry stays
				// registered.
				if (cQE.getStatus().equals("S"))
				{
					log.error("Q[" + cQE.ID + "]: already marked as successful");
					return;
				}
				if (cQE.getStatus().equals("P"))
				{
					cQE.setStatus("S");
					cQE.setArchiveDate(new java.util.Date());
					try
					{
						if (cQE.write())
							log.warn("Q[" + cQE.ID + "]: storage success");
						else
							log.error("couldn't update queue entry " + cQE.ID);
					}
					catch (Exception e)
					{
						log.error("processing error", e);
					}
				}
			}
			else
			{
				this.beanMonitor.addToErrors();
				cQE.setStatus("E");
				cQE.setError("unknown error in Storage");
				try
				{
					if (!cQE.write())
						log.error("couldn't update queue entry " + cQE.ID);
				}
				catch (Exception e)
				{
					log.error("error updating", e);
				}

				log.error("Q[" + cQE.ID + "]: store error");
			}
			this.conMan.removeObject(someID);
		}

	}

	/**
	 * creates a dicom image using the information of the queue entry, patient and exam.
	 *
	 * @param cstEnt
	 * @param mpat
	 * @param exam
	 * @param mphys
	 * @param studyInsUID
	 * @param seriesInsUID
	 * @param sopInsUID
	 * @param myDate
	 * @param myTime
	 * @param referrer
	 * @param trans
	 * @param hisPat
	 * @return the dicom header
	 * @throws Exception
	 */
	private static DicomImage createImage(final CstQueueEntry cstEnt, final MDicomPatient mpat, final MExam exam,
			final MDicomPhysician mphys, String studyInsUID, String seriesInsUID, String sopInsUID, String myDate,
			String myTime, String referrer, final ChainTransliterator trans, final MHisPatient hisPat) throws Exception
	{
		// create dicom header
		DicomImage header = new DicomImage();

		// write patient data
		// overwrite the patient id by the FID, if it is available
		if (StringFormat.isNotBlank(hisPat.getFID()))
		{
			// This changes the caller's mpat, so that object carries the FID from here on.
			mpat.ID = hisPat.getFID();
		}

		header.addGroups(mpat.getDicomPatientBlock(trans));

		// SOP data
		header.set(0x393, studyInsUID); // study

		// more information
		header.set(0x56, myDate);
		header.set(0x5D, myTime);
		// put the requesting physician either in full DICOM notion or
		// according to user defined key
		if (referrer.equals("refPhys.toDicomString()"))
		{
			header.set(0x75, trans.transliterate(mphys.toDicomString())); // Requesting Physician
		}
		else if (referrer.equals("refPhys.getShortName()"))
		{
			header.set(0x75, trans.transliterate(mphys.getShortName())); // Requesting Physician
		}
		else if (referrer.equals("refPhys.getShortDesc()"))
		{
			header.set(0x75, trans.transliterate(mphys.getShortDesc())); // Requesting Physician
		}
		else if (referrer.equals("refPhys.getLastname()"))
		{
			header.set(0x75, trans.transliterate(mphys.getLastname())); // Requesting Physician
		}
		else
		{
			header.set(0x75, trans.transliterate(mphys.toString())); // Requesting Physician
		}
		// write exam data
		header.set(0x395, exam.ID);
		header.set(0x66, MAccessionNumber.make(exam.ID)); // Accession Number
		header.set(0x8D, trans.transliterate(exam.getNameShort())); // Study Description
		header.addGroups(mpat.getDicomPatientStudyModule(trans));

		// Series
		// set modality
		header.set(0x6C, cstEnt.getModality());
		header.set(0x394, seriesInsUID);
		header.set(0x396, cstEnt.getSeriesNumber());
		header.set(0x57, myDate);
		header.set(0x5E, myTime);
		header.set(0x8C, trans.transliterate(cstEnt.getStationName())); // Station Name
		header.set(0x6F, cstEnt.getConvType()); // Conversion Type
		// Equipment
		header.set(0x167, "ixderex"); // Manufacturer
		header.set(0x169, "ixderex DICOM ImageGateway"); // Model Name
		header.set(0x16a, "V4.0"); // Version Number
		header.set(0x398, cstEnt.getImageNumber()); // Instance Number
		// The two values are set at indexes 0 and 1 of the same element.
		header.set(0x39f, "R", 0); // Laterality
		header.set(0x39f, "L", 1); // Laterality
		// Image Time and Date
		header.set(0x59, myDate);
		header.set(0x60, myTime);
		// Image Pixel Values
		header.set(0x470, Float.valueOf("0")); // Rescale Intercept
		header.set(0x472, "US"); // value representation
		header.set(0x471, Float.valueOf("1")); // Rescale Slope
		header.set(0x165, myDate);
		header.set(0x166, myTime);
		// This must match the SOP class that the loop passes to setSupportedSOPClass.
		header.set(0x52, UID.getUIDEntry(4123).getValue()); // Media Storage SOP Class UID = secondary capture image

		header.set(0x53, sopInsUID);
		header.set(0x4C, CHAR_SET);// Charset
		return header;
	}
}
