/*
 * Loads all codes of one SPS from IHE_SPSCODE as MSpsCode items, highest SPSCODE_ID first; the
 * restricting query ignores its second argument.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MSpsCodeList extends MList {

	public MSpsCodeList(Connection conn) {
		super(conn);
	}

	public MSpsCodeList(Connection conn, String spsID) throws Exception {
		super(conn, spsID);
	}

	public String getDbQuery(String spsID) {
		return "SELECT * FROM IHE_SPSCODE WHERE SPS_ID='" + spsID + "' ORDER BY SPSCODE_ID DESC";
	}

	public String getDbQueryRestrict(String ID, String restrict) {
		return getDbQuery(ID);
	}

	public boolean read(ResultSet rs) {
		clear();
		try {
			do {
				MSpsCode sc = new MSpsCode(con);
				sc.read(rs);
				addItem(sc);
			} while (rs.next());
		} catch (Exception e) {
			// A failure returns false with nothing logged.
			return false;
		}
		return true;
	}

}
