/*
 * Maps one row of the IHE_SPS2PPS link table, which pairs an SPS id with a PPS id and a study id,
 * onto fields and back. Rows are found by link id, by either side of the pair or by both, and read
 * and write copy the four columns between a ResultSet and the fields.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MSps2Pps extends MHisObject {

	private String ppsID;
	private String spsID;
	private String studyID;

	public MSps2Pps() {
		super();
	}

	public MSps2Pps(Connection con) {
		super(con);
	}

	public MSps2Pps(Connection con, String UID) {
		super(con, UID);
	}

	public MSps2Pps(ResultSet rs) throws Exception {
		super(rs);
	}

	public void clear() {
		super.clear();
		ppsID = "";
		spsID = "";
		studyID = "";
	}

	public String getDbQuery(String ID) {
		return "SELECT * FROM IHE_SPS2PPS WHERE SPS2PPS_ID='" + ID + "'";
	}

	public String getPpsID() {
		return ppsID;
	}

	public String getSpsID() {
		return spsID;
	}

	public String getStudyID() {
		return studyID;
	}

	public void setPpsID(String ID) {
		ppsID = ID;
	}

	public void setSpsID(String ID) {
		spsID = ID;
	}

	public void setStudyID(String ID) {
		studyID = ID;
	}

	/**
	 * Picks the WHERE clause by which ids are given: an empty or null ID1 searches by PPS_ID
	 * alone, otherwise an empty or null ID2 searches by SPS_ID alone, otherwise both must match;
	 * for example ("", "P7") queries PPS_ID='P7'.
	 */
	public boolean readFromSpsPps(String ID1, String ID2) throws Exception {
		if (ID1 == null || "".equals(ID1))
			return readFromQuery("SELECT * FROM IHE_SPS2PPS WHERE PPS_ID='" + ID2 + "'");
		if (ID2 == null || "".equals(ID2))
			return readFromQuery("SELECT * FROM IHE_SPS2PPS WHERE SPS_ID='" + ID1 + "'");

		return readFromQuery("SELECT * FROM IHE_SPS2PPS WHERE SPS_ID='" + ID1 + "' AND PPS_ID='" + ID2 + "'");
	}
	
	
	public boolean read(ResultSet rs) {
		try {
			this.ID = iniVal(rs.getString("SPS2PPS_ID"));
			this.spsID = iniVal(rs.getString("SPS_ID"));
			this.ppsID = iniVal(rs.getString("PPS_ID"));
			this.studyID = iniVal(rs.getString("PACS_Study_ID"));
 		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean write(ResultSet rs) {
		try {
			// An empty ID leaves the SPS2PPS_ID column of the row as it is.
			if (!ID.equals("")) rs.updateString("SPS2PPS_ID", ID); 
			rs.updateString("SPS_ID", spsID);
			rs.updateString("PPS_ID", ppsID);
			rs.updateString("PACS_Study_ID", studyID);
			
 		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
