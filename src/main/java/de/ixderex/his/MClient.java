package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 *
 * Class for HIS clients
 *
 */
public class MClient
extends MHisObject {
	
	
  protected String manPwd;
  protected String manText;
  protected String manUid;

	/** 
	 * Constructs a new {@code MClient}.
	 */
	public MClient() { }
	
	/**
	 * Constructs a new {@code MClient}.
	 *           
	 * @param con the database connection
	 */
	public MClient(Connection con) { super(con); };

	/**
	 * Constructs a new {@code MClient}.
	 *           
	 * @param  con the database connection
	 * @param  id the id of the client to read.
	 */
	public MClient(Connection con, String id) { 
		super(con, id); 
	};

  /**
   * Constructs a new {@code MClient}.
   *           
   * @param  rs the resultset with the column data
   * @exception Exception throws exception on failure
   */
  public MClient(ResultSet rs) throws Exception { super(rs); };

  
  public String getDbQuery(String id) {
    return "SELECT * FROM MAN WHERE MAN_ID='"+quoteLiteral(id)+"'";
  }

  /**
   * Doubles single quotes for use inside a quoted SQL literal, e.g. a'b becomes a''b.
   */
  private static String quoteLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }


  public PreparedStorage getPreparedDbQuery(String id) {
    return new PreparedStorage("SELECT * FROM MAN WHERE MAN_ID=?",new String[]{id});
  }


  public void clear() {
    super.clear();
    manPwd = "";
    manText = "";
    manUid = "";
  }



	public String getManPwd()  { return manPwd; };
	public String getManText() { return manText; };
	public String getManUid()  { return manUid; };

	public void setManPwd(String val)  { manPwd=val; };
	public void setManText(String val) { manText=val; };
	public void setManUid(String val)  { manUid=val; };

  /**
   * reads this object from the database resultset
   */
  public boolean read(ResultSet rs) {
    // Failures are logged and give false; fields assigned before the failure keep their new
    // values.
    try {
      ID = iniVal(rs.getString("MAN_ID"));
      // Dates are held as strings in the database and converted with RisDate both when reading and
      // writing.
      creationDate = RisDate.risToDate(rs.getString("MAN_Angelegt"));
      modifiedDate = RisDate.risToDate(rs.getString("MAN_Geaendert"));
      manPwd = iniVal(rs.getString("MAN_PWD"));
      manText = iniVal(rs.getString("MAN_TEXT"));
      manUid = iniVal(rs.getString("MAN_UID"));
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

	/**
	 * writes this object into the database resultset
	 */
  public boolean write(ResultSet rs) {
    try {
      // An empty ID leaves MAN_ID untouched on the row.
      if (ID.length() >0) rs.updateString("MAN_ID",ID);
      rs.updateString("MAN_Angelegt",RisDate.dateToRisDate(creationDate));
      rs.updateString("MAN_Geaendert",RisDate.dateToRisDate(modifiedDate));
      rs.updateString("MAN_PWD",manPwd);
      rs.updateString("MAN_TEXT",manText);
      rs.updateString("MAN_UID",manUid);
      return true;
    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

  /**
   * creates string representation of current object
   */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MClient[");
		buf.append("ID=").append(ID).append(",");
		// Null dates print as <null> instead of being passed to the formatter.
		buf.append("creationDate=").append(creationDate==null ? "<null>" : RisDate.dateToRisDate(creationDate)).append(",");
		buf.append("modifiedDate=").append(modifiedDate==null ? "<null>" : RisDate.dateToRisDate(modifiedDate)).append(",");
		buf.append("manPwd=").append(manPwd==null ? "<null>" : manPwd).append(",");
		buf.append("manText=").append(manText==null ? "<null>" : manText).append(",");
		buf.append("manUid=").append(manUid==null ? "<null>" : manUid).append(",");
		// Swaps the trailing comma after the last field for the closing bracket, e.g.
		// "MClient[ID=7,...,manUid=u," becomes "MClient[ID=7,...,manUid=u]".
		buf.replace(buf.length()-1, buf.length(), "]");
		return buf.toString();
	}
	
}
