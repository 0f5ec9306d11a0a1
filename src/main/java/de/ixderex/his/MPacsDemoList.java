/*
 * Loads the PACS_DEMO rows of one folder, given by folder id, into an MList of MPacsDemo items,
 * newest pacs_demo_datum first.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * MPacsDemoList
<br>TABLE=PACS_DEMO
 */

public class MPacsDemoList extends MList{

  public MPacsDemoList(Connection conn){
    super(conn);
  }

  public MPacsDemoList(Connection conn, String ID) throws Exception {
    super(conn);
    read(ID);
  }

  public String getDbQuery(String id) {
    return "SELECT * FROM pacs_demo WHERE pacs_demo_folder_id='" + id + "' ORDER BY pacs_demo_datum DESC";
  }

  public String getDbQueryRestrict(String id, String restrict) {
    return getDbQuery(id);
  }


  public MPacsDemo getPacsDemo(int index) {
    return (MPacsDemo) itemAt(index);
  }

  public boolean read(ResultSet rs) {
    clear();
    try {
      // rs must already sit on a row, because the item is built before next is called. Any
      // exception stops the loop, keeps the items added so far and returns false.
      do {
        addItem(new MPacsDemo(rs));
      } while(rs.next());
      return true;
    } catch (Exception e) {
    }
    return false;
  }

}
