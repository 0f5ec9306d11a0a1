/*
 * Holds one row of the IHE_TRANS table: a typed entry for an internal visit id, with an actor, an
 * external id and up to four values. It copies that row to and from JDBC result sets. Rows are
 * found by id through getDbQuery, by external id, by external id plus visit plus type, or as the
 * newest row of a type for a visit through readCurrentByType, which runs its own statement and
 * passes the first row to read. Trans_Date is text in yyyy.MM.dd HH:mm:ss. The three extra value
 * columns are each read and written in their own try, so a table without them still loads and
 * stores the rest.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class MVisitTransaction extends MHisObject
{
	public static final String LOCATION					= "LOC";
	public static final String PATIENT_CLASS			= "PAC";
	public static final String HOSPITAL_SERVICE			= "HOS";
	public static final String REFERING_PHYSICIAN		= "REP";
	public static final String ADMITTING_PHYSICIAN		= "ADP";
	public static final String CONSULTING_PHYSICIAN		= "COP";
	public static final String ATTENDING_PHYSICIAN		= "ATP";

	// ------------------------------------------------------------------------
	//
	// Data
	//
	// ------------------------------------------------------------------------

	private Date date;
	private String type;
	//TODO vielleicht wäre eine Tabelle noch besser?!
	private String value;
	/**
	 * Stored in TRANS_VALUE2 to TRANS_VALUE4. read takes them without iniVal, so a NULL column
	 * leaves them null.
	 */
	private String value2;
	private String value3;
	private String value4;
	private String visitIDint;
	private String actorID;
	private String transIDext;
	

	// ------------------------------------------------------------------------
	//
	// Konstruktoren
	//
	// ------------------------------------------------------------------------

	public MVisitTransaction()
	{
		super();
	}

	public MVisitTransaction(Connection con)
	{
		super(con);
		clear();
	}

	/**
	 * Creates a new instance of the object.
	 * 
	 * @para con A connection for operations on the disk.
	 */
	public MVisitTransaction(Connection con, String transID)
	{
		super(con, transID);
	}

	public MVisitTransaction(ResultSet rs) throws Exception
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
		this.transIDext = "";
		// The date is reset to null, not to text. write turns a null date into an empty
		// Trans_Date.
		this.date = null;
		this.type = "";
		this.value = "";
		this.value2= "";
		this.value3 = "";
		this.value4 = "";
		this.visitIDint = "";
		this.actorID = "";
	}

	public String getActorID()
	{
		return actorID;
	}

	public String getDbQuery(String transID)
	{
		// The id is placed in quotes with each quote doubled, so x'y becomes 'x''y'.
		return "select * from ihe_trans where Trans_ID = '" + escapeLiteral(transID) + "'";
	}

	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public Date getTransactionDate()
	{
		return this.date;
	}

	public String getType()
	{
		return this.type;
	}

	public String getValue()
	{
		return this.value;
	}
	
	public String getValue2()
	{
		return this.value2;
	}
	
	public String getValue3()
	{
		return this.value3;
	}
	
	public String getValue4()
	{
		return this.value4;
	}

	public String getVisitIDint()
	{
		return this.visitIDint;
	}
	
	
	public String getTransIDext()
	{
		return transIDext;
	}


	public void setActorID(String value)
	{
		actorID = value;
	}

	public void setTransactionDate(Date value)
	{
		this.date = value;
	}

	public void setType(String value)
	{
		this.type = value;
	}

	public void setValue(String val)
	{
		this.value = val;
	}
	
	public void setValue2(String val)
	{
		this.value2 = val;
	}
	
	public void setValue3(String val)
	{
		this.value3 = val;
	}
	
	public void setValue4(String val)
	{
		this.value4 = val;
	}

	public void setVisitIDint(String value)
	{
		this.visitIDint = value;
	}
	
	public void setTransactionIDext(String value)
	{
		this.transIDext = value;
	}

	public boolean readCurrentByType(String visitID, String transType, Date transDate) throws Exception {
		
		boolean result = false;
		String query = null;
		// With a date bound, only rows at or before it qualify. The descending sort puts the
		// newest first, so the single row read is the latest of that type up to that moment.
		if (transDate != null)
			query="SELECT * FROM IHE_TRANS WHERE Visit_IDint=? AND TRANS_Type=? AND TRANS_Date<=? ORDER BY TRANS_Date DESC";
		else
			query="SELECT * FROM IHE_TRANS WHERE Visit_IDint=? AND TRANS_Type =? ORDER BY TRANS_Date DESC";
			// This runs in both cases, because the else covers only the query assignment. The
			// fields are therefore reset even when no row matches, and a false result leaves a
			// cleared object.
			clear();
		PreparedStatement stmt = con.prepareStatement(query);
		try
		{
			stmt.setString(1, visitID);
			stmt.setString(2, transType);
			if (transDate != null)
				stmt.setString(3, RisDate.dateToLongISOString(transDate));
			ResultSet rs = stmt.executeQuery();
			try
			{
				// Only the first row is read. Any further matches are ignored.
				if (rs.next())
				{
					result = read(rs);
				}
			}
			finally
			{
				// Close failures are printed, not thrown, so they cannot replace the result.
				// Exceptions from prepare or execute still reach the caller.
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		finally
		{
			try {
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return result;	
	}
	
	public boolean readFromExtTransID (String id) 
	{
		try {
			// The query and its one parameter are wrapped in PreparedStorage for readFromQuery.
			// Any exception is logged and turned into false.
			PreparedStorage ps = new PreparedStorage("SELECT FIRST * FROM IHE_TRANS WHERE TransIDext = ?",new String[] {id});
			return this.readFromQuery(ps);
		} catch (Exception e) {
			Logger.getLogger("de.ixderex.his").error(e,e);
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean readTransByType(String transId, String visitId, String loc) {
		try {
			// The third argument, named loc, is matched against TRANS_TYPE. Exceptions here are
			// only printed, not logged, before false is returned.
			PreparedStorage ps = new PreparedStorage("SELECT FIRST * FROM IHE_TRANS WHERE TransIDext = ? and VISIT_IDINT = ? and TRANS_TYPE =?", new String[] {transId, visitId, loc});
			return readFromQuery(ps);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean write(ResultSet rs)
	{
		try
		{			
			if (this.date!= null)
				rs.updateString("Trans_Date", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(this.date));
			else
				rs.updateString("Trans_Date", "");
			rs.updateString("Trans_Type", this.type);
			rs.updateString("Trans_Value", this.value);
			if (this.creationDate != null)
				rs.updateString("Trans_CreateDate", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(this.creationDate));
			else
				rs.updateString("Trans_CreateDate", "");
			rs.updateString("Visit_IDint", this.visitIDint);
			rs.updateString("Act_ID", this.actorID);
			rs.updateString("TransIdExt", this.transIDext);
			//TODO column name public static final?
			try{
				// Each extra column has its own catch. A missing column is logged and skipped, the
				// remaining columns are still set, and write still returns true.
				rs.updateString("TRANS_VALUE2", this.value2);
			}catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);//DBColumnNotFound
			}
			try{
				rs.updateString("TRANS_VALUE3", this.value3);
			}catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);//DBColumnNotFound
			}
			try{
				rs.updateString("TRANS_VALUE4", this.value4);
			}catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);//DBColumnNotFound
			}
			
			return true;
		}
		catch (Exception e)
		{
			Logger.getLogger("de.ixderex.his").error(e,e);
			e.printStackTrace();
			return false;
		}
	}

	public boolean read(ResultSet rs)
	{
		try
		{

			this.ID = rs.getString("Trans_ID");
			this.ID = this.iniVal(this.ID);
			
			try
			{
				// A NULL column or text without seconds makes parse throw, which leaves the date
				// null.
				this.date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(rs.getString("Trans_Date"));
			}
			catch (Exception e)
			{
				this.date = null;
			}
			this.type = rs.getString("Trans_Type");
			this.type = this.iniVal(this.type);
			this.value = rs.getString("Trans_Value");
			this.value = this.iniVal(this.value);
			try
			{
				// Parsed without seconds, while write stores seconds.
				// SimpleDateFormat.parse(String) stops after the minutes and ignores the rest, so
				// the seconds are dropped on load.
				this.creationDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("Trans_CreateDate"));
			}
			catch (Exception e)
			{
				this.creationDate = null;
			}
			this.visitIDint = rs.getString("Visit_IDint");
			this.visitIDint = this.iniVal( this.visitIDint);
			this.actorID = rs.getString("Act_ID");
			this.actorID = this.iniVal(this.actorID);
			this.transIDext = this.iniVal(rs.getString("TransIDExt"));
			//TODO column name public static final?
			try
			{
				// If the column is missing, the field keeps the value it held before this read.
				this.value2 = rs.getString("TRANS_VALUE2");
			}
			catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);//DBColumnNotFound 
			}
			try
			{
				this.value3 = rs.getString("TRANS_VALUE3");
			}
			catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);//DBColumnNotFound
			}
			try
			{
				this.value4 = rs.getString("TRANS_VALUE4");
			}
			catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);//DBColumnNotFound
			}

			return true;
		}
		catch (Exception e)
		{
			Logger.getLogger("de.ixderex.his").error(e,e);
			e.printStackTrace();
			return false;
		}

	}
}
