package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * represents one pacs study in the list window<br>
 * additionally it knows titles of columns
 * <b>tables:</b> PACS_Study
 */

public class MPacsStudy extends MHisObject implements HtmlRenderable {
	/**
	 * Date and time are kept as the raw DICOM text. They are combined only for display in
	 * getColumnData.
	 */
	private String dcmDate;
	private String dcmTime;
	private String accNumber;
	private String studyID;

	private String studyInsUID;
	private String refPhys;
	private String description;
	private int assigned;
	private String pacsPcAET;
	private String pacsPatID;

	/**
	 * Creates an empty study
	 */
	public MPacsStudy() {
		super();
	}

	/**
	 * Creates an empty study and associates a connection to it
	 */
	public MPacsStudy(Connection con) {
		super(con);
	}

	/**
	 * Creates a study and fills it with the referenced data set 
	 * @param UID PK of the table record
	 */
	public MPacsStudy(Connection con, String UID) {
		super(con, UID);
	}

	/**
	 * Creates a study with the recordset; cursor must stand on a non-empty record
	 * @param rs Result set with data
	 */
	public MPacsStudy(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Clears all data
	 */
	@Override
	public void clear() {
		super.clear();
		dcmDate = "";
		dcmTime = "";
		accNumber = "";
		studyID = "";
		studyInsUID = "";
		refPhys = "";
		description = "";
		assigned = 0;
		pacsPcAET = "";
		pacsPatID = "";
	}

	/**
	 * Returns SQL statement to read the object data from the table
	 * @param id Primarykey value to read
	 * @return Query String
	 */
	@Override
	public String getDbQuery(String id) {
		return "SELECT * FROM PACS_Study WHERE PACS_Study_ID='" + id + "'";
	}

	//query protected against SQL injection
	@Override
	public PreparedStorage getPreparedDbQuery(String id) {
		// The id is bound as a parameter. Table and key column must stay the same as in
		// getDbQuery.
		return new PreparedStorage("SELECT * FROM PACS_Study WHERE PACS_Study_ID=?", new String[] { id });
	}

	/**
	 * @return Returns the accNumber.
	 */
	public String getAccNumber() {
		return accNumber;
	}

	/**
	 * @return Returns the assigned.
	 */
	public int getAssigned() {
		return assigned;
	}

	/**
	 * @return Returns the dcmDate.
	 */
	public String getDcmDate() {
		return dcmDate;
	}

	/**
	 * @return Returns the dcmTime.
	 */
	public String getDcmTime() {
		return dcmTime;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * get instid of patient in its pc
	 * @return String
	 */
	public String getPacsPatID() {
		return pacsPatID;
	}

	/**
	 * @return AE title of archive source
	 */
	public String getPacsPcAET() {
		return pacsPcAET;
	}

	/**
	 * @return Returns the refPhys.
	 */
	public String getRefPhys() {
		return refPhys;
	}

	/**
	 * @return Returns the studyID.
	 */
	public String getStudyID() {
		return studyID;
	}

	/**
	 * @return StudyInstanceUID
	 */
	public String getStudyInsUID() {
		return studyInsUID;
	}

	/**
	 * @param accNumber The accNumber to set.
	 */
	public void setAccNumber(String _accNumber) {
		accNumber = _accNumber;
	}

	/**
	 * @param assigned The assigned to set.
	 */
	public void setAssigned(int _assigned) {
		assigned = _assigned;
	}

	/**
	 * @param dcmDate The dcmDate to set.
	 */
	public void setDcmDate(String _dcmDate) {
		dcmDate = _dcmDate;
	}

	/**
	 * @param dcmTime The dcmTime to set.
	 */
	public void setDcmTime(String _dcmTime) {
		dcmTime = _dcmTime;
	}

	/**
	 * @param description The description to set.
	 */
	public void setDescription(String _description) {
		description = _description;
	}

	/**
	 * set instid of patient in its pc
	 * @param _pacsPatID
	 */
	public void setPacsPatID(String _pacsPatID) {
		pacsPatID = _pacsPatID;
	}

	/**
	 * @param pacsPcAET The pacsPcAET to set.
	 */
	public void setPacsPcAET(String _pacsPcAET) {
		pacsPcAET = _pacsPcAET;
	}

	/**
	 * @param refPhys The refPhys to set.
	 */
	public void setRefPhys(String _refPhys) {
		refPhys = _refPhys;
	}

	/**
	 * @param studyID The studyID to set.
	 */
	public void setStudyID(String _studyID) {
		studyID = _studyID;
	}

	/**
	 * @param studyInsUID The studyInsUID to set.
	 */
	public void setStudyInsUID(String _studyInsUID) {
		studyInsUID = _studyInsUID;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Only the description is shown, so studies with an empty description print as "".
		return (description);
	}

	public boolean readFromStudyInsUID(String uid) throws Exception {
		return readFromQuery("SELECT * FROM PACS_Study WHERE PACS_Study_StudyInsUID=?", new String[] { uid });
	}

	/**
	 * The parameter carries the accession number, not a UID.
	 */
	public boolean readFromAccNumber(String uid) throws Exception {
		return readFromQuery("SELECT * FROM PACS_Study WHERE PACS_Study_AccNumber=?", new String[] { uid });
	}

	/**
	 * Narrows the UID lookup to the archive with the given AE title.
	 */
	public boolean readFromStudyInsUID(String uid, String aet) throws Exception {
		return readFromQuery(
			"SELECT * FROM PACS_Study WHERE PACS_Study_StudyInsUID=? AND PACS_PC_AET=?",
			new String[] { uid, aet });
	}

	public int updateAssigned(String studyInstanceUID) throws SQLException {
		return 0;
	}

	/**
	 * Fills the object with data from Database
	 * @param rs result set with data
	 * @return true if command was successfull
	 */
	@Override
	public boolean read(java.sql.ResultSet rs) {
		try {
			ID = iniVal(rs.getString("PACS_Study_ID"));
			dcmDate = iniVal(rs.getString("PACS_Study_Date"));
			dcmTime = iniVal(rs.getString("PACS_Study_Time"));
			accNumber = iniVal(rs.getString("PACS_Study_AccNumber"));
			studyID = iniVal(rs.getString("PACS_Study_StudyID"));
			studyInsUID = iniVal(rs.getString("PACS_Study_StudyInsUID"));
			refPhys = iniVal(rs.getString("PACS_Study_refPhyName"));
			description = iniVal(rs.getString("PACS_Study_StudyDesc"));
			// getInt returns 0 for a NULL flag, the same value as after clear().
			assigned = rs.getInt("PACS_Study_Assigned");
			pacsPcAET = iniVal(rs.getString("PACS_PC_AET"));
			pacsPatID = iniVal(rs.getString("PACS_PAT_PatientID"));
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
		// Column values are staged on the current row only; the caller performs the insert or
		// update.
		try {
			//only set value on auto generated sequence when not yet existing to allow auto generation eg in access DBs
			if (!ID.equals(""))
				rs.updateString("PACS_Study_ID", ID);
			rs.updateString("PACS_Study_Date", dcmDate);
			rs.updateString("PACS_Study_Time", dcmTime);
			rs.updateString("PACS_Study_AccNumber", accNumber);
			rs.updateString("PACS_Study_StudyID", studyID);
			rs.updateString("PACS_Study_StudyInsUID", studyInsUID);
			rs.updateString("PACS_Study_RefPhyName", refPhys);
			rs.updateString("PACS_Study_StudyDesc", description);
			rs.updateInt("PACS_Study_Assigned", assigned);
			rs.updateString("PACS_PC_AET", pacsPcAET);
			rs.updateString("PACS_PAT_PatientID", pacsPatID);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * @see de.ixderex.his.html.HtmlRenderable#getColumnData(java.util.Locale, java.util.ResourceBundle)
	 */
	@Override
	public HtmlColumn[] getColumnData(Locale loc, ResourceBundle bundle) {
		DateFormat df;
		String dt;

		// The date and time use the SHORT styles of the caller's locale, so the cell text differs
		// per locale.
		df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, loc);
		try {
			// If the DICOM date or time cannot be converted, the cell is left blank instead of
			// failing the whole row.
			dt = df.format(RisDate.dicomDateTimeToDate(getDcmDate(), getDcmTime()));
		} catch (Exception e) {
			dt = "";
		}
		// Column order is date, description, referring physician, accession number. It must match
		// getColumnHeaders. NOWRAP keeps the date and time on one line.
		HtmlColumn[] columns =
			{
				new HtmlColumn(dt, "NOWRAP"),
				new HtmlColumn(getDescription()),
				new HtmlColumn(getRefPhys()),
				new HtmlColumn(getAccNumber())
				};
		return (columns);
	}

	/*
	 * @see de.ixderex.his.html.HtmlRenderable#getColumnHeaders(java.util.Locale, java.util.ResourceBundle)
	 */
	@Override
	public HtmlColumn[] getColumnHeaders(Locale loc, ResourceBundle bundle) {
		// Every key must exist in the bundle, or getString throws MissingResourceException. Only
		// the date header carries NOWRAP, matching its data cell.
		HtmlColumn[] columns =
			{
				new HtmlColumn(bundle.getString("study.date"), "listbut", "NOWRAP"),
				new HtmlColumn(bundle.getString("study.description"), "listbut", ""),
				new HtmlColumn(bundle.getString("study.refphys"), "listbut", ""),
				new HtmlColumn(bundle.getString("study.accnumber"), "listbut", ""),
				};
		return (columns);
	}
}
