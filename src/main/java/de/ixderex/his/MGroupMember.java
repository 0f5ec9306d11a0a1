/*
 * Maps a row of GRUPPE_MTG, which links a group (GRUPPE_ID) to a member whose id sits in the ID
 * column, along with a sort value and two extra text fields. The row's own key is GRUPPE_MTG_ID,
 * and it goes into the inherited ID. Besides loading by key, loadFromGroupIDItemID finds the row
 * for one pair of group and member. read and write return false on any exception without logging
 * it.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Class for hangling read/write operation of rows in the table GRUPPE_MTG.
 */

public class MGroupMember extends MHisObject {

    private String gruppeID = "";
    /**
     * Member id, kept in the column named ID, which is not the row key.
     */
    private String benID = "";
    private String sortierung = "";
    private String zusatz_1 = "";
    private String zusatz_2 = "";

    public MGroupMember() {
    }

    public MGroupMember(Connection con) {
        super(con);
        clear();
    }

    public MGroupMember(Connection con, String ID) {
        super(con, ID);
    }

    public MGroupMember(ResultSet rs) throws Exception {
        super(rs);
    }

    public String getGruppeID() {
        return gruppeID;
    }

    public String getBenID() {
        return benID;
    }

    public String getZusatz_1() {
        return zusatz_1;
    }

    public String getZusatz_2() {
        return zusatz_2;
    }

    public String getSortierung() {
        return sortierung;
    }

    public void setGruppeID(String _gruppeID) {
        gruppeID = _gruppeID;
    }

    public void setBenID(String _benID) {
        benID = _benID;
    }

    public void setZusatz_1(String _zusatz_1) {
        zusatz_1 = _zusatz_1;
    }

    public void setZusatz_2(String _zusatz_2) {
        zusatz_2 = _zusatz_2;
    }

    public void setSortierung(String _sortierung) {
        sortierung = _sortierung;
    }

    /**
     * Literal SQL with single quotes doubled; a null ID becomes the text null.
     */
    public String getDbQuery(String ID) {
        return "SELECT * FROM GRUPPE_MTG WHERE GRUPPE_MTG_ID='" + String.valueOf(ID).replace("'", "''") + "'";
    }

    public void clear() {
        super.clear();
        gruppeID = "";
        benID = "";
        zusatz_1 = "";
        zusatz_2 = "";
        sortierung = "";
    }

    /**
     * Looks the row up by group and member through a parameterised query. The method returns
     * nothing and exceptions are only printed, not rethrown, so the fields are the only sign of
     * what was loaded.
     */
    public void loadFromGroupIDItemID(String groupID, String itemID) {
        try {
            readFromQuery(new PreparedStorage(
                    "SELECT * FROM GRUPPE_MTG WHERE GRUPPE_ID=? and ID=?", new String[] { groupID, itemID }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("GRUPPE_MTG_ID"));
            gruppeID = iniVal(rs.getString("GRUPPE_ID"));
            benID = iniVal(rs.getString("ID"));
            zusatz_1 = iniVal(rs.getString("Zusatz1"));
            zusatz_2 = iniVal(rs.getString("Zusatz2"));
            sortierung = iniVal(rs.getString("Sortierung"));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean write(ResultSet rs) {
        try {
            // An empty ID leaves GRUPPE_MTG_ID untouched, as for a new row.
            if (!ID.equals("")) {
                rs.updateString("GRUPPE_MTG_ID", ID);
            }

            rs.updateString("GRUPPE_ID", gruppeID);
            rs.updateString("ID", benID);
            rs.updateString("Sortierung", sortierung);
            rs.updateString("Zusatz1", zusatz_1);
            rs.updateString("Zusatz2", zusatz_2);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
