/*
 * Wraps the WWW/DefVisitFacility configuration entry, read once at construction, and exposes its
 * data string as the visit facility.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebVisitFacility extends MDbConfigEntry {
	public MDbConfigWebVisitFacility(Connection _con) throws Exception  {
		super(_con);
		setDomain("WWW");
		setLabel("DefVisitFacility");
		read("");
	}

	/**
	 * override clear to keep values usable after initialising object
	 */
	public void clear() {
		// The backup is taken before the inherited clear and restored after it.
		backupCreate();
		super.clear();
		backupRestore();
	}

	public String getVisitFacility() {
		return(getData());
	}
	
	public void setVisitFacility(String fac) {
		this.setData(fac);
	}



}
