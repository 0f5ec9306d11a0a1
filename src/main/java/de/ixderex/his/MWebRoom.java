package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * A room as an appointment participant. It adds the room's RAU_Status to the base fields.
 */
public class MWebRoom extends MAppointmentParticipant{
  private String status; 
  
  /**
   * Default constructor
   */
  public MWebRoom()
  { 
  }

  /**
   * Constructor with a database connection
   * @param con Connection
   */
  public MWebRoom(Connection con)
  {
    super(con);
  }

  /**
   * Constructor loading the object data
   * @param con Connection
   * @param UID UserID
   */
  public MWebRoom(Connection con,String UID)
  {
    super( con,UID);
  }

  /**
   * Constructor loading data from a resultset
   * @param rs ResultSet
   * @throws java.lang.Exception Any errors
   */
  public MWebRoom(ResultSet rs) throws Exception
  {
    super( rs);
  }

  @Override
  public void clear()
  {
    super.clear();
    status="";
  }

  @Override
  public String getDbQuery(String UID)
  {
     // Rooms not yet assigned to user UID in WWWU2TEROBJ, leaving out rooms named "--", sorted by
     // room name.
     return  "SELECT DISTINCT TEROBJ.TEROBJ_ID,TEROBJ_ObjName,TEROBJ_ObjTyp,TEROBJ_ObjTypLong,TEROBJ_OBJ_ID,TEROBJ_Angelegt,TEROBJ_Geaendert,RAU_Status FROM TEROBJ,RAU WHERE TEROBJ_ObjTyp='RAU' AND RAU_Name <> '--' AND RAU.RAU_ID = TEROBJ.TEROBJ_OBJ_ID AND TEROBJ.TEROBJ_ID NOT IN ( SELECT WWWU2TEROBJ.TEROBJ_ID  FROM WWWU2TEROBJ WHERE WWWU_ID ='"+UID+"') order by RAU_Name";
  }
 /**
  * Setter : Sets the status of the object
  * @param _status The status of the object
  */
  public void setStatus(String _status)
  {
    status=_status;
  }
 /**
  * Getter: gets the status of the object
  * @return The status of the object
  */
  public String getStatus()
  {
   return status;
  }
  @Override
  public boolean read(ResultSet rs) {
    try {
        // The base fields are read first. The result set must also contain RAU_Status, or read
        // returns false.
        super.read(rs);
        status=iniVal(rs.getString("RAU_Status"));

    } catch (Exception e) {
        e.printStackTrace();
        return false;
    }

    return true;
  }

}
