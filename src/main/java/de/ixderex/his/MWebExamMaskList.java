/*
 * Loads every exam mask row, sorted by mask name, and builds one MWebExamMask per row.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MWebExamMaskList extends MList {
  public MWebExamMaskList(Connection conn) {
    super(conn);
  }

  public MWebExamMaskList(Connection conn, String folderID) throws
      Exception {
    super(conn);
    read(folderID);
  }

  public String getDbQuery(String id) {
    return "SELECT * FROM www_exam_mask ORDER BY exam_mask_name";
  }

  public String getDbQueryRestrict(String id, String restrict) {
    return getDbQuery(id);
  }

  public MWebExamMask getWebExamMask(int index) {
    return (MWebExamMask)itemAt(index);
  }

  public boolean read(ResultSet rs) {
    clear();
    try {
      // The current row is read before next() is called, so the cursor must already be on the
      // first row; any failure returns false.
      do {
        addItem(new MWebExamMask(rs));
      } while (rs.next());
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }

}
