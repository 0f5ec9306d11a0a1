/*
 * Loads GRUPPE_MTG rows into MGroupMember items, either all rows or those of one group; the
 * constructors that take a group id read during construction.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * <p>
 * <b>Description: </b> Class for hangling list of rows in the table GRUPPE_MTG.<br>
 * </p>
 */

public class MGroupMemberList extends MList {

    public MGroupMemberList(Connection connect) {
        super(connect);
    }

    public MGroupMemberList(Connection connect, String gruppeID) throws Exception {
        super(connect);
        this.read(gruppeID);
    }

    public MGroupMemberList(Connection connect, String gruppeID, String restriction)
            throws Exception {

        super(connect);
        this.readRestrict(gruppeID, restriction);
    }

    /**
     * An empty gruppeID selects every membership of every group. Otherwise quotes are doubled and
     * only that group's rows are selected. gruppeID must not be null.
     */
    public String getDbQuery(String gruppeID) {
        if (gruppeID.equals("")) {
            return "SELECT * FROM Gruppe_MTG";
        } else {
            return "SELECT * FROM Gruppe_MTG WHERE Gruppe_ID = '" + gruppeID.replace("'", "''") + "'";
        }
    }

    public String getDbQueryRestrict(String ID, String restriction) {
        return "";
    }

    /**
     * Consumes rows from the current cursor position to the end, so the cursor must already be on
     * the first row; clear runs before the first item is added.
     */
    public boolean read(ResultSet rs) {
        clear();

        try {
            do {
                MGroupMember groupMember = new MGroupMember(con);
                groupMember.read(rs);
                addItem(groupMember);
            } while (rs.next());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
