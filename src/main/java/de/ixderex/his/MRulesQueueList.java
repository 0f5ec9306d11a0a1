package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An MList of MRulesQueueEntries
 *
 */
public class MRulesQueueList extends MList
{
  /**
   * Create a new MRulesQueueList from a ResultSet.
   * @param rs  the ResultSet returned by an executed statement
   */
  public MRulesQueueList(ResultSet rs) throws SQLException
  {
    super(rs);
  }


  /**
   * Create a new MRulesQueueList for a given connection and query.
   * @param connect the connection to the database
   * @param UID there is no UID defined here
   */
  public MRulesQueueList(Connection connect, String UID) throws SQLException
  {
    super(connect, UID);
  }


  /**
   * Create a new MRulesQueueList for a given connection.
   * @param connect the connection to the database
   */
  public MRulesQueueList(Connection connect)
  {
    super(connect);
  }


  /**
   * Returns the SQL select statement for the due queue entries.
   * @param UID there is no UID defined here
   * @return the SQL select statement
   */
  public String getDbQuery(String UID)
  {
    // An entry is due when PRF_DateTime lies before the time taken while this string is built, or
    // is NULL. At most 500 rows are returned per read. Only LeistungsNrIntern sorts descending;
    // the other keys sort ascending.
    return "SELECT TOP 500 * FROM PRF WHERE PRF_DateTime < '"
           + RisDate.getCurrentInsertDate() + "' OR PRF_DateTime IS NULL "
           + "ORDER BY PRF_DateTime,PAT_ID,PACS_PC_ID,LeistungsNrIntern DESC";
  }
  
  
  /**
   * Returns the SQL select statement for the due queue entries.
   * @param UID there is no UID defined here
   * @return the SQL select statement
   */
  public String getDbQueryRestrict(String UID, String restriction)
  {
    // Both arguments are ignored, so this returns the same statement as getDbQuery.
    return "SELECT TOP 500 * FROM PRF WHERE PRF_DateTime < '"
           + RisDate.getCurrentInsertDate() + "' OR PRF_DateTime IS NULL "
           + "ORDER BY PRF_DateTime,PAT_ID,PACS_PC_ID,LeistungsNrIntern DESC";
  }
  

  /**
   * Returns the prepared SQL select statement for the due queue entries.
   * @return the SQL select statement
   */
  public PreparedStorage getPreparedDbQuery(String UID)
  {
    // Nothing is bound here. The cutoff time is fixed in the text when this object is built, so
    // reusing it later keeps the old cutoff.
    return new PreparedStorage("SELECT TOP 500 * FROM PRF WHERE PRF_DateTime < '"
                               + RisDate.getCurrentInsertDate() + "' OR PRF_DateTime IS NULL "
                               + "ORDER BY PRF_DateTime,PAT_ID,PACS_PC_ID,LeistungsNrIntern DESC", null);
  }


  /**
   * Returns the MRulesQueueEntry at position.
   * @param position  the index of the entry to return
   * @return  the found entry of the list
   */
  public MRulesQueueEntry getRulesQueueEntry(int position)
  {
    // The cast succeeds only because read adds nothing but MRulesQueueEntry items.
    return (MRulesQueueEntry)itemAt(position);
  }


  /**
   * Reads all data from the ResultSet into the list.
   * @param rs  the ResultSet returned by an executed statement
   * @return  true if a row can be processed, otherwise false
   */
  public boolean read(ResultSet rs)
  {
    clear();
    try {
      // The current row is read before next(). An exception returns false but keeps the entries
      // already added.
      do {
        MRulesQueueEntry qEntry = new MRulesQueueEntry(con);
        qEntry.read(rs);
        addItem(qEntry);
      } while (rs.next());

      return true;
    } catch (Exception e) {
      return false;
    }
  }

}
