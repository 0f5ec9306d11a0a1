package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** List of corresponding Exams to a RIS Exam ID */
public class MPacsExamList extends MList {

  public MPacsExamList(Connection conn){
    super(conn);
  }

  public MPacsExamList(Connection conn, String examID) throws Exception{
    super(conn);
    read(examID);
  }

  /** get the records from the "u2p" table for the examID sent */
  public String getDbQuery(String id) {
    // Filters on unt_pa_id, so the argument is a RIS exam ID, not a u2p_id.
    return "SELECT * FROM u2p WHERE unt_pa_id='" + id + "'";
  }

  /** get the records from the "u2p" table for the examID sent */
  public PreparedStorage getPreparedDbQuery(String id) {
     return new PreparedStorage("SELECT * FROM u2p WHERE unt_pa_id=?", new String[]{ id });
  }

  /**
   * The second argument is ignored.
   */
  public String getDbQueryRestrict(String examID, String s1){
    return getDbQuery(examID);
  }

  public MPacsExam getPacsExam(int index) {
    return (MPacsExam) itemAt(index);
  }

 /** read pacs exam matching study instance UID term */
 public boolean readFromStudyInsUID( String uid ) throws SQLException {
    // Unlike read(String), the UID is bound as a parameter; this form throws only SQLException.
    return readFromQuery(new PreparedStorage("SELECT * FROM u2p WHERE PACS_STUDY_StudyInsUID=?", new String[]{ uid }) );
  }

  /**
   * Adds the current row before advancing; on exception returns false, keeping items added so far.
   */
  public boolean read(ResultSet rs){
   clear();
   try {
     do {
       addItem(new MPacsExam(rs));
     } while(rs.next());
     return true;
   } catch (Exception e) {
   }
   return false;
 }

}
