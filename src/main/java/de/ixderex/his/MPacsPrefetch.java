package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/**
 * represents a request to prefetch priors from the archive for a given
 * patient.
 * <b>table:</b> table PRF<br>
 * <b>auto-inc-id:</b> yes
 */

public class MPacsPrefetch extends MHisObject {

    // my data
    private String patID;
    private String pacsPcID;
    private String examCodeID;
    private Date date;
    private String physID;
    private String studyInsUID;

    /**
	 * Creates an empty prefetch request
	 */
    public MPacsPrefetch() {
        super();
    }

    /**
	 * Creates an empty prefetch request and associates a connection to it
	 */
    public MPacsPrefetch(Connection con) {
        super(con);
    }

    /**
	 * Creates a prefetch request and fills it with the referenced data set 
	 * @param UID PK of the table record
	 */
    public MPacsPrefetch(Connection con, String UID) {
        super(con, UID);
    }

    /**
	 * Creates a prefetch request with the recordset; cursor must stand on a non-empty record
	 * @param rs Result set with data
	 */
    public MPacsPrefetch(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
	 * Clears all data
	 */
    @Override
    public void clear() {
        super.clear();
        patID = "";
        pacsPcID = "";
        examCodeID = "";
        // The date is the one field that is null after clear(); the text fields become empty
        // strings. Callers of getDate() must handle null.
        date = null;
        physID = "";
        studyInsUID = "";
    }

    /**
	 * Returns SQL statement to read the object data from the table
	 * @param id Primarykey value to read
	 * @return Query String
	 */
    @Override
    public String getDbQuery(String id) {
        return "SELECT * FROM PRF WHERE PRF_ID='" + id + "'";
    }

    /**
	 * @return Returns the date.
	 */
    public Date getDate() {
        return date;
    }

    /**
	 * @return Returns the examCodeID.
	 */
    public String getExamCodeID() {
        return examCodeID;
    }

    public String getPacsPcID() {
        return pacsPcID;
    }

    /**
	 * @return Returns the patID.
	 */
    public String getPatID() {
        return patID;
    }

    /**
	 * @return Returns the physID.
	 */
    public String getPhysID() {
        return physID;
    }

    /**
	 * @return Returns the studyInsUID.
	 */
    public String getStudyInsUID() {
        return studyInsUID;
    }

    /**
	 * @param date The date to set.
	 */
    public void setDate(Date _date) {
        date = _date;
    }

    /**
	 * @param examCodeID The examCodeID to set.
	 */
    public void setExamCodeID(String _examCodeID) {
        examCodeID = _examCodeID;
    }

    public void setPacsPcID(String _pacsPcID) {
        pacsPcID = _pacsPcID;
    }

    /**
	 * @param patID The patID to set.
	 */
    public void setPatID(String _patID) {
        patID = _patID;
    }

    /**
	 * @param physID The physID to set.
	 */
    public void setPhysID(String _physID) {
        physID = _physID;
    }

    /**
	 * @param studyInsUID The studyInsUID to set.
	 */
    public void setStudyInsUID(String _studyInsUID) {
        studyInsUID = _studyInsUID;
    }

    /**
	 * Fills the object with data from Database
	 * @param rs result set with data
	 * @return true if command was successfull
	 */
    @Override
    public boolean read(java.sql.ResultSet rs) {
        try {
            // Any missing or unreadable column ends the read with false. Fields assigned before
            // that column keep their new values.
            ID = iniVal(rs.getString("PRF_ID"));
            patID = iniVal(rs.getString("PAT_ID"));
            pacsPcID = iniVal(rs.getString("PACS_PC_ID"));
            examCodeID = iniVal(rs.getString("LeistungsNrIntern"));
            // The date is stored as text in the RisDate insert format and turned back into a Date
            // here. write() uses the matching RisDate.dateToInsertString, so both directions must
            // change together.
            date = RisDate.insertToDate(rs.getString("PRF_DateTime"));
            physID = iniVal(rs.getString("ARZ_ID"));
            studyInsUID = iniVal(rs.getString("PACS_Study_StudyInsUID"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
	 * writes data to the database
	 * @return true, if writing succeeded without errors
	 */
    @Override
    public boolean write(ResultSet rs) {
        // This only stages column values on the current row of rs. The caller still has to insert
        // or update the row for anything to reach the table.
        try {
            //only set value on auto generated sequence when not yet existing to allow auto generation eg in access DBs
            if (!ID.equals("")) rs.updateString("PRF_ID", ID);
            // The column names here must stay identical to those in read(), or a round trip loses
            // data.
            rs.updateString("PAT_ID", patID);
            rs.updateString("PACS_PC_ID", pacsPcID);
            rs.updateString("LeistungsNrIntern", examCodeID);
            rs.updateString("PRF_DateTime", RisDate.dateToInsertString(date));
            rs.updateString("ARZ_ID", physID);
            rs.updateString("PACS_Study_StudyInsUID", studyInsUID);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
