package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/** Verweis auf Bilder, Diagramme etc. im Befund. */
public class MReport2Binary extends MHisObject {

    /**
     * Maps column BINAER_ID.
     */
    protected String binaryID;
    protected String type;
    protected String batchID;

    /** Leeres Objekt anlegen. */
    public MReport2Binary() {
        clear();
    }

    /**
     * Den Bezug mit der Datenbank herstellen.
     * Connection con: Verbindung zur Datenbank.
     */
    public MReport2Binary(Connection con) {
        super(con);
        clear();
    }

    /**
     * Eintrag mit einer bestimmten ID aus der Datenbank lesen.
     * Connection con: Verbindung zur Datenbank.
     * String id.
     */
    public MReport2Binary(Connection con, String id) {
        super(con, id);
    }

    /**
     * Eintrag aus einem ResultSet lesen.
     */
    public MReport2Binary(ResultSet rs) throws Exception {
        super(rs);
    }

    public void clear() {
        super.clear();
        binaryID = "";
        type = "";
        batchID = "";
    }

    public String getDbQuery(String binID) {
        return "SELECT * FROM REP2BIN WHERE REP2BIN_ID='" + binID.replace("'", "''") + "'";
    }

    public PreparedStorage getPreparedDbQuery(String binID) {
        return new PreparedStorage("SELECT * FROM REP2BIN WHERE REP2BIN_ID=?", new String[]{binID});
    }

    /** Liefert die BinaryID. */
    public String getBinaryID() {
        return binaryID;
    }

    /** Liefert den Typ. */
    public String getType() {
        return type;
    }

    /** Liefert die BatchID. */
    public String getBatchID() {
        return batchID;
    }

    /** Setzt die BinaryID. */
    public void setBinaryID(String id) {
        binaryID = id;
    }

    /** Setzt den Typ. */
    public void setType(String val) {
        type = val;
    }

    /** Setzt die BatchID. */
    public void setBatchID(String id) {
        batchID = id;
    }

    public String toString() {
        // Format is type, creation date as an insert string, then "#" and the batch ID, e.g. "X
        // <date> #12".
        return type + " " + RisDate.dateToInsertString(creationDate) + " #" + batchID;
    }

    /** Eintragen der Daten des ResultSet */
    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("REP2BIN_ID"));
            binaryID = iniVal(rs.getString("BINAER_ID"));
            type = iniVal(rs.getString("REP2BIN_Typ"));
            batchID = iniVal(rs.getString("BATCH_ID"));
            // Only REP2BIN_Angelegt fills creationDate. No modified date is read.
            creationDate = RisDate.insertToDate(rs.getString("REP2BIN_Angelegt"));
            return true;
        } catch (Exception ex) {
            // The failure is both logged and printed to standard error.
            Logger.getLogger("de.ixderex.his").error(ex, ex);
            ex.printStackTrace();
            return false;
        }
    }

    /** Schreibt die Daten ins ResultSet. */
    public boolean write(ResultSet rs) {
        try {
            // An empty ID leaves REP2BIN_ID unset on the row.
            if (!ID.equals(""))
                rs.updateString("REP2BIN_ID", ID);
            rs.updateString("BINAER_ID", binaryID);
            rs.updateString("REP2BIN_Typ", type);
            rs.updateString("BATCH_ID", batchID);
            rs.updateString("REP2BIN_Angelegt", RisDate.dateToLongISOString(creationDate));
            return true;
        } catch (Exception ex) {
            Logger.getLogger("de.ixderex.his").error(ex, ex);
            ex.printStackTrace();
            return false;
        }
    }

}
