package de.ixderex.his;

import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * One name and its alternative name, stored in PAT_AltNames.
 */
public class MPatAltNames extends MHisObject
{
	protected String 		name;
	protected String		altName;

	/** standard constructor for create an empty data set */
	public MPatAltNames() {}
	/** constructor with select a connection for read or write to the database */
	public MPatAltNames(Connection con) {
		super(con);
	}
	/** constructor with select a data to read */
	public MPatAltNames(Connection con, String UID) {
		super(con, UID);
	}
	/** constructor with fill in a data set from resultset */
	public MPatAltNames(ResultSet rs) throws Exception {
		super(rs);
	}

	/** clear/reset all variables in this class */
	public void clear() {
		super.clear();
		name				= "";
		altName				= "";
	}

	/** convert all important variables in this class to a string */
    public String toString() {
		StringBuffer buf = new StringBuffer ("Alternative names Content: ");
		// Empty fields are left out, so an empty object prints only the prefix.
		if (StringFormat.isNotEmpty(name))
			buf.append("name[").append(name).append("] ");
		if (StringFormat.isNotEmpty(altName))
			buf.append("alternative Name[").append(altName).append("] ");
		return buf.toString();
    }

    public String getName()
    {
        return this.name;
    }

    public void setName( String value )
    {
        this.name = value;
    }
    public String getAltName()
    {
        return this.altName;
    }

    public void setAltName( String value )
    {
        this.altName = value;
    }


    /** returns the sql-query needed read this one objekt a UID */
	public String getDbQuery(String UID) {
		return("SELECT * FROM PAT_AltNames WHERE PAT_AltNames_ID='"+UID+"'");
	}


 	/** read a name in database.
     */
    public boolean readName(String name) throws Exception {
		// Looks up the row by its name column, not by its ID.
		return readFromQuery("SELECT * FROM PAT_AltNames WHERE PAT_AltNames_Name=?",new String[]{name});
    }


     /** Filldata from resultset into this class
	* @return true if successfull
	*/
    public boolean read(ResultSet rs) {
		try {
			ID					= iniVal(rs.getString("PAT_AltNames_ID"));
			name				= iniVal(rs.getString("PAT_AltNames_Name"));
			altName				= iniVal(rs.getString("PAT_AltNames_AltName"));
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
    }

    /** write the data of this class in the resultset */
    public boolean write(ResultSet rs) {
		try {
			if (StringFormat.isNotEmpty(ID))
				rs.updateString("PAT_AltNames_ID", ID);	// no ID if new!
			
			// Both names are always written, even when empty.
			rs.updateString("PAT_AltNames_Name"	, name);
			rs.updateString("PAT_AltNames_AltName"			, altName);
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
		    return false;
		}
    }

}
