package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Container class for managing PACS_STUDYs. The data is read from and to the PACS_STUDY-Table.
 */
public class MPacsStudyList extends MList implements MListComparator {
    /** Constructor for create an empty data set */
    public MPacsStudyList(Connection connect) {
        super(connect);
    }

	/** constructor for create an empty data set with select a data to read */
    public MPacsStudyList(Connection connect, String _ID) throws Exception {
        super(connect);
        read(_ID);
    }

    /** returns the sql-query needed to read all data from database */
	public String getDbQueryRestrict(String pacspatientID, String studyInsUID) {
        // A null study UID selects the patient's unassigned studies. A PACS_Study_Assigned of 0
        // and one of NULL both count as unassigned.
        if (studyInsUID==null) return("SELECT * FROM PACS_Study WHERE PACS_PAT_PatientID='"+MHisObject.escapeSql(pacspatientID)+"' AND (PACS_STUDY_Assigned=0 or PACS_Study_Assigned IS NULL)");
        else if ("studyInsUID".equals(pacspatientID)) return("SELECT * FROM PACS_Study WHERE PACS_Study_StudyInsUID='"+MHisObject.escapeSql(studyInsUID)+"'");
        else return("SELECT * FROM PACS_Study WHERE PACS_Study_StudyInsUID='"+MHisObject.escapeSql(studyInsUID)+"' AND (PACS_STUDY_Assigned = 0 OR PACS_Study_Assigned IS NULL)");
    }

	/** returns the sql-query needed to read all data from database */
	public String getDbQuery(String _id) {
        return("SELECT * FROM PACS_Study WHERE PACS_PAT_PatientID='"+MHisObject.escapeSql(_id)+"'");
    }


	/**
	 * Throws ClassCastException if the item is not an MPacsStudy.
	 */
	public MPacsStudy getStudy(int index){ return((MPacsStudy)list.get(index));}

	/** read the studies of a patient that are visible to the given web user.<br>
	 */
	public boolean readFromWebUser(String webuserID, String Pat_id)
	throws SQLException {
		// A study is returned only when it is linked through u2p to an exam of Pat_id whose unt_an
		// physician is mapped to the web user in wwwu2arz.
		return readFromQuery("SELECT pacs_study.* FROM pacs_study,u2p,unt_pa,unt_an,wwwu2arz"
				+ " WHERE u2p.unt_pa_id=unt_pa.unt_pa_id"
				+ " AND wwwu2arz.arz_id=unt_an.arz_id"
				+ " AND unt_an.unt_an_id=unt_pa.unt_an_id"
				+ " AND u2p.pacs_study_studyinsuid=pacs_study.pacs_study_studyinsuid"
				+ " AND wwwu2arz.wwwu_id=?"
				+ " AND unt_pa.pat_id=?", new String[]{webuserID, Pat_id});
	}
    public boolean readFromPacsPatientID(String Pac_Pat_ID)
    throws SQLException {
    	// Newest study first, with time breaking ties within a date.
    	return readFromQuery("SELECT * FROM PACS_STUDY WHERE PACS_PAT_PatientID=? ORDER BY PACS_STUDY_Date DESC,PACS_STUDY_Time DESC",new String[]{Pac_Pat_ID});
    }
	/** fill data from resultset into a vector
	 * @return true if successfull
	*/
	public boolean read(ResultSet rs) {
		// Clearing first makes a second read replace the list instead of appending to it.
		clear();
		try {
			// Expects rs to be on its first row already, because the first item is built before
			// next() is called.
			do {
				addItem(new MPacsStudy(rs));
			}
			while (rs.next());
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	public int compare(Object o1, Object o2){
		if (!(o1 instanceof MPacsStudy) || !(o2 instanceof MPacsStudy))
			throw new ClassCastException();
		// Swapping the operands turns every column comparison into a descending sort.
		MPacsStudy p1=(MPacsStudy)(sortAsc ? o1 : o2);
		MPacsStudy p2=(MPacsStudy)(sortAsc ? o2 : o1);
		switch (sortCol){
			case 0	: return(p1.getDcmDate().compareTo(p2.getDcmDate()));
			case 1	: return(p1.getAccNumber().compareTo(p2.getAccNumber()));
			case 2	: return(p1.getRefPhys().compareTo(p2.getRefPhys()));
			case 3	: return(p1.getDescription().compareTo(p2.getDescription()));
			// An unknown column resets the sort to column 0 ascending and treats the two studies
			// as equal.
			default	: sortCol=0; sortAsc=true; return(0);
		}
	}
}
