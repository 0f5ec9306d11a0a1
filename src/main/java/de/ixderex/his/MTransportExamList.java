package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/**
 * List containing MTransportExam items.
 *
 */
public class MTransportExamList extends MList implements MListComparator {

    /**
     * Creates a new MTransportExamList.
     *
     * @param connect db-connection
     */
    public MTransportExamList(Connection connect) {
        super(connect);
    }

    /**
     * Creates a new MTransportExamList.
     *
     * @param connect      db-connection
     * @param refID reference id
     * @throws java.lang.Exception due to db queries
     */
    public MTransportExamList(Connection connect, String refID) throws Exception {
        super(connect);
        read(refID);
    }

    /**
     * Creates a new MTransportExamList.
     *
     * @param connect db-connection
     * @param refID reference id
     * @param restriction query restriction
     * @throws java.lang.Exception due to db queries
     */
    public MTransportExamList(Connection connect, String refID, String restriction) throws Exception {
        super(connect);
        readRestrict(refID, restriction);
    }

    /**
     * Creates a new MTransportExamList.
     *
     * @param connect db-connection
     * @param fromDate start date
     * @param tilDate end date
     * @throws java.lang.Exception due to db queries
     */
    public MTransportExamList(Connection connect, Date fromDate, Date tilDate) throws Exception {
        super(connect);
        // Lists only rows with TEROBJ_ObjTyp 'RAU', TER_Status '..' or 'Wa', and a matching
        // KIS_UNT_AN row. Both date bounds are inclusive and are compared as string literals built
        // by RisDate.dateToInsertString. Rows come out in TER_DateTime order.
        String query = "SELECT DISTINCT TER_DateTime,PAT_Nachname,PAT_Vorname,PAT_GebDatumLong,TEROBJ_ObjName,ARZ_Kurzbezeichnung,UNT_AN_Transport,TER_DateTime ";
        query += "FROM PAT,UNT_AN,UNT_PA,ARZ,HAT_TER,TER,TEROBJ,KIS_UNT_AN ";
        query += "WHERE (PAT.PAT_ID=UNT_AN.PAT_ID) AND (UNT_AN.ARZ_ID=ARZ.ARZ_ID) AND (UNT_PA.UNT_AN_ID=UNT_AN.UNT_AN_ID) AND (UNT_PA.TER_ID=TER.TER_ID) AND ";
        query += "(TER_DateTime >= '" + RisDate.dateToInsertString(fromDate) + "') AND (TER_DateTime <= '" + RisDate.dateToInsertString(tilDate) + "') AND ";
        query += "(TER.TER_ID=HAT_TER.TER_ID) AND (HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID) and (TEROBJ_ObjTyp='RAU') AND ((TER_Status='..') OR (TER_Status = 'Wa')) AND ";
        query += "(UNT_AN.UNT_AN_ID=KIS_UNT_AN.UNT_AN_ID) ORDER BY TER_DateTime";
        readFromQuery(query);
    }

    /**
     * Same filters as the date-range constructor, but only for ARZ rows linked to wwwuID through
     * WWWU2ARZ. With kisStation set, rows also need an IHE_VISIT whose VisitIDExt equals
     * KIS_UNT_AN.EPISODE_ID for the same patient.
     */
    public MTransportExamList(Connection connect, String wwwuID, Date fromDate, Date tilDate,
            boolean kisStation)
            throws Exception {
        super(connect);
        String query;

        if (!kisStation) {
            query = "SELECT DISTINCT TER_DateTime,PAT_Nachname,PAT_Vorname,PAT_GebDatumLong,TEROBJ_ObjName,ARZ_Kurzbezeichnung,UNT_AN_Transport,TER_DateTime ";
            query += "FROM PAT,UNT_AN,UNT_PA,ARZ,HAT_TER,TER,TEROBJ,KIS_UNT_AN,WWWU2ARZ,WWWU ";
            query += "WHERE (PAT.PAT_ID=UNT_AN.PAT_ID) AND (UNT_AN.ARZ_ID=ARZ.ARZ_ID) AND WWWU2ARZ.WWWU_ID = '" + escapeQuotes(wwwuID) + "' AND WWWU2ARZ.ARZ_ID = ARZ.ARZ_ID AND "
                    + "(UNT_PA.UNT_AN_ID=UNT_AN.UNT_AN_ID) AND (UNT_PA.TER_ID=TER.TER_ID) AND ";
            query += "(TER_DateTime >= '" + RisDate.dateToInsertString(fromDate) + "') AND (TER_DateTime <= '" + RisDate.dateToInsertString(tilDate) + "') AND ";
            query += "(TER.TER_ID=HAT_TER.TER_ID) AND (HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID) and (TEROBJ_ObjTyp='RAU') AND ((TER_Status='..') OR (TER_Status = 'Wa')) AND ";
            query += "(UNT_AN.UNT_AN_ID=KIS_UNT_AN.UNT_AN_ID)   ORDER BY TER_DateTime";

        } else { // Stationär

            // Visit_RefPhy is aliased to ARZ_Kurzbezeichnung so both branches return the same
            // column names to readFromQuery.
            query = "SELECT DISTINCT TER_DateTime,PAT_Nachname,PAT_Vorname,PAT_GebDatumLong,TEROBJ_ObjName,Visit_RefPhy as ARZ_Kurzbezeichnung,UNT_AN_Transport,TER_DateTime ";
            query += "FROM PAT,UNT_AN,UNT_PA,ARZ,HAT_TER,TER,TEROBJ,KIS_UNT_AN,WWWU2ARZ,WWWU,IHE_VISIT ";
            query += "WHERE (PAT.PAT_ID=UNT_AN.PAT_ID) AND (UNT_AN.ARZ_ID=ARZ.ARZ_ID) "
                    + "AND IHE_VISIT.PAT_ID = PAT.PAT_ID "
                    + "AND WWWU2ARZ.WWWU_ID = '" + escapeQuotes(wwwuID) + "' "
                    + "AND WWWU2ARZ.ARZ_ID = ARZ.ARZ_ID AND "
                    + "(UNT_PA.UNT_AN_ID=UNT_AN.UNT_AN_ID) AND (UNT_PA.TER_ID=TER.TER_ID) AND ";
            query += "(TER_DateTime >= '" + RisDate.dateToInsertString(fromDate) + "') AND (TER_DateTime <= '" + RisDate.dateToInsertString(tilDate) + "') AND ";
            query += "(TER.TER_ID=HAT_TER.TER_ID) AND (HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID) and (TEROBJ_ObjTyp='RAU') AND ((TER_Status='..') OR (TER_Status = 'Wa')) AND ";
            query += "(UNT_AN.UNT_AN_ID=KIS_UNT_AN.UNT_AN_ID AND KIS_UNT_AN.EPISODE_ID=IHE_VISIT.VisitIDExt)   ORDER BY TER_DateTime";
        }
        readFromQuery(query);
    }

    /**
     * Doubling single quotes keeps the value inside one SQL string literal. A null value stays
     * null, and string concatenation then writes it as the text null.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Null sorts before any value, and two nulls are equal. For example, (null, d) gives -1, (d,
     * null) gives 1 and (null, null) gives 0.
     */
    private static <T extends Comparable<? super T>> int compareNullable(T a, T b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    /**
     * Not used; returns an empty query.
     *
     * @param userID not evaluated
     * @return empty string
     */
    @Override
    public String getDbQuery(String userID) {
        return "";
    }

    /**
     * Not used; returns an empty query.
     *
     * @param userID not evaluated
     * @param restriction not evaluated
     * @return empty string
     */
    @Override
    public String getDbQueryRestrict(String userID, String restriction) {
        return "";
    }

    /**
     * Reads the transport exams from the result set.
     *
     * @param rs db result set
     * @return true on success
     */
    @Override
    public boolean read(ResultSet rs) {

        // The current row is read before next() is called, so rs must already stand on a row. If
        // an exception occurs, the method returns false and keeps the items added before it.
        clear();

        try {
            do {
                MTransportExam exam = new MTransportExam(con);
                exam.read(rs);
                // The boolean returned by exam.read is not checked, so the item is added whatever
                // that call returned.
                addItem(exam);
            } while (rs.next());

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Compares two transport exams to sort them.
     *
     * @param o1 first exam
     * @param o2 second exam
     * @return 0, if equal, negative if o1 < o2, positive if o1 > o2
     */
    @Override
    public int compare(Object o1, Object o2) {
        if ((o1 instanceof MTransportExam) && (o2 instanceof MTransportExam)) {

            // Descending order swaps the operands instead of negating the result.
            MTransportExam p1 = (MTransportExam) (sortAsc ? o1 : o2);
            MTransportExam p2 = (MTransportExam) (sortAsc ? o2 : o1);

            switch (sortCol) {
                case 0:
                    return compareNullable(p1.getTransportTime(), p2.getTransportTime());
                case 1:
                    // Columns 1, 2 and 4 to 6 call compareTo directly, without the null handling
                    // used for columns 0 and 3.
                    return p1.getLastName().compareTo(p2.getLastName());
                case 2:
                    return p1.getFirstName().compareTo(p2.getFirstName());
                case 3:
                    return compareNullable(p1.getBirthDate(), p2.getBirthDate());
                case 4:
                    return p1.getLocation().compareTo(p2.getLocation());
                case 5:
                    return p1.getStation().compareTo(p2.getStation());
                case 6:
                    return p1.getTransport().compareTo(p2.getTransport());
                // An unknown column resets sorting to column 0 ascending and reports this pair as
                // equal. Later comparisons then use the reset values.
                default:
                    sortCol = 0;
                    sortAsc = true;
                    return 0;
            }
        } else {
            // Mixing in any object that is not an MTransportExam makes the comparison fail with
            // ClassCastException.
            throw new ClassCastException();
        }
    }
}
