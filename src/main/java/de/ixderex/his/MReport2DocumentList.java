/*
 * Loads the BEF2DOC rows for one BEF_ID into a list, building one MReport2Document per row with
 * the highest BEF2DOC_ID first.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MReport2DocumentList extends MList
{
  public MReport2DocumentList(Connection conn)
  {
    super(conn);
  }


  public MReport2DocumentList(Connection conn, String bef_id) throws Exception
  {
    super(conn, bef_id);
  }


  public String getDbQuery(String bef_id)
  {
    // Single quotes are doubled before the value is placed between quotes, so O'Neil becomes
    // O''Neil; a null id becomes the literal text null.
    return "SELECT * FROM BEF2DOC WHERE BEF_ID='" + (bef_id == null ? null : bef_id.replace("'", "''")) + "' ORDER BY BEF2DOC_ID DESC";
  }


  public boolean read(ResultSet rs)
  {
    clear();
    try {
      do {
        MReport2Document r2d = new MReport2Document(con);
        r2d.read(rs);
        addItem(r2d);
      } while (rs.next());

      return true;
    } catch (Exception e) {
      return false;
    }
  }

}
