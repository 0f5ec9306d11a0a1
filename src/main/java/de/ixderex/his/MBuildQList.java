package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Liste von Build_Q's. Zum anzeigen der Build_Q Stati in einer Liste
 */
public class MBuildQList extends MList 
{
  public MBuildQList(Connection con)
  {
      super(con); 
  }  
  
  /* (non-Javadoc)
   * @see de.ixderex.his.MList#getDbQuery(java.lang.String)
   */
  public String getDbQuery(String buildQID) 
  { 
      // Hochkommas verdoppeln, damit die ID das Literal nicht verlassen kann
      return "select * from build_q where build_q_id = '" + String.valueOf(buildQID).replace("'", "''") + "'";
  }

  /* (non-Javadoc)
   * @see de.ixderex.his.MList#getDbQueryRestrict(java.lang.String, java.lang.String)
   */
  public String getDbQueryRestrict(String buildQID, String restriction) 
  {
    return null;
  }

  /**
   * Expects rs to be positioned on a row already, because the current row is read before rs.next()
   * is called. The list is cleared first, so it holds only this result. On an exception, items
   * added so far remain and false is returned.
   */
  public boolean read(ResultSet rs) {
    clear();    
    try {
      do 
      {
          MBuildQ q = new MBuildQ(con);
          q.read(rs);
          addItem(q);
      } while (rs.next());
      return true;
    } catch (Exception e) {
        e.printStackTrace();
      return false;
    }
  }
  
  /**
   * Container Methoden
   * @param index
   * @return MBuildQ
   */
  public MBuildQ getQItem(int index) { return (MBuildQ) itemAt(index); }

  /** Erfragt die Daten für den Container 
   * Speicherung in den Containerbereich */
   
  public boolean readQueue() throws SQLException
  {
      String query;
      
      boolean result;
      // Returns at most 20 entries without an error, newest first. "top" is dialect-specific
      // syntax.
      query = "select top 20 * from build_Q where Q_Error is Null order by Q_CreateDate desc";

      clear();      
      
        Statement stmt = con.createStatement();
        try
        {
            ResultSet rs = stmt.executeQuery(query);
            try
            {
                // Moves onto the first row, which read requires. An empty result leaves the list
                // empty and returns false.
                if (rs.next()) {
                  // Liste füllen und true zurückgeben
                	
                	result = read(rs);
                } else {
                  // Nichts gefunden
                  
                  result = false;
                }
            }
            finally
            {
                // Close errors are only printed, so they cannot replace the result or an exception
                // already in flight. rs is closed before stmt.
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
            }
        }
        finally
        {
            try
            {
                stmt.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        } 
        
        return result;
  }  
}
