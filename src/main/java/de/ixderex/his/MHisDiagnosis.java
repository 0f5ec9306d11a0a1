/*
 * Maps one row of the ihe_diag table onto an object. read copies the columns of the ResultSet's
 * current row into the fields, and write copies the fields back through the ResultSet update
 * methods. Both date columns are stored as text in the pattern yyyy.MM.dd HH:mm. A missing or
 * unparsable date therefore becomes null on read, and a null diagnosis date becomes SQL NULL on
 * write. write only sets column values, so moving to the row and storing it with updateRow or
 * insertRow is left to the caller. getDbQuery builds a lookup of one row by diag_id, and
 * MHisDiagnosisList builds instances from many rows through the ResultSet constructor.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Ein Datensatz aus der IHE_Diag Tabelle.
 */
public class MHisDiagnosis extends MHisObject {

    private String orderID;
    private String visitIDInt;
    private String diagID;
    private String table;
    private String code;
    private String text;
    /**
     * Held as a Date in memory but stored as text; null stands for "no date" both here and in the
     * column.
     */
    private java.util.Date diagDate;
    private String diagType;
    private String priority;
    private String respPhy;
    private String accID;
    /**
     * Written to Diag_Index, the column MHisDiagnosisList.readFromAccountID sorts its rows by.
     */
    private String index;


    /**
     * Default-Konstruktor.
     */
    public MHisDiagnosis() {
        super();
        clear();
    }


    /**
     * Konstruktur mit Verbindungsobjekt.
     *
     * @param con die Datenbank-Verbindung.
     */
    public MHisDiagnosis(Connection con) {
        super(con);
        clear();
    }


    /**
     * Konstruktur mit Verbindungsobjekt
     * und Datensatz-ID.
     *
     * @param con die Datenbank-Verbindung.
     * @param diagID die ID des Diagnose-Datensatzes.
     */
    public MHisDiagnosis(Connection con, String diagID) {
        // Unlike the two constructors above, this one does not call clear(), so the fields hold
        // whatever the super constructor leaves in them.
        super(con, diagID);
    }


    /**
     * Konstruktor, der sofort einen Result-Set-Datensatz
     * einliest.
     *
     * @param rs das ResultSet, das den Datensatz enthält.
     */
    public MHisDiagnosis(ResultSet rs) throws Exception {
        // The fields declare no initializers, so any values that read assigns while super(rs) is
        // running are kept after the super constructor returns.
        super(rs);
    }



    // daten löschen
    public void clear() {
        // super.clear() runs first. diagDate is reset to null rather than to empty text, keeping
        // its null-means-no-date rule.
        super.clear();
        orderID = "";
        visitIDInt = "";
        diagID = "";
        table = "";
        code = "";
        text = "";
        diagDate = null;
        diagType = "";
        priority = "";
        respPhy = "";
        accID = "";
        index = "";
    }



    // liefert den Query
    public String getDbQuery(String diagID) {
        // The ID is inlined as a quoted literal, so for the ID A'1 the query ends with diag_id =
        // 'A''1'.
        return "select * from ihe_diag where diag_id = "+sqlLiteral(diagID);
    }

    // setzt einen Wert als SQL-Zeichenkette in Hochkommata
    private static String sqlLiteral(String value) {
        // Doubles each single quote and wraps the result in quotes. A null value goes through
        // String.valueOf and becomes the quoted text 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }



    // schreibt den Datensatz
    public boolean write(ResultSet rs) {
        // The ResultSet must be updatable and positioned on the target row. Any failing update is
        // logged and makes write return false, and the columns set before the failure keep their
        // new values.
        try {
            rs.updateString("ord_id", orderID);
            rs.updateString("visitIDint", visitIDInt);
            rs.updateString("diag_diagID", diagID);
            rs.updateString("diag_table", table);
            rs.updateString("diag_code", code);
            rs.updateString("diag_codetext", text);
            try {
                // A null diagDate makes format throw. The inner catch then writes SQL NULL
                // instead, so a missing date does not fail the whole write.
                rs.updateString("diag_date", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(diagDate));
            }
            catch (Exception e) {
                rs.updateNull("diag_date");
            }

            rs.updateString("diag_type", diagType);
            rs.updateString("diag_priority", priority);
            rs.updateString("diag_respphy", respPhy);
            // This line has no inner catch, so creationDate must be non-null; otherwise the outer
            // catch logs the exception and write returns false.
            rs.updateString("diag_create", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(creationDate));
            rs.updateString("Account_ID", accID);
            rs.updateString("Diag_Index", index);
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
            // diag_ID is the row key and fills the inherited ID. diag_diagID below is a separate
            // column held in the field diagID.
            ID = iniVal(rs.getString("diag_ID"));
            orderID = iniVal(rs.getString("ord_id"));
            visitIDInt = iniVal(rs.getString("visitIDint"));
            diagID = iniVal(rs.getString("diag_diagID"));
            table = iniVal(rs.getString("diag_table"));
            code = iniVal(rs.getString("diag_code"));
            text = iniVal(rs.getString("diag_codetext"));
            try {
                // A null column or text that does not match the pattern makes parse throw.
                // diagDate is then left null instead of failing the read.
                diagDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("diag_date"));
            }
            catch (Exception e) {
                diagDate = null;
            }

            diagType = iniVal(rs.getString("diag_type"));
            priority = iniVal(rs.getString("diag_priority"));
            respPhy = iniVal(rs.getString("diag_respphy"));

            try {
                // The creation date is handled the same way, so a row without a usable diag_create
                // still reads successfully, with creationDate null.
                creationDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("diag_create"));
            }
            catch (Exception e) {
                creationDate = null;
            }
            accID = iniVal(rs.getString("Account_ID"));
            index = iniVal(rs.getString("Diag_Index"));
            return true;
        }
        catch (Exception e) {
            Logger logger = Logger.getLogger("de.ixderex.his");
            logger.error(e, e);
            e.printStackTrace();
            return false;
        }
    }



    public String getOrderID() {
        return this.orderID;
    }

    public String getVisitIDInt() {
        return this.visitIDInt;
    }

    public String getDiagID() {
        return this.diagID;
    }

    public String getTable() {
        return this.table;
    }

    public String getCode() {
        return this.code;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Returns null when no date was read or set.
     */
    public Date getDiagDate() {
        return this.diagDate;
    }

    public String getDiagType() {
        return this.diagType;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getResponsiblePhysician() {
        return this.respPhy;
    }

    public String getAccountID() {
        return this.accID;
    }

    public String getIndex() {
        return this.index;
    }



    public void setOrderID(String value) {
        this.orderID = value;
    }

    public void setVisitIDInt(String value) {
        this.visitIDInt = value;
    }

    public void setDiagID(String value) {
        this.diagID = value;
    }

    public void setTable(String value) {
        this.table = value;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setText(String value) {
        this.text = value;
    }

    /**
     * Passing null here makes write store SQL NULL in diag_date.
     */
    public void setDiagDate(Date value) {
        this.diagDate = value;
    }

    public void setDiagType(String value) {
        this.diagType = value;
    }

    public void setPriority(String value) {
        this.priority = value;
    }

    public void setResponsiblePhysician(String value) {
        this.respPhy = value;
    }

    public void setAccountID(String value) {
        this.accID = value;
    }

    public void setIndex(String value) {
        this.index = value;
    }

}
