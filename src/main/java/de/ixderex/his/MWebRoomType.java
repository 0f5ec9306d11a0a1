package de.ixderex.his;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A participant object assigned to a user through WWWU2TEROBJ, carrying that link's view, user id
 * and group type.
 */
public class MWebRoomType extends MAppointmentParticipant{
  private String view;
  private String userID;
  private String groupType;
  
  
  /**
   * Default constructor
   */
  public MWebRoomType()
  {
  }

  /**
   * Constructor with a database connection
   * @param con Connection
   */
  public MWebRoomType(Connection con)
  {
    super(con);
  }

  /**
   * Constructor loading the object data
   * @param con Connection
   * @param UID UserID
   */
  public MWebRoomType(Connection con,String UID)
  {
    super( con,UID);
  }

  /**
   * Constructor loading data from a resultset
   * @param rs ResultSet
   * @throws java.lang.Exception Any errors
   */
  public MWebRoomType(ResultSet rs) throws Exception
  {
    super( rs);
  }

  @Override
  public void clear()
  {
    super.clear();
    view="";
    userID="";
    groupType="";
  }
 /**
  * Sets the view
  * @param _view The view
  */
  public void setView(String _view)
  {
    view=_view;
  }
 /***
  * Sets the user ID
  * @param _userID The user ID
  */
  public void setUserID(String _userID)
  {
  userID=_userID;
  }
 /**
  *Sets the grouype Type
  * @param _groupType The group Type
  */
  public void setGroupType(String _groupType)
  {
   groupType=_groupType;
  }

 /**
  * gets the view
  * @return The view
  */
  public String getView()
  {
    return view;
  }
 /**
  * gets the user ID
  * @return The user ID
  */
  public String getUserID()
  {
    return userID;
  }
 /**
  * gets the group type
  * @return The group type
  */
  public String getGroupType()
  {
    return groupType;
  }

  @Override
  public String toString() {
    try {
      StringBuffer html = new StringBuffer("");
      String groupType= getGroupType();
      // Runs one database query on every call, because the status is read fresh each time.
      String status = readStatus(getObjectID());
      html.append(this.getName());
      // inactive rooms are marked with a trailing "*"
      if ( !groupType.equals( "") && status.equalsIgnoreCase("Inaktiv"))
        html.append(" (" + this.getGroupType() + ") *");
      else if ( !groupType.equals( "") && status.equalsIgnoreCase("Ok"))
        html.append(" (" + this.getGroupType() + ") ");
      else if (status.equalsIgnoreCase("Inaktiv") && groupType.equals("") )
        html.append(" *");
      return html.toString();
    }
    catch (Exception e) {
      e.printStackTrace();
      // Any exception, including a failed status query, makes this return null instead of a
      // string.
      return null;
    }
  }

  @Override
  public String getDbQuery(String UID)
  {
     // UID is a user id here. The query selects every participant object assigned to that user.
     return  "SELECT * FROM TEROBJ,WWWU2TEROBJ WHERE TEROBJ.TEROBJ_ID=WWWU2TEROBJ.TEROBJ_ID AND WWWU_ID='"+UID+"'";
  }

  public String readStatus(String ID) throws Exception
  {
    // If several rows match, the last row's status wins. If none match, the result is "".
    String query="SELECT RAU_Status FROM RAU,TEROBJ WHERE TEROBJ_OBJ_ID=RAU_ID AND RAU_ID=?";
    PreparedStatement stmt = con.prepareStatement(query);
    String result = "";
    try{
        stmt.setString(1, ID);
        ResultSet rs = stmt.executeQuery();
        try{
            while( rs.next()){
                result = iniVal( rs.getString( "RAU_Status"));
            }
        }
        finally{
            try{
                rs.close();
            }catch( SQLException e){
                e.printStackTrace();
            }
        }
    }finally{
        try{
            stmt.close();
        }catch( SQLException e){
            e.printStackTrace();
        }
    }
    return result;
  }


  @Override
   public boolean read(ResultSet rs) {
    try {
       // The base fields come first, then the WWWU2TEROBJ columns, which the result set must
       // include.
       super.read( rs);
       view = iniVal(rs.getString("WWWU2TEROBJ_View"));
       userID = iniVal(rs.getString("WWWU_ID"));
       groupType=iniVal(rs.getString("WWWU2TEROBJ_Type"));
    } catch (Exception e) {
       e.printStackTrace();
       return false;
    }

      return true;
   }
}
