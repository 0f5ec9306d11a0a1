/*
 * Maps one PACS_DEMO_FOLDER row onto an MHisObject: the key, the inherited creation and
 * modification dates, and a folder name. read fills these from the current ResultSet row and write
 * copies them back; each logs an exception and returns false. toString yields just the folder
 * name.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * MPacsDemoFolder
<br>TABLE=PACS_DEMO_FOLDER
 */
public class MPacsDemoFolder
 extends MHisObject {

  protected String folderName;// pacs_demo_folder_name

  public MPacsDemoFolder() {
  }

  public MPacsDemoFolder(Connection con) {
    super(con);
  }

  public MPacsDemoFolder(Connection con, String id) {
    super(con, id);
  }

  public MPacsDemoFolder(ResultSet rs) throws Exception {
    super(rs);
  }

  /** return a sql statement to read by key primary into result set */
  public String getDbQuery(String id) {
    return "SELECT * FROM pacs_demo_folder WHERE PACS_DEMO_FOLDER_ID='"+id+"'";
  }

  /** return a map for a prepared sql statement to read by key primary into result set */
  public PreparedStorage getPreparedDbQuery(String id) {
     return new PreparedStorage("SELECT * FROM pacs_demo_folder WHERE PACS_DEMO_FOLDER_ID=?", new String[]{ id });
  }

  public void clear() {
    super.clear();
    folderName = "";
  }

  /**
   * Returns the bare name, with no class name or key prefix, or null if the name was set to null.
   */
  public String toString(){
    return folderName;
  }

  public String getFolderName()                { return this.folderName; }

  public void setFolderName(String val)              { this.folderName = val; }

  public boolean read(ResultSet rs){
    try {
      this.ID = iniVal(rs.getString("PACS_DEMO_FOLDER_ID"));
      // Both date columns are read and written as strings, converted through RisDate.risToDate
      // here and RisDate.dateToRisDate in write.
      this.creationDate = RisDate.risToDate(rs.getString("PACS_DEMO_FOLDER_CreationDate"));
      this.modifiedDate = RisDate.risToDate(rs.getString("PACS_DEMO_FOLDER_ModificationDate"));
      this.folderName = iniVal(rs.getString("PACS_DEMO_FOLDER_Name"));
    } catch(Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
    return true;
  }

  public boolean write(ResultSet rs){
    try{
      // The key column is only written for a non-empty ID, while the other three columns are
      // always overwritten.
      if (ID.length() > 0)
        rs.updateString("PACS_DEMO_FOLDER_ID", ID);
      rs.updateString("PACS_DEMO_FOLDER_CreationDate", RisDate.dateToRisDate(creationDate));
      rs.updateString("PACS_DEMO_FOLDER_ModificationDate", RisDate.dateToRisDate(modifiedDate));
      rs.updateString("PACS_DEMO_FOLDER_Name", this.folderName);
    } catch(Exception e){
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
    return true;
  }
  
}
