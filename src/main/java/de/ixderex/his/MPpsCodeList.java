package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
* MPpsCodeList contains the exam codes for a particular performed procedure step.
*/
public class MPpsCodeList extends MList {

	/**
	 * Constructs a MPpsCodeList for the given connection.
	 */
	public MPpsCodeList( Connection conn) {
		super(conn);
	}

	/**
	 * Constructs a MPpsCodeList. A query is performed on PPS_ID in
	 * IHE_PPSCODE. The query result will set the list.
	 * @param ppsID String containing the PPS Id which the codes are related to.
	 */
	public MPpsCodeList( Connection conn, String ppsID )  throws Exception {
		super(conn, ppsID);
	}

	public String getDbQuery(String ppsID) {
		// The descending PPSCODE_ID order decides which code MPps.getExamCodeID takes as the first
		// item.
		return "SELECT * FROM IHE_PPSCODE WHERE PPS_ID='"+escapeLiteral(ppsID)+"' ORDER BY PPSCODE_ID DESC";
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	public String getDbQueryRestrict(String ppsID, String rest) {
		return getDbQuery(ppsID);
	}

	/**
	 * rs must already be on the first row, because that row is read before next() is called.
	 */
	public boolean read(ResultSet rs) {
		clear();
		try {
			do {
				MPpsCode pc = new MPpsCode(con);
				pc.read(rs);
				addItem(pc);
			} while ( rs.next() );
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
