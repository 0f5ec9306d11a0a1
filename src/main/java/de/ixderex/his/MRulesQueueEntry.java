/*
 * Holds one prf row that pairs a patient, a PACS_PC_ID and an exam code with ARZ_ID, a study
 * instance UID and a timestamp. read and write map the fields to prf columns, converting the
 * timestamp through RisDate in both directions. Two queries fetch a row by PRF_ID: one pastes the
 * id into the SQL, and one passes it as a bound parameter.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class MRulesQueueEntry extends MHisObject
{
  protected String refPhysID;
  protected String examCodeID;
  protected String pacsPcID;
  protected String studyInsUID;
  protected String patID;
  protected Date dateTime;

  
  public MRulesQueueEntry()
  {
  }


  public MRulesQueueEntry(Connection con)
  {
    super(con);
  }


  public MRulesQueueEntry(Connection con, String id)
  {
    super(con, id);
  }

  
  public MRulesQueueEntry(ResultSet rs) throws Exception
  {
    super(rs);
  }


  public String getDbQuery(String id)
  {
    return "SELECT * FROM prf WHERE PRF_ID='" + id + "'";
  }


  public PreparedStorage getPreparedDbQuery(String id)
  {
    return new PreparedStorage("SELECT * FROM prf WHERE PRF_ID=?", new String[]{id});
  }


  public void clear()
  {
    super.clear();
    refPhysID = "";
    examCodeID = "";
    pacsPcID = "";
    studyInsUID = "";
    patID = "";
    // dateTime is the only field cleared to null rather than an empty string, so getDateTime
    // returns null after clear.
    dateTime = null;
  }


  /**
   * Two entries are equal when patID, pacsPcID and examCodeID match; ID, refPhysID, studyInsUID
   * and dateTime are ignored, so two queue rows for the same patient, PC and exam code compare
   * equal. A null patID, pacsPcID or examCodeID in the argument throws NullPointerException.
   */
  public boolean equals(Object o)
  {
    if (o != null && o instanceof MRulesQueueEntry) {
      MRulesQueueEntry rqe = (MRulesQueueEntry)o;
      return rqe.patID.equals(patID) && rqe.pacsPcID.equals(pacsPcID) && rqe.examCodeID.equals(examCodeID);
    }
    return false;
  }

  
  /* getter */
  public String getRefPhysID()
  {
    return refPhysID;
  }


  public String getExamCodeID()
  {
    return examCodeID;
  }


  public String getPacsPcID()
  {
    return pacsPcID;
  }


  public String getStudyInsUID()
  {
    return studyInsUID;
  }


  public String getPatID()
  {
    return patID;
  }


  public Date getDateTime()
  {
    return dateTime;
  }


  /* setter */
  public void setRefPhysID(String val)
  {
    refPhysID = val;
  }


  public void setExamCodeID(String val)
  {
    examCodeID = val;
  }


  public void setPacsPcID(String val)
  {
    pacsPcID = val;
  }


  public void setStudyInsUID(String val)
  {
    studyInsUID = val;
  }

  
  public void setPatID(String val)
  {
    patID = val;
  }


  public void setDateTime(Date val)
  {
    dateTime = val;
  }


  public boolean read(ResultSet rs)
  {
    try {
      ID = iniVal(rs.getString("PRF_ID"));
      
      refPhysID = iniVal(rs.getString("ARZ_ID"));
      examCodeID = iniVal(rs.getString("LeistungsNrIntern"));
      pacsPcID = iniVal(rs.getString("PACS_PC_ID"));
      studyInsUID = iniVal(rs.getString("PACS_STUDY_StudyInsUID"));
      patID = iniVal(rs.getString("PAT_ID"));
      // PRF_DateTime is read as text and turned into a Date by RisDate.insertToDate; write
      // converts it back with RisDate.dateToInsertString.
      dateTime = RisDate.insertToDate(rs.getString("PRF_DateTime"));

      return true;
    } catch(Exception e)	{
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }


  public boolean write(ResultSet rs)
  {
    try {
      // PRF_ID is written only when ID is non-empty; a null ID makes length() throw, which the
      // catch logs before returning false.
      if (ID.length() > 0)
        rs.updateString("PRF_ID",ID);
      rs.updateString("ARZ_ID",refPhysID);
      rs.updateString("LeistungsNrIntern",examCodeID);
      rs.updateString("PACS_PC_ID",pacsPcID);
      rs.updateString("PACS_STUDY_StudyInsUID",studyInsUID);
      rs.updateString("PAT_ID",patID);
      rs.updateString("PRF_DateTime",RisDate.dateToInsertString(dateTime));
      return true;
    } catch(Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }

  }


  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("MRulesQueueEntry[");
    buf.append("ID=").append(ID).append(",");
    // Unlike studyInsUID, these fields get no <null> substitution, so a null field appends the
    // text null.
    buf.append("patID=").append(patID).append(",");
    buf.append("pacsPcID=").append(pacsPcID).append(",");
    buf.append("examCodeID=").append(examCodeID).append(",");
    buf.append("refPhysID=").append(refPhysID).append(",");
    buf.append("studyInsUID=").append(studyInsUID == null ? "<null>" : studyInsUID).append(",");
    buf.append("dateTime=").append(RisDate.dateToInsertString(dateTime)).append(",");
    // The final comma is swapped for the closing bracket, giving for example
    // MRulesQueueEntry[ID=4,...,dateTime=...].
    buf.replace(buf.length()-1, buf.length(), "]");
    return buf.toString();
  }
  
}
