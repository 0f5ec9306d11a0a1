/*
 * Loads every PPS record linked to one SPS id by joining IHE_SPS2PPS with IHE_PPS, and keeps each
 * row as an MPps item.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MSps2PpsList extends MList {

	public MSps2PpsList(Connection con) {
		super(con);
	}

	public MSps2PpsList(Connection con, String ID) throws Exception {
		super(con, ID);
	}

	public String getDbQuery(String ID) {
		return "select ihe_pps.* from ihe_sps2pps, ihe_pps where ihe_sps2pps.pps_id = ihe_pps.pps_id and ihe_sps2pps.sps_id = '" + ID + "'";
	}

	public String getDbQueryRestrict(String ID, String restrict) {
		return null;
	}

	public boolean read(ResultSet rs) {
		clear();
		try {
			// The do-while reads the current row before advancing, so the result set must already
			// be positioned on the first row when read is called.
			do {
				MPps pps = new MPps(con);
				pps.read(rs);
				addItem(pps);
			} while (rs.next());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public MPps getPps(int index) {
		return (MPps) itemAt(index);
	}
}
