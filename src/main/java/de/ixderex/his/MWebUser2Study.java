/*
 * Maps one row of the wwwu2study table, which links a web user ID to a PACS study instance UID,
 * onto an MHisObject. Loading selects the row by its own key through getDbQuery or the
 * parameterized getPreparedDbQuery, and read copies each fetched row into the fields. write copies
 * the fields back into an updatable ResultSet. clear resets both link fields to empty strings, and
 * toString renders the whole state as one line of text.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/************************************************
*  This class implements the relationship between
*  web users and studies. All authorized studies
*  are referenced for each user.
**************************************************/
public class MWebUser2Study extends MHisObject{
                                                                                                                                                             
    /**
     * Empty after clear; read fills it from PACS_Study_StudyInsUID, and write stores it back to
     * that same column.
     */
    protected String studyInsUID; /* Link to PACS table*/
    protected String webUserID;   /* on MWebUser referenced by each user */
 
 
/*********************************************/
/*         Constructor                       */
/*********************************************/
public MWebUser2Study()
   {
    super();
   }
                                                                                                                                                              
/*********************************************/
/*         Constructor                       */
/*********************************************/
public MWebUser2Study(Connection con)
   {
    super(con);
   }
                                                                                                                                                              
/*********************************************/
/*         Constructor                       */
/*         Read with ID                      */
/*********************************************/
public MWebUser2Study(Connection con,String ID)
   {
    super(con,ID);
   }
                                                                                                                                                              
/*********************************************/
/*         Constructor                       */
/*         Read by ResultSet                 */
/*********************************************/
public MWebUser2Study(ResultSet rs)
   throws Exception
   {
    super(rs);
   }
                                                                                                                                                              
 
/*******************************************/
/*         Builds the reading SQL string   */
/*******************************************/
public String getDbQuery(String UID)
   {
    // Puts the key inline as a quoted SQL literal after quoteLiteral doubles any single quote in
    // it, so a key such as a'b ends up as 'a''b' in the statement.
    return "SELECT * FROM wwwu2study WHERE WWWU2STUDY_ID='"+quoteLiteral(UID)+"'";
   }

private static String quoteLiteral(String value)
   {
    // A null value comes back as null, and string concatenation in getDbQuery then writes the text
    // null between the quotes.
    return value == null ? null : value.replace("'", "''");
   }                                                                                                                                                             

/*******************************************************/
/*         Builds the reading PreparedStorage object */ 
/*******************************************************/

public PreparedStorage getPreparedDbQuery(String UID) {
  // Selects the same row as getDbQuery, but the key travels as the one bound parameter for the ?
  // placeholder, so it needs no quoting.
  return new PreparedStorage("SELECT * FROM wwwu2study WHERE WWWU2STUDY_ID=?", new String[] { UID });
}
                                                                                                                                                             
/*******************************************/
/*            Clear()                      */
/*******************************************/
public void clear()
   {
    // Inherited state is reset first, then both link fields become empty strings rather than null.
    super.clear();
    studyInsUID  = "";
    webUserID    = "";
   }
 
 
/*******************************************/
/*       Gets StudyInstanceUID (UID)       */
/*******************************************/
public String getStudyInsUID()
   {
    return studyInsUID;
   }
                                                                                                                                                           
/*******************************************/
/*       Gets the WebUserID                */
/*******************************************/
public String getWebUserID()
   {
    return webUserID;
   }
                                                                                                                                                           
/*******************************************/
/*       Sets StudyInstanceUID (UID)       */
/*******************************************/
public void setStudyInsUID(String val)
   {
    studyInsUID = val;
   }
                                                                                                                                                           
/*******************************************/
/*       Sets the WebUserID                */
/*******************************************/
public void setWebUserID(String val)
   {
    webUserID = val;
   }
                                                                                                                                                           
/*******************************************/
/*       Reads data from DB into object    */
/*******************************************/
public boolean read(ResultSet rs)
   {
    try {
      // Columns are read in this order, and an exception on any of them ends the method with
      // false; fields assigned before the failure keep the new row's values.
      ID           = iniVal(rs.getString("WWWU2STUDY_ID"));
      studyInsUID  = iniVal(rs.getString("PACS_Study_StudyInsUID"));
      // The creation timestamp is converted with RisDate.insertSecondsToDate rather than passed
      // through iniVal, and it lands in the inherited creationDate field.
      creationDate = RisDate.insertSecondsToDate(rs.getString("WWWU2STUDY_Created"));
      webUserID    = iniVal(rs.getString("WWWU_ID"));
    } catch (Exception ex) {
      // Failures are logged at error level on the de.ixderex.his logger instead of being rethrown.
      Logger.getLogger("de.ixderex.his").error(ex);
      return false;
    }
    return true;
   }
                                                                                                                                                           
/**************************************************/
/*      Writes data from Object into DB           */
/**************************************************/
public boolean write(ResultSet rs)
   {
    try {
      // An empty ID leaves WWWU2STUDY_ID out of the row update, and only a non-empty ID is
      // written. creationDate is not written back, so WWWU2STUDY_Created keeps whatever value the
      // result set holds.
      if (ID.length()>0) rs.updateString("WWWU2STUDY_ID", ID);
      rs.updateString("PACS_Study_StudyInsUID", studyInsUID);
      rs.updateString("WWWU_ID", webUserID);
    } catch (Exception ex) {
      Logger.getLogger("de.ixderex.his").error(ex);
      return false;
    }
    return true;
   }

/**************************************************/
/*      Returns the info of the instance in plain */
/*      text format                               */
/**************************************************/
public String toString()
   {
    // Example output: MWebUser2Study[ID=12,studyInsUID=1.2.3,creationDate=<null>,webUserID=7].
    // Only studyInsUID and creationDate get a <null> placeholder; a null ID or webUserID appears
    // as null through StringBuffer.append.
    StringBuffer buf = new StringBuffer();
    buf.append("MWebUser2Study[");
    buf.append("ID=").append(ID).append(",");
    buf.append("studyInsUID=").append(studyInsUID == null ? "<null>" : studyInsUID).append(",");
    buf.append("creationDate=").append(creationDate == null ? "<null>" : creationDate.toString()).append(",");
    buf.append("webUserID=").append(webUserID).append("]");
    return buf.toString();
   }
                                                                                                                                                           
}
