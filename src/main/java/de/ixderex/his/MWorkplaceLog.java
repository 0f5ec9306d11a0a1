/*
 * Represents one entry of the loged table, recording a workstation's name, description and IP
 * address, the logged user, ini ID, version, type and timestamp. read copies a result-set row into
 * the fields and write pushes them back into an updatable result set, while the query methods
 * select rows by ID or by type.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class MWorkplaceLog extends MHisObject {

	/**
	 * Stays null after clear(); read and write convert it through RisDate's insert-string format.
	 */
	protected Date date;
	protected String iniID;
	protected String ipAddress;
	protected String pcName;
	protected String pcDesc;
	protected String type;
	protected String userID;
	protected String userName;
	protected String version;

	public MWorkplaceLog() {
		this.clear();
	}
	/**
	 * Reads the entry using the default database connection.
	 */
	public MWorkplaceLog(String id)
		throws SQLException, ClassNotFoundException {
		super(SQL.getDefaultConnection(), id);
	}
	public MWorkplaceLog(Connection con) {
		super(con);
		this.clear();
	}
	public MWorkplaceLog(Connection con, String id) {
		super(con, id);
	}
	public MWorkplaceLog(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Resets every field to an empty string after the inherited reset, except the date, which
	 * becomes null.
	 */
	public void clear() {
		super.clear();
		this.pcName = "";
		this.pcDesc = "";
		this.date = null;
		this.userID = "";
		this.userName = "";
		this.iniID = "";
		this.version = "";
		this.type = "";
		this.ipAddress = "";
	}

	/**
	 * Builds the lookup by ID as literal SQL; getPreparedDbQuery below is the same query with the
	 * ID passed as a bind parameter.
	 */
	public String getDbQuery(String UID) {
		return "SELECT * FROM loged WHERE loged_id='" + UID + "'";
    }
	
	public PreparedStorage getPreparedDbQuery(String UID) {
		return new PreparedStorage("SELECT * FROM loged WHERE loged_id=?", new String[] {UID});
    }

	/**
	 * Selects rows whose loged_art equals the given type, passing it as a bind parameter to the
	 * inherited readFromQuery.
	 */
	public boolean readFromType(String _type) throws Exception {
		return this.readFromQuery(
			"SELECT * FROM loged WHERE loged_art=?",
			new String[] { _type });
	}

	public Date getDate() {
		return this.date;
	}
	public String getIniID() {
		return this.iniID;
	}
	public String getIpAddress() {
		return this.ipAddress;
	}
	public String getPcName() {
		return this.pcName;
	}
	public String getPcDescription() {
		return this.pcDesc;
	}
	public String getType() {
		return this.type;
	}
	public String getUserID() {
		return this.userID;
	}
	public String getUserName() {
		return this.userName;
	}
	public String getVersion() {
		return this.version;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	public void setIniID(String iniID) {
		this.iniID = iniID;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setPcName(String pcName) {
		this.pcName = pcName;
	}
	public void setPcDescription(String pcDesc) {
		this.pcDesc = pcDesc;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setUserName(String name) {
		this.userName = name;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Maps each loged column onto its field. Any exception, such as a missing column, prints its
	 * trace and returns false, keeping the fields read up to that point.
	 */
	public boolean read(ResultSet rs) {
		try {
			this.ID = iniVal(rs.getString("loged_id"));
			this.pcName = iniVal(rs.getString("loged_pcname"));
			this.pcDesc = iniVal(rs.getString("loged_pcbezeichnung"));
			this.date =
				RisDate.insertToDate(rs.getString("loged_datetime"));
			this.userID = iniVal(rs.getString("loged_ben_id"));
			this.userName = iniVal(rs.getString("loged_ben"));
			this.iniID = iniVal(rs.getString("ini_id"));
			this.version = iniVal(rs.getString("loged_version"));
			this.type = iniVal(rs.getString("loged_art"));
			this.ipAddress = iniVal(rs.getString("loged_ipaddress"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean write(ResultSet rs) {
		try {
			// The ID column is written only when an ID is set, so an empty ID leaves loged_id in
			// the row untouched.
			if (!this.ID.equals("")) {
				rs.updateString("loged_id", this.ID);
			}
			rs.updateString("loged_pcname", this.pcName);
			rs.updateString("loged_pcbezeichnung", this.pcDesc);
			rs.updateString(
				"loged_datetime",
				RisDate.dateToInsertString(this.date));
			rs.updateString("loged_ben_id", this.userID);
			rs.updateString("loged_ben", this.userName);
			rs.updateString("ini_id", this.iniID);
			rs.updateString("loged_version", this.version);
			rs.updateString("loged_art", this.type);
			rs.updateString("loged_ipaddress", this.ipAddress);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
