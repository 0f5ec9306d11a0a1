/*
 * Loads the SPS rows for one RPC id as MSps items, or, through the restricting query, the rows for
 * an exam or an exam code.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MSpsList extends MList {

	public MSpsList(Connection conn) {
		super(conn);
	}

	public MSpsList(Connection conn, String rpcID) throws Exception {
		super(conn, rpcID);
	}

	public String getDbQuery(String rpcID) {
		return "SELECT * FROM IHE_SPS WHERE RPC_ID='" + rpcID + "'";
	}

	public String getDbQueryRestrict(String examID, String examCodeID) {
		// Only null selects the exam code search: an empty examID still queries UNT_PA_ID=''.
		if (examID != null) {
			return "SELECT * FROM IHE_SPS WHERE UNT_PA_ID='" + examID + "'";
		} else {
			return "SELECT * FROM IHE_SPS WHERE IHE_CODE_ID='" + examCodeID + "'";
		}
	}

	public boolean read(ResultSet rs) {
		clear();
		try {
			// As in the other lists, the first row must already be current when read is called,
			// since it is read before rs.next().
			do {
				MSps sps = new MSps(con);
				sps.read(rs);
				addItem(sps);
			} while (rs.next());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public MSps getSps(int index) {
		return (MSps) itemAt(index);
	}
	
}
