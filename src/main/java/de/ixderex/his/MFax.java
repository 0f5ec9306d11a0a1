/*
 * Maps one row of the Fax table onto an MHisObject. It holds recipient and number, date and time
 * strings, status and error strings, overlay file and pages, and a priority and three counts kept
 * as ints. read copies each column into its field and write copies each field back into an
 * updatable ResultSet in the same order. Both log failures and return false. MFaxList builds lists
 * of these objects, filtering on the status and date-time columns and sorting by priority, attempt
 * count and date-time.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MFax extends MHisObject {

	/**
	 * Holds the BEN_ID column.
	 */
	protected String userID;

	protected String faxDescription;             //  String

	/**
	 * Holds FAX_DateTime, the column MFaxList compares with a given value and sorts on. faxDate
	 * holds the separate FAX_Datum column.
	 */
	protected String faxDatetime;                //  String

	protected String faxDate;                    //  String

	protected String faxDuration;                //  String

	protected String faxRecipient;               //  String

	/**
	 * With faxRecipientIDField and faxRecipientTbl, holds FAX_EmpfID, FAX_EmpfIDFeld and
	 * FAX_EmpfTbl as strings. Nothing in this class looks them up.
	 */
	protected String faxRecipientID;             //  String

	protected String faxRecipientIDField;         // String

	protected String faxRecipientTbl;             // String

	protected String faxError;                   //  String

	protected String faxErrormail;               //  String

	/**
	 * Holds FAX_FAX. getFaxNumber reads it and setFaxFax sets it.
	 */
	protected String faxFax;                      // String

	/**
	 * Holds FAX_Gesendet, reached through getFaxSent and setFaxSent.
	 */
	protected String faxGesendet;                 // String

	/**
	 * Holds FAX_maxVersuche. Its getter is spelled getFaxMaxAtempts.
	 */
	protected int faxMaxAttempts;

	protected String faxNotify;                  //  String

	protected String faxOvlfile;                 //  String

	protected String faxOvlpages;                //  String

	/**
	 * MFaxList sorts on faxPriority first and on faxAttempts second.
	 */
	protected int faxPriority;

	protected int faxPages;

	protected String faxSend;                    //  String

	/**
	 * MFaxList selects on exact values of this column or on values beginning with w.
	 */
	protected String faxStatus;                  //  String

	protected int faxAttempts;

	/**
	 * Holds MAN_ID. patID holds PAT_ID and examID holds UNT_PA_ID.
	 */
	protected String clientID;

	protected String patID;

	protected String examID;

	public MFax() {
		super();
	}

	public MFax(Connection con) {
		super(con);
	}

	public MFax(Connection con, String id) {
		super(con, id);
	}

	public MFax(ResultSet rs) throws Exception {
		super(rs);
	}

	public String getDbQuery(String id) {
		return "SELECT * FROM Fax WHERE FAX_ID='" + id + "'";
	}

	public PreparedStorage getPreparedDbQuery(String id) {
		return new PreparedStorage(
			"SELECT * FROM Fax WHERE FAX_ID=?",
			new String[] { id }
		);
	}

	/**
	 * Strings become empty and ints become zero, so after clear none of this class's own fields is
	 * null.
	 */
	public void clear() {
		super.clear();
		userID = "";
		faxDescription = "";
		faxDatetime = "";
		faxDate = "";
		faxDuration = "";
		faxRecipient = "";
		faxRecipientID = "";
		faxRecipientIDField = "";
		faxRecipientTbl = "";
		faxError = "";
		faxErrormail = "";
		faxFax = "";
		faxGesendet = "";
		faxMaxAttempts = 0;
		faxNotify = "";
		faxOvlfile = "";
		faxOvlpages = "";
		faxPriority = 0;
		faxPages = 0;
		faxSend = "";
		faxStatus = "";
		faxAttempts = 0;
		clientID = "";
		patID = "";
		examID = "";
	}

	public String getUserID() {
		return userID;
	}

	public String getFaxDescription() {
		return faxDescription;
	}

	public String getFaxDatetime() {
		return faxDatetime;
	}

	public String getFaxDate() {
		return faxDate;
	}

	public String getFaxDuration() {
		return faxDuration;
	}

	public String getFaxRecipient() {
		return faxRecipient;
	}

	public String getFaxRecipientID() {
		return faxRecipientID;
	}

	public String getFaxRecipientIDField() {
		return faxRecipientIDField;
	}

	public String getFaxRecipientTable() {
		return faxRecipientTbl;
	}

	public String getFaxError() {
		return faxError;
	}

	public String getFaxErrormail() {
		return faxErrormail;
	}

	public String getFaxNumber() {
		return faxFax;
	}

	public String getFaxSent() {
		return faxGesendet;
	}

	public int getFaxMaxAtempts() {
		return faxMaxAttempts;
	}

	public String getFaxNotify() {
		return faxNotify;
	}

	public String getFaxOvlfile() {
		return faxOvlfile;
	}

	public String getFaxOvlpages() {
		return faxOvlpages;
	}

	public int getFaxPriority() {
		return faxPriority;
	}

	public int getFaxPages() {
		return faxPages;
	}

	public String getFaxSend() {
		return faxSend;
	}

	public String getFaxStatus() {
		return faxStatus;
	}

	public int getFaxAttempts() {
		return faxAttempts;
	}

	public String getClientId() {
		return clientID;
	}

	public String getPatId() {
		return patID;
	}

	public String getExamID() {
		return examID;
	}

	public void setUserID(String val) {
		userID = val;
	}

	public void setFaxDescription(String val) {
		faxDescription = val;
	}

	public void setFaxDatetime(String val) {
		faxDatetime = val;
	}

	public void setFaxDate(String val) {
		faxDate = val;
	}

	public void setFaxDuration(String val) {
		faxDuration = val;
	}

	public void setFaxRecipient(String val) {
		faxRecipient = val;
	}

	public void setFaxRecipientID(String val) {
		faxRecipientID = val;
	}

	public void setFaxRecipientIDField(String val) {
		faxRecipientIDField = val;
	}

	public void setFaxRecipientTbl(String val) {
		faxRecipientTbl = val;
	}

	public void setFaxError(String val) {
		faxError = val;
	}

	public void setFaxErrormail(String val) {
		faxErrormail = val;
	}

	public void setFaxFax(String val) {
		faxFax = val;
	}

	public void setFaxSent(String val) {
		faxGesendet = val;
	}

	public void setFaxMaxAttempts(int val) {
		faxMaxAttempts = val;
	}

	public void setFaxNotify(String val) {
		faxNotify = val;
	}

	public void setFaxOvlfile(String val) {
		faxOvlfile = val;
	}

	public void setFaxOvlpages(String val) {
		faxOvlpages = val;
	}

	public void setFaxPriority(int val) {
		faxPriority = val;
	}

	public void setFaxPages(int val) {
		faxPages = val;
	}

	public void setFaxSend(String val) {
		faxSend = val;
	}

	public void setFaxStatus(String val) {
		faxStatus = val;
	}

	public void setFaxAttempts(int val) {
		faxAttempts = val;
	}

	public void setClientID(String val) {
		clientID = val;
	}

	public void setPatId(String val) {
		patID = val;
	}

	public void setExamID(String val) {
		examID = val;
	}

	public boolean read(ResultSet rs) {
		try {
			ID = iniVal(rs.getString("FAX_ID"));
			userID = iniVal(rs.getString("BEN_ID"));
			faxDescription = iniVal(rs.getString("FAX_Bezeichnung"));
			faxDatetime = iniVal(rs.getString("FAX_DateTime"));
			faxDate = iniVal(rs.getString("FAX_Datum"));
			faxDuration = iniVal(rs.getString("FAX_Dauer"));
			faxRecipient = iniVal(rs.getString("FAX_Empfaenger"));
			faxRecipientID = iniVal(rs.getString("FAX_EmpfID"));
			faxRecipientIDField = iniVal(rs.getString("FAX_EmpfIDFeld"));
			faxRecipientTbl = iniVal(rs.getString("FAX_EmpfTbl"));
			faxError = iniVal(rs.getString("FAX_ERROR"));
			faxErrormail = iniVal(rs.getString("FAX_ErrorMail"));
			faxFax = iniVal(rs.getString("FAX_FAX"));
			faxGesendet = iniVal(rs.getString("FAX_Gesendet"));
			// JDBC getInt returns 0 for an SQL NULL, so a missing count reads the same as zero,
			// the value clear also sets. The same holds for FAX_Prioritaet, FAX_Seiten and
			// FAX_Versuche below.
			faxMaxAttempts = rs.getInt("FAX_maxVersuche");
			faxNotify = iniVal(rs.getString("FAX_Notify"));
			faxOvlfile = iniVal(rs.getString("FAX_OvlFile"));
			faxOvlpages = iniVal(rs.getString("FAX_OvlPages"));
			faxPriority = rs.getInt("FAX_Prioritaet");
			faxPages = rs.getInt("FAX_Seiten");
			faxSend = iniVal(rs.getString("FAX_Senden"));
			faxStatus = iniVal(rs.getString("FAX_Status"));
			faxAttempts = rs.getInt("FAX_Versuche");
			clientID = iniVal(rs.getString("MAN_ID"));
			patID = iniVal(rs.getString("PAT_ID"));
			examID = iniVal(rs.getString("UNT_PA_ID"));
			return true;
		}
		catch(Exception e) {
			// Fields assigned before the failing column keep their new values and later ones keep
			// their old ones. The caller sees only false.
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
	}

	public boolean write(ResultSet rs) {
		try {
			// The ID column is written only when ID is non-empty. Every other column is written
			// each time, including empty strings left by clear.
			if (ID.length() > 0) rs.updateString("FAX_ID", ID);
			rs.updateString("BEN_ID", userID);
			rs.updateString("FAX_Bezeichnung", faxDescription);
			rs.updateString("FAX_DateTime", faxDatetime);
			rs.updateString("FAX_Datum", faxDate);
			rs.updateString("FAX_Dauer", faxDuration);
			rs.updateString("FAX_Empfaenger", faxRecipient);
			rs.updateString("FAX_EmpfID", faxRecipientID);
			rs.updateString("FAX_EmpfIDFeld", faxRecipientIDField);
			rs.updateString("FAX_EmpfTbl", faxRecipientTbl);
			rs.updateString("FAX_ERROR", faxError);
			rs.updateString("FAX_ErrorMail", faxErrormail);
			rs.updateString("FAX_FAX", faxFax);
			rs.updateString("FAX_Gesendet", faxGesendet);
			rs.updateInt("FAX_maxVersuche",faxMaxAttempts);
			rs.updateString("FAX_Notify", faxNotify);
			rs.updateString("FAX_OvlFile", faxOvlfile);
			rs.updateString("FAX_OvlPages", faxOvlpages);
			rs.updateInt("FAX_Prioritaet", faxPriority);
			rs.updateInt("FAX_Seiten", faxPages);
			rs.updateString("FAX_Senden", faxSend);
			rs.updateString("FAX_Status", faxStatus);
			rs.updateInt("FAX_Versuche", faxAttempts);
			rs.updateString("MAN_ID", clientID);
			rs.updateString("PAT_ID", patID);
			rs.updateString("UNT_PA_ID", examID);
			return true;
		}
		catch(Exception e) {
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MFax[");
		// Labels follow the column names (benId, faxDatum, manId, untPaId) and not the field
		// names, so log lines match the table.
		buf.append("ID=").append(ID).append(",");
		// ID, userID, faxErrormail, clientID, patID and examID are appended without the null
		// check, so a null prints as null and not as <null>.
		buf.append("benId=").append(userID).append(",");
		buf.append("faxBezeichnung=").append(
			(faxDescription == null) ? "<null>" : faxDescription
		).append(",");
		buf.append("faxDatetime=").append(
			(faxDatetime == null) ? "<null>" : faxDatetime
		).append(",");
		buf.append("faxDatum=").append(
			(faxDate == null) ? "<null>" : faxDate
		).append(",");
		buf.append("faxDauer=").append(
			(faxDuration == null) ? "<null>" : faxDuration
		).append(",");
		buf.append("faxEmpfaenger=").append(
			(faxRecipient == null) ? "<null>" : faxRecipient
		).append(",");
		buf.append("faxEmpfid=").append(
			(faxRecipientID == null) ? "<null>" : faxRecipientID
		).append(",");
		buf.append("faxEmpfidfeld=").append(
			(faxRecipientIDField == null) ? "<null>" : faxRecipientIDField
		).append(",");
		buf.append("faxEmpftbl=").append(
			(faxRecipientTbl == null) ? "<null>" : faxRecipientTbl
		).append(",");
		buf.append("faxError=").append(
			(faxError == null) ? "<null>" : faxError
		).append(",");
		buf.append("faxErrormail=").append(faxErrormail).append(",");
		buf.append("faxFax=").append(
			(faxFax == null) ? "<null>" : faxFax
		).append(",");
		buf.append("faxGesendet=").append(
			(faxGesendet == null) ? "<null>" : faxGesendet
		).append(",");
		buf.append("faxMaxversuche=").append(faxMaxAttempts).append(",");
		buf.append("faxNotify=").append(
			(faxNotify == null) ? "<null>" : faxNotify
		).append(",");
		buf.append("faxOvlfile=").append(
			(faxOvlfile == null) ? "<null>" : faxOvlfile
		).append(",");
		buf.append("faxOvlpages=").append(
			(faxOvlpages == null) ? "<null>" : faxOvlpages
		).append(",");
		buf.append("faxPrioritaet=").append(faxPriority).append(",");
		buf.append("faxSeiten=").append(faxPages).append(",");
		buf.append("faxSenden=").append(
			(faxSend == null) ? "<null>" : faxSend
		).append(",");
		buf.append("faxStatus=").append(
			(faxStatus == null) ? "<null>" : faxStatus
		).append(",");
		buf.append("faxVersuche=").append(faxAttempts).append(",");
		buf.append("manId=").append(clientID).append(",");
		buf.append("patId=").append(patID).append(",");
		buf.append("untPaId=").append(examID).append(",");
		// Each entry ends with a comma, and this turns the last one into the bracket, e.g.
		// "untPaId=5," becomes "untPaId=5]".
		buf.replace(buf.length()-1, buf.length(), "]");
		return buf.toString();
	}

} // MFax
