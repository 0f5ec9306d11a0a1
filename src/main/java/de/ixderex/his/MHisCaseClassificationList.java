/*
 * Loads KIS_FKL rows into MHisCaseClassification items, either by row key or, through readVisitId,
 * all rows of one visit.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MHisCaseClassificationList extends MList {

    public MHisCaseClassificationList(Connection conn) {
        super(conn);
    }

    public MHisCaseClassificationList(Connection conn, String fklID) throws Exception {
        super(conn, fklID);
    }

    public String getDbQuery(String iD) {
        return "SELECT * FROM KIS_FKL WHERE KIS_FKL_ID='" + String.valueOf(iD).replace("'", "''") + "'";
    }

    /**
     * Ignores restrict and falls back to the lookup by key.
     */
    public String getDbQueryRestrict(String iD, String restrict) {
        return getDbQuery(iD);
    }

    /**
     * Binds the visit id as a parameter instead of quoting it into the SQL.
     */
    public boolean readVisitId(String visitId) throws SQLException {
        String q = "SELECT * FROM KIS_FKL WHERE KIS_FKL.VISITIDINT = ?";

        return readFromQuery(q, new String[] { visitId });
    }

    /**
     * Reads from the current row to the end, so the cursor must already be on the first row; clear
     * runs before the first item is added.
     */
    public boolean read(ResultSet rs) {
        clear();
        try {
            do {
                MHisCaseClassification fkl = new MHisCaseClassification(con);
                fkl.read(rs);
                addItem(fkl);
            } while (rs.next());
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
