package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This model class represents a list of medical physician that are assigned
 * to a web user.
 */
public class MWebUser2PhysicianList extends MList {

	/**
  	 * constructor
	 * @param connect
	 */
	public MWebUser2PhysicianList(Connection connect) {
		super(connect);
	}

	/**
	 * constructor
	 * @param connect 
	 * @param _ID 
	 * @throws Exception
	 */
	public MWebUser2PhysicianList(Connection connect, String _ID) throws Exception {
		super(connect);
		read(_ID);
	}


	/**
	 * (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQueryRestrict(java.lang.String, java.lang.String)
	 */
	public String getDbQueryRestrict(String user_ID, String relative_ID) {
		// The restriction is ignored, so both paths select every assignment of the given user.
		return getDbQuery(user_ID);
	}

	/**
	 *  (non-Javadoc)
	 * @see de.ixderex.his.MList#getDbQuery(java.lang.String)
	 */
	public String getDbQuery(String user_ID) {
		return "SELECT * FROM WWWU2ARZ WHERE WWWU_ID='"+quoteLiteral(user_ID)+"'";
	}

	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#read(java.sql.ResultSet)
	 */
	public boolean read(ResultSet rs) {
		// Earlier items are dropped first, so a second read replaces the list instead of appending
		// to it.
		clear();
		try {
			// The do-while handles the current row before advancing, so rs must already stand on
			// the first row. On an exception, the items added so far remain and false is returned.
			do {
				MWebUser2Physician myU2P=new MWebUser2Physician(con);
				myU2P.read(rs);
				addItem(myU2P);
			} while (rs.next());
			return true;			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
