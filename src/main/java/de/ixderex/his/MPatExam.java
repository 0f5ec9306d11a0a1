/*
 * Holds one examination row for display in an HTML list. read pulls the exam ID, name, episode,
 * study UID, status, X-ray date and physician short name from a result set by column name, and
 * getColumnData and getColumnHeaders turn them into six matching HTML columns. getDbQuery gives an
 * empty string and write always returns false, so values arrive through the result-set constructor
 * or read.
 */
package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.i18n.MDbLocale;
import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class MPatExam extends MHisObject implements HtmlRenderable {

    private String episodeID;
    private String phyName;
    private String status;
    private String studyInsUID;
    private Date untDate;
    private String untName;

    /** default constructor */
    public MPatExam() {}

    public MPatExam(Connection con) {
        super(con);
    }

    public MPatExam(Connection con, String UID) {
        super(con, UID);
    }

    public MPatExam(ResultSet rs) throws Exception {
        super(rs);
    }

    public void clear() {
        super.clear();
        // untDate is reset to null rather than to a default date; getColumnData shows a null date
        // as an empty cell.
        untDate = null;
        episodeID = "";
        untName = "";
        status = "";
        phyName = "";
        studyInsUID = "";
    }

    public String getDbQuery(String patID) {
        return "";
    }

    public String getEpisodeID() {
        return episodeID;
    }

    public String getPhyName() {
        return phyName;
    }

    public String getStatus() {
        return status;
    }

    public String getStudyInsUID() {
        return studyInsUID;
    }

    public Date getUntDate() {
        return untDate;
    }

    public String getUntName() {
        return untName;
    }

    public void setStudyInsUID(String string) {
        studyInsUID = string;
    }

    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("UNT_PA_ID"));
            untName = iniVal(rs.getString("UNT_PA_Bezeichnung"));
            episodeID = iniVal(rs.getString("EPI_ID"));
            studyInsUID = iniVal(rs.getString("SUID"));
            status = iniVal(rs.getString("UNT_PA_Status"));
            // The date goes through RisDate.risToDate instead of iniVal, turning the stored text
            // into a Date.
            untDate = RisDate.risToDate(rs.getString("UNT_PA_DatumRoentgen"));
            phyName = iniVal(rs.getString("ARZ_Kurzbezeichnung"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** exams are read-only */
    public boolean write(ResultSet rs) {
        return false;
    }

    public HtmlColumn[] getColumnData(Locale loc, ResourceBundle bundle) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, loc);
        HtmlColumn uidCol = new HtmlColumn("");
        MDbLocale dbLoc = MDbLocale.getInstance();
        // The locale object from getInstance is switched to the page language before it translates
        // the status code.
        dbLoc.setLocale(loc.getLanguage());
        // The link column is filled only when a study UID exists: studyInsUID 1.2.3 and ID 7 give
        // a link to webpacs_index.jsp?studyInsUID=1.2.3&examID=7. Otherwise the column stays
        // empty.
        if (!"".equals(getStudyInsUID())) {
            uidCol = new HtmlColumn("<img src=\"image.gif\" border=\"0\">", "listentry", "",
                    "webpacs_index.jsp?studyInsUID=" + getStudyInsUID()+"&examID="+ID);
        }
        // The order must stay aligned with getColumnHeaders: icon link, date, name, translated
        // status, physician, episode.
        HtmlColumn[] s = {
                uidCol,
                new HtmlColumn(
                        (getUntDate() == null ? "" : df.format(getUntDate())),
                        "NOWRAP"),
                new HtmlColumn(getUntName()),
                new HtmlColumn(dbLoc.get("unt_pa", "unt_pa_status", getStatus()), "NOWRAP"),
                new HtmlColumn(getPhyName()),
                new HtmlColumn(getEpisodeID(), "NOWRAP ALIGN=\"RIGHT\"") };
        return s;
    }

    public HtmlColumn[] getColumnHeaders(Locale loc, ResourceBundle bundle) {
        // The first header is blank because its column holds only the study icon link.
        return new HtmlColumn[] {
                new HtmlColumn("", "listbut", "NOWRAP"),
                new HtmlColumn(bundle.getString("exam.date"), "listbut", "NOWRAP"),
                new HtmlColumn(bundle.getString("exam.name"), "listbut", ""),
                new HtmlColumn(bundle.getString("exam.status"), "listbut", "NOWRAP"),
                new HtmlColumn(bundle.getString("exam.physician"), "listbut", ""),
                new HtmlColumn(bundle.getString("exam.visit"), "listbut", "NOWRAP") };
    }
}
