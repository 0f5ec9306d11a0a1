package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * all PacsRoutingLists connected to a 
 * PacsPacket or pacs route
 * <b>Tables:</b> ARZ2PACS_PC<br />
 */
public class MPacsRoutingList extends MList {

	/*
	 * Constructor
	 */
	public MPacsRoutingList(Connection connect) {
		super(connect);
	}

	/*
	 * Constructor
	 * @param _ID ID to read at start
	 */
	public MPacsRoutingList(Connection connect, String _ID) throws Exception {
		super(connect);
		read(_ID);
	}

	/**
	 * Returns SQL Query String for the routes of a pacs, restricted to a physician if given
	 * @return Querystring
	 */
	@Override
	public String getDbQueryRestrict(String physID, String pacsPcID) {
		// A null physID lists every route of the PACS. Any other value, even "", adds an exact
		// ARZ_ID match.
		if (physID == null)
			return ("SELECT * FROM ARZ2PACS_PC WHERE PACS_PC_ID='" + MHisObject.escapeSql(pacsPcID) + "'");
		else
			return (
				"SELECT * FROM ARZ2PACS_PC WHERE PACS_PC_ID='"
					+ MHisObject.escapeSql(pacsPcID)
					+ "' AND ARZ_ID='"
					+ MHisObject.escapeSql(physID)
					+ "'"
			);
	}

	/**
	 * Get the DbQuery for the list of routes of a physician
	 * @param _id String with given ID
	 * @return Querystring
	 */
	@Override
	public String getDbQuery(String _id) {
		return ("SELECT * FROM ARZ2PACS_PC WHERE ARZ_ID='" + _id + "'");
	}

	/**
	 * reads the data in rs into the object
	 * @param rs result set with data
	 * @return true, if read succeeded without errors
	 */
	@Override
	public boolean read(java.sql.ResultSet rs) {
		MPacsRouting myRoute;

		// Clearing first makes a second read replace the items instead of appending to them.
		clear();
		try {
			// The first row is read before next() is ever called. The cursor must already stand on
			// a row, and an empty result set must be handled before calling this.
			do {
				// Each route gets the list's connection so it can be written back on its own.
				myRoute = new MPacsRouting(con);
				myRoute.read(rs);
				addItem(myRoute);
			} while (rs.next());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
