package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * This class represents one treatment.
 *
 */
public class MTreatment extends MHisObject {

    
    /** the id of the report this treatment is linked to */
    protected String reportID;
    /** the id of the user who created this treatment */
    protected String userID;
    /** the name of the user who created this treatment */
    protected String userName;
    /** the id of the patient this treatment is linked to */
    protected String patID;
    /** the kind */
    protected String kind;
    /** the reference */
    protected String reference;
    /** the text */
    protected String text;
    /** the type of this treatemnt - one of the TYPE constants */
    protected String type;
    /** the id of the case this treatment is linked to */
    protected String caseID;
    /** the id of the exam this treatment is linked to */
    protected String examID;

    /**
     * Values for the type field, which is stored in TREAT_TYP.
     */
    public static final String TYPE_CLASSIFICATION = "CLASS";
    public static final String TYPE_TEACHING = "TEACH"; 
    /**
     * Creates a new MTreatment object.
     */
    public MTreatment(){
    }

    /**
     * Creates a new MTreatment.
     *
     * @param con db connection
     */
    public MTreatment(Connection con) {
        super(con);
    }

    /**
     * Creates a new MTreatment.
     *
     * @param con db connection
     * @param id id of the treatment
     */
    public MTreatment(Connection con,String id) {
        super(con,id);
    } 

    /**
     * Creates a new MTreatment.
     *
     * @param rs database record
     * @throws Exception due to read-operation
     */
    public MTreatment(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * Returns the database query for the treatement with the given id.
     *
     * @param id id of the treatment
     * @return DB query
     */
    @Override
    public String getDbQuery(String id) {
        // Single quotes in the id are doubled so it stays one literal. A null id turns into the
        // literal 'null'. getPreparedDbQuery selects the same row but binds the id as a parameter.
        return "SELECT * FROM TREAT WHERE TREAT_ID='" + (id == null ? null : id.replace("'", "''")) + "'";
    }

    /**
     * Returns the database query for the treatment with the given id.
     *
     * @param id id of the treatment
     * @return DB query
     */
    @Override
    public PreparedStorage getPreparedDbQuery(String id) {
        return new PreparedStorage("SELECT * FROM TREAT WHERE TREAT_ID=?", new String[]{id});
    }

    /**
     * Clears all fields.
     */
    @Override
    public void clear() {
        // After super.clear(), all fields of this class become empty strings, not null.
        super.clear();
        reportID = "";
        userID = "";
        userName = "";
        patID = "";
        kind = "";
        reference = "";
        text = "";
        type = "";
        caseID = "";
        examID = "";
    }

    /**
     * Returns the id describing the report.
     *
     * @return the id describing the report
     */
    public String getReportID() {
        return reportID;
    }
    /**
     * Returns the user id.
     *
     * @return the user id
     */
    public String getUserID() {
        return userID;
    }
    /**
     * Returns  the user name of the treatment.
     *
     * @return the user name of the treatment
     */
    public String getUserName() {
        return userName;
    }
    /**
     * Returns the id of the patient.
     *
     * @return the id of the patient
     */
    public String getPatID() {
        return patID;
    }
    /**
     * Returns the kind.
     *
     * @return the kind
     */
    public String getKind() {
        return kind;
    }

    /**
     * Returns the reference.
     *
     * @return the reference
     */
    public String getReference() {
        return reference;
    }

    /**
     * Returns the  text.
     *
     * @return  the text
     */
    public String getText() {
        return text;
    }

    /**
     * Returns typ of the entry.
     *
     * @return  the type
     */
    public String getType() {
        return type;
    }
    /**
     * Returns the case id.
     * @return the case id
     */
    public String getCaseID(){
        return caseID;
    }

    /**
     * Returns the exam id
     * @return the exam id
     */
    public String getExamID(){
        return examID;
    }
     /**
     * Sets the report id.
     *
     * @param val the report id
     */
    public void setReportID(String val) {
        reportID = val;
    }
    /**
     * Sets the user id.
     *
     * @param val the user id
     */
    public void setUserID(String val) {
        userID = val;
    }

    /**
     * Sets the user name.
     * @param val name of the user
     */
    public void setUserName(String val) {
        userName = val;
    }

    /**
     * Sets the patient id.
     *
     * @param val the patient id
     */
    public void setPatID(String val) {
        patID = val;
    }
    /**
     * Sets the kind.
     *
     * @param val the kind
     */
    public void setKind(String val) {
        kind = val;
    }

    /**
     * Sets the reference.
     *
     * @param val the reference
     */
    public void setReference(String val) {
        reference = val;
    }

    /**
     * Sets the text.
     *
     * @param val text of the treatment
     */
    public void setText(String val) {
        text = val;
    }

    /**
     * Sets the type.
     *
     * @param val the type
     */
    public void setType(String val) {
        type = val;
    }
     /**
     * Sets the id of the case.
     *
     * @param val the case id
     */
    public void setCaseID(String val){
        caseID = val;
    }

    /**
     * Sets the id of the exam.
     *
     * @param val the exam id
     */
    public void setExamID(String val){
        examID = val;
    }

    /**
     * Reads the full treatment data from a database record.
     *
     * @param rs result set containg record data
     * @return true, if reading succeeded
     */
    @Override
    public boolean read(ResultSet rs) {
        try {
            // Each field is assigned in turn. If any getString or date conversion throws, the
            // fields assigned before it keep their new values and the method returns false.
            ID =                iniVal(rs.getString("TREAT_ID"));
            reportID =          iniVal(rs.getString("BEF_ID"));
            userID =            iniVal(rs.getString("BEN_ID"));
            userName =          iniVal(rs.getString("BEN_Name"));
            patID =             iniVal(rs.getString("PAT_ID"));
            // The date columns are stored as text and parsed with RisDate.risToDate. write stores
            // them back with RisDate.dateToRisDate.
            creationDate =      RisDate.risToDate(rs.getString("TREAT_CreationDate"));
            kind =              iniVal(rs.getString("TREAT_Kind"));
            modifiedDate =      RisDate.risToDate(rs.getString("TREAT_ModificationDate"));
            reference =         iniVal(rs.getString("TREAT_Reference"));
            text =              iniVal(rs.getString("TREAT_TEXT"));
            type =              iniVal(rs.getString("TREAT_TYP"));
            caseID =            iniVal(rs.getString("UNT_AN_ID"));
            examID =            iniVal(rs.getString("UNT_PA_ID"));

            return true;

        } catch (Exception e) {
            // Errors are only logged to the de.ixderex.his logger, never rethrown. Callers learn
            // of a failure only from the false return.
            Logger.getLogger("de.ixderex.his").error(e);
        }
        return false;
    }

    /**
     * Writes the full treatment data to a database record.
     * <b>Note:</b> Does <b>not</b> perform the <code>updateRow()</code>
     * function at the end.
     *
     * @param rs database record.
     * @return true, if writing succeeded
     */
    @Override
    public boolean write(ResultSet rs) {

        try {
            // TREAT_ID is only written for a non-empty ID, so an empty ID leaves that column of
            // the row unchanged.
            if (ID.length() > 0){
                rs.updateString("TREAT_ID",ID);
            }
            // All other columns are always overwritten, including with empty strings.
            rs.updateString("BEF_ID",reportID);
            rs.updateString("BEN_ID",userID);
            rs.updateString("BEN_Name",userName);
            rs.updateString("PAT_ID",patID);
            rs.updateString("TREAT_CreationDate", RisDate.dateToRisDate(creationDate));
            rs.updateString("TREAT_Kind", kind);
            rs.updateString("TREAT_ModificationDate", RisDate.dateToRisDate(modifiedDate));
            rs.updateString("TREAT_Reference", reference);
            rs.updateString("TREAT_TEXT", text);
            rs.updateString("TREAT_TYP", type);
            rs.updateString("UNT_AN_ID", caseID);
            rs.updateString("UNT_PA_ID", examID);
            return true;

        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
        }
        return false;
    }
    /**
     * Returns a string representation of the treatment.
     *
     * @return the string  representation of the treatment
     */
    @Override
    public String toString() {
        // Every entry ends with a comma, and the last comma is replaced by the closing bracket.
        // For example, an object with only ID "5" set gives
        // "MTreatment[ID=5,reportID=,...,examID=]".
        StringBuffer buf = new StringBuffer();
        buf.append("MTreatment[");
        buf.append("ID=").append(ID).append(",");
        buf.append("reportID=").append(reportID).append(",");
        buf.append("userID=").append(userID).append(",");
        // Only some fields print <null> for null. ID, reportID, userID, patID, caseID and examID
        // are appended as they are, so a null there shows as the text null.
        buf.append("userName=").append(userName==null? "<null>": userName).append(",");
        buf.append("patID=").append(patID).append(",");
        buf.append("creationDate=").append(creationDate==null? "<null>": RisDate.dateToRisDate(creationDate)).append(",");
        buf.append("kind=").append(kind==null? "<null>": kind).append(",");
        buf.append("modifiedDate=").append(modifiedDate==null? "<null>": RisDate.dateToRisDate(modifiedDate)).append(",");
        buf.append("reference=").append(reference==null? "<null>": reference).append(",");
        buf.append("text=").append(text==null? "<null>": text).append(",");
        buf.append("type=").append(type==null? "<null>": type).append(",");
        buf.append("caseID=").append(caseID).append(",");
        buf.append("examID=").append(examID).append(",");
        buf.replace(buf.length()-1,buf.length(),"]");
        return buf.toString();
    }
}
