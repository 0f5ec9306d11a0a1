/*
 * Holds one row of the CERT table: its id, certificate text, password and the two binary columns
 * sign_data and crypt_data. read fills these from a ResultSet, and write copies them back. The
 * sign and crypt strings are set and read only in memory and never touch a column. clear resets
 * the strings to empty but leaves both byte arrays as they were.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MCertificat extends MHisObject {
  /**
   * Has no setter, so it changes only through read or clear.
   */
  private String text;

  private String sign;

  private String crypt;

  private byte[] signData;

  private byte[] cryptData;

  private String password;

  public MCertificat() {
  }

  public MCertificat(Connection con) {
    super(con);
  }

  public MCertificat(Connection con, String UID) {
    super(con, UID);
  }

  public MCertificat(ResultSet rs) throws Exception {
    super(rs);
  }

  public void setPassword(String _password) {
    password = _password;
  }

  public void setCrypt(String _crypt) {
    crypt = _crypt;
  }

  public void setSign(String _sign) {
    sign = _sign;
  }

  public void setSignData(byte[] _signData) {
    signData = _signData;
  }

  public void setCryptData(byte[] _cryptData) {
    cryptData = _cryptData;
  }

  public String getPassword() {
    return password;
  }

  public String getCertText() {
    return text;
  }

  public String getSign() {
    return sign;
  }

  public String getCrypt() {
    return crypt;
  }

  public byte[] getSignData() {
    return signData;
  }

  public byte[] getCryptData() {
    return cryptData;
  }

  public void clear() {
    super.clear();
    sign = "";
    crypt = "";
    password = "";
    text = "";
  }

  public String getDbQuery(String UID) {
    // Single quotes are doubled so the id stays inside the SQL literal, so a'b becomes a''b.
    return "SELECT * FROM CERT WHERE CERT_ID='" + quoteLiteral(UID) + "'";
  }

  public PreparedStorage getPreparedDbQuery(String UID) {
    return new PreparedStorage("SELECT * FROM CERT WHERE CERT_ID=?", new String[]{UID});
  }

  private static String quoteLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  public boolean read(ResultSet rs) {
    try {
      ID = iniVal(rs.getString("CERT_ID"));
      text = iniVal(rs.getString("CERT_TEXT"));
      password = iniVal(rs.getString("password"));
      // JDBC getBytes yields null for a SQL NULL column, and that null is stored as is.
      signData = rs.getBytes("sign_data");
      cryptData = rs.getBytes("crypt_data");
      return (true);
    } catch (Exception e) {
      return (false);
    }
  }

  public boolean write(ResultSet rs) {
    try {
      // An empty ID skips the CERT_ID column, so the key the ResultSet already holds is kept.
      if (!ID.equals("")) {
        rs.updateString("CERT_ID", ID);
      }
      rs.updateString("CERT_Text", text);
      rs.updateString("password", password);
      rs.updateBytes("sign_data", signData);
      rs.updateBytes("crypt_data", cryptData);
      return (true);
    } catch (Exception e) {
      e.printStackTrace();
      return (false);
    }
  }

}
