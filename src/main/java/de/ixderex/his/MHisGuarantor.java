package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Ein Datensatz aus der IHE_Guarantor Tabelle.
 */
public class MHisGuarantor extends MHisObject {

    private String name;
    private String index;
    private String accID;


    /**
     * Default-Konstruktor.
     */
    public MHisGuarantor() {
        super();
        clear();
    }


    /**
     * Konstruktur mit Verbindungsobjekt.
     *
     * @param con die Datenbank-Verbindung.
     */
    public MHisGuarantor(Connection con) {
        super(con);
        clear();
    }


    /**
     * Konstruktur mit Verbindungsobjekt
     * und Datensatz-ID.
     *
     * @param con die Datenbank-Verbindung.
     * @param diagID die ID des Guarantor-Datensatzes.
     */
    public MHisGuarantor(Connection con, String diagID) {
        super(con, diagID);
    }


    /**
     * Konstruktor, der sofort einen Result-Set-Datensatz
     * einliest.
     *
     * @param rs das ResultSet, das den Datensatz enthält.
     */
    public MHisGuarantor(ResultSet rs) throws Exception {
        super(rs);
    }



    // daten löschen
    public void clear() {
        super.clear();
        name = "";
        accID = "";
        index = "";
    }



    // liefert den Query
    public String getDbQuery(String guaID) {
        // The ID is embedded as a quoted literal, so a'b becomes 'a''b'.
        return "select * from ihe_guarantor where gua_id = "+sqlLiteral(guaID);
    }

    // setzt einen Wert als SQL-Zeichenkette in Hochkommata
    private static String sqlLiteral(String value) {
        // Single quotes inside the value are doubled and the result is wrapped in quotes; null
        // becomes the text 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }



    // schreibt den Datensatz
    public boolean write(ResultSet rs) {
        try {
            // An empty ID leaves gua_ID in the row untouched; a null ID makes length() throw, and
            // write returns false.
            if (ID.length() != 0)
                rs.updateString("gua_ID", ID);

            // The other columns are always written, empty strings included.
            rs.updateString("gua_name", name);
            rs.updateString("gua_index", index);
            rs.updateString("Account_ID", accID);
            return true;
        }
        catch (Exception e) {
            Logger logger = Logger.getLogger("de.ixderex.his");
            logger.error(e, e);
            e.printStackTrace();
            return false;
        }
    }


    // liest den Datensatz ein
    public boolean read(ResultSet rs) {
        try {
            // JDBC column labels are not case sensitive, so gua_id here and gua_ID in write name
            // the same column.
            ID = iniVal(rs.getString("gua_id"));
            name = iniVal(rs.getString("gua_name"));
            index = iniVal(rs.getString("gua_index"));
            accID = iniVal(rs.getString("Account_ID"));
            return true;
        }
        catch (Exception e) {
            Logger logger = Logger.getLogger("de.ixderex.his");
            logger.error(e, e);
            e.printStackTrace();
            return false;
        }
    }



    public String getName() {
    return this.name;
}

    public String getAccountID() {
    return this.accID;
}

    public String getIndex() {
    return this.index;
}



    public void setName(String value) {
    this.name = value;
}

    public void setAccountID(String value) {
    this.accID = value;
}

    public void setIndex(String value) {
    this.index = value;
}



}
