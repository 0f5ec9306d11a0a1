/*
 * Collects rights joined from WWWU2R and WWWR as MWebRight items, built row by row in read. A
 * given user ID limits the list to that user's rights; a null ID covers every assignment.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** **********************************************************
*This class handles a list of user rights for one user 
***********************************************************/
public class MWebUserRightTypeList extends MList  {

  
   public MWebUserRightTypeList(Connection conn) {
     super(conn);
   }
   
   public MWebUserRightTypeList(Connection conn, String refID) 
      throws Exception {
      super(conn);
      read (refID); 
   }

   public MWebUserRightTypeList(Connection conn, String refID, String restriction)
      throws Exception {
      super(conn);
      readRestrict (refID,restriction); 
   }


   public  String getDbQuery(String refID) {
      // A null ID selects only WWWR_ID and WWWR_RIGHT across every user's assignments, without
      // DISTINCT. A non-null ID selects all WWWR columns for that one user.
      if (refID == null)
         return "SELECT WWWR.WWWR_ID,WWWR_RIGHT"+
            " FROM WWWU2R,WWWR"+
            " WHERE WWWR.WWWR_ID=WWWU2R.WWWR_ID";
     else
        return "SELECT WWWR.*"+
          " FROM WWWU2R,WWWR"+
          " WHERE WWWR.WWWR_ID=WWWU2R.WWWR_ID"+
          " AND WWWU2R.WWWU_ID='"+quoteLiteral(refID)+"'";
   }

   private static String quoteLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
   }

   public  String getDbQueryRestrict(String refID, String restrict) {
      // The restriction is ignored.
      return getDbQuery(refID);
   }


   public boolean read(ResultSet rs) {
      // Old items are cleared, then rows are consumed starting from the current cursor position.
      clear();
      try {
         do {
           // Items are MWebRight objects, not MWebUserRightType; each is given the connection and
           // filled from the current row.
           MWebRight currR = new MWebRight(con);
           currR.read(rs);
           addItem(currR);
         } while (rs.next());
         return true;
      } catch (Exception e) {
          e.printStackTrace();
         return false;
      }
   }
}
