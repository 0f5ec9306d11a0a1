/*
 * Holds one row of the PPSQ table as plain fields. read copies a ResultSet row into the fields,
 * turning the two date columns into Date objects with RisDate. write puts the fields back into the
 * current row of an updatable ResultSet. getDbQuery builds the SELECT that picks a row by PPSQ_ID.
 * clear resets every field except entryType.
 */
package de.ixderex.dicom.mpps;

import de.ixderex.his.MHisObject;
import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Klasse fuer MPPS-Queue-Eintraege.
 * 
 */
public class PpsQueueEntry extends MHisObject {

	/**
	 * Maps to column UNT_PA_ID, not to a column named after the exam.
	 */
	protected String examID;

	protected String dcmStrID;

	protected String pacsPcID;

	protected String stationAET;

	protected String stationName;

	/**
	 * Null after clear; read fills it from PPSQ_StartDateTime via RisDate.insertToDate, without
	 * iniVal.
	 */
	protected java.util.Date startDate;

	protected java.util.Date endDate;

	protected String modality;

	protected String seriesInsUID;
	
	protected String sopInstanceUID;

	protected String sopClassUID;

	/**
	 * Not reset by clear, so in an entry built by the no-argument or connection constructor it
	 * stays null until setEntryType or read assigns it.
	 */
	protected String entryType;
	
	//*******CONSTRUCTORS****************************************************
	public PpsQueueEntry() {
		super();
		clear();
	}

	public PpsQueueEntry(Connection conn) {
		super(conn);
		clear();
	}

	public PpsQueueEntry(Connection conn, String UID) {
		// Unlike the other two constructors, this one does not call clear, so fields keep their
		// Java defaults unless the superclass assigns them.
		super(conn, UID);
	}

	//*******PUBLICS********************************************************
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#clear()
	 */
	public void clear()
	{
		examID = "";
		dcmStrID = "";
		pacsPcID = "";
		stationAET = "";
		stationName = "";
		startDate = null;
		endDate = null;
		modality = "";

		sopInstanceUID = "";
		sopClassUID = "";
		seriesInsUID = "";
	}

	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getDbQuery(java.lang.String)
	 */
	public String getDbQuery(String UID) {
		// einfache Hochkommas verdoppeln, damit die UID das SQL-Literal nicht verlassen kann
		return "SELECT * FROM PPSQ WHERE PPSQ_ID='" + String.valueOf(UID).replace("'", "''") + "'";
	}

	//*********GETS********************************************************
	
	public String getDcmStrID() {
		return dcmStrID;
	}

	public String getExamID() {
		return examID;
	}

	public String getPacsPcID() {
		return pacsPcID;
	}

	public String getStationAET() {
		return stationAET;
	}

	public String getStationName() {
		return stationName;
	}

	public java.util.Date getStartDate() {
		return startDate;
	}

	public java.util.Date getEndDate() {
		return endDate;
	}

	public String getModality() {
		return modality;
	}

	public String getSopInstanceUID() {
		return sopInstanceUID;
	}

	public String getSopClassUID() {
		return sopClassUID;
	}

	public String getSeriesInsUID() {
		return seriesInsUID;
	}

	public String getEntryType() {
		return entryType;
	}
	
	//*********SETS********************************************************
	
	public void setExamID(String _examID) {
		examID = _examID;
	}


	public void setDcmStrID(String _dcmStrID) {
		dcmStrID = _dcmStrID;
	}
	
	public void setPacsPcID(String _pacsPcID) {
		pacsPcID = _pacsPcID;
	}


	public void setStationAET(String _stationAET) {
		stationAET = _stationAET;
	}

	
	public void setStationName(String _stationName) {
		stationName = _stationName;
	}
	
	public void setStartDate(java.util.Date _startDate) {
		startDate = _startDate;
	}

	public void setEndDate(java.util.Date  _endDate)  {
		endDate = _endDate;
	}
	
	public void setModality( String _modality  ) {
		modality = _modality;
	}
	
	public void setSeriesInsUID( String uid)
	{
		seriesInsUID = uid;
	}

	/**
	 * Stores the SOP instance UID, despite the parameter name.
	 */
	public void setSopInstanceUID(String _sopClass) {
		sopInstanceUID = _sopClass;
	}

	public void setSopClassUID(String _sopClassUID) {
		sopClassUID = _sopClassUID;
	}

	public void setEntryType(String type)
	{
		entryType = type;
	}
	
	//**************METHODS******************************************************
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#toString()
	 */
	public String toString() {
		// Example: ID "7", entryType "START", examID "E1", sopInstanceUID "1.2" gives
		// "Q[7]<START>: EXAM:E1 SOP:1.2"; an unset entryType prints as "null".
		return "Q[" + ID + "]<" + entryType + ">: EXAM:" + examID + 
			" SOP:" + sopInstanceUID;
	}
	
	//***********DATABASE****************************************************
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#read(java.sql.ResultSet)
	 */
	public boolean read(ResultSet rs)
	{
		try {
			// The key is read as an int and turned into text, so SQL NULL arrives here as "0".
			ID = iniVal(Integer.toString(rs.getInt("PPSQ_ID")));
			examID	= iniVal(rs.getString("UNT_PA_ID"));
			dcmStrID = iniVal(rs.getString("DCM_STR_ID"));
			pacsPcID = iniVal(rs.getString("PACS_PC_ID"));
			entryType = iniVal(rs.getString("PPSQ_EntryType"));
			stationAET = iniVal(rs.getString("PPSQ_StationAET"));
			stationName = iniVal(rs.getString("PPSQ_StationName"));
			// The dates skip iniVal and keep whatever RisDate returns, possibly null.
			startDate = RisDate.insertToDate(rs.getString("PPSQ_StartDateTime"));
			endDate = RisDate.insertToDate(rs.getString("PPSQ_EndDateTime"));
	  		modality = iniVal(rs.getString("PPSQ_Modality"));
			sopInstanceUID = iniVal(rs.getString("PPSQ_SOPInstanceUID"));
			sopClassUID = iniVal(rs.getString("PPSQ_SOPClassUID"));
			seriesInsUID = iniVal(rs.getString("PPSQ_SeriesInsUID"));

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#write(java.sql.ResultSet)
	 */
	public boolean write(ResultSet rs)
	{
		try {
			// With an empty ID the PPSQ_ID column is left as the ResultSet has it.
			if (!ID.equals("")) {
					rs.updateString("PPSQ_ID", ID);
			}	
			// Empty foreign-key IDs go in as SQL NULL, while the text columns below are written
			// unchanged, empty strings included.
			rs.updateString("UNT_PA_ID", examID.equals("") ? null : examID);
			rs.updateString("DCM_STR_ID", dcmStrID.equals("") ? null : dcmStrID);
			rs.updateString("PACS_PC_ID", pacsPcID.equals("") ? null : pacsPcID);
			rs.updateString("PPSQ_EntryType", entryType);
			rs.updateString("PPSQ_StationAET", stationAET);
			rs.updateString("PPSQ_StationName", stationName);
			// The dates are turned back into strings with RisDate.dateToInsertString, the
			// counterpart of insertToDate in read.
			rs.updateString("PPSQ_StartDateTime", RisDate.dateToInsertString(startDate));
			rs.updateString("PPSQ_EndDateTime", RisDate.dateToInsertString(endDate));
			rs.updateString("PPSQ_Modality", modality);
			rs.updateString("PPSQ_SOPInstanceUID", sopInstanceUID);
			rs.updateString("PPSQ_SOPClassUID", sopClassUID);
			rs.updateString("PPSQ_SeriesInsUID", seriesInsUID);
			// Only column values are set; the caller must still call updateRow or insertRow on the
			// ResultSet to store them.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
