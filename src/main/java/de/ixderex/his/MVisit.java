/*
 * Maps one visit row of the IHE_VISIT table to a Java object and back. clear() resets every field
 * to an empty or default value, and the readVisitID and readAccountNumber lookups pass a
 * parameterized query to readFromQuery. read(ResultSet) copies columns into fields, and
 * write(ResultSet) copies them back under the same column names. The short priority and mobility
 * codes each have a RIS text twin, and their setters keep each pair in step. getColumnHeaders and
 * getColumnData build matching seven-cell rows for an HTML table.
 */
package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.Stack;

import java.util.Date;

/**
 * Diese Klasse repraesentiert einen IHERad Visit. Zusaetzlich sind als fachl Keys PID und FID bzw. CaseNo. OBSOLET sowie
 * der Admit Type und die Servicing Facility in der Klasse gekapselt.
 */
public class MVisit extends MHisObject implements HtmlRenderable {
  /**
   * External visit identifiers, the ADT facility and the patient keys; read and write map them to
   * VisitIDext, Visit_AltVisitIdExt, ADTFacility, pat_fid and pat_id.
   */
  protected String visitIDext, altVisitIdExt, ADTFac, FID, PID;
  protected String visitClass, admitType, servFac, servCat, ambStatus;
  protected Date admitDate, dischargeDt;
  /**
   * The whole location as one caret-separated string, as built by the five-argument setLocation.
   */
  protected String loc;
  protected Date locDate;
  protected String priorLoc;
  protected Date priLoDate;
  /**
   * Physician IDs; each has a matching free-text field on the next line, stored in the optional
   * Visit_...PhyText columns.
   */
  protected String attPhy, refPhy, conPhy, admPhy;
  protected String attPhyText, refPhyText, conPhyText, admPhyText;
  protected String diagnosis, anamnesis, comment, mobility, priority, hospServ;
  /**
   * risPriority and risMobility are the text counterparts of priority and mobility; setPriority,
   * setMobility, setRISPriority and setRISMobility update both sides of each pair.
   */
  protected String accountID, risPriority, risMobility;
  protected String assigningAuthority;
  protected String hl7_fid_id;
  /**
   * Stored as "t" or "f" in the Visit_Cancel column.
   */
  protected boolean cancel;
  /**
   * Location parts held apart from loc; the five-argument setLocation does not change them.
   */
  protected String careUnit, specUnit, pointOfCare, bed, room, facility;

  /**
   * Standardkonstruktor, mit dem sich ein neues Fall-Objekt erzeugen laesst
   */
  public MVisit() {
  }

  /**
   * Runs clear() after the superclass constructor, so every field here starts at the values
   * clear() sets.
   */
  public MVisit(java.sql.Connection con) {
    super(con);
    clear();
  }

  /**
   * Loading by id is left to the superclass constructor; clear() is not called here.
   */
  public MVisit(java.sql.Connection con, String visitIDint) {
    super(con, visitIDint);
  }

  /**
   * Konstruktor, der einen Fall aus einer ResultSet Zeile erzeugt
   * @param rs java.sql.ResultSet Zeile
   */
  public MVisit(java.sql.ResultSet rs) throws Exception {
    super(rs);
  }

  /**
   * Initialisiert alle internen Variablen des Visits
   */
  public void clear() {
    // Resets the inherited fields first. The two RIS fields below get texts rather than empty
    // strings, the same ones setPriority("R") and setMobility("WALK") produce.
    super.clear();
    visitIDext = "";
    altVisitIdExt = "";
    ADTFac = "";
    FID = "";
    PID = "";
    visitClass = "";
    servFac = "";
    servCat = "";
    ambStatus = "";
    loc = "";
    locDate = null;
    priorLoc = "";
    priLoDate = null;
    admitType = "";
    comment = "";
    diagnosis = "";
    anamnesis = "";
    mobility = "";
    priority = "";
    admitDate = null;
    dischargeDt = null;
    attPhy = "";
    refPhy = "";
    conPhy = "";
    admPhy = "";
    hospServ = "";
    accountID = "";
    risPriority = "kein Notfall";
    risMobility = "Gehend";
    cancel = false;
    attPhyText = "";
    refPhyText = "";
    conPhyText = "";
    admPhyText = "";
    assigningAuthority = "";
    hl7_fid_id = "";
    careUnit = "";
    specUnit = "";
    pointOfCare = "";
    bed = "";
    room = "";
    facility = "";
  }

  /**
   * Baut die Querystring fuer die Datenbank zusammen
   * @param UID ID der gesuchten Zeile
   * @return die Abfrage
   */
  public String getDbQuery(String UID) {
    // Hochkommas verdoppeln, damit die ID das SQL nicht veraendern kann
    String safeUID = (UID == null) ? null : UID.replace("'", "''");
    // Builds the lookup by internal Visit_ID; for a null UID the concatenation puts the text null
    // between the quotes.
    return "SELECT * FROM ihe_visit WHERE Visit_ID = '" + safeUID + "'";
  }

  /**
   * Lesen des Visits anhand der VisitIDExt
   * @param visitIdExt voller Bezeichner des Visits
   * @return true, wenn erfolgreich
   */
  public boolean readVisitID(String visitIdExt) throws Exception {
    // The value goes in the array, matched to the ? placeholder, not into the SQL text; the
    // boolean result comes straight from readFromQuery.
    return readFromQuery("SELECT * FROM IHE_VISIT WHERE VisitIDext = ?", new String[] {
      visitIdExt
    });
  }

  /**
   * Lesen des Visits anhand der VisitIDExt und des Assigning Authority
   * Code
   * @param visitIdExt voller Bezeichner des Visits
   * @param ADTAuthority ADT Authority Code
   * @return true, wenn erfolgreich
   */
  public boolean readVisitID(String visitIdExt, String ADTAuthority) throws Exception {
    // Placeholders are filled in array order: first the visit id, then the ADT facility.
    return readFromQuery("SELECT * FROM IHE_VISIT WHERE VisitIDext = ? AND ADTFacility = ?", new String[] {
      visitIdExt, ADTAuthority
    });
  }

  /**
   * Looks the visit up by the Visit_Account column, the same column write fills from accountID.
   */
  public boolean readAccountNumber(String accountId) throws Exception {
    return readFromQuery("SELECT * FROM IHE_VISIT WHERE VISIT_Account = ?", new String[] {
      accountId
    });
  }

  /**
   * Transformiert eine Datenbankzeile in ein Visit Objekt
   * @param rs ResultSet welches die Daten liefert
   * @return true, wenn erfolgreich
   */
  public boolean read(java.sql.ResultSet rs) {
    try {
      // Required columns: a failure on any of them jumps to the outer catch, so read returns false
      // with the fields assigned so far already overwritten and the rest unchanged.
      ID = iniVal(rs.getString("Visit_ID"));
      visitIDext = iniVal(rs.getString("VisitIDext"));
      ADTFac = iniVal(rs.getString("ADTFacility"));
      FID = iniVal(rs.getString("pat_fid"));
      PID = iniVal(rs.getString("pat_id"));
      visitClass = iniVal(rs.getString("Visit_Class"));
      admitType = iniVal(rs.getString("Visit_AdmitType"));
      servFac = iniVal(rs.getString("Visit_ServFac"));
      servCat = iniVal(rs.getString("Visit_ServCat"));
      ambStatus = iniVal(rs.getString("Visit_AmbStatus"));
      // Dates are stored as strings and converted through RisDate, the reverse of the
      // dateToInsertString calls in write.
      creationDate = RisDate.insertToDate(rs.getString("Visit_Create"));
      modifiedDate = RisDate.insertToDate(rs.getString("Visit_Modified"));
      admitDate = RisDate.insertToDate(rs.getString("Visit_AdmitDate"));
      dischargeDt = RisDate.insertToDate(rs.getString("Visit_DischargeDate"));
      loc = iniVal(rs.getString("Visit_Loc"));
      locDate = RisDate.insertToDate(rs.getString("Visit_LocDate"));
      priorLoc = iniVal(rs.getString("Visit_PriorLoc"));
      priLoDate = RisDate.insertToDate(rs.getString("Visit_PriorLocDate"));
      attPhy = iniVal(rs.getString("Visit_AttPhy"));
      refPhy = iniVal(rs.getString("Visit_RefPhy"));
      conPhy = iniVal(rs.getString("Visit_ConPhy"));
      admPhy = iniVal(rs.getString("Visit_AdmPhy"));
      // The four physician text columns are optional: if a column is missing or unreadable, the
      // field keeps its previous value and nothing is printed.
      try { attPhyText = iniVal(rs.getString("Visit_AttPhyText")); } catch (Exception _ex) { }
      try { refPhyText = iniVal(rs.getString("Visit_RefPhyText")); } catch (Exception _ex) { }
      try { conPhyText = iniVal(rs.getString("Visit_ConPhyText")); } catch (Exception _ex) { }
      try { admPhyText = iniVal(rs.getString("Visit_AdmPhyText")); } catch (Exception _ex) { }
      comment = iniVal(rs.getString("Visit_Comment"));
      diagnosis = iniVal(rs.getString("Visit_Diagnosis"));
      anamnesis = iniVal(rs.getString("Visit_Anamnesis"));
      mobility = iniVal(rs.getString("Visit_Mobility"));
      priority = iniVal(rs.getString("Visit_Priority"));
      hospServ = iniVal(rs.getString("Visit_HospServ"));
      accountID = iniVal(rs.getString("Visit_Account"));
      risPriority = iniVal(rs.getString("Visit_RISPriority"));
      risMobility = iniVal(rs.getString("Visit_RISMobility"));
      assigningAuthority = iniVal(rs.getString("PAT_FID_AA"));
      hl7_fid_id = iniVal(rs.getString("hl7_fid_id"));
      // These optional columns also keep the old value on failure, but print a stack trace before
      // moving on.
      try { altVisitIdExt = iniVal(rs.getString("Visit_AltVisitIdExt")); } catch (Exception e) { e.printStackTrace(); }
      try { careUnit = iniVal(rs.getString("VISIT_CARE_UNIT")); } catch (Exception e) { e.printStackTrace(); }
      try { specUnit = iniVal(rs.getString("VISIT_SPEC_UNIT")); } catch (Exception e) { e.printStackTrace(); }
      try { pointOfCare = iniVal(rs.getString("VISIT_LOC_POC")); } catch (Exception e) { e.printStackTrace(); }
      try { bed = iniVal(rs.getString("VISIT_LOC_BED")); } catch (Exception e) { e.printStackTrace(); }
      try { room = iniVal(rs.getString("VISIT_LOC_ROOM")); } catch (Exception e) { e.printStackTrace(); }
      try { facility = iniVal(rs.getString("VISIT_LOC_FAC")); } catch (Exception e) { e.printStackTrace(); }
      // Only null or exactly "f" mean not cancelled; any other value, such as "t" or even "F",
      // sets cancel to true. write stores "t" or "f".
      String tmp = rs.getString("Visit_Cancel");
      if (tmp == null || tmp.equals("f")) cancel = false;
        else cancel = true;
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Befuellt ein ResultSet mit den Daten des Visits
   * @param rs ResultSet, das wieder in die Datenbank zurueckgeschrieben werden soll
   * @return true, wenn erfolgreich
   */
  public boolean write(java.sql.ResultSet rs) {
    try {
      // With an empty ID the Visit_ID column is not updated, so the row keeps what it already
      // holds; ID must not be null, since length() is called on it.
      if (ID.length() != 0) rs.updateString("Visit_ID",
        ID);
      rs.updateString("VisitIDext", visitIDext);
      rs.updateString("ADTFacility", ADTFac);
      rs.updateString("pat_fid", FID);
      rs.updateString("pat_id", PID);
      rs.updateString("Visit_Class", visitClass);
      rs.updateString("Visit_AdmitType", admitType);
      rs.updateString("Visit_ServFac", servFac);
      rs.updateString("Visit_ServCat", servCat);
      rs.updateString("Visit_AmbStatus", ambStatus);
      rs.updateString("Visit_Create", RisDate.dateToInsertString(creationDate));
      rs.updateString("Visit_Modified", RisDate.dateToInsertString(modifiedDate));
      // Null optional dates are written as empty strings rather than passed to RisDate.
      if (admitDate != null)
        rs.updateString("Visit_AdmitDate", RisDate.dateToInsertString(admitDate));
        else rs.updateString("Visit_AdmitDate", "");
      if (dischargeDt != null)
        rs.updateString("Visit_DischargeDate", RisDate.dateToInsertString(dischargeDt));
        else rs.updateString("Visit_DischargeDate", "");
      rs.updateString("Visit_Loc", loc);
      if (locDate != null)
        rs.updateString("Visit_LocDate", RisDate.dateToInsertString(locDate));
        else rs.updateString("Visit_LocDate", "");
      rs.updateString("Visit_PriorLoc", priorLoc);
      if (priLoDate != null)
        rs.updateString("Visit_PriorLocDate", RisDate.dateToInsertString(priLoDate));
        else rs.updateString("Visit_PriorLocDate", "");
      rs.updateString("Visit_AttPhy", attPhy);
      rs.updateString("Visit_RefPhy", refPhy);
      rs.updateString("Visit_ConPhy", conPhy);
      rs.updateString("Visit_AdmPhy", admPhy);
      // As in read, the physician text columns are best effort: a failure is swallowed and does
      // not make write return false.
      try { rs.updateString("Visit_AttPhyText", attPhyText); } catch (Exception _ex) { }
      try { rs.updateString("Visit_RefPhyText", refPhyText); } catch (Exception _ex) { }
      try { rs.updateString("Visit_ConPhyText", conPhyText); } catch (Exception _ex) { }
      try { rs.updateString("Visit_AdmPhyText", admPhyText); } catch (Exception _ex) { }
      rs.updateString("Visit_Diagnosis", diagnosis);
      rs.updateString("Visit_Anamnesis", anamnesis);
      rs.updateString("Visit_Comment", comment);
      rs.updateString("Visit_Mobility", mobility);
      rs.updateString("Visit_Priority", priority);
      rs.updateString("Visit_HospServ", hospServ);
      rs.updateString("Visit_Account", accountID);
      rs.updateString("Visit_RISPriority", risPriority);
      rs.updateString("Visit_RISMobility", risMobility);
      rs.updateString("PAT_FID_AA", assigningAuthority);
      rs.updateString("hl7_fid_id", hl7_fid_id);
      rs.updateString("Visit_Cancel", cancel ? "t" : "f");
      // A failure on these optional columns prints a stack trace and writing continues.
      try { rs.updateString("Visit_AltVisitIdExt", altVisitIdExt); } catch (Exception e) { e.printStackTrace(); }
      try { rs.updateString("VISIT_CARE_UNIT", careUnit); } catch (Exception e) { e.printStackTrace(); }
      try { rs.updateString("VISIT_SPEC_UNIT", specUnit); } catch (Exception e) { e.printStackTrace(); }
      try { rs.updateString("VISIT_LOC_POC", pointOfCare); } catch (Exception e) { e.printStackTrace(); }
      try { rs.updateString("VISIT_LOC_BED", bed); } catch (Exception e) { e.printStackTrace(); }
      try { rs.updateString("VISIT_LOC_ROOM", room); } catch (Exception e) { e.printStackTrace(); }
      try { rs.updateString("VISIT_LOC_FAC", facility); } catch (Exception e) { e.printStackTrace(); }
      // true means every required update call succeeded; by JDBC rules the values reach the
      // database only when the caller updates or inserts the row.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  // Getter und Setter
  public String getVisitIDext() {
    return visitIDext;
  }

  public void setVisitIDext(String value) {
    visitIDext = value;
  }

  /**
   * Returns the hl7_fid_id.
   * @return String
   */
  public String getHL7_FID_ID() {
    return hl7_fid_id;
  }

  /**
   * Sets the hl7_fid_id.
   * @param value The hl7_fid_id to set
   */
  public void setHL7_FID_ID(String value) {
    hl7_fid_id = value;
  }

  /**
   * Liefert den zweiten Visit Bezeichner
   * @return String zweiter Visit Bezeichner
   */
  public String getAlternateVisitIDext() {
    return altVisitIdExt;
  }

  public void setAlternateVisitIDext(String value) {
    altVisitIdExt = value;
  }

  /**
   * Returns the ADTFac.
   * @return String
   */
  public String getADTFacility() {
    return ADTFac;
  }

  /**
   * Sets the ADTFac.
   * @param value The ADTFac to set
   */
  public void setADTFacility(String value) {
    ADTFac = value;
  }

  public String getFID() {
    return FID;
  }

  public void setFID(String Value) {
    FID = Value;
  }

  public String getPID() {
    return PID;
  }

  public void setPID(String Value) {
    PID = Value;
  }

  public String getVisitClass() {
    return visitClass;
  }

  public void setVisitClass(String value) {
    visitClass = value;
  }

  public String getAdmitType() {
    return admitType;
  }

  public String getServicingFacility() {
    return servFac;
  }

  public void setServicingFacility(String value) {
    servFac = value;
  }

  public String getServicingCategory() {
    return servCat;
  }

  public void setServicingCategory(String value) {
    servCat = value;
  }

  public String getAmbulatoryStatus() {
    return ambStatus;
  }

  public void setAmbulatoryStatus(String value) {
    ambStatus = value;
  }

  public Integer getDicomPregnancyStatus() {
    // Case-sensitive match: ambStatus exactly "B6" gives 3, and any other value, including "b6" or
    // an empty string, gives 4; ambStatus must not be null.
    return new Integer((ambStatus.equals("B6")) ? 3 : 4); // Schwangere
  }

  public java.util.Date getAdmitDate() {
    return admitDate;
  }

  public void setAdmitDate(java.util.Date date) {
    admitDate = date;
  }

  public java.util.Date getDischargeDt() {
    return dischargeDt;
  }

  public void setDischargeDt(java.util.Date date) {
    dischargeDt = date;
  }

  public String getLocation() {
    return loc;
  }

  /**
   * Gib die Location als Stapel (PointOfCare, Zimmer, Bett, Einrichtung) zurueck
   * @return Stack Objekt mit den Location-Daten
   */
  public Stack getLocationStack() {
    // Splits on the same caret separator that the five-argument setLocation uses to join the
    // parts.
    return new Stack(loc, '^');
  }

  public void setLocation(String value) {
    loc = value;
  }

  /**
   * Fasse eine Location als String zusammen
   * @param pointOfCare Pflegebereich
   * @param room Zimmer
   * @param bed Bett
   * @param facility Einrichtung
   * @param locationStatus Zustand
   */
  public void setLocation(
    String pointOfCare, String room, String bed, String facility, String locationStatus) {
    // Example: ("ICU", "12", "A", "Main", "") gives "ICU^12^A^Main^"; a null argument becomes the
    // text null. Only loc changes; pointOfCare, room, bed and facility keep their values.
    loc = pointOfCare + "^" + room + "^" + bed + "^" + facility + "^" + locationStatus;
  }

  public java.util.Date getLocDate() {
    return locDate;
  }

  public void setLocDate(java.util.Date date) {
    locDate = date;
  }

  public String getPriorLoc() {
    return priorLoc;
  }

  public void setPriorLoc(String Value) {
    priorLoc = Value;
  }

  public java.util.Date getPriLoDate() {
    return priLoDate;
  }

  public void setPriLoDate(java.util.Date date) {
    priLoDate = date;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String value) {
    comment = value;
  }

  public String getDiagnosis() {
    return diagnosis;
  }

  public void setDiagnosis(String value) {
    diagnosis = value;
  }

  public String getAnamnese() {
    return anamnesis;
  }

  public void setAnamnese(String value) {
    anamnesis = value;
  }

  public String getMobility() {
    return mobility;
  }

  public void setMobility(String value) {
    mobility = value;
    // value must not be null. CART and PORT both map to Liegend, so after
    // setRISMobility("Liegend") the code comes back as PORT. An unknown code such as "XX" is
    // stored but leaves risMobility unchanged.
    if (value.equalsIgnoreCase("CART")) {
      risMobility = "Liegend";
    }
    if (value.equalsIgnoreCase("PORT")) {
      risMobility = "Liegend";
    }
    if (value.equalsIgnoreCase("WALK")) {
      risMobility = "Gehend";
    }
    if (value.equalsIgnoreCase("WHLC")) {
      risMobility = "Sitzend";
    }
  }

  public String getPriority() {
    return priority;
  }

  public void setPriority(String value) {
    priority = value;
    // Case-insensitive mapping: "t" gives Notfall, "a" gives 1. Stufe, "s" gives 3. Stufe, and R,
    // P and C all give kein Notfall. Any other code leaves risPriority as it was; value must not
    // be null.
    if (value.equalsIgnoreCase("R")) {
      risPriority = "kein Notfall";
    }
    if (value.equalsIgnoreCase("P")) {
      risPriority = "kein Notfall";
    }
    if (value.equalsIgnoreCase("C")) {
      risPriority = "kein Notfall";
    }
    if (value.equalsIgnoreCase("T")) {
      risPriority = "Notfall";
    }
    if (value.equalsIgnoreCase("A")) {
      risPriority = "1. Stufe";
    }
    if (value.equalsIgnoreCase("S")) {
      risPriority = "3. Stufe";
    }
  }

  public String getAttendingPhyID() {
    return attPhy;
  }

  public void setAttendingPhyID(String value) {
    attPhy = value;
  }

  public String getReferingPhyID() {
    return refPhy;
  }

  public void setReferingPhyID(String value) {
    refPhy = value;
  }

  public String getConsultingPhyID() {
    return conPhy;
  }

  public void setConsultingPhyID(String value) {
    conPhy = value;
  }

  public String getAdmittingPhyID() {
    return admPhy;
  }

  public void setAdmittingPhyID(String value) {
    admPhy = value;
  }

  public String getAttendingPhyText() {
    return attPhyText;
  }

  public void setAttendingPhyText(String value) {
    attPhyText = value;
  }

  public String getReferingPhyText() {
    return refPhyText;
  }

  public void setReferingPhyText(String value) {
    refPhyText = value;
  }

  public String getConsultingPhyText() {
    return conPhyText;
  }

  public void setConsultingPhyText(String value) {
    conPhyText = value;
  }

  public String getAdmittingPhyText() {
    return admPhyText;
  }

  public void setAdmittingPhyText(String value) {
    admPhyText = value;
  }

  public String getHospitalService() {
    return hospServ;
  }

  public void setHospitalService(String value) {
    hospServ = value;
  }

  public String getAccountNumber() {
    return accountID;
  }

  public void setAccountNumber(String value) {
    accountID = value;
  }

  public boolean getCancelled() {
    return cancel;
  }

  public void setCancelled(boolean val) {
    cancel = val;
  }

  public java.lang.String getCareUnit() {
    return careUnit;
  }

  public void setCareUnit(java.lang.String value) {
    careUnit = value;
  }

  public java.lang.String getSpecUnit() {
    return specUnit;
  }

  public void setSpecUnit(java.lang.String value) {
    specUnit = value;
  }

  public java.lang.String getPointOfCare() {
    return pointOfCare;
  }

  public void setPointOfCare(java.lang.String value) {
    pointOfCare = value;
  }

  public java.lang.String getBed() {
    return bed;
  }

  public void setBed(java.lang.String value) {
    bed = value;
  }

  public java.lang.String getRoom() {
    return room;
  }

  public void setRoom(java.lang.String value) {
    room = value;
  }

  public java.lang.String getFacility() {
    return facility;
  }

  public void setFacility(java.lang.String value) {
    facility = value;
  }

  public void setAssigningAuthority(String authority) {
    assigningAuthority = authority;
  }

  public String getAssigningAuthority() {
    return assigningAuthority;
  }

  public String getRISPriority() {
    return risPriority;
  }

  public void setRISPriority(String value) {
    risPriority = value;
    // Reverse mapping: both 1. Stufe and 2. Stufe give A, so setRISPriority("2. Stufe") followed
    // by setPriority(getPriority()) turns the text into 1. Stufe. Unknown texts keep the old
    // priority code.
    if (value.equalsIgnoreCase("kein Notfall"))
      priority = "R";
    if (value.equalsIgnoreCase("Notfall"))
      priority = "T";
    if (value.equalsIgnoreCase("1. Stufe"))
      priority = "A";
    if (value.equalsIgnoreCase("2. Stufe"))
      priority = "A";
    if (value.equalsIgnoreCase("3. Stufe"))
      priority = "S";
  }

  public String getRISMobility() {
    return risMobility;
  }

  public void setRISMobility(String value) {
    risMobility = value;
    // Matches by substring and runs the checks in this order, so a text holding several words ends
    // on the last match: "Liegend/Gehend" sets WALK. A text with none of the three words leaves
    // mobility unchanged.
    if (value.indexOf("Liegend") != -1)
      mobility = "PORT";
    if (value.indexOf("Sitzend") != -1)
      mobility = "WHLC";
    if (value.indexOf("Gehend") != -1)
      mobility = "WALK";
  }

  /**
   * Ermittle die Informationen des Visit Objekts fuer die gewuenschte Sprache
   * @param l Sprache
   * @param rb ResourceBundle mit Visit-Label
   * @return Array von HtmlColumns mit den sichtbaren Informationen
   */
  public HtmlColumn[] getColumnData(java.util.Locale l, java.util.ResourceBundle rb) {
    // Short date-and-time format for the given locale; null dates become empty cells.
    java.text.DateFormat df =
      java.text.DateFormat.getDateTimeInstance(
        java.text.DateFormat.SHORT,
        java.text.DateFormat.SHORT,
        l);
    // Seven cells in the same order and with the same attributes as getColumnHeaders; a change to
    // one array needs the same change in the other.
    HtmlColumn s[] = {
      new HtmlColumn(visitIDext, "NOWRAP ALIGN=\"RIGHT\""),
      new HtmlColumn((getAdmitDate() == null) ? "" : df.format(getAdmitDate()), "NOWRAP"),
      new HtmlColumn((getDischargeDt() == null) ? "" : df.format(getDischargeDt()), "NOWRAP"),
      new HtmlColumn(this.getVisitClass(), "NOWRAP"),
      new HtmlColumn(this.getLocation()),
      new HtmlColumn(this.getMobility()),
      new HtmlColumn(this.getServicingFacility())
    };
    return s;
  }

  public HtmlColumn[] getColumnHeaders(java.util.Locale l, java.util.ResourceBundle rb) {
    // Labels come from these bundle keys; a missing key makes ResourceBundle.getString throw
    // MissingResourceException.
    HtmlColumn s[] =
      {
        new HtmlColumn(rb.getString("visit.id"), "NOWRAP ALIGN=\"RIGHT\""),
        new HtmlColumn(rb.getString("visit.admitdate"), "NOWRAP"),
        new HtmlColumn(rb.getString("visit.dischargedate"), "NOWRAP"),
        new HtmlColumn(rb.getString("visit.class"), "NOWRAP"),
        new HtmlColumn(rb.getString("visit.location"), ""),
        new HtmlColumn(rb.getString("visit.mobility"), ""),
        new HtmlColumn(rb.getString("visit.servfacility"), "")
    };
    return s;
  }
}
