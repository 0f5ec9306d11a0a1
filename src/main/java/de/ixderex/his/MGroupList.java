/*
 * Loads GRUPPE rows tagged BEN into a list and renders them as an HTML select box. The
 * constructors that take a group id call read or readRestrict during construction, so loading
 * happens when the object is built and any exception propagates from the constructor.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * <p>
 * <b>Description: </b> Class for hangling list of rows in the table GRUPPE.<br>
 * </p>
 */

public class MGroupList extends MList {

    public MGroupList(Connection connect) {
        super(connect);
    }

    public MGroupList(Connection connect, String groupID) throws Exception {
        super(connect);
        this.read(groupID);
    }

    public MGroupList(Connection connect, String groupID, String restriction)
            throws Exception {
        super(connect);
        this.readRestrict(groupID, restriction);
    }

    /**
     * An empty ID selects every BEN group sorted by name. Any other value selects that one group,
     * still restricted to BEN, so the id of a group with a different tag yields no row. ID must
     * not be null.
     */
    public String getDbQuery(String ID) {
        if (ID.equals("")) {
            return "SELECT * FROM GRUPPE WHERE GRUPPE_Tabelle='BEN' ORDER BY GRUPPE_Name";
        } else {
            return "SELECT * FROM GRUPPE WHERE GRUPPE_ID = '" + ID.replace("'", "''")
                    + "' AND GRUPPE_Tabelle = 'BEN'";
        }
    }

    public String getDbQueryRestrict(String ID, String restriction) {
        return "";
    }

    public String toHtmlComboBox(String nameTag, String selectType) {
        StringBuffer html = new StringBuffer();

        html.append("<SELECT NAME=\"").append(nameTag).append("\" SIZE=\"1\">");

        // A null selection is treated as empty so the comparison below never throws; then only an
        // item whose ID is empty would be marked SELECTED.
        if (selectType == null) {
            selectType = "";
        }

        for (int i = 0; i < this.size(); i++) {
            html.append("<OPTION VALUE=\"").append(escapeHtml(itemAt(i).ID));

            // For items with IDs 3 and 5 and a selectType of 5, only the second option gets
            // SELECTED.
            if (selectType.equals(itemAt(i).ID)) {
                html.append("\" SELECTED>");
            } else {
                html.append("\">");
            }

            html.append(escapeHtml(((MGroup) itemAt(i)).getName()));

        }
        html.append("</SELECT>\n");

        return html.toString();
    }

    /**
     * Reads from the current row onward, so the cursor must already sit on the first row; clear
     * runs before any group is added.
     */
    public boolean read(ResultSet rs) {
        clear();

        try {
            do {
                MGroup group = new MGroup(con);
                group.read(rs);
                addItem(group);
            } while (rs.next());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
