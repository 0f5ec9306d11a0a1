/*
 * Reads the site's root UID from the DIV table and builds or recognises UIDs by appending a
 * three-character category prefix and an ID to it. Callers fetch the root once with getRootUID and
 * pass it to the static builders and is-checks, which need no database.
 */
package de.ixderex.his;

import de.ixderex.tools.NormalException;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class RootUID {
	public static final String STRUCTURED_REPORT = "88.";
	public static final String PATIENT = "77.";
	public static final String MPPS = "66.";
	public static final String STORAGE_COMMITMENT = "55.";
	
	public static final int IXDEREX_LEN = 3;
	
	public static final String IXDEREX_UID = "1.2.276.0.37.1.3.199907.";
	
	public static final String COLLISION_STUDY_INSTANCE_UID = "11";
	
	/**
	 * Opens and always closes the default connection. Any failure, including the validation errors
	 * below, is reduced to a message on stderr and a null result.
	 */
	public static String getRootUID() {
		Connection con = null;
		try {
			con = SQL.getDefaultConnection(); 
			return 	getRootUID(con);
		} catch (Exception e) {
			System.err.println("unable to read ROOT-UID!");
			return null;
		} finally {
			SQL.closeConnection(con);
		}
		
	}
	
	public static String getRootUID(Connection con) throws NormalException {
		String res = null;
		Statement state = null;
		ResultSet rs = null;
		try {
			state = con.createStatement();
			try {
				rs = state.executeQuery("SELECT * FROM DIV WHERE DIV_Label='StudyInsUID'");
				// Only the first matching row counts; if there is no row, res stays null and the
				// empty-value error follows.
				if (rs.next()) {
					res = rs.getString("DIV_DATA");
				}
			} finally {
				SQL.closeResultSet(rs);
			}
		} catch (Exception e) {
			throw new NormalException("Error trying to access StudyInsUID in database", e);		
		} finally{
			SQL.closeStatement(state);
		}
		if(StringFormat.isBlank(res)){
			throw new NormalException("The StudyInsUID in the database is empty.");
		}
		// Everything except digits and dots is stripped, so any other character fails the
		// comparison, leading or trailing spaces included: "1.2.3 " becomes "1.2.3" and throws.
		String guaranteedUID = res.replaceAll("[^0-9.]","").trim();
		if(!res.equals(guaranteedUID)){
			throw new NormalException("The StudyInsUID in the database \"{0}\" contains illegal characters (only digits 0-9 and . allowed).", res);
		}
		
		return res;
	}
	
	public static final String getMppsUID(String rootUID, String id) {
		return rootUID + MPPS + id;
	}
	
	public static final String getPatientUID(String rootUID, String id) {
		return rootUID + PATIENT + id;
	}

	public static final String getStorageCommitmentUID(String rootUID, String id) {
		return rootUID + STORAGE_COMMITMENT + id;
	}
	
	public static final String getStructuredReportUID(String rootUID, String id) {
		return rootUID + STRUCTURED_REPORT + id;
	}
	
	/**
	 * Liefert die Ixderex ID
	 * @param rootUID
	 * @param getID
	 * @return Returns "" if passed parameters do not match the pattern
	 */
	public static final String getIxderexID(String rootUID, String getID) {
		if (rootUID==null || getID==null) return "";
		int len = rootUID.length() + IXDEREX_LEN; 
		if (getID.length() <= len) return "";
		return getID.substring(len);
	}
	
	
	public static final boolean isMPPS(String rootUID, String checkID) {
		return check(rootUID, checkID, MPPS);
	}
	
	public static final boolean isPatient(String rootUID, String checkID) {
		return check(rootUID, checkID, PATIENT);
	}
	
	public static final boolean isStorageCommitment(String rootUID, String checkID) {
		return check(rootUID, checkID, STORAGE_COMMITMENT);
	}
	
	public static final boolean isStructuredReport(String rootUID, String checkID) {
		return check(rootUID, checkID, STRUCTURED_REPORT);
	}
	
	private static final boolean check(String rootUID, String checkID, String add) {
		if (checkID==null || rootUID==null) return false;
		return checkID.startsWith(rootUID + add);
		
	}
	
	/**
	 * Creates the instanceUID out of rootUID and ID.
	 * 
	 * @param rootUID
	 * @param id
	 * @return the study instance UID
	 */
	public static String getStudyInstanceUID(String rootUID,	String id) {
		// Joins root and ID with no separator, so any dot between them must already end the root.
		return new StringBuilder(64).append(rootUID).append(id).toString();
	}
	
	public static String getCollisionStudyInstanceUID(String rootUID, String id) {
		return new StringBuilder(64).append(rootUID).
				append(COLLISION_STUDY_INSTANCE_UID).append('.').
				append(id).toString();
	}
	
}
