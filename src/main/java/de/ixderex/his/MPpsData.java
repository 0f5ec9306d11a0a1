/*
 * Holds one row of the PPS_DATA table. The row is a flat record that can carry any of several
 * kinds of performed-step detail, told apart by the type field. The typed setFromObject overloads
 * copy values from the more specific objects into matching columns and stamp the type, and
 * setFromObject(MHisObject) picks the overload by runtime class. read and write move every field
 * between the object and a JDBC ResultSet by column name. getDbQuery, getPreparedDbQuery and
 * readFromPpsIdAndType look a row up either by row id or by step id plus type.
 */
package de.ixderex.his;

import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class MPpsData extends MHisObject {

   /**
    * Values stored in the DATA_Type column. Each typed setFromObject overload sets exactly one of
    * them; MPpsCode maps to TYPE_EXAM and MPps maps to TYPE_STEP.
    */
   public static final String TYPE_BILLING = "BILL";
   public static final String TYPE_DOSE = "DOSE";
   public static final String TYPE_EXAM = "EXAM";
   public static final String TYPE_EXCEPTION = "EXCP";
   public static final String TYPE_FILM = "FILM";
   public static final String TYPE_STEP = "STEP";
   
   /**
    * Text columns. Some are shared between kinds: a dose record puts its CTDIvol into
    * sourceImageDist and its DLP into entranceDoseMGy.
    */
   protected String
      examID,                // UNT_PA_ID
      ppsID,
      type,
      status,
      sourceImageDist,
      entranceDoseMGy,       // PPS_EntranceDoseMGy
      distSourceEnt,
      areaDose,
      ppsStatus,
      codeValue,
      codeMeaning,
      codeDesignator,
      codeVersion,
      quantity,
      unitValue,
      unitMeaning,
      unitVersion,
      doseMode,
      doseKVp,
      doseCurrent;
   
   /**
    * Integer columns, read with getInt and written with updateInt. hasStepMoreThanStatus and
    * setFromObject(MPps) treat zero as "not set".
    */
   protected int
      fluorTime,
      exposures,
      entranceDose,
      doseTime;
   
   public MPpsData () {
   }
   public MPpsData (Connection con) {
      super (con);
   }
   public MPpsData (Connection con, String UID) {
      super (con, UID);
   }
   public MPpsData (ResultSet rs)
      throws Exception
   {
      super (rs);
   }
   /**
    * Resets every field of this class to the empty string or zero after the superclass reset, so
    * the getters of a cleared object return "" rather than null.
    */
   public void clear () {
      super.clear ();
      examID = "";
      ppsID = "";
      type = "";
      status = "";
      fluorTime = 0;
      exposures = 0;
      sourceImageDist = "";
      entranceDose = 0;
      entranceDoseMGy = "";
      distSourceEnt = "";
      areaDose = "";
      ppsStatus = "";
      codeValue = "";
      codeMeaning = "";
      codeDesignator = "";
      codeVersion = "";
      quantity = "";
      unitValue = "";
      unitMeaning = "";
      unitVersion = "";
      doseMode = "";
      doseKVp = "";
      doseCurrent = "";
      doseTime = 0;
   }
   public String getAreaDose () {
      return areaDose;
   }
   public String getCodeDesignator () {
      return codeDesignator;
   }
   public String getCodeMeaning () {
      return codeMeaning;
   }
   public String getCodeValue () {
      return codeValue;
   }
   public String getCodeVersion () {
      return codeVersion;
   }
   /**
    * Builds the row-id lookup as literal SQL. Single quotes are doubled, so an id ab'c becomes
    * 'ab''c' and stays one literal. A null id ends up as the text null inside the quotes.
    */
   public String getDbQuery (String UID) {
      return "SELECT * FROM PPS_DATA WHERE PPS_DATA_ID='"
             +escapeLiteral (UID)+"'";
   }
   private static String escapeLiteral (String val) {
      return val == null ? null : val.replace ("'", "''");
   }
   /**
    * Same row-id lookup, but the id is passed as a bind parameter instead of being embedded in the
    * text.
    */
   public PreparedStorage getPreparedDbQuery (String UID) {
      return new PreparedStorage ("SELECT * FROM pps_data WHERE pps_data_id=?",
                                  new String[] {UID});
   }
   public String getDistSourceEnt () {
      return distSourceEnt;
   }
   public String getDoseCurrent () {
      return doseCurrent;
   }
   public String getDoseKVp () {
      return doseKVp;
   }
   public String getDoseMode () {
      return doseMode;
   }
   public int getDoseTime () {
      return doseTime;
   }
   public int getEntranceDose () {
      return entranceDose;
   }
   public String getEntranceDoseMGy () {
      return entranceDoseMGy;
   }
   public String getExamID () {
      return examID;
   }
   public int getExposures () {
      return exposures;
   }
   public int getFluorTime () {
      return fluorTime;
   }

   public String getPpsID () {
      return ppsID;
   }

   public String getPpsStatus () {
      return ppsStatus;
   }
   public String	getQuantity () {
      return quantity;
   }
   public String getSourceImageDist () {
      return sourceImageDist;
   }
   public String getStatus () {
      return status;
   }
   public String getType () {
      return type;
   }
   public String getUnitMeaning () {
      return unitMeaning;
   }
   public String getUnitValue () {
      return unitValue;
   }
   public String getUnitVersion () {
      return unitVersion;
   }
   public void setAreaDose (String val) {
      areaDose = val;
   }
   public void setCodeDesignator (String val) {
      codeDesignator = val;
   }
   public void setCodeMeaning (String val) {
      codeMeaning = val;
   }
   public void setCodeValue (String val) {
      codeValue = val;
   }
   public void setCodeVersion (String val) {
      codeVersion = val;
   }
   public void setDistSourceEnt (String val) {
      distSourceEnt = val;
   }
   public void setDoseCurrent (String val) {
      doseCurrent = val;
   }
   public void setDoseKVp (String val) {
      doseKVp = val;
   }
   public void setDoseMode (String val) {
      doseMode = val;
   }
   public void setDoseTime (int val) {
      doseTime = val;
   }
   public void setEntranceDose (int val) {
      entranceDose = val;
   }
   public void setEntranceDoseMGy (String val) {
      entranceDoseMGy = val;
   }
   public void setExamID (String id) {
      examID = id;
   }
   public void setExposures (int val) {
      exposures = val;
   }
   public void setFluorTime (int val) {
      fluorTime = val;
   }
   public void setPpsID (String val) {
      ppsID = val;
   }
   public void setPpsStatus (String val) {
      ppsStatus = val;
   }
   public void setQuantity (String val) {
      quantity = val;
   }
   public void setSourceImageDist (String val) {
      sourceImageDist = val;
   }
   public void setStatus (String val) {
      status = val;
   }
   public void setType (String val) {
      type = val;
   }
   public void setUnitMeaning (String val) {
      unitMeaning = val;
   }
   public void setUnitValue (String val) {
      unitValue = val;
   }
   public void setUnitVersion (String val) {
      unitVersion = val;
   }

   /**
    * Looks up the row for the current ppsID and type, so both must be set before the call; the
    * result is whatever readFromQuery reports.
    */
   public boolean readFromPpsIdAndType () throws Exception {
      return readFromQuery ("SELECT * FROM pps_data WHERE pps_id=? AND data_type=?",
                            new String[] {ppsID, type});
   }
   /**
    * True when any step measurement is present: a non-empty dose or distance text, or a non-zero
    * count or time. ppsStatus, doseCurrent and the code and unit fields are not checked, so a
    * record holding only those gives false.
    */
   public boolean hasStepMoreThanStatus () {
      return StringFormat.isNotEmpty (areaDose)
         || StringFormat.isNotEmpty (distSourceEnt)
         || StringFormat.isNotEmpty (doseKVp)
         || StringFormat.isNotEmpty (doseMode)
         || doseTime != 0
         || entranceDose != 0
         || StringFormat.isNotEmpty (entranceDoseMGy)
         || exposures != 0
         || fluorTime != 0
         || StringFormat.isNotEmpty (quantity)
         || StringFormat.isNotEmpty (sourceImageDist);
   }

   /**
    * Routes to the typed overload by runtime class. A null argument returns at once and leaves the
    * record unchanged, and any other class throws ClassCastException naming the object and its
    * class. The casts are what select the typed overloads at compile time; without them each call
    * would come back to this method.
    */
   public void setFromObject (MHisObject hobj)
      throws ClassCastException
   {
      if (hobj == null) return;
      if (hobj instanceof MPps)
         setFromObject ((MPps) hobj);
      else if (hobj instanceof MPpsBilling)
         setFromObject ((MPpsBilling) hobj);
      else if (hobj instanceof MPpsCode)
         setFromObject ((MPpsCode) hobj);
      else if (hobj instanceof MPpsDose)
         setFromObject ((MPpsDose) hobj);
      else if (hobj instanceof MPpsExceptionStatus)
         setFromObject ((MPpsExceptionStatus) hobj);
      else if (hobj instanceof MPpsFilm)
         setFromObject ((MPpsFilm) hobj);
      else
         throw new ClassCastException
                      ("unsupported object type "
                          +hobj+"/"+hobj.getClass());
   }
   /**
    * Copies a billing item's code, quantity and unit fields plus its step id, and marks the row as
    * billing. Dose, step and film fields keep their current values.
    */
   public void setFromObject (MPpsBilling bill) {
      setCodeDesignator (bill.getDesignator ());
      setCodeMeaning (bill.getMeaning ());
      setCodeValue (bill.getValue ());
      setCodeVersion (bill.getVersion ());
      setQuantity (bill.getQuantity ());
      setUnitMeaning (bill.getUnitMeaning ());
      setUnitValue (bill.getUnitValue ());
      setUnitVersion (bill.getUnitVersion ());
      setPpsID (bill.getPpsID ());
      setType (TYPE_BILLING);
   }
   /**
    * Copies an exam code's four code fields and its step id, stored under TYPE_EXAM.
    */
   public void setFromObject (MPpsCode code) {
      setCodeDesignator (code.getDesignator ());
      setCodeMeaning (code.getMeaning ());
      setCodeValue (code.getValue ());
      setCodeVersion (code.getVersion ());
      setPpsID (code.getPpsID ());
      setType (TYPE_EXAM);
   }
   /**
    * Copies a step's measurements only where the step has a non-blank text or a non-zero number,
    * so values already held survive when the step leaves a field empty. For example, exposures 0
    * on the step leaves a stored 5 in place, while the status is always overwritten.
    */
   public void setFromObject (MPps pps) {
      if (StringFormat.isNotBlank (pps.getAreaDose ()))
         setAreaDose (pps.getAreaDose ());
      if (StringFormat.isNotBlank (pps.getDistanceSourceEntrance ()))
         setDistSourceEnt (pps.getDistanceSourceEntrance ());
      if (pps.getEntranceDose () != 0)
         setEntranceDose (pps.getEntranceDose ());
      if (StringFormat.isNotBlank (pps.getEntranceDoseMGy ()))
         setEntranceDoseMGy (pps.getEntranceDoseMGy ());
      if (pps.getExposures () != 0)
         setExposures (pps.getExposures ());
      if (pps.getFluoroscopyTime () != 0)
         setFluorTime (pps.getFluoroscopyTime ());
      if (StringFormat.isNotBlank (pps.getSourceImageDistance ()))
         setSourceImageDist (pps.getSourceImageDistance ());
      // status always
      setPpsStatus (pps.getStatus ());
      // The step id comes from the step's own ID field rather than from a getter.
      setPpsID (pps.ID);
      setType (TYPE_STEP);
   }
   /**
    * Copies the dose settings and step id. CTDIvol lands in sourceImageDist and DLP in
    * entranceDoseMGy, so readers of a DOSE row must look there for them.
    */
   public void setFromObject (MPpsDose ppsd) {
      setDoseMode (ppsd.getMode ());
      setDoseKVp (ppsd.getKVp ());
      setDoseCurrent (ppsd.getCurrent ());
      setDoseTime (ppsd.getExposureTime ());
      setSourceImageDist (ppsd.getCTDIvol ());
      setEntranceDoseMGy (ppsd.getDLP ());
      setPpsID (ppsd.getPpsID ());
      setType (TYPE_DOSE);
   }
   /**
    * Copies an exception status's four code fields and its step id under TYPE_EXCEPTION, the same
    * layout as an exam code.
    */
   public void setFromObject (MPpsExceptionStatus pex) {
      setCodeDesignator (pex.getDesignator ());
      setCodeMeaning (pex.getMeaning ());
      setCodeValue (pex.getValue ());
      setCodeVersion (pex.getVersion ());
      setPpsID (pex.getPpsID ());
      setType (TYPE_EXCEPTION);
   }
   /**
    * A film item's count goes into exposures, its film type into codeValue and its size into
    * codeMeaning.
    */
   public void setFromObject (MPpsFilm film) {
      setExposures (film.getNumber ());
      setCodeValue (film.getType ());
      setCodeMeaning (film.getSize ());
      setPpsID (film.getPpsID ());
      setType (TYPE_FILM);
   }

   // methods for MHisObject
   public boolean read (ResultSet rs) {
      // Reads the current row of rs by column name. A SQLException is logged and returned as
      // false; fields assigned before the failing column keep their new values, so the object can
      // end up partly filled.
      try {
         ID = iniVal (rs.getString ("PPS_DATA_ID"));
         ppsID = iniVal (rs.getString ("PPS_ID"));
         examID = iniVal (rs.getString ("UNT_PA_ID"));
         type = iniVal (rs.getString ("DATA_Type"));
         status = iniVal (rs.getString ("DATA_Status"));
         // getInt returns 0 for an SQL NULL, the same value that clear uses.
         fluorTime = rs.getInt ("PPS_FluorTime");
         exposures = rs.getInt ("PPS_Exposures");
         sourceImageDist = iniVal (rs.getString ("PPS_SourceImageDist"));
         entranceDose = rs.getInt ("PPS_EntranceDose");
         entranceDoseMGy = iniVal (rs.getString ("PPS_EntranceDoseMGy"));
         distSourceEnt = iniVal (rs.getString ("PPS_DistSourceEnt"));
         areaDose = iniVal (rs.getString ("PPS_AreaDose"));
         ppsStatus = iniVal (rs.getString ("PPS_Status"));
         codeValue = iniVal (rs.getString ("CODE_Value"));
         codeMeaning = iniVal (rs.getString ("CODE_Meaning"));
         codeVersion = iniVal (rs.getString ("CODE_Version"));
         codeDesignator = iniVal (rs.getString ("CODE_Designator"));
         quantity = iniVal (rs.getString ("Quantity"));
         unitValue = iniVal (rs.getString ("UnitValue"));
         unitMeaning = iniVal (rs.getString ("UnitMeaning"));
         unitVersion = iniVal (rs.getString ("UnitVersion"));
         doseMode = iniVal (rs.getString ("DOSE_Mode"));
         doseKVp = iniVal (rs.getString ("DOSE_KVp"));
         doseCurrent = iniVal (rs.getString ("DOSE_Current"));
         doseTime = rs.getInt ("DOSE_Time");
         return true;
      }
      catch (SQLException se) {
         Logger.getLogger ("de.ixderex.his").error (se);
         return false;
      }
   }
   /**
    * Writes every field into the current row of rs, which must be updatable; committing the row
    * with insertRow or updateRow is left to the caller. An empty ID leaves PPS_DATA_ID untouched.
    * A SQLException is logged and returned as false, and columns updated before it stay changed in
    * the row.
    */
   public boolean write (ResultSet rs) {
      try {
         if (StringFormat.isNotEmpty (ID))
            rs.updateString ("PPS_DATA_ID", ID);
         rs.updateString ("PPS_ID", ppsID);
         rs.updateString ("UNT_PA_ID", examID);
         rs.updateString ("DATA_Type", type);
         rs.updateString ("DATA_Status", status);
         rs.updateInt ("PPS_FluorTime", fluorTime);
         rs.updateInt ("PPS_Exposures", exposures);
         rs.updateString ("PPS_SourceImageDist", sourceImageDist);
         rs.updateInt ("PPS_EntranceDose", entranceDose);
         rs.updateString ("PPS_EntranceDoseMGy", entranceDoseMGy);
         rs.updateString  ("PPS_DistSourceEnt", distSourceEnt);
         rs.updateString  ("PPS_AreaDose", areaDose);
         rs.updateString  ("PPS_Status", ppsStatus);
         rs.updateString ("CODE_Value", codeValue);
         rs.updateString ("CODE_Meaning", codeMeaning);
         rs.updateString ("CODE_Version", codeVersion);
         rs.updateString ("CODE_Designator", codeDesignator);
         rs.updateString ("Quantity", quantity);
         rs.updateString ("UnitValue", unitValue);
         rs.updateString ("UnitMeaning", unitMeaning);
         rs.updateString ("UnitVersion", unitVersion);
         rs.updateString ("DOSE_Mode", doseMode);
         rs.updateString ("DOSE_KVp", doseKVp);
         rs.updateString ("DOSE_Current", doseCurrent);
         rs.updateInt ("DOSE_Time", doseTime);
         return true;
      }
      catch (SQLException se) {
         Logger.getLogger ("de.ixderex.his").error (se);
         return false;
      }
   }
}
