/*
 * Maps one row of the u2p table, which pairs a RIS exam id (UNT_PA_ID) with a PACS study instance
 * UID, plus a source string and an integer U2P_Unique value. Rows can be loaded by the u2p_id key,
 * by exam id, by study instance UID, or by both exam id and UID. The last three go through the
 * inherited readFromQuery with bound parameters. read and write map the columns, and each prints
 * the stack trace and returns false on any exception.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** a corresponding exam on "classic" RIS and PACS systems */
public class MPacsExam extends MHisObject {

  private String examID;
  private String source;
  private String studyInsUID;
  /**
   * Read with getInt, so an SQL NULL in U2P_Unique becomes 0, the same value clear sets.
   */
  private int unique;

  public MPacsExam() {
  }

  public MPacsExam(Connection con) {
    super(con);
  }

   public MPacsExam(Connection con, String UID) {
     super(con, UID);
   }

    public MPacsExam(ResultSet rs) throws Exception{
      super(rs);
    }

   public void clear() {
     super.clear();
     examID = "";
     source = "";
     studyInsUID = "";
     unique = 0;
   }

  /** return a sql statement to read by key primary into result set */
  public String getDbQuery(String id) {
    return "SELECT * FROM u2p WHERE u2p_id='" + id + "'";
  }

  /** return a map for a prepared sql statement to read by key primary into result set */
  public PreparedStorage getPreparedDbQuery(String id) {
     return new PreparedStorage("SELECT * FROM u2p WHERE u2p_id=?", new String[]{ id });
  }

  public String getExamID() { return examID; }
  public String getSource() { return source; }
  public String getStudyInsUID() { return studyInsUID;}
  public int getUnique() { return unique; }

  public void setExamID(String id) { examID = id; }
  public void setSource(String src) { source = src; }
  public void setStudyInsUID(String id) { studyInsUID = id; }
  public void setUnique(int uni) { unique = uni; }

  /** read corresponding pacs exam from ris exam id */
  public boolean readFromExamID(String _examID) throws Exception {
    // Looks up by UNT_PA_ID, the RIS-side exam id, rather than by the u2p_id key used in
    // getDbQuery.
    return readFromQuery("SELECT * FROM u2p WHERE unt_pa_id=?", new String[]{ _examID });
  }

  public boolean readFromStudyInsUID( String _studyInsUID ) throws Exception {
    return readFromQuery("SELECT * FROM U2P WHERE PACS_Study_StudyInsUID=?", new String[]{ _studyInsUID });
  }

  public boolean readFromStudyInsUID( String examID, String _studyInsUID ) throws Exception {
    // Narrows the lookup to rows that match both the exam id and the study instance UID.
    return readFromQuery("SELECT * FROM U2P WHERE UNT_PA_ID=? AND PACS_Study_StudyInsUID=?", new String[]{ examID, _studyInsUID });
  }

  public boolean read(ResultSet rs) {
    try {
      this.ID = iniVal(rs.getString("U2P_ID"));
      this.examID = iniVal(rs.getString("UNT_PA_ID"));
      this.source = iniVal(rs.getString("U2P_Source"));
      this.studyInsUID = iniVal(rs.getString("PACS_STUDY_StudyInsUID"));
      this.unique = rs.getInt("U2P_Unique");
    } catch(Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public boolean write(ResultSet rs)  {
    try {
      // U2P_ID is only written when ID is non-empty, while the four data columns are always
      // written.
      if(!this.ID.equals(""))
        rs.updateString("U2P_ID", ID);
      rs.updateString("UNT_PA_ID", examID);
      rs.updateString("U2P_Source",  source);
      rs.updateString("PACS_STUDY_StudyInsUID",  studyInsUID);
      rs.updateInt("U2P_Unique",  unique);
    } catch(Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

}
