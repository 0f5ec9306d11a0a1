/*
 * Maps one row of the WAS table to fields and back. The row ties together a patient, appointment,
 * room and client ID with a number, a status and two flags. A row is found by WAS_ID through
 * getDbQuery or by appointment id (TER_ID) through readFromAppointmentID. read and write store the
 * two flags as text with different encodings: WAS_WL holds true or false, and WAS_Aktiv holds t or
 * f.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Repräsentiert einen Patienten in der Warteschlange.
 */
public class MWaitingQueue extends MHisObject
{

	// ------------------------------------------------------------------------
	//
	// Data
	//
	// ------------------------------------------------------------------------

	protected String	patID;
	protected String	appID;
	protected String	roomID;
	/**
	 * Read with getInt, so a NULL WAS_Nummer loads as 0, the same value clear sets.
	 */
	protected int		number;
	protected String	clientID;
	/**
	 * Stored in WAS_WL as "true" or "false".
	 */
	protected boolean	worklist;
	/**
	 * Stored in WAS_Aktiv as "t" or "f".
	 */
	protected boolean	active;
	protected String	status;

	// ------------------------------------------------------------------------
	//
	// Konstruktoren
	//
	// ------------------------------------------------------------------------

	public MWaitingQueue()
	{
		super();
	}

	public MWaitingQueue(Connection con)
	{
		super(con);
	}

	/**
	 * Creates a new instance of the object.
	 * 
	 * @para con A connection for operations on the disk.
	 */
	public MWaitingQueue(Connection con, String UID)
	{
		super(con, UID);
	}

	/**
	 * Creates a new instance of the object.
	 * 
	 * @para rs Data from an existing record. Set the position to the corresponding record before,
	 * @throws Exception
	 */
	public MWaitingQueue(ResultSet rs) throws Exception
	{
		super(rs);
	}

	// ------------------------------------------------------------------------
	//
	// Datenzugriff
	//
	// ------------------------------------------------------------------------

	public void clear()
	{
		super.clear();
		this.patID = "";
		this.appID = "";
		this.roomID = "";
		this.number = 0;
		this.clientID = "";
		this.worklist = false;
		this.active = false;
		this.status = "";
	}

	public String getDbQuery(String UID)
	{
		// The id is placed in quotes with each quote doubled, so a'b becomes 'a''b'.
		return "SELECT * FROM WAS WHERE WAS_ID='" + escapeLiteral(UID) + "'";
	}

	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public boolean getActive()
	{
		return this.active;
	}

	public String getAppointmentID()
	{
		return this.appID;
	}

	public String getClientID()
	{
		return this.clientID;
	}

	public int getNumber()
	{
		return this.number;
	}

	public String getPatientID()
	{
		return this.patID;
	}

	public String getRoomID()
	{
		return this.roomID;
	}

	public String getStatus(){
		return this.status;
	}
	
	public boolean getWorklist()
	{
		return this.worklist;
	}

	public boolean readFromAppointmentID(String id) throws Exception
	{
		// The appointment id is bound as a parameter and matched against TER_ID.
		return this.readFromQuery("SELECT * FROM WAS WHERE TER_ID=?", new String[] { id });
	}

	public void setActive(boolean val)
	{
		this.active = val;
	}

	public void setAppointmentID(String id)
	{
		this.appID = id;
	}

	public void setClientID(String id)
	{
		this.clientID = id;
	}

	public void setNumber(int num)
	{
		this.number = num;
	}

	public void setPatientID(String id)
	{
		this.patID = id;
	}

	public void setRoomID(String id)
	{
		this.roomID = id;
	}

	public void setStatus(String val){
		this.status = val;
	}
	
	public void setWorklist(boolean val)
	{
		this.worklist = val;
	}

	public boolean read(ResultSet rs)
	{
		try
		{
			ID = this.iniVal(rs.getString("WAS_ID"));
			patID = this.iniVal(rs.getString("PAT_ID"));
			appID = this.iniVal(rs.getString("TER_ID"));
			roomID = this.iniVal(rs.getString("RAU_ID"));
			number = rs.getInt("WAS_Nummer");
			clientID = this.iniVal(rs.getString("MAN_ID"));
			// Any casing of true counts, so "TRUE" loads as true. Text such as "t" or "1" loads as
			// false.
			worklist = this.iniVal(rs.getString("WAS_WL")).equalsIgnoreCase("true");
			// Only "t" or "T" counts as active. A stored "true" loads as false.
			active = this.iniVal(rs.getString("WAS_Aktiv")).equalsIgnoreCase("t");
			status	= this.iniVal(rs.getString("WAS_Status"));
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean write(ResultSet rs)
	{
		try
		{
			// With an empty ID the WAS_ID column is left as the row has it. A null ID throws, so
			// write returns false.
			if (!ID.equals(""))
			{
				rs.updateString("WAS_ID", ID);
			}

			rs.updateString("PAT_ID", this.patID);
			rs.updateString("TER_ID", this.appID);
			rs.updateString("RAU_ID", this.roomID);
			rs.updateInt("WAS_Nummer", this.number);
			rs.updateString("MAN_ID", this.clientID);
			// These encodings are the same ones read accepts, so a written row reads back with the
			// same flags.
			rs.updateString("WAS_WL", Boolean.toString(this.worklist));
			rs.updateString("WAS_Aktiv", this.active ? "t" : "f");
			rs.updateString("WAS_Status", this.status);
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

}
