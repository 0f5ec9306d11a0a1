/*
 * Represents one WWWU2R row, the pairing of a web user ID with a right ID, as an MHisObject. It
 * can be loaded by its own key through getDbQuery. The three-argument constructor instead loads it
 * by the user and right pair through a parameterized query. read maps the row's three columns into
 * the fields, and write copies the pair back into an updatable ResultSet, adding the key only when
 * it is set.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** ****************************************************
 * This class defines user rights
 ******************************************************/
public class MWebUserRight extends MHisObject {
   /**************************
    * Constructor
    **************************/
   public MWebUserRight() {
      // Both ID fields start as empty strings before any use.
      clear();
   }

   /**************************
    * Constructor
    **************************/
   public MWebUserRight(Connection con) {
      super(con);
      clear();
   }
   
   /**************************
    * Constructor
    **************************/
   public MWebUserRight(Connection con, String refID) {
      super(con, refID);
   }

   /**************************
    * Constructor
    **************************/
   public MWebUserRight(ResultSet rs) throws Exception {
      super(rs);
   }


   /**
    * @param con - Connection to user administration
    * @param userID - user ID
    * @param rightID - right ID
    **/

   public MWebUserRight(Connection con, String userID, String rightID)
     throws Exception {

      super(con);

      // Both values are bound as parameters, so neither needs quoting. The boolean that
      // readFromQuery returns is discarded here.
      String query = "SELECT * FROM WWWU2R WHERE WWWU_ID=? AND WWWR_ID=?";
      this.readFromQuery(query, new String[] { userID, rightID });

   }

   /**
    * @return WWWU ID (String)
    **/
   public String getWWWUID() {
      return wwwuID;
   }

   /**
    * @return WWWR ID (String)
    **/
   public String getWWWRID() {
      return wwwrID;
   }

   /**
    * @param WWWU ID
    **/
   public void setWWWUID(String _wwwuID) {
      wwwuID = _wwwuID;
   }

   /**
    * @param WWWR ID
    **/
   public void setWWWRID(String _wwwrID) {
      wwwrID = _wwwrID;
   }



   /**************************
    * (non-Javadoc)
    **************************/
   public void clear() {
      super.clear();
      wwwuID = "";
      wwwrID = "";
   }
   

   /**************************
    * (non-Javadoc)
    **************************/
   public String getDbQuery(String refID) {
      // Selects by the row's own key WWWU2R_ID, not by user; quoteLiteral doubles any single quote
      // in the key.
      return "SELECT * FROM WWWU2R WHERE WWWU2R_ID = '" + quoteLiteral(refID) + "'";
   }

   private static String quoteLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
   }
   
   
   /**************************
    * (non-Javadoc)
    **************************/
   public boolean read(ResultSet rs) {
      try {
         // A failing column read prints the stack trace and returns false; fields assigned before
         // it are already overwritten.
         ID = iniVal(rs.getString("WWWU2R_ID"));
         wwwuID = iniVal(rs.getString("WWWU_ID"));
         wwwrID = iniVal(rs.getString("WWWR_ID"));
         return true;
      } catch (Exception ex) {
         ex.printStackTrace();
         return false;
      }
   }
   
   
   /**************************
    * (non-Javadoc)
    **************************/
   public boolean write(ResultSet rs) {
      try {
         // With an empty ID the key column stays out of the update; only a non-empty ID is written
         // to WWWU2R_ID.
         if (!ID.equals("")) {
            rs.updateString("WWWU2R_ID", ID);
         }
         rs.updateString("WWWU_ID", wwwuID);
         rs.updateString("WWWR_ID", wwwrID);
         return true;
      } catch (Exception ex) {
         ex.printStackTrace();
         return false;
      }
   }
   
   
   private String wwwuID; // to include the rights to a specific user
   /**
    * Holds the right's ID from WWWR_ID and is empty after clear.
    */
   private String wwwrID;

} // end of MWebUserRight
