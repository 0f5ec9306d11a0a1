/*
 * Maps one row of the DOC_INDEX_Q table onto an object: the constructors either bind to the
 * DOC_INDEX connection or take an existing result set, read copies the row's columns into fields,
 * and write copies the document id, language, failed flag, client id and (when set) the key back
 * into an updatable result set. getDbQuery builds the lookup by DOC_INDEX_Q_ID, while
 * readDocumentId looks a row up by DOC_ID instead.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Direct representation of one entry of the document index queue (DOC_INDEX_Q) table.
 */
public class MDocumentIndexQueue extends MHisObject {

	/**
	 * After binding to the connection, clear() gives a new entry an empty document id and
	 * language, a false failed flag and a null control.
	 */
	public MDocumentIndexQueue() throws SQLException, ClassNotFoundException {
		super(SQL.getDefaultConnection("DOC_INDEX"));
		clear();
	}

	/**
	 * Unlike the no-argument constructor, clear() is not called here.
	 */
	public MDocumentIndexQueue(String id) throws SQLException, ClassNotFoundException {
		super(SQL.getDefaultConnection("DOC_INDEX"), id);
	}

	public MDocumentIndexQueue(ResultSet rs) throws Exception {
		super(rs);
	}
	
	/**
	 * FIRST limits the result to one row, so with several entries for the same DOC_ID only one is
	 * read; any exception is logged and reported as false.
	 */
	public boolean readDocumentId(String docId) {
		boolean result = false;
		try {
			result = readFromQuery("SELECT FIRST * FROM DOC_INDEX_Q WHERE DOC_ID = ?", new Object[] { docId });			
		}
		catch(Exception ex) {
			log.error(ex.getMessage(), ex);
			result = false;
		}
		return result;
	}
	
	/**
	 * reset all variables to uninitialized values
	 */
	public void clear() {
		super.clear();
		
		setDocumentId("");
		setLanguage("");
		setFailed(false);
		setControl(null);
	}

	/**
	 * build query from key
	 */
	@Override
	public String getDbQuery(String docIndexQueueId) {
		// Doubling single quotes keeps the id inside the literal, so O'Neil becomes 'O''Neil'; a
		// null id is concatenated as the text null.
		return "SELECT * FROM DOC_INDEX_Q WHERE DOC_INDEX_Q_ID='" + quoteLiteral(docIndexQueueId) + "'";
	}

	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * read data from this records query result
	 */
	public boolean read(ResultSet rs) {
		try {
			setId(iniVal(rs.getString("DOC_INDEX_Q_ID")));
			setDocumentId(iniVal(rs.getString("DOC_ID")));
			setLanguage(iniVal(rs.getString("DOC_INDEX_LANG")));
			// Only 't' or 'T' mean failed; any other value, including null or empty, reads as not
			// failed.
			setFailed("t".equalsIgnoreCase(iniVal(rs.getString("DOC_INDEX_FAILED"))));
			setClientId(iniVal(rs.getString("MAN_ID")));
			setControl(iniVal(rs.getString("DOC_INDEX_CONTROL")));
			// creationDate is a parent field filled only here; write never stores it.
			creationDate = RisDate.longIsoToDate(iniVal(rs.getString("DOC_INDEX_CREATED")));
			return true;
		}
		catch(Exception ex) {
			log.error(ex.getMessage(), ex);
			return false;
		}		
	}

	/**
	 * write data to this records query result
	 */
	public boolean write(ResultSet rs) {
		try {
			// An empty id leaves the key column untouched; a null id throws here and makes write
			// return false through the catch.
			if(!getId().equals("")) rs.updateString("DOC_INDEX_Q_ID", getId());
			rs.updateString("DOC_ID", getDocumentId());
			rs.updateString("DOC_INDEX_LANG", getLanguage());
			// Uses the same 't'/'f' text that read checks for.
			rs.updateString("DOC_INDEX_FAILED", isFailed() ? "t" : "f");
			rs.updateString("MAN_ID", getClientId());
						
			return true;
		}
		catch(Exception ex) {
			log.error(ex.getMessage(), ex);
			return false;
		}
	}

	// getters and setters
	
	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public boolean isFailed() {
		return failed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getControl() {
		return control;
	}

	public void setControl(String control) {
		this.control = control;
	}

	// attributes
	// -------------------------------------------------
	
	private String documentId;
	private String language;
	private boolean failed;
	private String clientId;
	private String control;
}
