/*
 * Processes performed-procedure messages: each create or set call starts its own worker thread.
 * Under a lock on the store, that thread saves the message with one queue entry per configured
 * SCP, then parses it into an MDicomPPS row. The PPS is tied to an exam by trying, in order, the
 * scheduled step ID, the accession number, the Study Instance UID and the exam already stored on
 * the PPS step. That exam ID is then passed to helpers that write codes, physicians, dose, film,
 * billing, series and image counts, discontinuation reasons and dose comments. When a Study
 * Instance UID is present, RIS patient, image, order and study-link data are optionally created as
 * well.
 */
package de.ixderex.dicom.mpps;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dicom.his.MDicomObject;
import de.ixderex.dicom.his.MDicomPPS;
import de.ixderex.dicom.his.MDicomPpsBillingList;
import de.ixderex.dicom.his.MDicomPpsCodeList;
import de.ixderex.dicom.his.MDicomPpsDoseList;
import de.ixderex.dicom.his.MDicomPpsExceptionStatusList;
import de.ixderex.dicom.his.MDicomPpsFilmList;
import de.ixderex.dicom.his.MDicomPpsPerformingPhysicianList;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.AETList;
import de.ixderex.dicom.lib.DicomObjectManipulator;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.dicom.tool.RisGateway;
import de.ixderex.dicom.tool.RisLink;
import de.ixderex.his.MAccessionNumber;
import de.ixderex.his.MEvent;
import de.ixderex.his.MExam;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MIHEActor;
import de.ixderex.his.MInsurance;
import de.ixderex.his.MList;
import de.ixderex.his.MOrder;
import de.ixderex.his.MPacsPatient;
import de.ixderex.his.MPatient;
import de.ixderex.his.MPpsData;
import de.ixderex.his.MRpc;
import de.ixderex.his.MSps;
import de.ixderex.his.MSps2Pps;
import de.ixderex.his.MWaitingQueue;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.io.File;
import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * stores incoming MPPS data and links the corresponding PPS data to exams.
 */
public class PpsStore {
    private static final Logger log = Logger.getLogger("PPSManager"); //$NON-NLS-1$
    private Connection con;
    /**
     * Holds the AE titles for which createSeriesCount writes series and image counts; membership
     * is tested with indexOf against the calling AE title.
     */
    private Stack countModalities;
    private boolean createPats;
    private boolean linkStudies;
    private String name;
    private String rootUID;
    private AETList scps;
    /**
     * Holds the AE of the caller currently being processed. It is set inside the synchronized
     * block of each worker thread and read by createPpsStep and createSeriesCount during the same
     * fillMPPS call, so it must only be used while that lock is held.
     */
    private AET scuAET;
    /**
     * Holds the AE titles for which createPpsStep adds one extra STEP row per described series,
     * when seriesMulti is also set.
     */
    private Stack descModalities;
    /**
     * Holds the pattern passed to StringFormat.match in createSeriesCount; series whose
     * description matches are left out of the counts.
     */
    private String seriesFilter;
    private boolean seriesMulti;
    /**
     * This initial path only remains in use if the AETList constructor throws before the
     * configured path is assigned.
     */
    private File storePath = new File("D:\\DCC\\store\\");
    private boolean useCommentDose;
    private boolean useHeuristic;
    private CounterBeanMonitor beanMonitor;

    /**
     * Creates a new PPS store.
     * @param connect database connection
     * @param tname thread name
     * @param rootUID root UID
     * @param path store path 
     * @param createPatients true to create RIS patients from DICOM imports
     * @param filter series description filter
     * @param linkStudies true to link studies
     * @param countMods list of modalities for series/image count
     * @param seriesDescModalities list of modalities for series description multiplication
     * @param seriesMultiply true to enable series multiplication
     * @param commentDose true to append Comments on Radiation Dose to the exam's comment
     * @param heuristic enable heuristic (unsafe) checks for patients
     * @param beanMon bean monitor
     */
    public PpsStore(Connection connect, String tname, String rootUID, String path,
            boolean createPatients, String filter, boolean linkStudies, Stack countMods,
            Stack seriesDescModalities, boolean seriesMultiply, boolean commentDose,
            boolean heuristic, CounterBeanMonitor beanMon) {
        con = connect;
        name = tname;
        this.countModalities = countMods;
        createPats = createPatients;
        this.linkStudies = linkStudies;
        this.rootUID = rootUID;
        this.seriesFilter = filter;
        this.descModalities = seriesDescModalities;
        this.seriesMulti = seriesMultiply;
        this.useCommentDose = commentDose;
        this.useHeuristic = heuristic;
        this.beanMonitor = beanMon;
        // MAccessionNumber is initialised here because handleAccessionNumber later relies on
        // MAccessionNumber.getPrefix.
        MAccessionNumber.init(con);
        try {
            // The list built here decides how many queue entries handleDicom writes for each
            // stored message, one per AET it contains.
            scps = new AETList(con, 1);
            storePath = new File(path); 
        } catch (Exception e) {
            log.error("constructor", e);
        }
    }

    /**
     * Returns at once: the MDicomObject and the SOP Instance UID are built on the caller's thread,
     * while storing and parsing run on a new thread named after this store.
     */
    public void handlePpsCreate(final AET scu, final DicomObject reqCmdDcm, final DicomObject reqDataDcm) {
        log.warn("<PERFORMED PROCEDURE: CREATE>");
        final MDicomObject ppsObj = DicomObjectManipulator.copy(reqDataDcm);
        final String sopInsUID = getSOPInsUID(reqDataDcm, reqCmdDcm);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    // Locking on the store serialises all workers of this instance, so scuAET and
                    // the shared connection are used by only one message at a time. The success
                    // and error counters are updated outside the lock.
                    synchronized (PpsStore.this) {
                        scuAET = scu;
                        // The value at index 2 of the command set is passed on as the SOP class
                        // UID of the queue entries, and "CRT" marks them as create entries.
                        handleDicom(ppsObj, "CRT", reqCmdDcm.getS(2), sopInsUID);
                        // fillMPPS runs even when handleDicom returned early because of a blank
                        // SOP Instance UID; only the storage and queue steps are skipped in that
                        // case.
                        fillMPPS(ppsObj, con, rootUID);
                    }
                    beanMonitor.addToSuccesses();
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                    beanMonitor.addToErrors();
                }
            }
        };
        Thread t = new Thread(run);
        t.setName(name + '-' + t.getName());
        t.start();
    }

    /**
     * Only a blank command-set value triggers the fallback. The result may still be blank, which
     * handleDicom then rejects.
     */
    private String getSOPInsUID(final DicomObject reqDataDcm, final DicomObject reqCmdDcm) {
        // prefer the UID from the command set, fall back to the data set
        String sopInsUID = DicomUtils.getSOPInstanceUID(reqCmdDcm);
        if (StringFormat.isBlank(sopInsUID)) {
            sopInsUID = DicomUtils.getSOPInstanceUID(reqDataDcm);
        }
        return sopInsUID;
    }

    /**
     * Works like handlePpsCreate, except that the queue entries are marked "SET" and the SOP class
     * is read from index 3 of the command set.
     */
    public void handlePpsSet(final AET scu, final DicomObject reqCmdDcm, final DicomObject reqDataDcm) {
        log.warn("<PERFORMED PROCEDURE: SET>");
        final MDicomObject ppsObj = DicomObjectManipulator.copy(reqDataDcm);
        final String sopInsUID = getSOPInsUID(reqDataDcm, reqCmdDcm);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (PpsStore.this) {
                        scuAET = scu;
                        handleDicom(ppsObj, "SET", reqCmdDcm.getS(3), sopInsUID);
                        fillMPPS(ppsObj, con, rootUID);
                    }
                    beanMonitor.addToSuccesses();
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                    beanMonitor.addToErrors();
                }
            }
        };
        Thread t = new Thread(run);
        t.setName(name + '-' + t.getName());
        t.start();
    }

    /**
     * Queue entries are only written after the database write of the message succeeds. A failed
     * file save through storeSave is just logged and does not stop them.
     */
    private void handleDicom(MDicomObject ppsObj, String type, String sopClass, String sopIns) throws Exception {
        if (StringFormat.isBlank(sopIns)) {
            log.error("cannot process MPPS because of empty SOP Instance UID");
            return;
        }

        // The SOP Instance UID is put into field 83 of the object before the write, so the stored
        // row carries the UID that was resolved from the command or data set.
        ppsObj.set(83, sopIns);
        ppsObj.setCon(con);
        if (ppsObj.write()) {
            // if MPPS is stored, create queue entries for all SCPs
            log.warn("  PPS ID " + ppsObj.ID + " created");
            ppsObj.setStoreRoot(storePath);
            if (ppsObj.storeSave()) {
                log.info("  PPS " + ppsObj.ID + " successfully stored in " + storePath);
            } else {
                log.error("  PPS " + ppsObj.ID + " could not be stored in " + storePath);
            }
            // Every entry gets the same type, SOP class, SOP instance and stored object ID, and
            // differs only in the SCP ID. An empty SCP list writes none.
            for (int i = 0; i < scps.size(); i++) {
                PpsQueueEntry ppsQ = new PpsQueueEntry(con);
                ppsQ.setDcmStrID(ppsObj.ID);
                ppsQ.setEntryType(type);
                ppsQ.setSopClassUID(sopClass);
                ppsQ.setSopInstanceUID(sopIns);
                ppsQ.setPacsPcID(((AET) scps.itemAt(i)).ID);
                ppsQ.write();
                log.warn("  added PPSQ entry " + ppsQ);
            }
        } else {
            log.error("  db storage failed for SOP " + sopIns);
        }
    }

    /**
     * The exam ID starts empty, and each lookup in the chain is only tried while the previous one
     * left it empty. For example, if handleSPS finds nothing but the accession number carries the
     * generated prefix, the exam comes from the accession number and handleStudyInsUID is skipped.
     */
    private void fillMPPS(DicomObject dob, Connection con, String rootUID) throws Exception {
        Sequences seq = new Sequences(dob);
        String studyInsUID;
        MDicomPPS mpps = new MDicomPPS(con);
        String examID = ""; //$NON-NLS-1$
        mpps.readFromDicomObject(dob);
        log.warn("    " + mpps.toString());
        // If the PPS row cannot be written, none of the exam linking, detail rows or RIS steps
        // run.
        if (mpps.write()) {
            examID = handleSPS(seq, mpps);
            if (StringFormat.isEmpty(examID)) {
                examID = handleAccessionNumber(seq, mpps);
                if (StringFormat.isEmpty(examID)) {
                    examID = handleStudyInsUID(seq, mpps);
                }
            }
            MPpsData pd = createPpsStep(examID, mpps, dob);
            // createPpsStep may load an earlier stored step for this PPS; that step's exam ID is
            // used only when the three lookups found none, so a later message without identifiers
            // still reaches the exam linked before.
            if (StringFormat.isEmpty(examID) && StringFormat.isNotEmpty(pd.getExamID())) {
                examID = pd.getExamID();
            }
            // The helpers below receive the final exam ID, which may still be empty. Each decides
            // for itself whether an empty ID skips its work or is written as is.
            updateWaitingQueue(examID, mpps);
            createPpsCodes(examID, mpps, dob);
            createPerformingPhysicians(mpps, dob);
            createExposureDose(examID, mpps, dob);
            createFilmConsumption(examID, mpps, dob);
            createBilling(examID, mpps, dob);
            createSeriesCount(examID, mpps, dob);
            handleExceptionManagement(examID, mpps, dob);
            handleCommentDose(examID, dob);
            
            // finally, if a Study Instance UID is present
            // create RIS data if configured, so data can be accessed by RIS user
            studyInsUID = seq.getS(1347, 0, 915);
            if (studyInsUID != null) {
                if (createPats) {
                    // createPatient only catches NormalException, so any other exception from it
                    // ends fillMPPS and is counted as an error by the worker thread.
                    createPatient(dob);
                }
                if (linkStudies) {
                    createImageData(dob);
                    // Image data is added before handleOrder and linkStudy, so the study rows
                    // exist when the study is linked.
                    handleOrder(dob);
                    RisLink rl = new RisLink(log, con, rootUID, useHeuristic);
                    rl.linkStudy(studyInsUID, "");
                }
            }
        } else {
            log.error("  couldn't write PPS " + mpps.getSopInsUID() + " to DB");
        }
    }

    /**
     * Writes the billing list first and then one MPpsData row per item tied to the exam. A failed
     * list write does not prevent the linking, and any exception is logged without stopping
     * fillMPPS.
     */
    private void createBilling(String examID, MDicomPPS mpps, DicomObject dob) {
        try {
            //set PPS billing values in MDicomPPSBillingList and write them to DB
            MDicomPpsBillingList pbl = new MDicomPpsBillingList(con);
            if (pbl.readFromDicomObject(dob, mpps)) {
                log.info("  detected Billing Supplies And Devices Sequence");
                log.warn("    " + pbl.toString());
                if (pbl.writeList()) {
                    log.warn("    added Billing Supplies and Devices to DB");
                }
                if (extractRisData(pbl, examID)) {
                    log.warn("    linked billing PPS data");
                } else {
                    log.error("    couldn't link billing PPS data");
                }
            }
        } catch (Exception e) {
            log.error("    error adding Billing Supplies and Devices to DB", e);
        }
    }

    /**
     * Uses the same pattern as createBilling: the list is written, each dose item is linked to the
     * exam, and exceptions stay inside this method.
     */
    private void createExposureDose(String examID, MDicomPPS mpps, DicomObject dob) {
        //set PPS ExposureDose values in MDicomPPSDoseList and write them to DB
        try {
            MDicomPpsDoseList pdl = new MDicomPpsDoseList(con);
            if (pdl.readFromDicomObject(dob, mpps)) {
                log.info("  detected Exposure Dose Sequence");
                log.warn("    " + pdl.toString());
                if (pdl.writeList()) {
                    log.warn("    added Exposure Dose Sequence to DB");
                }
                if (extractRisData(pdl, examID)) {
                    log.warn("    linked exposure PPS data");
                } else {
                    log.error("    couldn't link exposure PPS data");
                }
            }
        } catch (Exception e) {
            log.error("    error adding Exposure Dose Sequence to DB", e);
        }
    }

    /**
     * The film list is built outside the try block, but reading, writing and linking are inside
     * it, so their failures are only logged.
     */
    private void createFilmConsumption(String examID, MDicomPPS mpps, DicomObject dob) {
        // set PPS Film Consumption values in MDicomPpsFilmList and write to DB
        MDicomPpsFilmList pfl = new MDicomPpsFilmList(con);
        try {
            if (pfl.readFromDicomObject(dob, mpps)) {
                log.info("  detected Film Consumption Sequence");
                log.warn("    " + pfl.toString());
                if (pfl.writeList()) {
                    log.warn("    added Film Consumption to DB");
                }
                if (extractRisData(pfl, examID)) {
                    log.warn("    linked film PPS data");
                } else {
                    log.error("    couldn't link film PPS data");
                }
            }
        } catch (Exception e) {
            log.error("    error adding Film Consumption to DB", e);
        }
    }

    /**
     * Errors are recognised by text: any exception whose toString contains one of the two
     * empty-UID messages is dropped silently. Every other failure is logged but not rethrown.
     */
    private void createImageData(DicomObject dob) {
        try {
            RisGateway.addImageData(log, con, "MODALITY", dob, useHeuristic);
        } catch (Exception e) {
            String txt = e.toString();
            if ((txt.indexOf("empty SeriesInsUID") > -1 || txt.indexOf("empty StudyInsUID") > -1)) { //$NON-NLS-1$
                // errors caused by empty series or study UIDs are ignored
            } else {
                // log error on all other occasions, e.g. if DB connection is broken
                log.error("  unable to write study data to db: ", e); //$NON-NLS-1$
            }
        }
    }
    
    /**
     * A RIS patient is created only when none exists under the PACS patient ID, and the PACS
     * patient ID is reused as the RIS patient ID.
     */
    private void createPatient(DicomObject dob) throws Exception {
        try {
            MPacsPatient pPat = RisGateway.addPatientData(log, con, "MODALITY", dob);
            MPatient pat = new MPatient(con, pPat.getPacsPatID());
            // createPats is checked here as well, so the method adds PACS patient data but creates
            // no RIS patient when that flag is off.
            if (pat.ID.isEmpty() && createPats) {
                // create initial RIS patient entity
                if (!(pPat.getDcmBirthdate() == null) && !pPat.getDcmBirthdate().isEmpty()) {
                    pat.setBirthdate(RisDate.dicomDateToDate(pPat.getDcmBirthdate()));
                }
                pat.ID = pPat.getPacsPatID();
                pat.setGivenname(pPat.getGivenname());
                pat.setLastname(pPat.getLastname());
                pat.setMiddleName(pPat.getMiddleName());
                pat.setNamePrefix(pPat.getNameSuffix());
                pat.setSex(pPat.getRisSex());
                if (pat.write()) {
                    log.warn("  RIS patient " + pat.ID + " created"); //$NON-NLS-1$
                    pPat.setRisPatID(pat.ID);
                    // Insurance and the external patient record are only added after the PACS
                    // patient is saved with its new RIS patient ID.
                    if (pPat.write()) {
                        // create initial insurance data
                        MInsurance ins = new MInsurance(con);
                        ins.setPatientID(pat.ID);
                        ins.setLatestInsurenceStatus(true);
                        ins.write();
                        // create external patient record linking the RIS patient to the PACS patient ID
                        MHisPatient hp = new MHisPatient(con);
                        hp.readFID(pPat.getPacsPatID());
                        // An external record is only written if none exists yet for this PACS
                        // patient ID, so repeated messages do not duplicate it.
                        if (hp.ID.isEmpty()) {
                            hp.setADTSystem("IXDEREX");
                            hp.setPID(pat.ID);
                            hp.setFID(pPat.getPacsPatID());
                            if (hp.write()) {
                                log.warn("  external patient record created");
                            } else {
                                log.error(" failed to create external patient record");
                            }
                        }
                    }
                }
            }
        } catch (NormalException ne) {
            // The exception text decides the outcome. Texts containing "not unique" or "nicht
            // eindeutig" mean the patient already exists and are logged as a warning. Exactly
            // "empty PatientID" is logged as an error, and any other NormalException is ignored.
            String txt = ne.toString();
            if (txt.indexOf("would not be unique") < 0 && txt.indexOf("not unique") < 0 //$NON-NLS-1$ //$NON-NLS-2$
                    && txt.indexOf("nicht eindeutig") < 0) { //$NON-NLS-1$
                if (txt.equals("empty PatientID")) { //$NON-NLS-1$
                    log.error("empty PatientID!"); //$NON-NLS-1$
                }
            } else {
                log.warn("Patient already present in RIS-DB"); //$NON-NLS-1$
            }
        }
    }

    /**
     * Unlike the other list helpers, performing physicians are only written and never linked to an
     * exam, which is why this method takes no exam ID.
     */
    private void createPerformingPhysicians(MDicomPPS mpps, DicomObject dob) {
        // read performing physicians from the DICOM object and write them to DB
        try {
            MDicomPpsPerformingPhysicianList ppl = new MDicomPpsPerformingPhysicianList(con);
            if (ppl.readFromDicomObject(dob, mpps)) {
                log.info("  detected Performing Physician Sequence");
                log.warn("    " + ppl.toString());
                if (ppl.writeList()) {
                    log.warn("    added Performing Physician(s) to DB");
                } else {
                    log.error("    couldn't add Performing Physician(s) to DB");
                }
            }
        } catch (Exception e) {
            log.error("    error adding Performing Physician(s) to DB", e);
        }
    }

    /**
     * The codes are linked through extractRisData even when writeList returns false, so link rows
     * can exist without stored code rows.
     */
    private void createPpsCodes(String examID, MDicomPPS mpps, DicomObject dob) { 
        // read PPS codes from the DICOM object and write them to DB
        try {
            MDicomPpsCodeList pcl = new MDicomPpsCodeList(con);
            if (pcl.readFromDicomObject(dob, mpps)) {
                log.info("  detected PPS Code Sequence");
                log.warn("    " + pcl.toString());
                if (pcl.writeList()) {
                    log.warn("    added PPS Code(s) to DB");
                }
                // link the PPS codes to the exam
                if (extractRisData(pcl, examID)) {
                    log.warn("    linked to RIS PPS data");
                } else {
                    log.error("    couldn't link to RIS PPS data");
                }
            }
        } catch (Exception e) {
            log.error("    error adding PPS Code(s) to DB", e);
        }
    }
 
    /**
     * Handles exceptions like discontinuation of any PPS step.
     * @param examID exam ID or empty string if n/a
     * @param mpps MPPS to extract data from
     * @param dob data source
     * @throws Exception any exception thrown by used method or object
     */
    private void handleExceptionManagement(String examID, MDicomPPS mpps, DicomObject dob) throws Exception { 
        // get MPPS status (D = discontinued)
        if (mpps.getStatus().equals("D")) { 
            // get reason, set it for every discontinued step and save them to DB
            if (dob.getSize(1350) > 0) { // no cancel reason nothing to do
                log.info("  detected Discontinuation Reason Code Sequence");
                // The list receives the PPS database ID, and its items are linked to the exam like
                // the other detail lists.
                MDicomPpsExceptionStatusList pesl = new MDicomPpsExceptionStatusList(con, mpps.ID);
                if (pesl.readFromDicomObject(dob, mpps)) {
                    log.warn("    " + pesl.toString());
                    if (pesl.writeList()) {
                        log.warn("  added Cancel Reasons to DB");
                    }
                    if (extractRisData(pesl, examID)) {
                        log.warn("    linked exception PPS data");
                    } else {
                        log.error("    couldn't link exception PPS data");
                    }
                }
            }
        }
    }

    /**
     * Sets the order status to "IP" (in progress) unless it is already "IP" or "CM".
     * @param dob DICOM object to retrieve the order ID from
     * @throws Exception any exception thrown by methods called
     */
    private void handleOrder(DicomObject dob) throws Exception {
        Sequences seq = new Sequences(dob);
        // try to read order number from Requested Procedure ID
        String reqProcID = seq.getS(1347, 0, 1392);
        MRpc rpc = new MRpc(con);
        // Only a non-blank, numeric Requested Procedure ID is used; any other value leaves the
        // order untouched.
        if (StringFormat.isNotBlank(reqProcID) && Validate.isNum(reqProcID)) {
            rpc.readCaseID(reqProcID);
            MOrder myOrder = new MOrder(con, rpc.getOrderID());
            // The order is built from the RPC's order ID and then read again by placer ID, and
            // only a non-empty ID after that read counts as found.
            myOrder.readPlacerID(reqProcID);
            if (StringFormat.isNotEmpty(myOrder.ID)) {
                if (!(myOrder.getStatus().equals("IP") || myOrder.getStatus().equals("CM"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    myOrder.setStatus("IP");
                    if (myOrder.write()) {
                        MIHEActor actor = new MIHEActor(con, myOrder.getOrderPlacerActorID());
                        // The FO0 event from filler to placer is only recorded when the placer
                        // actor's status is false, and only after the order status has been
                        // written.
                        if (!actor.getStatus()) {
                            MEvent myEvent = new MEvent(con);
                            myEvent.setType("FO0");
                            myEvent.setOrderID(rpc.getOrderID());
                            myEvent.setActorSourceID(myOrder.getOrderFillerActorID());
                            myEvent.setActorDestinationID(myOrder.getOrderPlacerActorID());
                            if (myEvent.write()) {
                                log.warn("  added status update 'IP' for order " + myOrder.ID);
                            } else {
                                log.error("  problem adding status update for order " + myOrder.ID);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, the step ID "2.4711" is a generated ID and leads to exam "4711". The step ID
     * "815" is looked up as MSps row 815, and that step's exam is used if the link can be made.
     */
    private String handleSPS(Sequences seq, MDicomPPS mpps) throws Exception {
        // - step IDs generated by ixderex are the exam ID prefixed with "2.".
        // - other step IDs are MSps database IDs.
        String examID = ""; //$NON-NLS-1$
        String spsID = seq.getS(1347, 0, 1317);
        if (StringFormat.isNotBlank(spsID)) {
            if (spsID.startsWith("2.")) { //$NON-NLS-1$
                log.info("  detected ixderex generated Scheduled Procedure Step ID in Scheduled Step Attributes Sequence");
                MExam me = new MExam(con, spsID.substring(2)); // strip prefix from ID
                examID = me.ID;
                // The link goes to the exam's SPS, which sps2exam finds or creates, because the
                // step ID itself names the exam rather than an SPS row.
                if (mpps.createSpsLink(sps2exam(examID))) {
                    log.warn("  SPS generated by ixderex - linked exam " + examID);
                }
            } else { // IHE or modality
                log.info("  detected IHE Scheduled Procedure Step ID in Scheduled Step Attributes Sequence");
                MSps sps = new MSps(con, spsID); // MSps database ID
                if (StringFormat.isNotEmpty(sps.ID)) {
                    if (mpps.createSpsLink(spsID)) {
                        examID = sps.getExamID();
                        log.warn("  IHE SPS by ixderex - linked exam " + examID);
                    } else {
                        // A known SPS whose link cannot be created leaves the exam ID empty, so
                        // fillMPPS goes on to the accession number.
                        log.warn("  unknown modality generated SPS " + spsID);
                    }
                }
            }
        } else {
            log.info("  empty Scheduled Procedure Step ID in Scheduled Step Attributes Sequence");
            // A message with no step ID can still reach its exam through a link stored for the
            // same PPS by an earlier message.
            MSps2Pps s2p = new MSps2Pps(con);
            if (s2p.readFromSpsPps("", mpps.ID)) {
                log.info("  found SPS-PPS link in DB");
                MSps sps = new MSps(con);
                if (sps.read(s2p.getSpsID())) {
                   examID = sps.getExamID();
                   log.warn("  successfully retrieved exam " + examID);
                }
            } else {
                log.info("  no SPS-PPS link in DB for PPS " + mpps.ID);
            }
        }
        return examID;
    }

    private String handleStudyInsUID(Sequences seq, MDicomPPS mpps) throws Exception {
        // Study Instance UIDs generated by ixderex consist of the root UID followed by the exam ID
        // (otherwise, an unknown modality could've generated the MPPS)
        String examID = ""; //$NON-NLS-1$
        String studyInsUID = seq.getS(1347, 0, 915);
        if (StringFormat.isNotBlank(studyInsUID)) {
            // The exam ID is whatever follows the root UID. With root "1.2.3." the UID
            // "1.2.3.4711" gives "4711", while with root "1.2.3" it gives ".4711".
            if (studyInsUID.startsWith(rootUID)) {
                log.warn("  detected ixderex generated Study Instance UID " + studyInsUID + " in Scheduled Step Attributes Sequence");
                examID = studyInsUID.substring(rootUID.length());
                log.info("    linking to exam " + examID);
                // The return value of the link call is ignored, so the exam ID is returned even if
                // the link fails.
                mpps.createSpsLink(sps2exam(examID));
            } else {
                log.info("  unknown Study Instance UID in Scheduled Step Attributes Sequence");
            }
        } else {
            log.info("  empty Study Instance UID in Scheduled Step Attributes Sequence");
        }
        return examID;
    }

    /**
     * Copies the MPPS status string into the waiting queue entry of the exam's appointment.
     * Nothing is written when there is no exam ID or no entry, and errors are only logged.
     */
    private void updateWaitingQueue(String examID, MDicomPPS mpps) {
        if (StringFormat.isEmpty(examID)) {
            log.info("  waiting queue not updated because of missing exam link");
            return;
        }
        try {
            MExam ex = new MExam(con, examID);
            MWaitingQueue wq = new MWaitingQueue(con);
            wq.readFromAppointmentID(ex.getAppointmentID());
            if (StringFormat.isNotEmpty(wq.ID)) {
                wq.setStatus(mpps.getStatus());
                if (wq.write()) {
                    log.warn("  waiting queue entry " + wq.ID + " updated to pps status " + mpps.getStatus());
                } else {
                    log.error("  couldn't update waiting queue entry " + wq.ID + " with pps status " + mpps.getStatus());
                }
            } else {
                log.info("  no waiting queue entry found for exam " +  examID + " and appointment " + ex.getAppointmentID());
            }
        } catch (Exception e) {
            log.error("error updating waiting queue entry for exam " + examID + " with pps status " + mpps.getStatus(), e);
        }
    }

    /**
     * Returns the ID of the exam's SPS. If the read fails or finds nothing, a new SPS without an
     * RPC is written; write errors are logged and the method returns whatever ID the object then
     * holds.
     */
    private String sps2exam(String examID) throws Exception {
        // first try to read exam's SPS
        MSps sps = new MSps(con);
        try {
            sps.readExamID(examID);
        } catch (Exception e) {
            log.error("error retrieving SPS for exam " + examID, e);
        }
        if (StringFormat.isEmpty(sps.ID)) {
            log.info("  no SPS for exam " + examID + " - creating new SPS");
            sps = new MSps(con);
            sps.setExamID(examID);
            sps.setRpcID(null);
            try {
                sps.write();
                log.info("  SPS " + sps.ID + " for exam " + examID + " successfully created");
            } catch (Exception e) {
                log.error("couldn't create SPS entry for exam " + examID, e);
            }
        } else {
            log.info("  retrieved SPS " + sps.ID + " for exam " + examID);
        }
        return sps.ID;
    }

    /**
     * Every item is tried even after a failure, and the result is true only if all writes
     * succeeded; an empty list returns true. The exam ID may be empty, and it is written as given.
     */
    private boolean extractRisData(MList list, String examID) {
        // create a PPS data entry linked to the exam for each list item
        boolean noError = true;
        for (int i = 0; i < list.size(); i++) {
            try {
                MPpsData pd = new MPpsData(con);
                pd.setFromObject(list.itemAt(i));
                pd.setExamID(examID);
                if (!pd.write()) {
                    noError = false;
                }
            } catch (Exception e) {
                // Exceptions here go to standard error, not to the logger, so they do not show up
                // in the PPS log.
                e.printStackTrace(System.err);
                noError = false;
            }
        }
        return noError;
    }

    /**
     * Returns the step even after an exception, so fillMPPS can still read whatever exam ID it
     * holds.
     */
    private MPpsData createPpsStep(String examID, MDicomPPS mpps, DicomObject dob) {
        MPpsData pd = new MPpsData(con);
        try {
            pd.setFromObject(mpps);
            pd.setExamID(examID);
            if (!pd.hasStepMoreThanStatus()) {
                log.info("    only status in PPS step");
            }
            // When a stored step for this PPS exists, the current MPPS values are applied again
            // after the read, and the exam ID only replaces the stored one when it is non-blank.
            // This way an earlier exam link survives a message that carries none.
            if (pd.readFromPpsIdAndType() && StringFormat.isNotEmpty(pd.ID)) {
                log.warn("    retrieved PPS step " + pd.ID + " from DB");
                pd.setFromObject(mpps);
                if (StringFormat.isNotBlank(examID)) {
                    pd.setExamID(examID);
                }
                if (pd.write()) {
                    log.warn("    updated PPS step with current data");
                } else {
                    log.error("    couldn't update PPS step");
                }
            } else {
                pd.setFromObject(mpps);
                pd.setExamID(examID);
                if (pd.write()) {
                    log.warn("    created PPS step " + pd.ID + " with current data");
                } else {
                    log.error("    couldn't create PPS step");
                }
            }

            // optionally add one PPS step per performed series that has a series description
            if (seriesMulti && descModalities.indexOf(scuAET.getAET()) != -1) {
                log.warn("    multiplying PPS step for series");
                int seriesCount = dob.getSize(1371);
                if (seriesCount > 0) {
                    // For example, three performed series with descriptions "AP", "" and "LAT"
                    // produce two STEP rows, "AP" and "LAT", while the empty one is only logged.
                    for (int i = 0; i < seriesCount; i++) {
                        DicomObject perfSer = (DicomObject) dob.get(1371, i);
                        String desc = perfSer.getS(143);
                        if (StringFormat.isNotBlank(desc)) {
                            MPpsData pdSer = new MPpsData(con);
                            pdSer.setSourceImageDist(desc);
                            // The exam ID comes from StringFormat.getDefault, applied to the
                            // lookup result and to the exam ID stored on the step.
                            pdSer.setExamID(StringFormat.getDefault(examID, pd.getExamID()));
                            pdSer.setCodeValue(mpps.getModality());
                            pdSer.setCodeMeaning("Series");
                            pdSer.setPpsID(mpps.ID);
                            pdSer.setType("STEP");
                            try {
                                if (pdSer.write()) {
                                    log.warn("    added series description " + desc + " to DB");
                                } else {
                                    log.error("    couldn't add description " + desc + " to DB"); //$NON-NLS-1$
                                }
                            } catch (Exception e) {
                                log.error("    error adding series description " + desc + " to DB", e);
                            }
                        } else {
                            log.info("    no series description because field is empty");
                        }
                    }
                }                 
            } else if (!seriesMulti){
                log.info("    no series description because multiplication is off");
            } else {
                log.info("    no series description because modality " + scuAET.getAET() + " is not in the list " + descModalities);
            }
        } catch (Exception e) {
            log.error("    error adding PPS Step(s) to DB", e);
        }
        return pd;
    }

    /**
     * Writes at most two FILM rows, one with the number of counted series and one with the total
     * image count. Both are written only for calling AE titles listed in countModalities.
     */
    private void createSeriesCount(String examID, MDicomPPS mpps, DicomObject dob) {
        // write the number of series and images of the performed series
        try {
            if (countModalities.indexOf(scuAET.getAET()) == -1){
                log.warn("    no series/image count because modality " + scuAET.getAET() + " is not in the list " + countModalities);
                return;
            }
            int fltCount = 0;
            
            int seriesCount = dob.getSize(1371);
            int imageCount = 0;
            if (seriesCount > 0) {
                // n keeps the original series count, so decrementing seriesCount inside the loop
                // does not shorten it. For example, take four series: one matches the filter, one
                // has no images and two have 10 and 20 images. The result is seriesCount 2,
                // fltCount 1 and imageCount 30.
                for (int i = 0, n = seriesCount; i < n; i++) {
                    DicomObject perfSer = (DicomObject) dob.get(1371, i);
                    String desc = perfSer.getS(143);
                    // filter series
                    if (StringFormat.match(seriesFilter, desc)) {
                        seriesCount--;
                        fltCount++;
                    } else {
                        // series not filtered 
                        // series without images are not counted
                        int numImages = perfSer.getSize(164);
                        if (numImages == 0) {
                            seriesCount--;
                        } else {
                            imageCount = imageCount + numImages;
                        }
                    }
                }
                if (seriesCount > 0) {
                    MPpsData pdSer = new MPpsData(con);
                    pdSer.setExamID(examID);
                    pdSer.setExposures(seriesCount);
                    pdSer.setCodeValue(mpps.getModality());
                    pdSer.setCodeMeaning("Series");
                    pdSer.setPpsID(mpps.ID);
                    pdSer.setType("FILM");
                    try {
                        if (pdSer.write()) {
                            log.warn("    added series count " + seriesCount + " (" + fltCount + " filtered) for " + mpps.getModality() + " to DB");
                        } else {
                            log.error("    couldn't add series count " + seriesCount + " for " + mpps.getModality() + " to DB");
                        }
                    } catch (Exception e) {
                        log.error("    error adding series count " + seriesCount + " for " + mpps.getModality() + " to DB", e);
                    }
                }
            // This check is inside the block for a non-empty sequence, so image counts are only
            // written when the message lists performed series.
            if (imageCount > 0) {
                MPpsData pdImg = new MPpsData(con);
                pdImg.setExamID(examID);
                pdImg.setExposures(imageCount);
                pdImg.setCodeValue(mpps.getModality());
                pdImg.setCodeMeaning("Images");
                pdImg.setPpsID(mpps.ID);
                pdImg.setType("FILM");
                try {
                    if (pdImg.write()) {
                        log.warn("    added image count " + imageCount + " for " + mpps.getModality() + " to DB");
                    } else {
                        log.error("    couldn't add image count " + imageCount + " for " + mpps.getModality() + " to DB");
                    }
                } catch (Exception e) {
                    log.error("    error adding image count " + imageCount + " for " + mpps.getModality() + " to DB", e);
                }
             }
            }
        } catch (Exception e) {
            log.error("    error extracting series/image count", e);
        }
    }

    /**
     * For example, with prefix "ACC" the accession number "ACC4711" gives exam "4711", which is
     * then linked through its SPS. Numbers without the prefix leave the exam ID empty.
     */
    private String handleAccessionNumber(Sequences seq, MDicomPPS mpps) throws Exception {
        String examID = ""; //$NON-NLS-1$
        String accNum = seq.getS(1347, 0, 102);
        if (StringFormat.isNotBlank(accNum)) {
            if (accNum.startsWith(MAccessionNumber.getPrefix())) { 
                log.warn("  detected ixderex generated Accession Number " + accNum);
                // strip prefix from accnum
                examID = accNum.substring(MAccessionNumber.getPrefix().length());
                // create SPS<-->exam link
                if (mpps.createSpsLink(sps2exam(examID))) {
                    log.warn("  exam " + examID + " successfully linked");
                } else {
                    log.error("  couldn't link exam " + examID);
                }
            } else {
                log.info("  Accession Number not generated by ixderex");
            }
        } else {
            log.info("  empty Accession Number");
        }
        return examID;
    }

    /**
     * Appends the comment each time a message with a non-blank value arrives, so a repeated
     * message appends it again. For example, the old comment "a" with the new text "x" becomes
     * "a", a line separator and "x", while an empty old comment becomes just "x".
     */
    private void handleCommentDose(String examID, DicomObject dob) throws Exception {
        if (useCommentDose && StringFormat.isNotEmpty(examID)) {
            MExam exam = new MExam(con, examID);
            StringBuilder oldComment = new StringBuilder(exam.getComment());
            String comment = DicomUtils.getS(dob, 1362);
            if (StringFormat.isNotBlank(comment)) {
                log.warn("  found non-empty Comments on Radiation Dose: " + comment);
                if (oldComment.length() > 0) {
                    oldComment.append(System.getProperty("line.separator")); // $NON-NLS-1$
                }
                oldComment.append(comment);
                exam.setComment(oldComment.toString());
                if (exam.write()) {
                    log.warn("    comment successfully appended to exam " + examID);
                }
            } else {
                log.warn("  found empty Comments on Radiation Dose - doing nothing");
            }
        }
    }
}
