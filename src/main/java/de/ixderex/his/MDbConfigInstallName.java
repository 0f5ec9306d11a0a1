/*
 * Holds the WWW/Installname config text, loaded at construction. It keeps the inherited clear,
 * which also empties domain and label.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigInstallName extends MDbConfigEntry
{	
	public MDbConfigInstallName(Connection c) throws Exception
	{ 
		super(c);		
		this.setDomain("WWW");
		this.setLabel("Installname");
		this.read("");
	}	
  
	public String getInstallName()                        { return this.getData(); }
	public void   setInstallName(String installName)      { this.setData(installName); }
}
