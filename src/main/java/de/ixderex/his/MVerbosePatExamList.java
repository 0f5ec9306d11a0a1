package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Represents a list of MExams
 * in order to get a compact list of patients finding any patient
 * out of Radiology interface. To get a Link to the exam in question,
 * the exam name and date is needed, and a inforamtion if there is
 * a local WebPACS associated to the exam.
 *
 */
public class MVerbosePatExamList extends MList implements MListComparator {

    /**
     * variables and fields
     */
    private boolean isAnon;
    /**
     * When false, read blanks each exam's StudyInstanceUID so no PACS link is rendered.
     */
    private boolean hasPacs;

    /**
     * default constructor
     *
     * @param connect the Connection to the database
     */
    public MVerbosePatExamList(Connection connect) {
        super(connect);
        // Default sort is column 1, the exam date, descending, the same as the SQL ORDER BY.
        sortCol = 1;
        sortAsc = false;
    }

    /**
     * constructor reading the list for the given ID
     *
     * @param connect the Connection to the database
     * @param _ID     the ID of the object to get the
     *                list from
     */
    public MVerbosePatExamList(Connection connect, String _ID) throws Exception {
        super(connect);
        sortCol = 1;
        sortAsc = false;
        read(_ID);
    }

    /**
     * read list with a restriction on some IDs
     *
     * @param connect     the Connection to the database
     * @param ID          the base ID for the list
     * @param restriction the object's IDs to get without this
     *                    string will look like 'ID1','ID2',..
     */
    public MVerbosePatExamList(Connection connect, String ID, String restriction) throws Exception {
        super(connect);
        sortCol = 1;
        sortAsc = false;
        readRestrict(ID, restriction);
    }

    /**
     * constructor for the current day list
     *
     * @param connect the connection to the database
     * @param date    the date beginning from which the list is generated
     */
    public MVerbosePatExamList(Connection connect, MWebUser webUser, java.util.Date date, boolean days, boolean hasPACS) throws Exception {
        // days true selects every exam on or after the date part of date; false also compares the
        // start time on that first day.
        super(connect);
        hasPacs = hasPACS;
        // Anonymous mode is on only when the emergency access value equals "true" exactly.
        isAnon = webUser.getEmergencyAccess().equals("true");
        sortCol = 1;
        sortAsc = false;
        String query = "";
        String startDate = RisDate.dateToRisDate(date);
        String caseType = webUser.getEmergencyAccess();
        String caseTypeList = "";

        // Each item of the stack becomes a quoted, comma-separated entry, e.g. items A and B give
        // " AND UNT_AN_Type IN ('A','B') ".
        if (StringFormat.isNotBlank(caseType)) {
            Stack stack = new Stack(caseType);
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < stack.itemCount; i++) {
                buf.append("'");
                buf.append(stack.item(i));
                buf.append("',");
            }
            if (buf.length() > 0) {
                // Drops the trailing comma; with no items the buffer stays empty and no type
                // filter is added.
                buf.deleteCharAt(buf.length() - 1);
                caseTypeList = " AND UNT_AN_Type IN (" + buf.toString() + ") ";
            }
        }
        if (days) {
            // The MAX subqueries yield one value each, so several episodes or studies still give
            // one row per exam.
            query = "SELECT UNT_PA_ID,UNT_PA_Bezeichnung,PAT.PAT_Nachname,PAT.Pat_Vorname,ARZ.ARZ_Kurzbezeichnung," +
                    "PAT_Nachname,PAT_Vorname,UNT_PA_AusgewOKlartext," +
                    "UNT_PA_DatumRoentgen,UNT_PA_Anfang,UNT_PA_Status,UNT_PA.UNT_AN_ID," +
                    "(SELECT MAX(EPISODE_ID) FROM KIS_UNT_AN WHERE UNT_AN_ID = UNT_PA.UNT_AN_ID) AS EPI_ID," +
                    "(SELECT MAX(pacs_study_studyinsuid) FROM u2p WHERE unt_pa_id = UNT_PA.UNT_PA_ID) AS SUID " +
                    "FROM UNT_PA,UNT_AN,ARZ,PAT WHERE PAT.PAT_ID = UNT_PA.PAT_ID AND " +
                    "UNT_PA_DatumRoentgen >= '" + startDate + "' " +
                    "AND UNT_PA.UNT_AN_ID=UNT_AN.UNT_AN_ID AND UNT_AN.ARZ_ID = ARZ.ARZ_ID " +
                    "AND ARZ.ARZ_ID IN (SELECT ARZ_ID FROM WWWU2ARZ WHERE WWWU_ID = '" + webUser.ID + "')" +
                    caseTypeList;

            // HIS view limits the list to patients that have an entry in IHE_VISIT.
            if (webUser.getHisView()) {
                query += " AND PAT.PAT_ID IN (SELECT PAT_ID FROM IHE_VISIT)";
            }

            query += " ORDER BY UNT_PA_DatumRoentgen DESC,PAT_Nachname ASC";
        } else {
            query = "SELECT UNT_PA_ID,UNT_PA_Bezeichnung,PAT.PAT_Nachname,PAT.Pat_Vorname,ARZ.ARZ_Kurzbezeichnung," +
                    "PAT_Nachname,PAT_Vorname,UNT_PA_AusgewOKlartext," +
                    "UNT_PA_DatumRoentgen,UNT_PA_Anfang,UNT_PA_Status,UNT_PA.UNT_AN_ID," +
                    "(SELECT MAX(EPISODE_ID) FROM KIS_UNT_AN WHERE UNT_AN_ID = UNT_PA.UNT_AN_ID) AS EPI_ID," +
                    "(SELECT MAX(pacs_study_studyinsuid) FROM u2p WHERE unt_pa_id = UNT_PA.UNT_PA_ID) AS SUID " +
                    "FROM UNT_PA,UNT_AN,ARZ,PAT WHERE PAT.PAT_ID = UNT_PA.PAT_ID " +
                    "AND (UNT_PA_DatumRoentgen > '" + startDate + "' OR (UNT_PA_DatumRoentgen = '" + startDate + "' AND UNT_PA.UNT_PA_Anfang >='" + RisDate.dateToTimeString(date) + "')) " +
                    "AND UNT_PA.UNT_AN_ID=UNT_AN.UNT_AN_ID AND UNT_AN.ARZ_ID = ARZ.ARZ_ID " +
                    "AND ARZ.ARZ_ID IN (SELECT ARZ_ID FROM WWWU2ARZ WHERE WWWU_ID = '" + webUser.ID + "')";

            if (webUser.getHisView()) {
                query += " AND PAT.PAT_ID IN (SELECT PAT_ID FROM IHE_VISIT)";
            }

            query += " ORDER BY UNT_PA_DatumRoentgen DESC,PAT_Nachname ASC";
        }
        readFromQuery(query);
    }

    public String getDbQuery(String patID) {
        return "";
    }

    public String getDbQueryRestrict(String UID, String restriction) {
        return "";
    }

    /**
     * read list from the ResultSet given
     *
     * @param rs the JDBC ResultSet to read from
     * @return true if successful
     */
    public boolean read(ResultSet rs) {
        clear();
        try {
            // The current row is read before next() is called, so rs must already be on the first
            // row; clear() first drops earlier items.
            do {
                MVerbosePatExam exam = new MVerbosePatExam(rs);
                // Without a PACS the UID is blanked, so getColumnData shows no link.
                if (hasPacs == false) exam.setStudyInsUID("");
                exam.setAnon(isAnon);
                addItem(exam);
            } while (rs.next());
        } catch (Exception e) {
            // On an exception the exams read so far stay in the list and false is returned.
            e.printStackTrace();
            return (false);
        }
        return (true);
    }

    ////////////////////////////////////////////
    //// MListComparator Methods ///////////
    ///////////////////////////////////////////

    /**
     * compare method to modify how the list is sorted
     *
     * @param o1 the first object to compare
     * @param o2 the second object to compare
     * @return a positive or negative number if o1 is greater than o2
     * or a zero if o1 equals o2
     */
    public int compare(Object o1, Object o2) {
        if (o1 instanceof MVerbosePatExam && o2 instanceof MVerbosePatExam) {
            //garantee ascending or descending sort:
            MVerbosePatExam p1 = (sortAsc == true) ? (MVerbosePatExam) o1 : (MVerbosePatExam) o2;
            MVerbosePatExam p2 = (sortAsc == true) ? (MVerbosePatExam) o2 : (MVerbosePatExam) o1;
            switch (sortCol) {
                // An unknown column resets the sort to date descending and treats the pair as
                // equal.
                default:
                    sortCol = 1;
                    sortAsc = false;
                    return 0;
                case 1: //Untersuchungsdatum
                    // A null date sorts after any non-null date in ascending order and before it
                    // in descending order.
                    if (p1.getUntDate() == null && p2.getUntDate() != null) return 1;
                    if (p2.getUntDate() == null) return -1;
                    return p1.getUntDate().compareTo(p2.getUntDate());
                case 2: //Patient Last Name
                    // String comparisons are case-sensitive and follow UTF-16 code units, not the
                    // locale.
                    return p1.getPatLastName().compareTo(p2.getPatLastName());
                case 3: //Patient Given Name
                    return p1.getPatGivenName().compareTo(p2.getPatGivenName());
                case 4: //Untersuchung
                    return p1.getUntName().compareTo(p2.getUntName());
                case 5: //Status
                    return p1.getStatus().compareTo(p2.getStatus());
                case 6: //zuweisende Fachabteilung
                    return p1.getPhyName().compareTo(p2.getPhyName());
                case 7: //episodeID, compared as text
                    // Episode IDs are compared as text, so "10" sorts before "9".
                    return p1.getEpisodeID().compareTo(p2.getEpisodeID());
            }
        } else throw new ClassCastException();
    }
}
