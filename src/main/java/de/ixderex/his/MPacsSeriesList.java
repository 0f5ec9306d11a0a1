package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * list of pacs series, read in from the PACS-Database
 * <b>Tables:</b> PACS_Series
 */

public class MPacsSeriesList extends MList implements MListComparator {

	/*
	 * Constructor
	 */
    public MPacsSeriesList(Connection connect) {
        super(connect);
    }

	/*
	 * Constructor
	 * @param _ID ID to read at start
	 */
    public MPacsSeriesList(Connection connect, String _ID)
        throws Exception {
        super(connect);
        read(_ID);
    }

	/**
	 * Returns SQL Query String for list
	 * @return Querystring
	 */
    @Override
    public String getDbQueryRestrict(String studyInsUID, String dummy) {
        // The second parameter is ignored; the restricted query is the plain query for one
        // StudyInstanceUID.
        return getDbQuery(studyInsUID);
    }

    /**
	 * Get the DbQuery for the list of series
	 * @param _id String with given ID
	 * @return Querystring
	 */
    @Override
    public String getDbQuery(String _id) {
        // Series come out in descending PACS_SERIES_ID order, so the highest id is first.
        return (
            "SELECT * FROM PACS_Series WHERE PACS_STUDY_StudyInsUID='"
                + _id
                + "' ORDER BY PACS_SERIES_ID DESC");
    }

    //query protected against SQL injection
    @Override
    public PreparedStorage getPreparedDbQuery(String UID) {
        return new PreparedStorage("SELECT * FROM PACS_Series WHERE PACS_STUDY_StudyInsUID=? ORDER BY PACS_SERIES_ID DESC",new String[] {UID});
    }

    /**
	 * reads all series of the studies in the given list
	 * @return true, if read succeeded
	 */
    public boolean readFromStudyList(MPacsStudyList list) throws SQLException {
        // The IN list is exactly the text from toSqlIDs(). Unlike getDbQuery, there is no ORDER
        // BY, so row order is left to the database.
        return (
            readFromQuery(
                "SELECT * FROM PACS_Series WHERE PACS_STUDY_StudyInsUID IN ("
                    + list.toSqlIDs()
                    + ")"));
    }

    /*
	 * get series at given index
	 */
    public MPacsSeries getPacsSeries(int index) {
        return (MPacsSeries) itemAt(index);
    }

    /**
	 * reads the data in rs into the object
	 * @param rs result set with data
	 * @return true, if read succeeded without errors
	 */
    @Override
    public boolean read(java.sql.ResultSet rs) {

        clear();
        try {
            do {
                // The MPacsSeries(ResultSet) constructor reads the current row. As in read() of
                // the other lists, the cursor must already be on the first row.
                addItem(new MPacsSeries(rs));
            } while (rs.next());
            return (true);
        } catch (Exception e) {
            e.printStackTrace();
            return (false);
        }
    }

    /**
	 * compares two entries in the pacs series list (two MPacsSeries objects expected)
	 * @param o1 First object
	 * @param o2 Second object
	 * @return 0 when equal, smaller than 0 when o1<o2, greater 0 when o1>o2
	 * @throws ClassCastException
	 */
    @Override
    public int compare(Object o1, Object o2) {
        MPacsSeries p1, p2;

        if ((o1 instanceof MPacsSeries) && (o2 instanceof MPacsSeries)) {
            // Swapping the operands when sortAsc is false gives descending order without negating
            // the result.
            p1 = ((sortAsc)?(MPacsSeries) o1:(MPacsSeries) o2);
            p2 = ((sortAsc)?(MPacsSeries) o2:(MPacsSeries) o1);
            switch (sortCol) {
                case (0) :
                    // The series number is compared as text, so "10" sorts before "9".
                    return (p1.getNumber().compareTo(p2.getNumber()));
                case (1) :
                    return (p1.getModality().compareTo(p2.getModality()));
                default :
                    {
                        // An unknown column resets sorting to column 0 ascending and reports every
                        // pair as equal.
                        sortCol = 0;
                        sortAsc = true;
                        return (0);
                    }
            }
        } else
            throw new ClassCastException();
    }
}
