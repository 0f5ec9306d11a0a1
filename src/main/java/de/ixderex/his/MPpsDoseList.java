/*
 * Loads every IHE_PPSDOSE row of one step, looked up by step id, into a list of MPpsDose items.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MPpsDoseList
   extends MList
{
   public MPpsDoseList (Connection conn) {
      super (conn);
   }
   public MPpsDoseList (Connection conn, String ppsID)
      throws Exception
   {
      super (conn, ppsID);
   }
   
   public String getDbQuery (String ppsID) {
      return "SELECT * FROM IHE_PPSDOSE WHERE PPS_ID='"+escapeLiteral (ppsID)+"'";
   }
   private static String escapeLiteral (String val) {
      return val == null ? null : val.replace ("'", "''");
   }
   /**
    * The restriction is ignored; the query is the same as getDbQuery.
    */
   public String getDbQueryRestrict (String ppsID, String restrict) {
      return getDbQuery (ppsID);
   }
   /**
    * Expects rs to be already on its first row, because the do-while reads a row before calling
    * next. The list is cleared first, and each row becomes a new MPpsDose sharing this list's
    * connection. An exception returns false, and the items read so far stay in the list.
    */
   public boolean read (ResultSet rs) {
      clear ();
      try {
         do {
            MPpsDose pd = new MPpsDose (con);
            pd.read (rs);
            addItem (pd);
         } while (rs.next ());
         return true;
      }
      catch (Exception e) {
         return false;
      }
   }
}
