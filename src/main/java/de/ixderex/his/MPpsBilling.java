/*
 * Extends the code record with billing data for one PPS: read and write handle the IHE_PPSBILL
 * columns for the row ID, owning PPS, quantity and unit, then pass the same ResultSet to the
 * superclass for its own columns, whose result they return. Unit constants pair each unit symbol
 * with its name under the "UCUM" scheme.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MPpsBilling extends MCode {

	public final static MExamCode UNIT_CM = new MExamCode("cm","centimeter","UCUM","1.4");
	public final static MExamCode UNIT_CM2 = new MExamCode("cm2","Square centimeter","UCUM","1.4");
	public final static MExamCode UNIT_CM3 = new MExamCode("cm3","Cubic centimeter","UCUM","1.4");
	public final static MExamCode UNIT_MM = new MExamCode("mm","millimeter","UCUM","1.4");
	public final static MExamCode UNIT_MM2 = new MExamCode("mm2","Square millimeter","UCUM","1.4");
	public final static MExamCode UNIT_MM3 = new MExamCode("mm3","Cubic millimeter","UCUM","1.4");
	public final static MExamCode UNIT_UM = new MExamCode("um","micrometer","UCUM","1.4");
	public final static MExamCode UNIT_UM2 = new MExamCode("um2","Square micrometer","UCUM","1.4");
	public final static MExamCode UNIT_UM3 = new MExamCode("um3","Cubic micrometer","UCUM","1.4");

	/**
	 * The PPS_ID column that MPpsBillingList filters on to gather all billing rows of one step.
	 */
	protected String ppsID;
	/**
	 * Kept as text exactly as stored in BILL_Quantity; no numeric parsing happens here.
	 */
	protected String quantity;
	protected String unitValue;
	protected String unitMeaning;
	protected String unitVersion;

	public MPpsBilling() {
	}

	public MPpsBilling(Connection con) {
		super(con);
	}

	/**
	 * Constructs a MPpsBilling object from the database.
	 * @param UID the ID used for fetching data.
	 */
	public MPpsBilling(Connection con, String UID) {
		super(con, UID);
	}

	public MPpsBilling(ResultSet rs) throws Exception {
		super(rs);
	}

	public void clear() {
		super.clear();
		ppsID = "";
		quantity = "";
		unitValue = "";
		unitMeaning = "";
		unitVersion = "";
	}

	/**
	 * Gets the basic DB SELECT query.
	 * @param UID String containing the PPSBILL UID,
	 * @return String containing the SQL query,
	 */
	public String getDbQuery( String UID ) {
		// Single quotes in the UID are doubled before it goes inside the literal;
		// getPreparedDbQuery binds it as a parameter instead.
		return "SELECT * FROM IHE_PPSBILL WHERE PPSBILL_ID='"+escapeLiteral(UID)+"'";
	}

	public PreparedStorage getPreparedDbQuery(String id) {
		return new PreparedStorage("SELECT * FROM IHE_PPSBILL WHERE PPSBILL_ID=?", new String[] {id} );
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("Billing Code: ");
		// Quantity and unit are prefixed only when non-empty, then the superclass text follows,
		// e.g. quantity "2" and unit "cm2" give "Billing Code: 2 cm2 " followed by that text.
		if ( !quantity.equals("") )
			buf.append(quantity).append(" ");
		if ( !unitValue.equals("") )
			buf.append(unitValue).append(" ");
		buf.append( super.toString() );
		return buf.toString();
	}

	public String getPpsID() {
		return ppsID;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getUnitMeaning() {
		return unitMeaning;
	}

	public String getUnitValue() {
		return unitValue;
	}

	public String getUnitVersion() {
		return unitVersion;
	}

	public void setPpsID(String id) {
		ppsID = id;
	}

	public void setQuantity( String quant ) {
		quantity = quant;
	}

	public void setUnitMeaning( String meaning ) {
		unitMeaning = meaning;
	}

	public void setUnitValue( String value ) {
		unitValue = value;
	}

	public void setUnitVersion( String version ) {
		unitVersion = version;
	}

	public boolean read(ResultSet rs) {
		try {
			// Billing columns are read first and the result is that of super.read on the same row,
			// so a failure there also gives false; only SQLException is caught here.
			ID = iniVal(rs.getString("PPSBILL_ID"));
			ppsID = iniVal(rs.getString("PPS_ID"));
			quantity = iniVal(rs.getString("BILL_Quantity"));
			unitValue = iniVal(rs.getString("BILL_UnitValue"));
			unitMeaning = iniVal(rs.getString("BILL_UnitMeaning"));
			unitVersion = iniVal(rs.getString("BILL_UnitVersion"));

			return super.read(rs);
		} catch (SQLException se) {
			se.printStackTrace(); return false;
		}
	}

	public boolean write(ResultSet rs) {
		try {
			// ID must not be null, as equals is called on it; PPSBILL_ID is written only for a
			// non-empty ID, and super.write then adds its columns and decides the result.
			if (!ID.equals("")) rs.updateString("PPSBILL_ID", ID);
			rs.updateString("PPS_ID", ppsID);
			rs.updateString("BILL_Quantity", quantity);
			rs.updateString("BILL_UnitValue", unitValue);
			rs.updateString("BILL_UnitMeaning", unitMeaning);
			rs.updateString("BILL_UnitVersion", unitVersion);
			return super.write(rs);
		} catch (SQLException se) {
			se.printStackTrace(); return false;
		}
	}
}
