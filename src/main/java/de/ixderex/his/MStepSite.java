/*
 * Holds one row of STEP_SITE: a site with an institution link, address and contact data, short and
 * long names, a parent id, a type and start and end dates. read and write copy every column
 * between a ResultSet and the fields, converting the date columns, including the inherited
 * creation and modification dates, through RisDate. Lookup by key comes both as a concatenated
 * query string and as a parameterized form, and toString renders all fields in one line.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class MStepSite extends MHisObject {
	
	/**
	 * Filled from the KA_ID column.
	 */
	protected String institutionID;
	protected String city;
	/**
	 * Both dates are null after clear, while every string field becomes an empty string.
	 */
	protected Date dateEnd;
	protected Date dateStart;
	protected String fax;
	protected String mail;
	protected String name;
	protected String nameLong;
	protected String parentID;
	protected String phone;
	protected String siteNumber;
	protected String street;
	protected String type;
	protected String zip;
	
	public MStepSite() {
		super();
	}
	
	public MStepSite(Connection con) {
		super(con);
	}
	
	public MStepSite(Connection con, String id) {
		super(con, id);
	}
	
	public MStepSite(ResultSet rs) throws Exception {
		super(rs);
	}

	public String getDbQuery(String ID) {
		return "SELECT * FROM STEP_SITE WHERE STEP_SITE_ID='" + ID + "'";
	}
	
    /**
     * Same lookup as getDbQuery, but the id is passed as the single bound parameter for the one
     * placeholder instead of being spliced into the SQL text.
     */
    public PreparedStorage getPreparedDbQuery(String ID) {
        return new PreparedStorage("SELECT * FROM STEP_SITE WHERE STEP_SITE_ID=?", new String[]{ID});
    }	

	/**
	 * Resets the inherited state first, then this class's fields; the two dates become null, which
	 * toString reports as <null>.
	 */
	public void clear() {
		super.clear();
		institutionID = "";
		city = "";
		dateEnd = null;
		dateStart = null;
		fax = "";
		mail = "";
		name = "";
		nameLong = "";
		parentID = "";
		phone = "";
		siteNumber = "";
		street = "";
		type = "";
		zip = "";
	}
	
	public String getInstitutionID() {
		return institutionID;
	}
	
	public String getCity() {
		return city;
	}
	
	public Date getDateEnd() {
		return dateEnd;
	}
	
	public Date getDateStart() {
		return dateStart;
	}

	public String getFax() {
		return fax;
	}
	
	public String getMail() {
		return mail;
	}
	
	public String getName() {
		return name;
	}
	
	public String getNameLong() {
		return nameLong;
	}
	
	public String getParentID() {
		return parentID;
	}
	
	public String getPhone() {
		return phone;
	}

	public String getSiteNumber() {
		return siteNumber;
	}
	
	public String getStreet() {
		return street;
	}
	
	public String getType() {
		return type;
	}
	
	public String getZip() {
		return zip;
	}
	
	public void setInstitutionID(String val) {
		institutionID = val;
	}
	
	public void setCity(String val) {
		city = val;
	}
	
	public void setDateEnd(Date val) {
		dateEnd = val;
	}
	
	public void setDateStart(Date val) {
		dateStart = val;
	}

	public void setFax(String val) {
		fax = val;
	}
	
	public void setMail(String val) {
		mail = val;
	}
	
	public void setName(String val) {
		name = val;
	}
	
	public void setNamelong(String val) {
		nameLong = val;
	}
	
	public void setParentID(String val) {
		parentID = val;
	}
	
	public void setPhone(String val) {
		phone = val;
	}
	
	public void setSiteNumber(String val) {
		siteNumber = val;
	}
	
	public void setStreet(String val) {
		street = val;
	}
	
	public void setType(String val) {
		type = val;
	}
	
	public void setZip(String val) {
		zip = val;
	}

	/**
	 * Fields are assigned in column order, so if a column is missing or a date fails to convert,
	 * the fields before it keep their new values and the rest keep their old ones; the error is
	 * logged and false returned.
	 */
	public boolean read(ResultSet rs) {
		try {
			this.ID = iniVal(rs.getString("STEP_SITE_ID"));
			this.institutionID = iniVal(rs.getString("KA_ID"));
			this.city = iniVal(rs.getString("STEP_SITE_City"));
			// Date columns arrive as strings and are turned into Date objects by RisDate;
			// creationDate and modifiedDate are inherited fields.
			this.creationDate = RisDate.risToDate(iniVal(rs.getString("STEP_SITE_Created")));
			this.dateEnd = RisDate.risToDate(iniVal(rs.getString("STEP_SITE_Dateend")));
			this.dateStart = RisDate.risToDate(iniVal(rs.getString("STEP_SITE_Datestart")));
			this.fax = iniVal(rs.getString("STEP_SITE_Fax"));
			this.mail = iniVal(rs.getString("STEP_SITE_Mail"));
			this.modifiedDate = RisDate.risToDate(iniVal(rs.getString("STEP_SITE_Modified")));
			this.name = iniVal(rs.getString("STEP_SITE_Name"));
			this.nameLong = iniVal(rs.getString("STEP_SITE_NameLong"));
			this.parentID = iniVal(rs.getString("STEP_SITE_ParentID"));
			this.phone = iniVal(rs.getString("STEP_SITE_Phone"));
			this.siteNumber = iniVal(rs.getString("STEP_SITE_SiteNumber"));
			this.street = iniVal(rs.getString("STEP_SITE_Street"));
			this.type = iniVal(rs.getString("STEP_SITE_Type"));
			this.zip = iniVal(rs.getString("STEP_SITE_ZIP"));
 		} catch (Exception e) {
 			Logger.getLogger("de.ixderex.his").error(e);
 			return false;
 		}
		return true;
	}

	public boolean write(ResultSet rs) {
		try {
			// An empty ID leaves the STEP_SITE_ID column untouched, so only a known key is
			// written.
			if (ID.length() > 0) rs.updateString("STEP_SITE_ID", ID);
			rs.updateString("KA_ID", institutionID);
			rs.updateString("STEP_SITE_City", city);
			// Dates go back as strings built by RisDate.dateToInsertString, mirroring the
			// conversion in read.
			rs.updateString("STEP_SITE_Created", RisDate.dateToInsertString(creationDate));
			rs.updateString("STEP_SITE_Dateend", RisDate.dateToInsertString(dateEnd));
			rs.updateString("STEP_SITE_Datestart", RisDate.dateToInsertString(dateStart));
			rs.updateString("STEP_SITE_Fax", fax);
			rs.updateString("STEP_SITE_Mail", mail);
			rs.updateString("STEP_SITE_Modified", RisDate.dateToInsertString(modifiedDate));
			rs.updateString("STEP_SITE_Name", name);
			rs.updateString("STEP_SITE_NameLong", nameLong);
			rs.updateString("STEP_SITE_ParentID", parentID);
			rs.updateString("STEP_SITE_Phone", phone);
			rs.updateString("STEP_SITE_SiteNumber", siteNumber);
			rs.updateString("STEP_SITE_Street", street);
			rs.updateString("STEP_SITE_Type", type);
			rs.updateString("STEP_SITE_ZIP", zip);
 		} catch (Exception e) {
 			Logger.getLogger("de.ixderex.his").error(e);
 			return false;
 		}
		return true;
	}

	/**
	 * Each field is appended as name=value followed by a comma, with null shown as <null> and
	 * dates formatted by RisDate.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MSite[");
		buf.append("ID=").append(ID).append(",");
		buf.append("institutionID=").append(institutionID == null ? "<null>" : institutionID).append(",");
		buf.append("city=").append(city == null ? "<null>" : city).append(",");
		buf.append("dateEnd=").append(dateEnd== null ? "<null>" : RisDate.dateToInsertString(dateEnd)).append(",");
		buf.append("cateStart=").append(dateStart== null ? "<null>" : RisDate.dateToInsertString(dateStart)).append(",");
		buf.append("fax=").append(fax== null ? "<null>" : fax).append(",");
		buf.append("mail=").append(mail== null ? "<null>" : mail).append(",");
		buf.append("name=").append(name== null ? "<null>" : name).append(",");
		buf.append("nameLong=").append(nameLong== null ? "<null>" : nameLong).append(",");
		buf.append("parentID=").append(parentID== null ? "<null>" : parentID).append(",");
		buf.append("phone=").append(phone== null ? "<null>" : phone).append(",");
		buf.append("siteNumber=").append(siteNumber== null ? "<null>" : siteNumber).append(",");
		buf.append("street=").append(street== null ? "<null>" : street).append(",");
		buf.append("type=").append(type== null ? "<null>" : type).append(",");
		buf.append("zip=").append(zip== null ? "<null>" : zip).append(",");
		// Swaps the trailing comma for the closing bracket, so ...zip=12345, becomes
		// ...zip=12345]; a comma is always there because the zip entry is appended last with one.
		buf.replace(buf.length() - 1, buf.length(), "]");
		return buf.toString();
	}

}
