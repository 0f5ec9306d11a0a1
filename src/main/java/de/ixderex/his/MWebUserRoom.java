package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** ********************************************************
 * The objects of this class assign a web user to a room (TEROBJ)
 * with a type and a view.
 ***********************************************************/
public class MWebUserRoom extends MHisObject{
	
   /* web user (WWWU_ID), room (TEROBJ_ID), type and view of the assignment */
   protected String userID;
   protected String roomID;
   protected String type;
   protected String view;
	
   /*default Constructor*/	
   public MWebUserRoom() {
      super();
   }
   
   /*default Constructor*/
   public MWebUserRoom(Connection conn) {
      super(conn);
      clear();
   }
   
   /*Constructor, which takes the ID of the object as an argument*/
   public MWebUserRoom(Connection conn, String UID) {
      super(conn, UID);
   }
   
   /*Constructor, which takes a ResultSet object as an argument*/
   public MWebUserRoom(ResultSet rs) throws Exception {
      super(rs);
   }
   
   /*set the user ID*/ 
   public void setUserID(String _userID) {
      userID=_userID;
   }
   
   /*set the room ID*/ 
   public void setroomID(String _roomID) {
      roomID=_roomID;
   }
   
   /*set the type*/ 
   public void setType(String _type) {
      type=_type;
   }
   
   /*set the view*/ 
   public void setView(String _view) {
      view=_view;
   }
   
   /*get the user ID*/
   public String getUserID() {
      return userID;
   }
    
   /*get the room ID*/
   public String getRoomID() {
      return roomID;
   }
   
   /*get the type*/ 
   public String getType() {
      return type;
   }
   
   /*get the view*/ 
   public String getView() {
      return view;
   }
   
   /*sets the members of the object to the default values*/
   public void clear() {
      super.clear();
      userID = "";
      roomID = "";
      type = "";
      view = "";
   }
   
   /* the SQL String, to select a user-room assignment by its ID*/
   public String getDbQuery(String UID) {
      // Selects one assignment by its key, with single quotes in the key doubled so it stays one
      // literal.
      return "SELECT * FROM WWWU2TEROBJ WHERE WWWU2TEROBJ_ID='"+quoteLiteral(UID)+"'";
   }

   private static String quoteLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
   }
   
   /* read the given object from ResultSet from the database*/
   public boolean read(ResultSet rs) {
      try {
         ID     =	iniVal(rs.getString("WWWU2TEROBJ_ID"));
         userID =	iniVal(rs.getString("WWWU_ID"));
         roomID =	iniVal(rs.getString("TEROBJ_ID"));
         view   =	iniVal(rs.getString("WWWU2TEROBJ_View"));
         type   =	iniVal(rs.getString("WWWU2TEROBJ_Type"));
         return true;
      } catch (Exception e) {
         // Errors are reported only through the false result.
         return false;
      }
   }
   
   /* write the given object to ResultSet in the database*/
   public boolean write(ResultSet rs) {
      try {
         // An empty ID leaves the key column untouched. The other four columns are always written.
         if(ID.length() != 0) rs.updateString("WWWU2TEROBJ_ID", ID);
               rs.updateString("TEROBJ_ID", roomID);
         rs.updateString("WWWU_ID", userID);
         rs.updateString("WWWU2TEROBJ_Type",type);
         rs.updateString("WWWU2TEROBJ_View",view);
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * decrement view of MWebUserRoom object
    * @return new View
    **/
   public String updateView() {
      // This local variable hides the field. The result is only returned, and the stored view
      // stays unchanged.
      String view = getView();
      // view must hold a decimal integer. An empty or non-numeric view throws
      // NumberFormatException to the caller.
      int wert = Integer.parseInt(view);
      // Zero is the floor of the decrement: "3" gives "2" and "0" stays "0". A negative value
      // still drops, e.g. "-1" gives "-2".
      if (wert != 0) {
         --wert;
      }
      String newView = Integer.toString(wert);
      return newView;
   }
}
