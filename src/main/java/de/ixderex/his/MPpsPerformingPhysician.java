package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class represents a physician taking part in the execution of a PPS object.
 * 
 * @see de.ixderex.his.MHisObject
 */
public class MPpsPerformingPhysician extends MHisObject {

	/** The PPS object ID this physician is belonging to */
	protected String ppsID;

	/** The name of the physician */
	protected String physName;
	
	/** Empty constructor */
	public MPpsPerformingPhysician () {}
	
	/**
	 * Constructs an empty MPpsPerformingPhysician with the given jdbc connection
	 * 
	 * @param con The jdbc connection
	 */
	public MPpsPerformingPhysician (Connection con) {
		super (con);		
	}
	
	/**
	 * Constructs an MPpsPerformingPhysician object with the given params. The physician is automatically read from the DB using the
	 * given jdbc connection.
	 * 
	 * @param con The jdbc connection
	 * @param UID The id of the physician to be loaded 
	 */
	public MPpsPerformingPhysician (Connection con, String UID) {
		super (con, UID);		
	}
	
	/**
	 * Constructs an MPpsPerformingPhysician object with the given <code>ResultSet</code>. 
	 * @param rs
	 * @throws Exception
	 */
	public MPpsPerformingPhysician (ResultSet rs) throws Exception {
		super (rs);
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#clear()
	 */
	public void clear () { 
		super.clear();
		ppsID = "";
		// Both are reset to empty strings, so toString returns "" rather than null after clear.
		physName = "";
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getDbQuery(java.lang.String)
	 */
	public String getDbQuery (String UID) {
		return "SELECT * FROM IHE_PPSPERFPHYS WHERE PPS_PHYS_ID='" + quote (UID) + "'";
	}

	public PreparedStorage getPreparedDbQuery (String UID) {
		// The id is bound as a parameter, so it is not quoted.
		return new PreparedStorage ("SELECT * FROM IHE_PPSPERFPHYS WHERE PPS_PHYS_ID=?", new String[]{UID});
	}

	private static String quote (String val) {
		return val == null ? null : val.replace ("'", "''");
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Returns the name alone, with no prefix, unlike the other PPS objects.
		return physName;
	}

	/*
	 * GET methods
	 */
	 	
	/**
	 * Retrives the id of the PPS object this physician belongs to
	 * @return PPS id
	 */
	public String getPpsID () {
		return ppsID;
	}
	
	/**
	 * Retrieves the physician name of this object
	 * @return The physician name
	 */
	public String getPhysicianName () {
		return physName; 
	}
	
	/*
	 * SET methods
	 */

	/**
	 * Sets the id of the PPS object this physician is belonging to
	 * @param id
	 */
	public void setPpsID (String id) {
		ppsID = id;
	}
	
	public void setPhysicianName (String name) {
		physName = name;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		try {
			// Any exception is printed and yields false, possibly with some fields already set.
			ID = iniVal (rs.getString("PPS_PHYS_ID"));
			ppsID = iniVal (rs.getString("PPS_ID"));
			physName = iniVal (rs.getString("PERF_PHYS_NAME"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#write(java.sql.ResultSet)
	 */
	public boolean write (ResultSet rs) {
		try {
			// An empty ID leaves PPS_PHYS_ID untouched. PPS_ID and the name are always written.
			if (!ID.equals(""))
				rs.updateString("PPS_PHYS_ID", ID);
				
			rs.updateString("PPS_ID", ppsID);
			rs.updateString("PERF_PHYS_NAME", physName);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;	
	}

}
