/*
 * Maps rows of the ktl2kundengrp table, each linking a ktl_id to a kundengrp_id, onto an object
 * holding the row id and both linked ids. Rows are found by row id through getDbQuery or
 * getPreparedDbQuery, or by either linked id through readFromCashUnitID and
 * readFromCustomerGroupID. read copies the three columns into the fields, and write copies them
 * back into an updatable ResultSet.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * class to connect KTL and KDNGP entries
 */
public class MCashUnit2CustomerGroup extends MHisObject {
  private String cashUnitID;
  private String customerGroupID;

  public MCashUnit2CustomerGroup() { }

  public MCashUnit2CustomerGroup(Connection con) { super(con); }
  public MCashUnit2CustomerGroup(Connection con,String id) { super(con,id); }
  public MCashUnit2CustomerGroup(ResultSet rs) throws Exception { super(rs); }

  public void clear() {
    super.clear();
    cashUnitID = "";
    customerGroupID = "";
  }
  
  public String getDbQuery(String UID) {
    // Doubling each single quote keeps the id inside the quoted SQL literal, so a'b becomes a''b.
    return "SELECT * FROM ktl2kundengrp WHERE ktl2kundengrp_id='"+quoteLiteral(UID)+"'";
  }

  private static String quoteLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }
  public PreparedStorage getPreparedDbQuery(String UID) {
    return new PreparedStorage("SELECT * FROM ktl2kundengrp WHERE ktl2kundengrp_id=?",new String[]{UID});
  }

  public String getCashUnitID() {
    return cashUnitID;
  }
  
  public String getCustomerGroupID() {
    return customerGroupID;
  }
  
  public void setCashUnitID(String id) {
    cashUnitID = id;
  }
  
  public void setCustomerGroupID(String id) {
    customerGroupID = id;
  }
  
  /**
   * Looks the link up by its ktl_id column instead of the row id; the result is whatever
   * readFromQuery returns.
   */
  public boolean readFromCashUnitID(String id) throws Exception {
    return readFromQuery("SELECT * FROM ktl2kundengrp WHERE ktl_id=?",new String[]{id});
  }
  
  public boolean readFromCustomerGroupID(String id) throws Exception {
    return readFromQuery("SELECT * FROM ktl2kundengrp WHERE kundengrp_id=?",new String[]{id});
  }

  public boolean read(ResultSet rs) {
    try {
      ID = iniVal(rs.getString("ktl2kundengrp_id"));
      cashUnitID = iniVal(rs.getString("ktl_id"));
      customerGroupID = iniVal(rs.getString("kundengrp_id"));
      return true;
    }
    catch (Exception e) {
      // Column errors are logged and turned into false rather than thrown, so callers must check
      // the result.
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }
  
  public boolean write(ResultSet rs) {
    try {
      // The row id is written only when it is non-empty, so an empty ID leaves ktl2kundengrp_id as
      // the ResultSet already holds it.
      if (!ID.equals("")) rs.updateString("ktl2kundengrp_id",ID);
      rs.updateString("ktl_id",cashUnitID);
      rs.updateString("kundengrp_id",customerGroupID);
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

}
