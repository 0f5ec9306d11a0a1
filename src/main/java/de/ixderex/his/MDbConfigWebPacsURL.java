/*
 * Wraps the WWW/PacsURL configuration entry, read once at construction, and exposes its data
 * string as the URL.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebPacsURL extends MDbConfigEntry {
	public MDbConfigWebPacsURL(Connection _con) throws Exception {
		super(_con);
		setDomain("WWW");
		setLabel("PacsURL");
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

	public String getPacsURL() {
		return(this.getData());
	}

	public void setPacsURL(String url) {
		this.setData(url);
	}
}
