/*
 * Wraps the WWW/Skiplines configuration entry, read once at construction, and exposes its data
 * string as the skip lines value.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebSkiplines extends MDbConfigEntry {
	public MDbConfigWebSkiplines(Connection _con) throws Exception {
		super(_con);
		setDomain("WWW");
		setLabel("Skiplines");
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

	public String getSkiplines() {
		return(this.getData());
	}

	public void setSkiplines(String skip) {
		this.setData(skip);
	}
}
