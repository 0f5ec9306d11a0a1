/*
 * Loads every REP2BIN row of one type into a list of MReport2Binary objects, newest id first, via
 * the MList query and read cycle.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/** Liste mit Verweisen auf Bilder, Diagramme etc. im Befund. */
public class MReport2BinaryList extends MList {

    /** Konstruktor */
    public MReport2BinaryList(Connection conn) {
        super(conn);
    }

    /** Konstruktor */
    public MReport2BinaryList(Connection conn, String catalogue) throws Exception {
        super(conn, catalogue);
    }

    public String getDbQuery(String type) {
        return "SELECT * FROM REP2BIN WHERE REP2BIN_Typ='" + type.replace("'", "''") + "' ORDER BY REP2BIN_ID DESC";
    }

    public String getDbQueryRestrict(String catalogue, String restrict) {
        // The restrict argument has no effect; the result is the same query as for the catalogue
        // alone.
        return getDbQuery(catalogue);
    }

    /** Tatsächliches Einlesen der Daten des ResultSet */
    public boolean read(ResultSet rs) {
        clear();
        try {
            // The do-while reads the current row before calling next, so rs must already sit on
            // the first row.
            do {
                MReport2Binary r2b = new MReport2Binary(con);
                r2b.read(rs);
                addItem(r2b);
            } while (rs.next());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
