/*
 * Maps one row of the ihe_ins table onto an object, following the same pattern as the other record
 * classes. read copies the current ResultSet row into the fields, and write sets them back through
 * update calls. Calling updateRow or insertRow is left to the caller. This record carries no date
 * columns. write sends the key column ins_id only when an ID is present. getDbQuery builds a
 * lookup by ins_id, and MHisInsuranceList fills its items from rows selected by account ID.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Ein Datensatz aus der IHE_Ins Tabelle.
 */
public class MHisInsurance extends MHisObject {


    private String planID;
    private String compID;
    private String compName;
    private String index;
    private String accID;


    /**
     * Default-Konstruktor.
     */
    public MHisInsurance() {
        super();
        clear();
    }


    /**
     * Konstruktur mit Verbindungsobjekt.
     *
     * @param con die Datenbank-Verbindung.
     */
    public MHisInsurance(Connection con) {
        super(con);
        clear();
    }


    /**
     * Konstruktur mit Verbindungsobjekt
     * und Datensatz-ID.
     *
     * @param con die Datenbank-Verbindung.
     * @param insID die ID des Versicherungs-Datensatzes.
     */
    public MHisInsurance(Connection con, String insID) {
        // This constructor does not call clear(), so the fields keep whatever the super
        // constructor leaves in them.
        super(con, insID);
    }


    /**
     * Konstruktor, der sofort einen Result-Set-Datensatz
     * einliest.
     *
     * @param rs das ResultSet, das den Datensatz enthält.
     */
    public MHisInsurance(ResultSet rs) throws Exception {
        // The fields have no initializers, so values that read assigns while super(rs) is running
        // are kept afterwards.
        super(rs);
    }



    // daten löschen
    public void clear() {
        super.clear();
        planID = "";
        compID = "";
        compName = "";
        index = "";
        accID = "";
    }



    // liefert den Query
    public String getDbQuery(String insID) {
        // The ID is inlined as a quoted literal with single quotes doubled, so the ID 7 gives
        // where ins_id = '7'.
        return "select * from ihe_ins where ins_id = "+sqlLiteral(insID);
    }

    // setzt einen Wert als SQL-Zeichenkette in Hochkommata
    private static String sqlLiteral(String value) {
        // A null value passes through String.valueOf and becomes the quoted text 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }



    // schreibt den Datensatz
    public boolean write(ResultSet rs) {
        try {
            // ID must not be null here, because length() is called on it. An empty ID leaves
            // ins_id untouched, so the row keeps whatever that column already holds.
            if (ID.length() != 0)
                rs.updateString("ins_id", ID);

            rs.updateString("Ins_Index", index);
            rs.updateString("Ins_PlanID", planID);
            rs.updateString("Ins_CompID", compID);
            rs.updateString("Ins_CompName", compName);
            rs.updateString("Account_ID", accID);
            return true;
        }
        catch (Exception e) {
            // Any failing update lands here and makes write return false. Columns updated before
            // the failure keep their new values.
            Logger logger = Logger.getLogger("de.ixderex.his");
            logger.error(e, e);
            e.printStackTrace();
            return false;
        }
    }


    // liest den Datensatz ein
    public boolean read(ResultSet rs) {
        try {
            // Ins_ID fills the inherited ID, which write checks before sending it back.
            ID = iniVal(rs.getString("Ins_ID"));
            index = iniVal(rs.getString("Ins_Index"));
            planID = iniVal(rs.getString("Ins_PlanID"));
            compID = iniVal(rs.getString("Ins_CompID"));
            compName = iniVal(rs.getString("Ins_CompName"));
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



    public String getPlanID() {
        return this.planID;
    }

    public String getCompanyID() {
        return this.compID;
    }

    public String getCompanyName() {
        return this.compName;
    }

    public String getAccountID() {
        return this.accID;
    }

    public String getIndex() {
        return this.index;
    }


    public void setPlanID(String value) {
        this.planID = value;
    }

    public void setCompanyID(String value) {
        this.compID = value;
    }

    public void setCompanyName(String value) {
        this.compName = value;
    }

    public void setAccountID(String value) {
        this.accID = value;
    }

    public void setIndex(String value) {
        this.index = value;
    }

}
