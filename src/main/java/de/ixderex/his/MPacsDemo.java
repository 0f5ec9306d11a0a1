/*
 * Maps one row of the PACS_DEMO table onto an MHisObject. It holds six fields (user, demo date,
 * folder, status, patient and exam ids) plus the inherited ID key. read copies the current
 * ResultSet row into the fields, and write copies them back into an updatable row; each logs any
 * exception and returns false. getDbQuery and getPreparedDbQuery give the lookup by key, and clear
 * resets the strings to empty and the date to null.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * MPacsDemo
<br>TABLE=PACS_DEMO
 */

public class MPacsDemo
 extends MHisObject {

  protected String userID;// ben_id
  protected Date demoDate;// pacs_demo_datum
  protected String demoFolderID;// pacs_demo_folder_id
  protected String demoStatus;// pacs_demo_status
  protected String patientID;// pat_id
  protected String examID;// unt_pa_id
  
  public MPacsDemo() {
  }

  public MPacsDemo(Connection con) {
    super(con);
  }

  public MPacsDemo(Connection con, String id) {
    super(con, id);
  }

  public MPacsDemo(ResultSet rs) throws Exception {
    super(rs);
  }

  /** return a sql statement to read by key primary into result set */
  public String getDbQuery(String id) {
    return "SELECT * FROM pacs_demo WHERE PACS_DEMO_ID='"+id+"'";
  }

  /** return a map for a prepared sql statement to read by key primary into result set */
  public PreparedStorage getPreparedDbQuery(String id) {
     // Same key lookup as getDbQuery, but id is passed as the one bound value for the ?
     // placeholder instead of being spliced into the SQL text.
     return new PreparedStorage("SELECT * FROM pacs_demo WHERE PACS_DEMO_ID=?", new String[]{ id });
  }

  public void clear() {
    super.clear();
    userID = "";
    demoDate = null;
    demoFolderID = "";
    demoStatus = "";
    patientID = "";
    examID = "";
  }

  public Date			getDate	(){ return demoDate;}
  public String			getExamID	(){ return examID;}
  public String			getFolderID	(){ return demoFolderID;}
  public String			getPatientID	(){ return patientID;}
  public String			getStatus	(){ return demoStatus;}
  public String			getUserID	(){ return userID;}

  public void setDate		(Date val){ demoDate = val;}
  public void setExamID		(String val){ examID = val;}
  public void setFolderID	(String val){ demoFolderID = val;}
  public void setPatientID	(String val){ patientID = val;}
  public void setStatus		(String val){ demoStatus = val;}
  public void setUserID		(String val){ userID = val;}

  public boolean read(ResultSet rs){
    try {
      // Columns are assigned in order. If one throws, the fields assigned before it keep their new
      // values and later ones keep their old values, and the method logs and returns false.
      this.ID = iniVal(rs.getString("PACS_DEMO_ID"));
      userID = iniVal( rs.getString( "BEN_ID" ) );
      // The date column is read as a string and converted by RisDate.insertSecondsToDate, while
      // write stores it through RisDate.dateToLongISOString.
      demoDate = RisDate.insertSecondsToDate( rs.getString( "PACS_DEMO_Datum" ) );
      demoFolderID = iniVal( rs.getString( "PACS_DEMO_FOLDER_ID" ) );
      demoStatus = iniVal( rs.getString( "PACS_DEMO_Status" ) );
      patientID = iniVal(rs.getString("PAT_ID"));
      examID = iniVal(rs.getString("UNT_PA_ID"));
    } catch(Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
    return true;
  }

  public boolean write(ResultSet rs){
    try{
      // PACS_DEMO_ID is only set when ID is non-empty, so a record with an empty ID leaves the key
      // column as the row already holds it.
      if (ID.length() > 0)
        rs.updateString("PACS_DEMO_ID", ID);
      rs.updateString("BEN_ID", userID);
      rs.updateString("PACS_DEMO_Datum", RisDate.dateToLongISOString( demoDate ));
      rs.updateString("PACS_DEMO_FOLDER_ID", demoFolderID);
      rs.updateString("PACS_DEMO_Status", demoStatus);
      rs.updateString("PAT_ID", patientID);
      rs.updateString("UNT_PA_ID", examID);
    } catch(Exception e){
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
    return true;
  }

  public String toString()      {
    StringBuffer buf = new StringBuffer();
    buf.append("MPacsDemo[");
    buf.append("ID=").append( ID ).append(",");
    buf.append("benId=").append( userID ).append(",");
    buf.append("pacsDemoDatum=").append( demoDate == null ? "<null>" : RisDate.dateToLongISOString( demoDate ) ).append(",");
    buf.append("pacsDemoFolderId=").append( demoFolderID ).append(",");
    buf.append("pacsDemoStatus=").append( demoStatus == null ? "<null>" : demoStatus ).append(",");
    buf.append("patId=").append( patientID ).append(",");
    buf.append("untPaId=").append( examID ).append(",");
    // Every field appends a trailing comma, so the last one is swapped for the closing bracket.
    // For example, "...,untPaId=42," becomes "...,untPaId=42]".
    buf.replace( buf.length()-1, buf.length(), "]" );
    return buf.toString();
  }

}
