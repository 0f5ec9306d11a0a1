/*
 * Holds one MIGRATE_Q row as fields and maps it between columns and fields in read and write. The
 * ID and the creation and modification dates live in the base class and are read and written
 * alongside these fields. Extra lookups load a single row by query date, or the newest or oldest
 * by Study_Date. The finished flag is stored in the table as 't' or 'f'.
 */
package de.ixderex.dicom.migrate;

import de.ixderex.his.MHisObject;
import de.ixderex.his.PreparedStorage;
import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

//////////////////////////////////////////////////////////////////////
/// Class:                  MMigrateQueueEntry
///
/// Description:    Einzelner Migrate Job
///
//////////////////////////////////////////////////////////////////////
public class MMigrateQueueEntry extends MHisObject
{
//members:
  protected int destCount;
  /**
   * MMigrateQueue's pending query only picks up rows whose error count is below 5.
   */
  protected int errorCount;
  protected String errorText;
  /**
   * Stored as the string 't' when true and 'f' when false.
   */
  protected boolean finished;
  protected int instanceCount;
  protected int moveTime;
  protected String patientID;
  protected int queryTime;
  /**
   * clear sets these to empty strings rather than null.
   */
  protected String srcAET,studyDate,studyTime,studyInsUID;

//constructors
  public MMigrateQueueEntry() { super(); }
  public MMigrateQueueEntry(Connection con) { super(con); }
  public MMigrateQueueEntry(Connection con,String id) { super(con,id); }
  public MMigrateQueueEntry(ResultSet rs) throws Exception { super(rs); }

//interface:
  public String getDbQuery(String id)
  {
    // Single quotes are doubled so the id stays one SQL literal; a null id becomes the text "null"
    // through String.valueOf.
    return "SELECT * FROM MIGRATE_Q WHERE MIGRATEQ_ID='"+String.valueOf(id).replace("'","''")+"'";
  }
  
  public PreparedStorage getPreparedDbQuery(String id)
  {
    // A new object is built on each call, bound to the given id.
    return new PreparedStorage("SELECT * FROM MIGRATE_Q WHERE MIGRATEQ_ID=?",new String[]{id});
  }

  public boolean readFromQueryDate(String date) throws Exception
  {
    // With no ORDER BY, which row is returned is not fixed when several match the date.
    return readFromQuery("SELECT TOP 1 * FROM MIGRATE_Q WHERE Study_Date=? AND PatientID='MIGRATE_Q'",new String[]{date});
  }

  public boolean readNewestEntry() throws Exception
  {
    // Ordered by Study_Date alone, so rows with equal dates come back in no fixed order.
    return readFromQuery("SELECT TOP 1 * FROM MIGRATE_Q ORDER BY Study_Date DESC",new String[0]);
  }

  public boolean readOldestEntry() throws Exception
  {
    return readFromQuery("SELECT TOP 1 * FROM MIGRATE_Q ORDER BY Study_Date ASC",new String[0]);
  }

  public void clear()
  {
    // Base state is reset first, then every field here goes to zero, false or empty string.
    super.clear();

    destCount=0;
    errorCount=0;
    errorText="";
    finished=false;
    instanceCount=0;
    moveTime=0;
    patientID="";
    queryTime=0;
    srcAET="";
    studyDate="";
    studyTime="";
    studyInsUID="";
  }

  public int getDestCount()
  {
    return destCount;
  }

  public String getPatientID()
  {
    return patientID;
  }

  public int getErrorCount()
  {
    return errorCount;
  }

  public String getErrorText()
  {
    return errorText;
  }

  public int getInstanceCount()
  {
    return instanceCount;
  }

  public int getMoveTime()
  {
    return moveTime;
  }

  public int getQueryTime()
  {
    return queryTime;
  }

  public String getSourceAET()
  {
    return srcAET;
  }

  public String getStudyDate()
  {
    return studyDate;
  }

  public String getStudyTime()
  {
    return studyTime;
  }

  public String getStudyInsUID()
  {
    return studyInsUID;
  }

  public boolean isFinished()
  {
    return finished;
  }

  public void setDestCount(int val)
  {
    destCount=val;
  }

  public void setPatientID(String val)
  {
    patientID=val;
  }

  public void setErrorCount(int val)
  {
    errorCount=val;
  }

  public void setErrorText(String val)
  {
    errorText=val;
  }

  public void setFinished(boolean val)
  {
    finished=val;
  }

  public void setInstanceCount(int val)
  {
    instanceCount=val;
  }

  public void setMoveTime(int val)
  {
    moveTime=val;
  }

  public void setQueryTime(int val)
  {
    queryTime=val;
  }

  public void setQueryTime(long val)
  {
    // The narrowing cast wraps values above Integer.MAX_VALUE, e.g. 2147483648 becomes
    // -2147483648.
    queryTime=(int)val;
  }

  public void setSourceAET(String val)
  {
    srcAET=val;
  }

  public void setStudyDate(String val)
  {
    studyDate=val;
  }

  public void setStudyTime(String val)
  {
    studyTime=val;
  }

  public void setStudyInsUID(String val)
  {
    studyInsUID=val;
  }

//read from resultset:
  public boolean read(ResultSet rs)
  {

    try
    {
      // Strings pass through iniVal, while getInt returns 0 for SQL NULL integer columns.
      ID=iniVal(rs.getString("MIGRATEQ_ID"));
      destCount=rs.getInt("Q_DestCount");
      patientID=iniVal(rs.getString("PatientID"));

      creationDate=RisDate.insertToDate(iniVal(rs.getString("Q_Created")));
      errorCount=rs.getInt("Q_ErrorCount");
      errorText=iniVal(rs.getString("Q_ErrorText"));
      // Any value other than exactly "t", including null, reads as not finished.
      finished="t".equals(iniVal(rs.getString("Q_Finished")));
      instanceCount=rs.getInt("Q_InstanceCount");
      queryTime=rs.getInt("Q_QueryTime");
      moveTime=rs.getInt("Q_MoveTime");
      modifiedDate=RisDate.insertToDate(iniVal(rs.getString("Q_Modified")));
      srcAET=iniVal(rs.getString("Q_SrcAET"));
      studyDate=iniVal(rs.getString("Study_Date"));
      studyTime=iniVal(rs.getString("Study_Time"));
      studyInsUID=iniVal(rs.getString("StudyInsUID"));

      // A missing column or conversion error is logged and gives false, keeping whichever fields
      // were already assigned.
      return true;
    }

    catch(Exception e)
    {
    	Logger.getLogger("de.ixderex.his").error(e);
    }

    return false;
  }

  public boolean write(ResultSet rs)
  {
    try
    {
      // With an empty ID the key column is left untouched.
      if(ID.length()>0)
        rs.updateString("MIGRATEQ_ID",ID);
        
      // Only the row buffer of rs is changed here; calling updateRow or insertRow is left to the
      // caller.
      rs.updateInt("Q_DestCount",destCount);
      rs.updateString("PatientID",patientID);

      rs.updateString("StudyInsUID",studyInsUID);
      rs.updateString("Study_Date",studyDate);
      rs.updateString("Study_Time",studyTime);

      rs.updateString("Q_SrcAET",srcAET);
      rs.updateInt("Q_InstanceCount",instanceCount);
      rs.updateInt("Q_QueryTime",queryTime);
      rs.updateInt("Q_MoveTime",moveTime);
      
      // Mirrors read: true becomes 't', false becomes 'f'.
      rs.updateString("Q_Finished",finished?"t":"f");
      rs.updateInt("Q_ErrorCount",errorCount);
      rs.updateString("Q_ErrorText",errorText);
      
      rs.updateString("Q_Created",RisDate.dateToInsertString(creationDate));
      rs.updateString("Q_Modified",RisDate.dateToInsertString(modifiedDate));

      return true;
    }
    
    catch(Exception e)
    {
    	Logger.getLogger("de.ixderex.his").error(e);
    }
    return false;
  }

  public String toString()
  {
    StringBuffer buf=new StringBuffer();

    // Short form with ID, study, date, patient and error count; null fields print as "null".
    buf.append("Q[").append(ID).append("] ");
    buf.append(studyInsUID);
    buf.append(" from ").append(studyDate).append(" ").append(studyTime);
    buf.append(" for #").append(patientID);
    buf.append(" had ").append(errorCount).append(" errors");

    return buf.toString();
  }

  public String toLongString()
  {
    StringBuffer buf=new StringBuffer();

    buf.append("MMigrateQueueEntry[");

    buf.append("ID=").append(ID).append(",");
    // Null strings print as <null> so they are not confused with empty values.
    buf.append("patientID=").append((patientID==null)?"<null>":patientID).append(",");
    buf.append("creationDate=").append((creationDate==null)?"<null>":RisDate.dateToInsertString(creationDate)).append(",");
    buf.append("errorCount=").append(errorCount).append(",");
    buf.append("errorText=").append((errorText==null)?"<null>":errorText).append(",");
    buf.append("instanceCount=").append(instanceCount).append(",");
    buf.append("queryTime=").append(queryTime).append(",");
    buf.append("moveTime=").append(moveTime).append(",");
    buf.append("modifiedDate=").append((modifiedDate==null)?"<null>":RisDate.dateToInsertString(modifiedDate)).append(",");
    buf.append("sourceAET=").append((srcAET==null)?"<null>":srcAET).append(",");
    buf.append("studyDate=").append((studyDate==null)?"<null>":studyDate).append(",");
    buf.append("studyTime=").append((studyTime==null)?"<null>":studyTime).append(",");
    buf.append("studyInsUID=").append((studyInsUID==null)?"<null>":studyInsUID).append(",");

    // Every field appends a trailing comma, so the last character is always a comma and is swapped
    // for the closing bracket.
    buf.replace(buf.length()-1,buf.length(),"]");

    return buf.toString();
  }
}
