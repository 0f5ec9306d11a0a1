package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * List containing MTreatment items.
 *
 */
public class MTreatmentList extends MList {

    /**
     * Creates an empty new MTreatmentList.
     *
     * @param conn db-connection
     */
    public MTreatmentList(Connection conn) {
        super(conn);
    }

    /**
     * Creates a new MTreatmentList.
     *
     * @param conn db-connection
     * @param type treatment type
     * @throws java.lang.Exception due to db queries
     */
    public MTreatmentList(Connection conn,String type) throws Exception {
        super(conn);
        read(type);
    }
    /**
     * Returns the db query string for all treatments of the given type.
     *
     * @param type treatment type
     * @return query string
     */
    @Override
    public String getDbQuery(String type) {
        // Treatments come out sorted by treat_text. Quotes in the type are doubled, and a null
        // type becomes the literal 'null'.
        return "SELECT * FROM treat WHERE treat_typ = '" + escapeQuotes(type) + "' ORDER BY treat_text";
    }

    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the db query string for all treatments of the given type
     * whose text contains the restriction.
     *
     * @param type treatment type
     * @param restrict text to search for
     * @return query string
     */
    @Override
    public String getDbQueryRestrict(String type,String restrict) {
        // quotes in the search text are doubled to keep the SQL literal intact
        String safeRestrict = restrict == null ? null : restrict.replace("'", "''");
        // The search text is wrapped in % on both sides, so "ab" gives LIKE '%ab%'. Any % or _
        // inside restrict still acts as a LIKE wildcard.
        return "SELECT * FROM treat WHERE treat_typ = '" + escapeQuotes(type) + "' AND treat_text LIKE '%" + safeRestrict + "%' ORDER BY treat_text";
    }

    /**
     * Returns the treatment at given index.
     *
     * @param i the index
     * @return the MTreatment at the given index
     */
    public MTreatment getTreatment(int i) {
        return (MTreatment) itemAt(i);
    }
    /**
     * Reads all treatments from a database query.
     *
     * @param rs database query resultset
     * @return true on success
     */
    @Override
    public boolean read(ResultSet rs) {

        // The method reads the current row before next(), so rs must already stand on a row. A
        // failure returns false without logging and keeps the treatments read so far.
        clear();

        try {
            do {
                MTreatment treatment = new MTreatment(rs);
                addItem(treatment);
            } while (rs.next());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
