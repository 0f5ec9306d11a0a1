/*
 * Extends the shared code record with the SPSCODE_ID key and the id of the SPS that owns the code,
 * stored in IHE_SPSCODE. read and write handle these two columns first and then hand the same row
 * to the parent for the remaining code columns.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MSpsCode extends MCode {
	
	protected String spsID;
	
	public MSpsCode() {
		super();
	}
	
	public MSpsCode(Connection conn) {
		super(conn);
	}
	
	public MSpsCode(Connection con, String UID) {
		super(con, UID);
	}
	
	public MSpsCode(ResultSet rs) throws java.lang.Exception {
		super(rs);
	}

	public MSpsCode(String cValue, String cMeaning, String cDesignator, String cVersion) {
		super(cValue, cMeaning, cDesignator, cVersion);
	}
	
	public void clear() {
		super.clear();
		spsID = "";
	}
	
	public String getDbQuery(String UID) {
		return "SELECT * FROM IHE_SPSCODE WHERE SPSCODE_ID='" + UID + "'";
	}

	public String getSpsID() {
		return spsID;
	}

	public void setSpsID(String UID) {
		spsID = UID;
	}

	public boolean readFromSpsID(String UID) throws java.lang.Exception {
		return readFromQuery("SELECT * FROM IHE_SPSCODE WHERE SPS_ID='" + UID + "'");
	}

	public boolean read(ResultSet rs) {
		try {
			this.ID = iniVal(rs.getString("SPSCODE_ID"));
			this.spsID = iniVal(rs.getString("SPS_ID"));
			// The parent's result becomes this method's result, so a failure there reports false
			// even though the two id fields have already been set.
			return super.read(rs);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean write(ResultSet rs) {
		try {
			if (!ID.equals("")) rs.updateString("SPSCODE_ID", ID); 
			rs.updateString("SPS_ID", spsID);
			return super.write(rs);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
