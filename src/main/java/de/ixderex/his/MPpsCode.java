/*
 * Extends the code record with the ID of its owning PPS, mapping the IHE_PPSCODE columns
 * PPSCODE_ID and PPS_ID and handing the same row to the superclass for the rest. MPpsCodeList
 * builds one of these for each row when loading the codes of a step.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MPpsCode extends MCode {

	protected String ppsID;

	public MPpsCode() {
	}

	public MPpsCode(Connection con) {
		super(con);
	}

	/**
	 * Constructs an MPpsCode from the database.
	 * @param UID the ID used for fetching data.
	 */
	public MPpsCode(Connection con, String UID) {
		super(con, UID);
	}

	public MPpsCode(ResultSet rs) throws Exception {
		super(rs);
	}

	public void clear() {
		super.clear();
		ppsID = "";
	}

	public String getDbQuery(String UID) {
		// Quotes in the UID are doubled so it stays inside the literal.
		return "SELECT * FROM IHE_PPSCODE WHERE PPSCODE_ID='"+escapeLiteral(UID)+"'";

	}

	public PreparedStorage getPreparedDbQuery(String id) {
		return new PreparedStorage("SELECT * FROM IHE_PPSCODE WHERE PPSCODE_ID=?", new String[] {id} );
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	public String getPpsID() {
		return ppsID;
	}

	public void setPpsID(String val) {
		ppsID = val;
	}

	public boolean read(ResultSet rs ){
		try {
			ID = iniVal(rs.getString("PPSCODE_ID"));
			ppsID = iniVal(rs.getString("PPS_ID"));
			// The result is that of the superclass reading the rest of the same row.
			return super.read(rs);
		} catch (SQLException se) {
			se.printStackTrace(); return false;
		}
	}

	public boolean write(ResultSet rs) {
		try {
			// PPSCODE_ID is written only for a non-empty ID; super.write decides the result.
			if ( !ID.equals("")) rs.updateString("PPSCODE_ID",ID);
			rs.updateString("PPS_ID", ppsID);
			return super.write(rs);
		} catch (SQLException se) {
			se.printStackTrace(); return false;
		}
	}

}
