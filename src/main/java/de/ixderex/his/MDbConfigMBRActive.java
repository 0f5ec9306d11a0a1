/*
 * On/off flag in the MBR/MBR_Active entry, loaded on construction. Boolean.valueOf turns null or
 * any text other than "true" into false, so an empty entry reads as inactive.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigMBRActive extends MDbConfigEntry
{
	public MDbConfigMBRActive(Connection c) throws Exception
	{ 
		super(c);		
		this.setDomain("MBR");
		this.setLabel("MBR_Active");
		this.read("");
	}
	
	public void 		clear() 						{ this.backupCreate(); super.clear(); this.backupRestore(); }
	public boolean 	getActive() 				{ return Boolean.valueOf(this.getData()); }
	public void 		setActive(Boolean state){ this.setData(String.valueOf(state)); }		
}
