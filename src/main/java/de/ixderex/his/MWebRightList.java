/*
 * Builds lists of MWebRight objects from table WWWR by several queries: one right or all of them,
 * the rights a user holds or lacks, and module or global rights. Each constructor builds its query
 * and hands it to readFromQuery, and read turns every row of a result set into an MWebRight.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MWebRightList extends MList {

    public MWebRightList(Connection conn) {
        super(conn);
    }
    /**
     * constructor
     * @param conn - Connection
     * @param refID - right id
     */
    public MWebRightList(Connection conn, String refID) throws Exception {
        super(conn);
        readFromQuery(getDbQuery(refID));
    }


        /**
         * Constructor
         * @param con - Connection
         * @param user - WebUser
         * @param assign - assign = true; not assign = false
         */
	public MWebRightList(Connection con,MWebUser user,boolean assign) throws Exception {
            super(con);
		String query = "";
		// Benutzerrechte zugewiesen raussuchen
		if (assign) {
			// Rights linked to the user through WWWU2R and flagged 't'; only id and name are
			// selected, so the items' flag fields stay unread.
			query = "SELECT WWWR.WWWR_ID,WWWR.WWWR_Right FROM WWWR,WWWU2R WHERE WWWR.WWWR_ID=WWWU2R.WWWR_ID AND WWWR.WWWR_IS_RIGHT='t' AND WWWU_ID='"+ user.ID +"' ORDER BY WWWR.WWWR_RIGHT";
		}// Benutzerrechte die nicht zugewiesen sind raussuchen
		else {
			// Rights flagged 't' that have no WWWU2R link to this user.
			query ="SELECT * FROM WWWR WHERE WWWR_IS_RIGHT='t' AND WWWR_ID NOT IN (SELECT WWWR_ID FROM WWWU2R WHERE WWWU_ID = '"+user.ID +"') ORDER BY WWWR.WWWR_Right";
    }
            readFromQuery(query);
    }

        /**
         * Constructor
         * @param con - Connection
         * @param modul - modul = true ; global = false
         */
        public MWebRightList(Connection con,boolean modul) throws Exception {
            super(con);
                String query = "";
		// Modulrechte raussuchen
		if (modul) {
                // Module rights with all columns.
                query = "SELECT * FROM WWWR WHERE WWWR.WWWR_IS_MOD='t' ORDER BY WWWR_RIGHT";
		}// Globalrechte raussuchen
		else {
                // Global rights, selecting only id and name.
                query = "SELECT WWWR.WWWR_ID,WWWR.WWWR_Right FROM WWWR WHERE WWWR.WWWR_IS_MOD='f' ORDER BY WWWR_RIGHT";
            }
                readFromQuery(query);
        }



    @Override
    public String getDbQuery(String refID) {
        // A null refID lists all rights; otherwise only the row with that id, e.g. "5" gives
        // WWWR_ID='5'.
        if (refID == null)
            return "SELECT * FROM WWWR ORDER BY WWWR_Right";
        else
            return "SELECT * FROM WWWR WHERE WWWR_ID='" + refID + "' ORDER BY WWWR_Right";
    }

    @Override
    public String getDbQueryRestrict(String refID, String restriction) {
        return getDbQuery(refID);
    }

    @Override
  public boolean read(ResultSet rs) {
    clear();
    try {
      do {
        MWebRight right = new MWebRight(con);
        // The result of read is ignored, so a row missing the flag columns is still added with its
        // id and name.
        right.read(rs);
        addItem(right);
      } while (rs.next());
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }
}
