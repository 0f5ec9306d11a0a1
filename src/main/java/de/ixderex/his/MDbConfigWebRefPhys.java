/*
 * Wraps the WWW/DefRefPhys configuration entry, read once at construction, and exposes its data
 * string as the referring physician.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebRefPhys extends MDbConfigEntry {
	public MDbConfigWebRefPhys(Connection _con) throws Exception {
		super(_con);
		setDomain("WWW");
		setLabel("DefRefPhys");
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

	public String getRefPhys() {
		return(this.getData());
	}

	public void setRefPhys(String phys) {
		this.setData(phys);
	}

}
