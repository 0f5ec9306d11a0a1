package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.i18n.MDbLocale;
import de.ixderex.tools.RisDate;

import java.text.DateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Special Class to represent patients exams from MWebUsers
 * this is essentiel to find a link through the UID to the local WebPACS
 *
 */
public class MVerbosePatExam extends MHisObject implements HtmlRenderable {
    /**
     * Variables and fields
     */
    private boolean isAnon;
    private java.util.Date untDate; //the exam date
    private String episodeID; //The episode ID of the patient

    private String untName; //the name of an exam, used also to identify the exam
    private String status; //the status of an exam
    private String studyInsUID;
    private String phyName; //physican of the exam
    private String patLastName;
    private String patGivenName;

    /**
     * default constructor
     */
    public MVerbosePatExam() {
        super();
    }

    /**
     * constructor with database connection
     *
     * @param con the Connection object to the database
     */
    public MVerbosePatExam(java.sql.Connection con) {
        super(con);
    }

    /**
     * constructor with database connection and the ID
     *
     * @param con the Connection object to the database
     * @param UID the ID of the object to get from database
     */
    public MVerbosePatExam(java.sql.Connection con, String UID) {
        super(con, UID);
    }

    /**
     * read from the ResultSet given
     *
     * @param rs the ResultSet to read from
     */
    public MVerbosePatExam(java.sql.ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * clears the object
     */
    public void clear() {
        // Strings are reset to "" rather than null because getColumnData and the list comparators
        // call methods on them directly; only untDate may be null.
        super.clear();
        isAnon = false;
        untDate = null;
        episodeID = "";
        untName = "";
        status = "";
        studyInsUID = "";
        phyName = "";
        patGivenName = "";
        patLastName = "";
    }

    /**
     * not used by this class, the data is read through the list
     *
     * @param patID the ID of the object to get from database
     * @return an empty String
     */
    public String getDbQuery(String patID) {
        // Always returns an empty string, since rows are loaded through the query of
        // MVerbosePatExamList.
        return "";
    }

    /**
     * return true if anonymous access
     */
    public boolean isAnon() {
        return isAnon;
    }

    /**
     * return the episode ID
     */
    public String getEpisodeID() {
        return episodeID;
    }

    /**
     * return the exam name
     */
    public String getUntName() {
        return untName;
    }

    /**
     * return the exam status
     */
    public String getStatus() {
        return status;
    }

    /**
     * return the exam physician
     */
    public String getPhyName() {
        return phyName;
    }

    /**
     * return the exam date
     */
    public java.util.Date getUntDate() {
        return untDate;
    }

    /**
     * return the patient's given name
     */
    public String getPatGivenName() {
        return patGivenName;
    }

    /**
     * return the patient's last name
     */
    public String getPatLastName() {
        return patLastName;
    }

    /**
     * return the exam StudyInstanceUID
     */
    public String getStudyInsUID() {
        return studyInsUID;
    }

    /**
     * set the exam StudyInstanceUID
     */
    public void setStudyInsUID(String uid) {
        studyInsUID = uid;
    }

    /**
     * sets object in anonymous mode
     *
     * @param value true if anonymous mode
     */
    public void setAnon(boolean value) {
        isAnon = value;
    }

    /**
     * write object to the database (not supported by this class)
     *
     * @param rs the ResultSet to write in
     * @return false (cannot be written)
     */
    public boolean write(java.sql.ResultSet rs) {
        // Read-only view of a joined query, so this always returns false and writes nothing.
        return false;
    }

    /**
     * read object from the database
     *
     * @param rs the ResultSet to read from
     * @return true if successful
     */
    public boolean read(java.sql.ResultSet rs) {
        try {
            // Column names must match the select lists in MVerbosePatExamList; EPI_ID and SUID are
            // aliases of subqueries there, not table columns.
            ID = iniVal(rs.getString("UNT_PA_ID"));
            untName = iniVal(rs.getString("UNT_PA_Bezeichnung"));
            episodeID = iniVal(rs.getString("EPI_ID"));
            studyInsUID = iniVal(rs.getString("SUID"));
            status = iniVal(rs.getString("UNT_PA_Status"));
            // Date and start time are separate columns and are combined into one Date; the result
            // may be null, which getColumnData renders as an empty cell.
            untDate = RisDate.risDateTimeToDate(rs.getString("UNT_PA_DatumRoentgen"), rs.getString("UNT_PA_Anfang"));
            phyName = iniVal(rs.getString("ARZ_Kurzbezeichnung"));
            patGivenName = iniVal(rs.getString("PAT_Vorname"));
            patLastName = iniVal(rs.getString("PAT_Nachname"));
        } catch (Exception e) {
            // Any failure, such as a missing column, returns false; fields assigned before the
            // failing line keep their new values.
            e.printStackTrace();
            return (false);
        }
        return (true);
    }

    ///////////////////////////////////////////
    //// HtmlRenderable Methods /////////
    ///////////////////////////////////////////
    public HtmlColumn[] getColumnData(Locale l, ResourceBundle rb) {
        // Date and time are both in SHORT style for the caller's locale.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, l);
        HtmlColumn htmlStudyInsUID = new HtmlColumn("");//an empty column
        MDbLocale dbLoc = MDbLocale.getInstance();
        // Sets the language that the status lookup below uses.
        dbLoc.setLocale(l.getLanguage());
        //an image button to the local pacs
        if (!"".equals(getStudyInsUID())) {
            htmlStudyInsUID = new HtmlColumn("<img src=\"image.gif\" border=\"0\">", "listentry", "", "webpacs_index.jsp?studyInsUID=" + this.getStudyInsUID() + "&examID=" + this.ID);
        }
        // Eight columns whose order must match getColumnHeaders.
        return new HtmlColumn[]{htmlStudyInsUID,
                /*an image button to the local pacs*/
                new HtmlColumn((this.getUntDate() == null) ? "" : df.format(this.getUntDate()), "NOWRAP"),
                /*exam Date*/
                new HtmlColumn((isAnon) ? "Anonymous" : this.getPatLastName()),                                                      /*patient Last name*/
                new HtmlColumn((isAnon) ? "-" : this.getPatGivenName()),                                                      /*patient Given name*/
                new HtmlColumn(this.getUntName()),                                                                                               /*exam name	*/
                new HtmlColumn(dbLoc.get("unt_pa", "unt_pa_status", this.getStatus()), "NOWRAP"),  /*status*/
                new HtmlColumn(this.getPhyName()),                                                                                               /*exam physician*/
                new HtmlColumn((isAnon) ? "" : getEpisodeID(), "NOWRAP ALIGN=\"RIGHT\"")                                                                                              /*episodeID*/
        };
    }

    /**
     * Header order must match getColumnData, with the first header empty for the PACS link column.
     */
    public HtmlColumn[] getColumnHeaders(Locale l, ResourceBundle rb) {
        return new HtmlColumn[]{new HtmlColumn("", "listbut", "NOWRAP"), /*local pacs*/
                new HtmlColumn(rb.getString("exam.date"), "listbut", "NOWRAP"),
                new HtmlColumn(rb.getString("exam.pat_lastname"), "listbut", ""),
                new HtmlColumn(rb.getString("exam.pat_givenname"), "listbut", ""),
                new HtmlColumn(rb.getString("exam.name"), "listbut", ""),
                new HtmlColumn(rb.getString("exam.status"), "listbut", "NOWRAP"),
                new HtmlColumn(rb.getString("exam.physician"), "listbut", ""),
                new HtmlColumn(rb.getString("exam.visit"), "listbut", "NOWRAP")};
    }
}
