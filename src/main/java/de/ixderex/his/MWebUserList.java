package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** ********************************************************
* This class handles multiple users
***********************************************************/
public class MWebUserList extends MList {

   /**************************
    * Constructor
    **************************/
   public MWebUserList(Connection connect) {
      super(connect);
   }

   /**************************
    * Constructor,
    * read single WWWU with given ID
    **************************/
   public MWebUserList(Connection connect,String userID)
      throws Exception
   {
      // The parent class handles the read for this user ID.
      super(connect,userID);
   }

   /**************************
    * Constructor, read list
    **************************/
   public MWebUserList(Connection connect,String userID, String restrictID)
      throws Exception
   {
      super(connect);
      this.readRestrict (userID,restrictID);
   }

   /**************************
    * Constructor, read list
    **************************/
   public MWebUserList(Connection con, boolean active) throws Exception {
      // con is the connection; active: list only active users or all users
      super(con);

      // select all users except ID '1', sorted by name
      if (active == true) {
         readFromQuery("SELECT * FROM WWWU WHERE WWWU_ID <> '1' AND WWWU_Active='t' ORDER BY WWWU_Name");
      } else {
         readFromQuery("SELECT * FROM WWWU WHERE WWWU_ID <> '1' ORDER BY WWWU_Name");
      }
   }


   /**************************
    * (non-Javadoc)
    **************************/
   public String getDbQuery(String userID) {
      // Without a user ID, this selects all users except ID '1', sorted by name. With an ID, it
      // selects just that user.
      return (userID == null) ?
         "SELECT * FROM WWWU WHERE WWWU_ID <> '1' ORDER BY WWWU_Name" :
         "SELECT * FROM WWWU WHERE WWWU_ID ='"+quoteLiteral(userID)+"'";
   }

   private static String quoteLiteral(String value) {
      // Single quotes are doubled so the ID stays inside the literal. Null stays null.
      return value == null ? null : value.replace("'", "''");
   }


   /**************************
    * (non-Javadoc)
    **************************/
   public String getDbQueryRestrict(String userID, String limit) {
      return "";
   }


  /**
    * read the users holding right 19 that are (or, if not assigned, are not)
    * assigned to the given source user for exposure justification
    * @param srcID
    * @param assign
    * @return true if the list was read
    **/

   public boolean readExposureJustification(String srcID, boolean assign) {
      try
      {
         if ( assign ) {
             // Selects users the source user already assigns (WWWU2IND, source to destination) who
             // also hold right 19.
             return readFromQuery("SELECT * FROM WWWU WHERE WWWU_ID IN (SELECT " +
                     "WWWU_ID_DST FROM WWWU2IND WHERE WWWU_ID_SRC=?) AND WWWU_ID IN " +
                     "(SELECT WWWU_ID FROM WWWU2R WHERE WWWR_ID=?) ORDER BY WWWU_Name",
             new String[] {srcID, "19"});
         }
        // Selects users not yet assigned to the source user who hold right 19.
        return readFromQuery("SELECT * FROM WWWU WHERE WWWU_ID NOT IN (SELECT " +
           "WWWU_ID_DST FROM WWWU2IND WHERE WWWU_ID_SRC=?) AND WWWU_ID IN " +
           "(SELECT WWWU_ID FROM WWWU2R WHERE WWWR_ID=?) ORDER BY WWWU_Name",
           new String[] { srcID, "19"});
      }
      catch (Exception e)
      {
         // Errors are printed, and the method falls through to return false.
         e.printStackTrace();
     }

     return false;
   }


   /**
    * checks whether a user with the given WWWU ID is in the list
    * @param UID user ID
    **/

   public boolean checkUser(String UID) {
     // Linear scan that compares each item's ID with UID by equals. A null UID never matches.
     for (int i=0;i<=this.size()-1;i++) {
       if (this.itemAt(i).ID.equals(UID)) {
         return true;
       }
     }
     return false;
   }


   /**************************
    * (non-Javadoc)
    **************************/
   public boolean read(ResultSet rs) {
      clear();
      try {

         do {
           // Each row becomes an MWebUser built straight from the result set. The cursor must
           // already stand on the first row.
           MWebUser user = new MWebUser(rs);
           addItem(user);
         } while (rs.next());


         return true;

      } catch (Exception ex) {
         ex.printStackTrace();
         return false;
      }
   }

} // end of MWebUserList
