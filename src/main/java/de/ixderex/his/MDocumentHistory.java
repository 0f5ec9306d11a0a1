/*
 * Maps one bef_aus row recording an output of a report: the report and document ids, the output
 * type (one of the REPORT_TYPE codes), the date, the user, the receiver, a revision and a latest
 * flag. Rows are found by the lookup methods and copied in by read(ResultSet); write(ResultSet)
 * copies the fields back. The report and document lookups take the highest revision and then the
 * newest date, while the receiver lookup takes the highest id.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class MDocumentHistory extends MHisObject
{
	/**
	 * Values stored in the Art column and matched by the lookup methods' repType argument.
	 */
	public static final String REPORT_TYPE_FAX = "FAX";
	public static final String REPORT_TYPE_HIS = "KIS";
	public static final String REPORT_TYPE_MAIL = "Post";
	public static final String REPORT_TYPE_POP3 = "POP3";
	public static final String REPORT_TYPE_REPORT = "PRN";
	public static final String REPORT_TYPE_SMTP = "SMTP";
	public static final String REPORT_TYPE_MBR = "MBR";
	public static final String REPORT_TYPE_LIFE = "Life";
	public static final String REPORT_TYPE_PACS = "PACS";


	private String befID;
	private Date repDate;
	private String repType;
	private String userID;
	private String userName;
	private String text;
	/**
	 * write stores -1 as SQL null. read uses getInt, which yields 0 for a null column, so a null
	 * written this way reads back as 0, not -1.
	 */
	private int rev;
	/**
	 * Stored as the strings t and f; read treats any other value as false.
	 */
	private boolean latest;
	private String recName;
	private String docID;


	/**
	 * Unlike the id and ResultSet constructors, these call clear, so fields start empty, rev at 0
	 * and latest true.
	 */
	public MDocumentHistory()
	{
		clear();
	}

	public MDocumentHistory(Connection con)
	{
		super(con);
		clear();
	}

	public MDocumentHistory(Connection con, String befRausID)
	{
		super(con, befRausID);
	}

	public MDocumentHistory(ResultSet rs) throws Exception
	{
		super(rs);
	}

	public void clear()
	{
		super.clear();
		befID = "";
		repDate = null;
		repType = "";
		userID = "";
		userName = "";
		text = "";
		rev = 0;
		recName = "";
		latest = true;
		docID = "";
	}

	/**
	 * Builds a literal query on id, doubling single quotes as MDocument does; select first asks
	 * for a single row.
	 */
	public String getDbQuery(String uid)
	{
		return "select first * from bef_aus where id = '" + quoteLiteral(uid) + "'";
	}

	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Newest output of a report for one type: rows are ordered by revision, then date, both
	 * descending, and only the first is taken.
	 */
	public boolean readBefID(
		String befID,
		String repType) throws Exception
	{
		return readFromQuery(
			new PreparedStorage(
				"select first * from bef_aus where bef_id = ? and Art = ? order by bef_aus_rev desc, datum desc",
				new String[]{ befID, repType }));
	}

	public boolean readDocID(
		String docID,
		String repType) throws Exception
	{
		return readFromQuery(
			new PreparedStorage(
				"select first * from bef_aus where doc_id = ? and ART = ? order by bef_aus_rev desc, datum desc",
				new String[]{ docID, repType }));
	}


	/**
	 * Receiver-specific lookup; here the row with the highest id wins, not the highest revision.
	 */
	public boolean read(
		String docID,
		String repType,
		String receiverName) throws Exception
	{
		return readFromQuery(
			new PreparedStorage(
				"select first * from bef_aus where doc_id = ? and Art = ? and BEF_AUS_ReceiverName = ? order by id desc",
				new String[]{ docID, repType, receiverName }));
	}


	/**
	 * ID must be non-null, because its length is read, and it is written only when non-empty.
	 * repDate goes into the single Datum column as a combined string. Failures are printed, logged
	 * and reported as false.
	 */
	public boolean write(ResultSet rs)
	{
		try
		{
			if (ID.length() != 0)
				rs.updateString("ID", ID);
			rs.updateString("BEF_ID", befID);
			rs.updateString("Datum", RisDate.dateToInsertString(repDate));
			rs.updateString("Art", repType);
			rs.updateString("BEN_ID", userID);
			rs.updateString("BEN_Name", userName);
			rs.updateString("Zusatz", text);
			if (rev == -1)
			{
				rs.updateString("BEF_AUS_Rev", null);
			}
			else
				rs.updateInt("BEF_AUS_Rev", rev);
			rs.updateString("bef_latest", latest ? "t" : "f");
			rs.updateString("BEF_AUS_ReceiverName", recName);
			rs.updateString("doc_id", docID);

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.getLogger("de.ixderex.his").error(e, e);
			return false;
		}
	}

	/**
	 * Inverse of write: Datum is parsed back into repDate, and a null or unparsable value depends
	 * on RisDate.insertToDate.
	 */
	public boolean read(ResultSet rs)
	{
		try
		{
			ID = iniVal(rs.getString("ID"));
			befID = iniVal(rs.getString("BEF_ID"));
			repDate = RisDate.insertToDate(iniVal(rs.getString("Datum")));
			repType = iniVal(rs.getString("Art"));
			userID = iniVal(rs.getString("BEN_ID"));
			userName = iniVal(rs.getString("BEN_Name"));
			text = iniVal(rs.getString("Zusatz"));
			rev = rs.getInt("BEF_AUS_Rev");
			latest = iniVal(rs.getString("bef_latest")).equals("t");
			recName = iniVal(rs.getString("BEF_AUS_ReceiverName"));
			docID = iniVal(rs.getString("doc_id"));

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.getLogger("de.ixderex.his").error(e, e);
			return false;
		}
	}

	public String getBefID()
	{
		return befID;
	}

	public Date getDate()
	{
		return repDate;
	}

	public String getType()
	{
		return repType;
	}

	public String getUserID()
	{
		return userID;
	}

	public String getUsername()
	{
		return userName;
	}

	public String getText()
	{
		return text;
	}

	public int getRevision()
	{
		return rev;
	}

	public boolean getLatest()
	{
		return latest;
	}

	public void setBefID(String value)
	{
		befID = value;
	}

	public void setDate(Date value)
	{
		repDate = value;
	}

	public void setType(String value)
	{
		repType = value;
	}

	public void setUserID(String value)
	{
		userID = value;
	}

	public void setUsername(String value)
	{
		userName = value;
	}

	public void setText(String value)
	{
		text = value;
	}

	public void setRevision(int value)
	{
		rev = value;
	}

	public void setLatest(boolean value)
	{
		latest = value;
	}

	public void setReceiverName(String value)
	{
		recName = value;
	}

	public void setDocID(String value)
	{
		docID = value;
	}
}
