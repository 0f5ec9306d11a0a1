package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class implements an OPS Object. This is a German classification for
 * operations, surgeries, therapies and other med techniques.
 */
public class MOPS extends MHisObject {

    private String primary;
    private String code;
	private String text2;
    private String text;
    private String validateFromQuarter;
    private String validateToQuarter;
    private String version;

    public MOPS() {
	}

    public MOPS(Connection con) {
        super(con);
    }

    public MOPS(Connection con, String ID) {
        super(con, ID);
    }

    public MOPS(ResultSet rs) throws Exception {
        super(rs);
    }

	/**
	 * Creates a new MOPS from diagnoses/exam object
	 * @param con				Connection object
	 * @param exam				MDiagnosis2Exam object
	 * @throws Exception		is thrown when reading the OPS object fails
	 */
    public MOPS(Connection con, MDiagnosis2Exam exam) throws Exception {
        super(con);

        // Looks the OPS entry up by the exam's first code instead of by OPS_ID. The code is
        // escaped before it is placed inside the quoted literal.
        String query = "SELECT * FROM OPS WHERE OPS_Code='" + escapeSql(exam.getCode1()) + "'";

        readFromQuery(query);
    }

    @Override
    public void clear() {
        super.clear();
        primary = "";
        code = "";
		text2 = "";
        text = "";
        validateFromQuarter = "";
        validateToQuarter = "";
        version = "";
    }

    public String getPrimary() {
        return primary;
    }

    public String getCode() {
        return code;
    }

	public String getText2() {
		return text2;
	}

	public String getText() {
        return text;
    }

    public String getValidateFromQuarter() {
        return validateFromQuarter;
    }

    public String getValidateToQuarter() {
        return validateToQuarter;
    }

    public String getVersion() {
        return version;
    }

	public void setPrimary(String _primary) {
		primary = _primary;
	}

	public void setCode(String _code) {
		code = _code;
	}

	public void setText2(String _text2) {
		text2 = _text2;
	}

	public void setText(String _text) {
		text = _text;
	}

	public void setValidateFromQuarter(String _validateFromQuarter) {
		validateFromQuarter = _validateFromQuarter;
	}

	public void setValidateToQuarter(String _validateToQuarter) {
		validateToQuarter = _validateToQuarter;
	}

	public void setVersion(String _version) {
		version = _version;
	}

	/**
	 * @return  query fetching the OPS with the given ID
	 */
	public String getDbQuery(String ID) {
		return "SELECT * FROM OPS WHERE OPS_ID = '" + escapeSql(ID) + "'";
	}

	/**
	 * @return  empty query
	 */
	public String getDbQueryRestrict(String ID, String restriction) {
		// Restricted lookups are not supported for OPS; callers get an empty query string.
		return "";
	}

	/**
	 * Reads from current row of resultset
	 * @param rs		resultset
	 * @return			true if successful
	 */
	public boolean read(ResultSet rs) {
		try {
			// Fields are assigned in order, so on a failure the fields read before the error keep
			// their new values and false is returned.
			ID = iniVal(rs.getString("OPS_ID"));
			primary = iniVal(rs.getString("OPS_Primaer"));
			code = iniVal(rs.getString("OPS_Code"));
			text2 = iniVal(rs.getString("OPS_Text2"));
			text = iniVal(rs.getString("OPS_Text"));
			validateFromQuarter = iniVal(rs.getString("OPS_vonQ"));
			validateToQuarter = iniVal(rs.getString("OPS_bisQ"));
			version = iniVal(rs.getString("OPS_Vers"));
			
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();

			return false;
		}
	}

	/**
	 * Writes all data into current row of resultset
	 * @param rs		the resultset
	 * @return			true if successful
	 */
	public boolean write(ResultSet rs) {
		try {
			// OPS_ID is only written when an ID is set, leaving it to the database on new rows. A
			// null ID throws and makes write return false.
			if (!ID.equals("")) {
				rs.updateString("OPS_ID", ID);
			}

			// Only stages values in the current row; updateRow or insertRow must follow for them
			// to be stored.
			rs.updateString("OPS_Primaer", primary);
			rs.updateString("OPS_Code", code);
			rs.updateString("OPS_Text2", text2);
			rs.updateString("OPS_Text", text);
			rs.updateString("OPS_vonQ", validateFromQuarter);
			rs.updateString("OPS_bisQ", validateToQuarter);
			rs.updateString("OPS_Vers", version);

			return true;
		}
		catch (Exception e) {
			e.printStackTrace();

			return false;
		}
	}
}
