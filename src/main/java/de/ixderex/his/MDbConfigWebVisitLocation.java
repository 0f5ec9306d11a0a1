/*
 * Wraps the WWW/DefVisitLocation configuration entry, read once at construction, and exposes its
 * data string as the visit location.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebVisitLocation extends MDbConfigEntry {
	public MDbConfigWebVisitLocation(Connection _con) throws Exception {
		super(_con);
		setDomain("WWW");
		setLabel("DefVisitLocation");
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

	public String getVisitLocation() {
		return(getData());
	}
	
	public void setVisitLocation(String loc) {
		this.setData(loc);
	}



}
