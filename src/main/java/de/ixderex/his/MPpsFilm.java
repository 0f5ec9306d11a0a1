package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class represents a film to be used during the execution of a PPS object.
 * 
 * @see de.ixderex.his.MHisObject
 */
public class MPpsFilm extends MHisObject {

	/** The valid values for the film type */
	public static final String
			TYPE_PAPER = "PAPER",
			TYPE_CLEAR_FILM = "CLEAR FILM",
			TYPE_BLUE_FILM = "BLUE FILM";
			
	/** The valid values for the film size */
	public static final String
			SIZE_8_5INX11IN = "8_5INX11IN",
			SIZE_10INX12IN = "10INX12IN",
			SIZE_10INX14IN = "10INX14IN",
			SIZE_11INX14IN = "11INX14IN",
			SIZE_11INX17IN = "11INX17IN",
			SIZE_14INX14IN = "14INX14IN",
			SIZE_14INX17IN = "14INX17IN",
			SIZE_24CMX24CM = "24CMX24CM",
			SIZE_24CMX30CM = "24CMX30CM",
			SIZE_A4 = "A4",
			SIZE_A3 = "A3";
		
				
	/** The number of items of this film */
	protected int number;
	
	/** The PPS ID this film is belonging to */
	protected String ppsID;
	
	/** The film size */
	protected String size;
	
	/** The film type */
	protected String type;
	
	/** Empty constructor */
	public MPpsFilm () {}
	
	/**
	 * Constructs an empty MPpsFilm with the given jdbc connection
	 * 
	 * @param con The jdbc connection
	 */
	public MPpsFilm (Connection con) {
		super (con);		
	}
	
	/**
	 * Constructs an MPpsFilm object with the given params. The film is automatically read from the DB using the
	 * given jdbc connection.
	 * 
	 * @param con The jdbc connection
	 * @param UID The id of the film to be loaded 
	 */
	public MPpsFilm (Connection con, String UID) {
		super (con, UID);		
	}
	
	/**
	 * Constructs an MPpsFilm object with the given <code>ResultSet</code>. 
	 * @param rs
	 * @throws Exception
	 */
	public MPpsFilm (ResultSet rs) throws Exception {
		super (rs);
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#clear()
	 */
	public void clear () { 
		super.clear();
		number = 0;
		ppsID = "";
		size = "";
		type = "";
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getDbQuery(java.lang.String)
	 */
	public String getDbQuery (String UID) {
		// quote doubles single quotes inside the literal. The prepared variant below binds the id
		// instead.
		return "SELECT * FROM IHE_PPSFILM WHERE PPSFILM_ID='" + quote (UID) + "'";
	}	

	public PreparedStorage getPreparedDbQuery (String UID) {
		return new PreparedStorage ("SELECT * FROM IHE_PPSFILM WHERE PPSFILM_ID=?", new String[]{UID});
	}

	private static String quote (String val) {
		return val == null ? null : val.replace ("'", "''");
	}
	
	/**
	 * Checks whether this film object contains all empty values
	 */
	public boolean isEmpty () {
		// ID and ppsID are not considered. size and type must be non-null here, as clear leaves
		// them.
		return number == 0 && size.equals("") && type.equals("");
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString () {
		// Example: number 2, size 14INX17IN, type BLUE FILM gives "PPS Film: 2* 14INX17IN on BLUE
		// FILM".
		StringBuffer buf = new StringBuffer ("PPS Film: ");
		
		if (isEmpty())
			buf.append ("none");
		else
			buf.append (number).append("* ").append(size).append(" on ").append(type);
		
		return buf.toString();
	}
	
	/*
	 * GET methods
	 */
	
	/**
	 * Retrieves the number of items
	 * @return number of items
	 */
	public int getNumber () {
		return number;
	}	
	
	/**
	 * Retrives the id of the PPS object this film belongs to
	 * @return PPS id
	 */
	public String getPpsID () {
		return ppsID;
	}
	
	/**
	 * Retrieves the film size
	 * @return film size
	 */
	public String getSize () {
		return size;
	}
	
	/**
	 * Retrives the film type
	 * @return film type
	 */
	public String getType () {
		return type;
	}

	/*
	 * SET methods
	 */
	 
	/**
	 * Sets the number of items being used
	 * @param value
	 */
	public void setNumber (int value) {
		// No range check. Zero together with empty size and type makes isEmpty true.
		number = value;
	}
	
	/**
	 * Sets the id of the PPS object this film is belonging to
	 * @param id
	 */
	public void setPpsID (String id) {
		ppsID = id;
	}
	
	/**
	 * Sets the size of the film type
	 * @param value
	 */
	public void setSize (String value) {
		// Not checked against the SIZE_ constants, so any string is stored.
		size = value;
	}

	/**
	 * Sets the type of the film
	 * @param value
	 */
	public void setType (String value) {
		// Not checked against the TYPE_ constants, so any string is stored.
		type = value;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		try {
			ID = iniVal (rs.getString("PPSFILM_ID"));
			ppsID = iniVal (rs.getString("PPS_ID"));
			// JDBC getInt yields 0 for an SQL NULL, so a missing count reads as 0 and can make the
			// film look empty.
			number = rs.getInt("FILM_Number");
			size = iniVal (rs.getString("FILM_Size"));
			type = iniVal (rs.getString("FILM_Type"));
			return true;
		} catch (SQLException se) {
			// Only SQLException is caught, and any other exception reaches the caller.
			se.printStackTrace();
		}
		
		return false;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#write(java.sql.ResultSet)
	 */
	public boolean write (ResultSet rs) {
		try {
			// An empty ID leaves PPSFILM_ID untouched, and all other columns are always written.
			// Only SQLException is caught here too.
			if (!ID.equals(""))
				rs.updateString("PPSFILM_ID", ID);
				
			rs.updateString("PPS_ID", ppsID);
			rs.updateInt("FILM_Number", number);
			rs.updateString("FILM_Size", size);
			rs.updateString("FILM_Type", type);
			
			return true;
		} catch (SQLException se) {
			se.printStackTrace();
		}
		
		return false;	
	}

}
