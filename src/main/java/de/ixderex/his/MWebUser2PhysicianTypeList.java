package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This model class represents a list of medical physician that are
 * assigned to a web user.
 */
public class MWebUser2PhysicianTypeList extends MList {

	/**
	 * constructor
	 * @param connect 
	 */
	public MWebUser2PhysicianTypeList (Connection connect) {
		super (connect);
	}

	/**
	 * constructor
	 * @param connect 
	 * @param ID 
	 * @throws Exception
	 */
	public MWebUser2PhysicianTypeList (Connection connect, String ID) throws Exception {
		super (connect);
		read (ID);
	}

	/**
	 * constructor
	 * @param connect 
	 * @param ID 
	 * @param restriction 
	 * @throws Exception
	 */
	public MWebUser2PhysicianTypeList (Connection connect,String ID,String restriction) throws Exception {
		super (connect);
		readRestrict(ID,restriction);
	}
	/**
	 * (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQuery(java.lang.String)
	 */
	public  String getDbQuery(String ID) {
		// A null ID yields a null query, not a query for all users. Rows whose ARZ_Kurz is '-' or
		// whose ARZ_Kurzbezeichnung is '--' are left out. The modifier column is selected so that
		// read can mark default entries.
		if (ID != null)
			return "SELECT ARZ.*,wwwu2arz_geaendertvon"+" FROM WWWU2ARZ,ARZ"+
			" WHERE WWWU2ARZ.ARZ_ID=ARZ.ARZ_ID "+
			"AND ARZ.ARZ_Kurz <>'-' "+
			"AND ARZ.ARZ_Kurzbezeichnung <> '--' "+
			"AND WWWU2ARZ.WWWU_ID='"+quoteLiteral(ID)+"'";
		else
			return null;
	}	

	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 *(non-Javadoc) 
	 * @see de.ixderex.his.MList#getDbQueryRestrict(java.lang.String, java.lang.String)
	 */
	public  String getDbQueryRestrict(String ID,String restrict) {
		return getDbQuery(ID);
	}	

	/**
	 * (non-Javadoc)
	 * @see de.ixderex.his.MList#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		clear();
		try {
			do {
				// The value is copied into a final local so the anonymous subclass can still use
				// it after the cursor moves on.
				final String modify = rs.getString("wwwu2arz_geaendertvon");
				MPhysician p = new MPhysician(rs) {
					public String toString() {
						String s = super.toString();
						if ("default".equals(modify)) {
							// These are HTML entities, so a page shows the default physician as
							// <name> instead of reading the brackets as a tag.
							return "&lt;"+s+"&gt;";
						} else {
							return s;
						}
					}
				};
				addItem(p);
			} while (rs.next());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
