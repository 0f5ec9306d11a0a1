package de.ixderex.dicom.mpps;

import de.ixderex.his.MList;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * this object contains the result from a DB-Query to the PPSQ table
 */
public class PpsQueue extends MList {

	/**
	 * pass db-connection to parent
	 * @param conn db-connection
	 */
	public PpsQueue(Connection conn){
		super(conn);
	}

//--------------- MList abstract methods -----------------

	/**
	 * return query string
	 * @param UID select certain PPS if param is not null, else select all
	 * @return query string
	 */
	@Override
	public String getDbQuery(String UID) {
		if (UID == null) return "SELECT * FROM PPSQ WHERE PPSQ_EntryType<>'FIN' ORDER BY PPSQ_ID";
		// Single quotes are doubled so that a UID containing one stays inside the SQL string
		// literal.
		return "SELECT * FROM PPSQ WHERE PPSQ_SOPInstanceUID='" 
					+ UID.replace("'", "''") + "' AND PPSQ_EntryType<>'FIN' ORDER BY PPSQ_ID";
	}

	/**
	 * return query string restricted to one entry type
	 * @param UID not used
	 * @param restrict entry type to select
	 * @return query string
	 */
	@Override
	public String getDbQueryRestrict(String UID, String restrict) {
		// The UID is ignored. Entry types match exactly, so unlike getDbQuery this can select FIN
		// entries.
		return "SELECT * FROM PPSQ WHERE PPSQ_EntryType='"
					+ (restrict == null ? null : restrict.replace("'", "''")) + "' ORDER BY PPSQ_ID";
	}

	/**
	 * read all rows from result set, starting at the current row
	 * @param rs result set positioned on the first row
	 * @return success of operation
	 */
	@Override
	public boolean read(ResultSet rs) {
		clear();
		try {
			// This is a do-while because the caller has already moved to the first row. That row
			// is read before rs.next() is called.
			do {
				PpsQueueEntry myQ = new PpsQueueEntry(con);
				myQ.read(rs);
				addItem(myQ);
			} while (rs.next());
			return true;
		}
		catch (Exception e) {return false;}
	}

}
