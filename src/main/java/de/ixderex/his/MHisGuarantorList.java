package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Eine Liste für Guarantors des Patienten.
 */
public class MHisGuarantorList extends MList {


    /**
     * Erzeugt eine Liste für Guarantors, mit der
     * Angabe der zugrunde liegenden Verbindung.
     *
     * @param con die Datenbank-Verbindung.
     */
    public MHisGuarantorList(Connection con) {
        super(con);
    }

    public MHisGuarantorList(Connection con, String accountIDint) throws Exception {
        super(con, accountIDint);
    }


    // liefert den Query
    public String getDbQuery(String accountIDint) {
        // The account ID is quoted through sqlLiteral, so a'b becomes 'a''b'.
        return "select * from IHE_Guarantor where account_id = "+sqlLiteral(accountIDint);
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


    // liest die Guarantors ein
    public boolean read(ResultSet rs) {
        clear();
        try {
            // rs must already stand on the first row: the current row is read before rs.next() is
            // called, and the loop stops after the last row.
            do {
                MHisGuarantor diag = new MHisGuarantor(rs);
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


    // liefert ein Guarantor-Objekt
    public MHisGuarantor getGuarantor(int index) {
        MHisGuarantor diag = (MHisGuarantor)itemAt(index);
        return diag;
    }
}
