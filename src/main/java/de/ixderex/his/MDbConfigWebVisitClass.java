/*
 * Wraps the WWW/DefVisitClass configuration entry, read once at construction, and exposes its data
 * string as the visit class.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebVisitClass extends MDbConfigEntry {
	public MDbConfigWebVisitClass(Connection _con) throws Exception {
		super(_con);
		setDomain("WWW");
		setLabel("DefVisitClass");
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

	public String getVisitClass() {
		return(this.getData());
	}

	public void setVisitClass(String vcl) {
		this.setData(vcl);
	}

}
