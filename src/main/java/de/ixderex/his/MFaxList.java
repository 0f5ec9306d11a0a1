/*
 * Loads MFax rows from the FAX table into a list, each reader passing SQL text and parameters to
 * readFromQuery. read turns each row of a ResultSet into an MFax item. The multi-row queries order
 * by priority, then attempt count, date-time and ID.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MFaxList extends MList {

	public MFaxList(Connection conn) {
		super(conn);
	}

	public MFaxList(Connection conn, String faxID) throws Exception {
		super(conn, faxID);
	}

	public String getDbQuery(String ID) {
		// Single quotes are doubled so the ID stays one SQL literal, e.g. a'b becomes 'a''b'.
		// String.valueOf turns a null ID into the text null.
		return "SELECT * FROM fax WHERE fax_id='"
				+ String.valueOf(ID).replace("'", "''") + "' ORDER BY"
				+ " FAX_Prioritaet,FAX_Versuche asc,FAX_DateTime asc,FAX_ID";
	}

	// Don't restrict with this queries!
	public String getDbQueryRestrict(String UID,String restrict) {
		return getDbQuery(UID);
	}

	public MFax getFax(int index) {
		return (MFax)itemAt(index);
	}

	public boolean readFaxStatus(String status) throws SQLException {
		String query = "SELECT * FROM FAX WHERE (FAX_Status=?)";
		String[] pars = { status };
		return readFromQuery(query,pars);
	}

	public boolean readFaxDate(String date) throws SQLException {
		// Takes every status beginning with w whose FAX_DateTime is before the given value.
		String query = "SELECT * FROM FAX WHERE (FAX_Status LIKE 'w%') AND "
			+ "(FAX_DateTime<?) ORDER BY FAX_Prioritaet, "
			+ "FAX_Versuche asc,FAX_DateTime asc,FAX_ID";
		String[] pars = { date };
		return readFromQuery(query,pars);
	}

	public boolean readFaxStatusDate(String status,String date)
	throws SQLException
	{
		String query = "SELECT * FROM FAX WHERE (FAX_Status = ?) AND"
			+ " (FAX_DateTime<?) ORDER BY FAX_Prioritaet, "
			+ "FAX_Versuche asc,FAX_DateTime asc,FAX_ID";
		String[] pars = { status,date };
		return readFromQuery(query,pars);
	}

	public boolean read(ResultSet rs) {
		clear();
		try {
			// The do-while maps the current row before calling next, so rs must already be on the
			// first row. The earlier clear leaves only this ResultSet's rows in the list.
			do {
				MFax mf = new MFax(con);
				mf.read(rs);
				addItem(mf);
			}
			while (rs.next());
			return true;
		}
		catch(Exception ex) {
			// An exception ends the loop with false, and items added so far stay in the list.
			return false;
		}
	}

} // MFaxList
