/*
 * Maps one row of the RepOrderGrp table onto an object: the two query builders select a row by
 * RepOrderGrp_ID, read copies the columns of the current ResultSet row into the fields, and write
 * copies the fields back into an updatable ResultSet. The created, modified and requested-date
 * values stay plain strings, with no date parsing on either side. clear resets each field of this
 * class to an empty string or zero. toString renders all fields on one line.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MRepOrderGrp extends MHisObject {

	protected String	actorIdDest;
	protected String	actorIdSource;
	/**
	 * Backs getBenId/setBenId and is stored in the BEN_ID column, so the accessor names and the
	 * field name differ.
	 */
	protected String	userId;
	/**
	 * Backs getClientID/setClientID and is stored in the MAN_ID column; it is the only numeric
	 * column of the row.
	 */
	protected int		clientId;
	protected String	patId;
	protected String	repordergrpAnamnesis;
	protected String	repordergrpBenName;
	protected String	repordergrpBenPhone;
	protected String	repordergrpComment;
	/**
	 * Kept as the raw column text; neither read nor write converts it, so any format check is up
	 * to the caller.
	 */
	protected String	repordergrpCreate;
	protected String	repordergrpDiagnosis;
	protected String	repordergrpFillerId;
	protected String	repordergrpModified;
	protected String	repordergrpPerfQos;
	protected String	repordergrpReason;
	protected String	repordergrpReasonOfCancel;
	protected String	repordergrpReqQos;
	protected String	repordergrpRequestedDate;
	protected String	repordergrpStatus;

	public MRepOrderGrp() {
		super();
	}
	
	public MRepOrderGrp(Connection con) {
		super(con);
		// The client id comes from the system property ixderex.server.uid, with "0" as the default
		// when it is unset. Integer.valueOf throws NumberFormatException for a non-numeric value,
		// which aborts construction. Because this runs after super(con), it overrides whatever
		// client id the superclass constructor left. The other constructors do not read this
		// property.
		setClientID(Integer.valueOf(System.getProperty("ixderex.server.uid", "0")));
	}

	public MRepOrderGrp(Connection con, String id) {
		super(con, id);
	}

	public MRepOrderGrp(ResultSet rs) throws Exception {
		super(rs);
	}

	public String getDbQuery(String id) {
		// Doubling each single quote keeps the id inside the SQL string literal, so an id of
		// O'Neil becomes the literal 'O''Neil'.
		return "SELECT * FROM RepOrderGrp WHERE " + "RepOrderGrp_ID='" + id.replace("'", "''") + "'";
	}	

	public PreparedStorage getPreparedDbQuery(String id) {
		// Same lookup as getDbQuery, but the id is passed as a bound parameter, so no quote
		// escaping is needed.
		return new PreparedStorage("SELECT * FROM RepOrderGrp WHERE RepOrderGrp_ID=?", new String[]{id});
	}	

	public void clear() {
		super.clear();
		actorIdDest = "";
		actorIdSource = "";
		userId = "";
		// Zero here matches what getInt returns for a NULL MAN_ID in read.
		clientId = 0;
		patId = "";
		repordergrpAnamnesis = "";
		repordergrpBenName = "";
		repordergrpBenPhone = "";
		repordergrpComment = "";
		repordergrpCreate = "";
		repordergrpDiagnosis = "";
		repordergrpFillerId = "";
		repordergrpModified = "";
		repordergrpPerfQos = "";
		repordergrpReason = "";
		repordergrpReasonOfCancel = "";
		repordergrpReqQos = "";
		repordergrpRequestedDate = "";
		repordergrpStatus = "";
	}

	public String getActorIdDest() {
		return actorIdDest;
	}

	public String getActorIdSource() {
		return actorIdSource;
	}

	public String getBenId() {
		return userId;
	}

	public int getClientID() {
		return clientId;
	}

	public String getPatId() {
		return patId;
	}

	public String getRepordergrpAnamnesis() {
		return repordergrpAnamnesis;
	}

	public String getRepordergrpBenName() {
		return repordergrpBenName;
	}

	public String getRepordergrpBenPhone() {
		return repordergrpBenPhone;
	}

	public String getRepordergrpComment() {
		return repordergrpComment;
	}

	public String getRepordergrpCreate() {
		return repordergrpCreate;
	}

	public String getRepordergrpDiagnosis() {
		return repordergrpDiagnosis;
	}

	public String getRepordergrpFillerId() {
		return repordergrpFillerId;
	}

	public String getRepordergrpModified() {
		return repordergrpModified;
	}

	public String getRepordergrpPerfQos() {
		return repordergrpPerfQos;
	}

	public String getRepordergrpReason() {
		return repordergrpReason;
	}

	public String getRepordergrpReasonOfCancel() {
		return repordergrpReasonOfCancel;
	}

	public String getRepordergrpReqQos() {
		return repordergrpReqQos;
	}

	public String getRepordergrpRequestedDate() {
		return repordergrpRequestedDate;
	}

	public String getRepordergrpStatus() {
		return repordergrpStatus;
	}

	public void setActorIdDest(String val) {
		actorIdDest = val;
	}

	public void setActorIdSource(String val) {
		actorIdSource = val;
	}

	public void setBenId(String val) {
		userId = val;
	}

	public void setClientID(int val) {
		clientId = val;
	}

	public void setPatId(String val) {
		patId = val;
	}

	public void setRepordergrpAnamnesis(String val) {
		repordergrpAnamnesis = val;
	}

	public void setRepordergrpBenName(String val) {
		repordergrpBenName = val;
	}

	public void setRepordergrpBenPhone(String val) {
		repordergrpBenPhone = val;
	}

	public void setRepordergrpComment(String val) {
		repordergrpComment = val;
	}

	public void setRepordergrpCreate(String val) {
		repordergrpCreate = val;
	}

	public void setRepordergrpDiagnosis(String val) {
		repordergrpDiagnosis = val;
	}

	public void setRepordergrpFillerId(String val) {
		repordergrpFillerId = val;
	}

	public void setRepordergrpModified(String val) {
		repordergrpModified = val;
	}

	public void setRepordergrpPerfQos(String val) {
		repordergrpPerfQos = val;
	}

	public void setRepordergrpReason(String val) {
		repordergrpReason = val;
	}

	public void setRepordergrpReasonOfCancel(String val) {
		repordergrpReasonOfCancel = val;
	}

	public void setRepordergrpReqQos(String val) {
		repordergrpReqQos = val;
	}

	public void setRepordergrpRequestedDate(String val) {
		repordergrpRequestedDate = val;
	}

	public void setRepordergrpStatus(String val) {
		repordergrpStatus = val;
	}

	public boolean read(ResultSet rs) {
		try {
			// Reads the current row only: the caller must already have positioned rs on a row,
			// because this method never calls next.
			ID = iniVal(rs.getString("RepOrderGrp_ID"));
			actorIdDest = iniVal(rs.getString("ACTOR_ID_DEST"));
			actorIdSource = iniVal(rs.getString("ACTOR_ID_SOURCE"));
			userId = iniVal(rs.getString("BEN_ID"));
			// JDBC getInt yields 0 for SQL NULL, so a missing client id and client 0 cannot be
			// told apart after reading.
			clientId = rs.getInt("MAN_ID");
			patId = iniVal(rs.getString("PAT_ID"));
			repordergrpAnamnesis = iniVal(rs.getString("RepOrderGrp_ANAMNESIS"));
			repordergrpBenName = iniVal(rs.getString("RepOrderGrp_Ben_Name"));
			repordergrpBenPhone = iniVal(rs.getString("RepOrderGrp_Ben_Phone"));
			repordergrpComment = iniVal(rs.getString("RepOrderGrp_COMMENT"));
			repordergrpCreate = iniVal(rs.getString("RepOrderGrp_CREATE"));
			repordergrpDiagnosis = iniVal(rs.getString("RepOrderGrp_Diagnosis"));
			repordergrpFillerId = iniVal(rs.getString("RepOrderGrp_FILLER_ID"));
			repordergrpModified = iniVal(rs.getString("RepOrderGrp_MODIFIED"));
			repordergrpPerfQos = iniVal(rs.getString("RepOrderGrp_Perf_QoS"));
			repordergrpReason = iniVal(rs.getString("RepOrderGrp_Reason"));
			repordergrpReasonOfCancel = iniVal(rs.getString("RepOrderGrp_Reason_Of_Cancel"));
			repordergrpReqQos = iniVal(rs.getString("RepOrderGrp_Req_QoS"));
			repordergrpRequestedDate = iniVal(rs.getString("RepOrderGrp_REQUESTED_DATE"));
			repordergrpStatus = iniVal(rs.getString("RepOrderGrp_STATUS"));
			// True only when every column was read. If a column is missing, the exception is
			// logged and false is returned, but the fields assigned before that column keep their
			// new values.
			return true;
		}
		catch(Exception e) { Logger.getLogger("de.ixderex.his").error(e); };
		return false;
	}

	public boolean write(ResultSet rs) {
		try {
			// With an empty ID the RepOrderGrp_ID column is left untouched, so the value already
			// in the ResultSet row stays. A null ID throws NullPointerException here, which the
			// catch turns into false.
			if (ID.length()>0) {
				rs.updateString("RepOrderGrp_ID", ID);
			}
			// These updateXxx calls change only the ResultSet's copy of the row; the caller must
			// follow with insertRow or updateRow to store it.
			rs.updateString("ACTOR_ID_DEST", actorIdDest);
			rs.updateString("ACTOR_ID_SOURCE", actorIdSource);
			rs.updateString("BEN_ID", userId);
			rs.updateInt("MAN_ID", clientId);
			rs.updateString("PAT_ID", patId);
			rs.updateString("RepOrderGrp_ANAMNESIS", repordergrpAnamnesis);
			rs.updateString("RepOrderGrp_Ben_Name", repordergrpBenName);
			rs.updateString("RepOrderGrp_Ben_Phone", repordergrpBenPhone);
			rs.updateString("RepOrderGrp_COMMENT", repordergrpComment);
			rs.updateString("RepOrderGrp_CREATE", repordergrpCreate);
			rs.updateString("RepOrderGrp_Diagnosis", repordergrpDiagnosis);
			rs.updateString("RepOrderGrp_FILLER_ID", repordergrpFillerId);
			rs.updateString("RepOrderGrp_MODIFIED", repordergrpModified);
			rs.updateString("RepOrderGrp_Perf_QoS", repordergrpPerfQos);
			rs.updateString("RepOrderGrp_Reason", repordergrpReason);
			rs.updateString("RepOrderGrp_Reason_Of_Cancel", repordergrpReasonOfCancel);
			rs.updateString("RepOrderGrp_Req_QoS", repordergrpReqQos);
			rs.updateString("RepOrderGrp_REQUESTED_DATE", repordergrpRequestedDate);
			rs.updateString("RepOrderGrp_STATUS", repordergrpStatus);
			// True means all columns were set; a failure part way leaves earlier columns updated
			// in the ResultSet and returns false.
			return true;
		}
		catch(Exception e) { Logger.getLogger("de.ixderex.his").error(e); };
		return false;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MRepOrderGrp[");
		buf.append("ID=").append(ID).append(",");
		buf.append("actorIdDest=").append(actorIdDest).append(",");
		buf.append("actorIdSource=").append(actorIdSource).append(",");
		buf.append("benId=").append(userId).append(",");
		buf.append("manId=").append(clientId).append(",");
		buf.append("patId=").append(patId).append(",");
		// Null values from this field on are shown as <null>, while the fields above it print
		// through StringBuffer, which writes a null as the text null.
		buf.append("repordergrpAnamnesis=").append(repordergrpAnamnesis==null ? "<null>" : repordergrpAnamnesis).append(",");
		buf.append("repordergrpBenName=").append(repordergrpBenName==null ? "<null>" : repordergrpBenName).append(",");
		buf.append("repordergrpBenPhone=").append(repordergrpBenPhone==null ? "<null>" : repordergrpBenPhone).append(",");
		buf.append("repordergrpComment=").append(repordergrpComment==null ? "<null>" : repordergrpComment).append(",");
		buf.append("repordergrpCreate=").append(repordergrpCreate==null ? "<null>" : repordergrpCreate).append(",");
		buf.append("repordergrpDiagnosis=").append(repordergrpDiagnosis==null ? "<null>" : repordergrpDiagnosis).append(",");
		buf.append("repordergrpFillerId=").append(repordergrpFillerId==null ? "<null>" : repordergrpFillerId).append(",");
		buf.append("repordergrpModified=").append(repordergrpModified==null ? "<null>" : repordergrpModified).append(",");
		buf.append("repordergrpPerfQos=").append(repordergrpPerfQos==null ? "<null>" : repordergrpPerfQos).append(",");
		buf.append("repordergrpReason=").append(repordergrpReason==null ? "<null>" : repordergrpReason).append(",");
		buf.append("repordergrpReasonOfCancel=").append(repordergrpReasonOfCancel==null ? "<null>" : repordergrpReasonOfCancel).append(",");
		buf.append("repordergrpReqQos=").append(repordergrpReqQos==null ? "<null>" : repordergrpReqQos).append(",");
		buf.append("repordergrpRequestedDate=").append(repordergrpRequestedDate==null ? "<null>" : repordergrpRequestedDate).append(",");
		buf.append("repordergrpStatus=").append(repordergrpStatus==null ? "<null>" : repordergrpStatus).append(",");
		// Replaces the trailing comma left by the last field with the closing bracket. For
		// example, ID 7 with all other fields empty yields
		// MRepOrderGrp[ID=7,actorIdDest=,...,repordergrpStatus=].
		buf.replace(buf.length()-1, buf.length(), "]");
		return buf.toString();
	}		

}
