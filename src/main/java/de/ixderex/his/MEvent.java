/*
 * Holds one row of the ihe_q queue table as an event: a type code plus patient, visit, order,
 * actor, file and free-form columns. read pulls a row's columns into the fields and write pushes
 * them back into an updatable result set, while getDbQuery builds the lookup by ihe_q_id. The
 * public constants name the type codes, and getTypeLong turns a stored code into a readable name
 * used by toString. clear resets every field to an empty string, false or null, so a freshly
 * cleared event has no null strings.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class represents one entry of the ihe_q table.
 * It provides the string representation of the ihe_q items along with 
 * some generic access methods for the known HL7 events.
 */
public class MEvent extends MHisObject implements Cloneable
{

	// HL7 message types
	public final static String VISIT_ADMIT_IN = "A01"; // ADT admit inpatient
	public final static String VISIT_ADMIT_OUT = "A04"; // ADT admit outpatient
	public final static String VISIT_ADMIT_PRE = "A05"; // ADT preadmit
	public final static String VISIT_CANCEL = "A11"; // ADT cancel
	public final static String VISIT_CANCEL_PRE = "A38"; // ADT pre cancel

	public final static String VISIT_MOVE = "A02"; // ADT move
	public final static String VISIT_DISCHARGE = "A03"; // ADT discharge
	public final static String VISIT_OUT2IN = "A06"; // ADT outpatient to inpatient patient
	public final static String VISIT_IN2OUT = "A07"; // ADT inpatient to outpatient patient
	public final static String VISIT_UPDATE = "A08"; // ADT update
	public final static String PATIENT_MERGE = "A40"; // ADT merge patients
	/**
	 * These two have no inline note; getTypeLong names them VISIT_MOVE_CANCEL and
	 * VISIT_DISCHARGE_CANCEL.
	 */
	public final static String VISIT_MOVE_CANCEL = "A12";
	public final static String VISIT_DISCHARGECANCEL = "A13";
	/**
	 * getTypeLong names this code PATIENT_DELETE.
	 */
	public final static String PATIENT_DELETE = "PX";

	/**
	 * From here the codes mark the action by their last character, e.g. FO+ adds, FO0 updates and
	 * FO- cancels a filler order.
	 */
	public final static String REPORT_CREATE = "D+"; // report created
	public final static String REPORT_INT_CREATE = "DI+"; // internal report created
	public final static String REPORT = "REP";
	public final static String BOOK_ADD = "B+"; // book added
	public final static String BOOK_CANCEL = "B-"; // book removed
	public final static String PLACER_ORDER_ADD = "PO+";
	public final static String PLACER_ORDER_CANCEL = "PO-";
	public final static String FILLER_ORDER_ADD = "FO+"; // new filler order
	public final static String FILLER_ORDER_UPDATE = "FO0"; // updated filler order
	public final static String FILLER_ORDER_CANCEL = "FO-"; // cancelled filler order
	public final static String FILLER_ORDER_CHANGE = "FOC"; // changed filler order
	public final static String FILLER_ORDER_ADD_ACK = "FOA";
	public final static String PROCEDURE_SCHEDULED = "PS+"; // scheduled procedure
	public final static String PROCEDURE_UPDATE = "PS0"; // update procedure
	public final static String PROCEDURE_CANCEL = "PS-"; // cancel procedure
	public final static String PROCEDURE_DISCONTINUE = "PSD"; // discontinue procedure
	public final static String CHARGE_POSTED = "FT+"; // charge posted for a procedure

	public final static String ACCOUNT_MANAGEMENT_CREATE = "P01"; // create an account
	public final static String ACCOUNT_MANAGEMENT_UPDATE = "P05"; // update an account
	public final static String ACCOUNT_MANAGEMENT_END = "P06"; // close an account

	public final static String APPOINTMENT_NOTIFICATION_NEW = "S12"; // new appointment
	public final static String APPOINTMENT_NOTIFICATION_RESCHEDULE = "S32"; // reschedule appointment
	public final static String APPOINTMENT_NOTIFICATION_CANCEL = "S15"; // cancel appointment

	public final static String LIFESENSOR_RECORD_CREATE = "LS"; // create new life sensor record
	
	public final static String TELE_PLACER_ORDER_ADD = "TP+";
	public final static String TELE_PLACER_ORDER_CANCEL = "TP-";
	public final static String TELE_PLACER_ORDER_CHANGE = "TP0";
	
	public static Object LAB_ORDER_ADD;
	public static Object LAB_ORDER_CANCEL;

	// internal modifier
	protected String type;
	/**
	 * Each of these text fields maps one-to-one to a column in read and write; the column names
	 * are listed there.
	 */
	protected String visitIDint;
	protected String FID;
	protected String PID;
	protected String caseID;
	protected String examID;
	protected String OF_ID;
	protected String OP_ID;
	protected String SRC;
	protected String DST;
	protected String userID;
	/**
	 * Stored in Q_File as 't' or 'f'; read counts only a lowercase 't' as true.
	 */
	protected boolean fileExists;
	protected String fileType;
	protected String fileName;
	protected String orderID;
	protected String uni1;
	protected String uni2;
	protected String uni3;
	protected String uni4;
	protected String accountID;
	protected String transID;
	/**
	 * Parsed from Q_CreateDate by read and copied into creationDate; write does not store it.
	 */
	protected java.util.Date eventDate;
	protected String error;
	protected String errorTxt;
	protected String orderGrpId;
	protected String idx;
	/**
	 * Read from and written to Q_Scheduled through RisDate; null after clear().
	 */
	protected java.util.Date scheduleDate;

	/**
	 * empty event
	 */
	public MEvent()
	{
		// No connection is set here; the fields start cleared so the getters return "" rather than
		// null.
		clear();
	}

	/**
	 * load event from ihe_q via standard SQL connection
	 */
	public MEvent(String eventID) throws SQLException, ClassNotFoundException
	{
		// Unlike the constructors without an id, clear() is not called here.
		super(SQL.getDefaultConnection(), eventID);
	}

	/**
	 * empty event bound to an existing connection
	 * @param con
	 */
	public MEvent(Connection con)
	{
		super(con);
		clear();
	}

	/**
	 * load event from ihe_q via existing connection
	 * @param con
	 * @param eventID
	 */
	public MEvent(Connection con, String eventID)
	{
		super(con, eventID);
	}

	/**
	 * load event data from existing database resultset
	 * @param rs
	 * @throws Exception
	 */
	public MEvent(ResultSet rs) throws Exception
	{
		super(rs);
	}

	/**
	 * build query for a given event id (ihe_q_id)
	 */
	@Override
	public String getDbQuery(String eventID)
	{
		// Doubling single quotes keeps the id inside the literal, e.g. 12'3 becomes '12''3'; a
		// null id is concatenated as the text null.
		return "select * from ihe_q where ihe_q_id = '" + quoteLiteral(eventID) + "'";
	}

	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * this string version is useful for debugging
	 */
	@Override
	public String toString()
	{
		// ID comes from the parent; an A01 event with id 7 and patient 42 starts as
		// 7<VISIT_ADMIT_IN>visID=... pID=42.
		return ID + "<" + getTypeLong() + ">visID=" + visitIDint + " fID=" + FID + " pID=" + PID + " case=" + caseID + " exam=" + examID + " src=" + SRC + " dst=" + DST;
	}

	/**
	 * reset all variables to uninitialized values
	 */
	public void clear()
	{
		super.clear();
		type = "";
		visitIDint = "";
		FID = "";
		PID = "";
		caseID = "";
		examID = "";
		OF_ID = "";
		OP_ID = "";
		SRC = "";
		DST = "";
		userID = "";
		idx = "";
		errorTxt = "";
		fileExists = false;
		fileType = "";
		fileName = "";
		orderID = "";
		uni1 = "";
		uni2 = "";
		uni3 = "";
		uni4 = "";
		accountID = "";
		transID = "";
		eventDate = null;
		error = "";
		orderGrpId = "";
		scheduleDate = null;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Overridden to make clone public and to keep the Cloneable contract; the copy itself is
		// made by the parent's clone.
		return super.clone();
	}

	// check if file exists
	public boolean existsFile()
	{
		return fileExists;
	}

	// return file format
	public String getFileType()
	{
		return fileType;
	}

	// return file name
	public String getFilename()
	{
		return fileName;
	}

	// return message type like A01/A04
	public String getType()
	{
		return type;
	}

	// return visit ID
	public String getVisitIDint()
	{
		return visitIDint;
	}

	public String getFID()
	{
		return FID;
	}

	// return patient id
	public String getPID()
	{
		return PID;
	}

	// get the case (AN_ID)
	public String getCaseID()
	{
		return caseID;
	}

	// get optional Exam ID PA_ID
	public String getExamID()
	{
		return examID;
	}

	public String getOrderFillerID()
	{
		return OF_ID;
	}

	public String getOrderPlacerID()
	{
		return OP_ID;
	}

	// get the source actor
	public String getActorSourceID()
	{
		return SRC;
	}

	// get destionation actor
	public String getActorDestinationID()
	{
		return DST;
	}

	public String getUserID()
	{
		return userID;
	}

	// check if file exists
	public boolean getFileExists()
	{
		// Returns the same flag as existsFile.
		return fileExists;
	}

	// return order ID
	public String getOrderID()
	{
		return orderID;
	}

	public String getUniversal()
	{
		return uni1;
	}

	public String getUniversal2()
	{
		return uni2;
	}

	public String getUniversal3()
	{
		return uni3;
	}

	public String getUniversal4()
	{
		return uni4;
	}

	public String getAccountNumber()
	{
		return accountID;
	}

	public String getTransactionID()
	{
		return transID;
	}

	public java.util.Date getEventDate()
	{
		return eventDate;
	}

	public String getError()
	{
		return error;
	}

	public String getIdx()
	{
		return idx;
	}

	public String getErrorText()
	{
		return errorTxt;
	}

	public String getOrderGroupId()
	{
		return orderGrpId;
	}

	public Date getScheduledDate()
	{
		return scheduleDate;
	}

	public void setFileExists(boolean value)
	{
		fileExists = value;
	}

	public void setFileType(String Value)
	{
		fileType = Value;
	}

	public void setFilename(String Value)
	{
		fileName = Value;
	}

	public void setType(String eventType)
	{
		type = eventType;
	}

	public void setOrderGrpId(String value)
	{
		orderGrpId = value;
	}

	public void setVisitIDint(String value)
	{
		visitIDint = value;
	}

	public void setFID(String value)
	{
		FID = value;
	}

	public void setPID(String value)
	{
		PID = value;
	}

	public void setCaseID(String value)
	{
		caseID = value;
	}

	public void setExamID(String value)
	{
		examID = value;
	}

	public void setOrderFillerID(String value)
	{
		OF_ID = value;
	}

	public void setOrderPlacerID(String value)
	{
		OP_ID = value;
	}

	public void setActorSourceID(String value)
	{
		SRC = value;
	}

	public void setActorDestinationID(String value)
	{
		DST = value;
	}

	public void setUserID(String value)
	{
		userID = value;
	}

	public void setOrderID(String value)
	{
		orderID = value;
	}

	public void setUniversal(String value)
	{
		uni1 = value;
	}

	public void setAccountNumber(String value)
	{
		accountID = value;
	}

	public void setTransactionID(String value)
	{
		transID = value;
	}

	public void setError(String value)
	{
		error = value;
	}

	public void setErrorText(String value)
	{
		errorTxt = value;
	}

	public void setUniversal2(String value)
	{
		uni2 = value;
	}

	public void setUniversal3(String value)
	{
		uni3 = value;
	}

	public void setUniversal4(String value)
	{
		uni4 = value;
	}

	public void setIdx(String value)
	{
		idx = value;
	}

	public void setScheduledDate(Date date)
	{
		scheduleDate = date;
	}

	// generate long type string
	public String getTypeLong()
	{
		// Codes are matched ignoring case, so "a01" also yields VISIT_ADMIT_IN; a code without a
		// case falls through to the Unknown text, which quotes the raw code. type must not be null
		// because equalsIgnoreCase is called on it, and clear() sets it to "".
		if (type.equalsIgnoreCase("A01"))
			return "VISIT_ADMIT_IN";
		if (type.equalsIgnoreCase("A04"))
			return "VISIT_ADMIT_OUT";
		// The returned names do not always equal the constant names: A05 yields VISIT_PREADMIT
		// while the constant is VISIT_ADMIT_PRE.
		if (type.equalsIgnoreCase("A05"))
			return "VISIT_PREADMIT";
		if (type.equalsIgnoreCase("A11"))
			return "VISIT_CANCEL";
		if (type.equalsIgnoreCase("A38"))
			return "VISIT_PRECANCEL";
		if (type.equalsIgnoreCase("A02"))
			return "VISIT_MOVE";
		if (type.equalsIgnoreCase("A03"))
			return "VISIT_DISCHARGE";
		if (type.equalsIgnoreCase("A06"))
			return "VISIT_OUT2IN";
		if (type.equalsIgnoreCase("A07"))
			return "VISIT_IN2OUT";
		if (type.equalsIgnoreCase("A08"))
			return "VISIT_UPDATE";
		if (type.equalsIgnoreCase("A40"))
			return "PATIENT_MERGE";
		if (type.equalsIgnoreCase("A12"))
			return "VISIT_MOVE_CANCEL";
		if (type.equalsIgnoreCase("A13"))
			return "VISIT_DISCHARGE_CANCEL";
		if (type.equalsIgnoreCase("S12"))
			return "APPOINTMENT_NOTIFICATION_NEW";
		if (type.equalsIgnoreCase("S13"))
			return "APPOINTMENT_NOTIFICATION_RESCHEDULE";
		if (type.equalsIgnoreCase("S15"))
			return "APPOINTMENT_NOTIFICATION_CANCEL";
		if (type.equalsIgnoreCase("PX"))
			return "PATIENT_DELETE";
		if (type.equalsIgnoreCase("D+"))
			return "REPORT_CREATE";
		if (type.equalsIgnoreCase("B+"))
			return "BOOK_ADD";
		if (type.equalsIgnoreCase("B-"))
			return "BOOK_CANCEL";
		if (type.equalsIgnoreCase("PO+"))
			return "PLACER_ORDER_ADD";
		if (type.equalsIgnoreCase("PO-"))
			return "PLACER_ORDER_CANCEL";
		if (type.equalsIgnoreCase("FO+"))
			return "FILLER_ORDER_ADD";
		if (type.equalsIgnoreCase("FO0"))
			return "FILLER_ORDER_UPDATE";
		if (type.equalsIgnoreCase("FO-"))
			return "FILLER_ORDER_CANCEL";
		if (type.equalsIgnoreCase("FOA"))
			return "FILLER_ORDER_ADD_ACK";
		if (type.equalsIgnoreCase("PS+"))
			return "PROCEDURE_SCHEDULED";
		if (type.equalsIgnoreCase("PS0"))
			return "PROCEDURE_UPDATE";
		if (type.equalsIgnoreCase("PS-"))
			return "PROCEDURE_CANCEL";
		if (type.equalsIgnoreCase("PSD"))
			return "PROCEDURE_DISCONTINUE";
		// From here the names use spaces instead of underscores, e.g. FT+ gives "CHARGE POSTED".
		if (type.equalsIgnoreCase("FT+"))
			return "CHARGE POSTED";
		if (type.equalsIgnoreCase("P01"))
			return "ACCOUNT CREATE";
		if (type.equalsIgnoreCase("P05"))
			return "ACCOUNT UPDATE";
		if (type.equalsIgnoreCase("P06"))
			return "ACCOUNT END";
		if (type.equalsIgnoreCase("LS"))
			return "LIFESENSOR RECORD CREATE";

		return "Unknown event type '" + type + "'";
	}

	/**
	 * read data from this records query result
	 */
	public boolean read(ResultSet rs)
	{
		try
		{
			// A failing getString, such as a missing column, aborts the whole read with false
			// after printing the stack trace; fields assigned before that point keep their new
			// values.
			ID = iniVal(rs.getString("IHE_Q_ID"));
			type = iniVal(rs.getString("Q_Type"));
			visitIDint = iniVal(rs.getString("VisitID"));
			FID = iniVal(rs.getString("PAT_FID"));
			PID = iniVal(rs.getString("PAT_ID"));
			caseID = iniVal(rs.getString("UNT_AN_ID"));
			examID = iniVal(rs.getString("UNT_PA_ID"));
			OF_ID = iniVal(rs.getString("Order_FillerID"));
			OP_ID = iniVal(rs.getString("Order_PlacerID"));
			SRC = iniVal(rs.getString("Q_ActorIDSource"));
			DST = iniVal(rs.getString("Q_ActorIDDest"));
			userID = iniVal(rs.getString("BEN_ID"));
			// Only lowercase "t" counts as true, unlike MDocumentIndexQueue, which ignores case.
			fileExists = iniVal(rs.getString("Q_File")).equals("t");
			fileType = iniVal(rs.getString("Q_FileType"));
			fileName = iniVal(rs.getString("Q_Filename"));
			orderID = iniVal(rs.getString("Order_ID"));
			uni1 = iniVal(rs.getString("Q_Universal"));
			uni2 = iniVal(rs.getString("Q_Uni2"));
			uni3 = iniVal(rs.getString("Q_Uni3"));
			uni4 = iniVal(rs.getString("Q_Uni4"));
			accountID = iniVal(rs.getString("Order_Account"));
			transID = iniVal(rs.getString("Trans_ID"));
			error = iniVal(rs.getString("Q_Error"));
			scheduleDate = RisDate.insertToDate(rs.getString("Q_Scheduled"));
			// read date
			try
			{
				// Tries yyyy-MM-dd HH:mm:ss first, then the dotted yyyy.MM.dd HH:mm:ss; if both
				// fail, including on a null column where parse throws, eventDate stays null and
				// the read still succeeds.
				eventDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rs.getString("Q_CreateDate"));
			} catch (Exception e)
			{
				try
				{
					eventDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(rs.getString("Q_CreateDate"));
				} catch (Exception ee)
				{
					eventDate = null;
				}

			}
			// these fields may be missing, so read errors are caught
			try
			{
				// Kept in a nested try so a result set without these columns still reads; the
				// first failure skips the rest, so if Q_ErrorText is missing, idx and orderGrpId
				// keep their earlier values.
				errorTxt = iniVal(rs.getString("Q_ErrorText"));
				idx = iniVal(rs.getString("Q_Idx"));
				orderGrpId = iniVal(rs.getString("OrderGroupId"));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// The parent's creationDate mirrors the event date and is null when neither format
			// parsed.
			creationDate = eventDate;

		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean write(ResultSet rs)
	{
		try
		{
			// the unique ID is not written
			rs.updateString("Q_Type", type);
			rs.updateString("VisitID", visitIDint);
			rs.updateString("PAT_FID", FID);
			rs.updateString("PAT_ID", PID);
			rs.updateString("UNT_AN_ID", caseID);
			rs.updateString("UNT_PA_ID", examID);
			rs.updateString("Order_FillerID", OF_ID);
			rs.updateString("Order_PlacerID", OP_ID);
			rs.updateString("Q_ActorIDSource", SRC);
			rs.updateString("Q_ActorIDDest", DST);
			rs.updateString("BEN_ID", userID);
			// Written as 't' or 'f', which read turns back into the flag.
			rs.updateString("Q_File", fileExists ? "t" : "f");
			rs.updateString("Q_FileType", fileType);
			rs.updateString("Q_Filename", fileName);
			rs.updateString("Order_ID", orderID);
			rs.updateString("Q_Universal", uni1);
			rs.updateString("Q_Uni2", uni2);
			rs.updateString("Q_Uni3", uni3);
			rs.updateString("Q_Uni4", uni4);
			rs.updateString("Order_Account", accountID);
			rs.updateString("Trans_ID", transID);
			// Q_CreateDate is not updated; eventDate only flows from the row into the object.
			rs.updateString("Q_Error", error);
			rs.updateString("Q_Scheduled", RisDate.dateToInsertString(scheduleDate));
			// these fields may be missing, so write errors are caught
			try
			{
				// As in read, a failure on Q_ErrorText skips the two later columns, yet write
				// still returns true.
				rs.updateString("Q_ErrorText", errorTxt);
				rs.updateString("Q_Idx", idx);
				rs.updateString("OrderGroupId", orderGrpId);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

}
