package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Exam mask row of table www_exam_mask. ID holds www_exam_mask_id and examMaskName holds
 * exam_mask_name.
 */
public class MWebExamMask extends MHisObject {
  protected String examMaskName;

  public MWebExamMask(){
  }

  public MWebExamMask(Connection con){
    super(con);
  }

  public MWebExamMask(Connection con, String id){
    super(con,id);
  }

  public MWebExamMask(ResultSet rs)
    throws Exception {
    super(rs);
  }
  public String getDbQuery(String id) {
        return "SELECT * FROM www_exam_mask WHERE www_exam_mask_id='"+id+"'";
  }

  /**
   * Same select as getDbQuery, but the id is bound as a parameter instead of being placed in the
   * SQL text.
   */
  public PreparedStorage getPreparedDbQuery(String id){
    return new
        PreparedStorage("SELECT * FROM www_exam_mask WHERE www_exam_mask_id=?",
                        new String[] {id});
  }
  public void clear() {
    super.clear();
    examMaskName="";
  }
  /**
   *  Returns the exam mask name.
   *
   * @return Exam mask name.
   */
  public String getExamMaskName() {
    return examMaskName;
  }
  /**
   *  Sets the exam mask name.
   *
   * @param val  Exam mask name.
   */
  public void setExamMaskName(String val) {
    examMaskName=val;
  }
  /**
   * Returns list of order codes.
   * @return The order code list.
   */
  public MOrderCodeList getMasterOrderCodeList() {
    MOrderCodeList ocl = new MOrderCodeList(con);
    try {
      // An exception while reading is not passed on, so callers always get a non-null list.
      ocl.readFromExamMaskID(ID);
    }
    catch (Exception ex) {
    }
    return ocl;
  }

  /**
   * Reads data of the current row from supplied result set.
   * @param rs Source result set.
   * @return True if all went ok.
   */
  public boolean read(ResultSet rs) {
    try {
      ID=iniVal(rs.getString("www_exam_mask_id"));
      examMaskName=iniVal(rs.getString("exam_mask_name"));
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
      // An empty ID writes no id column, so that column keeps whatever the result set row already
      // holds.
      if (ID.length()>0)
        rs.updateString("www_exam_mask_id",ID);
      rs.updateString("exam_mask_name",examMaskName);
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

  /**
   *  Returns the string representation of the object.
   *
   * @return Exam mask name.
   */
  public String toString() {
    // Returns the name alone. After clear() this is the empty string.
    return examMaskName;
  }
}
