package de.ixderex.dicom.his;

import de.ixderex.his.MOrder;

import java.sql.Connection;
import java.sql.ResultSet;

public class MDicomOrder extends MOrder
{

  /**
   * Creates a new, empty MDicomOrder.
   */
  public MDicomOrder(Connection con)
  {
    super(con);
  }

  /**
   * Creates a new MDicomOrder with connection con. The object data is loaded
   * from the Database with the specified ID.
   * @param con Connection: Database connection.
   * @param ID String: ID.
   */
  public MDicomOrder(Connection con, String ID)
  {
    super(con, ID);
  }

  /**
   * Creates a new MDicomOrder. The object data is taken from the specified
   * ResultSet. The ResultSet must conform with the result of the query getDbQuery(ID).
   * @param rs ResultSet: ResultSet that contains the object data.
   * @throws Exception
   */
  public MDicomOrder(ResultSet rs)
      throws Exception
  {
    super(rs);
  }

  /**
   * Translates the Priority-field of the Order:
   * <BR>No priority = Medium
   * <BR>A, C and P = High
   * <BR>S = STAT
   * <BR>R = Routine
   * <BR>T and all others = Medium
   * @return The MWL Priority String.
   */
  public String getDicomPriority()
  {
      // Only the first character counts, so "Stat" and "SX" both give STAT. The match is
      // case-sensitive, so lowercase codes fall back to MEDIUM.
      String prio = getPriority();
      if ((prio == null) || (prio.equals(""))) {
          return ("MEDIUM");
      } else {
          switch (prio.charAt(0)) {
              case 'S': return ("STAT");
              case 'T': return ("MEDIUM");
              case 'C': return ("HIGH");
              case 'P': return ("HIGH");
              case 'A': return ("HIGH");
              case 'R': return ("ROUTINE");
              default : return ("MEDIUM");
          }
      }
  }

}
