/*
 * On/off flag in config entry MPI/MPI_Active, read when built. setActive(null) stores the text
 * "null", which getActive later reads as false.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigMPIActive extends MDbConfigEntry
{
	public MDbConfigMPIActive(Connection c) throws Exception
	{ 
		super(c);		
		this.setDomain("MPI");
		this.setLabel("MPI_Active");
		this.read("");
	}
	
	public void 		clear() 						{ this.backupCreate(); super.clear(); this.backupRestore(); }
	public boolean 	getActive() 				{ return Boolean.valueOf(this.getData()); }
	public void 		setActive(Boolean state){ this.setData(String.valueOf(state)); }		
}
