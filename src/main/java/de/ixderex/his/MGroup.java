/*
 * Maps a row of the GRUPPE table to an object with a short code, a name, an access value and a
 * table tag, while the ID comes from MHisObject. read fills the fields from the current ResultSet
 * row, and write copies them into an updatable row. Each prints the stack trace and returns false
 * on any exception. The fields start as empty strings through their initializers and again through
 * clear.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * <p>
 * <b>Description: </b> Class for hangling read/write operation of rows in the
 * table GRUPPE.<br>
 * </p>
 */

public class MGroup extends MHisObject {

    public String kurzel = "";
    public String name = "";
    public String zugriff = "";
    /**
     * Table tag of the group; MGroupList only lists groups whose tag is BEN.
     */
    public String tabelle = "";

    public MGroup() {
        clear();
    }

    public MGroup(Connection con) {
        super(con);
        clear();
    }

    public MGroup(Connection con, String groupID) {
        super(con, groupID);
    }

    public MGroup(ResultSet rs) throws Exception {
        super(rs);
    }

    public void clear() {
        super.clear();

        kurzel = "";
        name = "";
        zugriff = "";
        tabelle = "";
    }

    public String getKurzel() {
        return kurzel;
    }

    public String getName() {
        return name;
    }

    public String getZugriff() {
        return zugriff;
    }

    public String getTabelle() {
        return tabelle;
    }

    public void setKurzel(String _kurzel) {
        kurzel = _kurzel;
    }

    public void setName(String _name) {
        name = _name;
    }

    public void setZugriff(String _zugriff) {
        zugriff = _zugriff;
    }

    public void setTabelle(String _tabelle) {
        tabelle = _tabelle;
    }

    /**
     * Doubles single quotes in the id for literal SQL; a null id becomes the text null through
     * String.valueOf.
     */
    public String getDbQuery(String groupID) {
        return "SELECT * FROM GRUPPE WHERE GRUPPE_ID='" + String.valueOf(groupID).replace("'", "''") + "'";
    }

    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("GRUPPE_ID"));
            kurzel = iniVal(rs.getString("GRUPPE_kurz"));
            tabelle = iniVal(rs.getString("GRUPPE_Tabelle"));
            name = iniVal(rs.getString("GRUPPE_Name"));
            zugriff = iniVal(rs.getString("GRUPPE_Zugriff"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean write(ResultSet rs) {
        try {
            // GRUPPE_ID is written as an integer, so the string ID must parse: 42 is stored as 42,
            // while a value such as abc throws before any column is updated and the method returns
            // false.
            if (!ID.equals("")) {
                rs.updateInt("GRUPPE_ID", Integer.parseInt(ID));

            }
            rs.updateString("GRUPPE_kurz", kurzel);
            rs.updateString("GRUPPE_Name", name);
            rs.updateString("GRUPPE_Zugriff", zugriff);
            rs.updateString("GRUPPE_Tabelle", tabelle);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
