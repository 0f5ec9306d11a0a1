/*
 * Holds one row of the rau table as plain fields. read copies columns from a ResultSet row into
 * the fields, and write copies them back through the JDBC update methods. clear resets every field
 * to an empty string or zero after the parent reset. Two queries select a room by RAU_ID: one
 * pastes the id into the SQL text, and one passes it as a bound parameter for PreparedStorage.
 * toString renders all fields as one bracketed line.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/*
 * Represents one room in the hospital.
 */
public class MRoom extends MHisObject
{
  /**
   * Each field pairs with one RAU_ column in read and write; yellow, green and red are the only
   * numeric ones and are read with getInt.
   */
  protected String comment;
  protected String creatDate;
  protected String videograbber;
  protected String group;
  protected String modDate;
  protected String mpps;
  protected String coloredWL;
  protected String gateway;
  protected int yellow;
  protected int green;
  protected String keepUser;
  protected int red;
  protected String subspecies;
  protected String room;
  protected String status;
  protected String ward;
  protected String delay;


  public MRoom()
  {
  }


  public MRoom(Connection con)
  {
    super(con);
  }


  public MRoom(Connection con, String id)
  {
    super(con, id);
  }


  public MRoom(ResultSet rs) throws Exception
  {
    super(rs);
  }


  public String getDbQuery(String id)
  {
    // The id is pasted between quotes as given, so an id of 7 yields WHERE RAU_ID='7'.
    return "SELECT * FROM rau WHERE RAU_ID='" + id + "'";
  }


  public PreparedStorage getPreparedDbQuery(String id)
  {
    // Selects the same row as getDbQuery, but the id travels as the single parameter bound to the
    // question mark.
    return new PreparedStorage("SELECT * FROM rau WHERE RAU_ID=?", new String[]{id});
  }


  public void clear()
  {
    // The parent is reset first, then each field here is set to an empty string or 0, so the
    // String getters return empty strings rather than null right after clearing.
    super.clear();

    comment = "";
    creatDate = "";
    videograbber = "";
    group = "";
    modDate = "";
    mpps = "";
    coloredWL = "";
    gateway = "";
    yellow = 0;
    green = 0;
    keepUser = "";
    red = 0;
    subspecies = "";
    room = "";
    status = "";
    ward = "";
    delay = "";
  }


  /* getter */
  public String getComment()
  {
    return comment;
  }


  public String getCreatDate()
  {
    return creatDate;
  }


  public String getVideograbber()
  {
    return videograbber;
  }


  public String getGroup()
  {
    return group;
  }


  public String getModDate()
  {
    return modDate;
  }


  public String getMpps()
  {
    return mpps;
  }


  public String getColoredWL()
  {
    return coloredWL;
  }


  public String getGateway()
  {
    return gateway;
  }


  public int getYellow()
  {
    return yellow;
  }


  public int getGreen()
  {
    return green;
  }


  public String getKeepUser()
  {
    return keepUser;
  }


  public int getRed()
  {
    return red;
  }


  public String getSubspecies()
  {
    return subspecies;
  }


  public String getRoom()
  {
    return room;
  }


  public String getStatus()
  {
    return status;
  }


  public String getWard()
  {
    return ward;
  }


  public String getDelay()
  {
    return delay;
  }


  /* setter */
  public void setComment(String val)
  {
    comment = val;
  }


  public void setCreatDate(String val)
  {
    creatDate = val;
  }


  public void setVideograbber(String val)
  {
    videograbber = val;
  }


  public void setGroup(String val)
  {
    group = val;
  }


  public void setModDate(String val)
  {
    modDate = val;
  }


  public void setMpps(String val)
  {
    mpps = val;
  }


  public void setColoredWL(String val)
  {
    coloredWL = val;
  }


  public void setGateway(String val)
  {
    gateway = val;
  }


  public void setYellow(int val)
  {
    yellow = val;
  }


  public void setGreen(int val)
  {
    green = val;
  }


  public void setKeepUser(String val)
  {
    keepUser = val;
  }


  public void setRed(int val)
  {
    red = val;
  }


  public void setSubspecies(String val)
  {
    subspecies = val;
  }


  public void setRoom(String val)
  {
    room = val;
  }


  public void setStatus(String val)
  {
    status = val;
  }


  public void setWard(String val)
  {
    ward = val;
  }


  public void setDelay(String val)
  {
    delay = val;
  }


  /**
   * Copies the current row into the fields; the cursor must already be on a row, since rs.next is
   * not called here.
   */
  public boolean read(ResultSet rs)
  {
    try {
      ID = iniVal(rs.getString("RAU_ID"));
      comment = iniVal(rs.getString("RAU_Bemerkung"));
      creatDate = iniVal(rs.getString("RAU_Angelegt"));
      videograbber = iniVal(rs.getString("RAU_Videograbber"));
      group = iniVal(rs.getString("RAU_Gruppe"));
      modDate = iniVal(rs.getString("RAU_Geaendert"));
      mpps = iniVal(rs.getString("RAU_MPPS"));
      coloredWL = iniVal(rs.getString("RAU_FarbigeWL"));
      gateway = iniVal(rs.getString("RAU_Gateway"));
      // For SQL NULL, getInt yields 0, so a NULL in RAU_Gelb, RAU_Gruen or RAU_Rot reads the same
      // as zero.
      yellow = rs.getInt("RAU_Gelb");
      green = rs.getInt("RAU_Gruen");
      keepUser = iniVal(rs.getString("RAU_KeepBen"));
      red = rs.getInt("RAU_Rot");
      subspecies = iniVal(rs.getString("RAU_UnterArt"));
      room = iniVal(rs.getString("RAU_Name"));
      status = iniVal(rs.getString("RAU_Status"));
      ward = iniVal(rs.getString("RAU_Abteilung"));
      // RAU_Delay has its own try, so a failure there, for example a result set without that
      // column, is only printed and leaves delay as it was, while read still returns true.
      try {
        delay = iniVal(rs.getString("RAU_Delay"));
      } catch (Exception ee) {
        ee.printStackTrace();
      }
      return true;
    } catch (Exception e)	{
      // Any other failure is logged and reported as false; fields set before the failing column
      // keep their new values.
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }

  }


  /**
   * Stages each field into the current row of an updatable ResultSet; this method does not call
   * updateRow or insertRow.
   */
  public boolean write(ResultSet rs)
  {
    try {
      // RAU_ID is written only when ID is non-empty, so a cleared object leaves that column
      // untouched.
      if (ID.length() > 0)
        rs.updateString("RAU_ID", ID);
      rs.updateString("RAU_Bemerkung", comment);
      rs.updateString("RAU_Angelegt", creatDate);
      rs.updateString("RAU_Videograbber", videograbber);
      rs.updateString("RAU_Gruppe", group);
      rs.updateString("RAU_Geaendert", modDate);
      rs.updateString("RAU_MPPS", mpps);
      rs.updateString("RAU_FarbigeWL", coloredWL);
      rs.updateString("RAU_Gateway", gateway);
      rs.updateInt("RAU_Gelb", yellow);
      rs.updateInt("RAU_Gruen", green);
      rs.updateString("RAU_KeepBen", keepUser);
      rs.updateInt("RAU_Rot", red);
      rs.updateString("RAU_UnterArt", subspecies);
      rs.updateString("RAU_Name", room);
      rs.updateString("RAU_Status", status);
      rs.updateString("RAU_Abteilung", ward);
      try {
        // As in read, a failure on RAU_Delay is printed but does not make write return false.
        rs.updateString("RAU_Delay", delay);
      } catch (Exception ee) {
        ee.printStackTrace();
      }
      return true;
    } catch (Exception e)	{
      // Updates already made on rs before the failing column remain staged there.
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }

  }


  public String toString()
  {
    // Each field is followed by a comma, and the last comma is then replaced with the closing
    // bracket, giving for example MRoom[ID=3,comment=,...,delay=].
    StringBuffer buf = new StringBuffer();
    buf.append("MRoom[");
    buf.append("ID=").append(ID).append(",");
    // Null String fields, which the setters allow, print as <null>.
    buf.append("comment=").append(comment == null ? "<null>" : comment).append(",");
    buf.append("creatDate=").append(creatDate == null ? "<null>" : creatDate).append(",");
    buf.append("videograbber=").append(videograbber == null ? "<null>" : videograbber).append(",");
    buf.append("group=").append(group == null ? "<null>" : group).append(",");
    buf.append("modDate=").append(modDate == null ? "<null>" : modDate).append(",");
    buf.append("mpps=").append(mpps == null ? "<null>" : mpps).append(",");
    buf.append("coloredWL=").append(coloredWL == null ? "<null>" : coloredWL).append(",");
    buf.append("gateway=").append(gateway == null ? "<null>" : gateway).append(",");
    // The int fields use the labels rauGelb, rauGruen and rauRot rather than their field names.
    buf.append("rauGelb=").append(yellow).append(",");
    buf.append("rauGruen=").append(green).append(",");
    buf.append("keepUser=").append(keepUser == null ? "<null>" : keepUser).append(",");
    buf.append("rauRot=").append(red).append(",");
    buf.append("subspecies=").append(subspecies == null ? "<null>" : subspecies).append(",");
    buf.append("room=").append(room == null ? "<null>" : room).append(",");
    buf.append("status=").append(status == null ? "<null>" : status).append(",");
    buf.append("ward=").append(ward == null ? "<null>" : ward).append(",");
    buf.append("delay=").append(delay == null ? "<null>" : delay).append(",");
    buf.replace(buf.length()-1, buf.length(), "]");
    return buf.toString();
  }

}
