/*
 * Represents one right held by a web user: the right's ID and name come from WWWR, and the user ID
 * comes from WWWU2R. The object is loaded through the join that getDbQuery builds and filled by
 * read. write never updates anything and always reports false, so objects of this type are only
 * read, never written.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** ****************************************************
* A right (ID and name) assigned to a web user
********************************************************/
   public class MWebUserRightType extends MHisObject {
   
   public MWebUserRightType() {
     super();
     clear();
   }
   
   public MWebUserRightType(Connection conn) {
     super(conn);
     clear();
   }

   public MWebUserRightType(Connection conn, String refID) {
     super(conn, refID);
   }

   public MWebUserRightType(ResultSet rs) throws Exception {
     super(rs);
   }

   public String getUserID() {
     return userID;
   }

   public String getRightID() {
     return rightID;
   }

   public String getRightName() {
     return rightName;
   }

   public void setUserID(String _userID) {
     userID = _userID;
   }

   public void setRightID(String _rightID) {
     rightID = _rightID;
   }

   public void setRightName(String _rightName) {
     rightName = _rightName;
   }

   public void clear() {
     super.clear();
     rightID   = "";
     rightName = "";
     userID = "";
   }

   public String getDbQuery(String refID) {
      // Joins WWWU2R to WWWR on WWWR_ID for one user. DISTINCT collapses repeated assignments of
      // the same right, so a user linked twice to right 19 yields a single row.
      return "SELECT DISTINCT WWWR.WWWR_ID,WWWR_RIGHT,WWWU2R.WWWU_ID"+
         " FROM WWWU2R,WWWR"+
         " WHERE WWWR.WWWR_ID=WWWU2R.WWWR_ID"+
         " AND WWWU2R.WWWU_ID='"+quoteLiteral(refID)+"'";
   }

   private static String quoteLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
   }

   public boolean read(ResultSet rs) {
     try {
         // These three names are exactly the columns the query selects; no key column is read, so
         // the inherited ID is not set here.
         rightID  = iniVal(rs.getString("WWWR_ID"));
         userID   = iniVal(rs.getString("WWWU_ID"));
         rightName = iniVal(rs.getString("WWWR_RIGHT"));
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public boolean write(ResultSet rs) {
       // Returns false without touching the result set.
       return false;
   }

   private String userID;
   private String rightID;
   private String rightName;
}
