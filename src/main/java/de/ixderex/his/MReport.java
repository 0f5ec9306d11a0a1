package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.Stack;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Logger;

/** Patientenbefund */
public class MReport extends MHisObject {

    protected String keyword;
    protected String patID;
    protected Date reportDate;
    protected String docID;
    protected String phys1ID;
    protected String phys2ID;
    protected String phys3ID;
    /**
     * Comma-separated IDs of earlier documents. The value "0" means none.
     */
    protected String docIdHistory;
    protected Date phys1Date;
    protected Date phys2Date;
    protected Date phys3Date;

    public MReport() {
        // The three physician dates are not reset by clear.
        clear();
    }

    public MReport(String reportId) throws SQLException, ClassNotFoundException {
        // Errors from SQL.getDefaultConnection propagate to the caller.
        super(SQL.getDefaultConnection(), reportId);
    }

    public MReport(Connection con) {
        super(con);
        clear();
    }

    public MReport(Connection con, String id) {
        super(con, id);
    }

    public MReport(ResultSet rs) throws Exception {
        super(rs);
    }

    public void clear() {
        super.clear();
        keyword = "";
        patID = "";
        docID = "";
        phys1ID = "";
        phys2ID = "";
        phys3ID = "";
        docIdHistory = "";
        // Set to null, not empty. write passes it as is to RisDate.dateToRisDate.
        reportDate = null;
    }

    public String getDbQuery(String repID) {
        // Single quotes are doubled; a null repID throws NullPointerException.
        return "SELECT * FROM BEF WHERE BEF_ID='" + repID.replace("'", "''") + "'";
    }
    
    public PreparedStorage getPreparedDbQuery(String repID) {
        return new PreparedStorage("SELECT * FROM BEF WHERE BEF_ID=?", new Object[]{repID});
    }

    /** Liefert das Stichwort. */
    public String getKeyword() {
        return keyword;
    }

    /** Liefert die Patientennummer. */
    public String getPatientID() {
        return patID;
    }

    /** Liefert die Nummer des Dokuments. */
    public String getDocumentID() {
        return docID;
    }

    /** Liefert die Nummer des ersten zuständigen Arztes. */
    public String getPhysician1ID() {
        return phys1ID;
    }

    /** Liefert die Nummer des zweiten zuständigen Arztes. */
    public String getPhysician2ID() {
        return phys2ID;
    }

    /** Liefert die Nummer des dritten zuständigen Arztes. */
    public String getPhysician3ID() {
        return phys3ID;
    }

    /** Liefert das Datum des ersten zuständigen Arztes. */
    public Date getPhysician1Date() {
        return phys1Date;
    }

    /** Liefert das Datum des zweiten zuständigen Arztes. */
    public Date getPhysician2Date() {
        return phys2Date;
    }

    /** Liefert das Datum des dritten zuständigen Arztes. */
    public Date getPhysician3Date() {
        return phys3Date;
    }

    /** Liefert das Datum des Befundes. */
    public Date getReportDate() {
        return reportDate;
    }

    /** Liefert eine Liste von Strings der IDs der alten Dokumente */
    public Stack getDocumentHistoryId() {
        // "0" and "" both give an empty Stack. Otherwise the value is split at commas. The field
        // is an immutable String, so changing the returned Stack leaves it unchanged.
        return new Stack(docIdHistory.equals("0") ? "" : docIdHistory, ',');
    }

    /** Setzt das Stichwort. */
    public void setKeyword(String key) {
        keyword = key;
    }

    /** Setzt die Patientennummer. */
    public void setPatientID(String id) {
        patID = id;
    }

    /** Setzt die Dokumentennummer. */
    public void setDocumentID(String id) {
        docID = id;
    }

    /** Setzt die ID des ersten zuständigen Arztes. */
    public void setPhysician1ID(String id) {
        phys1ID = id;
    }

    /** Setzt die ID des zweiten zuständigen Arztes. */
    public void setPhysician2ID(String id) {
        phys2ID = id;
    }

    /** Setzt die ID des dritten zuständigen Arztes. */
    public void setPhysician3ID(String id) {
        phys3ID = id;
    }

    /** Setzt das Datum des ersten zuständigen Arztes. */
    public void setPhysician1Date(Date id) {
        phys1Date = id;
    }

    /** Setzt das Datum des zweiten zuständigen Arztes. */
    public void setPhysician2Date(Date id) {
        phys2Date = id;
    }

    /** Setzt das Datum des dritten zuständigen Arztes. */
    public void setPhysician3Date(Date id) {
        phys3Date = id;
    }

    /** Setzt das Datum des Befundes. */
    public void setReportDate(Date date) {
        reportDate = date;
    }

    /** Tries to read the report from a document id. */
    public boolean readFromDocumentId(String docId) throws Exception {
        // FIRST limits the result to one row. Without ORDER BY, which report is returned is up to
        // the database when several share a DOC_ID.
        return this.readFromQuery("SELECT FIRST * FROM BEF WHERE DOC_ID = ?", new String[] { docId });
    } 

    /** Liest die Daten aus dem ResultSet. */
    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("BEF_ID"));
            keyword = iniVal(rs.getString("BEF_Stichwort"));
            patID = iniVal(rs.getString("PAT_ID"));
            docID = iniVal(rs.getString("DOC_ID"));
            phys1ID = iniVal(rs.getString("BEF_ArztID"));
            phys2ID = iniVal(rs.getString("BEF_OArztID"));
            phys3ID = iniVal(rs.getString("BEF_CArztID"));
            // The report, creation and modified dates are parsed with risToDate, while the
            // physician dates below use insertToDate.
            reportDate = RisDate.risToDate(rs.getString("BEF_Datum"));
            docIdHistory = iniVal(rs.getString("DOC_ID_ALT"));
            creationDate = RisDate.risToDate(rs.getString("BEF_Angelegt"));
            modifiedDate = RisDate.risToDate(rs.getString("BEF_Geaendert"));
            // Errors in the physician dates are swallowed, so the row still counts as read. Dates
            // parsed before the failure are kept, and later ones keep their previous values.
            try {
                phys1Date = RisDate.insertToDate(rs.getString("BEF_ArztDate"));
                phys2Date = RisDate.insertToDate(rs.getString("BEF_OArztDate"));
                phys3Date = RisDate.insertToDate(rs.getString("BEF_CArztDate"));
            } catch (Exception exc) {
            }
            return true;
        } catch (Exception ex) {
            Logger.getLogger("de.ixderex.his").error(ex.getMessage(), ex);
            return false;
        }
    }

    /** Schreibt die Daten ins ResultSet. */
    public boolean write(ResultSet rs) {
        try {
            // An empty ID leaves BEF_ID unset on the row.
            if (!ID.equals(""))
                rs.updateString("BEF_ID", ID);
            rs.updateString("BEF_Stichwort", keyword);
            rs.updateString("PAT_ID", patID);
            rs.updateString("DOC_ID", docID);
            rs.updateString("BEF_ArztID", phys1ID);
            rs.updateString("BEF_OArztID", phys2ID);
            rs.updateString("BEF_CArztID", phys3ID);
            rs.updateString("DOC_ID_ALT", docIdHistory);
            rs.updateString("BEF_Datum", RisDate.dateToRisDate(reportDate));
            rs.updateString("BEF_Angelegt", RisDate.dateToRisDate(creationDate));
            rs.updateString("BEF_Geaendert", RisDate.dateToRisDate(modifiedDate));
            // Errors in the physician date columns are swallowed, so write still returns true.
            try {
                rs.updateString("BEF_ArztDate", RisDate.dateToRisDate(phys1Date));
                rs.updateString("BEF_OArztDate", RisDate.dateToRisDate(phys2Date));
                rs.updateString("BEF_CArztDate", RisDate.dateToRisDate(phys3Date));
            } catch (Exception exc) {
            }
            return true;
        } catch (Exception ex) {
            Logger.getLogger("de.ixderex.his").error(ex.getMessage(), ex);
            return false;
        }
    }

}
