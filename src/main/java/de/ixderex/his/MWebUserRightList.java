/*
 * Holds all WWWU2R rows of one web user as MWebUserRight items. read(ResultSet) fills the list
 * from the query that getDbQuery builds for the user ID. Restricted reads use the same query and
 * ignore the restriction.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** ********************************************************
 * This class handles a list of user rights
 ***********************************************************/

public class MWebUserRightList extends MList  {

   /**************************
    * Constructor
    **************************/
   public MWebUserRightList(Connection connect) {
      super(connect);
   }

   /**************************
    * Constructor, read list
    **************************/
   public MWebUserRightList(Connection connect, String refID)
      throws Exception
   {
      super(connect);
      this.read (refID);
   }

   /**************************
    * Constructor, read list
    **************************/
   public MWebUserRightList(Connection connect, String refID, String restrictID)
      throws Exception
   {
      super(connect);
      this.readRestrict (refID,restrictID);
   }

   /**************************
    * (non-Javadoc)
    **************************/
   public  String getDbQuery(String userID) {
      // Filters on WWWU_ID with the ID quoted as a literal; an ID such as o'k becomes 'o''k'.
      return "SELECT * FROM WWWU2R WHERE WWWU_ID = '"+quoteLiteral(userID)+"'";
   }

   private static String quoteLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
   }


   /**************************
    * (non-Javadoc)
    **************************/
   public  String getDbQueryRestrict(String userID, String limit) {
      return getDbQuery(userID);
   }


   /**************************
    * (non-Javadoc)
    **************************/
   public boolean read(ResultSet rs) {
      // Clearing first makes every read replace the list's contents.
      clear();
      try {
         // Rows are taken from the current cursor position onward, so the first row must already
         // be current.
         do {
            MWebUserRight currR = new MWebUserRight(con);
            currR.read(rs);
            addItem(currR);
         } while (rs.next());
         return true;
      } catch (Exception e) {
         // The exception is dropped without printing a trace; the caller sees only false and a
         // partly filled list.
         return false;
      }
   }

} // End of MWebUserRightList
