package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.i18n.MDbReportLocale;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * MMail represents a data record in the MSG table of the ris-database which
 * contains information about a email.<br>
 * 
 * 
 */
public class MMail extends MHisObject implements HtmlRenderable, GuiDisplayable {

	private Date recvDate;
	private Date sendDate;
	private String body;
	private String recvID;
	private String recvName;
	private String recvTable;
	private String recvTime;
	private String sendID;
	private String sendName;
	private String sendTable;
	private String sendTime;
	private String subject;
	private boolean boxStatus;
	private boolean recvDeleted;
	private boolean sendDeleted;

	/**
	 * creates a new empty mail
	 */
	public MMail() {
	}

	/**
	 * create a new empty mail and set the database-connection
	 * 
	 * @param con
	 *            the database-connection
	 */
	public MMail(Connection con) {
		super(con);
	}

	/**
	 * create a exact mail selected by id
	 * 
	 * @param con
	 *            the database-connection
	 * @param msgID
	 *            the id the mail
	 */
	public MMail(Connection con, String msgID) {
		super(con, msgID);
	}

	/**
	 * create a mail with a resultset
	 * 
	 * @param rs
	 *            the resultset
	 * @throws Exception
	 */
	public MMail(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * generates query string for database access to load message data
	 * 
	 * @param msgID
	 *            message id
	 */
	public String getDbQuery(String msgID) {
		return "SELECT * FROM MSG WHERE MSG_ID='" + String.valueOf(msgID).replace("'", "''") + "'";
	}

	/**
	 * resets the object data
	 * 
	 * @see MHisObject#clear()
	 */
	public void clear() {
		super.clear();
		subject = "";
		sendID = "";
		sendName = "";
		sendDate = null;
		sendTime = "";
		sendDeleted = false;
		sendTable = "";
		recvID = "";
		recvName = "";
		recvDate = null;
		recvTime = "";
		recvDeleted = false;
		recvTable = "";
		body = "";
	}

	/**
	 * retrieves the number of emails unread for a specific user.
	 * 
	 * @param user
	 *            the user.
	 * @return the number of unread emails.
	 */
	public static int readNewMails(MWebUser user) {
		// A mail counts as unread while it has no receive date and is not deleted by the
		// recipient. user must be non-null.
		return readCount("SELECT COUNT(*) FROM MSG WHERE MSG_IDEmpf=" + user.ID +
				" AND MSG_TblEmpf='WWWU' AND MSG_DelEmpf='false' AND (MSG_DatumEmpf IS NULL)");
	}

	/**
	 * gets message text.
	 */
	public String getBody() {
		return body;
	}

	/**
	 * gets inbox(true) or outbox(false)
	 */
	public boolean getBoxStatus() {
		return boxStatus;
	}

	/**
	 * gets the date and time of reception of the message.
	 * 
	 * @return Date and time the message was received.
	 */
	public Date getRecvDate() {
		return recvDate;
	}

	/**
	 * Whether the recv part of the message was deleted.
	 * 
	 * @return String, either "true" or "false", depending on the recvDeleted
	 *         flag.
	 */
	public String getRecvDeleted() {
		return recvDeleted ? "true" : "false";
	}

	public boolean isRecvDeleted() {
		return recvDeleted;
	}

	/**
	 * gets the id of the recipient of the message.
	 * 
	 * @return ID of the message recipient.
	 */
	public String getRecvID() {
		return recvID;
	}

	/**
	 * gets the name of the recipient of the message.
	 * 
	 * @return Name of the message recipient.
	 */
	public String getRecvName() {
		return recvName;
	}

	/**
	 * gets the table of the recipient of the message.
	 */
	public String getRecvTable() {
		return recvTable;
	}

	/**
	 * gets the time of reception of the message.
	 */
	public String getRecvTime() {
		return recvTime;
	}

	/**
	 * gets the date and time of the sending of the message.
	 * 
	 * @return Date and time the message was sent.
	 */
	public Date getSendDate() {
		return sendDate;
	}

	/**
	 * Whether the sender part of the message was deleted.
	 * 
	 * @return String, either "true" or "false", depending on the sendDeleted
	 *         flag.
	 */
	public String getSendDeleted() {
		return sendDeleted ? "true" : "false";
	}

	public boolean isSendDeleted() {
		return sendDeleted;
	}

	/**
	 * gets the id of the sender of the message.
	 * 
	 * @return ID of the message sender.
	 */
	public String getSendID() {
		return sendID;
	}

	/**
	 * gets the name of the sender of the message.
	 * 
	 * @return Name of the message sender.
	 */
	public String getSendName() {
		return sendName;
	}

	/**
	 * gets the table of the sender of the message.
	 */
	public String getSendTable() {
		return sendTable;
	}

	/**
	 * gets the time of sending of the message.
	 */
	public String getSendTime() {
		return sendTime;
	}

	/**
	 * gets the subject (title) of the message.
	 * 
	 * @return subject of the message.
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * sets message text.
	 */
	public void setBody(String _body) {
		body = _body;
	}

	/**
	 * sets inbox(true) or outbox(false)
	 */
	public void setBoxStatus(boolean inbox) {
		boxStatus = inbox;
	}

	/**
	 * sets the date and time of reception of the message.
	 * 
	 * @param _recvDate
	 *            Date and time the message was received.
	 */
	public void setRecvDate(Date _recvDate) {
		recvDate = _recvDate;
	}

	public void setRecvDateTime(Date value) {
		recvTime = RisDate.dateToTimeString(value);
		recvDate = value;
	}

	/**
	 * Marks the recipient part of the message deleted.
	 * 
	 * @param _recvDeleted
	 *            Whether the part is or not deleted.
	 */
	
	public void setRecvDeleted(String _recvDeleted) {
		// Matches "true" in any case. A null argument throws.
		recvDeleted = _recvDeleted.equalsIgnoreCase("true");
	}

	public void setRecvDeleted(boolean value) {
		recvDeleted = value;
	}

	/**
	 * sets the id of the recipient of the message.
	 * 
	 * @param _recvID
	 *            ID of the message recipient.
	 */
	public void setRecvID(String _recvID) {
		recvID = _recvID;
	}

	/**
	 * sets the name of the recipient of the message.
	 * 
	 * @param _recvName
	 *            Name of the message recipient.
	 */
	public void setRecvName(String _recvName) {
		recvName = _recvName;
	}

	/**
	 * sets the table of the recipient of the message.
	 */
	public void setRecvTable(String _recvTable) {
		recvTable = _recvTable;
	}

	/**
	 * sets the time of reception of the message.
	 */
	public void setRecvTime(String _recvTime) {
		recvTime = _recvTime;
	}
	
	public void setSendDate(Date _sendDate) {
		sendDate = _sendDate;
	}

	public void setSendDateTime(Date value) {
		sendTime = RisDate.dateToTimeString(value);
		sendDate = value;
	}

	/**
	 * Marks the sender part of the message deleted.
	 * 
	 * @param _sendDeleted
	 *            Whether the part is or not deleted.
	 */
	public void setSendDeleted(String _sendDeleted) {
		sendDeleted = _sendDeleted.equalsIgnoreCase("true");
	}

	public void setSendDeleted(boolean value) {
		sendDeleted = value;
	}

	/**
	 * sets the id of the sender of the message.
	 * 
	 * @param _sendID
	 *            ID of the message sender.
	 */
	public void setSendID(String _sendID) {
		sendID = _sendID;
	}

	/**
	 * sets the name of the sender of the message.
	 * 
	 * @param _sendName
	 *            Name of the message sender.
	 */
	public void setSendName(String _sendName) {
		sendName = _sendName;
	}

	/**
	 * sets the table of the sender of the message.
	 */
	public void setSendTable(String _sendTable) {
		sendTable = _sendTable;
	}

	/**
	 * sets the time of sending of the message.
	 */
	public void setSendTime(String _sendTime) {
		sendTime = _sendTime;
	}

	/**
	 * sets the subject (title) of the message.
	 * 
	 * @param _subject
	 *            subject of the message.
	 */
	public void setSubject(String _subject) {
		subject = _subject;
	}

	/**
	 * @param loc
	 *            Current locale.
	 * @param bundle
	 *            Localized terms bundle.
	 */
	public HtmlColumn[] getColumnData(Locale loc, ResourceBundle bundle) {
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
				loc);
		// Rows not yet read are highlighted.
		String hi = (getRecvDate() == null) ? "listentryred" : "listentry";
		// Inbox rows show the sender, outbox rows the recipient. Column order must match
		// getColumnHeaders.
		HtmlColumn[] s = {new HtmlColumn((getSendDate() == null) ? "" : df
				.format(getSendDate()), hi, "NOWRAP"), (boxStatus) ? new HtmlColumn(
				getSendName(), hi, "") : new HtmlColumn(getRecvName(), hi, ""),
				new HtmlColumn((getRecvDate() == null) ? "" : df.format(getRecvDate()), hi,
						"NOWRAP"), new HtmlColumn(getSubject(), hi, "")};
		return s;
	}

	/**
	 * @param loc
	 *            Current locale.
	 * @param bundle
	 *            Localized terms bundle.
	 */
	public HtmlColumn[] getColumnHeaders(Locale loc, ResourceBundle bundle) {
		HtmlColumn[] s = {new HtmlColumn(bundle.getString("mail.send_date"), "listbut",
				"NOWRAP"), (boxStatus) ? new HtmlColumn(bundle.getString("mail.sender"),
				"listbut", "NOWRAP") : new HtmlColumn(bundle.getString("mail.receiver"),
				"listbut", "NOWRAP"), new HtmlColumn(bundle.getString("mail.rcv_date"),
				"listbut", "NOWRAP"), new HtmlColumn(bundle.getString("mail.subject"),
				"listbut", "NOWRAP")};
		return s;
	}

	public String[] getVisibleFieldNames(int locale) {
		MDbReportLocale db = MDbReportLocale.getInstance();
		db.setLocale(locale);
		// Field names and getVisibleFields must stay in the same order, with five entries each.
		return new String[]{db.get("MSG", "MSG_DatumAbs"),
				boxStatus ? db.get("MSG", "MSG_NameAbs") : db.get("MSG", "MSG_NameEmpf"),
				db.get("MSG", "MSG_DatumEmpf"), db.get("MSG", "MSG_Beschreibung"),
				db.get("MSG", "MSG_Text")};
	}

	public String[] getVisibleFields(int locale) {
		MDbReportLocale db = MDbReportLocale.getInstance();
		db.setLocale(locale);
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
				db.getLocale());

		return new String[]{(getSendDate() == null) ? "" : df.format(getSendDate()),
				boxStatus ? getSendName() : getRecvName(),
				(getRecvDate() == null) ? "" : df.format(getRecvDate()), getSubject(),
				getBody()};
	}

	/**
	 * sets recvdeleted true and writes to the database
	 * 
	 * @see MMail#markDeleted(boolean)
	 */
	public void markDeleted() throws Exception {
		// Always marks the recipient side, whichever box the mail is shown in.
		recvDeleted = true;
		write();
	}

	/**
	 * sets recvdeleted|senddeleted true and writes to the database
	 */
	public void markDeleted(boolean inbox) throws Exception {
		if (inbox) {
			recvDeleted = true;
		} else {
			sendDeleted = true;
		}
		write();
	}

	/**
	 * sets recvread to true and writes to the database
	 */
	public void markRead() throws Exception {
		// Only the first call stamps the read time and writes. Later calls keep the original time
		// and do not write.
		if (recvDate == null) {
			recvDate = new Date();
			write();
		}
	}

	/**
	 * initializes the mail by a resultset
	 * 
	 * @see #write(ResultSet)
	 * @param rs
	 *            the resultset
	 */
	public boolean read(ResultSet rs) {
		try {
			ID = iniVal(rs.getString("MSG_ID"));
			subject = iniVal(rs.getString("MSG_Beschreibung"));
			sendID = iniVal(rs.getString("MSG_IDAbs"));
			sendName = iniVal(rs.getString("MSG_NameAbs"));
			sendDate = RisDate.risToDate(iniVal(rs.getString("MSG_DatumAbs")));
			sendTime = iniVal(rs.getString("MSG_ZeitAbs"));
			sendTable = iniVal(rs.getString("MSG_TblAbs"));
			// Only lowercase "true" counts as deleted here, matching what write stores.
			sendDeleted = iniVal(rs.getString("MSG_DelAbs")).equals("true");
			recvID = iniVal(rs.getString("MSG_IDEmpf"));
			recvName = iniVal(rs.getString("MSG_NameEmpf"));
			recvDate = RisDate.risToDate(iniVal(rs.getString("MSG_DatumEmpf")));
			recvTime = iniVal(rs.getString("MSG_ZeitEmpf"));
			recvTable = iniVal(rs.getString("MSG_TblEmpf"));
			recvDeleted = iniVal(rs.getString("MSG_DelEmpf")).equals("true");
			body = iniVal(rs.getString("MSG_Text"));
			// The date-only value set above is replaced by date plus time, trying the format with
			// seconds first. If neither parses, the date ends up null.
			String _dateAbs = iniVal(rs.getString("MSG_DatumAbs"));
			sendDate = RisDate.insertSecondsToDate(_dateAbs + " " + sendTime);
			if (sendDate == null) {
				sendDate = RisDate.insertToDate(_dateAbs + " " + sendTime);
			}
			String _dateEmpf = iniVal(rs.getString("MSG_DatumEmpf"));
			recvDate = RisDate.insertSecondsToDate(_dateEmpf + " " + recvTime);
			if (recvDate == null) {
				recvDate = RisDate.insertToDate(_dateEmpf + " " + recvTime);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * gets all data from mail and updates the resultset
	 * 
	 * @see #read(ResultSet)
	 * @param rs
	 *            the resultset
	 */
	public boolean write(ResultSet rs) {
		try {
			// An empty ID leaves MSG_ID unset in the row.
			if (!ID.equals("")) {
				rs.updateString("MSG_ID", ID);
			}
			rs.updateString("MSG_Beschreibung", subject);
			rs.updateString("MSG_IDAbs", sendID);
			rs.updateString("MSG_NameAbs", sendName);
			rs.updateString("MSG_DatumAbs", RisDate.dateToRisDate(sendDate));
			// The time column is derived from the date, so the sendTime field itself is never
			// written.
			rs.updateString("MSG_ZeitAbs", RisDate.dateToTimeSecondsString(sendDate));
			rs.updateString("MSG_TBlAbs", sendTable);
			rs.updateString("MSG_DelAbs", Boolean.toString(sendDeleted));
			rs.updateString("MSG_IDEmpf", recvID);
			rs.updateString("MSG_NameEmpf", recvName);
			rs.updateString("MSG_DatumEmpf", RisDate.dateToRisDate(recvDate));
			// Same for the receive time: it is taken from recvDate, so markRead only needs to set
			// the date.
			rs.updateString("MSG_ZeitEmpf", RisDate.dateToTimeSecondsString(recvDate));
			rs.updateString("MSG_TblEmpf", recvTable);
			rs.updateString("MSG_DelEmpf", Boolean.toString(recvDeleted));
			rs.updateString("MSG_Text", body);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the first column of the first row. A failed query and an empty result both give 0,
	 * so errors cannot be told apart from no mail.
	 */
	private static int readCount(String query) {
		Connection conn = null;
		try {
			conn = SQL.getDefaultConnection();
			try {
				Statement state = conn.createStatement();
				try {
					ResultSet rs = state.executeQuery(query);
					try {
						if (rs.next())
							return rs.getInt(1);
						else
							return 0;
					} finally {
						SQL.closeResultSet(rs);
					}
				} finally {
					SQL.closeStatement(state);
				}
			} finally {
				SQL.closeConnection(conn);
			}
		} catch (Exception e) {
			return 0;
		}
	}

}
