/*
 * Links a report to a document in the BEF2DOC table, recording the kind of link and the BEN_ID
 * user. Rows are looked up either by their own BEF2DOC_ID or by report through readFromBefID. read
 * and write copy the columns between the fields and a ResultSet row. The creation date is parsed
 * on read but never written back.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/** Verweis zwischen Berichten und Dokumenten. */
public class MReport2Document extends MHisObject {

    protected String kind;
    protected String reportID;
    protected String userID;
    protected String documentID;

    public MReport2Document() {
    }

    public MReport2Document(Connection con) {
        super(con);
    }

    public MReport2Document(Connection con, String id) {
        super(con, id);
    }

    public MReport2Document(ResultSet rs) throws Exception {
        super(rs);
    }

    public String getDbQuery(String id) {
        return "SELECT * FROM BEF2DOC WHERE BEF2DOC_ID='" + id.replace("'", "''") + "'";
    }

    public PreparedStorage getPreparedDbQuery(String id) {
        return new PreparedStorage("SELECT * FROM BEF2DOC WHERE BEF2DOC_ID=?", new String[]{id});
    }

    /**
     * Read a report +> document connection from bef id.
     * @param befId the bef id.
     * @return true if found.
     */
    public boolean readFromBefID(String befId) throws Exception {
        // Selects by BEF_ID instead of the row's own id; if several rows link the same report,
        // which one ends up in the fields depends on readFromQuery.
        return this.readFromQuery("SELECT * FROM BEF2DOC WHERE BEF_ID=?", new String[]{befId});
    }

    public void clear() {
        super.clear();
        this.kind = "";
        this.reportID = "";
        this.userID = "";
        this.documentID = "";
    }

    public String getKind() {
        return this.kind;
    }

    public String getReportID() {
        return this.reportID;
    }

    public String getUserID() {
        return this.userID;
    }

    public String getDocumentID() {
        return this.documentID;
    }

    public void setKind(String val) {
        this.kind = val;
    }

    public void setReportID(String val) {
        this.reportID = val;
    }

    public void setUserID(String val) {
        this.userID = val;
    }

    public void setDocumentID(String val) {
        this.documentID = val;
    }

    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("BEF2DOC_ID"));
            // Parsed with the seconds variant of the insert-date format, unlike the other columns,
            // which are plain strings.
            creationDate = RisDate.insertSecondsToDate(rs.getString("BEF2DOC_CreationDate"));
            kind = iniVal(rs.getString("BEF2DOC_Kind"));
            reportID = iniVal(rs.getString("BEF_ID"));
            userID = iniVal(rs.getString("BEN_ID"));
            documentID = iniVal(rs.getString("DOC_ID"));
            return true;
        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }

    public boolean write(ResultSet rs) {
        try {
            // An empty ID leaves BEF2DOC_ID unset in the row.
            if (this.ID.length() > 0) {
                rs.updateString("BEF2DOC_ID", this.ID);
            }
            // BEF2DOC_CreationDate is not written, so the column keeps whatever value the row
            // already holds.
            rs.updateString("BEF2DOC_Kind", kind);
            rs.updateString("BEF_ID", reportID);
            rs.updateString("BEN_ID", userID);
            rs.updateString("DOC_ID", documentID);
            // The ResultSet row still has to be stored by the caller with insertRow or updateRow.
            return true;
        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("MReport2Document[");
        buf.append("ID=").append(ID).append(",");
        // A null creation date is shown as <null> instead of being passed to the date formatter.
        buf.append("creationDate=").append(creationDate == null ? "<null>" : RisDate.dateToInsertString(creationDate)).append(",");
        buf.append("kind=").append(kind == null ? "<null>" : kind).append(",");
        buf.append("reportID=").append(reportID).append(",");
        buf.append("userID=").append(userID).append(",");
        buf.append("documentID=").append(documentID).append(",");
        // Swaps the trailing comma for the closing bracket, for example
        // MReport2Document[ID=3,creationDate=<null>,kind=,reportID=,userID=,documentID=].
        buf.replace(buf.length() - 1, buf.length(), "]");
        return buf.toString();
    }

}
