package de.ixderex.dicom.mpps;

import de.ixderex.daemon.TimeLoopService;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dcmtk.general.UID;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.his.MDicomObject;
import de.ixderex.dicom.his.MDicomOrder;
import de.ixderex.dicom.his.MDicomPatient;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.ConnectionManager;
import de.ixderex.dicom.service.NCreateSCU;
import de.ixderex.dicom.service.NSetSCU;
import de.ixderex.dicom.service.SCUResultCaller;
import de.ixderex.his.MAccessionNumber;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamCode;
import de.ixderex.his.MPps;
import de.ixderex.his.MRpc;
import de.ixderex.his.MSps;
import de.ixderex.his.RootUID;
import de.ixderex.i18n.IdentityTransliterator;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.pause;

import java.io.File;

/**
 * this <code>TimeLoopService</code> daemon regularly scans the PPSQ table
 * and invokes queued up transfers in case the target system is available.<br>
 * To solve the problem of several observers waiting for a result return,
 * the decoupling of the service result is implemented using the
 * <code>SCUResultCaller</code> interface.<br>
 * Multiple tries for a SCU service are implemented by a <code>ConnectionManager</code>
 * object, which is offered by the package <code>de.ixderex.dicom.lib</code>.
 */

public class PpsQueueD extends TimeLoopService implements SCUResultCaller {
	/**
	 * This character set is placed into every MPPS this daemon builds or sends from database
	 * records.
	 */
	private static final String CHAR_SET = "ISO_IR 100"; //specific character set of sent objects
	
	private ConnectionManager conMan; //to manage multiple tries, re-tries
	private String rootUID; //basic installation UID
	private AET scuAET; //my AE to initiate association
	private File storePath; //store root
	private int maxConnections = 10;
	private int maxTimeout = 60;
	private boolean secAuth = false;
	private boolean secCrypt = false;
	private File secPath = null;

	/**
	 * create PPS queue daemon
	 */
	public PpsQueueD() {
		super("PPSQueue");
	}
	
	/**
	 * instantiate <code>ConnectionManager</code> to handle multiple tries, get <i>StudyInsUID</i> root
	 */
	@Override
	public void serviceInit() throws InformationException, NormalException {
		// This uses the values from processConfig if it ran first, otherwise the defaults of 10
		// and 60.
		conMan = new ConnectionManager(log, maxConnections, maxTimeout);
		rootUID = RootUID.getRootUID(con);
		version = "V4.4.0.5";
		//pre-initialize Accession-number-generator
		MAccessionNumber.init(con);
	}
	
	/**
	 * clear connection manager
	 */
	@Override
	public synchronized void serviceShutdown() {
		// This is synchronized with callSCUResult so that a result return cannot run while the
		// connection manager is being cleared.
		scuAET = null;
		conMan.abortConnections();
		conMan.clear();
	}
	
	/**
	 * sets user options
	 */
	@Override
	public void processConfig() {
		DccSettings ds = (DccSettings)xmlSettings;
		maxConnections = ds.getMaxConnectionsSettings("PPSQueue").maxconnections;
		maxTimeout = ds.getTimeoutSettings("PPSQueue").timeout;
		storePath = new File(ds.getPathSettings("PPSQueue").directory);
		scuAET = new AET(ds.getAetSettings("PPSQueue").aet);
		secAuth = ds.getSecuritySettings("PPSQueue").authentication;
		secCrypt = ds.getSecuritySettings("PPSQueue").encryption;
		secPath = new File(ds.getSecuritySettings("PPSQueue").keystore);
		waitTime = ds.getTimeloopSettings("PPSQueue").wait;
	}

	/**
	 * do transfers:
	 * <ul>
	 *   <li>forward queued PPS entries without an outstanding connection to their target</li>
	 *   <li>wait 2 seconds between starting transfers: some SCPs cannot handle burst of connections</li>
	 * </ul>
	 */
	@Override
	public void loop() throws NormalException {
		PpsQueue myQ = new PpsQueue(con);
		int timeOut = maxTimeout;
		
		try {
			// Null selects every entry whose type is not FIN, ordered by PPSQ_ID.
			myQ.read((String)null); //all
			for(int i=0; i<myQ.size(); i++) {
				PpsQueueEntry ppsEnt = (PpsQueueEntry)myQ.itemAt(i);
				AET scpAET =  new AET(con); //target AE-title
				scpAET.read(ppsEnt.getPacsPcID());
				log.info("~~current number of connections: " + conMan.getConnectionCount());
				// on limit for outstanding connections: suspend loop temporarily
				if (conMan.processConnectionLimit()) {
					throw new FatalException(">>>connection limit held until timeout...restarting");
				}
				// The pause runs for every entry, including entries skipped as still outstanding.
				pause.pause(2000);
				// is the connection known to the conMan yet/anymore?
				if (!conMan.containsObject(ppsEnt.ID) && !conMan.containsConnection(ppsEnt.ID)) {
					log.warn("Q" + ppsEnt.ID + "[" + ppsEnt.getEntryType() + "]: TARGET:"
					             + scpAET.getAET() + " SOP:" + ppsEnt.getSopInstanceUID());

					//-------forward stored DICOM object
					if (!ppsEnt.getDcmStrID().equals("")) {
						//construct DICOM object again from store
						MDicomObject ppsObj = new MDicomObject(con);
						ppsObj.read(ppsEnt.getDcmStrID());
						ppsObj.setStoreRoot(storePath);
						ppsObj.storeLoad(); //load DICOM data from store
						if (ppsEnt.getEntryType().equals("SET")) {
							NSetSCU nset = new NSetSCU(rootUID, scpAET, scuAET, ppsEnt, ppsObj);
							nset.setSCUResultReturn(ppsEnt.ID, this);
							NSetSCU.log = log;
							nset.setName("Fwd NSet" + ppsEnt.ID);
							nset.setSecurityOptions(secPath, secAuth, secCrypt);
							// The entry is registered before start() so that a result returned
							// quickly is found by callSCUResult instead of being logged as
							// unknown.
							conMan.putObject(ppsEnt.ID, ppsEnt);
							conMan.putConnection(ppsEnt.ID, nset);
							nset.start();
						}
						else
						if (ppsEnt.getEntryType().equals("CRT")) {
							NCreateSCU ncrt = new NCreateSCU(rootUID, scpAET, scuAET, ppsEnt, ppsObj);
							ncrt.setSCUResultReturn(ppsEnt.ID, this);
							NCreateSCU.log = log;
							ncrt.setName("Fwd NCrt " + ppsEnt.ID);
							ncrt.setSecurityOptions(secPath, secAuth, secCrypt);
							conMan.putObject(ppsEnt.ID, ppsEnt);
							conMan.putConnection(ppsEnt.ID, ncrt);
							ncrt.start();
						}
					}
					//-------build MPPS from database records
					else {
						MDicomObject pps = new MDicomObject(con); // MPPS to transmit 
						Sequences sq = new Sequences(pps);

						MExam exam = new MExam(con, ppsEnt.getExamID());
						MDicomPatient mpat = new MDicomPatient(con, exam.getPatID());

						// get my RPC
						MSps mySPS = new MSps(con);
						mySPS.readExamID(exam.ID);
						MRpc myRPC = new MRpc(con, mySPS.getRpcID());
						MDicomOrder myOrder = new MDicomOrder(con, myRPC.getOrderID());
						MExamCode spsCode = new MExamCode(con, mySPS.getExamCodeID());

						String studyInsUID = rootUID + myOrder.ID;
						String accNumber;
						if (myOrder.getFillerID().equals("")) {
							// This relies on MAccessionNumber.init having run in serviceInit.
							accNumber = MAccessionNumber.make(exam.ID);
						}
						else {
							accNumber = myOrder.getFillerID();
						}

						if (ppsEnt.getEntryType().equals("CRT")) {
							// log PPS
							if (!new MPps(con).readSOPInsUID(rootUID + "66." + ppsEnt.ID)) {
								MPps myPPS = new MPps(con);
								myPPS.setEndDate(ppsEnt.getEndDate());
								myPPS.setPatientID(exam.getPatID());
								myPPS.setSopInsUID(rootUID + "66." + ppsEnt.ID);
								myPPS.setStartDate(ppsEnt.getStartDate());
								myPPS.setStatus("P"); //progress
								// A failed write is only logged. The N-CREATE is still sent.
								if (myPPS.write()) {
									log.info("  PPS ID:" + myPPS.ID + " created");
								}
								else {
									log.error("  couldn't create PPS #" + exam.getPatID() + " EXAM:" + exam.ID);
								}
							}

							pps.set(82, UID.getUIDEntry(4142).getValue());
							pps.set(83, rootUID + "66." + ppsEnt.ID);
							pps.set(76, CHAR_SET);
							//patient module
							pps.addGroups(mpat.getDicomPatientModule(IdentityTransliterator.getInstance()));
							// scheduled step attributes
							sq.set(1347, 0, 0x0393, studyInsUID);
							DicomObject refStudySq = new DicomObject();
							refStudySq.set(0x00a8, UID.getUIDEntry(4104).getValue());
							// The referenced study is built from the root plus the exam ID, not
							// the order ID used above.
							refStudySq.set(0x00a9, rootUID + ppsEnt.getExamID());
							sq.set(1347, 0, 0x009d, refStudySq);

							sq.set(1347, 0, 0x0066, accNumber);
							sq.set(1347, 0, 0x0570, myRPC.ID);
							sq.set(1347, 0, 0x04d7, exam.getNameShort());
							sq.set(1347, 0, 0x0525, mySPS.ID);
							sq.set(1347, 0, 0x0523, exam.getNameShort());
							DicomObject schedProtCodeSq = new DicomObject();
							spsCode = new MExamCode(con, mySPS.getExamCodeID());
							schedProtCodeSq.set(0x0079, spsCode.getValue());
							schedProtCodeSq.set(0x007a, spsCode.getDesignator());
							sq.set(1347, 0, 0x0524, schedProtCodeSq);
							sq.set(0x00a0, 0, 0x00a8, UID.getUIDEntry(4102).getValue());
							sq.set(0x00a0, 0, 0x00a9, rootUID + "77." + exam.getPatID()); // arbitrary use

							// second level MPPS data: from ppsEnt

							pps.set(0x053f, myRPC.ID);
							pps.set(0x0537, ppsEnt.getStationAET());
							pps.set(0x0538, ppsEnt.getStationName());
							pps.set(0x0539, null);
							pps.set(0x053a, RisDate.dateToDicomDate(ppsEnt.getStartDate()));
							pps.set(0x053b, RisDate.dateToDicomTime(ppsEnt.getStartDate()));
							pps.set(0x053e, "IN PROGRESS");
							pps.set(0x0540, exam.getComment());

							pps.set(0x0541, null);

							sq.set(0x008e, 0, 0x0079, spsCode.getValue());
							sq.set(0x008e, 0, 0x007a, spsCode.getDesignator());
							pps.set(0x053c, RisDate.dateToDicomDate(ppsEnt.getEndDate()));
							pps.set(0x053d, RisDate.dateToDicomTime(ppsEnt.getEndDate()));
							pps.set(0x006c, ppsEnt.getModality());
							pps.set(0x0395, exam.ID);
							sq.set(0x0542, 0, 0x0079, spsCode.getValue());
							sq.set(0x0542, 0, 0x007a, spsCode.getDesignator());

							// nested data on measurement and series from ppsEnt
							sq.set(0x055b, 0, 0x0093, null);
							sq.set(0x055b, 0, 0x0170, spsCode.getMeaning());
							sq.set(0x055b, 0, 0x0097, null);
							sq.set(0x055b, 0, 0x0394, ppsEnt.getSeriesInsUID());
							sq.set(0x055b, 0, 0x008f, exam.getName());
							sq.set(0x055b, 0, 0x0069, null);

							DicomObject refImgSq = new DicomObject();
							refImgSq.set(0x00a8, ppsEnt.getSopClassUID());
							refImgSq.set(0x00a9, ppsEnt.getSopInstanceUID());
							sq.set(0x055b, 0, 0x00a4, refImgSq);

							sq.set(0x055b, 0, 0x0536, null);

							NCreateSCU ncrt = new NCreateSCU(rootUID, scpAET, scuAET, ppsEnt, pps);
							ncrt.setSCUResultReturn(ppsEnt.ID, this);
							NCreateSCU.log = log;
							ncrt.setName("Crt NSet " + ppsEnt.ID);
							ncrt.setSecurityOptions(secPath, secAuth, secCrypt);
							conMan.putObject(ppsEnt.ID, ppsEnt);
							conMan.putConnection(ppsEnt.ID, ncrt);
							ncrt.start();
						}
					// A SET entry reuses the exam, SPS and code records read above. Only status,
					// end time and series references are filled in.
					if (ppsEnt.getEntryType().equals("SET")) {
						//log PPS
						MPps myPPS = new MPps(con);
						// If no PPS row has this SOP instance UID, nothing is updated locally, but
						// the N-SET is still sent.
						if (myPPS.readSOPInsUID(ppsEnt.getSopInstanceUID())) {
							myPPS.setStatus("C"); //complete
							if (myPPS.write()) {
								log.info("  PPS ID:" + myPPS.ID + " updated");
							}
							else {
								log.error("  couldn't update PPS ID" + myPPS.ID);
							}
						}
						// second level MPPS data: from ppsEnt
						pps.set(0x053e, "COMPLETED");
						pps.set(0x053c, RisDate.dateToDicomDate(ppsEnt.getEndDate()));
						pps.set(0x053d, RisDate.dateToDicomTime(ppsEnt.getEndDate()));

						// nested data on measurement and series from ppsEnt
						sq.set(0x055b, 0, 0x0093, null);
						sq.set(0x055b, 0, 0x0170, spsCode.getMeaning());
						sq.set(0x055b, 0, 0x0097, null);
						sq.set(0x055b, 0, 0x0394, ppsEnt.getSeriesInsUID());
						sq.set(0x055b, 0, 0x008f, exam.getName());
						sq.set(0x055b, 0, 0x0069, null);

						DicomObject refImgSq = new DicomObject();
						refImgSq.set(0x00a8, ppsEnt.getSopClassUID());
						refImgSq.set(0x00a9, ppsEnt.getSopInstanceUID());
						sq.set(0x055b, 0, 0x00a4, refImgSq);

						DicomObject refStandaloneSOPInsSq = new DicomObject();
						refStandaloneSOPInsSq.set(0x00a8, null);
						refStandaloneSOPInsSq.set(0x00a9, null);
						sq.set(0x055b, 0, 0x0536, refStandaloneSOPInsSq);


						pps.set(82, UID.getUIDEntry(4142).getValue());
						// The SET entry uses the SOP instance UID stored in the queue entry, not
						// one derived from the root.
						pps.set(83, ppsEnt.getSopInstanceUID());
						pps.set(76, CHAR_SET);


						NSetSCU nset = new NSetSCU(rootUID, scpAET, scuAET, ppsEnt, pps);
						nset.setSCUResultReturn(ppsEnt.ID, this);
						NSetSCU.log = log;
						nset.setName("Crt NCrt " + ppsEnt.ID);
						nset.setSecurityOptions(secPath, secAuth, secCrypt);
						conMan.putObject(ppsEnt.ID, ppsEnt);
						conMan.putConnection(ppsEnt.ID, nset);
						nset.run();
					} //SET queue entry
					}
 
				}
				else {
					log.warn("  Q[" + ppsEnt.ID + "] outstanding connection, ignored");
				}
			}
		}
		catch (Exception e) {
			// Any exception ends this pass, and the remaining entries are left for the next one.
			throw new NormalException(e); //just pass up to the time loop
		}
	}

	/**
	 * synchronized operation to make sure the invoking thread and the
	 * SCU thread are using the queue entry exclusively.
	 * connection is also removed from cache
	 * @param someID the identifier of the queue entry
	 * @param success if true queue entry and DICOM object are deleted
	 */
	@Override
	public synchronized void callSCUResult(String someID, boolean success) {
		// Both maps are cleared first, so a second result for the same ID finds null and is
		// ignored.
		PpsQueueEntry ppsEnt = (PpsQueueEntry)conMan.removeObject(someID);
		conMan.removeConnection(someID);
		if (ppsEnt == null) {
			log.error("unknown or duplicate result return for Q" + someID);
			return;
		}
		if (success) {
			log.warn(ppsEnt.toString() + " request OK");
			MDicomObject pOb = new MDicomObject(con);
			try {
				pOb.read(ppsEnt.getDcmStrID());
			}
			catch (Exception e) {
				log.error("  couldn't retrieve DICOM object from db " + pOb.toString());
			}
			pOb.setStoreRoot(storePath);
			try {
				ppsEnt.delete();
			}
			catch (Exception e) {
				log.error("  couldn't delete queue entry " + ppsEnt.toString(), e);
			}
			// An empty ID means no stored object was read, which is the case for database-built
			// entries, so no file delete is attempted.
			if (!pOb.ID.equals("")) if (!pOb.storeDelete()) {
				log.error("  couldn't delete DICOM object on disk " + pOb.ID);
			}
			try {
				pOb.delete();
			}
			catch (Exception e) {
				log.error("  couldn't delete stored DICOM object " + pOb.toString(), e);
			}
		}
		else {
			// The entry stays in PPSQ and is no longer in conMan, so the next loop sends it again.
			log.error(ppsEnt.toString() + " problem with request");
		}
	}

}
