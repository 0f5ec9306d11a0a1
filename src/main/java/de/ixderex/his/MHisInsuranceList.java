package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Eine Liste für Versicherungen des Patienten.
 */
public class MHisInsuranceList extends MList {


    /**
     * Erzeugt eine Liste für Versicherungen, mit der
     * Angabe der zugrunde liegenden Verbindung.
     *
     * @param con die Datenbank-Verbindung.
     */
    public MHisInsuranceList(Connection con) {
        super(con);
    }

    public MHisInsuranceList(Connection con, String accountIDint) throws Exception {
        super(con, accountIDint);
    }


    // liefert den Query
    public String getDbQuery(String accountIDint) {
        return "select * from IHE_Ins where account_id = "+sqlLiteral(accountIDint);
    }

    // setzt einen Wert als SQL-Zeichenkette in Hochkommata
    private static String sqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    // liefert den Query
    public String getDbQueryRestrict(String UID, String restriction) {
        return "";
    }


    // liest die Krankenkassendaten zu einer Visit-ID
    public boolean readVisitId(String visitId) throws SQLException {
        return readFromQuery("SELECT IHE_INS.* FROM IHE_INS, IHE_ACCOUNT, IHE_VISIT WHERE IHE_INS.Account_ID = IHE_ACCOUNT.ACCOUNT_ID"
            + " AND IHE_ACCOUNT.ACCOUNT_Number = IHE_VISIT.Visit_Account AND IHE_VISIT.Visit_id = ?", new String[] {visitId});
    }



    // liest die Versicherungen ein
    public boolean read(ResultSet rs) {
        clear();
        try {
            do {
                MHisInsurance diag = new MHisInsurance(rs);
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


    // liefert ein Insurance-Objekt
    public MHisInsurance getInsurance(int index) {
        MHisInsurance diag = (MHisInsurance)itemAt(index);
        return diag;
    }
}
