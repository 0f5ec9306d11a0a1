package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Dieses Objekt stellt die Liste der Krankenkassendaten dar.
 */
public class MHisInsuranceOldList extends MList {


    /**
     * Erzeugt eine Krankenkassendaten-Liste mit Verbindungsobjekt.
     *
     * @param conn die Datenbankverbindung.
     */
    public MHisInsuranceOldList(Connection conn) {
        super(conn);
    }


    public MHisInsuranceOldList(Connection conn, String kvkID) throws Exception {
        super(conn, kvkID);
    }


    // liefert den Query
    public String getDbQuery(String iD) {
        // TOP 20 caps the result at twenty rows; the KVK ID is quoted through sqlLiteral.
        return "SELECT TOP 20 * FROM KIS_KVK WHERE KVK_ID="+sqlLiteral(iD);
    }

    // setzt einen Wert als SQL-Zeichenkette in Hochkommata
    private static String sqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }


    // liefert den Query
    public String getDbQueryRestrict(String iD, String restrict) {
        // The restriction is ignored, and the query is the same as in getDbQuery.
        return getDbQuery(iD);
    }


    // liest die Krankenkassendaten zu einer Visit-ID
    public boolean readVisitId(String visitId) throws SQLException {
        return readFromQuery("SELECT * FROM KIS_KVK WHERE KIS_KVK.IHE_VISIT_ID = ?", new String[] {visitId});
    }


    /**
     * Macht die Krankenkassendaten-Daten im aktuellen
     * Datensatz laesbar.
     */
    public boolean read(ResultSet rs) {
        clear();
        try {
            do {
                // Each record gets the list's connection and is then filled from the current row;
                // rs must already stand on the first row.
                MHisInsuranceOld kvk = new MHisInsuranceOld(con);
                kvk.read(rs);
                addItem(kvk);
            } while (rs.next());
            return true;
        }
        catch (Exception e) {
            // Exceptions are neither logged nor printed here; the caller only sees false.
            return false;
        }
    }


}
