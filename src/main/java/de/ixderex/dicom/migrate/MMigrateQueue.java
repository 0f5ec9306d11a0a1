/*
 * Loads pending migration jobs from the MIGRATE_Q table into a list of MMigrateQueueEntry objects
 * and offers static totals over the same table. The instance methods supply the pending query (not
 * finished, fewer than five errors, first 100 by MIGRATEQ_ID) in plain and prepared form, and
 * read(ResultSet) turns the current and following rows into entries. getFromStudyInsUID searches
 * whatever rows are currently loaded. Each static readCount-style method opens the default
 * connection, runs one scalar query and returns 0 on failure or when there is no row.
 */
package de.ixderex.dicom.migrate;

import de.ixderex.his.MList;
import de.ixderex.his.PreparedStorage;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

//////////////////////////////////////////////////////////////////////
/// Class:                  MMigrateQueue
///
/// Description:    Liste aller Migrate Jobs
///
//////////////////////////////////////////////////////////////////////
public class MMigrateQueue extends MList
{
 /**
  * Takes no parameters (empty array) and is built once per instance, so every getPreparedDbQuery
  * call returns this same object; its SQL matches getDbQuery.
  */
 private PreparedStorage prepStore=new PreparedStorage("SELECT TOP 100 * FROM MIGRATE_Q WHERE Q_Finished <> 't' AND Q_ErrorCount < 5 ORDER BY MIGRATEQ_ID",new String[0]);

//constructors
  public MMigrateQueue(Connection con)
  {
    super(con);
  }

//interface:
  public String getDbQuery(String id)
  {
    return "SELECT TOP 100 * FROM MIGRATE_Q WHERE Q_Finished <> 't' AND Q_ErrorCount < 5 ORDER BY MIGRATEQ_ID";
  }

  /**
   * The restriction is ignored, so callers get the full pending query whatever they pass.
   */
  public String getDbQueryRestrict(String id,String restrict)
  {
    return getDbQuery(id);
  }
  
  public PreparedStorage getPreparedDbQuery(String id)
  {
	  return prepStore;
  }
    
  public MMigrateQueueEntry getMigrateQueueEntry(int position)
  {
    return (MMigrateQueueEntry)itemAt(position);
  }

  /**
   * Binds date as the only parameter; unlike the pending query there is no TOP limit and no
   * error-count filter, so every finished job of that exact date is loaded.
   */
  public boolean readFinishedFromDate(String date) throws Exception
  {
    return readFromQuery("SELECT * FROM MIGRATE_Q WHERE Study_Date = ? AND Q_Finished = 't' ORDER BY MIGRATEQ_ID",new String[]{date});
  }

  public boolean readSinceDate(String date) throws Exception
  {
    // Study_Date must be strictly later than date; error count is not filtered here, so jobs with
    // five or more errors are included, capped at 100 rows.
    return readFromQuery("SELECT TOP 100 * FROM MIGRATE_Q WHERE Study_Date > ? AND Q_Finished <> 't' ORDER BY MIGRATEQ_ID",new String[]{date});
  }

  public static int readCount()
  {
    return readCount("SELECT COUNT(*) FROM MIGRATE_Q");
  }

  /**
   * Rows with Q_DestCount -2 are counted by readCountUnchecked instead, so checked plus unchecked
   * equals readCountCompleted.
   */
  public static int readCountChecked()
  {
    return readCount("SELECT COUNT(*) FROM MIGRATE_Q WHERE Q_Finished='t' AND Q_DestCount <> -2");
  }

  public static int readCountCompleted()
  {
    return readCount("SELECT COUNT(*) FROM MIGRATE_Q WHERE Q_Finished='t'");
  }

  /**
   * Moves and queries are told apart only by whether PatientID equals 'MIGRATE_Q'.
   */
  public static int readCountFailedMoves()
  {
    return readCount("SELECT COUNT(*) FROM MIGRATE_Q WHERE Q_Finished='f' AND Q_ErrorCount > 0 AND PatientID<>'MIGRATE_Q'");
  }

  public static int readCountFailedQueries()
  {
    return readCount("SELECT COUNT(*) FROM MIGRATE_Q WHERE Q_Finished='f' AND Q_ErrorCount > 0 AND PatientID='MIGRATE_Q'");
  }

  /**
   * Negative Q_DestCount values are left out of the sum; if no row matches, SUM yields SQL NULL,
   * which getInt reads as 0.
   */
  public static int readCountDstImages()
  {
    return readCount("SELECT SUM(Q_DestCount) FROM MIGRATE_Q WHERE Q_Finished='t' AND Q_DestCount > -1");
  }

  public static int readCountSrcImages()
  {
    return readCount("SELECT SUM(Q_InstanceCount) FROM MIGRATE_Q WHERE Q_Finished='t'");
  }

  public static int readCountSrcImageDiff()
  {
    // Only rows whose counts differ add to the sum, e.g. 10 source and 8 destination instances
    // contribute 2.
    return readCount("SELECT SUM(Q_InstanceCount - Q_DestCount) FROM MIGRATE_Q WHERE Q_Finished='t' AND Q_DestCount > -1 AND Q_InstanceCount <> Q_DestCount");
  }

  public static int readCountUnchecked()
  {
    return readCount("SELECT COUNT(*) FROM MIGRATE_Q WHERE Q_Finished='t' AND Q_DestCount = -2");
  }

  public static int readMoveTimeCompleted()
  {
    return readCount("SELECT SUM(Q_MoveTime) FROM MIGRATE_Q WHERE Q_Finished='t'");
  }

  public static int readMoveTimeFailed()
  {
    return readCount("SELECT SUM(Q_MoveTime) FROM MIGRATE_Q WHERE Q_Finished='f' AND Q_ErrorCount > 0");
  }

  public static int readMoveTimeSum()
  {
    return readCount("SELECT SUM(Q_MoveTime) FROM MIGRATE_Q");
  }

  public static int readQueryTimeSum()
  {
    return readCount("SELECT SUM(Q_QueryTime) FROM MIGRATE_Q");
  }

  public MMigrateQueueEntry getFromStudyInsUID(String studyInsUID)
  {
    // Linear scan that returns the first match; studyInsUID must not be null, since it is the
    // receiver of equals.
    for(int i=0; i<size(); i++)
    {
      MMigrateQueueEntry mqe=(MMigrateQueueEntry)itemAt(i);
      if(studyInsUID.equals(mqe.getStudyInsUID()))
        return mqe;
    }

    return null;
  }

//read from resultset:
  public boolean read(ResultSet rs)
  {

    // The list is emptied first, so a failure part way leaves only the rows read so far.
    clear();

    try
    {
      MMigrateQueueEntry ev;

      // The caller must already have moved rs onto the first row: the loop reads the current row
      // before advancing.
      do
      {
        ev=new MMigrateQueueEntry(con);
        ev.read(rs);
        addItem(ev);
      }
      while(rs.next());

      return true;
    }

    catch(Exception e) { }

    // Reached only if an exception escapes, such as from rs.next().
    return false;
  }

  /**
   * Nested finally blocks close result set, statement and connection in that order; any exception
   * is swallowed and yields 0, which callers cannot tell from a real zero.
   */
  private static int readCount(String query)
  {
    Connection conn=null;
    Statement state=null;
    ResultSet rs=null;

    try
    {
      conn=SQL.getDefaultConnection();

      try
      {
        state=conn.createStatement();

        try
        {
          rs=state.executeQuery(query);

          // Only the first column of the first row is used; an empty result falls through to
          // return 0.
          if(rs.next())
            return rs.getInt(1);
        }

        finally
        {
          SQL.closeResultSet(rs);
        }
      }

      finally
      {
        SQL.closeStatement(state);
      }
    }

    catch(Exception e) { }

    finally
    {
      SQL.closeConnection(conn);
    }

    return 0;
  }
}
