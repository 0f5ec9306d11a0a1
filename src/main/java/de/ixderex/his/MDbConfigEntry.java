/*
 * Represents one row of the DIV configuration table. A row is identified either by its DIV_ID or
 * by a domain and label pair; the setting itself is kept as a string in data, and the owning
 * client in MAN_ID. Subclasses set domain and label and then call read with an empty ID, which is
 * the case where getDbQuery matches on those two values instead of on DIV_ID. backupCreate and
 * backupRestore let subclasses keep domain and label across clear.
 */
package de.ixderex.his;

import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

public class MDbConfigEntry extends MHisObject
{
	// Value fields
	
	protected String 	domain;
	protected String 	data;
	protected String 	label;
	protected String 	bakDomain;
	protected String 	bakLabel;
	protected int			client;
	
	// Constructors
	
	public MDbConfigEntry()
	{ super(); }
	
	public MDbConfigEntry(Connection c)
	{ 
	  super(c); 
	  // The client number comes from the system property ixderex.server.uid, defaulting to 0. A
	  // non-numeric value makes Integer.valueOf throw NumberFormatException out of the
	  // constructor.
	  this.setClient( Integer.valueOf(System.getProperty("ixderex.server.uid","0")) );
	}
	
	public MDbConfigEntry(Connection c,String UID)
  { super(c,UID); }
	
	public MDbConfigEntry(ResultSet rs) throws Exception
	{ super(rs); }	

	// Custom methods

	public void 		backupCreate()  { this.bakDomain = this.domain; this.bakLabel = this.label; }
	/**
	 * Copies the saved pair back; without an earlier backupCreate, both fields take whatever the
	 * bak fields hold, null on a fresh object.
	 */
	public void 		backupRestore() { this.domain = this.bakDomain; this.label = this.bakLabel; }

	/**
	 * Resets data and client as well as domain and label; subclasses that must keep their key wrap
	 * this call with backupCreate and backupRestore.
	 */
	public void 		clear()
	{ super.clear(); this.domain = ""; this.data = ""; this.label = ""; this.client = 0; }

	public int   		getClient()   { return this.client; }	
	public String		getData()			{ return this.data; }
	public String		getDomain()		{ return this.domain; }
	public String 	getLabel() 		{ return this.label; }
	
	public void 		setClient(int _client) { this.client = _client; }
	public void			setDomain(String _domain) { this.domain = _domain; }
	public void			setData(String _data) { this.data = _data; }
	public void 		setLabel(String _label) { this.label = _label; }
	
	// Abstract methods
	
	public String getDbQuery(String ID)
	{ 
		// Both LIKE patterns end in %, so they match by prefix: domain WWW with label Module also
		// matches a label such as Modules. A non-empty ID is matched exactly, with single quotes
		// doubled.
		if( ID.equals("") )
		  return "SELECT * FROM DIV WHERE DIV_Domain LIKE '" + this.domain + "%' AND DIV_Label LIKE '" + this.label + "%'"; 
		else	
			return "SELECT * FROM DIV WHERE DIV_ID='" + ID.replace("'", "''") + "'";		
	}

	public boolean read(ResultSet rs)
	{
		// Domain and label go through temporaries so the values set by a subclass survive when the
		// row holds none.
		String dummy1 = null, dummy2 = null;
		
		try
		{
			this.ID 			= iniVal(rs.getString("DIV_ID"));			
			dummy1        = iniVal(rs.getString("DIV_Domain"));
			dummy2        = iniVal(rs.getString("DIV_Label"));
			this.data     = iniVal(rs.getString("DIV_Data"));
			// getInt returns 0 for SQL NULL, the same value clear uses.
			this.client   = rs.getInt("MAN_ID");
			
			// Nur überschreiben wenn in DB ein Wert steht
			
			if( StringFormat.isNotEmpty(dummy1) )			
			  this.domain = dummy1;
			
			if( StringFormat.isNotEmpty(dummy2) )			
				this.label = dummy2;
		}
		catch(Exception e1)
		{
			// Errors are printed to standard error and reported as false; fields set before the
			// failing column keep their new values.
			e1.printStackTrace();
			return false;
		}
		return true;
	}
	
	public boolean write(ResultSet rs)
	{
		try
		{
			// With an empty ID, the DIV_ID column is not touched.
			if( ! this.ID.equals("") )
				rs.updateString("DIV_ID", this.ID);
			
			// MAN_ID receives the client taken from the row by read, or from ixderex.server.uid in
			// the constructor.
			rs.updateInt("MAN_ID",client);
			rs.updateString("DIV_Domain", this.domain);
			rs.updateString("DIV_Label", this.label);
			rs.updateString("DIV_Data", this.data);
									
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
			return false;
		}
		return true;
	}
	
}
