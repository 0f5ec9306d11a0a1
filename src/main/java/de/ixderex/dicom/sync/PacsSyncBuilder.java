/*
 * Builds HL7 version 2.3.1 ADT and ORM messages from database records for a single event. The two
 * public generators load patient, case, visit, exam and order records over the given connection,
 * choose between real HIS data and synthetic IXDEREX values, and then append segments in a fixed
 * order (MSH, EVN, PID, then MRG or PV1, then OBX, or ORC, OBR and ZDS). The private builders each
 * turn one loaded record into one segment, and each passes text through the supplied
 * transliterator before placing it. No state is held between calls, so each call works only from
 * its arguments and the database.
 */
package de.ixderex.dicom.sync;

import de.ixderex.dicom.his.MDicomPhysician;
import de.ixderex.his.MAccessionNumber;
import de.ixderex.his.MAccount;
import de.ixderex.his.MAppointment;
import de.ixderex.his.MAppointmentParticipantList;
import de.ixderex.his.MCase;
import de.ixderex.his.MCase2Visit;
import de.ixderex.his.MDevice;
import de.ixderex.his.MDeviceList;
import de.ixderex.his.MEvent;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamCodeRis;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MHisPhysician;
import de.ixderex.his.MIHEActor;
import de.ixderex.his.MOrder;
import de.ixderex.his.MPacsExam;
import de.ixderex.his.MPacsPatient;
import de.ixderex.his.MPacsStudy;
import de.ixderex.his.MPatient;
import de.ixderex.his.MPhysician;
import de.ixderex.his.MRoom;
import de.ixderex.his.MVisit;
import de.ixderex.his.MVisitCurrent;
import de.ixderex.his.MVisitList;
import de.ixderex.his.RootUID;
import de.ixderex.his.TransliteratorHelper;
import de.ixderex.hl7.model.Message;
import de.ixderex.hl7.model.segments.EVN;
import de.ixderex.hl7.model.segments.MRG;
import de.ixderex.hl7.model.segments.MSH;
import de.ixderex.hl7.model.segments.OBR;
import de.ixderex.hl7.model.segments.OBX;
import de.ixderex.hl7.model.segments.ORC;
import de.ixderex.hl7.model.segments.PID;
import de.ixderex.hl7.model.segments.PV1;
import de.ixderex.hl7.model.segments.ZDS;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.components.TS_C;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.CX;
import de.ixderex.hl7.model.segments.fields.datatypes.EI;
import de.ixderex.hl7.model.segments.fields.datatypes.EIP;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.PL;
import de.ixderex.hl7.model.segments.fields.datatypes.SPS;
import de.ixderex.hl7.model.segments.fields.datatypes.TQ;
import de.ixderex.hl7.model.segments.fields.datatypes.VID;
import de.ixderex.hl7.model.segments.fields.datatypes.XCN;
import de.ixderex.hl7.model.segments.fields.datatypes.XPN;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.i18n.Transliterator;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.jexl.Expression;
import org.apache.commons.jexl.ExpressionFactory;
import org.apache.commons.jexl.JexlContext;
import org.apache.commons.jexl.JexlHelper;
import org.apache.log4j.Logger;

/**
 * Holds only static methods and no fields, so every message is built from the arguments and
 * database reads of one call.
 */
public class PacsSyncBuilder {

  /**
   * @param con The database connection to read from
   * @param log The log that is handed over to the message
   * @param ev The event the message is generated for 
   * @param charSet The character set that sets the capabilities of the message 
   * @param actorThis The values for sending application and facility in the message
   * @param actDest The values for receiving application and facility in the message 
   * @param useHIS true: use the HIS IDs and the HIS table, otherwise ixderex IDs and table
   * @param pattern not used here
   * @param dbField not used here
   * @param negate not used here
   * @param referrer selects the value computed into the referrer field
   * @param sendAdditional not used here
   * @param trans the transliterator to use for the output
   * @throws Exception
   */
  public static Message generateADT(Connection con, Logger log,
                                    MEvent ev,
                                    String charSet,
                                    MIHEActor actorThis, MIHEActor actDest,
                                    boolean useHIS,
                                    String pattern, String dbField, boolean negate, String referrer,
                                    boolean sendAdditional,
                                    ChainTransliterator trans) throws Exception {
    // The records below are read up front; later steps only copy or overwrite their values.
    final Message msg = new Message(log);
    MAccount myAccount = new MAccount(con);
    MHisPatient myHisPat = new MHisPatient(con);
    MPatient myPat = new MPatient(con, ev.getPID());
    MCase myCase = new MCase(con, ev.getCaseID());
    MVisit myVisit = new MVisit(con);
    // patient data
    if (ev.getUniversal2().trim().equals("PACS")) // patient from PACS
    {
      MPacsPatient pp = new MPacsPatient(con);
      pp.readFromPacsPatientID(ev.getFID());
      pp.fillMPatient(myPat);
    } else {
      // get HIS data
      myHisPat.readPID(ev.getPID(), "");
      // When the two-argument read leaves the ID empty, the one-argument form is tried as a second
      // lookup.
      if (StringFormat.isEmpty(myHisPat.ID)) {
        myHisPat.readPID(ev.getPID());
      }
    }
    // Without HIS data the ADT system is forced to IXDEREX, and createMRG later uses it as the
    // assigning authority of the prior patient IDs.
    if (!useHIS) {
      myHisPat.setADTSystem("IXDEREX");
    }

    if (useHIS) {
      // visit data
      MCase2Visit c2v = new MCase2Visit(con, ev.getCaseID());
      myVisit.readVisitID(c2v.getVisitID());
      // When the case has no linked visit, the first visit in the patient's list is used; if that
      // list is empty too, the blank visit from above feeds PV1.
      if (StringFormat.isEmpty(myVisit.ID)) {
        MVisitList vl = new MVisitList(con, ev.getPID());
        if (vl.size() > 0) {
          myVisit = (MVisit) vl.itemAt(0);
        }
      }
    } else {
      // use simulated visit/case
      myVisit = new MVisitCurrent(con);
      myVisit.setFID(myPat.ID);
      myVisit.setVisitClass("O");
      myVisit.setVisitIDext(ev.getCaseID());
    }
    // The account number is the internal patient ID, and createPID writes it over any account
    // number taken from the HIS patient.
    myAccount.ID = myPat.ID;
    myAccount.setAccountNumber(myPat.ID);

    // The segment order MSH, EVN, PID, then MRG or PV1, then OBX is the order the receiver sees.
    msg.addSegment(createMSH(charSet, "ADT", ev, actDest, actorThis));
    msg.addSegment(createEVN(ev));
    if (useHIS) {
      msg.addSegment(createPID(myHisPat, myPat, myAccount, trans));
      // HIS case
    } else {
      // IXDEREX fake
      MHisPatient hp = new MHisPatient(con);
      hp.setAccountNumbers(myPat.ID);
      hp.setADTSystem("IXDEREX");
      hp.setFID(myPat.ID);
      hp.ID = myPat.ID;
    
      msg.addSegment(createPID(hp, myPat, myAccount, trans));
    }
    // A merge event (A40) carries an MRG segment in place of PV1.
    if (ev.getType().equals("A40")) {
      msg.addSegment(createMRG(con, ev, myHisPat, trans));
    } else {
      PV1 pv1 = createPV1(con, myVisit, trans);
      // Only without HIS data is the PV1 referring doctor replaced by the case's referring
      // physician, formatted as chosen by referrer; createPhys calls referrer.equals, so referrer
      // must not be null here.
      if (!useHIS)   // no HIS referrer, use the case's referring physician
      {
        pv1.setReferringDoctor(createPhys(con, new MPhysician(con, myCase.getReferringPhysician()), referrer, trans));
      }
      msg.addSegment(pv1);
    }
    
    // The non-short-circuit | still gives the right result, because each operand is a plain
    // String.equals call.
    if ((ev.getType().equals("A01")) | (ev.getType().equals("A04")) | (ev.getType().equals("A05")) | (ev.getType().equals("A08"))) {
      // A weight or height of zero counts as unknown and produces no OBX; each known value gets
      // its own OBX segment.
      if (myPat.getWeight() != 0) {
        OBX obx = new OBX();
        obx.setPatientWeight(myPat.getWeight());
        msg.addSegment(obx);
      }
      if (myPat.getHeight() != 0) {
        OBX obx = new OBX();
        obx.setPatientHeight(myPat.getHeight());
        msg.addSegment(obx);
      }
    }
    return msg;
  }

  /**
   * Builds an ORM order message for the exam and case of the event, optionally skips it by a
   * pattern filter, and returns a message with no segments for event types other than PS+, PS0,
   * PS- and PSD.
   */
  public static Message generateORM(Connection con, Logger log, // general
                                    MEvent ev,
                                    String charSet,
                                    MIHEActor actorThis, MIHEActor actDest, // specific
                                    boolean useHIS,
                                    String pattern, String dbField, boolean negate, String referrer,
                                    boolean exLoc,
                                    boolean exOpt,
                                    boolean sendAdditional, String accNum, boolean alwaysGenerateAccNum, boolean useExamTypeAsModality, ChainTransliterator trans)
          throws Exception {
    MAccount account = new MAccount(con);
    final Message msg = new Message(log);
    MCase myCase = new MCase(con, ev.getCaseID());
    MExam myExam = new MExam(con, ev.getExamID());
    MExamCodeRis myExamCodeRis = new MExamCodeRis(con);
    MHisPatient myHisPat = new MHisPatient(con);
    MOrder myOrder = new MOrder(con);
    MPatient myPat = new MPatient(con, ev.getPID());
    // Runs before any MAccessionNumber.make call that createOBR may make further down.
    MAccessionNumber.init(con);
    myExamCodeRis.readServiceIDint(myExam.getExamCodeID());
    // The filter applies only when both pattern and dbField are set and dbField names one of the
    // two handled columns; any other column name leaves target null and nothing is filtered.
    if (StringFormat.isNotEmpty(pattern) && StringFormat.isNotEmpty(dbField)) {
      String target = null;
      if (dbField.equalsIgnoreCase("UNT_WR_Oberbegriff")) {
        target = myExamCodeRis.getGenericTerm();
      }
      if (dbField.equalsIgnoreCase("UNT_WR_Bezeichnung")) {
        target = myExamCodeRis.getMeaningLong();
      }
      if (target != null) {
        // The upper-cased target must match the whole regular expression. With negate set, a
        // non-matching value is dropped; without it, a matching value is dropped. For example,
        // pattern CT.* with negate false drops the generic term ct thorax, because CT THORAX
        // matches.
        if (negate && !(target.toUpperCase().matches(pattern))) {
          String neg = negate ? "NOT " : "";
          // The InformationException ends the whole generation, so no message is returned for a
          // filtered exam.
          throw new InformationException("  message filtered by pattern: \"" + neg + pattern + "\" on field " + dbField);
        }
        if (!negate && target.toUpperCase().matches(pattern)) {
          String neg = negate ? "NOT " : "";
          throw new InformationException("  message filtered by pattern: \"" + neg + pattern + "\" on field " + dbField);
        }
      }
    }
    MVisit myVisit;
    if (useHIS) {
      MCase2Visit c2v = new MCase2Visit(con, ev.getCaseID());
      myVisit = new MVisit(con, c2v.getVisitID());
      if (StringFormat.isEmpty(myVisit.ID)) {
        MVisitList vl = new MVisitList(con, ev.getPID());
        if (vl.size() > 0) {
          myVisit = (MVisit) vl.itemAt(0);
        }
      }
    } else {
      myVisit = new MVisit(con);
      myVisit.setAccountNumber(myPat.ID);
      // The case comment and diagnosis are copied into the simulated visit only when
      // sendAdditional is set.
      if (sendAdditional) {
        myVisit.setComment(myCase.getComment());
        myVisit.setDiagnosis(myCase.getDiagnosis());
      }
      myVisit.setFID(myPat.ID);
      myVisit.setVisitClass("O");
      myVisit.setVisitIDext(ev.getCaseID());
    }
    account.setAccountNumber(myPat.ID);
    // Unlike generateADT, the HIS patient is always read here, with the same fallback to the
    // one-argument read.
    myHisPat.readPID(ev.getPID(), "");
    if (StringFormat.isEmpty(myHisPat.ID)) {
      myHisPat.readPID(ev.getPID());
    }
    if (!useHIS) {
      myHisPat.setADTSystem("IXDEREX");
    }
    if (ev.getType().equals("PS+") || ev.getType().equals("PS0") || ev.getType().equals("PS-") || ev.getType().equals("PSD")) {
      msg.addSegment(createMSH(charSet, "ORM", ev, actDest, actorThis));
      msg.addSegment(createEVN(ev));
      if (useHIS) {
        msg.addSegment(createPID(myHisPat, myPat, account, trans));
      } else {
        // IXDEREX fake
        MHisPatient hp = new MHisPatient(con);
        hp.setAccountNumbers(myPat.ID);
        hp.setADTSystem("IXDEREX");
        hp.setFID(myPat.ID);
        hp.ID = myPat.ID;
        msg.addSegment(createPID(hp, myPat, account, trans));
      }
      PV1 pv1 = createPV1(con, myVisit, trans);
      // PV1-7 is overwritten with the raw attending physician ID, replacing the doctor entry built
      // by createPV1.
      pv1.setField(7, myVisit.getAttendingPhyID()); // create valid attending_doc
      if (useHIS) {
        // With HIS data, the consulting and admitting doctor entries are also replaced, each by an
        // XCN built from the bare physician ID.
        pv1.setField(9, new XCN(new Field(myVisit.getConsultingPhyID(), new FieldId(139))));
        pv1.setField(17, new XCN(new Field(myVisit.getAdmittingPhyID(), new FieldId(147))));
      }
      // In ORM the referring doctor always comes from the case, whatever useHIS is.
      pv1.setReferringDoctor(createPhys(con, new MPhysician(con, myCase.getReferringPhysician()), referrer, trans));
      msg.addSegment(pv1);
      if (sendAdditional) {
        myOrder.setClinicalInfo(myCase.getDiagnosis());
      }
      // The caret is the HL7 component separator, so case 4711 yields 4711^IXDEREX, which splits
      // into the ID and its namespace.
      myOrder.setFillerID(myCase.ID + "^IXDEREX");
      myOrder.setPlacerID(myCase.ID + "^IXDEREX");
      ORC orc = createORC(con, myOrder, trans);
      // The event type decides the order control and status: PS+ gives NW/SC, PS0 gives the code
      // in the event's universal value with XO as the fallback passed to getDefault plus status
      // SC, PS- gives CA/CA, and PSD gives DC/CA.
      if (ev.getType().equals("PS+")) {
        orc.setOrderControl("NW");
        orc.setOrderStatus("SC");
      } else if (ev.getType().equals("PS0")) {
        orc.setOrderControl(StringFormat.getDefault(ev.getUniversal(), "XO"));
        orc.setOrderStatus("SC");
      } else if (ev.getType().equals("PS-")) {
        orc.setOrderControl("CA");
        orc.setOrderStatus("CA");
      } else if (ev.getType().equals("PSD")) {
        orc.setOrderControl("DC");
        orc.setOrderStatus("CA");
      }
      // The start time comes from universal3 for PS-. Otherwise it is the exam start, or the
      // appointment start when the exam has no start time yet.
      if (ev.getType().equals("PS-")) {
        orc.getQuantityTiming().setStartDateTime(new TS_C(RisDate.insertToDate(ev.getUniversal3())));
      } else if (myExam.getTimeStart() == null) {
        orc.getQuantityTiming().setStartDateTime(new TS_C(new MAppointment(con, myExam.getAppointmentID()).getStartDate()));
      } else {
        orc.getQuantityTiming().setStartDateTime(new TS_C(myExam.getDateTimeStart()));
      }
      // This replaces the entering organization that createORC took from the order.
      orc.setEnteringOrganization(new CE("IXDEREX_RIS", "ixderex RIS", "RIS99"));
      msg.addSegment(orc);
      MExamCodeRis codeRIS = new MExamCodeRis(con);
      // For PS- the exam code is read from the event's universal2 value rather than from the exam
      // record.
      if (ev.getType().equals("PS-")) {
        codeRIS.readServiceIDint(ev.getUniversal2());
      } else {
        codeRIS.readServiceIDint(myExam.getExamCodeID());
      }
      final OBR obr;
      if (ev.getType().equals("PS-")) {
        // A PS- order is sent with modality OT and no room, and the OBR start time is set from
        // universal3 just as in the ORC.
        obr = createOBR(con, myOrder, ev, codeRIS, "OT", "", accNum, exLoc, exOpt, alwaysGenerateAccNum, trans);
        obr.getQuantityTiming().setStartDateTime(new TS_C(RisDate.insertToDate(ev.getUniversal3())));
        msg.addSegment(obr);
        // The fallback UID joins the root UID and the exam ID with no separator added, and is used
        // only when universal4 is empty.
        String selfuid = RootUID.getRootUID(con) + ev.getExamID();
        String suid = StringFormat.getDefault(ev.getUniversal4(), selfuid);	// pass valid UID
        final ZDS zds = new ZDS();
        zds.getStudyInstanceUID().setPointer(suid);
        zds.getStudyInstanceUID().setTypeOfData("Application");
        zds.getStudyInstanceUID().setSubType("DICOM");
        msg.addSegment(zds);
      } else {
        // Modality and room are worked out before the meaning is extended, and createOBR then
        // transliterates the extended meaning.
        String mod = determineModality(myExam, con, codeRIS, useExamTypeAsModality);
        String room = determineRoom(myExam, con, codeRIS);
        // append options and localisation to the meaning if requested
        if (exOpt) {
          // Options are appended before localisation, so with both flags set the meaning reads
          // meaning, options, localisation, joined by concatSpace.
          codeRIS.setMeaning(StringFormat.concatSpace(codeRIS.getMeaning(), myExam.getOptions()));
        }
        if (exLoc) {
          codeRIS.setMeaning(StringFormat.concatSpace(codeRIS.getMeaning(), myExam.getLocalisation()));
        }
        obr = createOBR(con, myOrder, ev, codeRIS, mod, room, accNum, exLoc, exOpt, alwaysGenerateAccNum, trans);
        if (myExam.getTimeStart() == null) {
          obr.getQuantityTiming().setStartDateTime(new TS_C(new MAppointment(con, myExam.getAppointmentID()).getStartDate()));
        } else {
          obr.getQuantityTiming().setStartDateTime(new TS_C(myExam.getDateTimeStart()));
        }
        msg.addSegment(obr);
        // ZDS DICOM specific
        if (StringFormat.isNotEmpty(ev.getUniversal4())) {
          final ZDS zds = new ZDS();
          zds.getStudyInstanceUID().setPointer(ev.getUniversal4());
          zds.getStudyInstanceUID().setTypeOfData("Application");
          zds.getStudyInstanceUID().setSubType("DICOM");
          msg.addSegment(zds);
        } else if (StringFormat.isNotEmpty(myExam.ID)) {
          msg.addSegment(new ZDS(myExam.ID));
        }
      }
    }
    return msg;
  }

  /**
   * Builds the MRG segment for a merge from the event's universal value, parsed as a Stack whose
   * item 1 and item 2 give the prior name and item 3 gives the prior patient ID. That ID is used
   * for both the internal and the external prior ID, and the HIS patient's ADT system serves as
   * the authority. When the stack holds more than three items and a patient with the item 3 ID
   * exists, that patient's transliterated name replaces the name taken from the stack.
   */
  private static MRG createMRG(Connection con, MEvent ev, MHisPatient hisPat, Transliterator trans) {
    final Stack stack;
    stack = new Stack(ev.getUniversal());
    MRG mrg = new MRG();
    mrg.setPriorPIDint(new CX(stack.item(3), hisPat.getADTSystem(), "", ""));
    mrg.setPriorPIDext(new CX(stack.item(3), hisPat.getADTSystem(), "", ""));
    mrg.setPriorPatName(new XPN(trans.transliterate(stack.item(1)), trans.transliterate(stack.item(2))));
    if (stack.itemCount > 3) {
      String mrgPid = stack.item(3);
      MPatient mrgPat = new MPatient(con, mrgPid);
      if (StringFormat.isNotEmpty(mrgPat.ID)) {
        TransliteratorHelper.transliterate(trans, mrgPat);
        mrg.setPriorPatName(new XPN(mrgPat));
      }
    }
    return mrg;
  }

  /**
   * Builds the MSH header. A null character set defaults to ISO-8859-1, and any ISO- name loses
   * its prefix and has its dashes turned into slashes, so ISO-8859-15 becomes 8859/15; other names
   * pass unchanged. ADT messages use the event type as trigger, while every other type gets O01.
   * The event ID serves as the message control ID, and the version is fixed at 2.3.1.
   */
  private static MSH createMSH(String charSet, String type, MEvent ev, MIHEActor actDest, MIHEActor actThis) {
    final MSH msh = new MSH();
    if (charSet == null) {
      charSet = "ISO-8859-1";
    }
    if (charSet.startsWith("ISO-")) {
      charSet = charSet.substring(4);
      charSet = StringFormat.replaceString(charSet, "-", "/");
    }
    msh.setCharacterSet(charSet);
    msh.setMessageControlID(ev.ID);
    msh.setMessageType(type, type.equals("ADT") ? ev.getType() : "O01");
    msh.setReceivingApplication(actDest.getApplication());
    msh.setReceivingFacility(actDest.getFacility());
    msh.setSendingApplication(actThis.getApplication());
    msh.setSendingFacility(actThis.getFacility());
    msh.setVersionID(new VID("2.3.1"));
    return msh;
  }

  /**
   * Both EVN time fields carry the same event date.
   */
  private static EVN createEVN(MEvent ev) {
    EVN evn = new EVN();
    evn.setDateTimeOfEvent(ev.getEventDate());
    evn.setEventOccured(ev.getEventDate());
    return evn;
  }

  /**
   * Builds the OBR segment from the order, the event and the exam code, and decides placer field
   * 1. The accession number is freshly made when alwaysGenerateAccNum is set. For PS- it is taken
   * from the PACS study with the event's universal4 UID. For an event with an exam ID it is reused
   * from that exam's PACS study, or made when none is found. Otherwise the literal U-IDnone is
   * used.
   */
  private static OBR createOBR(Connection con, MOrder order, MEvent ev, MExamCodeRis examCode, String mod, String room, String accNum, boolean exLoc, boolean exOpt, boolean alwaysGenerateAccNum, Transliterator trans) throws Exception {
    final OBR obr = new OBR();
    // Any exception from setting set ID 1 is swallowed, so OBR building goes on without it.
    try {
      obr.setSetID(1);
    } catch (Exception e) {
    }	// ignore
    // The order is transliterated in place before its IDs are copied, and the IDs are passed
    // through the transliterator once more.
    TransliteratorHelper.transliterate(trans, order);
    obr.setPlacerOrderNumber(new EI(trans.transliterate(order.getPlacerID())));
    obr.setFillerOrderNumber(new EI(trans.transliterate(order.getFillerID())));
    obr.setDangerCode(new CE(order.getDangerCode()));
    obr.setRelevantClinicalInfo(order.getClinicalInfo());
    obr.setSpecimenSource(new SPS(order.getSpecimenSource()));
    obr.setQuantityTiming(order.getRequestedDate(), null, order.getPriority());
    obr.setParent(new EIP(order.getParent()));
    obr.setTransportationMode(order.getMobility());
    obr.setReasonForStudy(new CE(order.getReasonForStudy()));
    obr.setTransportArranged(new ID(order.getTransportArranged()));

    obr.setPlacerField2(ev.getCaseID());
    obr.setFillerField1(ev.getExamID());
    String generatedAccNum = "";
    if (alwaysGenerateAccNum) {
      generatedAccNum = MAccessionNumber.make(ev.getExamID());  // just make new
    } else if (ev.getType().equals("PS-")) {
      // read the accession number of the study from the PACS record
      MPacsStudy pStudy = new MPacsStudy(con);
      pStudy.readFromStudyInsUID(ev.getUniversal4());
      generatedAccNum = pStudy.getAccNumber();
    } else if (StringFormat.isNotEmpty(ev.getExamID())) {
      MPacsExam pExam = new MPacsExam(con);
      MPacsStudy pStudy = new MPacsStudy(con);
      pExam.readFromExamID(ev.getExamID());
      if (StringFormat.isNotEmpty(pExam.ID)) {
        pStudy.readFromStudyInsUID(pExam.getStudyInsUID());
        if (StringFormat.isNotBlank(pStudy.getAccNumber())) {
          generatedAccNum = pStudy.getAccNumber();
        }
      }
      // A blank value covers both cases: no PACS exam was found, or its study had no accession
      // number.
      if (StringFormat.isBlank(generatedAccNum)) {
        generatedAccNum = MAccessionNumber.make(ev.getExamID());	// just make, exam does not exist in PACS
      }
    } else {
      generatedAccNum = "U-IDnone";
    }
    MExam exam = new MExam(con, ev.getExamID());
    // The exact value accessionNumber puts the computed number in directly; any other accNum
    // string is evaluated as a JEXL expression.
    if ("accessionNumber".equals(accNum)) {
      obr.setPlacerField1(generatedAccNum);
    } else {
        MCase myCase = new MCase(con, ev.getCaseID());
      // use scripting for placer field 1
      // setup context
      JexlContext jc = JexlHelper.createContext();
      // Scripts can use the variables accessionNumber, exam, case, RisDate, StringFormat and
      // Validate.
      Map m = jc.getVars();
      m.put("accessionNumber", generatedAccNum);
      m.put("exam", exam);
      m.put("case", myCase);
      m.put("RisDate", new RisDate());
      m.put("StringFormat", new StringFormat());
      m.put("Validate", new Validate());
      // evaluate expression
      Expression e = ExpressionFactory.createExpression(accNum);
      Object result = e.evaluate(jc);
      // A null script result leaves placer field 1 unset.
      if (result != null) obr.setPlacerField1(result.toString());
    }
    TransliteratorHelper.transliterate(trans, examCode);
    // When the exam code has neither a value nor a meaning, the meaning unknown Scan is used, so
    // the service ID is never fully blank.
    if (StringFormat.isEmpty(examCode.getValue()) && StringFormat.isEmpty(examCode.getMeaning())) {
      examCode.setMeaning("unknown Scan");
    }
    CE ce = new CE(examCode);
    ce.setAlternateText(examCode.getExternalMeaning());
    obr.setUniversalServiceID(ce);
    // The modality goes into the diagnostic service section ID, and the room becomes the alternate
    // text of the planned patient transport comment.
    obr.setDiagnosticServSectID(trans.transliterate(mod));
    CE planned = new CE();
    planned.setAlternateText(room);
    obr.setPlannedPatientTransportComment(planned);
    return obr;
  }

  /**
   * Builds the ORC segment from the order. The callback phone and entering organization go through
   * the transliterator and then Validate.makeConformant. The entering physician is loaded from the
   * database by the order's entered-by ID.
   */
  private static ORC createORC(Connection con, MOrder order, Transliterator trans) {
    final ORC orc = new ORC();
    orc.setPlacerOrderNumber(new EI(trans.transliterate(order.getPlacerID())));
    orc.setFillerOrderNumber(new EI(trans.transliterate(order.getFillerID())));
    orc.setPlacerGroupNumber(new EI(trans.transliterate(order.getPlacerGroupID())));
    orc.setQuantityTiming(new TQ(order.getRequestedDate(), null, trans.transliterate(order.getPriority())));
    orc.setDateTimeOfTransaction(order.getTransactionDate());
    orc.setEnteredBy(new MHisPhysician(con, order.getEnterByID()));
    orc.setCallBackPhone(Validate.makeConformant(trans.transliterate(order.getCallBackPhone())));
    orc.setEnteringOrganization(Validate.makeConformant(trans.transliterate(order.getEnterOrganisation())));
    return orc;
  }

  /**
   * Builds the PID segment. When hisPatient is given, its FID goes into the patient ID list with
   * its ADT system as the fourth component. When account is given, its number replaces the account
   * ID. The internal patient ID is always added with IXDEREX as authority. The patient is
   * transliterated before its fields are copied, and sex W is sent as F while every other code,
   * such as M, passes unchanged.
   */
  private static PID createPID(MHisPatient hisPatient, MPatient patient, MAccount account, Transliterator trans) {
    final PID pid = new PID();
    if (hisPatient != null) {
      pid.setPatientIdList(new CX(hisPatient.getFID(), "", "", hisPatient.getADTSystem()));
      pid.setAccountNumber(new CX(hisPatient.getAccountNumber(), "", "", ""));
    }
    if (account != null) {
      pid.getAccountNumber().setID(account.getAccountNumber());
    }
    TransliteratorHelper.transliterate(trans, patient);
    pid.setPIDExt(new CX(patient.ID, "", "", "IXDEREX"));
    pid.setPatientName(patient);
    pid.setPatientAddress(patient);
    pid.setPhoneBusiness(patient);
    pid.setPhoneHome(patient);
    pid.setDateTimeOfBirth(patient.getBirthdate());
    pid.setSex(patient.getSex().equals("W") ? "F" : patient.getSex());
    return pid;
  }

  /**
   * Builds the PV1 segment from the visit after transliterating it, trimming each text value. An
   * empty visit class becomes O. The attending, consulting and admitting doctors are loaded by ID,
   * and the visit ID carries the ADT facility as its fourth component.
   */
  private static PV1 createPV1(Connection con, MVisit visit, Transliterator trans) {
    final PV1 pv1 = new PV1();
    TransliteratorHelper.transliterate(trans, visit);
    pv1.setPatientClass(StringFormat.getDefault(visit.getVisitClass().trim(), "O"));
    pv1.setAssignedPatientLocation(new PL(visit.getLocation().trim()));
    pv1.setPriorPatientLocation(visit.getPriorLoc().trim());
    pv1.setAttendingDoctor(new MHisPhysician(con, visit.getAttendingPhyID()));
    pv1.setConsultingDoctor(new MHisPhysician(con, visit.getConsultingPhyID()));
    pv1.setHospitalService(visit.getHospitalService().trim());
    pv1.setAmbulatoryStatus(visit.getAmbulatoryStatus().trim());
    pv1.setAdmittingDoctor(new MHisPhysician(con, visit.getAdmittingPhyID()));
    pv1.setVisitID(new CX(visit.getVisitIDext().trim(), "", "", visit.getADTFacility().trim()));
    pv1.setAdmitDateTime(visit.getAdmitDate());
    pv1.setDischargeDateTime(visit.getDischargeDt());
    return pv1;
  }

  /**
   * The referrer string is compared literally with four method-like texts and is never evaluated.
   * Each match puts one value, the DICOM form, the short name, the short description or the last
   * name, into component 1. Any other value sends the whole transliterated physician.
   */
  private static XCN createPhys(Connection con, MPhysician phys, String referrer, Transliterator trans) {
    final XCN xcn;
    if (referrer.equals("refPhys.toDicomString()")) {
      MDicomPhysician dp = new MDicomPhysician(con, phys.ID);
      Field f = new Field();
      f.setComponent(1, trans.transliterate(dp.toDicomString()));
      xcn = new XCN(f);
    } else if (referrer.equals("refPhys.getShortName()")) {
      Field f = new Field();
      f.setComponent(1, trans.transliterate(phys.getShortName()));
      xcn = new XCN(f);
    } else if (referrer.equals("refPhys.getShortDesc()")) {
      Field f = new Field();
      f.setComponent(1, trans.transliterate(phys.getShortDesc()));
      xcn = new XCN(f);
    } else if (referrer.equals("refPhys.getLastname()")) {
      Field f = new Field();
      f.setComponent(1, trans.transliterate(phys.getLastname()));
      xcn = new XCN(f);
    } else {
      TransliteratorHelper.transliterate(trans, phys);
      xcn = new XCN(phys);
    }
    return xcn;
  }

  /**
   * Returns the room of the first participant of kind RAU on the exam's appointment, or an empty
   * string when there is none.
   */
  private static String determineRoom(MExam myExam, Connection con, MExamCodeRis cr) throws SQLException {
    final MAppointmentParticipantList partList;
    partList = new MAppointmentParticipantList(con);
    // Room
    String room = "";
    partList.readRestrict(myExam.getAppointmentID(), "RAU");
    if (partList.size() > 0) {
      MRoom mroom = new MRoom(con, partList.getParticipant(0).getObjectID());
      room = mroom.getRoom();
    }
    return room;
  }

  /**
   * When useExamTypeAsModality is set, returns the exam code type. Otherwise it takes the modality
   * of the first GER participant device on the appointment, then the first device joined to the
   * exam code's type, and finally OT.
   */
  private static String determineModality(MExam myExam, Connection con, MExamCodeRis cr, boolean useExamTypeAsModality) throws SQLException {
    if (useExamTypeAsModality) {
      return cr.getType();
    } else {
      final MAppointmentParticipantList partList;
      partList = new MAppointmentParticipantList(con);
      // Modality
      String mod = "";
      partList.readRestrict(myExam.getAppointmentID(), "GER");
      if (partList.size() > 0) {
        String deviceID = partList.getParticipant(0).getObjectID();
        MDevice device = new MDevice(con, deviceID);
        mod = device.getModality();
      }
      // The fallback query runs only when the appointment named no device with a modality.
      if (mod.length() == 0) {
        MDeviceList devList = new MDeviceList(con);
        // escape quotes so the ID cannot break out of the SQL literal
        String examCodeId = cr.ID == null ? null : cr.ID.replace("'", "''");
        devList.readFromQuery("SELECT ger.* FROM unt_wr,ger WHERE unt_wr.unt_wr_unterart=ger.ger_unterArt AND unt_wr.unt_wr_id='" + examCodeId + "'");
        if (devList.size() > 0) {
          mod = devList.getDev(0).getModality();
        }
      }
      // An empty modality becomes OT, and one specific device modality value is sent as CR.
      if (mod.length() == 0) {
        mod = "OT";
      } else if ("AgfaADCC1".equals(mod)) {
        mod = "CR";
      }
      return mod;
    }
  }
}
