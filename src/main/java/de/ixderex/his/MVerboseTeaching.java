package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.tools.RisDate;

import java.text.DateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Class to get a list of teaching files from the all Examinations
 * that have a statement in the field BEF_Stichwort in the database.
 * The keyword '?*?' returns all.
 *
 */
public class MVerboseTeaching extends MHisObject implements HtmlRenderable {
    /**
     * Variables and fields
     */
    private String keyword; //BEF_Stichwort
    private java.util.Date untDate; //the exam date
    private String untName; //the name of an exam, used also to identify the exam
    private String studyInsUID; //link to a Pacs System id
    private String patAge; //Age of the patient

    /**
     * default constructor
     */
    public MVerboseTeaching() {
        super();
    }

    /**
     * constructor with database connection
     *
     * @param con the Connection object to the database
     */
    public MVerboseTeaching(java.sql.Connection con) {
        super(con);
    }

    /**
     * constructor with database connection and the ID
     *
     * @param con the Connection object to the database
     * @param UID the ID of the object to get from database
     */
    public MVerboseTeaching(java.sql.Connection con, String UID) {
        super(con, UID);
    }

    /**
     * read from the ResultSet given
     *
     * @param rs the ResultSet to read from
     */
    public MVerboseTeaching(java.sql.ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * clears the object
     */
    public void clear() {
        // Strings are reset to "" because the comparator in MVerboseTeachingList calls compareTo
        // on them; only untDate may be null.
        super.clear();
        keyword = "";
        untDate = null;
        untName = "";
        studyInsUID = "";
        patAge = "";
    }

    /**
     * not used by this class, the data is read through the list
     *
     * @param patID the ID of the object to get from database
     * @return an empty String
     */
    public String getDbQuery(String patID) {
        // Always returns an empty string, since rows are loaded through the query of
        // MVerboseTeachingList.
        return "";
    }

    /**
     * get subfields (readonly)
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * get subfields (readonly)
     */
    public String getPatientAge() {
        return patAge;
    }

    /**
     * return the exam name
     */
    public String getUntName() {
        return untName;
    }

    /**
     * return the exam date
     */
    public java.util.Date getUntDate() {
        return untDate;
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
     * write object to the database (not supported by this class)
     *
     * @param rs the ResultSet to write in
     * @return false (cannot be written)
     */
    public boolean write(java.sql.ResultSet rs) {
        // Read-only view of a joined query, so this always returns false.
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
            // Column names must match the select lists in MVerboseTeachingList; SUID is a subquery
            // alias there.
            ID = iniVal(rs.getString("UNT_PA_ID"));
            untName = iniVal(rs.getString("UNT_PA_Bezeichnung"));
            studyInsUID = iniVal(rs.getString("SUID"));
            untDate = RisDate.risDateTimeToDate(rs.getString("UNT_PA_DatumRoentgen"), rs.getString("UNT_PA_Anfang"));
            // The age is derived from the birth date column and stored as text.
            patAge = RisDate.dateToDicomAge(RisDate.stringShortDateToDate(rs.getString("PAT_GebDatum")));
            keyword = iniVal(rs.getString("BEF_Stichwort"));
        } catch (Exception e) {
            // Any failure returns false; fields assigned before the failing line keep their new
            // values.
            e.printStackTrace();
            return (false);
        }
        return (true);
    }

    ///////////////////////////////////////////
    //// HtmlRenderable Methods /////////
    ///////////////////////////////////////////
    public HtmlColumn[] getColumnData(Locale l, ResourceBundle rb) {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, l);
        HtmlColumn htmlStudyInsUID = new HtmlColumn("");//an empty column
        //an image button to the local pacs
        if (!"".equals(getStudyInsUID())) {
            htmlStudyInsUID = new HtmlColumn("<img src=\"image.gif\" border=\"0\">", "listentry", "", "webpacs_index.jsp?studyInsUID=" + this.getStudyInsUID() + "&examID=" + this.ID);
        }

        // Five columns in the order of getColumnHeaders; the trailing comma adds no element.
        return new HtmlColumn[]{htmlStudyInsUID,
                /*an image button to the local pacs*/
                new HtmlColumn((this.getUntDate() == null) ? "" : df.format(this.getUntDate()), "NOWRAP"),
                /*exam Date*/
                new HtmlColumn(this.patAge),                      /*patient age		*/
                new HtmlColumn(this.keyword),                     /*BEF_StichTwort	*/
                new HtmlColumn(this.getUntName()),                /*exam name		*/
        };
    }

    public HtmlColumn[] getColumnHeaders(Locale l, ResourceBundle rb) {
        // The first header is empty because that column holds only the PACS link.
        return new HtmlColumn[]{new HtmlColumn("", "listbut", "NOWRAP"), /*local pacs*/
                new HtmlColumn(rb.getString("exam.date"), "listbut", "NOWRAP"),
                new HtmlColumn(rb.getString("exam.age"), "listbut", ""),
                new HtmlColumn(rb.getString("exam.keyword"), "listbut", ""),
                new HtmlColumn(rb.getString("exam.name"), "listbut", "")};
    }
}
