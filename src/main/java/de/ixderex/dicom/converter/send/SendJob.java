/*
 * Sends a batch of DICOM items to a remote node on its own thread, either as C-STORE storage or,
 * when any in-memory item has SOP class code 4142, through an NCreateSetSCU client. The
 * constructor wraps each input file or in-memory object in a SendJobElement whose index is its
 * position in the input. start() sets the running flag and spawns a thread whose run() picks the
 * handler by job type. Handlers walk the elements in order and change job and element status only
 * through setStatus, so registered SendJobListeners see each change. In storage jobs, patchers may
 * alter each object before it is sent, and collectors receive each processed object and then a
 * final null.
 */
package de.ixderex.dicom.converter.send;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.TransferSyntax;
import de.ixderex.dicom.converter.ImageToDicom;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.SetOfDicomFiles;
import de.ixderex.dicom.service.CStoreSCUEnBlock;
import de.ixderex.dicom.service.NCreateSetSCU;
import de.ixderex.dicom.service.SCUResultCaller;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.tools.Cancelable;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SendJob implements Cancelable, Runnable, SendJobStatus, SCUResultCaller {
	/**
	 * run() compares the job type to these two constants with equals, and storage is the default
	 * set by every constructor.
	 */
	public static final String TYPE_STORAGE = new ObfuscatedString(new long[] { 7028301604303992241L, 8782570906809414819L, 5834561663945651217L }).toString();
	public static final String TYPE_MPPS = new ObfuscatedString(new long[] { -5570235975908644485L, -4796365636917670753L }).toString();
	/**
	 * Static, so each new job overwrites it and all instances, including threads already running,
	 * log through the most recently given logger.
	 */
	private static Logger log = null;
	private AET commitmentSCP_AET;
	private AET commitmentSCU_AET;
	private SetOfDicomFiles dcmFiles;
	private DicomObjectList dcmList;
	private String description;
	private SendJobElement[] elements;
	private int jobID;
	/**
	 * The three listener vectors are changed only by the synchronized add and remove methods; the
	 * fire methods walk them through an Enumeration.
	 */
	private Vector jobListeners;
	private Vector collectListeners;
	private Vector patchListeners;
	private String message;
	private String rootUID;
	/**
	 * Set by start(), cleared by cancel() and by run() after a normal finish; handlers test it
	 * once per element, so clearing it stops the loop before the next element begins.
	 */
	private boolean running;
	private AET storageSCP_AET;
	private AET storageSCU_AET;
	/**
	 * Codes gathered from the input; an empty array makes the storage handler offer a fixed
	 * fallback list instead.
	 */
	private int[] sopClasses;
	private String status;
	private boolean storageCommitmentEnabled;
	private int[] transferSyntaxes;
	private String type;
	/**
	 * Leaves elements, sources and addresses null; only the full constructor fills them, and
	 * size(), run() and the element lookups need them.
	 */
	public SendJob(Logger logger, int sendJobID) {
		log = logger;
		jobID = sendJobID;
		collectListeners = new Vector();
		jobListeners = new Vector();
		patchListeners = new Vector();
		status = SendJob.STATUS_NEW;
		type = SendJob.TYPE_STORAGE;
	}
	/**
	 * Files take precedence: dcmObjList is read only when files is null, and then it must not be
	 * null.
	 */
	public SendJob(Logger logger, int sendJobID, SetOfDicomFiles files, DicomObjectList dcmObjList, AET storeSCP, AET storeSCU, String aRootUID, boolean enableStorageCommitment, AET commitSCP, AET commitSCU) {
		this(logger, sendJobID);
		dcmFiles = files;
		dcmList = dcmObjList;
		storageSCP_AET = storeSCP;
		storageSCU_AET = storeSCU;
		rootUID = aRootUID;
		storageCommitmentEnabled = enableStorageCommitment;
		commitmentSCP_AET = commitSCP;
		commitmentSCU_AET = commitSCU;
		// With no files the in-memory list drives the job, and a 4142 code anywhere in its SOP
		// classes switches the type; for example codes {4123, 4142} yield an MPPS job, while
		// {4123} stays storage.
		if (files == null) {
			elements = new SendJobElement[dcmList.size()];
			sopClasses = dcmList.getArrayOfSOPClassUIDs();
			transferSyntaxes = dcmList.getArrayOfTransferSyntaxUIDs();
			for (int i = 0; i < dcmList.size(); i++) {
				elements[i] = new SendJobElement(jobID, i, null, dcmList.itemAt(i));
			}
			for (int i = 0; i < sopClasses.length; i++) {
				if (sopClasses[i] == 4142) {
					type = TYPE_MPPS;
				}
			}
		} else {
			// A file-backed job always stays a storage job, whatever SOP classes the files report.
			elements = new SendJobElement[files.size()];
			sopClasses = files.getArrayOfSOPClassUIDs();
			transferSyntaxes = files.getArrayOfTransferSyntaxUIDs();
			int i = 0;
			SetOfDicomFiles.DicomFile dcmFile;
			// The index counter advances in the for header, so elements take the iterator's order
			// as indices 0 to size-1.
			for (Iterator it = files.iterator(); it.hasNext(); i++) {
				dcmFile = (SetOfDicomFiles.DicomFile) it.next();
				elements[i] = new SendJobElement(jobID, i, dcmFile, null);
			}
		}
		log.warn(new ObfuscatedString(new long[] { -2549960644642597092L, -4340734375672683796L, -2044847215288932843L, -4007045195382907658L }).toString() + jobID + new ObfuscatedString(new long[] { -4489845157500537120L, -1714857041465815832L }).toString() + elements.length + new ObfuscatedString(new long[] { 5805195626303486008L, -4834080326837386478L, -1976343643744700045L }).toString());
	}
	/**
	 * Removing before adding keeps at most one registration per collector and moves a re-added one
	 * to the end of the notification order; the other two add methods follow the same rule.
	 */
	public synchronized void addSendCollector(SendCollector collector) {
		removeSendCollector(collector);
		collectListeners.add(collector);
	}
	public synchronized void addSendJobListener(SendJobListener listener) {
		removeSendJobListener(listener);
		jobListeners.add(listener);
	}
	public synchronized void addSendPatcher(SendPatcher patcher) {
		removeSendPatcher(patcher);
		patchListeners.add(patcher);
	}
	/**
	 * Called back by the StorageCommitmentSCU started from handleStorage; the uid is ignored and
	 * only the job-level status changes, to COMMITTING on success or NO_COMMIT on failure.
	 */
	public void callSCUResult(String uid, boolean success) {
		if (success) {
			setStatus(SendJob.STATUS_COMMITTING);
		} else {
			setStatus(SendJob.STATUS_NO_COMMIT);
		}
	}
	/**
	 * Status and collectors are notified first, then the flag is cleared; the worker notices only
	 * at its next per-element check, so an item already being sent finishes first.
	 */
	public void cancel() {
		setStatus(SendJob.STATUS_ABORTING);
		fireCancel();
		running = false;
	}
	public String getDescription() {
		return description;
	}
	public String getMessage() {
		return message;
	}
	/**
	 * Valid indices run from 0 to size()-1; others throw ArrayIndexOutOfBoundsException.
	 */
	public SendJobElement getSendJobElement(int element) {
		return elements[element];
	}
	public int getSendJobID() {
		return jobID;
	}
	public String getStatus() {
		return status;
	}
	public String getStatus(int element) {
		return elements[element].getStatus();
	}
	public boolean isStorageCommitmentEnabled() {
		return storageCommitmentEnabled;
	}
	public synchronized void removeSendCollector(SendCollector collector) {
		collectListeners.remove(collector);
	}
	public synchronized void removeSendJobListener(SendJobListener listener) {
		jobListeners.remove(listener);
	}
	public synchronized void removeSendPatcher(SendPatcher patcher) {
		patchListeners.remove(patcher);
	}
	public void setDescription(String desc) {
		description = desc;
	}
	public void setMessage(String msg) {
		message = msg;
	}
	public int size() {
		return elements.length;
	}
	/**
	 * The flag is set before the thread starts so the handler's first check sees true.
	 */
	public void start() {
		running = true;
		new Thread(this).start();
	}
	public String toString() {
		return StringFormat.concatSpace(new ObfuscatedString(new long[] { -4969657853489710806L, -7384515817687825456L }).toString() + jobID, description, new ObfuscatedString(new long[] { 1225636082801101782L, -4035846889029719844L }).toString() + status + new ObfuscatedString(new long[] { -4018156184604735297L, -1353528798598710946L }).toString());
	}
	/**
	 * Asks whichever source the job was built from, so the answer follows that source's own UID
	 * records.
	 */
	public boolean containsSOPInstanceUID(String sopInstanceUID) {
		if (dcmFiles == null) {
			return dcmList.containsSOPInstanceUID(sopInstanceUID);
		} else {
			return dcmFiles.containsSOPInstanceUID(sopInstanceUID);
		}
	}
	public SendJobElement getSendJobElement(String sopInstanceUID) {
		for (int i = 0; i < elements.length; i++) {
			// elements built from a DicomObjectList carry no file
			if (elements[i].getDcmFile() != null && elements[i].getDcmFile().getSOPInstanceUID().equals(sopInstanceUID)) {
				return elements[i];
			}
		}
		return null;
	}
	/**
	 * A null element in the event marks a job-level change; listeners are told even when the new
	 * status equals the old one.
	 */
	public void setStatus(String newStatus) {
		String oldStatus = status;
		status = newStatus;
		fireSendJobStatusChanged(null, oldStatus, newStatus);
	}
	public void setStatus(int element, String newStatus) {
		String oldStatus = elements[element].getStatus();
		elements[element].setStatus(newStatus);
		fireSendJobStatusChanged(elements[element], oldStatus, newStatus);
	}
	public void setStatus(SendJobElement element, String newStatus) {
		String oldStatus = element.getStatus();
		element.setStatus(newStatus);
		fireSendJobStatusChanged(element, oldStatus, newStatus);
	}
	/**
	 * Per-element errors are caught inside the handlers; only exceptions that escape, such as from
	 * initSend, initStore or the re-init after a failed store, mark the whole job FAILED. A type
	 * matching neither constant does nothing.
	 */
	public void run() {
		setStatus(SendJob.STATUS_INITIALIZING);
		log.warn(new ObfuscatedString(new long[] { 6990019544709816160L, -1262039738306324371L }).toString() + jobID + new ObfuscatedString(new long[] { 8295613495348645876L, 3994769446060249890L, 1331436788028083924L, 7036802830315015722L }).toString() + type);
		try {
			if (type.equals(TYPE_STORAGE)) {
				handleStorage();
			} else if (type.equals(TYPE_MPPS)) {
				handleMPPS();
			}
			running = false;
		} catch (Exception e) {
			log.error(new ObfuscatedString(new long[] { 231689305481208188L, -62466993931306933L }).toString() + jobID + new ObfuscatedString(new long[] { -1925460411143105822L, 4952963723617862395L, -5141368341357974199L, -6747186945044933868L, -5281683422029303758L }).toString(), e);
			setStatus(STATUS_FAILED);
		}
	}
	/**
	 * Opens one session for the whole job, sends each element in turn, and marks it WAITING after
	 * a send returns or FAILED when it throws; a failure does not stop the remaining elements.
	 */
	private void handleMPPS() throws Exception {
		NCreateSetSCU css = new NCreateSetSCU(rootUID, storageSCP_AET, storageSCU_AET, null);
		NCreateSetSCU.log = log;
		css.initSend();
		SendJobElement element = null;
		DicomObject dcm = null;
		for (int i = 0; i < elements.length; i++) {
			if (running) {
				log.warn(new ObfuscatedString(new long[] { -8998025871141120689L, -2411080800149089061L }).toString() + jobID + new ObfuscatedString(new long[] { -4585762107336530129L, 5695049856224631351L, -1623458835677690035L }).toString() + (i + 1));
				try {
					setStatus(SendJob.STATUS_SENDING);
					element = elements[i];
					// In-memory objects are sent as they are; file-backed ones are loaded from
					// disk first.
					if (element.getDcmFile() == null) {
						dcm = element.getDicomObject();
					} else {
						dcm = DicomUtils.load(element.getDcmFile().getFileName(), true);
					}
					log.info(element.getDescription());
					setStatus(i, SendJob.STATUS_SENDING);
					css.send(dcm);
					setStatus(i, SendJob.STATUS_WAITING);
					setStatus(SendJob.STATUS_WAITING);
				} catch (Exception e) {
					// The error text is appended to the element's description, and the loop moves
					// on to the next element over the same session, without restarting it.
					elements[i].setDescription(elements[i].getDescription() + new ObfuscatedString(new long[] { -1073173595175226405L, -3929497580998952912L }).toString() + e.getMessage());
					setStatus(i, SendJob.STATUS_FAILED);
					log.error(new ObfuscatedString(new long[] { -4749884554533706437L, -2812620916315962622L }).toString() + jobID + new ObfuscatedString(new long[] { -4248984465640989899L, 7834394254861817842L, -3276515357572709285L, -1822642830947052047L }).toString() + (i + 1), e);
				}
			} else {
				// On abort, elements never reached (still NEW) become ABORTED and the session is
				// stopped before the job itself is marked ABORTED.
				log.warn(new ObfuscatedString(new long[] { -1166107600057463236L, 7331276765371022703L }).toString() + jobID + new ObfuscatedString(new long[] { -9160824911363555528L, 1395346472790936106L, -3631512997714527665L, 4393969010390785887L, 6180012788995160754L }).toString());
				setStatus(SendJob.STATUS_ABORTING);
				statusUpdate(SendJob.STATUS_NEW, SendJob.STATUS_ABORTED);
				css.stopSend();
				setStatus(SendJob.STATUS_ABORTED);
				for (int j = 0; j < elements.length; j++) {
					if (elements[j].getStatus().equals(SendJob.STATUS_ABORTING)) {
						setStatus(j, SendJob.STATUS_ABORTED);
					}
				}
				return;
			}
		}
		// Every element not FAILED is set to COMPLETED, so statuses {WAITING, FAILED, WAITING} end
		// as {COMPLETED, FAILED, COMPLETED}.
		css.stopSend();
		setStatus(SendJob.STATUS_COMPLETED);
		statusUpdateNot(SendJob.STATUS_FAILED, SendJob.STATUS_COMPLETED);
	}
	/**
	 * Stores each element over one association, optionally records UIDs for storage commitment,
	 * and after the loop either completes the job or hands all elements to a StorageCommitmentSCU.
	 */
	private void handleStorage() throws Exception {
		CStoreSCUEnBlock cst = new CStoreSCUEnBlock(storageSCP_AET, storageSCU_AET);
		CStoreSCUEnBlock.log = log;
		// When the input reported no SOP class codes, four fixed class codes and a single transfer
		// syntax code are offered instead of the input's own.
		if (sopClasses.length == 0) {
			cst.setSupportedSOPClasses(new int[] { 4123, 4183, 4184, 4185 });
			cst.setSupportedTransferSyntaxes(new int[] { 8193 });
		} else {
			cst.setSupportedSOPClasses(sopClasses);
			cst.setSupportedTransferSyntaxes(transferSyntaxes);
		}
		cst.initStore();
		SendJobElement element = null;
		DicomObject dcm = null;
		for (int dicomIndex = 0; dicomIndex < elements.length; dicomIndex++) {
			if (running) {
				log.warn(new ObfuscatedString(new long[] { 6321626233810114199L, 4144564530617817611L }).toString() + jobID + new ObfuscatedString(new long[] { -7613966061213639117L, 1342418979679900502L, -6789112705834578161L, 8574233113445187631L }).toString() + (dicomIndex + 1));
				try {
					setStatus(SendJob.STATUS_SENDING);
					element = elements[dicomIndex];
					// Three sources: an in-memory object, a file with a known SOP class loaded as
					// DICOM, or a file without one that ImageToDicom builds from an image.
					if (element.getDcmFile() == null) {
						dcm = element.getDicomObject();
					} else if (element.getDcmFile().getSOPClassUID() != null) {
						dcm = DicomUtils.load(element.getDcmFile().getFileName(), true);
					} else {
						dcm = ImageToDicom.generateDICOMPixelModuleFromConsumerImageFile(element.getDcmFile().getFileName());
					}
					log.info(element.getDescription());
					// Patchers run before the UIDs are read below, so storage commitment records
					// the UIDs of the patched object.
					firePatch(dcm);
					// Only for file-backed elements: the file record and the job's file set get
					// the object's UIDs, which containsSOPInstanceUID and
					// getSendJobElement(String) later match against.
					if (storageCommitmentEnabled && element.getDcmFile() != null) {
						element.getDcmFile().setSOPClassUID(DicomUtils.getSOPClassUID(dcm));
						element.getDcmFile().setSOPInstanceUID(DicomUtils.getSOPInstanceUID(dcm));
						if (dcmFiles != null) {
							dcmFiles.addSOPInstanceUID(DicomUtils.getSOPInstanceUID(dcm));
						}
					}
					setStatus(dicomIndex, SendJob.STATUS_SENDING);
					dcm.deleteItem_ge(12565, 4097);
					// The store result sets the element to WAITING or FAILED, while the job goes
					// back to WAITING either way.
					boolean success = cst.store(dcm);
					if (success) {
						setStatus(dicomIndex, SendJob.STATUS_WAITING);
					} else {
						setStatus(dicomIndex, SendJob.STATUS_FAILED);
					}
					setStatus(SendJob.STATUS_WAITING);
					// Collectors receive the object even after a failed store, and clear() runs
					// only after all of them return.
					fireCollection(dcm);
					dcm.clear();
				} catch (Exception e) {
					// The association is stopped and opened again so the next element starts over
					// a new one; if initStore throws here, the exception leaves the handler and
					// run() marks the job FAILED.
					elements[dicomIndex].setDescription(elements[dicomIndex].getDescription() + " " + e.getMessage());
					cst.stopStore();
					setStatus(dicomIndex, SendJob.STATUS_FAILED);
					log.error(new ObfuscatedString(new long[] { 5807705972584072588L, -490350886374757510L }).toString() + jobID + new ObfuscatedString(new long[] { -5429184835785421193L, -5493088906977091977L, -1037749264476191817L, 330724150096730956L }).toString() + (dicomIndex + 1), e);
					cst.initStore();
				}
			} else {
				log.warn(new ObfuscatedString(new long[] { 3137357738862825316L, 1136365300391172024L }).toString() + jobID + new ObfuscatedString(new long[] { -8363930504435213239L, 5372494074574167830L, -3835358239904843397L, -876531161023326346L, -3828218710631373954L }).toString());
				// Same abort sequence as the MPPS handler, plus a final null to collectors so they
				// can tell the job has ended.
				setStatus(SendJob.STATUS_ABORTING);
				statusUpdate(SendJob.STATUS_NEW, SendJob.STATUS_ABORTED);
				cst.stopStore();
				setStatus(SendJob.STATUS_ABORTED);
				for (int j = 0; j < elements.length; j++) {
					if (elements[j].getStatus().equals(SendJob.STATUS_ABORTING)) {
						setStatus(j, SendJob.STATUS_ABORTED);
					}
				}
				fireCollection(null);
				return;
			}
		}
		cst.stopStore();
		// With commitment, the job and every element not FAILED become COMMITTING before the SCU
		// starts, and callSCUResult later sets the job's final status. If the SCU cannot be
		// started, the error is only logged and the job stays COMMITTING.
		if (storageCommitmentEnabled) {
			setStatus(SendJob.STATUS_COMMITTING);
			statusUpdateNot(SendJob.STATUS_FAILED, SendJob.STATUS_COMMITTING);
			try {
				StorageCommitmentSCU scmSCU = new StorageCommitmentSCU(log, rootUID, commitmentSCP_AET, commitmentSCU_AET, elements);
				scmSCU.setSCUResultReturn(null, this);
				scmSCU.start();
			} catch (Exception e) {
				log.error(new ObfuscatedString(new long[] { -966352244747507980L, -3226847069020349269L, 6477120182310015398L, -3135714265730687414L, 2793844577060763015L, -2258363744314699730L }).toString(), e);
			}
		} else {
			// Without commitment, only elements in WAITING become COMPLETED, so FAILED elements
			// keep their status.
			setStatus(SendJob.STATUS_COMPLETED);
			statusUpdate(SendJob.STATUS_WAITING, SendJob.STATUS_COMPLETED);
		}
		fireCollection(null);
	}
	/**
	 * Returns the input unchanged if it holds code 8193 or any compressed syntax; otherwise
	 * returns a copy one entry longer with 8193 last, so two uncompressed codes other than 8193
	 * come back as three entries.
	 */
	protected int[] assertTransferSyntaxes(int[] ts) {
		boolean hasILE = false;
		boolean hasCompressed = false;
		for (int i = 0; i < ts.length; i++) {
			if (ts[i] == 8193) {
				hasILE = true;
			}
			if (TransferSyntax.isCompressed(ts[i])) {
				hasCompressed = true;
			}
		}
		if (!hasILE && !hasCompressed) {
			int[] newts = new int[ts.length + 1];
			System.arraycopy(ts, 0, newts, 0, ts.length);
			newts[newts.length - 1] = 8193;
			return newts;
		} else {
			return ts;
		}
	}
	/**
	 * Only collectors are told about cancellation; patchers and status listeners are not.
	 */
	protected void fireCancel() {
		Enumeration en = collectListeners.elements();
		SendCollector c;
		while (en.hasMoreElements()) {
			c = (SendCollector) en.nextElement();
			c.cancel();
		}
	}
	protected void fireCollection(DicomObject dcm) {
		Enumeration en = collectListeners.elements();
		SendCollector c;
		while (en.hasMoreElements()) {
			c = (SendCollector) en.nextElement();
			c.collect(dcm);
		}
	}
	protected void firePatch(DicomObject dcm) {
		Enumeration en = patchListeners.elements();
		SendPatcher p;
		while (en.hasMoreElements()) {
			p = (SendPatcher) en.nextElement();
			p.patch(dcm);
		}
	}
	/**
	 * The event is built lazily, so none is created when nobody listens, and every listener
	 * receives the same instance.
	 */
	protected void fireSendJobStatusChanged(SendJobElement element, String oldStatus, String newStatus) {
		SendJobEvent event = null;
		Enumeration en = jobListeners.elements();
		while (en.hasMoreElements()) {
			SendJobListener s = (SendJobListener) en.nextElement();
			if (event == null) {
				event = new SendJobEvent(this, element, oldStatus, newStatus);
			}
			s.statusChanged(event);
		}
	}
	protected void fireSendJobStatusChanged(SendJobEvent event) {
		Enumeration en = jobListeners.elements();
		while (en.hasMoreElements()) {
			SendJobListener s = (SendJobListener) en.nextElement();
			s.statusChanged(event);
		}
	}
	/**
	 * Moves each element whose status equals compareStatus to newStatus, firing one event per
	 * changed element; statusUpdateNot below does the same for every element whose status differs.
	 */
	private void statusUpdate(String compareStatus, String newStatus) {
		for (int j = 0; j < elements.length; j++) {
			if (elements[j].getStatus().equals(compareStatus)) {
				setStatus(j, newStatus);
			}
		}
	}
	private void statusUpdateNot(String compareStatus, String newStatus) {
		for (int j = 0; j < elements.length; j++) {
			if (!elements[j].getStatus().equals(compareStatus)) {
				setStatus(j, newStatus);
			}
		}
	}
}
