package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Eine Liste, die die Daten der IHE_Diag Tabelle liest.
 */
public class MHisDiagnosisList extends MList {


    /**
     * Erzeugt eine Liste für Diagnosen, mit der
     * Angabe der zugrunde liegenden Verbindung.
     *
     * @param con die Datenbank-Verbindung.
     */
    public MHisDiagnosisList(Connection con) {
        super(con);
    }

    public MHisDiagnosisList(Connection con, String visitIDint) throws Exception {
        super(con, visitIDint);
    }


    // liefert den Query
    public String getDbQuery(String visitIDInt) {
        return "select * from IHE_Diag where visitIDint = "+sqlLiteral(visitIDInt);
    }

    // setzt einen Wert als SQL-Zeichenkette in Hochkommata
    private static String sqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    // liefert den Query
    public String getDbQueryRestrict(String UID, String restriction) {
        // Ignores both arguments and always returns an empty string.
        return "";
    }

    // liest Diagnosen ab einer Account-ID
    public boolean readFromAccountID(String accountID) throws Exception {
        // The account ID is passed separately for the ? placeholder, not spliced into the text;
        // rows come back in Diag_Index order.
        return readFromQuery("select * from ihe_diag where account_id = ? order by Diag_Index", new String[] {accountID});
    }

    // liest die Diagnosen zu einer Visit-ID
    public boolean readVisitId(String visitId) throws SQLException {
        // There is no ORDER BY, so the database decides the order of the diagnoses.
        return readFromQuery("SELECT * FROM IHE_DIAG WHERE IHE_DIAG.VISITIDINT = ?", new String[] {visitId});
    }

    // liest die Diagnosen ein
    public boolean read(ResultSet rs) {
        clear();
        try {
            // The current row is read before rs.next() is called, so rs must already stand on the
            // first row.
            do {
                MHisDiagnosis diag = new MHisDiagnosis(rs);
                addItem(diag);
            } while (rs.next());
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger logger = Logger.getLogger("de.ixderex.his");
            logger.error(e, e);
            return false;
        }
    }


    // liefert ein Diagnosis-Objekt
    public MHisDiagnosis getDiagnosis(int index) {
        MHisDiagnosis diag = (MHisDiagnosis)itemAt(index);
        return diag;
    }
}
