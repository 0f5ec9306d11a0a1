package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class represents a list of PPS Exception Status objects belonging to a PPS object.
 * 
 * @see de.ixderex.his.MPpsExceptionStatus
 * @see de.ixderex.his.MPps
 */
public class MPpsExceptionStatusList extends MList {
	/**
	 * Constructs a new MPpsExceptionStatusList with the given jdbc connection object 
	 * @param conn
	 */
	public MPpsExceptionStatusList (Connection conn) { 
		super (conn);		
	}
	
	/**
	 * Constructs a new MPpsExceptionStatusList with the given jdbc connection object
	 * and loads the list from the DB
	 *  
	 * @param conn
	 * @param ppsID
	 * @throws Exception
	 */
	public MPpsExceptionStatusList (Connection conn, String ppsID) throws Exception { 
		super (conn, ppsID);		
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQuery(java.lang.String)
	 */
	public String getDbQuery (String ppsID) {
		return "SELECT * FROM IHE_PPSEX WHERE PPS_ID='" + quote (ppsID) + "'";
	}

	private static String quote (String val) {
		return val == null ? null : val.replace ("'", "''");
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQueryRestrict(java.lang.String)
	 */
	public String getDbQueryRestrict (String ppsID, String restrict) {
		// restrict is ignored, and the list is always selected by PPS id alone.
		return getDbQuery (ppsID);
	}
	
	/**
	 * Checks whether the list of exceptions contains the given code
	 * @param code		The exception code
	 * 
	 * @return true if the list contains the given code, false otherwise
	 */
	public boolean checkCode (String code) {
		// Compares only the code value, not the designator. Every element is cast to
		// MPpsExceptionStatus, which holds for items added by read.
		for (int i = 0; i < list.size(); i++) {
			MPpsExceptionStatus pes = (MPpsExceptionStatus)list.elementAt(i);
			if (pes.getValue().equals (code))
				return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		// The result set must already be positioned on the first row, because that row is read
		// before next() is called. Any exception ends the loop and returns false, and the items
		// added so far stay in the list.
		clear ();
		
		try {
			do {
				MPpsExceptionStatus pps = new MPpsExceptionStatus (con);

				pps.read (rs);
        		addItem (pps);        		       		        		
			} while (rs.next ());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
