package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Represent a communication error.
 * @see MHisObject
 */
public class MCommunicationError extends MHisObject
{

  private String type;
  private String subGroupId;
  private String text;
  private String textAdd1;
  private String textAdd2;
  private String textAdd3;
  private byte[] bin;
  private String clientId;

  /**
   * Creates a new {@code MCommunicationError}.
   * All attributes of this object will be initialized with empty values.
   *
   * @see MCommunicationError#clear()
   */
  public MCommunicationError()
  {
    // Starts every field as an empty string or empty array instead of null.
    clear();
  }

  /**
   * Creates a new {@code MCommunicationError}.
   * All attributes of this object will be initialized with empty values.
   *
   * @param con the database connection
   * @see MCommunicationError#clear()
   */
  public MCommunicationError(Connection con)
  {
    super(con);
    clear();
  }

  /**
   * Creates a new {@code MCommunicationError} from a database entry.
   * @param con the database connection
   * @param id the id or pk of the database entry
   */
  public MCommunicationError(Connection con, String id)
  {
    // clear() is not called here; the fields come from reading the entry.
    super(con, id);
  }
  /**
   * Creates a new {@code MCommunicationError} from a database entry,
   * using the default connection.
   * @param id the id or pk of the database entry
   */
  public MCommunicationError(String id) throws SQLException, ClassNotFoundException
  {
    // Fails with the declared exceptions before anything is read if the default connection cannot
    // be obtained.
    super(SQL.getDefaultConnection(), id);
  }

  /**
   * Creates a new {@code MCommunicationError} from a database resultset.
   * @param rs the resultset with the column data
   * @see MCommunicationError#read(ResultSet)
   * @throws Exception throws an exception if the resultset access failes
   */
  public MCommunicationError(ResultSet rs) throws Exception
  {
    super(rs);
  }

  public void clear()
  {
    super.clear();
    type = "";
    subGroupId = "";
    text = "";
    textAdd1 = "";
    textAdd2 = "";
    textAdd3 = "";
    // An empty array rather than null, so getBinary is non-null after clear. After read it can be
    // null when ERR_Binary is SQL NULL.
    bin = new byte[0];
    clientId = "";
  }

  public String getDbQuery(String comErrorId)
  {
    return "SELECT * FROM COM_ERR WHERE COM_ERR_ID = '" + quoteLiteral(comErrorId) + "'";
  }

  public PreparedStorage getPreparedDbQuery(String comErrorId)
  {
    return new PreparedStorage("SELECT * FROM COM_ERR WHERE COM_ERR_ID = ?", new String[]{comErrorId});
  }

  private static String quoteLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }

  public boolean read(ResultSet rs)
  {
    try {
      ID = iniVal(rs.getString("COM_ERR_ID"));
      subGroupId = iniVal(rs.getString("ERR_SubGroup_Id"));
      type = iniVal(rs.getString("ERR_Type"));
      text = iniVal(rs.getString("ERR_Text"));
      textAdd1 = iniVal(rs.getString("ERR_AdditionalText1"));
      textAdd2 = iniVal(rs.getString("ERR_AdditionalText2"));
      textAdd3 = iniVal(rs.getString("ERR_AdditionalText3"));
      bin = rs.getBytes("ERR_Binary");
      clientId = iniVal(rs.getString("MAN_ID"));
      // Dashes are turned into dots before parsing. A null ERR_Created throws here, which is
      // caught and gives false while the fields read above keep their new values.
      creationDate = RisDate.longIsoToDate(rs.getString("ERR_Created").replace('-', '.'));
      return true;
    }
    catch(Exception e) {
      // Errors are both logged and printed to standard error.
      Logger.getLogger("de.ixderex.his").error(e,e);
      e.printStackTrace();
      return false;
    }
  }

  /**
   * MAN_ID and ERR_Created are never written, so clientId and creationDate only come from read.
   */
  public boolean write(ResultSet rs)
  {
    try {
      // An empty ID leaves COM_ERR_ID untouched on the row.
      if (!ID.equals("")) rs.updateString("COM_ERR_ID", ID);
      rs.updateString("ERR_SubGroup_Id", subGroupId);
      rs.updateString("ERR_Type", type);
      rs.updateString("ERR_Text", text);
      rs.updateString("ERR_AdditionalText1", textAdd1);
      rs.updateString("ERR_AdditionalText2", textAdd2);
      rs.updateString("ERR_AdditionalText3", textAdd3);
      rs.updateBytes("ERR_Binary", bin);
      return true;
    }
    catch(Exception e) {
      Logger.getLogger("de.ixderex.his").error(e,e);
      e.printStackTrace();
      return false;
    }
  }

  public String getType() {
    return type;
  }
  public String getSubGroupId() {
    return subGroupId;
  }
  public String getText() {
    return text;
  }
  public String getAdditionalText1() {
    return textAdd1;
  }
  public String getAdditionalText2() {
    return textAdd2;
  }
  public String getAdditionalText3() {
    return textAdd3;
  }
  public byte[] getBinary() {
    return bin;
  }
  public String getClientId() {
    return clientId;
  }

  public void setType(String value) {
    type = value;
  }
  public void setSubGroupId(String value) {
    subGroupId = value;
  }
  public void setText(String value) {
    text = value;
  }
  public void setAdditionalText1(String value) {
    textAdd1 = value;
  }
  public void setAdditionalText2(String value) {
    textAdd2 = value;
  }
  public void setAdditionalText3(String value) {
    textAdd3 = value;
  }
  public void setBinary(byte[] value) {
    bin = value;
  }
}
