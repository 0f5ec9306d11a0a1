/*
 * Loads every PACS_DEMO_FOLDER row, ordered by name, into an MList of MPacsDemoFolder items. The
 * id and restrict arguments of both query methods are ignored.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * MPacsDemoFolderList
<br>TABLE=PACS_DEMO_FOLDER
 */

public class MPacsDemoFolderList extends MList{

  public MPacsDemoFolderList(Connection conn) {
    super(conn);
  }

  public MPacsDemoFolderList(Connection conn, String ID) throws Exception {
    super(conn);
    read(ID);
  }

  public String getDbQuery(String id) {
    // same query is for all records.
    return "SELECT * FROM pacs_demo_folder ORDER BY pacs_demo_folder_name";
  }

  public String getDbQueryRestrict(String id, String restrict) {
    return getDbQuery(id);
  }


  public MPacsDemoFolder getPacsDemoFolder(int index) {
    return (MPacsDemoFolder) itemAt(index);
  }

  public boolean read(ResultSet rs) {
    clear();
    try {
      // The do-while builds an item from the current row before calling next, so rs must already
      // sit on the first row. An exception keeps the items added so far and returns false.
      do {
        addItem(new MPacsDemoFolder(rs));
      } while(rs.next());
      return true;
    } catch (Exception e) {
    }
    return false;
  }

}
