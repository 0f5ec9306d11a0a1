package de.ixderex.his;

import de.ixderex.tools.Validate;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class holds combined entries from UNT_WR (more then one line).
 *
 * @see de.ixderex.his.MExamCodeRis
 * @see de.ixderex.his.MList
 */
public class MExamCodeRisList extends MList
{
  public MExamCodeRisList(Connection conn)
  {
    super(conn);
  }

  public MExamCodeRisList(Connection conn, String id) throws Exception
  {
    super(conn, id);
  }

  public MExamCodeRisList(Connection conn, String refID, String restriction) throws Exception
  {
    super(conn);
    readRestrict(refID, restriction);
  }

  @Override
  public String getDbQuery(String id)
  {
    // The id is ignored; this lists every row, ordered by abbreviation.
    return "SELECT * FROM UNT_WR ORDER BY unt_wr_abkuerzung";
  }

  @Override
  public String getDbQueryRestrict(String id, String restrict)
  {
    // Quotes are doubled, but % and _ in restrict still act as wildcards. The id is ignored and no
    // order is set.
    return "SELECT * FROM UNT_WR WHERE unt_wr_abkuerzung LIKE '" + escapeLiteral(restrict) + "%'";
  }

  private static String escapeLiteral(String s)
  {
    return s == null ? null : s.replace("'", "''");
  }

  /** 
   * This method gets the code item at the given position
   * @param pos the position
   * @return a MExamCodeRis class
   */
  public MExamCodeRis getExamCodeRis(int pos)
  {
    return (MExamCodeRis) itemAt(pos);
  }

  /** 
   * This method reads from UNT_WR for various parameters.
   * Each parameter is matched as a prefix (an sql wildcard is appended).
   *
   * @param meaning the short meaning
   * @param region the region
   * @param type the type
   * @param value the value (kuerzel)
   * @return true when OK
   */
  public boolean readFromParams(String meaning, String region, String type, String value) throws Exception
  {
    // Each value is matched as a prefix. A row whose column is NULL never matches LIKE, even with
    // a bare "%".
    meaning = Validate.makeConformant(meaning) + "%";
    region = Validate.makeConformant(region) + "%";
    type = Validate.makeConformant(type) + "%";
    value = Validate.makeConformant(value) + "%";

    String query = "SELECT * FROM unt_wr WHERE " + "unt_wr_bezeichnungkurz LIKE ? AND " + "unt_wr_region LIKE ? AND " + "unt_wr_unterart LIKE ? AND " + "unt_wr_abkuerzung LIKE ? ORDER BY unt_wr_bezeichnungkurz";

    return readFromQuery(query, new String[] { meaning, region, type, value });
  }

  /**
   * This method fills the class with the data according to the list
   *
   * @param rs the resultset
   * @return true on success, otherwise false
   */
  @Override
  public boolean read(ResultSet rs)
  {
    // Clearing first keeps repeated reads from piling up items. Items added before an exception
    // stay in the list when false is returned.
    clear();
    try
    {
      // The do-while reads the current row before calling next(), so rs must already be positioned
      // on the first row.
      do
      {
        addItem(new MExamCodeRis(rs));
      }
      while (rs.next());

      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }
}
