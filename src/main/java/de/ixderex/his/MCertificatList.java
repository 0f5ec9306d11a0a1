/*
 * Loads CERT rows into a list of MCertificat objects, either one certificate by id or every row
 * when the id is null. getDbQueryRestrict ignores its restriction and returns the plain id query.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MCertificatList extends MList {

  public MCertificatList(Connection connect) {
    super(connect);
  }

  public MCertificatList(Connection connect, String ID) throws Exception {
    super(connect);
    read(ID);
  }

  public MCertificatList(Connection connect, String ID, String restriction)
      throws Exception {
    super(connect);
    readRestrict(ID, restriction);
  }

  public String getDbQuery(String ID) {
    if (ID == null)
      return "SELECT * FROM CERT";
    return "SELECT * FROM CERT WHERE CERT_ID = '" + quoteLiteral(ID)
        + "'";
  }

  private static String quoteLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  public String getDbQueryRestrict(String ID, String restriction) {
    return getDbQuery(ID);
  }

  public boolean read(ResultSet rs) {
    clear();
    try {
      // The do-while reads the current row before calling next, so rs must already sit on its
      // first row.
      do {
        // Each certificate is built with the list's own connection con.
        MCertificat cert = new MCertificat(con);
        cert.read(rs);
        addItem(cert);
      } while (rs.next());
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

}
