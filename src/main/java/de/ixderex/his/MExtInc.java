/*
 * Maps one row of the ExtInc table: a byte array from ExtInc_DOC plus format, comment, creation
 * and modification strings, source system and user, a patient key and a reference pair. read fills
 * every field from a row and write pushes them into an updatable ResultSet. Each logs an exception
 * and returns false. The two query methods select one row by ExtInc_ID, the prepared one passing
 * the id as a parameter.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MExtInc extends MHisObject  {

	protected String extincComment;

	protected String extincCreate;

	/**
	 * Holds the ExtInc_DOC bytes. clear sets it to null, while every String field becomes an empty
	 * string.
	 */
	protected byte[] extincDoc;

	protected String extincFormat;

	protected String extincModified;

	protected String extincSourceSystem;

	protected String extincSourceUser;

	protected String patId;

	/**
	 * With refTable, holds the Ref_ID and Ref_Table columns as plain strings. Nothing here
	 * resolves them.
	 */
	protected String refId;

	protected String refTable;

	public MExtInc() {
		super();
	}

	public MExtInc(Connection con) {
		super(con);
	}

	public MExtInc(Connection con, String id) {
		super(con, id);
	}

	public MExtInc(ResultSet rs) throws Exception {
		super(rs);
	}

	public String getDbQuery(String id) {
		return "SELECT * FROM ExtInc WHERE ExtInc_ID='" + id + "'";
	}

	public PreparedStorage getPreparedDbQuery(String id) {
		return new PreparedStorage(
			"SELECT * FROM ExtInc WHERE ExtInc_ID=?",
			new String[] { id }
		);
	}

	public void clear() {
		super.clear();
		extincComment = "";
		extincCreate = "";
		extincDoc = null;
		extincFormat = "";
		extincModified = "";
		extincSourceSystem = "";
		extincSourceUser = "";
		patId = "";
		refId = "";
		refTable = "";
	}

	public String getExtincComment() {
		return extincComment;
	}

	public String getExtincCreate() {
		return extincCreate;
	}

	public byte[] getExtincDoc() {
		return extincDoc;
	}

	public String getExtincFormat() {
		return extincFormat;
	}

	public String getExtincModified() {
		return extincModified;
	}

	public String getExtincSourceSystem() {
		return extincSourceSystem;
	}

	public String getExtincSourceUser() {
		return extincSourceUser;
	}

	public String getPatId() {
		return patId;
	}

	public String getRefId() {
		return refId;
	}

	public String getRefTable() {
		return refTable;
	}

	public void setExtincComment(String val) {
		extincComment = val;
	}

	public void setExtincCreate(String val) {
		extincCreate = val;
	}

	public void setExtincDoc(byte[] val) {
		extincDoc = val;
	}

	public void setExtincFormat(String val) {
		extincFormat = val;
	}

	public void setExtincModified(String val) {
		extincModified = val;
	}

	public void setExtincSourceSystem(String val) {
		extincSourceSystem = val;
	}

	public void setExtincSourceUser(String val) {
		extincSourceUser = val;
	}

	public void setPatId(String val) {
		patId = val;
	}

	public void setRefId(String val) {
		refId = val;
	}

	public void setRefTable(String val) {
		refTable = val;
	}

	public boolean read(ResultSet rs) {
		try {
			ID = iniVal(rs.getString("ExtInc_ID"));
			extincComment = iniVal(rs.getString("ExtInc_Comment"));
			extincCreate = iniVal(rs.getString("ExtInc_CREATE"));
			// JDBC getBytes gives null for an SQL NULL column. This value skips the iniVal step
			// the string columns go through.
			extincDoc = rs.getBytes("ExtInc_DOC");
			extincFormat = iniVal(rs.getString("ExtInc_FORMAT"));
			extincModified = iniVal(rs.getString("ExtInc_MODIFIED"));
			extincSourceSystem = iniVal(rs.getString("ExtInc_Source_System"));
			extincSourceUser = iniVal(rs.getString("ExtInc_Source_User"));
			patId = iniVal(rs.getString("PAT_ID"));
			refId = iniVal(rs.getString("Ref_ID"));
			refTable = iniVal(rs.getString("Ref_Table"));
			return true;
		}
		catch(Exception e) {
			// Fields set before the failing column keep their new values and later ones keep their
			// old values. The caller sees only false.
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
	}

	public boolean write(ResultSet rs) {
		try {
			// Unlike read, write never touches ExtInc_ID, so the row keeps the key the ResultSet
			// already holds.
			rs.updateString("ExtInc_Comment", extincComment);
			rs.updateString("ExtInc_CREATE", extincCreate);
			rs.updateBytes("ExtInc_DOC", extincDoc);
			rs.updateString("ExtInc_FORMAT", extincFormat);
			rs.updateString("ExtInc_MODIFIED", extincModified);
			rs.updateString("ExtInc_Source_System", extincSourceSystem);
			rs.updateString("ExtInc_Source_User", extincSourceUser);
			rs.updateString("PAT_ID", patId);
			rs.updateString("Ref_ID", refId);
			rs.updateString("Ref_Table", refTable);
			return true;
		}
		catch (Exception e) {
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MExtInc[");
		buf.append("extincComment=").append(
			(extincComment == null) ? "<null>" : extincComment
		).append(",");
		buf.append("extincCreate=").append(
			(extincCreate == null) ? "<null>" : extincCreate
		).append(",");
		buf.append("extincDoc=").append(
			(extincDoc == null) ? "<null>" : extincDoc
		).append(",");
		buf.append("extincFormat=").append(
			(extincFormat == null) ? "<null>" : extincFormat
		).append(",");
		buf.append("extincModified=").append(
			(extincModified == null) ? "<null>" : extincModified
		).append(",");
		buf.append("extincSourceSystem=").append(
			(extincSourceSystem == null) ? "<null>" : extincSourceSystem
		).append(",");
		buf.append("extincSourceUser=").append(
			(extincSourceUser == null) ? "<null>" : extincSourceUser
		).append(",");
		// patId and refId are appended without the null check, so a null one prints as null and
		// not as <null>.
		buf.append("patId=").append(patId).append(",");
		buf.append("refId=").append(refId).append(",");
		buf.append("refTable=").append(
			(refTable == null) ? "<null>" : refTable
		).append(",");
		// Swaps the last comma for the closing bracket. The ID does not appear in this output.
		buf.replace(buf.length()-1, buf.length(), "]");
		return buf.toString();
	}

} // MExtInc
