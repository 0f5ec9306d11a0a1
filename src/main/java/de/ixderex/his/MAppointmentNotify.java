/*
 * Holds one TER_Notify row as plain strings: patient, appointment, time, target, type, sent state,
 * client, error count and code. read and write map the same columns between a ResultSet and these
 * fields. write stores empty patient and appointment IDs as SQL NULL. Only the connection-only
 * constructor fills clientId, from a system property, and toString gives a bracketed one-line
 * dump.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MAppointmentNotify extends MHisObject {

  /**
   * Every field is a String, counts and dates included, so no value is parsed here; clear sets
   * each one to an empty string.
   */
  protected String patId;
  protected String terDatetime;
  protected String terId;
  protected String terNotifyQType;
  protected String terNotifySent;
  protected String terNotifySentDate;
  protected String terNotifyTarget;
  protected String terNotifyType;
  protected String clientId;
  protected String errCnt;
  protected String errCode;

  public MAppointmentNotify() {
    super();
  }

  public MAppointmentNotify(Connection con) {
    super(con);
    // Defaults clientId to the system property ixderex.server.uid, or 0 when it is unset; the
    // other constructors do not set it here.
    setClientId(System.getProperty("ixderex.server.uid", "0"));
  }

  public MAppointmentNotify(Connection con, String id) {
    super(con, id);
  }

  public MAppointmentNotify(ResultSet rs) throws Exception {
    super(rs);
  }

  public String getDbQuery(String id) {
    // getPreparedDbQuery builds the same lookup with the ID as a bound parameter instead of part
    // of the text.
    return "SELECT * FROM TER_Notify WHERE TER_NOTIFY_ID='" + id + "'";
  }

  public PreparedStorage getPreparedDbQuery(String id) {
    return new PreparedStorage("SELECT * FROM TER_Notify WHERE TER_NOTIFY_ID=?", new String[]{id});
  }

  public void clear() {
    super.clear();
    patId = "";
    terDatetime = "";
    terId = "";
    terNotifyQType = "";
    terNotifySent = "";
    terNotifySentDate = "";
    terNotifyTarget = "";
    terNotifyType = "";
    clientId = "";
    errCnt = "";
    errCode = "";
  }


  public String getPatId() {
    return patId;
  }

  public String getTerDatetime() {
    return terDatetime;
  }

  public String getTerId() {
    return terId;
  }

  public String getTerNotifyQType() {
    return terNotifyQType;
  }

  public String getTerNotifySent() {
    return terNotifySent;
  }

  public String getTerNotifySentDate() {
    return terNotifySentDate;
  }

  public String getTerNotifyTarget() {
    return terNotifyTarget;
  }

  public String getTerNotifyType() {
    return terNotifyType;
  }

  public String getClientId() {
    return clientId;
  }

  public String getErrCnt() {
    return errCnt;
  }

  public String getErrCode() {
    return errCode;
  }

  public void setPatId(String val) {
    patId = val;
  }

  public void setTerDatetime(String val) {
    terDatetime = val;
  }

  public void setTerId(String val) {
    terId = val;
  }

  public void setTerNotifyQType(String val) {
    terNotifyQType = val;
  }

  public void setTerNotifySent(String val) {
    terNotifySent = val;
  }

  public void setTerNotifySentDate(String val) {
    terNotifySentDate = val;
  }

  public void setTerNotifyTarget(String val) {
    terNotifyTarget = val;
  }

  public void setTerNotifyType(String val) {
    terNotifyType = val;
  }

  public void setClientId(String val) {
    clientId = val;
  }

  public void setErrCnt(String val) {
    errCnt = val;
  }

  public void setErrCode(String val) {
    errCode = val;
  }

  /**
   * Thoroughly read an object from a ResultSet.
   *
   * @param rs the JDBC ResultSet containing the object data
   * @return <code>true</code> if the reading was successful; <code>false</code> otherwise
   */
  public boolean read(ResultSet rs) {
    // A failing column logs the error and returns false, leaving the fields read before it already
    // overwritten.
    try {
      ID = iniVal(rs.getString("TER_NOTIFY_ID"));
      patId = iniVal(rs.getString("PAT_ID"));
      terDatetime = iniVal(rs.getString("TER_DATETIME"));
      terId = iniVal(rs.getString("TER_ID"));
      terNotifyQType = iniVal(rs.getString("TER_NOTIFY_Q_TYPE"));
      terNotifySent = iniVal(rs.getString("TER_NOTIFY_SENT"));
      terNotifySentDate = iniVal(rs.getString("TER_NOTIFY_SENT_DATE"));
      terNotifyTarget = iniVal(rs.getString("TER_NOTIFY_TARGET"));
      terNotifyType = iniVal(rs.getString("TER_NOTIFY_TYPE"));
      clientId = iniVal(rs.getString("MAN_ID"));
      errCnt = iniVal(rs.getString("TER_NOTIFY_ERRORCNT"));
      errCode = iniVal(rs.getString("TER_NOTIFY_ERRORCODE"));
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

  public boolean write(ResultSet rs) {
    try {
      // An empty ID leaves TER_NOTIFY_ID unchanged in the row.
      if (ID.length() > 0) {
        rs.updateString("TER_NOTIFY_ID", ID);
      }
      // An empty patient ID is written as SQL NULL instead of an empty string; the field itself
      // stays null afterwards, so this object no longer holds an empty string here.
      if (patId.equals("")) {
        patId = null;
      }
      rs.updateString("PAT_ID", patId);
      rs.updateString("TER_DATETIME", terDatetime);
      // Same rule for the appointment ID.
      if (terId.equals("")) {
        terId = null;
      }
      rs.updateString("TER_ID", terId);
      rs.updateString("TER_NOTIFY_Q_TYPE", terNotifyQType);
      rs.updateString("TER_NOTIFY_SENT", terNotifySent);
      rs.updateString("TER_NOTIFY_SENT_DATE", terNotifySentDate);
      rs.updateString("TER_NOTIFY_TARGET", terNotifyTarget);
      rs.updateString("TER_NOTIFY_TYPE", terNotifyType);
      rs.updateString("MAN_ID", clientId);
      rs.updateString("TER_NOTIFY_ERRORCNT", errCnt);
      rs.updateString("TER_NOTIFY_ERRORCODE", errCode);
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

  public String toString() {
    // Every entry ends with a comma, and the last one is swapped for a closing bracket. A null ID,
    // patId or terId prints as null through append, and the other fields print as <null>;
    // clientId, errCnt and errCode are left out.
    StringBuffer buf = new StringBuffer();
    buf.append("MAppointmentNotify[");
    buf.append("ID=").append(ID).append(",");
    buf.append("patId=").append(patId).append(",");
    buf.append("terDatetime=").append(terDatetime == null ? "<null>" : terDatetime).append(",");
    buf.append("terId=").append(terId).append(",");
    buf.append("terNotifyQType=").append(terNotifyQType == null ? "<null>" : terNotifyQType).append(",");
    buf.append("terNotifySent=").append(terNotifySent == null ? "<null>" : terNotifySent).append(",");
    buf.append("terNotifySentDate=").append(terNotifySentDate == null ? "<null>" : terNotifySentDate).append(",");
    buf.append("terNotifyTarget=").append(terNotifyTarget == null ? "<null>" : terNotifyTarget).append(",");
    buf.append("terNotifyType=").append(terNotifyType == null ? "<null>" : terNotifyType).append(",");
    buf.replace(buf.length() - 1, buf.length(), "]");
    return buf.toString();
  }
}
