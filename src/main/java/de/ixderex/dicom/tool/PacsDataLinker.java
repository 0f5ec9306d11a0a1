/*
 * Links PACS studies to RIS exams, records study assignments, flags orders as having a study, and
 * queues autorouting entries. For each study row, linkStudy tries the accession-number prefix,
 * then the StudyInsUID root prefix, and then, only if enabled, a heuristic that matches the study
 * date and series modality against exams and their devices. A hit writes an exam–study link. Every
 * study row then gets an assignment entry and order update whether linked or not. All work shares
 * one connection, and a null logger silences the log helpers.
 */
package de.ixderex.dicom.tool;

import de.ixderex.dicom.lib.AET;
import de.ixderex.his.MAccessionNumber;
import de.ixderex.his.MCase;
import de.ixderex.his.MDeviceList;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamList;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MOrder;
import de.ixderex.his.MOrderList;
import de.ixderex.his.MPacsExam;
import de.ixderex.his.MPacsPatient;
import de.ixderex.his.MPacsPrefetch;
import de.ixderex.his.MPacsRouting;
import de.ixderex.his.MPacsRoutingList;
import de.ixderex.his.MPacsSeries;
import de.ixderex.his.MPacsSeriesList;
import de.ixderex.his.MPacsStudy;
import de.ixderex.his.MPacsStudyAssign;
import de.ixderex.his.MPacsStudyList;
import de.ixderex.his.RootUID;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Logger;

public class PacsDataLinker {

  private Connection con;
  /**
   * When true, linkStudy falls back to checkExam if neither identifier yields an exam.
   */
  private boolean heuristic;
  private Logger log;
  /**
   * Prefix of StudyInsUIDs built from exam IDs; hitByStudyInsUID treats the text after it as an
   * exam ID.
   */
  private String rootUID;

  /**
   * Reads the root UID from the database over the given connection before delegating.
   */
  public PacsDataLinker(Logger log, Connection con, boolean heuristic)
      throws NormalException {
    this(log, con, RootUID.getRootUID(con), heuristic);
  }

  public PacsDataLinker(Logger log, Connection con, String rootUID, boolean heuristic) {

    this.con = con;
    this.heuristic = heuristic;
    
    this.log = log;    
    this.rootUID = rootUID;
    
    // Sets up the static accession-number state with this connection; hitByAccessionNumber later
    // reads its prefix from that class.
    MAccessionNumber.init(con);
  }

  /**
   * Links every study of the patient one by one; an exception while reading or linking stops the
   * remaining studies and is only logged.
   */
  public void link(String patientID) {
    logw("patient #" + patientID);

    MPacsStudyList myStudies = new MPacsStudyList(this.con);
    try {
      myStudies.readRestrict(patientID, null);
      for (int i=0; i < myStudies.size(); i++) {
        MPacsStudy study = myStudies.getStudy(i);
        linkStudy(study.getStudyInsUID(), study.getAccNumber());
      }
    } catch (Exception e) {
      loge("couldn't build studylist", e);
    }
  }

  /**
   * Re-reads the study rows for this UID, so the accno argument has no effect on matching.
   */
  public void linkStudy(String uid, String accno) {
    logw("  trying to link study "+uid);
    MPacsStudyList myStudies = new MPacsStudyList(this.con);
    try {
      myStudies.readRestrict(null, uid);
      for(int i=0; i < myStudies.size(); i++) {
        boolean isHit = false;
        MPacsStudy myStudy = myStudies.getStudy(i);
        logw("    "+myStudy.getDescription()+" Date: "+RisDate.toNumDate(myStudy.getDcmDate())+" AccessionNumber: "+myStudy.getAccNumber()+" StudyInsUID: "+myStudy.getStudyInsUID());

        // Each check runs only if the previous one missed, and the assignment inside the condition
        // keeps the last result, so isHit is true if any check linked an exam.
        if (!(isHit = hitByAccessionNumber(myStudy))) {
          logw("    no hit on AccessionNumber");
          if (!(isHit = hitByStudyInsUID(myStudy))) {
            logw("    no hit on StudyInsUID");
            
            if (this.heuristic) {
              isHit = checkExam(myStudy);
            }
          }
        }
        // Runs for hits and misses alike, so unlinked studies still get an assignment entry and
        // their orders are still flagged.
        studyAssign(uid, isHit);
        studyOrders(uid, myStudy.getAccNumber());
      }
      // Autorouting depends only on whether an exam link exists for the UID, made in this run or
      // earlier, not on isHit.
      MPacsExam myEx = new MPacsExam(this.con);
      myEx.readFromStudyInsUID(uid);
      if (StringFormat.isNotEmpty(myEx.getStudyInsUID())) {
        autoRoute(myEx);
      }
    } catch (Exception e) {
      loge("error linking study", e);
    } finally {
      myStudies = null;
    }
  }

  /**
   * Looks up orders by StudyInsUID first; the accession number is used only when that lookup gives
   * no orders or the UID is blank.
   */
  private void studyOrders(String studyInsUID, String accessionNumber) throws Exception {
    MOrderList orders = new MOrderList(this.con);

    if (StringFormat.isNotBlank(studyInsUID)) {
      orders.readFromStudyInsUID(studyInsUID);
      logw("      found " + orders.size() + " orders for study by StudyInstanceUID");
    } else {
      logd("      no StudyInstanceUID for order study availability");
    }
    
    if (orders.size() == 0) {
      if (StringFormat.isNotBlank(accessionNumber)) {
        orders.readFromAccessionNumber(accessionNumber);
        logw("      found " + orders.size() + " orders for study by AccessionNumber");
      } else {
        logd("      no AccessionNumber for order study availability");
      }
    }
    
    for (int i = 0; i < orders.size(); ++i) {
      MOrder order = orders.getOrder(i);
      // Only orders flagged "f" are changed to "t" and stamped with this UID; any other value,
      // including null, is reported as already marked and left untouched.
      if ("f".equals(order.getStudyAv())) {
        order.setStudyAv("t");
        order.setStudyInsUid(studyInsUID);
        order.write();
        logw("      marked order " + order.getPlacerID() + " with study availability");
      } else {
        logw("      order " + order.getPlacerID() + " already marked for study availability");
      }
    }
  }
  
  /**
   * Writes an exam–study link with source "DCC" unless one already exists for this exam and UID,
   * so repeated runs create no duplicates.
   */
  private void assign(String examID, String studyInsUID)
      throws Exception {
    
    MPacsExam myPE = new MPacsExam(this.con);
    myPE.readFromStudyInsUID(examID,studyInsUID);
    if ( StringFormat.isNotEmpty(myPE.ID) ) {
      logw("      study is already linked to exam "+examID);
    } else {
      logw("      linking exam "+examID+" to study "+studyInsUID);
      myPE = new MPacsExam(this.con);
      myPE.setExamID(examID);
      myPE.setSource("DCC");
      myPE.setStudyInsUID(studyInsUID);
  
      myPE.write();
    }
  }

  /**
   * An existing entry is only ever upgraded to linked, never reset to unlinked. A new entry copies
   * study and PACS patient data and starts visible.
   */
  private void studyAssign(String studyInsUID, boolean isLinked) throws Exception {

    MPacsStudyAssign studyAssign = new MPacsStudyAssign(this.con);
    studyAssign.readFromStudyInsUID(studyInsUID);

    if (StringFormat.isNotEmpty(studyAssign.ID)) {
      if (isLinked) {
        int num = studyAssign.updateAssigned(studyInsUID, true);
        logw("      " + num + " assignment entries updated with link");
      }
    } else {
      MPacsStudy study = new MPacsStudy(this.con);
      MPacsPatient pat = new MPacsPatient(this.con);
      
      study.readFromStudyInsUID(studyInsUID);
      pat.readFromPacsPatientID(study.getPacsPatID());

      studyAssign.setAET(study.getPacsPcAET());
      studyAssign.setAccNumber(study.getAccNumber());
      studyAssign.setPacsPatID(pat.getPacsPatID());
      studyAssign.setPatBirthdate(pat.getDcmBirthdate());
      studyAssign.setPatFamilyname(pat.getLastname());
      studyAssign.setPatGivenname(pat.getGivenname());
      studyAssign.setPatID(pat.getRisPatID());
      studyAssign.setStudyDate(study.getDcmDate());
      studyAssign.setStudyDesc(study.getDescription());
      studyAssign.setStudyID(study.ID);
      studyAssign.setStudyInsUID(studyInsUID);
      studyAssign.setStudyLinked(isLinked ? "t" : "f");
      studyAssign.setStudyTime(study.getDcmTime());
      studyAssign.setStudyVisible("t");

      if (studyAssign.write()) {
        logw("      assignment entry " + studyAssign.ID + " created");
      }
    }
  }

  /**
   * Follows exam, then case, then referring physician. A physician ID of "1" means a prefetching
   * rule, so no routing is queued.
   */
  private void autoRoute(MPacsExam myEx) throws Exception {
    MExam myExam = new MExam(this.con, myEx.getExamID());
    MCase myCase = new MCase(this.con, myExam.getCaseID());
    
    String refPhysID = myCase.getReferringPhysician();
    
    if ("1".equals(refPhysID)) {
      logw("      prefetching rule detected - no autorouting");
      return;
    }
    
    MPacsRoutingList page = new MPacsRoutingList(this.con, refPhysID);
    MPacsRouting myRoute = null;
    AET myAET = new AET(this.con);
    for (int i = 0; i < page.size(); i++) {
      myRoute = (MPacsRouting) page.itemAt(i);
      myAET.read(myRoute.getPacsPcID());
      logw("      autorouting patient #" + myExam.getPatID() + " study " + myEx.getStudyInsUID() + " to " + myAET.getAET());

      MPacsPrefetch myPref = new MPacsPrefetch(this.con);
      myPref.setPatID(myExam.getPatID());
      myPref.setPhysID(myCase.getReferringPhysician());
      myPref.setExamCodeID(myExam.getExamCodeID());
      myPref.setStudyInsUID(myEx.getStudyInsUID());
      myPref.setPacsPcID(myRoute.getPacsPcID());
      // Schedules each prefetch entry one minute ahead (60 × 1000 ms from now).
      myPref.setDate(new Date(System.currentTimeMillis() + 60 * 1000));

      // A failed write is logged and the loop goes on with the next route.
      if (!myPref.write()) {
        loge("      could not write routing entry to db", null);
      } else {
        if (log != null) log.debug("      created RulesEngine queue entry " + myPref.ID);
      }
        
    }
  }

  /**
   * Heuristic match. The PACS patient ID is first taken as a RIS patient ID, if numeric, to find
   * exams on the study date. If none are found, it is taken as a HIS ID and mapped to a RIS
   * patient. Any exception is logged and gives false.
   */
  private boolean checkExam(MPacsStudy myStudy) throws SQLException {
    if (StringFormat.isEmpty(myStudy.getStudyInsUID())) {
      return false;
    }

    try {
      MExamList myExams = new MExamList(this.con);

      // A non-numeric ID leaves the exam list empty, which leads straight to the HIS lookup below.
      if (Validate.isNum(myStudy.getPacsPatID())) {
        myExams.readPatientDate(myStudy.getPacsPatID(), RisDate.dicomDateToDate(myStudy.getDcmDate()));
      } else {
        logw("    patient ID not numeric - cannot be RIS Patient ID");
      }

      if (myExams.size() == 0) {
        logw("    bad luck: NO hits on StudyDate " + RisDate.dicomToRis(myStudy.getDcmDate()) + " with assumed RIS Patient ID " + myStudy.getPacsPatID() + " - trying as HIS ID");
        MHisPatient hisPat = new MHisPatient(this.con);
        hisPat.readFID(myStudy.getPacsPatID());
        if (StringFormat.isNotEmpty(hisPat.ID)) {
          logw("    found HIS patient with RIS ID " + hisPat.getPID() + " - trying again with StudyDate");
          myExams.readPatientDate(hisPat.getPID(), RisDate.dicomDateToDate(myStudy.getDcmDate()));
          if (myExams.size() == 0) {
            logw("    bad luck: still NO hits on StudyDate " + RisDate.dicomToRis(myStudy.getDcmDate()));
            return false;
          }
        } else {
          logw("    bad luck: no HIS patient with that HIS ID");
        }
      }
      
      if (myExams.size() > 0) {
        logw("    " + myExams.size() + " hit(s) on StudyDate " + RisDate.dicomToRis(myStudy.getDcmDate()));
        MDeviceList myDevs = new MDeviceList(this.con);
        MPacsSeriesList series = new MPacsSeriesList(this.con, myStudy.getStudyInsUID());
        // Series order wins over exam order. With series CT then MR and exams 10 then 11, a CT
        // device on exam 11 links exam 11 even if exam 10 has an MR device.
        for (int i = 0; i < series.size(); i++) {
          String modality = ((MPacsSeries) series.itemAt(i)).getModality();
          logw("      checking modality '" + modality + "'");
          for (int j = 0; j < myExams.size(); j++) {
            myDevs.readRestrict(myExams.itemAt(j).ID,modality);
            if (myDevs.size() > 0) {
              assign(myExams.itemAt(j).ID,myStudy.getStudyInsUID());
              return true;
            }
          }
          logw("      no hit on modality '" + modality + "'");
        }
      } else return false;
    } catch (Exception e) {
      loge("error checking exam", e);
    }
    return false;
  }

  /**
   * Accepts an exam ID only if it parses as a long and the exam's RIS patient equals patientID, or
   * equals the RIS ID of a HIS patient whose HIS ID is patientID. Lookup errors count as no match.
   */
  private boolean checkExamID(String patientID, String ID) {
    boolean res = false;
    
    // only numeric examIDs are linked
    try {
      Long.parseLong(ID);
    } catch (Exception e) {
      logw("    examID '"+ID+"' not numeric");
      return false;
    }

    // check if patient / exam relation is plausible
    try {
      MExam ex = new MExam(this.con, ID);
      if (ex.getPatID().equals(patientID)) {
        res = true;
        logw("    RIS patient "+patientID+" matches exam "+ID);

      } else {
        MHisPatient hisPat = new MHisPatient(this.con);
        hisPat.readFID(patientID);
        
        if (StringFormat.isNotEmpty(hisPat.ID) && ex.getPatID().equals(hisPat.getPID())) {
          res = true; // would be plausible
          logw("    HIS patient "+patientID+" matches exam "+ID+" for RIS patient "+hisPat.getPID());
        }
      }
    } catch (Exception e) {
      loge("error checking exam ID", e);
    }
    if (!res) logw("    patient "+patientID+" does NOT match exam "+ID);
    return res;
  }

  /**
   * Compares the prefix case-insensitively, then keeps only the digits of the rest. With prefix
   * "AC", "ac-000123" gives "000123", which parses as 123.
   */
  private boolean hitByAccessionNumber(MPacsStudy myStudy) throws Exception {

    String accno = myStudy.getAccNumber();
    String uid = myStudy.getStudyInsUID();
    boolean res = false;

    logw("    checking AccessionNumber");
    
    if (StringFormat.isEmpty(accno) || StringFormat.isEmpty(uid)) {
      return false;
    }

    if (accno.toUpperCase().startsWith(MAccessionNumber.getPrefix().toUpperCase())) {
      logw("    AccessionNumber starts with " + MAccessionNumber.getPrefix());
      String examID = accno.substring(MAccessionNumber.getPrefix().length());
      // If no digits remain, the empty ID fails to parse in checkExamID and the study is not
      // linked.
      examID = StringFormat.filter(examID, "0123456789");
      if (checkExamID(myStudy.getPacsPatID(), examID)) {
        assign(examID,uid);
        res = true;
      }
    }
    
    return res;
  }

  private boolean hitByStudyInsUID(MPacsStudy myStudy) throws Exception {
    boolean res = false;
    String uid = myStudy.getStudyInsUID();

    logw("    checking StudyInsUID");
    
    if (StringFormat.isEmpty(uid)) {
      return false;
    }

    if (uid.startsWith(this.rootUID)) {
        String examID = uid.substring(this.rootUID.length());
        if (checkExamID(myStudy.getPacsPatID(), examID)) {
          assign(examID,uid);
          res = true;
        }
      }    
    return res;
  }

  /**
   * Progress is logged at warn level. With a null logger, these helpers do nothing.
   */
  private void logw(String msg) {
    if (this.log != null) log.warn(msg);
  }
  
  private void logd(String msg) {
    if (this.log != null) log.debug(msg);
  }
  
  private void loge(String msg, Throwable e) {
    if (this.log != null) log.error(msg, e);
  }

}
