/*
 * Loads PACS_PC rows into an MList of MPacsPc items: one row by key, every row sorted by name, or
 * only the archives.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** List of PACS computers (targets, imagegates, archives, ...)*/
public class MPacsPcList extends MList {

	public MPacsPcList(Connection connect){
		super(connect);
	}

	public MPacsPcList(Connection connect,String _ID) throws Exception{
		super(connect);
		read(_ID);
	}

	public String getDbQueryRestrict(String studyInsUID, String dummy){
		return getDbQuery( studyInsUID );
	}

	public String getDbQuery(String _id){
		// A null or empty id selects every row ordered by PACS_PC_Name, and any other id selects
		// the single row with that key.
		if ( _id != null && !"".equals(_id) ) {
			return "SELECT * FROM PACS_PC WHERE PACS_PC_ID='"+_id+"'";
		} else {
			return "SELECT * FROM PACS_PC ORDER BY PACS_PC_Name";
		}
	}

	/**
	 * Read all image archives.
	 */
	public boolean readArchives() throws Exception {
		return readFromQuery("SELECT * FROM PACS_PC WHERE PACS_PC_Archive='true'");
	}

	public boolean read(ResultSet rs) {
		clear();
		try {
			do {
				// Each row gets a new MPacsPc on the list's connection, filled by its own read. rs
				// must already sit on a row, since the do-while reads before calling next.
				MPacsPc myPc = new MPacsPc(con);
				myPc.read(rs);
				addItem(myPc);
			} while (rs.next());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
