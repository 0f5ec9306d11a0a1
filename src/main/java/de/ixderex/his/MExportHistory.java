/*
 * Maps one row of the EXP_HIST table onto an MHisObject, adding a record ID, a type and a
 * REP2BIN_ID to the inherited ID and creation date. read copies a row into the fields and write
 * copies them back into an updatable ResultSet. Both log any exception and return false.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MExportHistory extends MHisObject {

	public static final String TYPE_APPOINTMENT = "AppointmentExport";

	public static final String TYPE_APPOINTMENT_HTML = "AppExportHtml";

	protected String recordID;

	protected String type;

	protected String rep2binID;

	public MExportHistory() {
		super();
	}

	public MExportHistory(Connection con) {
		super(con);
	}

	public MExportHistory(Connection con, String id) {
		super(con, id);
	}

	public MExportHistory(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Puts the id inside quotes in the SQL text. getPreparedDbQuery gives the same select but
	 * passes the id as a parameter.
	 */
	public String getDbQuery(String id) {
		return "SELECT * FROM EXP_HIST WHERE EXP_HIST_ID='" + id + "'";
	}

	public PreparedStorage getPreparedDbQuery(String id) {
		return new PreparedStorage(
			"SELECT * FROM EXP_HIST WHERE EXP_HIST_ID=?",
			new String[] { id }
		);
	}

	public void clear() {
		super.clear();
		recordID = "";
		type = "";
		rep2binID = "";
	}

	public String getRecordID() {
		return recordID;
	}

	public String getType() {
		return type;
	}

	public String getRep2binID() {
		return rep2binID;
	}

	public void setRecordID(String val) {
		recordID = val;
	}

	public void setType(String val) {
		type = val;
	}

	public void setRep2binID(String val) {
		rep2binID = val;
	}

	public boolean read(ResultSet rs) {
		try {
			ID = iniVal(rs.getString("EXP_HIST_ID"));
			// The creation date is stored as a string that RisDate.insertToDate converts on read.
			// write turns it back with dateToInsertString.
			creationDate = RisDate.insertToDate(
				iniVal(rs.getString("EXP_HIST_Created"))
			);
			recordID = iniVal(rs.getString("EXP_HIST_REC_ID"));
			type = iniVal(rs.getString("EXP_HIST_Type"));
			rep2binID = iniVal(rs.getString("REP2BIN_ID"));
			return true;
		}
		catch(Exception e) {
			// Fields assigned before the failing column keep their new values and the rest keep
			// their old ones. The caller sees only false.
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
	}

	public boolean write(ResultSet rs) {
		try {
			// An empty ID is not written, so this update leaves the row's ID column as it is.
			if(ID.length() > 0) rs.updateString("EXP_HIST_ID", ID);
			rs.updateString(
				"EXP_HIST_Created", RisDate.dateToInsertString(creationDate)
			);
			rs.updateString("EXP_HIST_REC_ID", recordID);
			rs.updateString("EXP_HIST_Type", type);
			rs.updateString("REP2BIN_ID", rep2binID);
			return true;
		}
		catch (Exception e) {
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MExportHistory[");
		buf.append("ID=").append(ID).append(",");
		buf.append("creationDate=").append(
			(creationDate == null)
				? "<null>"
				: RisDate.dateToInsertString(creationDate)
		).append(",");
		buf.append("recordID=").append(
			(recordID == null) ? "<null>" : recordID
		).append(",");
		buf.append("type=").append(
			(type == null) ? "<null>" : type
		).append(",");
		buf.append("rep2binID=").append(
			(rep2binID == null) ? "<null>" : rep2binID
		).append(",");
		// Each field ends with a comma, and this swaps the last one for the bracket, e.g.
		// "rep2binID=x," becomes "rep2binID=x]".
		buf.replace(buf.length()-1, buf.length(), "]");
		return buf.toString();
	}

} // MExportHistory
