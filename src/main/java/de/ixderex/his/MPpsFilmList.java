package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class represents a list of films within a PPS object
 * 
 * @see de.ixderex.his.MPpsFilm
 * @see de.ixderex.his.MPps
 */
public class MPpsFilmList extends MList {
	/**
	 * Constructs a new MPpsFilmList with the given jdbc connection object 
	 * @param conn
	 */
	public MPpsFilmList (Connection conn) { 
		super (conn);		
	}
	
	/**
	 * Constructs a new MPpsFilmList with the given jdbc connection object and loads the list from the DB
	 *  
	 * @param conn
	 * @param ppsID
	 * @throws Exception
	 */
	public MPpsFilmList (Connection conn, String ppsID) throws Exception { 
		super (conn, ppsID);		
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQuery(java.lang.String)
	 */
	public String getDbQuery (String ppsID) {
		return "SELECT * FROM IHE_PPSFILM WHERE PPS_ID='" + quote (ppsID) + "'";
	}

	private static String quote (String val) {
		return val == null ? null : val.replace ("'", "''");
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQueryRestrict(java.lang.String)
	 */
	public String getDbQueryRestrict (String ppsID, String restrict) {
		// restrict is ignored, and selection is by PPS id only.
		return getDbQuery (ppsID);
	}

	/* (non-Javadoc)
	 * @see de.ixderex.his.MList#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		// rs must already be on the first row, which is read before next() is called. An exception
		// returns false and keeps the films added so far.
		clear ();
		
		try {
			do {
				MPpsFilm pf = new MPpsFilm (con);

				pf.read (rs);
        		addItem (pf);        		       		        		
			} while (rs.next ());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
