/*
 * Flag stored in the FAX/FAX_Active config entry and loaded on construction. setActive writes
 * "true" or "false", and getActive reads back true only for text equal to "true", case ignored.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigFaxActive extends MDbConfigEntry
{
	public MDbConfigFaxActive(Connection c) throws Exception
	{ 
		super(c);		
		this.setDomain("FAX");
		this.setLabel("FAX_Active");
		this.read("");
	}
	
	public void 		clear() 						{ this.backupCreate(); super.clear(); this.backupRestore(); }
	public boolean 	getActive() 				{ return Boolean.valueOf(this.getData()); }
	public void 		setActive(Boolean state){ this.setData(String.valueOf(state)); }		
}
