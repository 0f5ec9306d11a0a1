package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class represents the PPS Exception Status Codes (coding scheme designator DCM).
 * In addition to <code>MCode</code> it has an ID and the PPS id 
 * belonging to itself.
 * 
 * @see de.ixderex.his.MExamCode
 * @see de.ixderex.his.MHisObject
 */
public class MPpsExceptionStatus extends MCode {
	
	/* Constant definitions of the DICOM (DCM) PPS exception codes */
	public static final MExamCode
		PPS_CANCEL_BY_DOCTOR = new MExamCode ("110500", "Doctor cancelled procedure", "DCM", ""),
		PPS_CANCEL_EQUIPMENT_FAIL = new MExamCode ("110501", "Equipment failure", "DCM", ""),
		PPS_CANCEL_WRONG_ORDER = new MExamCode ("110502", "Incorrect procedure ordered", "DCM", ""),
		PPS_CANCEL_PATIENT_ALLERGY = new MExamCode ("110503", "Patient allergic to media/contrast", "DCM", ""),
		PPS_CANCEL_PATIENT_DIED = new MExamCode ("110504", "Patient died", "DCM", ""),
		PPS_CANCEL_PATIENT_REFUSED = new MExamCode ("110505", "Patient refused to continue procedure", "DCM", ""),
		PPS_CANCEL_PATIENT_TAKEN_TREATMENT = new MExamCode ("110506", "Patient taken for treatment or surgery", "DCM", ""),
		PPS_CANCEL_PATIENT_NOT_ARRIVED = new MExamCode ("110507", "Patient did not arrive", "DCM", ""),
		PPS_CANCEL_PATIENT_PREGNANT = new MExamCode ("110508", "Patient pregnant", "DCM", ""),
		PPS_CANCEL_CORRECT_CHARGING = new MExamCode ("110509", "Change of procedure for correct charging", "DCM", ""),
		PPS_CANCEL_DUPLICATE_ORDER = new MExamCode ("110510", "Duplicate order", "DCM", ""),
		PPS_CANCEL_NURSING_UNIT = new MExamCode ("110511", "Nursing unit cancel", "DCM", ""),
		PPS_CANCEL_WRONG_SIDE = new MExamCode ("110512", "Incorrect side ordered", "DCM", ""),
		PPS_CANCEL_UNSPECIFIED = new MExamCode ("110513", "Discontinued for unspecified reason", "DCM", ""),
		PPS_CANCEL_WRONG_WORKLIST = new MExamCode ("110514", "Incorrect worklist entry selected", "DCM", ""),
		PPS_CANCEL_PATIENT_CONDITION = new MExamCode ("110515", "Patient condition prevented continuing", "DCM", ""),
		PPS_CANCEL_EQUIPMENT_CHANGE = new MExamCode ("110516", "Equipment change", "DCM", ""),
		PPS_CANCEL_OBJECTS_INCORRECTLY_FORMATTED = new MExamCode ("110521", "Objects incorrectly formatted", "DCM", ""),
		PPS_CANCEL_OBJECTS_TYPES_NOT_SUPPORTED = new MExamCode ("110522", "Object Types not supported", "DCM", ""),
		PPS_CANCEL_OBJECTS_OBJECT_SET_INCOMPLETE = new MExamCode ("110523", "Object Set incomplete", "DCM", ""),
		PPS_CANCEL_OBJECTS_MEDIA_FAILURE = new MExamCode ("110524", "Media Failure", "DCM", "");
	
	/** Array holding all valid PPS exception statuses */	
	public static final MExamCode[] PPS_EXCEPTIONS = {
		PPS_CANCEL_BY_DOCTOR, PPS_CANCEL_EQUIPMENT_FAIL, PPS_CANCEL_WRONG_ORDER, 
		PPS_CANCEL_PATIENT_ALLERGY, PPS_CANCEL_PATIENT_DIED, PPS_CANCEL_PATIENT_REFUSED, 
		PPS_CANCEL_PATIENT_TAKEN_TREATMENT, PPS_CANCEL_PATIENT_NOT_ARRIVED, PPS_CANCEL_PATIENT_PREGNANT, 
		PPS_CANCEL_CORRECT_CHARGING, PPS_CANCEL_DUPLICATE_ORDER, PPS_CANCEL_NURSING_UNIT, 
		PPS_CANCEL_WRONG_SIDE, PPS_CANCEL_UNSPECIFIED, PPS_CANCEL_WRONG_WORKLIST , 
		PPS_CANCEL_PATIENT_CONDITION, PPS_CANCEL_EQUIPMENT_CHANGE, PPS_CANCEL_OBJECTS_INCORRECTLY_FORMATTED, 
		PPS_CANCEL_OBJECTS_TYPES_NOT_SUPPORTED, PPS_CANCEL_OBJECTS_OBJECT_SET_INCOMPLETE, PPS_CANCEL_OBJECTS_MEDIA_FAILURE};
	
	/** The PPS id this object is belonging to */
	protected String ppsID;
	
	/** Empty constructor */
	public MPpsExceptionStatus () {}	
	
	/**
	 * Constructs an empty MPpsExceptionStatus object with the given jdbc connection
	 * 
	 * @param con - The jdbc connection
	 */
	public MPpsExceptionStatus (Connection con) {
		super (con);		
	}
	
	/**
	 * Constructs an MPpsExceptionStatus object with the given params. The set
	 * is automatically read from the DB using the given jdbc connection.
	 * 
	 * @param con The jdbc connection
	 * @param UID The id of the field to be loaded 
	 */
	public MPpsExceptionStatus (Connection con, String UID) {
		super (con, UID);		
	}
	
	/**
	 * Constructs an MPpsExceptionStatus object with the given <code>ResultSet</code>
	 * @param rs
	 * @throws Exception
	 */
	public MPpsExceptionStatus (ResultSet rs) throws Exception {
		super (rs);
	}
	
	/**
	 * Checks whether the given code and designator form a valid PPS exception status code and if so loads 
	 * the data for it
	 * 
	 * @param cCode		The code value for the status to be set
	 * @param cDesignator	The code designator for the status to be set
	 * @param cPpsID	The ID of the PPS this status is belonging to
	 * 
	 * @return True: the values were valid and could be set, False: the values
	 * were not valid and have not been set 
	 */
	public boolean checkSet (String cCode, String cDesignator, String cPpsID) {
		// The probe carries only the code and the designator, and MExamCode.equals decides whether
		// it matches a constant. Meaning and version are copied from the matching constant, not
		// taken from the caller.
		MExamCode mc = new MExamCode (cCode, "", cDesignator, "");
				
		// Only codes listed in PPS_EXCEPTIONS are accepted, so a new constant must also be added
		// to this array. The first match wins.
		for (int i = 0; i < PPS_EXCEPTIONS.length; i++) {
			if (mc.equals (PPS_EXCEPTIONS [i])) {
				value = PPS_EXCEPTIONS [i].getValue();
		 		meaning = PPS_EXCEPTIONS [i].getMeaning();
		 		designator = PPS_EXCEPTIONS [i].getDesignator();
		 		version = PPS_EXCEPTIONS [i].getVersion();
		 		ppsID = cPpsID;
		 		return true;
			}
		}
		
		// When nothing matches, no field is changed, ppsID included, and the object keeps whatever
		// it held before.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#clear()
	 */
	public void clear () { 
		super.clear();
		// Reset to an empty string rather than null, so a cleared object writes an empty PPS_ID.
		ppsID = "";
	}
	
	
	/**
	 * Retrieves the ID of the PPS object this exception status belongs to
	 *   
	 * @return String with the PPS id
	 */
	public String getPpsID () {
		return ppsID;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getDbQuery(java.lang.String)
	 */
	public String getDbQuery (String UID) {
		// quote doubles single quotes, so an id O'1 ends up as 'O''1' inside the literal.
		return "SELECT * FROM IHE_PPSEX WHERE PPSEX_ID='" + quote (UID) + "'";
	}

	public PreparedStorage getPreparedDbQuery (String UID) {
		// The id is bound as a parameter here, so it is passed without quoting.
		return new PreparedStorage ("SELECT * FROM IHE_PPSEX WHERE PPSEX_ID=?", new String[]{UID});
	}

	/**
	 * Doubles every single quote for use inside an SQL string literal. A null value is returned
	 * unchanged.
	 */
	private static String quote (String val) {
		return val == null ? null : val.replace ("'", "''");
	}
		
	/**
	 * Sets the PPS object ID
	 * @param val
	 */
	public void setPpsID (String val) {
		ppsID = val;		
	}
	
	/*  (non-Javadoc)
	* @see java.lang.Object#toString()
	*/
	public String toString () {
		// Shows only the meaning, e.g. "PPS Exception: Patient died".
		return "PPS Exception: " + meaning;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#read(java.sql.ResultSet)
	 */
	public boolean read (ResultSet rs) {
		try {
			// ID and ppsID are set before the base class reads the code columns, and the base
			// result becomes this method's result. Any exception is printed and yields false,
			// possibly with some fields already set.
			ID = iniVal (rs.getString ("PPSEX_ID"));
			ppsID = iniVal (rs.getString ("PPS_ID"));
			return super.read (rs);
		} catch (Exception e) {
			e.printStackTrace ();
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#write(java.sql.ResultSet)
	 */
	public boolean write (ResultSet rs) {
		try {
			// An empty ID leaves PPSEX_ID untouched in the row. PPS_ID is always written, even
			// when empty.
			if (!ID.equals (""))
				rs.updateString ("PPSEX_ID", ID);
			rs.updateString ("PPS_ID", ppsID);
			// The result depends on the base class writing the code columns.
			return super.write (rs);
		} catch (Exception e) {
			e.printStackTrace ();
		}
		return false;
	}

}
