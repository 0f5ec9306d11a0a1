/*
 * Exposes the WWW/Visitsearch config text, read at construction. Its clear keeps domain and label
 * and empties only data and client.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigVisitSearch extends MDbConfigEntry
{	
	public MDbConfigVisitSearch(Connection c) throws Exception
	{ 
		super(c);		
		this.setDomain("WWW");
		this.setLabel("Visitsearch");
		this.read("");
	}	
	
	public void       clear()                                 { this.backupCreate(); super.clear(); this.backupRestore(); }
	public String     getVisitSearch()                        { return this.getData(); }
	public void       setVisitSearch( String _visitSearch )   { this.setData( _visitSearch ); }
}
