package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Liefert eine Liste von (Patienten------KIS)-MCase2Visit-Objekten.
 */
public class MCase2VisitList extends MList {
    public MCase2VisitList(Connection conn) {
        super(conn);
    }

    @Override
    public String getDbQuery(String ID) {
        // A null ID selects every row. Otherwise rows are filtered by the ID column, not by
        // UNT_AN_ID, with single quotes doubled.
        if (ID == null)
            return "SELECT * FROM KIS_UNT_AN";
        else
            return "SELECT * FROM KIS_UNT_AN WHERE " + "ID = '" + ID.replace("'", "''") + "'";
    }

    @Override
    public String getDbQueryRestrict(String ID, String restriction) {
        // The restriction is ignored; the result is the same as getDbQuery(ID).
        return getDbQuery(ID);
    }

    /**
     * Liest die Fall-Zuordnung zu einer extId ein.
     * @param extId Die externe Besuchs-ID
     * @return boolean ob es erfolgreich war
     */
    public boolean readExtId(String extId) throws SQLException {
        return this.readFromQuery("SELECT * FROM KIS_UNT_AN WHERE KIS_UNT_AN.EPISODE_ID = ?", new String[]{extId});
    }


    /**
     * Liest die gegebenen Felder
     *
     * @param rs ResultSet aus dem Resultset
     */
    @Override
    public boolean read(ResultSet rs) {
        this.clear();
        try {
            // The caller must already have moved rs onto the first row, because the current row is
            // read before next() is called. A row whose read() returns false is still added.
            do {
                MCase2Visit caseVisit = new MCase2Visit(con);
                caseVisit.read(rs);
                this.addItem(caseVisit);
            } while (rs.next());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
