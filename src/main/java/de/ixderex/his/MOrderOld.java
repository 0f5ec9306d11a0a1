/*
 * Holds one order row of the ORD table and moves it between fields and the database. read copies
 * each column into a field, parsing date strings with fixed patterns and falling back to null or a
 * default when a value is missing or malformed. write puts the fields back into an updatable
 * ResultSet, formatting the dates and cutting long free texts to 255 characters. setPriority and
 * setRISPriority each update both priority fields, and setMobility turns four-letter codes into
 * the German labels that are stored. clear sets the defaults that the constructors without an id
 * start from.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
 * Daten zum Auftrag
 *
 */
public class MOrderOld extends MHisObject
{
  private String groupID;        // Auftragsnummer
  private String fid;
  private String pid;
  private String caseID;         // Unternehmensfallnummer
  private String hit;
  private String visitIDext;
  private Date reqDate;
  private Date reqDateEnd;
  private String dangerCode;
  private String reason;
  private String priority;       // ObrPriority
  private String actor;
  private String refPhy;
  private String loc;
  /**
   * Stored priority label (ORD_Prioritaet). Only this one reaches the database: priority is
   * neither read nor written, so after read it keeps whatever value it had before.
   */
  private String risPriority;
  private String risMobility;
  private String actIDDest;
  private boolean newOrder;
  private String provider;       // ProviderID
  private String userId;         // zuständiger Befunder / Bearbeiter

  private String patGivenName;
  private String patLastName;
  /**
   * Numeric sex code from ORD_Geschlecht. -1 marks an unset value or SQL NULL.
   */
  private int patSex;
  private Date patDateOfBirth;
  private String diagnosis;
  private String comment;
  private String insName;
  private String insGroupName;
  private String insType;
  private String orderSource;
  private String cashMode;
  private String procFac;
  private String orderText;
  private String anamnesis;
  private String pregnancyStatus;

  /**
   * Number for the next examination of this order, stored in ORD_NextPos. It starts at 1, and read
   * turns a stored 0 into 1.
   */
  private int nextExamID;

  /*
   * PUBLIC
   */
  public MOrderOld()
  {
    super();
    // No row is loaded without an id, so clear sets every field to its default.
    clear();
  }

  public MOrderOld(Connection con)
  {
    super(con);
    clear();
  }

  public MOrderOld(Connection con,String ord_id)
  {
    super(con,ord_id);
  }

  public MOrderOld(ResultSet rs) throws Exception
  {
    super(rs);
  }

  public void clear()
  {
    super.clear();
    hit         = "";
    groupID     = "";
    fid         = "";
    pid         = "";
    visitIDext  = "";
    reqDate     = null;
    reqDateEnd = null;
    dangerCode  = "";
    reason      = "";
    actor       = "";
    refPhy      = "";
    newOrder    = false;
    provider    = "";
    caseID      = "";
    actIDDest   = "";
    loc         = "";
    // The priority pair starts consistent: setPriority maps "R" to "kein Notfall", and
    // setRISPriority maps that label back to "R".
    risPriority = "kein Notfall";
    priority    = "R";
    risMobility = "Gehend";
    userId      = "";

    patGivenName  = "";
    patLastName   = "";
    patSex        = -1;
    patDateOfBirth = null;
    diagnosis     = "";
    comment       = "";
    insName       = "";
    insGroupName  = "";
    insType       = "";
    orderSource   = "";
    cashMode      = "";
    procFac       = "";
    orderText     = "";
    anamnesis     = "";
    nextExamID    = 1;
    pregnancyStatus = "U";
  }

  /*
   * LOKALE ZUGRIFFSMETHODEN
   */

  @Override
  public String getDbQuery(String ord_id)
  {
    // Hochkommas verdoppeln, damit die ID nur als Literal gelesen wird
    String safeId = ord_id == null ? null : ord_id.replace("'", "''");
    // An id such as 12'3 becomes the literal '12''3'. FIRST makes the query return at most one
    // matching ORD row.
    return "select first * from ORD where ORD_ID = \'"+safeId+"'";
  }

	public boolean readCaseID(String caseID) throws Exception {
	  // The case number is bound as a parameter rather than concatenated. The boolean result is
	  // whatever readFromQuery reports.
	  String query="SELECT first * FROM ord WHERE unt_an_id = ?";
	  return readFromQuery(query, new String[] { caseID });
	}

	public boolean readPlacerGroupNumber(String value) throws Exception {
	  String query="SELECT first * FROM ord WHERE ORD_Auftragsnummer_Ext = ?";
	  return readFromQuery(query, new String[] { value });
	}

  public boolean read(ResultSet rs)
  {
    try
    {
      ID          = rs.getString("ORD_ID");
      // A stored ORD_ID of "0" counts as no id, which leaves ID empty as on a new order.
      if (ID.equals("0"))
        ID="";

      groupID     = iniVal(rs.getString("ORD_Auftragsnummer_Ext"));
      fid         = iniVal(rs.getString("PAT_FID"));
      pid         = iniVal(rs.getString("PAT_ID"));
      hit         = iniVal(rs.getString("ORD_HIT"));
      caseID      = iniVal(rs.getString("unt_an_id"));
      visitIDext  = iniVal(rs.getString("ORD_Fallnummer_Ext"));
      
      // Each date is parsed in its own try. An empty, NULL or differently formatted column only
      // sets that one field to null instead of failing the whole read.
      try { reqDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("ORD_Terminwunsch")); }
      catch (Exception e) { reqDate = null; }
      try { reqDateEnd = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("Order_ReqDateEnd")); }
      catch (Exception e) { reqDateEnd = null; }
      provider    = iniVal(rs.getString("ORD_Verantwortlicher"));
      dangerCode  = iniVal(rs.getString("ORD_Warnhinweis"));
      reason      = iniVal(rs.getString("ORD_Reason"));
   
      // write stores these two with seconds (yyyy.MM.dd HH:mm:ss). parse reads only the leading
      // part that matches the shorter pattern, so the seconds are dropped on the way back in.
      try { creationDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("ORD_Angelegt")); }
      catch (Exception e) { creationDate = null; }
      try { modifiedDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("ORD_Geaendert")); }
      catch (Exception e) { modifiedDate = null; }
      
      actor       = iniVal(rs.getString("ORD_RemoteApp"));
      refPhy      = iniVal(rs.getString("ORD_Ueberweiser"));
      loc         = iniVal(rs.getString("ORD_Aufenthaltsort"));
      risPriority = iniVal(rs.getString("ORD_Prioritaet"));
      risMobility = iniVal(rs.getString("ORD_Transport"));
      // Only the exact value "t" counts as a new order. Anything else, including an empty column,
      // gives false.
      newOrder    = iniVal(rs.getString("ORD_Angefordert")).equals("t");
      patGivenName  = iniVal(rs.getString("ORD_Vorname"));
      patLastName   = iniVal(rs.getString("ORD_Nachname"));
      
      // getInt returns 0 for SQL NULL, so wasNull is needed to tell a missing sex from a stored 0.
      patSex        = rs.getInt("ORD_Geschlecht");
      if (rs.wasNull()) patSex = -1;
      // The birth date uses its own compact pattern ddMMyyyy: eight digits with no separators.
      try { patDateOfBirth = new SimpleDateFormat("ddMMyyyy").parse(rs.getString("ORD_GebDatum")); }
      catch (Exception e) { patDateOfBirth = null; }
      diagnosis     = iniVal(rs.getString("ORD_Diagnose"));
      comment       = iniVal(rs.getString("ORD_Kommentar"));
      insName       = iniVal(rs.getString("ORD_VName"));
      insGroupName  = iniVal(rs.getString("ORD_VGName"));
      insType       = iniVal(rs.getString("ORD_VArt"));
      orderSource   = iniVal(rs.getString("ORD_Quelle"));
      cashMode      = iniVal(rs.getString("ORD_AbrechArt"));
      procFac       = iniVal(rs.getString("ORD_Kostenstelle"));
      orderText     = iniVal(rs.getString("ORD_Order"));
      anamnesis     = iniVal(rs.getString("ORD_Anamnesis"));
      // getInt also yields 0 for NULL, so both an empty and a zero ORD_NextPos start numbering at
      // 1.
      nextExamID    = rs.getInt("ORD_NextPos");
      if (nextExamID == 0)
        nextExamID = 1;
      actIDDest = iniVal(rs.getString("ORD_ActorIDDest"));
      userId   = iniVal(rs.getString("BEN_ID"));

      // Guarded separately, so an error on ORD_PregnancyStatus is only printed. The field keeps
      // its previous value and read still succeeds.
      try{
        pregnancyStatus = iniVal(rs.getString("ORD_PregnancyStatus"));
      }catch (Exception e) {
				e.printStackTrace();
			}

      return true;
    }
    catch (Exception e)
    {
			// Any other failure aborts the read with false. The error goes to the named logger and
			// then to every logger currently registered in the repository.
			e.printStackTrace();
      Logger log = Logger.getLogger("de.ixderex.his");
      log.error(e,e);
      Enumeration logs = Logger.getRoot().getLoggerRepository().getCurrentLoggers();
      while (logs.hasMoreElements())
      {
        ((Logger)logs.nextElement()).error(e,e);
      }
      return false;
    }
  }

  public boolean write(ResultSet rs)
  {
    try
    {
      // ORD_ID is set only when an id is known. For an order without id the column is left as the
      // ResultSet has it.
      if (ID.length() != 0)
        rs.updateString("ORD_ID", ID);

      rs.updateString("ORD_Auftragsnummer_Ext", groupID);
      rs.updateString("PAT_FID", fid);
      rs.updateString("PAT_ID", pid);
      rs.updateString("ORD_HIT", hit);
      rs.updateString("UNT_AN_ID", caseID);
      rs.updateString("ORD_Fallnummer_Ext", visitIDext);

      // A null date makes format throw, and the catch stores an empty string instead.
      try { rs.updateString("ORD_Terminwunsch", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(reqDate)); }
      catch (Exception e) { rs.updateString("ORD_Terminwunsch", ""); }
      
      // The fallback is guarded as well, so a failure on Order_ReqDateEnd never stops the rest of
      // the write.
      try { rs.updateString("Order_ReqDateEnd", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(reqDateEnd)); }
      catch (Exception e) { try {rs.updateString("Order_ReqDateEnd", ""); } catch(Exception ex) {}}

      rs.updateString("ORD_Verantwortlicher", provider);
      rs.updateString("ORD_Warnhinweis", dangerCode);
      // Free texts are cut to their first 255 characters. A 300-character reason is stored as
      // characters 0 to 254, and shorter texts are unchanged.
      rs.updateString("ORD_Reason", reason.substring(0, Math.min(255,reason.length())));
      rs.updateString("ORD_RemoteApp", actor);
      rs.updateString("ORD_Ueberweiser", refPhy);
      rs.updateString("ORD_Aufenthaltsort", loc);
      rs.updateString("ORD_Prioritaet", risPriority);
      rs.updateString("ORD_Transport", risMobility);
      rs.updateString("ORD_Angefordert", newOrder?"true":"false");
      rs.updateString("ORD_Vorname", patGivenName);
      rs.updateString("ORD_Nachname", patLastName);
      rs.updateInt("ORD_Geschlecht", patSex);
      // The birth date is stored twice: as ddMMyyyy in ORD_GebDatum and as dd.MM.yyyy in
      // ORD_GebDatumLong. Both are empty when no date is set.
      try { rs.updateString("ORD_GebDatum", new SimpleDateFormat("ddMMyyyy").format(patDateOfBirth)); }
      catch (Exception e) { rs.updateString("ORD_GebDatum", ""); }
      try
      {
			  rs.updateString("ORD_GebDatumLong", new SimpleDateFormat("dd.MM.yyyy").format(patDateOfBirth));
      }
      catch (Exception e) { rs.updateString("ORD_GebDatumLong", ""); }
      rs.updateString("ORD_Diagnose", diagnosis.substring(0, Math.min(255,diagnosis.length())));
      rs.updateString("ORD_Kommentar", comment.substring(0, Math.min(255,comment.length())));
      rs.updateString("ORD_VName", insName);
      rs.updateString("ORD_VGName", insGroupName);
      rs.updateString("ORD_VArt", insType);
      rs.updateString("ORD_Quelle", orderSource);
      rs.updateString("ORD_AbrechArt", cashMode);
      rs.updateString("ORD_Kostenstelle", procFac);
      rs.updateString("ORD_Order", orderText.substring(0, Math.min(255,orderText.length())));
      rs.updateString("ORD_Anamnesis", anamnesis.substring(0, Math.min(255,anamnesis.length())));
      rs.updateInt("ORD_NextPos", nextExamID);
      // These two dates have no fallback, so creationDate and modifiedDate must be set before
      // write. A null value makes format throw, which ends in the outer catch with a false result.
      rs.updateString("ORD_Angelegt", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(creationDate));
      rs.updateString("ORD_Geaendert", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(modifiedDate));
      rs.updateString("ORD_ActorIDDest",actIDDest);
      rs.updateString("BEN_ID", userId);
			
			try
      {
        // As in read, an error on this column is only printed and does not fail the write.
        rs.updateString("ORD_PregnancyStatus", pregnancyStatus);
      }
      catch (Exception e) {
				e.printStackTrace();
			}
      
      return true;
    }
    catch (Exception e)
    {
      Logger log = Logger.getLogger("de.ixderex.his");
      log.error(e,e);
      Enumeration logs = Logger.getRoot().getLoggerRepository().getCurrentLoggers();
      while (logs.hasMoreElements())
      {
        ((Logger)logs.nextElement()).error(e,e);
      }
      return false;
    }
  }

  public void setPID(String value)
  {
    pid = value;
  }

  public void setFID(String value)
  {
    fid = value;
  }

  public void setVisitIDext(String value)
  {
    visitIDext = value;
  }

  public void setPlacerGroupID(String value)
  {
    groupID = value;
  }

  public void setRequestedDate(Date date)
  {
    reqDate = date;
  }
  
  public void setRequestedDateEnd(Date date){
	reqDateEnd = date;  
	  
  }

  public void setDangerCode(String value)
  {
    dangerCode = value;
  }

  public void setMobility(String value)
  {
    // Maps mobility codes to stored labels, ignoring case: CART and PORT both give Liegend, WALK
    // gives Gehend and WHLC gives Sitzend. Any other code leaves risMobility unchanged, and a null
    // value throws.
    if (value.equalsIgnoreCase("CART"))
      risMobility = "Liegend";
    if (value.equalsIgnoreCase("PORT"))
      risMobility = "Liegend";
    if (value.equalsIgnoreCase("WALK"))
      risMobility = "Gehend";
    if (value.equalsIgnoreCase("WHLC"))
      risMobility = "Sitzend";
  }

  public void setReasonForStudy(String value)
  {
    reason = value;
  }

  public void setPriority(String value)
  {
    // Keeps the code as given and derives risPriority: R, P and C give kein Notfall, T gives
    // Notfall, A gives 1. Stufe and S gives 3. Stufe. Other codes change only priority. The
    // mapping is not one to one: after setPriority("P"), calling setRISPriority(getRISPriority())
    // turns priority into "R".
    priority = value;

    if (value.equalsIgnoreCase("R"))
      risPriority = "kein Notfall";

    if (value.equalsIgnoreCase("P"))
      risPriority = "kein Notfall";

    if (value.equalsIgnoreCase("C"))
      risPriority = "kein Notfall";

    if (value.equalsIgnoreCase("T"))
      risPriority = "Notfall";

    if (value.equalsIgnoreCase("A"))
      risPriority = "1. Stufe";

    if (value.equalsIgnoreCase("S"))
      risPriority = "3. Stufe";
  }

  public void setReferingPhysicianID(String adtID)
  {
    refPhy = adtID;
  }

  public void setPatientLocation(String value)
  {
    loc = value;
  }

  public void setRISPriority(String value)
  {
    // Reverse of setPriority. Both 1. Stufe and 2. Stufe give A, so setRISPriority("2. Stufe")
    // followed by setPriority(getPriority()) ends with risPriority 1. Stufe. Unknown labels are
    // stored but leave priority as it was.
    risPriority = value;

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

  public void setRISMobility(String value)
  {
    risMobility = value;
  }

  public void setActor(String value)
  {
    actor = value;
  }

  public void setActorIDDest(String value)
  {
    actIDDest = value;
  }

  public void setAnamnesis(String value)
  {
    anamnesis = value;
  }

  public void setCashMode(String value)
  {
    cashMode = value;
  }

  public void setComment(String value)
  {
    comment = value;
  }

  public void setDiagnosis(String value)
  {
    diagnosis = value;
  }

  public void setHit(String value)
  {
    hit = value;
  }

  public void setInsuranceGroupName(String value)
  {
    insGroupName = value;
  }

  public void setInsuranceName(String value)
  {
    insName = value;
  }

  public void setInsuranceType(String value)
  {
    insType = value;
  }

  public void setNewOrder(boolean value)
  {
    newOrder = value;
  }

  public void setOrderingProviderID(String adtID)
  {
    provider = adtID;
  }

  public void setOrderSource(String value)
  {
    orderSource = value;
  }

  public void setOrderText(String value)
  {
    orderText = value;
  }

  public void setPatientDateOfBirth(Date value)
  {
    patDateOfBirth = value;
  }

  public void setPatientGivenname(String value)
  {
    patGivenName = value;
  }

  public void setPatientLastname(String value)
  {
    patLastName = value;
  }

  public void setPatientSex(int value)
  {
    patSex = value;
  }

  public void setPregnancyStatus(String value)
  {
    pregnancyStatus = value;
  }

  public void setServicingFacility(String value)
  {
    procFac = value;
  }

  public String getActorIDDest()
  {
    return actIDDest;
  }

  public String getPID()
  {
    return pid;
  }

  public String getFID()
  {
    return fid;
  }

  public String getVisitIDext()
  {
    return visitIDext;
  }

  public String getPlacerGroupID()
  {
    return groupID;
  }

  public Date getRequestedDate()
  {
    return reqDate;
  }
  
  public Date getRequestedDateEnd(){
	  return reqDateEnd;
	  
  }

  public String getDangerCode()
  {
    return dangerCode;
  }

  public String getReasonForStudy()
  {
    return reason;
  }

  public String getPriority()
  {
    return priority;
  }

  public String getOrderingProviderID()
  {
    return provider;
  }

  public String getReferingPhysicianID()
  {
    return refPhy;
  }

  public String getPatientLocation()
  {
    return loc;
  }

  public String getRISPriority()
  {
    return risPriority;
  }

  public String getRISMobility()
  {
    return risMobility;
  }

  public String getCaseID()
  {
    return caseID;
  }

  public String getInsuranceName()
  {
    return insName;
  }

  public String getInsuranceGroupName()
  {
    return insGroupName;
  }

  public String getInsuranceType()
  {
    return insType;
  }

  public String getServicingFacility()
  {
    return procFac;
  }

  public String getUserId()
  {
    return userId;
  }

  public void setNextExamID(int value)
  {
    // No range check is made here. write stores the value as is, while read replaces a stored 0
    // with 1.
    nextExamID = value;
  }

  public int getNextExamID()
  {
    return nextExamID;
  }
}
