/*
 * Polls a rules queue table and, for each queued entry, looks up the routing rule that ties a
 * physician and calling PACS to a target DICOM node, then writes delayed C-MOVE requests for that
 * patient's studies into a move queue table. loop reads every queue entry, skips an entry equal to
 * the last one processed, hands the rest to prefetching and deletes each entry afterwards.
 * prefetching reads the target AET and rule flags, then routes either on patient level or by any
 * mix of modality, region, exam and category, each capped by the rule's maximum study count. Every
 * move goes through cMoveSpecial into cMove, which schedules it four minutes ahead and tags the
 * UID when the exam has not reached the required status. All steps share the inherited connection
 * con and the counter monitor.
 */
package de.ixderex.dicom.move;

import de.ixderex.daemon.TimeLoopService;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.his.MExamStatus;
import de.ixderex.his.MPacsSeries;
import de.ixderex.his.MPacsSeriesList;
import de.ixderex.his.MPacsStudy;
import de.ixderex.his.MPacsStudyList;
import de.ixderex.his.MPhysician2AET;
import de.ixderex.his.MRulesQueueEntry;
import de.ixderex.his.MRulesQueueList;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Processes the RULES_QUEUE to route studies to other DICOM nodes according to rules
 * for a physician.
 */
public class RulesEngine extends TimeLoopService implements Monitorable {
    /**
     * Fallback scheduling time used by cMove when it is handed a null date.
     */
    private static final Date DEFAULT_DATE = RisDate.longIsoToDate("1900.01.01 00:00:00");
    /**
     * Delay in seconds, 4*60 = 240; cMoveSpecial multiplies it by 1000, so moves are scheduled
     * 240000 ms after the current time.
     */
    private static final long SHORT_DELAY = 4*60;

    /**
     * Success is counted once per move written (per study, or per matching series in modality
     * routing); errors once per failed loop run or failed prefetching call.
     */
    private CounterBeanMonitor beanMonitor;

    public RulesEngine() {
        super("RulesEngine");
        version = "V4.4.0.5";
        beanMonitor = new CounterBeanMonitor("Usage Statistics", "RulesEngineStatistics", "Number Of Processed Rules", "Number Of " +
                "Errors");
    }

    public String getDaemonName() {
        return getName();
    }

    public List<MonitorableBean> getMonitorables() {
        return beanMonitor.getMonitorables();
    }

    public void serviceInit() {
        // called once at startup
    }

    public synchronized void serviceShutdown() {
        // called once at shutdown
    }

    /**
     * Requires xmlSettings to be a DccSettings instance, otherwise the cast throws; the loop wait
     * time comes from the "RulesEngine" timeloop section.
     */
    public void processConfig() {
        DccSettings ds = (DccSettings) xmlSettings;
        waitTime = ds.getTimeloopSettings("RulesEngine").wait;
    }


    /**
     *  Processes the entries from RULES_QUEUE
     */
    public void loop() throws NormalException {
        // A fresh empty entry serves as the comparison baseline, so the first queued entry is
        // never treated as a duplicate unless it equals an empty entry.
        MRulesQueueList queue = new MRulesQueueList(con);
        MRulesQueueEntry oldRQE = new MRulesQueueEntry();

        try {
            // An empty where clause reads the queue with no filter.
            queue.read(""/* where */);
            for (int i = 0; i < queue.size(); i++) {
                MRulesQueueEntry rqe = queue.getRulesQueueEntry(i);
                if (log.isDebugEnabled()) {
                    log.debug("old: " + oldRQE);
                    log.debug("new: " + rqe);
                }
                // Compares only with the last entry that was actually processed, so a run of
                // identical entries yields one prefetching call.
                if (oldRQE.equals(rqe))
                    log.warn("skipping duplicate entry " + rqe);
                else {
                    oldRQE = rqe;
                    prefetching(rqe.getPatID(), rqe.getRefPhysID(), rqe.getPacsPcID(),
                                rqe.getExamCodeID());
                }
                // Duplicates and processed entries are both deleted; a failed delete is only
                // logged so the remaining entries are still handled.
                try {
                    log.debug("deleting entry");
                    log.debug(rqe);
                    rqe.delete();
                } catch (Exception e) {
                    log.error("could not delete rules queue entry " + rqe, e);
                }
            }
        } catch (Exception e) {
            beanMonitor.addToErrors();
            throw new NormalException("Error occured while processing queue.", e);
        }
    }

    /**
     * Routes the known studies of a patient according to the rules of a physician.
     *
     * @param patientID
     *            HIS patient-ID of patient
     * @param ARZ_ID
     *            HIS physician-ID
     * @param pacsPcID
     *            HIS ID of calling PACS
     * @param leistungsNrIntern
     *            unique HIS-ID of exam/cat
     */
    public void prefetching(String patientID, String ARZ_ID, String pacsPcID,
                              String leistungsNrIntern) {

        // modality collects a comma-terminated list of every row's modality, region keeps only the
        // last row's value, and studyInsUID starts as "none" and is threaded through the handlers.
        String modality = "", region = "", studyInsUID = "none";
        AET aet = new AET();
        MPhysician2AET rulesEntry = new MPhysician2AET();

        try {
            // generate RoutingRulesObject
            // read Informationen from PACS_PC,ARZ2PACS_PC to generate
            // RoutingrulesObject.
            PreparedStatement stmt = con
                    .prepareStatement("SELECT * FROM ARZ2PACS_PC,PACS_PC "
                            + "WHERE ARZ_ID=?"
                            + " AND ARZ2PACS_PC.PACS_PC_ID=PACS_PC.PACS_PC_ID "
                            + "AND PACS_PC.PACS_PC_ID=?");
            stmt.setString(1, ARZ_ID);
            stmt.setString(2, pacsPcID);
            ResultSet rs = stmt.executeQuery();

            // Only the first matching row is read into the AET and the rule; further rows are
            // ignored.
            if (rs.next()) {// rs on ARZ
                aet.read(rs);
                rulesEntry.read(rs);
                log.warn("[routing to " + aet + "]");
                log.info(rulesEntry);
            }
            SQL.closeResultSet(rs);
            SQL.closeStatement(stmt);
            // An empty AET ID is reported as missing rules and ends processing for this entry
            // without counting an error.
            if (StringFormat.isEmpty(aet.ID)) {
                log.error("no rules for PACS_PC_ID = " + pacsPcID);
                return;
            }
            MPacsStudyList studyList = new MPacsStudyList(con);
            studyList.readFromPacsPatientID(patientID);
            log.warn("patient #" + patientID + " has " + studyList.size()
                     + " known studies");
            // A patient with no known studies counts as a success and issues no moves.
            if (studyList.size() == 0) {
                beanMonitor.addToSuccesses();
                return;
            }

            // Patient level excludes every other mode; otherwise each enabled flag below runs in
            // turn and writes its own moves, so one study can be queued several times.
            if (rulesEntry.isPatientLevel()) {
                handlePatient(studyList, rulesEntry, aet);
            } else {

                // do we need to query for region or modality?
                if (rulesEntry.isRouteByModality()
                    || rulesEntry.isRouteByRegion()) {
                    stmt = con.prepareStatement("" +
                                           "SELECT DISTINCT UNT_WR_Region,GER_Modality " +
                                           "FROM UNT_WR,GER " +
                                           "WHERE UNT_WR_UnterArt=GER_UnterArt " +
                                           "AND LeistungsNrIntern=?");
                    stmt.setString(1, leistungsNrIntern);
                    rs = stmt.executeQuery();
                    // For example rows (R1, CT) and (R2, MR) give region "R2" and modality
                    // "CT,MR,".
                    while (rs.next()) {
                        region = rs.getString(1);
                        modality += rs.getString(2) + ",";
                    }
                    SQL.closeResultSet(rs);
                    SQL.closeStatement(stmt);
                    log.info("  REGION:" + region + " MODALITIES:" + modality);
                }

                // The modality list is only filled when modality or region routing is on, which is
                // guaranteed here because this branch requires modality routing.
                if (rulesEntry.isRouteByModality()) {
                    studyInsUID = handleModality(studyList, studyInsUID, rulesEntry, modality,
                                                 aet);
                }

                if (rulesEntry.isRouteByRegion()) {
                    studyInsUID = handleRegion(patientID, region, rulesEntry, aet,
                                               studyInsUID);
                }

                if (rulesEntry.isRouteByExam()) {
                    studyInsUID = handleExam(patientID, leistungsNrIntern, rulesEntry, aet,
                                             studyInsUID);
                }
                if (rulesEntry.isRouteByCategory()) {
                    handleCategory(leistungsNrIntern, rulesEntry, patientID, aet, studyInsUID);
                }
            }
        } catch (Exception e) {
            log.error("couldn't process rules-loop", e);
            beanMonitor.addToErrors();
        }
    }

    private void handleCategory(String leistungsNrIntern, MPhysician2AET rulesEntry,
                                String patientID, AET aet, String studyInsUID)
            throws NormalException, SQLException {
        ResultSet rs;
        log.warn("  by category:");
        String examCat = "<null>";
        String studyAET;
        int count = 0;
        // The exam's category is looked up first; the second query then finds all of the patient's
        // studies in that category.
        PreparedStatement stmt = con.prepareStatement("SELECT UNT_WR_KAT " + "FROM UNT_WR "
                + "WHERE LeistungsNrIntern=?");
        stmt.setString(1, leistungsNrIntern);
        rs = stmt.executeQuery();
        // When the exam has no category row, count starts at the maximum, so with a maximum of 3
        // the check 3 < 3 fails at once and no move is written; examCat stays "<null>".
        if (rs.next())
            examCat = rs.getString(1);
        else
            count = rulesEntry.getMaxNumberOfStudies();
        SQL.closeResultSet(rs);
        SQL.closeStatement(stmt);
        // Newest first by exam date, so the cap keeps the most recent studies.
        stmt = con.prepareStatement("SELECT DISTINCT U2P.PACS_STUDY_StudyInsUID,UNT_PA_DatumRoentgen,PACS_Study.PACS_PC_AET "
                               + "FROM UNT_PA,U2P,UNT_WR,PACS_Study "
                               + "WHERE UNT_PA.PAT_ID=? "
                               + "AND UNT_PA.UNT_PA_ID=U2P.UNT_PA_ID "
                               + "AND UNT_PA.LeistungsNrIntern=UNT_WR.LeistungsNrIntern "
                               + "AND UNT_WR_KAT=? "
                               + "AND U2P.PACS_Study_StudyInsUID=PACS_Study.PACS_Study_StudyInsUID "
                               + "ORDER BY UNT_PA_DatumRoentgen DESC");
        stmt.setString(1, patientID);
        stmt.setString(2, examCat);
        rs = stmt.executeQuery();
        // rs.next() runs before the cap check, so the cursor advances once more after the cap is
        // reached; a maximum of 2 writes at most 2 moves.
        while (rs.next() && count < rulesEntry.getMaxNumberOfStudies()) {
            beanMonitor.addToSuccesses();
            studyInsUID = rs.getString(1);
            studyAET = rs.getString(3);
            // A study without a recorded PACS AET is fetched from the rule's image gate instead.
            if (StringFormat.isBlank(studyAET))
                studyAET = aet.getImageGate();
            cMoveSpecial("STUDY", studyInsUID, studyAET, aet.getAET(),
                         rulesEntry.getRouteStatus());
            count++;
        }
        SQL.closeResultSet(rs);
        SQL.closeStatement(stmt);
    }

    private String handleExam(String patientID, String leistungsNrIntern,
                              MPhysician2AET rulesEntry, AET aet, String studyInsUID)
            throws SQLException, NormalException {
        log.warn("  by examination:");
        String studyAET;
        // Finds the patient's studies linked to exactly this exam code, newest first.
        PreparedStatement stmt = con.prepareStatement("SELECT DISTINCT U2P.PACS_STUDY_StudyInsUID,UNT_PA_DatumRoentgen,PACS_Study.PACS_PC_AET " +
                         "FROM UNT_PA,U2P,PACS_Study " +
                         "WHERE UNT_PA.PAT_ID=? " +
                         "AND UNT_PA.UNT_PA_ID=U2P.UNT_PA_ID " +
                         "AND UNT_PA.LeistungsNrIntern=? " +
                         "AND U2P.PACS_Study_StudyInsUID=PACS_Study.PACS_Study_StudyInsUID " +
                         "ORDER BY UNT_PA_DatumRoentgen DESC");
        stmt.setString(1, patientID);
        stmt.setString(2, leistungsNrIntern);
        ResultSet rs = stmt.executeQuery();
        int count = 0;
        // Each row writes one move; the last UID written is returned, or the incoming value when
        // no row matched.
        while (rs.next() && count < rulesEntry.getMaxNumberOfStudies()) {
            beanMonitor.addToSuccesses();
            studyInsUID = rs.getString(1);
            studyAET = rs.getString(3);
            if (StringFormat.isBlank(studyAET))
                studyAET = aet.getImageGate();
            cMoveSpecial("STUDY", studyInsUID, studyAET, aet.getAET(),
                                             rulesEntry.getRouteStatus());
           count ++;
        }
        SQL.closeResultSet(rs);
        SQL.closeStatement(stmt);
        return studyInsUID;
    }

    private String handleModality(MPacsStudyList studyList, String studyInsUID,
                                  MPhysician2AET rulesEntry, String modality, AET aet)
            throws Exception {
        log.warn("  by modality:");
        // Tracks the UID of the last counted study so that count grows per study, not per series.
        String lastStudyInsUID = "";
        int count = 0;
        for (int i = 0; i < studyList.size(); i++) {
            MPacsStudy study = studyList.getStudy(i);
            MPacsSeriesList seriesList = new MPacsSeriesList(con, study.getStudyInsUID());
            for (int j = 0; j < seriesList.size(); j++) {
                // Once count reaches the maximum, the remaining studies' series are still loaded
                // but none is moved.
                if (count < rulesEntry.getMaxNumberOfStudies()) {
                    MPacsSeries series = seriesList.getPacsSeries(j);
                    // Matching is a substring test on the comma list, so series modality "CT"
                    // matches "CT,MR,".
                    if (modality.indexOf(series.getModality()) >= 0) {
                        beanMonitor.addToSuccesses();
                        studyInsUID = series.getStudyInsUID();
                        // The source node is the study's stored PACS AET, with no image-gate
                        // fallback.
                        cMoveSpecial("STUDY", studyInsUID, study.getPacsPcAET(),
                                                         aet.getAET(),
                                                         rulesEntry.getRouteStatus());
                        // With maximum 1 and a study holding two CT series, both series queue a
                        // move for that study but count rises only once; the next study is then
                        // blocked.
                        if (!studyInsUID.equals(lastStudyInsUID)) {
                            lastStudyInsUID = studyInsUID;
                            count++;
                        }
                    }
                }
            }
        }
        return studyInsUID;
    }

    private void handlePatient(MPacsStudyList studyList, MPhysician2AET rulesEntry,
                               AET aet) throws NormalException {
        log.warn("  on patient level:");
        // Takes studies in list order up to the cap: 5 known studies and a maximum of 3 give 3
        // moves.
        for (int i = 0; i < Math.min(studyList.size(), rulesEntry.getMaxNumberOfStudies()); i++) {
            MPacsStudy study = studyList.getStudy(i);
            beanMonitor.addToSuccesses();
            cMoveSpecial("STUDY", study.getStudyInsUID(),
                                             study.getPacsPcAET(), aet.getAET(),
                                             rulesEntry.getRouteStatus());
        }
    }

    private String handleRegion(String patientID, String region, MPhysician2AET rulesEntry,
                                AET aet, String studyInsUID)
            throws NormalException, SQLException {
            log.warn("  by region:");
            String studyAET;
            // Finds the patient's studies whose exam belongs to the region from prefetching,
            // newest first.
            PreparedStatement stmt = con.prepareStatement("SELECT DISTINCT U2P.PACS_STUDY_StudyInsUID,UNT_PA_DatumRoentgen,PACS_Study.PACS_PC_AET "
                                   + "FROM UNT_PA,UNT_WR,U2P,PACS_Study "
                                   + "WHERE UNT_PA.PAT_ID=? "
                                   + "AND UNT_PA.UNT_PA_ID=U2P.UNT_PA_ID "
                                   + "AND UNT_PA.LeistungsNrIntern=UNT_WR.LeistungsNrIntern "
                                   + "AND UNT_WR_Region=? "
                      + "AND U2P.PACS_Study_StudyInsUID=PACS_Study.PACS_Study_StudyInsUID "
                                   + "ORDER BY UNT_PA_DatumRoentgen DESC");
            stmt.setString(1, patientID);
            stmt.setString(2, region);
            ResultSet rs;
            rs = stmt.executeQuery();
            int count = 0;
            // Same capped loop as in the exam and category handlers; returns the last UID moved or
            // the incoming value.
            while (rs.next() && count < rulesEntry.getMaxNumberOfStudies()) {
                beanMonitor.addToSuccesses();
                studyInsUID = rs.getString(1);
                studyAET = rs.getString(3);
                if (StringFormat.isBlank(studyAET))
                    studyAET = aet.getImageGate();
                cMoveSpecial("STUDY", studyInsUID, studyAET, aet.getAET(),
                             rulesEntry.getRouteStatus());
                count++;
            }
        SQL.closeResultSet(rs);
        SQL.closeStatement(stmt);
        return studyInsUID;
    }

    /**
     * Returns true when no status is required or the exam's status ranks at or above the required
     * one; false when no linked exam row exists or on any exception.
     */
    private boolean statusCheck(String status, String studyInsUID) {
        try {
            // "-" means no status requirement, and no database lookup is done.
            if (status.equals("-"))
                return true;
            PreparedStatement state = con.prepareStatement("SELECT UNT_PA_Status FROM UNT_PA,U2P "
                               + "WHERE PACS_STUDY_StudyInsUID=?"
                               + " AND U2P.UNT_PA_ID=UNT_PA.UNT_PA_ID");
            state.setString(1, studyInsUID);
            ResultSet rs = state.executeQuery();
            // Only the first linked exam row decides; ranks come from the integer values in
            // MExamStatus.VALUES.
            if (rs.next()) {
                String examStatus = rs.getString(1);
                SQL.closeResultSet(rs);
                SQL.closeStatement(state);
                if (MExamStatus.VALUES.get(examStatus).intValue() >= MExamStatus.VALUES
                        .get(status).intValue())
                    return true;
                // A study below the required status is not dropped: cMove still queues it, but
                // with a tagged UID.
                log.info("    backlogging study "  + studyInsUID + ": status " +  examStatus + "<" +  status);
                return false;
            }
            SQL.closeResultSet(rs);
            SQL.closeStatement(state);
        } catch (Exception e) {
            log.error("couldn't check status", e);
        }
        return false;
    }

    private void cMoveSpecial(String epiModel, String epiUID, String epiImagegate,
                              String epiTargetAET, String routeStatus) throws NormalException {
        // Every routed move is scheduled as not-before the current time plus 240 seconds.
        cMove(epiModel, epiUID, epiImagegate, epiTargetAET, new Date(System
                .currentTimeMillis()
                                                                    + SHORT_DELAY * 1000), routeStatus);
    }


    private void cMove(String epiModel, String epiUID, String epiImagegate,
                       String epiTargetAET, Date dateTime, String routeStatus)
            throws NormalException {
        try {

            // cMoveSpecial always passes a date, so the fallback only matters for other callers.
            if (dateTime == null)
                dateTime = DEFAULT_DATE;

            // The status check applies only to the "STUDY" model; a failing check for status S and
            // UID 1.2.3 stores "CHK{S}1.2.3".
            if (epiModel.equals("STUDY") && !statusCheck(routeStatus, epiUID))
                epiUID = "CHK{" + routeStatus + "}" + epiUID;
            CMoveQueueEntry qEntry = new CMoveQueueEntry(con, dateTime, epiImagegate , epiModel, epiTargetAET, epiUID);
            log.info("    creating " + qEntry);
            qEntry.write();
            log.warn("    created " + qEntry);
        } catch (Exception e) {
            // Any failure is rethrown, so within a handler one failed write stops the remaining
            // moves for that queue entry and prefetching counts it as an error.
            throw new NormalException("Error occured inserting CMove in DB", e);
        }
    }

}
