package de.ixderex.his;

import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * HIS PID/FID retrieval
 */

public class MHisPatient extends MHisObject {
  /**
   * This literal is also hard-coded in the SQL of readPID(String, String); change both together.
   */
  public static final String PROFILE_IXDEREX = "ixderex";
  public static final String PROFILE_LIFESENSOR = "lifesensor";

  /**
   * These fields have no initializers on purpose. The super constructors call the overridden
   * clear() and read() before this class's initializers run, so an initializer would overwrite
   * values already read.
   */
  private String pid; // Patient ID from the HIS system
  private String fid; // Patient ID from mDavis Core
  private String adtSystem; // ADT Source application
  private String hitID; // HIT ID
  private String accountID; // Account Number
  
  public MHisPatient() {
    super();
    clear();
  }

  public MHisPatient(Connection con) {
    super(con);
    clear();
  }

  public MHisPatient(ResultSet rs) throws Exception {
    super(rs);
  }

  /**
   * readFromQuery clears the object first, so pid and fid are reset to "" when no row matches. FID
   * takes precedence whenever it is non-null.
   */
  public MHisPatient(Connection con, String FID, String PID)
      throws Exception {
    super(con);

    pid = PID;
    fid = FID;

    if (FID != null) {
      readFID(FID);
    } else {
      readPID(PID);
    }
  }

  public void clear() {
    super.clear();

    pid = "";
    fid = "";
    adtSystem = "";
    hitID = ""; 
    accountID = "";
  }

  public String getDbQuery(String ID) {
    // Several rows can share one ID here. The ORDER BY makes readFromQuery pick the lowest
    // pat_fid.
    return "select * from hl7_fid where hl7_fid_id = '" + escapeSql(ID) + "' order by pat_fid";
  }

  /**
   * @return the value or <code>null</code>
   */
  public String getFID() {
    return fid;
  }

  /**
   * @return the value or <code>null</code>
   */
  public String getPID() {
    return pid;
  }

  /**
   * @return the value or <code>null</code>
   */
  public String getADTSystem() {
    return adtSystem;
  }

  /**
   * @return the value or <code>null</code>
   */
  public String getAccountNumber() {
      return accountID;
  }
  
  /**
   * @return the value or <code>null</code>
   */
  public String getHitID() {
      return hitID;
  }
  
  public void setFID(String value) {
    this.fid = value;
  }

  public void setPID(String value) {
    this.pid = value;
  }

  public void setADTSystem(String value) {
    this.adtSystem = value;
  }
  public void setAccountNumbers(String value) {
      this.accountID = value;
  }
  public void setHitID(String value) {
      this.hitID = value;
  }
  

  // Reads the first combination of pat_id and pat_fid
  public boolean readPID(String pid) {
    boolean result = false;
    try {
      result = readFromQuery(new PreparedStorage(
          "select * from hl7_fid where pat_id = ? ORDER BY pat_fid"  ,
            new String[] {
              pid
          }
          ));
    } catch (Exception e) {
    	Logger.getLogger("de.ixderex.his").error(e,e);
        e.printStackTrace();
        result = false;
    }

    return result;
  }

  // Restricts the lookup to the given ADT system; a blank system excludes the ixderex profile
  public boolean readPID(String pid, String ADTSystem) {
    boolean result = false;

    try {
      if (StringFormat.isBlank(ADTSystem)) {
        result = readFromQuery(new PreparedStorage(
            "select * from hl7_fid where pat_id = ? and hl7_profile <> 'ixderex'",
              new String[] {
                pid
            }
            ));
      } else {
        result = readFromQuery(new PreparedStorage(
            "select * from hl7_fid where pat_id = ? and hl7_profile = ?",
              new String[] {
                pid, ADTSystem
            }
            ));
      }
    } catch (Exception e) {
    	Logger.getLogger("de.ixderex.his").error(e,e);
        e.printStackTrace();
        result = false;
    }

    return result;
  }

  public boolean readFID(String fid) {
    boolean result = false;

    try {
        result = readFromQuery(new PreparedStorage(
            "SELECT FIRST * from hl7_fid where pat_fid = ? ORDER BY pat_fid",
              new String[] {
                fid
            }
            ));
    } catch (Exception e) {
        Logger.getLogger("de.ixderex.his").error(e,e);
        e.printStackTrace();
        result = false;
    }

    return result;
  }

  public boolean readFID(String fid, String adtSystem) {
    boolean result = false;

    try {
        result = readFromQuery(new PreparedStorage(
            "SELECT FIRST * from hl7_fid where pat_fid = ? AND hl7_profile = ? ORDER BY pat_fid",
              new String[] {
                fid, adtSystem
            }
            ));
    } catch (Exception e) {
        Logger.getLogger("de.ixderex.his").error(e,e);
        e.printStackTrace();
        result = false;
    }

    return result;
  }

  public boolean read(ResultSet rs) {
    try {
      ID = iniVal(rs.getString("hl7_fid_id"));
      fid = iniVal(rs.getString("pat_fid"));
      pid = iniVal(rs.getString("pat_id"));
      adtSystem = iniVal(rs.getString("hl7_profile"));
      hitID = iniVal(rs.getString("hit_id")); 
      accountID = iniVal(rs.getString("Pat_Account"));
      return true;
    } catch (Exception e) {
    	Logger.getLogger("de.ixderex.his").error(e,e);
        e.printStackTrace();
        return false;
    }
  }

  public boolean write(ResultSet rs) {
    try {
      // Left unset for new rows so the database can generate hl7_fid_id.
      if (!ID.equals("")) {
        rs.updateString("hl7_fid_id", ID);
      }
      rs.updateString("pat_fid", fid);
      rs.updateString("pat_id", pid);
      rs.updateString("hl7_profile", adtSystem); 
      rs.updateString("Pat_Account", accountID);
      rs.updateString("hit_id", hitID);
      return true;
    } catch (Exception e) {
    	Logger.getLogger("de.ixderex.his").error(e,e);
        e.printStackTrace();
        return false;
    }
  }

  /**
   * Replaces all occurrences of the given FID in the database with this entry's FID and deletes the old entry in
   * HL7_Fid.
   *
   * @param mergeFID  the FID to merge
   *
   * @return true if the merge was successful, false otherwise
   */
  public boolean merge(String mergeFID) {
    // All references in the ihe_* tables are moved to this entry's FID before the old hl7_fid row
    // is deleted. Everything runs as one semicolon-separated batch in a single SQL.sql call, and
    // only an SQLException makes it return false.
    String newFid = escapeSql(fid);
    String oldFid = escapeSql(mergeFID);
    String query = "update ihe_account set pat_fid = '" + newFid + "' where pat_fid = '" + oldFid + "'; ";
    query += "update ihe_visit set pat_fid = '" + newFid + "'" +
        " where pat_fid = '" + oldFid + "'; update ihe_ordergrp set pat_fid = '" + newFid + "' " +
        "where pat_fid = '" + oldFid + "'; ";
    query += "update ihe_q set pat_fid = '" + newFid + "' where pat_fid = '" + oldFid + "'; update ihe_al set pat_fid = '" +
        newFid + "' where pat_fid = '" + oldFid + "'; ";
    query += "UPDATE ihe_pps set pat_fid = '" + newFid + "' where pat_fid = '" + oldFid + "'; DELETE " +
        "FROM hl7_fid WHERE pat_fid='" + oldFid + "'";
    try {
      SQL.sql(con, query);
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Replaces all occurrences of the given FID in the database with this entry's FID and deletes the old entry in
   * HL7_Fid, but only if an entry for the given FID and ADT system exists.
   *
   * @param mergeFID the FID to merge
   * @param adtSystem the ADT system the old entry must belong to
   *
   * @return true if the merge was successful, false otherwise
   */
  public boolean merge(String mergeFID, String adtSystem) {
    String newFid = escapeSql(fid);
    String oldFid = escapeSql(mergeFID);
    String query = "update ihe_account set pat_fid = '" + newFid + "' where pat_fid = '" + oldFid + "'; ";
    query += "update ihe_visit set pat_fid = '" + newFid + "'" +
        " where pat_fid = '" + oldFid + "'; update ihe_ordergrp set pat_fid = '" + newFid + "' " +
        "where pat_fid = '" + oldFid + "'; ";
    query += "update ihe_q set pat_fid = '" + newFid + "' where pat_fid = '" + oldFid + "'; update ihe_al set pat_fid = '" +
        newFid + "' where pat_fid = '" + oldFid + "'; ";
    query += "UPDATE ihe_pps set pat_fid = '" + newFid + "' where pat_fid = '" + oldFid + "'; DELETE " +
        "FROM hl7_fid WHERE pat_fid='" + oldFid + "'";
    try {
      // readFID swallows its own exceptions and returns false, so a failed or empty lookup for
      // this ADT system stops the merge before any update runs.
      MHisPatient oldHisPat = new MHisPatient(con);
      if(!oldHisPat.readFID(mergeFID, adtSystem))
        return false;
      SQL.sql(con, query);
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
}
