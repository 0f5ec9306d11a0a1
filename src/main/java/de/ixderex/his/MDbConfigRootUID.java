/*
 * Reads and writes the PACS/StudyInsUID config text, loaded once at construction; the inherited
 * clear is left in place.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigRootUID extends MDbConfigEntry
{	
	public MDbConfigRootUID(Connection c) throws Exception
	{ 
		super(c);		
		this.setDomain("PACS");
		this.setLabel("StudyInsUID");
		this.read("");
	}	
  
	public String getRootUID()                    { return this.getData(); }
	public void   setRootUID(String url)          { this.setData(url); }
}
