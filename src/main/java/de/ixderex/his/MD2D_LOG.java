package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Details about this class are declared in base class
 */
public class MD2D_LOG extends MHisObject
{
	/**
	 * Default constructor to be used when determined later via read()
	 */
	public MD2D_LOG() 
	{
	}

	/**
	 * Use this constructor if you already have a connection
	 *
	 * @param con						will be stored as instance variable
	 */
	public MD2D_LOG(Connection con)
	{
		super(con);
	}

	/**
	 * Use this constructor if you already have a connection and know the identifier
	 *
	 * @param con						will be stored as instance variable
	 * @param ID						the identifier
	 */
	public MD2D_LOG(Connection con, String ID)
	{
		super(con, ID);
	}

	/**
	 * Use this constructor to initialize directly from a ResultSet
	 * @param rs
	 */
	public MD2D_LOG(ResultSet rs) throws Exception
	{
		super(rs);
	}

	/*
	 * (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getDbQuery(java.lang.String)
	 */
	public String getDbQuery(String ID)
	{
		// quotes are doubled so the identifier cannot end the SQL literal
		return "SELECT * FROM D2D_LOG WHERE D2D_LOG_ID='" + (ID == null ? null : ID.replace("'", "''")) + "'";
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getPreparedDbQuery(java.lang.String)
	 */
	public PreparedStorage getPreparedDbQuery(String ID)
	{
		// ID is bound as a parameter, so no quote doubling is needed here.
		return new PreparedStorage("SELECT * FROM D2D_LOG WHERE D2D_LOG_ID=?", new String[] { ID } );
	}
	
	
//-----------------------------------------------------------------------------------------------------------------------;
//  The following are instance variables
//-----------------------------------------------------------------------------------------------------------------------;
	
	/**
	 * Value: D2D_LOG_ID
	 * Column: ID
	 * Type: 12 (String)
	 */
	/* the instance variable for the getter/setter methods for ID is declared in base class */

	/**
	 * Value: D2D_LOG_applied
	 * Column: d2dLogApplied
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String d2dLogApplied;

	/**
	 * Value: D2D_LOG_docCount
	 * Column: d2dLogDoccount
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int d2dLogDoccount;

	/**
	 * Value: D2D_LOG_docID
	 * Column: d2dLogDocid
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int d2dLogDocid;

	/**
	 * Value: D2D_LOG_errorMsg
	 * Column: d2dLogErrormsg
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String d2dLogErrormsg;

	/**
	 * Value: D2D_LOG_mmID
	 * Column: d2dLogMmid
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int d2dLogMmid;

	/**
	 * Value: D2D_LOG_patID
	 * Column: d2dLogPatid
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int d2dLogPatid;

	/**
	 * Value: D2D_LOG_receive
	 * Column: d2dLogReceive
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String d2dLogReceive;

	/**
	 * Value: D2D_LOG_receiver
	 * Column: d2dLogReceiver
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String d2dLogReceiver;

	/**
	 * Value: D2D_LOG_status
	 * Column: d2dLogStatus
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String d2dLogStatus;

//-----------------------------------------------------------------------------------------------------------------------;
//  The remaining methods reset, get, set, read, write and print the instance variables.
//-----------------------------------------------------------------------------------------------------------------------;
	public void clear()
	{
		// The base fields are reset first, then the strings here become "" and the ints 0.
		super.clear();
		d2dLogApplied = "";
		d2dLogDoccount = 0;
		d2dLogDocid = 0;
		d2dLogErrormsg = "";
		d2dLogMmid = 0;
		d2dLogPatid = 0;
		d2dLogReceive = "";
		d2dLogReceiver = "";
		d2dLogStatus = "";
	}

	public String getD2dLogApplied()
	{
		return d2dLogApplied;
	}

	public int getD2dLogDoccount()
	{
		return d2dLogDoccount;
	}

	public int getD2dLogDocid()
	{
		return d2dLogDocid;
	}

	public String getD2dLogErrormsg()
	{
		return d2dLogErrormsg;
	}

	public int getD2dLogMmid()
	{
		return d2dLogMmid;
	}

	public int getD2dLogPatid()
	{
		return d2dLogPatid;
	}

	public String getD2dLogReceive()
	{
		return d2dLogReceive;
	}

	public String getD2dLogReceiver()
	{
		return d2dLogReceiver;
	}

	public String getD2dLogStatus()
	{
		return d2dLogStatus;
	}

	public void setD2dLogApplied(String d2dLogApplied)
	{
		this.d2dLogApplied = d2dLogApplied;
	}

	public void setD2dLogDoccount(int d2dLogDoccount)
	{
		this.d2dLogDoccount = d2dLogDoccount;
	}

	public void setD2dLogDocid(int d2dLogDocid)
	{
		this.d2dLogDocid = d2dLogDocid;
	}

	public void setD2dLogErrormsg(String d2dLogErrormsg)
	{
		this.d2dLogErrormsg = d2dLogErrormsg;
	}

	public void setD2dLogMmid(int d2dLogMmid)
	{
		this.d2dLogMmid = d2dLogMmid;
	}

	public void setD2dLogPatid(int d2dLogPatid)
	{
		this.d2dLogPatid = d2dLogPatid;
	}

	public void setD2dLogReceive(String d2dLogReceive)
	{
		this.d2dLogReceive = d2dLogReceive;
	}

	public void setD2dLogReceiver(String d2dLogReceiver)
	{
		this.d2dLogReceiver = d2dLogReceiver;
	}

	public void setD2dLogStatus(String d2dLogStatus)
	{
		this.d2dLogStatus = d2dLogStatus;
	}

	public boolean read(ResultSet rs)
	{
		try
		{
			ID = iniVal(rs.getString("D2D_LOG_ID"));
			d2dLogApplied = iniVal(rs.getString("D2D_LOG_applied"));
			// getInt yields 0 for SQL NULL, so a NULL count or id cannot be told apart from a
			// stored 0.
			d2dLogDoccount = rs.getInt("D2D_LOG_docCount");
			d2dLogDocid = rs.getInt("D2D_LOG_docID");
			d2dLogErrormsg = iniVal(rs.getString("D2D_LOG_errorMsg"));
			d2dLogMmid = rs.getInt("D2D_LOG_mmID");
			d2dLogPatid = rs.getInt("D2D_LOG_patID");
			d2dLogReceive = iniVal(rs.getString("D2D_LOG_receive"));
			d2dLogReceiver = iniVal(rs.getString("D2D_LOG_receiver"));
			d2dLogStatus = iniVal(rs.getString("D2D_LOG_status"));
			return true;
		}
		catch (Exception ex)
		{
			// Fields assigned before the failing column keep their new values; the false result is
			// the only sign of a partial read.
			Logger.getLogger("de.ixderex.his").error(ex);
			return false;
		}
	}

	public boolean write(ResultSet rs)
	{
		try
		{
			// As in MCustomerGroup.write, an empty ID leaves D2D_LOG_ID untouched. A null ID
			// throws here, is logged, and the method returns false.
			if (ID.length() > 0)
			{
				rs.updateString("D2D_LOG_ID", ID);
			}
			// Values are only staged in the ResultSet; updateRow or insertRow must follow to store
			// them.
			rs.updateString("D2D_LOG_applied", d2dLogApplied);
			rs.updateInt("D2D_LOG_docCount", d2dLogDoccount);
			rs.updateInt("D2D_LOG_docID", d2dLogDocid);
			rs.updateString("D2D_LOG_errorMsg", d2dLogErrormsg);
			rs.updateInt("D2D_LOG_mmID", d2dLogMmid);
			rs.updateInt("D2D_LOG_patID", d2dLogPatid);
			rs.updateString("D2D_LOG_receive", d2dLogReceive);
			rs.updateString("D2D_LOG_receiver", d2dLogReceiver);
			rs.updateString("D2D_LOG_status", d2dLogStatus);
			return true;
		}
		catch (Exception ex)
		{
			Logger.getLogger("de.ixderex.his").error(ex);
			return false;
		}
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("MD2D_LOG[");
		// ID is appended without the "<null>" guard used for the string fields, so a null ID
		// prints as "null".
		buf.append("ID=").append(ID).append(",");
		buf.append("d2dLogApplied=").append((d2dLogApplied == null) ? "<null>":d2dLogApplied).append(",");
		buf.append("d2dLogDoccount=").append(d2dLogDoccount).append(",");
		buf.append("d2dLogDocid=").append(d2dLogDocid).append(",");
		buf.append("d2dLogErrormsg=").append((d2dLogErrormsg == null) ? "<null>":d2dLogErrormsg).append(",");
		buf.append("d2dLogMmid=").append(d2dLogMmid).append(",");
		buf.append("d2dLogPatid=").append(d2dLogPatid).append(",");
		buf.append("d2dLogReceive=").append((d2dLogReceive == null) ? "<null>":d2dLogReceive).append(",");
		buf.append("d2dLogReceiver=").append((d2dLogReceiver == null) ? "<null>":d2dLogReceiver).append(",");
		buf.append("d2dLogStatus=").append((d2dLogStatus == null) ? "<null>":d2dLogStatus).append(",");
		// Every field above ends with a comma, so replacing the last character turns that final
		// comma into "]". With ID 7 and status "ok" the result ends in ",d2dLogStatus=ok]".
		buf.replace(buf.length()-1, buf.length(), "]");
		return buf.toString();
	}
}
