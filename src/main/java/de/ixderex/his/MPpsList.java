package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class represents a list of PPS objects
 * 
 * @see de.ixderex.his.MPps
 */
public class MPpsList extends MList {
	/**
	 * Constructs a new MPpsList with the given jdbc connection object 
	 * @param conn
	 */
	public MPpsList (Connection conn) { 
		super (conn);		
	}
	
	/**
	 * Constructs a new MPpsList with the given jdbc connection object and loads the list from the DB
	 *  
	 * @param conn
	 * @param sopInsUID
	 * @throws Exception
	 */
	public MPpsList (Connection conn, String sopInsUID) throws Exception { 
		super (conn, sopInsUID);		
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQuery(java.lang.String)
	 */
	public String getDbQuery (String sopInsUID) {
		return "SELECT * FROM IHE_PPS WHERE PPS_SOPInsUID='" + quote (sopInsUID) + "'";
	}

	private static String quote (String val) {
		return val == null ? null : val.replace ("'", "''");
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQueryRestrict(java.lang.String)
	 */
	public String getDbQueryRestrict(String sopInsUID, String restrict) {
	    // A non-null SOP instance UID takes precedence, and restrict is then ignored. Only when it
	    // is null is restrict used as the patient id in PAT_FID.
	    if (sopInsUID!= null)
			return "SELECT * FROM IHE_PPS WHERE PPS_SOPInsUID='" + quote (sopInsUID) + "'";
		else
			return "SELECT * FROM IHE_PPS WHERE PAT_FID='" + quote (restrict) + "'";
	}

	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		// rs must already be on the first row, since it is read before next() is called. An
		// exception returns false, and the PPS objects added so far stay in the list.
		clear ();
		
		try {
			do {
				MPps pps = new MPps (con);

				pps.read (rs);
        		addItem (pps);        		       		        		
			} while (rs.next ());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
