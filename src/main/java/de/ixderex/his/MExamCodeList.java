package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * list of MExamCodes
 */
public class MExamCodeList extends MList implements MListComparator
{
    /**
     * constructor
     */
    public MExamCodeList(Connection conn)
    {
        super(conn);
    }

    /**
     * constructor
     */
    public MExamCodeList(Connection conn, String caseID) throws Exception
    {
        super(conn, caseID);
    }

    /**
     * constructor with connection and restriction
     * 
     * @param conn SQL connection
     * @param refID reference ID
     * @param restriction restrict beginning of exam code value to this string
     * @throws Exception
     */
    public MExamCodeList(Connection conn, String refID, String restriction) throws Exception
    {
        super(conn);
        // Fills the list with the codes whose value starts with restriction. getDbQueryRestrict()
        // ignores refID.
        this.readRestrict(refID, restriction);
    }

    /**
     * @param caseID  not used
     * @return SQL query string to read all exam codes ordered by code value
     */
    @Override
    public String getDbQuery(String caseID)
    {
        return "SELECT * FROM UNT_WR ORDER BY CODE_Value";
    }

    /**
     * @return SQL query string to read all exam codes whose code value starts with restriction
     * @param listID  not used
     * @param restriction Restriction
     */
    @Override
    public String getDbQueryRestrict(String listID, String restriction)
    {
        // Quotes are doubled, but % and _ inside restriction still act as LIKE wildcards. An empty
        // restriction matches every code.
        return "SELECT * FROM UNT_WR WHERE CODE_VALUE LIKE '" + String.valueOf(restriction).replace("'", "''") + "%'";
    }

    /**
     * (re)read the object from the java.sql.ResultSet data in the data object
     */
    @Override
    public boolean read(ResultSet list)
    {
        // Cleared first so that a re-read replaces the list instead of appending to it.
        clear();
        try
        {
            // The cursor must already be on the first row. Each pass wraps the current row before
            // advancing.
            do
            {
                MExamCode exam = new MExamCode(list);
                this.addItem(exam);
            } while (list.next());
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return a negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.
     * @throws ClassCastException if the arguments' types prevent them from being compared by this Comparator.
     */
    @Override
    public int compare(Object o1, Object o2)
    {
        // Any argument that is not an MExamCode leads to a ClassCastException.
        if ((o1 instanceof MExamCode) && (o2 instanceof MExamCode))
        {
            // both objects are MExamCode
            MExamCode p1 = sortAsc ? (MExamCode) o1 : (MExamCode) o2;
            MExamCode p2 = sortAsc ? (MExamCode) o2 : (MExamCode) o1;
            // Because the operands are swapped above, descending order reuses the ascending
            // comparisons.
            switch (sortCol)
            {
            case 0:
                return p1.getValue().compareTo(p2.getValue());
            case 1:
                return p1.getMeaning().compareTo(p2.getMeaning());
            case 2:
                return p1.getDesignator().compareTo(p2.getDesignator());
            case 3:
                return p1.getVersion().compareTo(p2.getVersion());
            // An unknown column resets sorting to code value, ascending, and reports the pair as
            // equal.
            default:
                this.sortCol = 0;
                this.sortAsc = true;
            return 0;
            }
        }
        else
        {
            // throw a ClassCastException
            throw new ClassCastException();
        }
    }
}
