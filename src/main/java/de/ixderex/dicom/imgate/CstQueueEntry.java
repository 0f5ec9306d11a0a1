/*
 * Holds one row of the CST queue table as typed fields and maps it to and from JDBC. read copies
 * the current row of a ResultSet into the fields, converting two date columns with RisDate, and
 * write stages the fields back onto an updatable row. clear resets everything to empty strings and
 * null dates. getDbQuery and getPreparedDbQuery give the single-row lookup by CST_ID, and CstQueue
 * builds one entry per result row through the connection constructor followed by read.
 */
package de.ixderex.dicom.imgate;

import de.ixderex.his.MHisObject;
import de.ixderex.his.PreparedStorage;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/**
 *        One entry of the ImageGateway queue
 */
public class CstQueueEntry extends MHisObject
{
	private Date archiveDate;
	private String comment;
	private String convType;
	private Date createDate;
	private String error;
	private String examID;
	private String fileName;
	private String imageNumber;
	private String modality;
	private String pacsPcID;
	private String stationName;
	/**
	 * Queue state of the entry. CstQueue's restricted query picks rows whose status is null or
	 * empty, and ImageGateD sets P, S or E.
	 */
	private String status;
	private String seriesNumber;
	private String sopInsUID;
	private String studyInsUID;

	/**
	 * punctual constructor
	 */
	public CstQueueEntry()
	{
		// clear gives every string field the empty value and both dates null until read or a
		// setter changes them.
		clear();
	}

	/**
	 * punctual constructor
	 *
	 * @param con
	 */
	public CstQueueEntry(Connection con)
	{
		super(con);
		clear();
	}

	public CstQueueEntry(Connection con, String id) throws Exception
	{
		// Unlike the other two constructors, this one does not call clear after super.
		super(con, id);
	}

	/**
	 * This method resets the strings to empty values and the dates to null.
	 */
	public void clear()
	{
		// ID is inherited; clearing it too makes isEmpty report true until a row is read or an ID
		// is set.
		ID = "";
		archiveDate = null;
		comment = "";
		convType = "";
		createDate = null;
		error = "";
		examID = "";
		fileName = "";
		imageNumber = "";
		modality = "";
		pacsPcID = "";
		sopInsUID = "";
		stationName = "";
		status = "";
		seriesNumber = "";
		studyInsUID = "";
	}

	/**
	 * Get the value of archiveDate.
	 *
	 * @return value of archiveDate.
	 */
	public Date getArchiveDate()
	{
		return archiveDate;
	}

	public String getComment()
	{
		return comment;
	}

	public String getConvType()
	{
		return convType;
	}

	/**
	 * Get the value of createDate.
	 *
	 * @return value of createDate.
	 */
	public Date getCreateDate()
	{
		return createDate;
	}

	public String getDbQuery(String UID)
	{
		// Single quotes in the id are doubled to keep the literal intact, so a'b becomes 'a''b'. A
		// null id puts the text null inside the quotes.
		return "SELECT * FROM CST WHERE CST_ID='" + (UID == null ? null : UID.replace("'", "''")) + "'";
	}
	
	public PreparedStorage getPreparedDbQuery(String uid)
	{
		// Same lookup by CST_ID, with the id bound as a parameter instead of spliced into the SQL
		// text.
		return new PreparedStorage("SELECT * FROM cst WHERE cst_id=?", new String[]{uid});
	}

	public String getError()
	{
		return error;
	}

	public String getExamID()
	{
		return examID;
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getImageNumber()
	{
		return imageNumber;
	}

	public String getModality()
	{
		return modality;
	}

	public String getPacsPcID()
	{
		return pacsPcID;
	}

	public String getSOPInstanceUID()
	{
		return this.sopInsUID;
	}

	public String getStationName()
	{
		return stationName;
	}

	/**
	 * Get the value of status.
	 *
	 * @return value of status.
	 */
	public String getStatus()
	{
		return status;
	}

	public String getSeriesNumber()
	{
		return this.seriesNumber;
	}

	public String getStudyInsUID()
	{
		return this.studyInsUID;
	}

	/**
	 * Set the value of archiveDate.
	 *
	 * @param _archiveDate new value of archiveDate.
	 */
	public void setArchiveDate(Date _archiveDate)
	{
		archiveDate = _archiveDate;
	}

	public void setComment(String _comment)
	{
		comment = _comment;
	}

	public void setConvType(String _convType)
	{
		convType = _convType;
	}

	/**
	 * Set the value of createDate.
	 *
	 * @param _createDate new value of createDate.
	 */
	public void setCreateDate(Date _createDate)
	{
		createDate = _createDate;
	}

	public void setError(String _error)
	{
		error = _error;
	}

	public void setExamID(String _examID)
	{
		examID = _examID;
	}

	public void setFileName(String _fileName)
	{
		fileName = _fileName;
	}

	public void setImageNumber(String _imageNumber)
	{
		imageNumber = _imageNumber;
	}

	public void setModality(String _modality)
	{
		modality = _modality;
	}

	public void setPacsPcID(String _pacsPcID)
	{
		pacsPcID = _pacsPcID;
	}

	public void setSOPInstanceUID(String uid)
	{
		this.sopInsUID = uid;
	}

	public void setStationName(String _stationName)
	{
		stationName = _stationName;
	}

	/**
	 * Set the value of status.
	 *
	 * @param _status new value of status.
	 */
	public void setStatus(String _status)
	{
		status = _status;
	}

	public void setSeriesNumber(String serNumber)
	{
		this.seriesNumber = serNumber;
	}

	public void setStudyInsUID(String _studyInsUID)
	{
		this.studyInsUID = _studyInsUID;
	}

	/**
	 * toString
	 *
	 * @return String
	 */
	public String toString()
	{
		// Example: ID 7, exam 42, status P, modality OT and file a.jpg give Q[7]: EXAM:42 STATUS:P
		// MOD:OT FILE:a.jpg.
		return "Q[" + ID + "]: EXAM:" + examID + " STATUS:" + status + " MOD:" + modality + " FILE:" + fileName;
	}

	/**
	 * isEmpty
	 *
	 * @return boolean
	 */
	public boolean isEmpty()
	{
		// True when any of ID, file name or exam id is empty. ImageGateD writes an entry back in
		// its error path only when this is false.
		return StringFormat.isEmpty(ID) || StringFormat.isEmpty(fileName) || StringFormat.isEmpty(examID);
	}

	/**
	 * read
	 *
	 * @param rs ResultSet
	 * @return boolean
	 */
	public boolean read(ResultSet rs)
	{
		try
		{
			// Columns are read by name from the current row. iniVal wraps each string column, and
			// the two date columns go through RisDate. Any exception prints its stack trace and
			// returns false, leaving set the fields assigned before the failure.
			ID = iniVal(rs.getString("CST_ID"));
			archiveDate = RisDate.insertToDate(rs.getString("CST_Archiviert"));
			comment = iniVal(rs.getString("CST_Comment"));
			convType = iniVal(rs.getString("CST_ConversionType"));
			createDate = RisDate.insertToDate(rs.getString("CST_Angelegt"));
			error = iniVal(rs.getString("CST_Error"));
			examID = iniVal(rs.getString("UNT_PA_ID"));
			fileName = iniVal(rs.getString("CST_FN"));
			imageNumber = iniVal(rs.getString("CST_ImageNumber"));
			modality = iniVal(rs.getString("CST_Modality"));
			pacsPcID = iniVal(rs.getString("PACS_PC_ID"));
			stationName = iniVal(rs.getString("CST_PC"));
			status = iniVal(rs.getString("CST_Status"));
			seriesNumber = iniVal(rs.getString("CST_SeriesNo"));
			studyInsUID = iniVal(rs.getString("PACS_Study_StudyInsUID"));
			sopInsUID = iniVal(rs.getString("CST_SopInsUID"));
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * write
	 *
	 * @param rs ResultSet
	 * @return boolean
	 */
	public boolean write(ResultSet rs)
	{
		try
		{
			// An empty ID leaves the CST_ID column of the row untouched.
			if (!ID.equals(""))
				rs.updateString("CST_ID", ID);
			// Values are only staged on the current row of an updatable ResultSet. This method
			// does not call updateRow or insertRow, so persisting them is left to the caller.
			rs.updateString("CST_Archiviert", RisDate.dateToInsertString(archiveDate));
			rs.updateString("CST_Comment", comment);
			rs.updateString("CST_ConversionType", convType);
			rs.updateString("CST_Angelegt", RisDate.dateToInsertString(createDate));
			rs.updateString("CST_Error", error);
			rs.updateString("UNT_PA_ID", examID);
			rs.updateString("CST_FN", fileName);
			rs.updateString("CST_ImageNumber", imageNumber);
			rs.updateString("CST_Modality", modality);
			rs.updateString("PACS_PC_ID", pacsPcID);
			rs.updateString("CST_PC", stationName);
			rs.updateString("CST_Status", status);
			rs.updateString("CST_SeriesNo", seriesNumber);
			rs.updateString("PACS_Study_StudyInsUID", studyInsUID);
			rs.updateString("CST_SopInsUID", this.sopInsUID);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

}
