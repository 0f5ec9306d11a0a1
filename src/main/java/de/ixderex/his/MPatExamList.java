/*
 * Loads a patient's exams into a sortable list of MPatExam items. Each constructor first sets the
 * default sort to column 2, descending. It then loads rows either by ID or from a SQL query built
 * here. read(ResultSet) turns the query rows into items, and compare orders them by the shared
 * sortCol and sortAsc fields.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/*
class to hold patient exams
*/

public class MPatExamList extends MList implements MListComparator {

    /**
     * Only the two web-user constructors set this. When it is false, read blanks the study
     * instance UID of each exam.
     */
    private boolean hasPacs;

    /** Creates a new instance of MPatExamList */
    public MPatExamList(Connection connect){
        super(connect);
        this.sortCol = 2;
        this.sortAsc = false;
    }

    public MPatExamList(Connection connect, String _ID) throws Exception{
        super(connect);
        this.sortCol = 2;
        this.sortAsc = false;
        read(_ID);
    }

    public MPatExamList(Connection connect, String ID, String restriction) throws Exception{
        super(connect);
        this.sortCol = 2;
        this.sortAsc = false;
        readRestrict(ID,restriction);
    }

    public MPatExamList(Connection connect, MWebUser webUser, String patID, boolean hasPACS) throws Exception{
        super(connect);
        this.hasPacs = hasPACS;
        this.sortCol = 2;
        this.sortAsc = false;
        // The subqueries pick the highest episode ID and the highest study instance UID for each
        // exam. Unless the user's emergency access equals exactly "true", the appended clause
        // limits rows to physicians linked to that user.
        String query = "SELECT UNT_PA_ID,UNT_PA_Bezeichnung,ARZ.ARZ_Kurzbezeichnung,UNT_PA_AusgewOKlartext,UNT_PA_DatumRoentgen,UNT_PA_Status,UNT_PA.UNT_AN_ID,(SELECT MAX(EPISODE_ID) FROM KIS_UNT_AN WHERE UNT_AN_ID = UNT_PA.UNT_AN_ID) AS EPI_ID,(SELECT MAX(pacs_study_studyinsuid) FROM u2p WHERE unt_pa_id = UNT_PA.UNT_PA_ID) AS SUID FROM UNT_PA,UNT_AN,ARZ WHERE UNT_PA.PAT_ID='"+escapeSql(patID)+"' AND UNT_PA.UNT_AN_ID=UNT_AN.UNT_AN_ID AND UNT_AN.ARZ_ID = ARZ.ARZ_ID";
        // In emergency mode, get all exams
        if (!webUser.getEmergencyAccess().equals("true")) query += " AND ARZ.ARZ_ID IN (SELECT ARZ_ID FROM WWWU2ARZ WHERE WWWU_ID = '"+escapeSql(webUser.ID)+"')";
        // Puts the newest exam IDs first in the fetched rows.
        query += " ORDER BY UNT_PA_ID DESC";
        readFromQuery(query);
    }
    public MPatExamList(Connection connect, MWebUser webUser, String patID, Date date, boolean hasPACS) throws Exception{
        super(connect);
        this.hasPacs = hasPACS;
        this.sortCol = 2;
        this.sortAsc = false;
        // Same as the query above, with one extra filter: only exams whose date matches the given
        // day in RIS date format.
        String query = "SELECT UNT_PA_ID,UNT_PA_Bezeichnung,ARZ.ARZ_Kurzbezeichnung,UNT_PA_AusgewOKlartext,UNT_PA_DatumRoentgen,UNT_PA_Status,UNT_PA.UNT_AN_ID,(SELECT MAX(EPISODE_ID) FROM KIS_UNT_AN WHERE UNT_AN_ID = UNT_PA.UNT_AN_ID) AS EPI_ID,(SELECT MAX(pacs_study_studyinsuid) FROM u2p WHERE unt_pa_id = UNT_PA.UNT_PA_ID) AS SUID FROM UNT_PA,UNT_AN,ARZ WHERE UNT_PA.PAT_ID='"+escapeSql(patID)+"' AND UNT_PA_DatumRoentgen = '"+RisDate.dateToRisDate(date)+"' AND UNT_PA.UNT_AN_ID=UNT_AN.UNT_AN_ID AND UNT_AN.ARZ_ID = ARZ.ARZ_ID";
        // In emergency mode, get all exams
        if (!webUser.getEmergencyAccess().equals("true")) query += " AND ARZ.ARZ_ID IN (SELECT ARZ_ID FROM WWWU2ARZ WHERE WWWU_ID = '"+escapeSql(webUser.ID)+"')";
        query += " ORDER BY UNT_PA_ID DESC";
        readFromQuery(query);
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value){
        // For example, a'b becomes a''b; a null value passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    public String getDbQuery(String patID){
        return "";
    }


    public String getDbQueryRestrict(String UID,String restriction){ return ""; }



    public boolean read(ResultSet rs){
        // Clearing first means a second read replaces the items rather than appending to them.
        this.clear();
        try {
            // The do-while handles the current row before calling next, so the cursor must already
            // sit on the first row.
            do{
                MPatExam _eam = new MPatExam(rs);
                if(this.hasPacs == false)
                    _eam.setStudyInsUID("");
                this.addItem(_eam);

            }while(rs.next());
            return true;
        } catch(Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }

    public int compare(Object o1, Object o2) {
        if (o1 instanceof MPatExam && o2 instanceof MPatExam) {
            // Swapping operands reverses the order. With sortAsc false, compare(a, b) actually
            // compares b against a.
            MPatExam p1 = (sortAsc ? (MPatExam) o1 : (MPatExam) o2);
            MPatExam p2 = (sortAsc ? (MPatExam) o2 : (MPatExam) o1);
            switch (sortCol) {
                case 1:
                    // A missing date sorts after a present one. If p2's date is null, the result
                    // is -1 even when both dates are null.
                    if (p1.getUntDate() == null && p2.getUntDate() != null) return 1;
                    if (p2.getUntDate() == null) return -1;
                    return p1.getUntDate().compareTo(p2.getUntDate());

                case 2:
                    return p1.getUntName().compareTo(p2.getUntName());
                case 3:
                    return p1.getStatus().compareTo(p2.getStatus());
                case 4:
                    return p1.getPhyName().compareTo(p2.getPhyName());
                case 5:
                    return p1.getEpisodeID().compareTo(p2.getEpisodeID());
            }
        } else
            throw new ClassCastException();

        // default
        sortCol = 1;
        // Any other sortCol resets the sort to column 1, descending, and reports the two items as
        // equal.
        sortAsc = false;
        return 0;
    }

}
