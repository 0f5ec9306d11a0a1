/*
 * Maps one row of the ktl table onto an MHisObject. read copies the KTL_ columns and RTyp into
 * fields, write copies them back into the current ResultSet row, and clear blanks them. The row is
 * found by ktl_id, either as quoted SQL text or as a placeholder query via getPreparedDbQuery. The
 * export flag is the only non-text field; it is kept as a boolean and stored as the letters t and
 * f.
 */
package de.ixderex.his;

import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class MCashUnit extends MHisObject {

	private String category;			//KTL_Kategorie
	private String city;				//KTL_Ort
	private String code;				//KTL_Code
	private String country;				//KTL_Land
	private String idCodeParam1;			// KTL_IDCodeParam
	private String idCodeParam2;			// KTL_IDCodeParam2
	private String idCodeType;			//KTL_IDCodeType
	private String name1;				//KTL_Name
	private String name2;				//KTL_Name2
	private String shortName;			//KTL_Kurz
	private String street;				// KTL_Strasse
	private boolean toExport;			//KTL_ToExport
	private String typeOfBill;			//RTyp
	private String zipCode;				//KTL_Plz

	public MCashUnit() {
	}

	/**
	 * Gets its connection from SQL.getDefaultConnection, whose failures surface as SQLException or
	 * ClassNotFoundException. It then passes that connection and the id to the base constructor,
	 * like the (Connection, String) form.
	 */
	public MCashUnit(String cashUnitId) throws SQLException, ClassNotFoundException {
		super( SQL.getDefaultConnection(), cashUnitId);
	}

	public MCashUnit(Connection con) {
		super(con);
	}

	public MCashUnit(Connection con, String cashUnitID) {
		super(con, cashUnitID);
	}

	public MCashUnit( ResultSet rs) throws Exception {
		super(rs);
	}

	@Override
	public String getDbQuery( String ktl_id) {
		// Single quotes are doubled so the value stays inside the literal, e.g. a'b becomes
		// 'a''b'. String.valueOf turns a null id into the text null instead of throwing.
		return "SELECT * FROM ktl WHERE ktl_id='" + String.valueOf( ktl_id).replace( "'", "''") + "'";
	}

	@Override
	public PreparedStorage getPreparedDbQuery( String UID) {
		return new PreparedStorage( "SELECT * FROM ktl WHERE ktl_id=?", new String[] {UID});
	}

	@Override
	public void clear() {
		super.clear();
		category="";
		city="";
		code="";
		country="";
		idCodeParam1="";
		idCodeParam2="";
		idCodeType="";	
		name1="";
		name2="";
		shortName="";
		street="";
		toExport=false;
		typeOfBill="";
		zipCode="";
	}

	public String getCategory() {
		return category;
	}

	public String getCity() {
		return city;
	}

	public String getCode() {
		return code;
	}

	public String getCountry() {
		return country;
	}

	public String getIdCodeParam1() {
		return idCodeParam1;
	}

	public String getIdCodeParam2() {
		return idCodeParam2;
	}

	public String getIdCodeType() {
		return idCodeType;
	}

	public boolean isExportable() {
		return toExport;
	}

	public String getName1() {
		return name1;
	}

	public String getName2() {
		return name2;
	}

	public String getShortName() {
		return shortName;
	}

	public String getStreet() {
		return street;
	}

	public String getTypeOfBill() {
		return typeOfBill;
	}
	public boolean isTypeOfBillPatient() {
		// The comparison ignores case, so Patient, PATIENT and patient all match. After clear,
		// typeOfBill is empty and the result is false.
		return typeOfBill.equalsIgnoreCase("Patient");
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setCategory( String s) {
		this.category = s;
	}

	public void setCity( String s) {
		this.city = s;
	}

	public void setCode( String s) {
		this.code = s;
	}

	public void setCountry( String s) {
		this.country = s;
	}

	public void setExportable( boolean b) {
		this.toExport = b;
	}

	public void setIdCodeParam1( String s) {
		this.idCodeParam1 = s;
	}

	public void setIdCodeParam2( String s) {
		this.idCodeParam2 = s;
	}

	public void setIdCodeType( String s) {
		this.idCodeType = s;
	}

	public void setName1( String s) {
		this.name1 = s;
	}

	public void setName2( String s) {
		this.name2 = s;
	}

	public void setShortName( String s) {
		this.shortName = s;
	}

	public void setStreet( String s) {
		this.street = s;
	}

	public void setTypeOfBill( String s) {
		this.typeOfBill = s;
	}

	public void setZipCode( String s) {
		this.zipCode = s;
	}

	@Override
	public boolean read( ResultSet rs) {
		try {
			ID = iniVal( rs.getString( "KTL_ID"));
			category = iniVal( rs.getString( "KTL_Kategorie"));
			city = iniVal( rs.getString( "KTL_Ort"));
			code = iniVal( rs.getString( "KTL_Code"));
			country = iniVal( rs.getString( "KTL_Land"));
			idCodeParam1 = iniVal( rs.getString( "KTL_IDCodeParam"));
			idCodeParam2 = iniVal( rs.getString( "KTL_IDCodeParam2"));
			idCodeType=iniVal(rs.getString("KTL_IDCodeType"));
			name1 = iniVal( rs.getString ("KTL_Name"));
			name2 = iniVal( rs.getString ("KTL_Name2"));
			shortName = iniVal( rs.getString( "KTL_Kurz"));
			street = iniVal( rs.getString("KTL_Strasse"));
			// Only t or T counts as exportable; f, an empty value and any other text read as
			// false.
			toExport = iniVal( rs.getString("KTL_ToExport")).equalsIgnoreCase("t");
			typeOfBill = iniVal( rs.getString("RTyp"));
			zipCode = iniVal(rs.getString("KTL_Plz"));
			return true;
		} catch (Exception e) {
			 Logger.getLogger("de.ixderex.his").error( e);
			return false;
		}
	}

	@Override
	public boolean write( ResultSet rs)
	{
		try {
			// KTL_ID is set only when the object has a key, so a cleared object leaves that column
			// of the row as it was.
			if (!ID.equals(""))
				rs.updateString("KTL_ID", ID);
			rs.updateString("KTL_Kategorie", category);
			rs.updateString("KTL_Ort", city);
			rs.updateString("KTL_Code", code);
			rs.updateString("KTL_Land", country);
			rs.updateString("KTL_IDCodeParam", idCodeParam1);
			rs.updateString("KTL_IDCodeParam2", idCodeParam2);
			rs.updateString("KTL_IDCodeType", idCodeType);
			rs.updateString("KTL_Name", name1);
			rs.updateString("KTL_Name2", name2);
			rs.updateString("KTL_Kurz", shortName);
			rs.updateString("KTL_Strasse", street);
			// The flag is written back as lowercase t or f, so a row read with T is stored as t
			// after a round trip.
			rs.updateString("KTL_ToExport", toExport ? "t" : "f");
			rs.updateString("RTyp", typeOfBill);
			rs.updateString("KTL_Plz", zipCode);

			return true;
		} catch (Exception e) {
			Logger.getLogger("de.ixderex.his").error( e);
			return false;
		}
	}
}
