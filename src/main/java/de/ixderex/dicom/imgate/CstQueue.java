package de.ixderex.dicom.imgate;

import de.ixderex.his.MList;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 *        ImageGateway Queue
 */
public class CstQueue extends MList
{
	/**
	 * punctual constructor
	 *
	 * @param c
	 */
	public CstQueue(Connection c)
	{
		super(c);
	}

	/**
	 * getDbQuery
	 *
	 * @param UID String
	 * @return String
	 */
	public String getDbQuery(String UID)
	{
		// The UID argument is ignored; every row is returned, newest first.
		return "SELECT * FROM CST ORDER BY CST_ID DESC";
	}

	/**
	 * getDbQueryRestrict
	 *
	 * @param UID String
	 * @param restrict String
	 * @return String
	 */
	public String getDbQueryRestrict(String UID, String restrict)
	{
		// A non-null UID is used as the row count for TOP, and restrict is then ignored. When UID
		// is null, restrict must not be null.
		if (UID == null)
		{
			// The literal text "null" selects rows with a NULL or empty status. Any other value is
			// matched exactly, with single quotes doubled.
			if (restrict.equals("null")) { return "SELECT * FROM CST WHERE CST_Status IS null OR CST_Status=''"; }
			return "SELECT * FROM CST WHERE CST_Status='" + restrict.replace("'", "''") + "'";
		} else
		{
			return "SELECT TOP " + UID + " * FROM CST ORDER BY CST_ID DESC";
		}
	}

	/**
	 * read
	 *
	 * @param rs ResultSet
	 * @return boolean
	 */
	public boolean read(ResultSet rs)
	{
		// The result set must already be positioned on the first row, because the do/while reads
		// the current row before it advances.
		clear();
		try
		{
			do
			{
				CstQueueEntry myQ = new CstQueueEntry(con);
				myQ.read(rs);
				addItem(myQ);
			} while (rs.next());
			return true;
		}
		catch (Exception e)
		{
			// On any exception the entries read so far stay in the list.
			return false;
		}
	}

}
