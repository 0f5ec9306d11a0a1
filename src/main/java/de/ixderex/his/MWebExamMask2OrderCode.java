package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Link row of www_exam_mask2master_ordercode that ties one exam mask id to one master order code
 * id. ID is the link row's own id.
 */
public class MWebExamMask2OrderCode
    extends MHisObject {
  protected String masterCodeID;
  protected String examMaskID;

  /**
   * Creates new empty order exam mask to order code db entry object.
   */
  public MWebExamMask2OrderCode() {
  }

  /**
   * Creates new empty exam mask to order code db entry object.
   * @param con Connection to database.
   */
  public MWebExamMask2OrderCode(Connection con) {
    super(con);
  }

  /**
   * Creates new exam mask to order code db entry object, reads the entry with
   * given id from database.
   * @param con Connection to database.
   * @param id Id of exam mask to ihe master order code db entry.
   */
  public MWebExamMask2OrderCode(Connection con, String id) {
    super(con, id);
  }

  /**
   * Creates new exam mask to order code db entry object, reads the entry with
   * given master ihe code id and exam mask id from database.
   * @param con Connection to database.
   * @param examMaskID Id of exam mask.
   * @param masterOrderCodeID Id of master order code.
   * @throws Exception sql execptions.
   */
  public MWebExamMask2OrderCode(Connection con, String examMaskID,
                                  String masterOrderCodeID) throws Exception {
    super(con);
    // Loads by the pair of ids, not by the link row's own id. Exceptions from the query reach the
    // caller.
    readFromMaskAndCode(examMaskID, masterOrderCodeID);
  }

  /**
   * Creates new exam mask to order code db entry object, reads the entry
   * from current cursor position of supplied resultset.
   * @param rs Resultset containing exam mask to order code db entry youre
   * interested in, cursor must be on this position.
   * @throws Exception Erros while reading.
   */
  public MWebExamMask2OrderCode(ResultSet rs) throws Exception {
    super(rs);
  }

  /**
   * Returns query used for db initialization by default constructor methods.
   * @param id Id to read object with.
   * @return Sql query for selecting this object from database.
   */
  public String getDbQuery(String id) {
        return "SELECT * FROM www_exam_mask2master_ordercode WHERE www_exam_mask2master_ordercode_id='"+id+"'";
  }

  /**
   * Returns query used for db initialization by default constructor methods.
   * @param id Id to read object with.
   * @return Sql query for selecting this object from database.
   */
  public PreparedStorage getPreparedDbQuery(String id){
    return new
        PreparedStorage("SELECT * FROM www_exam_mask2master_ordercode "
                        + "WHERE www_exam_mask2master_ordercode_id=?",
                        new String[] {id});
  }

  /**
   * Returns the object in a untouched state ready for usage.
   */
  public void clear() {
    // Both ids are reset to empty strings, so the getters return "" rather than null after a
    // clear.
    super.clear();
    masterCodeID = "";
    examMaskID="";
  }

  /**
   * Reads object data from database by the exam mask id and the master
   * order code id.
   * @param examMaskID Id of exam mask.
   * @param masterOrderCodeID Id of master order code.
   * @return True if the object was read.
   * @throws Exception Main reason: No record found.
   */
  public boolean readFromMaskAndCode(String examMaskID,
                                     String masterOrderCodeID) throws Exception {
    // Parameter order must match the placeholders: exam mask id first, then master order code id.
    return readFromQuery(
        "SELECT * FROM www_exam_mask2master_ordercode "
        + "WHERE www_exam_mask_id=? AND ihe_master_ordercode_id=?",
        new String[] {examMaskID, masterOrderCodeID});
  }

  /**
   * Returns exam mask for an exam mask to ihe master order code.
   * @return The exam mask.
   */
  public MWebExamMask getExamMask() {
    // Each call builds a new mask object from examMaskID. Nothing is kept between calls.
    return new MWebExamMask(con, examMaskID);
  }

  /**
   * Returns master order code for an exam mask to ihe master order code.
   * @return The master order code.
   */
  public MOrderCode getMasterOrderCode() {
    // Each call builds a new order code object from masterCodeID. Nothing is kept between calls.
    return new MOrderCode(con, masterCodeID);
  }

  /**
   * Returns master order code id for an exam mask to ihe master order code.
   * @return Master order code id.
   */
  public String getMasterOrderCodeID() {
    return masterCodeID;
  }

  /**
   * Returns exam mask id for an exam mask to ihe master order code.
   * @return Exam mask id.
   */
  public String getExamMaskID() {
    return examMaskID;
  }

  /**
   * Sets  master order code for an exam mask to ihe master order code.
   * @param val Master order code id.
   */
  public void setMasterOrderCodeID(String val) {
    masterCodeID = val;
  }

  /**
   * Sets exam mask  id for an exam mask to ihe master order code.
   * @param val Exam mask id.
   */
  public void setExamMaskID(String val) {
    examMaskID = val;
  }
  /**
   * Reads object data from the current row of the given result set.
   * @param rs Result set to read from.
   * @return Success of loading data into object.
   */
  public boolean read(ResultSet rs) {
    try {
      // masterCodeID maps to ihe_master_ordercode_id and examMaskID maps to www_exam_mask_id.
      // write() must use the same column names.
      ID = iniVal(rs.getString("www_exam_mask2master_ordercode_id"));
      masterCodeID = iniVal(rs.getString("ihe_master_ordercode_id"));
      examMaskID = iniVal(rs.getString("www_exam_mask_id"));
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

  /**
   * Writes data of this object into current row of the given result set.
   * @param rs Target result set.
   * @return True if all went ok.
   */
  public boolean write(ResultSet rs) {
    try {
      // An empty ID writes no id column, so that column keeps whatever the row already holds.
      if (ID.length() > 0)
        rs.updateString("www_exam_mask2master_ordercode_id", ID);
      rs.updateString("ihe_master_ordercode_id", masterCodeID);
      rs.updateString("www_exam_mask_id", examMaskID);
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

  /**
   *  Returns a nice string representation of the object.
   * @return String representation for display purpose.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("MWebExamMask2OrderCode[");
    buf.append("masterOrderCodeID=").append(masterCodeID).append(",");
    buf.append("ExamMaskID=").append(examMaskID).append(",");
    buf.append("ID=").append(ID).append(",");
    // Every part ends with a comma, and only the last comma is swapped for "]". For example,
    // "...ExamMaskID=2,ID=9," becomes "...ExamMaskID=2,ID=9]".
    buf.replace(buf.length() - 1, buf.length(), "]");
    return buf.toString();
  }

}
