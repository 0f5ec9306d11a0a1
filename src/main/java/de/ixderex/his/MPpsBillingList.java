package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
* MPpsBillingList contains all PPS billing codes for a particular performed procedure step.
*/
public class MPpsBillingList extends MList {


	/**
	 * Constructs a MPpsBillingList for the given connection.
	 */
	public MPpsBillingList( Connection conn) {
		super(conn);
	}

	/**
	 * Constructs a MPpsBillingList. A query is performed on PPS_ID in
	 * IHE_PPSBILL. The query result will set the list.
	 * @param ppsID String containing the PPS Id which the billing codes are related to.
	 * @throws Exception if an error occurs.
	 */
	public MPpsBillingList( Connection conn, String ppsID )  throws Exception {
		super(conn, ppsID);
	}

	/**
	 * Gets the DB query for the billing codes of a PPS.
	 * @param ppsID String containing the PPS Id which the billing codes are related to.
	 * @return Returns a valid single 'SELECT * FROM IHE_PPSBILL WHERE PPS_ID=<i>ppsID</i>'-statement.
	 */
	public String getDbQuery(String ppsID) {
		return "SELECT * FROM IHE_PPSBILL WHERE PPS_ID='"+escapeLiteral(ppsID)+"'";
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * Gets the DB query for the billing codes of a PPS; the restriction is ignored.
	 * @param ppsID String containing the PPS Id which the billing codes are related to.
	 * @param rest String containing additional criteria, not used.
	 * @return Returns a valid single 'SELECT * FROM IHE_PPSBILL WHERE PPS_ID=<i>ppsID</i>'-statement.
	 */
	public String getDbQueryRestrict(String ppsID, String rest) {
		return getDbQuery(ppsID);
	}

	/**
	Reads the listItems from ResultSet.
	*/
	public boolean read(ResultSet rs) {
		// The do-while reads the current row before calling next(), so rs must already be
		// positioned on the first row. On an exception, false is returned and items added so far
		// stay in the list.
		clear();
		try {
			do {
				// Each billing item shares the list's connection and reads the same current row.
				MPpsBilling pb = new MPpsBilling(con);
				pb.read(rs);
				addItem(pb);
			} while ( rs.next() );
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
