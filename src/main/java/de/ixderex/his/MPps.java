/*
 * Maps one row of the IHE_PPS table to an object and back: read(ResultSet) fills the fields from
 * the row's columns, write(ResultSet) copies them into an updatable row, and getDbQuery or
 * getPreparedDbQuery select that row by PPS_ID. Related billing, code, dose, exception status,
 * film and performing physician records are loaded on demand as list objects keyed by this step's
 * ID over the shared connection. setStatus turns the long status words into one-letter codes, and
 * createSpsLink writes a link to an SPS record only when none exists yet.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/**
MPps handles PerformedProcedureSteps.
*/
public class MPps extends MHisObject {

	protected String areaDose;
	protected String distSourceEnt;
	protected Date endDate;
	/**
	 * Kept apart from entranceDoseMGy: each has its own column (PPS_EntranceDose and
	 * PPS_EntranceDoseMGy), and nothing here converts one into the other.
	 */
	protected int entranceDose;
	protected String entranceDoseMGy;
	protected int exposures;
	protected int fluorTime;
	protected String modality;
	protected String patientID;
	protected String sopInsUID;
	protected String sourceImageDist;
	protected Date startDate;
	/**
	 * Holds the short form once setStatus has mapped a long status word; statusCode is a separate
	 * free string that can also be set from a Stack.
	 */
	protected String status;
	protected String statusCode;


/* CONSTRUCTORS */
	public MPps() {
	}

	public MPps(Connection con) {
		super(con);
	}

	/**
	 * Constructs an MPps object from the database.
	 * @param UID the ID used for fetching data.
	 */
	public MPps(Connection con, String UID) {
		super(con, UID);
	}

	public MPps(ResultSet rs) throws Exception {
		super(rs);
	}

/* PUBLIC METHODS */
	public void clear() {
		// Resets each field to the value toString treats as absent: empty strings, zero counts and
		// null dates.
		super.clear();
		areaDose = "";
		distSourceEnt = "";
		endDate = null;
		entranceDose = 0;
		entranceDoseMGy = "";
		exposures = 0;
		fluorTime = 0;
		modality = "";
		patientID = "";
		sopInsUID = "";
		sourceImageDist = "";
		startDate = null;
		status = "";
		statusCode = "";
	}

	public String toString() {
		// A field is appended as Name[value] plus a space only when it is non-empty, non-zero or
		// non-null, and patientID, sopInsUID and statusCode are never included; e.g. areaDose "12"
		// and exposures 3 with all else empty give "PPS Content: AreaDose[12] Exposures[3] ".
		StringBuffer buf = new StringBuffer("PPS Content: ");
		if (StringFormat.isNotEmpty(areaDose)) {
			buf.append("AreaDose[").append(areaDose).append("] ");
		}
		if (StringFormat.isNotEmpty(distSourceEnt)) {
			buf.append("DistanceSourceEntrance[").append(distSourceEnt).append("] ");
		}
		if (endDate != null) {
			// Printed with the same RisDate formatter that write uses for the date columns.
			buf.append("EndDate[").append(RisDate.dateToInsertString(endDate)).append("] ");
		}
		if (entranceDose != 0) {
			buf.append("EntranceDose[").append(entranceDose).append("] ");
		}
		if (StringFormat.isNotEmpty(entranceDoseMGy)) {
			buf.append("EntranceDoseMGy[").append(entranceDoseMGy).append("] ");
		}
		if (exposures != 0) {
			buf.append("Exposures[").append(exposures).append("] ");
		}
		if (fluorTime != 0) {
			buf.append("FluoroscopyTime[").append(fluorTime).append("] ");
		}
		if (StringFormat.isNotEmpty(modality)) {
			buf.append("Modality[").append(modality).append("] ");
		}
		if (StringFormat.isNotEmpty(sourceImageDist)) {
			buf.append("SourceImageDist[").append(sourceImageDist).append("] ");
		}
		if (StringFormat.isNotEmpty(status)) {
			buf.append("Status[").append(status).append("]");
		}
		return buf.toString();
	}

	public String getAreaDose() {
		return areaDose;
	}

	/**
	 * Gets the PPS billing list.
	 * @return MPpsBillingList list of billing codes which belong to this PPS, or null if an error occurs.
	 */
	public MPpsBillingList getBillingList() {
		// Each list getter builds a fresh list from the connection and this step's ID, so it
		// reflects the database at call time; any exception is swallowed and null returned, so
		// callers must check for null.
		try {
			return new MPpsBillingList(con, ID);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Gets the PPS code list.
	 * @return MPpsCodeList list of codes which belongs to this PPS, or null if an error occurs.
	 */
	public MPpsCodeList getCodeList() {
		try {
			return new MPpsCodeList(con, ID);
		} catch (Exception e) {
			return null;
		}
	}

	public String getDbQuery(String UID) {
		// Single quotes in the UID are doubled before it goes inside the quoted literal, e.g. O'B
		// becomes 'O''B'.
		return "SELECT * FROM IHE_PPS WHERE PPS_ID='" + escapeLiteral(UID) + "'";
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	public String getDistanceSourceEntrance() {
		return distSourceEnt;
	}

	/**
	 * Gets the PPS dose list.
	 * @return MPpsDoseList object, or null if an error occurs.
	 */
	public MPpsDoseList getDoseList() {
		try {
			return new MPpsDoseList(con, ID);
		} catch (Exception e) {
			return null;
		}
	}

	public Date getEndDate() {
		return endDate;
	}

	public int getEntranceDose() {
		return entranceDose;
	}

	public String getEntranceDoseMGy() {
		return entranceDoseMGy;
	}

	public float getEntranceDoseMGyFloat() {
		try {
			// A null or unparseable string ends in the catch and yields 0, e.g. "1.5" gives 1.5
			// but "abc" or "" gives 0, so a result of 0 does not tell a missing dose from a real
			// zero.
			return Float.parseFloat(entranceDoseMGy);
		} catch (Exception e) {
			return 0;
		}
	}

	public String getExamCodeID() {
		try {
			// The code list's query sorts PPSCODE_ID descending, so item 0 is the first row in
			// that order; any exception from building the list, fetching the item or the cast
			// yields the empty string rather than null.
			MPpsCodeList pcl = new MPpsCodeList(con,ID);
			MPpsCode pc = (MPpsCode) pcl.itemAt(0);
			return pc.getValue();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Gets the PPS exception status list.
	 * @return MPpsExceptionStatusList object, or null if an error occurs.
	 */
	public MPpsExceptionStatusList getExceptionStatusList() {
		try {
			return new MPpsExceptionStatusList(con, ID);
		} catch (Exception e) {
			return null;
		}
	}

	public int getExposures() {
		return exposures;
	}

	public MPpsFilmList getFilmList() {
		try {
			return new MPpsFilmList(con, ID);
		} catch (Exception e) {
			return null;
		}
	}

	public int getFluoroscopyTime() {
		return fluorTime;
	}

	public String getModality() {
		return modality;
	}

	public String getPatientID() {
		return patientID;
	}

	public MPpsPerformingPhysicianList getPerformingPhysicianList() {
		try {
			return new MPpsPerformingPhysicianList( con, ID );
		} catch (Exception e) {
			return null;
		}
	}
	
	public PreparedStorage getPreparedDbQuery(String id) {
		// Same row selection as getDbQuery, but the ID is passed as a bound parameter, so it needs
		// no quote escaping.
		return new PreparedStorage("SELECT * FROM ihe_pps WHERE pps_id=?", new String[] {id} );
	}


	public String getSopInsUID() {
		return sopInsUID;
	}

	public String getSourceImageDistance() {
		return sourceImageDist;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public Stack getStatusCodeStack() {
		// A new Stack is built from the stored string on each call, so changes to it reach
		// statusCode only when passed back through setStatusCode(Stack).
		return new Stack(statusCode);
	}

	public void setAreaDose( String _areaDose) {
		areaDose = _areaDose;
	}

	public void setDistanceSourceEntrance(String mm) {
		distSourceEnt = mm;
	}

	public void setEndDate(Date _endDate) {
		endDate = _endDate;
	}

	public void setEntranceDose(int dGy) {
		entranceDose = dGy;
	}

	public void setEntranceDoseMGy(String mGy) {
		entranceDoseMGy = mGy;
	}

	public void setEntranceDoseMGy(float mGy) {
		// Stored as the float's Java string form, e.g. 2f becomes "2.0", which
		// getEntranceDoseMGyFloat can parse back.
		entranceDoseMGy = Float.toString(mGy);
	}

	public void setExposures(int exp) {
		exposures = exp;
	}
	public void setFluoroscopyTime(int secs) {
		fluorTime = secs;
	}

	public void setModality(String mod) {
		modality = mod;
	}

	public void setPatientID(String patID) {
		patientID = patID;
	}

	public void setSopInsUID(String sop) {
		sopInsUID = sop;
	}

	public void setSourceImageDistance(String mm) {
		sourceImageDist = mm;
	}

	public void setStartDate(Date start) {
		startDate = start;
	}

	public void setStatus(String st) {
		// Matching is exact and case-sensitive, e.g. "COMPLETE" becomes "C" while "Complete" or an
		// already short "C" is stored unchanged; null becomes the empty string.
		if (st == null) {
			status = "";
		} else if (st.equals(PPS_CODE_INPROGRESS)) {
			status = PPS_INPROGRESS;
		} else if (st.equals(PPS_CODE_COMPLETED)) {
			status = PPS_COMPLETED;
		} else if (st.equals(PPS_CODE_DISCONTINUED)) {
			status = PPS_DISCONTINUED;
		} else {
			status = st;
		}
	}

	public void setStatusCode( String code ) {
		statusCode = code;
	}

	public void setStatusCode( Stack codes ) {
		statusCode = codes.toString();
	}

	/**
	 * Long status words recognised by setStatus; the PPS_* letters below are what it stores in
	 * their place.
	 */
	public final static String PPS_CODE_COMPLETED = "COMPLETE";
	public final static String PPS_CODE_DISCONTINUED = "DISCONTINUED";
	public final static String PPS_CODE_INPROGRESS = "IN PROGRESS";

	public final static String PPS_COMPLETED = "C";
	public final static String PPS_DISCONTINUED = "D";
	public final static String PPS_INPROGRESS = "P";

	/**
	 * Coded values with scheme "DCM" describing how a completed step relates to the requested
	 * procedure, each pairing a code with the meaning text shown.
	 */
	public final static MExamCode PPS_COMPLETE_PLANNED = new MExamCode("110530","Performed As Requested","DCM","");
	public final static MExamCode PPS_COMPLETE_RPC_CHANGED = new MExamCode("110531","Procedure Changed","DCM","");
	public final static MExamCode PPS_COMPLETE_RPC_ADD = new MExamCode("110532","Procedure Added","DCM","");
	public final static MExamCode PPS_COMPLETE_RPC_ADDED_TO = new MExamCode("110533","Procedure Change/Add Not Significant","DCM","");

	/**
	 * Creates an SPS to PPS link.
	 * <br>
	 * IMPORTANT: There is no type check involved.
	 * @param spsID String containing the SPS uid.
	 * @return boolean containing true or false.
	 * @exception Exception thrown if an error occurs.
	 */
	public boolean createSpsLink(String spsID) throws Exception {
		// A link is written only when the lookup of this SPS and PPS pair leaves s2p without an ID
		// and an SPS with that ID can be loaded; an existing link or unknown SPS gives false with
		// nothing written, otherwise the result is that of s2p.write(). This step's ID must
		// already be set, as it becomes the PPS side.
		MSps2Pps s2p = new MSps2Pps(con);
		s2p.readFromSpsPps(spsID, ID);
		if ( StringFormat.isEmpty( s2p.ID ) ) {
			MSps sps = new MSps(con, spsID);
			if ( StringFormat.isNotEmpty( sps.ID ) ) {
				s2p.setSpsID(spsID);
				s2p.setPpsID(ID);
				// Type not checked
				return s2p.write();
			}
		}
		return false;
	}


	/**
	 * Reads the PPS with the given SOP Instance UID.
	 * @param uID String containing the SOP Instance UID.
	 * @return boolean indicating true or false.
	 */
	public boolean readSOPInsUID(String uID) throws Exception {
		// Selects by PPS_SOPInsUID with the UID bound as a parameter; the boolean is whatever
		// readFromQuery returns.
		return readFromQuery( "SELECT * FROM IHE_PPS WHERE PPS_SOPInsUID=?", new String[] {uID} );
	}

	public boolean read(ResultSet rs) {
		try {
			// Reads the cursor's current row without moving it; fields are set in order, so an
			// exception part way leaves earlier fields new and later ones as before, then prints
			// the trace and returns false.
			ID = iniVal(rs.getString("PPS_ID"));
			patientID = iniVal(rs.getString("PAT_FID"));
			sopInsUID = iniVal(rs.getString("PPS_SOPInsUID"));
			startDate = RisDate.insertToDate(rs.getString("PPS_StartDateTime"));
			endDate = RisDate.insertToDate(rs.getString("PPS_EndDateTime"));
			// JDBC getInt gives 0 for SQL NULL, which matches the absent value used by clear and
			// toString.
			fluorTime = rs.getInt("PPS_FluorTime");
			exposures = rs.getInt("PPS_Exposures");
			sourceImageDist = iniVal(rs.getString("PPS_SourceImageDist"));
			entranceDose = rs.getInt("PPS_EntranceDose");
			entranceDoseMGy = iniVal(rs.getString("PPS_EntranceDoseMGy"));
			distSourceEnt = iniVal(rs.getString("PPS_DistSourceEnt"));
			areaDose = iniVal(rs.getString("PPS_AreaDose"));
			status = iniVal(rs.getString("PPS_Status"));
			statusCode = iniVal(rs.getString("PPS_StatusCode"));
			modality = iniVal(rs.getString("PPS_Modality"));
			return true;
		} catch (Exception e) {
			e.printStackTrace(); return false;
		}
	}
	public boolean write(ResultSet rs) {
		try {

			// PPS_ID is set only when this object has an ID, so an empty ID leaves that column of
			// the row untouched.
			if (StringFormat.isNotEmpty(ID)) {
				rs.updateString("PPS_ID", ID);
			}
			// Values are only staged on the ResultSet's current row; this method never calls
			// updateRow or insertRow, so the caller must do so to store them.
			rs.updateString("PAT_FID", patientID);
			rs.updateString("PPS_SOPInsUID", sopInsUID);
			rs.updateString("PPS_StartDateTime", RisDate.dateToInsertString(startDate));
			rs.updateString("PPS_EndDateTime", RisDate.dateToInsertString(endDate));
			rs.updateInt("PPS_FluorTime", fluorTime);
			rs.updateInt("PPS_Exposures", exposures);
			rs.updateString("PPS_SourceImageDist", sourceImageDist);
			rs.updateInt("PPS_EntranceDose", entranceDose);
			rs.updateString("PPS_EntranceDoseMGy", entranceDoseMGy);
			rs.updateString("PPS_DistSourceEnt", distSourceEnt);
			rs.updateString("PPS_AreaDose", areaDose);
			rs.updateString("PPS_Status", status);
			rs.updateString("PPS_StatusCode", statusCode);
			rs.updateString("PPS_Modality", modality);
			return true;
		} catch (Exception e) {
			e.printStackTrace(); return false;
		}
	}
}
