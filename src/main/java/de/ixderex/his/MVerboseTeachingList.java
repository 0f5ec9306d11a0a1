package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.Validate;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Represents a list of MTeaching
 * in order to get a compact list of teaching files to find procedures's
 * out of Teaching interface. To get a Link to the exam in question,
 * the exam name and date is needed, and a inforamtion if there is
 * a local WebPACS associated to the exam.
 *
 */
public class MVerboseTeachingList extends MList implements MListComparator {

    /**
     * variables and fields
     */
    private boolean hasPacs;

    /**
     * default constructor
     *
     * @param connect the Connection to the database
     */
    public MVerboseTeachingList(Connection connect) {
        super(connect);
        // Default sort is the exam date, descending, matching the SQL ORDER BY.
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
    public MVerboseTeachingList(Connection connect, String _ID) throws Exception {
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
    public MVerboseTeachingList(Connection connect, String ID, String restriction) throws Exception {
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
    public MVerboseTeachingList(Connection connect, MWebUser webUser, java.util.Date date, boolean days, boolean hasPACS) throws Exception {
        super(connect);
        hasPacs = hasPACS;
        sortCol = 1;
        sortAsc = false;
        String query = "";
        String startDate = RisDate.dateToRisDate(date);
        // days true lists every exam on or after the date part of date; false also compares the
        // start time on that first day.
        if (days) {
            query = "SELECT UNT_PA_ID,UNT_PA_Bezeichnung,PAT.PAT_GebDatum," +
                    "UNT_PA_DatumRoentgen,UNT_PA_Anfang,BEF.BEF_Stichwort," +
                    "(SELECT MAX(pacs_study_studyinsuid) FROM u2p WHERE unt_pa_id = UNT_PA.UNT_PA_ID) AS SUID " +
                    "FROM UNT_PA,PAT,BEF WHERE PAT.PAT_ID = UNT_PA.PAT_ID " +
                    "AND UNT_PA_DatumRoentgen >= '" + startDate + "' " +
                    "AND UNT_PA.BEF_ID=BEF.BEF_ID AND BEF_Stichwort<>''";

            // HIS view limits the list to patients that have an entry in IHE_VISIT.
            if (webUser.getHisView()) {
                query += " AND PAT.PAT_ID IN (SELECT PAT_ID FROM IHE_VISIT)";
            }

            query += " ORDER BY UNT_PA_DatumRoentgen DESC,BEF_Stichwort ASC";
        } else {
            query = "SELECT UNT_PA_ID,UNT_PA_Bezeichnung,PAT.PAT_GebDatum," +
                    "UNT_PA_DatumRoentgen,UNT_PA_Anfang,BEF.BEF_Stichwort," +
                    "(SELECT MAX(pacs_study_studyinsuid) FROM u2p WHERE unt_pa_id = UNT_PA.UNT_PA_ID) AS SUID "
                    + "FROM UNT_PA,PAT,BEF WHERE PAT.PAT_ID = UNT_PA.PAT_ID " +
                    "AND (UNT_PA_DatumRoentgen > '" + startDate + "' OR (UNT_PA_DatumRoentgen = '" + startDate + "' AND UNT_PA.UNT_PA_Anfang >='" + RisDate.dateToTimeString(date) + "')) " +
                    "AND UNT_PA.BEF_ID=BEF.BEF_ID AND BEF_Stichwort<>''";

            if (webUser.getHisView()) {
                query += " AND PAT.PAT_ID IN (SELECT PAT_ID FROM IHE_VISIT)";
            }

            query += " ORDER BY UNT_PA_DatumRoentgen DESC,BEF_Stichwort ASC";
        }
        readFromQuery(query);
    }

    /**
     * constructor from keyword
     *
     * @param connect the connection to the database
     */
    public MVerboseTeachingList(Connection connect, MWebUser webUser, String keyword, boolean hasPACS) throws Exception {
        super(connect);
        hasPacs = hasPACS;
        sortCol = 1;
        sortAsc = false;
        String query = "";
        // "?*?" lists every exam with a non-empty keyword; any other value is matched as a
        // substring with LIKE.
        if ("?*?".equals(keyword)) {
            query = "SELECT UNT_PA_ID,UNT_PA_Bezeichnung,PAT.PAT_GebDatum," +
                    "UNT_PA_DatumRoentgen,UNT_PA_Anfang,BEF.BEF_Stichwort," +
                    "(SELECT MAX(pacs_study_studyinsuid) FROM u2p WHERE unt_pa_id = UNT_PA.UNT_PA_ID) AS SUID " +
                    "FROM UNT_PA,PAT,BEF WHERE PAT.PAT_ID = UNT_PA.PAT_ID AND UNT_PA.BEF_ID=BEF.BEF_ID " +
                    "AND BEF_Stichwort IS NOT NULL AND BEF_Stichwort <> ''";
        } else {
            // An empty keyword gives LIKE '%%', which matches every non-null keyword, including
            // empty ones.
            query = "SELECT UNT_PA_ID,UNT_PA_Bezeichnung,PAT.PAT_GebDatum," +
                    "UNT_PA_DatumRoentgen,UNT_PA_Anfang,BEF.BEF_Stichwort," +
                    "(SELECT MAX(pacs_study_studyinsuid) FROM u2p WHERE unt_pa_id = UNT_PA.UNT_PA_ID) AS SUID " +
                    "FROM UNT_PA,PAT,BEF WHERE PAT.PAT_ID = UNT_PA.PAT_ID AND UNT_PA.BEF_ID=BEF.BEF_ID " +
                    "AND BEF_Stichwort LIKE '%" + Validate.makeConformant(keyword) + "%'";
        }

        if (webUser.getHisView()) {
            query += " AND PAT.PAT_ID IN (SELECT PAT_ID FROM IHE_VISIT)";
        }

        // Newest exams come first, then keywords in ascending order.
        query += " ORDER BY UNT_PA_DatumRoentgen DESC,BEF_Stichwort ASC";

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
        // The current row is read before next() is called, so rs must already be on the first row;
        // clear() first drops earlier items.
        clear();
        try {
            do {
                MVerboseTeaching exam = new MVerboseTeaching(rs);
                // Without a PACS the UID is blanked, so getColumnData shows no link.
                if (hasPacs == false) exam.setStudyInsUID("");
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
        if (o1 instanceof MVerboseTeaching && o2 instanceof MVerboseTeaching) {
            //garantee ascending or descending sort:
            MVerboseTeaching p1 = (sortAsc == true) ? (MVerboseTeaching) o1 : (MVerboseTeaching) o2;
            MVerboseTeaching p2 = (sortAsc == true) ? (MVerboseTeaching) o2 : (MVerboseTeaching) o1;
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
                case 2: //Patient Age
                    // Ages are compared as text, not as numbers.
                    return p1.getPatientAge().compareTo(p2.getPatientAge());
                case 3: //Keyword
                    return p1.getKeyword().compareTo(p2.getKeyword());
                case 4: //Untersuchung
                    return p1.getUntName().compareTo(p2.getUntName());
            }
        } else throw new ClassCastException();
    }

}
