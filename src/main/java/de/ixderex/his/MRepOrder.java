package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * This class represents a reporting order object
 * 
 * @see de.ixderex.his.MHisObject  
 */
public class MRepOrder extends MHisObject {

	/** The reporting order's client id */
	protected int clientId;

	/** The id of the report order group this report order is belonging to */ 
	protected String repordergrpId;
	
	/** The ixderex order process id */
	protected String untPaId;
	
	/** Empty constructor */
	public MRepOrder () {
		
	}

	/**
	 * Constructor with a given jdbc connection
	 * @param con The jdbc connection
	 */
	public MRepOrder (Connection con) {
		super(con);
		// The client id comes from the system property ixderex.server.uid, defaulting to 0. A
		// non-numeric value makes this constructor throw NumberFormatException. It is set after
		// super, so it overrides anything assigned during base construction. The other
		// constructors don't read the property.
		setClientID(Integer.valueOf(System.getProperty("ixderex.server.uid","0")).intValue());
	}
		
	/**
	 * Constructor with a given jdbc connection and a report order id.
	 * The data of the report order will be loaded immediately from the 
	 * database using the given jdbc connection and the report order id.
	 * 
	 * @param con 	The jdbc connection
	 * @param id	The id of the report order to be loaded immediately 
	 */
	public MRepOrder (Connection con, String id) {
		super(con, id);
	}

	/**
	 * Constructor with a <code>ResultSet</code>. The data of the report order
	 * are immediately read from the given <code>ResultSet</code>.
	 * @param rs
	 * @throws Exception
	 */
	public MRepOrder (ResultSet rs) throws Exception {
		super(rs);
	}
					
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getDbQuery(java.lang.String)
	 */
	public String getDbQuery (String id) {
		return "SELECT * FROM RepOrder WHERE RepOrder_ID='" + quote (id) + "'";
	}

	private static String quote (String val) {
		return val == null ? null : val.replace ("'", "''");
	}

	public PreparedStorage getPreparedDbQuery(String id) {
		// The id is bound as a parameter, so it is not quoted.
		return new PreparedStorage("SELECT * FROM RepOrder WHERE RepOrder_ID=?",new String[]{id});
	}

	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#clear()
	 */
	public void clear () { 
		super.clear();
		clientId = 0;
		repordergrpId = "";
		untPaId = "";
	}
	
	/**
	 * Retrieves the reporting order's client id's value
	 * @return The client id's value
	 */
	public int getClientID () {
		return clientId;
	}
	
	/**
	 * Retrieves the id of the report order group of the report order
	 * @return The report order group id
	 */
	public String getRepordergrpId () {
		return repordergrpId;
	}
	
	/**
	 * Retrieves the ixderex order process id of the report order
	 * @return The ixderex order process id
	 */
	public String getUntPaId () {
		return untPaId;
	}
	/**
	 * Sets the client id's value for the reporting order
	 * @param val
	 */
	public void setClientID (int val) {
		clientId = val;		
	}
	
	/**
	 * Sets the id of the report order group of the report order
	 * @param val
	 */
	public void setRepordergrpId (String val) {
		repordergrpId = val;		
	}
	
	/**
	 * Sets the ixderex order process id of the report order
	 * @param val
	 */
	public void setUntPaId (String val) {
		untPaId = val;		
	}	
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		try {
			ID = iniVal (rs.getString ("RepOrder_ID"));
			// MAN_ID holds the client id. An SQL NULL reads as 0.
			clientId = rs.getInt ("MAN_ID");	
			repordergrpId = iniVal (rs.getString ("RepOrderGrp_ID"));
			untPaId = iniVal (rs.getString ("UNT_PA_ID"));
			return true;
		} catch (Exception e) {
			// Errors are logged to the de.ixderex.his logger and yield false, possibly with some
			// fields already set.
			Logger.getLogger ("de.ixderex.his").error (e);
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#write(java.sql.ResultSet)
	 */
	public boolean write (ResultSet rs) {
		try {
			// An empty ID leaves RepOrder_ID untouched, while the other columns are always
			// written.
			if (ID.length() > 0)
				rs.updateString ("RepOrder_ID", ID);
			rs.updateInt ("MAN_ID", clientId);
			rs.updateString ("RepOrderGrp_ID", repordergrpId);
			rs.updateString ("UNT_PA_ID", untPaId);
			return true;
		} catch (Exception e) {
			Logger.getLogger ("de.ixderex.his").error (e);
		}
		return false;
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MRepOrder[");
		buf.append("ID=").append(ID).append(",");
		// The client id is labelled manId, as in its MAN_ID column.
		buf.append("manId=").append(clientId).append(",");
		buf.append("repordergrpId=").append(repordergrpId).append(",");
		buf.append("untPaId=").append(untPaId).append(",");
		// Every entry ends with a comma, and the last one becomes the closing bracket, e.g.
		// "MRepOrder[ID=7,manId=3,repordergrpId=G1,untPaId=]".
		buf.replace(buf.length()-1,buf.length(),"]");
		return buf.toString();
	}
}
