package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Represents a List of {@link MClient MClients}
 *
 */
public class MClientList extends MList {
  /**
   * Constructs a new {@code MClientList}.
   *
   * @param conn the database connection
   */
  public MClientList(Connection conn) {
    super(conn);
  }

  /**
   * Constructs a new {@code MClientList}.
   *
   * @param conn the database connection
   * @param manID the id of the client to read
   */
  public MClientList(Connection conn, String manID) throws Exception {
    super(conn, manID);
  }

  /**
   * The cast holds because read only adds MClient items.
   */
  public MClient getClient(int index) {
    return (MClient) itemAt(index);
  }

  @Override
  public String getDbQuery(String manID) {
    return "SELECT * FROM MAN where MAN.MAN_ID='" + quoteLiteral(manID) + "'";
  }

  private static String quoteLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  @Override
  public String getDbQueryRestrict(String manID, String restrict) {
    return getDbQuery(manID);
  }

  public boolean readAll() throws SQLException {
    // Returns at most 20 clients with MAN_ID >= 0. There is no ORDER BY, so which rows come back
    // is up to the database.
    return readFromQuery("SELECT TOP 20 * FROM MAN WHERE MAN.MAN_ID >= 0", new String[]{});
  }

  public boolean read(ResultSet rs) {
    clear();
    try {
      // The result set must already stand on the first row.
      do {
        MClient part = new MClient(con);
        part.read(rs);
        addItem(part);
      } while (rs.next());
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }
}
