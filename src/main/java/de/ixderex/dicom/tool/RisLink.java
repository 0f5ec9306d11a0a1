/*
 * Links PACS studies to RIS exams and records the outcome in the database through the connection
 * given at construction. link walks every study of a PACS patient and hands each to linkStudy.
 * linkStudy tries three matches in order: the accession number, then the study instance UID under
 * the root UID, then, if the heuristic flag is set, patient plus study date plus modality.
 * Whatever the result, it writes a study assignment entry and marks matching orders as having a
 * study available. When an exam link exists for the study, it then queues prefetch entries for the
 * referring physician's routing targets.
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

public class RisLink 
{

  private Connection con;
  /**
   * Enables the checkExam fallback, which runs only after both the accession number and the UID
   * match have failed.
   */
  private boolean heuristic;
  private Logger log;
  /**
   * Prefix that hitByStudyInsUID strips from a study instance UID to recover an exam ID.
   */
  private String rootUID;

  /**
   * Reads the root UID from the database through this connection; a failing lookup surfaces as
   * NormalException before any field is set.
   */
  public RisLink(Logger logger, Connection conn, boolean useHeuristic)
    throws NormalException
  {
    this(logger, conn, RootUID.getRootUID(conn), useHeuristic);
  }

  public RisLink(Logger logger, Connection conn, String root_UID, boolean useHeuristic)
  {
    con = conn;
    heuristic = useHeuristic;
    log = logger;
    rootUID = root_UID;
    // Initialises MAccessionNumber with this connection before hitByAccessionNumber reads its
    // prefix.
    MAccessionNumber.init(con);
  }

  /**
   * Only an exception from reading or iterating the study list reaches this catch and ends the
   * loop, since linkStudy catches its own errors.
   */
  public void link(String patID)
  {
    logw("patient #"+patID);
    MPacsStudyList list = new MPacsStudyList(con);
    try {
      list.readRestrict(patID, null);
      for(int i = 0; i < list.size(); i++) {
        MPacsStudy study = (MPacsStudy)(list.itemAt(i));
        linkStudy(study.getStudyInsUID(), study.getAccNumber());
      }
    } catch (Exception e) {
      loge("couldn't build studylist", e);
    }
  }

  /**
   * Runs the match cascade for each study row read for this UID, then auto-routes once after the
   * loop; any exception is logged and not rethrown.
   */
  public void linkStudy(String studyInsUID, String accNumber)
  {
    logw("  trying to link study "+studyInsUID);
    MPacsStudyList list = new MPacsStudyList(con);
    try {
      list.readRestrict(null, studyInsUID);
      for(int i = 0; i < list.size(); i++) {
        MPacsStudy myStudy = (MPacsStudy)(list.itemAt(i));
        boolean isHit=false;
        logw("    "+myStudy.getDescription()+" Date: "+RisDate.toNumDate(myStudy.getDcmDate())+" AccessionNumber: "+myStudy.getAccNumber()+" StudyInsUID: "+myStudy.getStudyInsUID());
        isHit = hitByAccessionNumber(myStudy);
        if(!isHit) {
          logw("    no hit on AccessionNumber");
          isHit = hitByStudyInsUID(myStudy);
          if(!isHit) {
            logw("    no hit on StudyInsUID");
            if(heuristic) {
              isHit = checkExam(myStudy);
            }
          }
        }
        // Runs even when no match was found, so an unlinked study still gets an assignment entry
        // with isHit false and its orders still get checked.
        studyAssign(studyInsUID, isHit);
        studyOrders(studyInsUID, myStudy.getAccNumber());
      }
      // Routing depends on whether a link row exists for the UID, whether it was written just now
      // or earlier.
      MPacsExam myEx = new MPacsExam(con);
      myEx.readFromStudyInsUID(studyInsUID);
      if (StringFormat.isNotEmpty(myEx.getStudyInsUID())){
        autoRoute(myEx);
      }
    } catch (Exception e) {
      loge("error linking study", e);
    } finally {
      list = null;
    }
  }

  /**
   * Looks orders up by UID first and falls back to the accession number only when the UID is blank
   * or found nothing. Only orders whose flag is exactly "f" are set to "t" and stamped with the
   * UID; any other value is just logged.
   */
  private void studyOrders(String studyInsUID, String accNumber) throws Exception
  {
    MOrderList studyOrders = new MOrderList(con);
    if(StringFormat.isNotBlank(studyInsUID)) {
      studyOrders.readFromStudyInsUID(studyInsUID);
      logw("      found "+studyOrders.size()+" orders for study by StudyInstanceUID");
    } else {
      logd("      no StudyInstanceUID for order study availability");
    }
    if(studyOrders.size() == 0) {
      if(StringFormat.isNotBlank(accNumber)) {
        studyOrders.readFromAccessionNumber(accNumber);
        logw("      found "+studyOrders.size()+" orders for study by AccessionNumber");
      } else {
        logd("      no AccessionNumber for order study availability");
      }
    }
    MOrder order;
    for(int i = 0; i < studyOrders.size(); i++) {
      order = studyOrders.getOrder(i);
      if("f".equals(order.getStudyAv())) {
        order.setStudyAv("t");
        order.setStudyInsUid(studyInsUID);
        order.write();
        logw("      marked order "+order.getPlacerID()+" with study availability");
      } else {
        logw("      order "+order.getPlacerID()+" already marked for study availability");
      }
    }
  }

  /**
   * Writes an exam-to-study link tagged with source "DCC" unless one already exists for this exam
   * and UID, so repeated runs do not duplicate links.
   */
  private void assign(String examID, String studyInsUID)
    throws Exception
  {
    MPacsExam myPE = new MPacsExam(con);
    myPE.readFromStudyInsUID(examID, studyInsUID);
    if (StringFormat.isNotEmpty(myPE.ID)) {
      logw("      study is already linked to exam "+examID);
    } else {
      logw("      linking exam "+examID+" to study "+studyInsUID);
      MPacsExam newPE = new MPacsExam(con);
      newPE.setExamID(examID);
      newPE.setSource("DCC");
      newPE.setStudyInsUID(studyInsUID);
      newPE.write();
    }
  }

  /**
   * An existing entry is only ever upgraded, never downgraded: with isLinked false it is left
   * untouched. A missing entry is built from the study row and its PACS patient, always visible,
   * with the link flag set to "t" or "f".
   */
  private void studyAssign(String studyInsUID, boolean isLinked)
    throws Exception
  {
  MPacsStudyAssign studyAssign = new MPacsStudyAssign(con);
        studyAssign.readFromStudyInsUID(studyInsUID);
        if (StringFormat.isNotEmpty(studyAssign.ID)) {
      if(isLinked) {
        int num = studyAssign.updateAssigned(studyInsUID, true);
        logw("      "+num+" assignment entries updated with link");
      }
        } else {
      MPacsStudy study = new MPacsStudy(con);
      MPacsPatient pat = new MPacsPatient(con);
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
      studyAssign.setStudyLinked(isLinked?"t":"f");
      studyAssign.setStudyTime(study.getDcmTime());
      studyAssign.setStudyVisible("t");
      if(studyAssign.write()) {
        logw("      assignment entry "+studyAssign.ID+" created");
      }
    }
  }

  /**
   * Follows the link from exam to case to referring physician, then writes one prefetch entry per
   * routing row of that physician. A failed write is logged and the loop continues with the next
   * route.
   */
  private void autoRoute(MPacsExam myEx)
    throws Exception
  {
    MExam myExam = new MExam (con,myEx.getExamID());
    MCase myCase = new MCase(con, myExam.getCaseID());
    MPacsRoutingList list = new MPacsRoutingList(con,myCase.getReferringPhysician());
    MPacsRouting myRoute = null;
    AET myAET = new AET(con);
    for (int i=0; i<list.size(); i++) {
      myRoute=(MPacsRouting)list.itemAt(i);
      myAET.read(myRoute.getPacsPcID());
      logw("      autorouting patient #"+myExam.getPatID()+" study "+myEx.getStudyInsUID()+" to "+myAET.getAET());
      MPacsPrefetch myPref = new MPacsPrefetch(con);
      myPref.setPatID(myExam.getPatID());
      myPref.setPhysID(myCase.getReferringPhysician());
      myPref.setExamCodeID(myExam.getExamCodeID());
      myPref.setStudyInsUID(myEx.getStudyInsUID());
      myPref.setPacsPcID(myRoute.getPacsPcID());
      // schedule the routing entry one minute from now
      myPref.setDate(new Date(System.currentTimeMillis()+60000));
      if (!myPref.write()) {
        if (log!=null) log.error("      could not write routing entry to db");
      } else {
        logd("      created RulesEngine queue entry "+myPref.ID);
      }
    }
  }

  /**
   * Returns false for a study with no UID. Otherwise it looks for RIS exams on the study date,
   * first treating the PACS patient ID as a RIS ID and then as a HIS ID mapped to a RIS ID. It
   * links the first exam that has a device for one of the study's modalities; any exception is
   * logged and gives false.
   */
  private boolean checkExam(MPacsStudy myStudy) throws SQLException 
  {
    if(StringFormat.isEmpty(myStudy.getStudyInsUID())) {
      return false;
    }
    try {
      MExamList examList = new MExamList(con);
      // A non-numeric ID leaves the list empty, which sends the lookup straight to the HIS path
      // below.
      if(Validate.isNum(myStudy.getPacsPatID())) {
        examList.readPatientDate(myStudy.getPacsPatID(),RisDate.dicomDateToDate(myStudy.getDcmDate()));
      } else {
        logw("    patient ID not numeric - cannot be RIS Patient ID");
      }
      if (examList.size()==0) {
        logw("    bad luck: NO hits on StudyDate "+RisDate.dicomToRis(myStudy.getDcmDate())+" with assumed RIS Patient ID "+myStudy.getPacsPatID()+" - trying as HIS ID");
        MHisPatient hisPat = new MHisPatient(con);
        hisPat.readFID(myStudy.getPacsPatID());
        if (StringFormat.isNotEmpty(hisPat.ID)) {
          logw ("    found HIS patient with RIS ID "+hisPat.getPID()+" - trying again with StudyDate");
          examList.readPatientDate(hisPat.getPID(),RisDate.dicomDateToDate(myStudy.getDcmDate()));
          if (examList.size()==0) {
            logw("    bad luck: still NO hits on StudyDate "+RisDate.dicomToRis(myStudy.getDcmDate()));
            return false;
          }
        } else {
          logw("    bad luck: no HIS patient with that HIS ID");
        }
      } 
      if (examList.size()>0) {
        logw("    "+examList.size()+" hit(s) on StudyDate "+RisDate.dicomToRis(myStudy.getDcmDate()));
        MDeviceList myDevs = new MDeviceList(con);
        MPacsSeriesList modalities = new MPacsSeriesList(con,myStudy.getStudyInsUID());
        String modality;
        // link the first exam whose devices match one of the study's modalities
        for (int i = 0; i < modalities.size(); i++) {
          modality = ((MPacsSeries)(modalities.itemAt(i))).getModality(); 
          logw("      checking modality '"+modality+"'");
          for (int j = 0; j<examList.size(); j++) {
            myDevs.readRestrict(examList.itemAt(j).ID, modality);
            if (myDevs.size()>0) {
              assign(examList.itemAt(j).ID, myStudy.getStudyInsUID());
              return true;
            } else {
              logw("      no hit on modality '"+modality+"'");
            }
          }
        }
      }
    } catch (Exception e) {
      loge("error checking exam", e);
    }
    return false;
  }

  /**
   * Rejects any exam ID that Long.parseLong cannot parse, such as an empty string or digits beyond
   * the long range. It accepts the exam when its patient equals patID directly or equals the RIS
   * ID of the HIS patient found under patID; lookup errors are logged and give false.
   */
  private boolean checkExamID(String patID, String examID)
  {
    boolean res = false;
    try {
      Long.parseLong(examID);
    } catch (Exception e) {
      logw("    examID '"+examID+"' not numeric");
      return false;
    }
    try {
      MExam myEx = new MExam(con, examID);
      if(myEx.getPatID().equals(patID)) {
        res = true;
        logw("    RIS patient "+patID+" matches exam "+examID);
      } else {
        MHisPatient hisPat = new MHisPatient(con);
        hisPat.readFID(patID);
        if(StringFormat.isNotEmpty(hisPat.ID)) {
          if(myEx.getPatID().equals(hisPat.getPID())) {
            res = true;
            logw("    HIS patient "+patID+" matches exam "+examID+" for RIS patient "+hisPat.getPID());
          }
        }
      }
    } catch (Exception e) {
      loge("error checking exam ID", e);
    }
    if(!res) {
      logw("    patient "+patID+" does NOT match exam "+examID);
    }
    return res;
  }

  /**
   * The prefix comparison ignores case, and everything after the prefix is reduced to its digits.
   * With a prefix of "X", the number "x-0042" yields exam ID "0042", which is then checked and
   * linked as that string.
   */
  private boolean hitByAccessionNumber(MPacsStudy myStudy)
    throws Exception
  {
    String accNumber = myStudy.getAccNumber();
    String studyInsUID = myStudy.getStudyInsUID();
    boolean res = false;
    logw("    checking AccessionNumber");
    if(StringFormat.isEmpty(accNumber)||StringFormat.isEmpty(studyInsUID)) {
      return false;
    }
    if(accNumber.toUpperCase().startsWith(MAccessionNumber.getPrefix().toUpperCase())) {
      logw("    AccessionNumber starts with "+MAccessionNumber.getPrefix());
      // The cut uses the prefix length, which matches the upper-cased comparison above as long as
      // upper-casing does not change the prefix length.
      String examID = accNumber.substring(MAccessionNumber.getPrefix().length());
      // If nothing but non-digits follows the prefix, the result is empty and checkExamID rejects
      // it.
      examID = StringFormat.filter(examID, "0123456789");
      if(checkExamID(myStudy.getPacsPatID(), examID)) {
        assign(examID, studyInsUID);
        res = true;
      }
    }
    return res;
  }

  private boolean hitByStudyInsUID(MPacsStudy myStudy)
    throws Exception
  {
    boolean res = false;
    String studyInsUID = myStudy.getStudyInsUID();
    logw("    checking StudyInsUID");
    if(StringFormat.isEmpty(studyInsUID)) {
      return false;
    }
    // UIDs generated by the RIS are the root UID followed by the exam ID
    if(studyInsUID.startsWith(rootUID)) {
        String examID = studyInsUID.substring(rootUID.length());
      if(checkExamID(myStudy.getPacsPatID(), examID)) {
          assign(examID, studyInsUID);
          res = true;
        }
    }
    return res;
  }

  /**
   * Progress messages go out at warn level, and all three helpers do nothing when no logger was
   * given.
   */
  private void logw(String msg)
  {
    if(log != null) {
      log.warn(msg);
    }
  }

  private void logd(String msg)
  {
    if(log != null) {
      log.debug(msg);
    }
  }

  private void loge(String msg, Throwable t)
  {
    if(log != null)
      log.error(msg, t);
  }

}
