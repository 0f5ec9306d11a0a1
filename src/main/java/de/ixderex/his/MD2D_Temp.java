/*
 * Maps one row of the D2D_Temp table onto Java fields: a person's name, address, phone, birthdate,
 * gender and zip code, plus a binary zip file column. A row is found either with getDbQuery, which
 * puts the ID into the SQL as an escaped literal, or with getPreparedDbQuery, which passes it as a
 * bound parameter. read copies the named columns of the current ResultSet row into the fields, and
 * write copies them back through the ResultSet update methods. Both log any exception and return
 * false instead of throwing. clear resets every field to its empty value, and toString prints all
 * of them.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * @generator.title D2D_Temp
 */
public class MD2D_Temp extends MHisObject
{

 // Value fields
 protected String d2dTempApplied;
 /**
  * Applied and birthdate are kept as the text the columns deliver; no date parsing happens here.
  */
 protected String d2dTempBirthdate;
 protected String d2dTempCity;
 protected String d2dTempForename;
 /**
  * Gender and zip code are plain ints, so a SQL NULL read through getInt arrives as 0, the same
  * value clear sets.
  */
 protected int d2dTempGender;
 protected String d2dTempPhone;
 protected String d2dTempStreet;
 protected String d2dTempSurname;
 protected int d2dTempZipcode;
 /**
  * Raw bytes of the D2D_Temp_zipFile column; null after clear and when the column is SQL NULL.
  */
 protected byte[] d2dTempZipfile;

 public MD2D_Temp() {
  super();
 }
 public MD2D_Temp(Connection c) {
	  super(c);
 }
 
 public MD2D_Temp(Connection c,String id) {
	  super(c,id);
 }
 
 public MD2D_Temp(ResultSet rs) throws Exception {
  super(rs);
 }
 /**
  * Example: the ID a'b yields ...WHERE D2D_Temp_ID='a''b'. String.valueOf turns a null ID into the
  * text null rather than throwing.
  */
 public String getDbQuery(String ID) {
	  // Quotes are doubled so the ID cannot leave the SQL string literal
	  return "SELECT * FROM D2D_Temp WHERE D2D_Temp_ID='" + String.valueOf(ID).replace("'", "''") + "'";
 }
 /**
  * Same query with a ? placeholder; the ID is passed as the single parameter value, so it needs no
  * escaping.
  */
 public PreparedStorage getPreparedDbQuery(String ID) {
        return new PreparedStorage("SELECT * FROM D2D_Temp WHERE D2D_Temp_ID=?",new String[] { ID });
 }
 /**
  * Strings become empty, ints 0 and the byte array null, after the inherited state has been reset
  * by super.clear().
  */
 public void clear() {
  super.clear();

  this.d2dTempApplied = "";
  this.d2dTempBirthdate = "";
  this.d2dTempCity = "";
  this.d2dTempForename = "";
  this.d2dTempGender = 0;
  this.d2dTempPhone = "";
  this.d2dTempStreet = "";
  this.d2dTempSurname = "";
  this.d2dTempZipcode = 0;
  this.d2dTempZipfile = null;
 }
 public String getD2dTempApplied() {
  return this.d2dTempApplied;
 }
 public String getD2dTempBirthdate() {
  return this.d2dTempBirthdate;
 }
 public String getD2dTempCity() {
  return this.d2dTempCity;
 }
 public String getD2dTempForename() {
  return this.d2dTempForename;
 }
 public int getD2dTempGender() {
  return this.d2dTempGender;
 }
 public String getD2dTempPhone() {
  return this.d2dTempPhone;
 }
 public String getD2dTempStreet() {
  return this.d2dTempStreet;
 }
 public String getD2dTempSurname() {
  return this.d2dTempSurname;
 }
 public int getD2dTempZipcode() {
  return this.d2dTempZipcode;
 }
 public byte[] getD2dTempZipfile() {
  return this.d2dTempZipfile;
 }
 public void setD2dTempApplied(String pD2dTempApplied) {
  this.d2dTempApplied = pD2dTempApplied;
 }
 public void setD2dTempBirthdate(String pD2dTempBirthdate) {
  this.d2dTempBirthdate = pD2dTempBirthdate;
 }
 public void setD2dTempCity(String pD2dTempCity) {
  this.d2dTempCity = pD2dTempCity;
 }
 public void setD2dTempForename(String pD2dTempForename) {
  this.d2dTempForename = pD2dTempForename;
 }
 public void setD2dTempGender(int pD2dTempGender) {
  this.d2dTempGender = pD2dTempGender;
 }
 public void setD2dTempPhone(String pD2dTempPhone) {
  this.d2dTempPhone = pD2dTempPhone;
 }
 public void setD2dTempStreet(String pD2dTempStreet) {
  this.d2dTempStreet = pD2dTempStreet;
 }
 public void setD2dTempSurname(String pD2dTempSurname) {
  this.d2dTempSurname = pD2dTempSurname;
 }
 public void setD2dTempZipcode(int pD2dTempZipcode) {
  this.d2dTempZipcode = pD2dTempZipcode;
 }
 public void setD2dTempZipfile(byte[] pD2dTempZipfile) {
  this.d2dTempZipfile = pD2dTempZipfile;
 }
 /**
  * Columns are read by name, so their order in SELECT * does not matter. If any getter throws, the
  * error is logged and false is returned; fields assigned before the failing column keep their new
  * values.
  */
 public boolean read(ResultSet rs) {
  	try
   {
   this.ID = iniVal(rs.getString("D2D_Temp_ID"));
   this.d2dTempApplied = iniVal(rs.getString("D2D_Temp_applied"));
   this.d2dTempBirthdate = iniVal(rs.getString("D2D_Temp_birthdate"));
   this.d2dTempCity = iniVal(rs.getString("D2D_Temp_city"));
   this.d2dTempForename = iniVal(rs.getString("D2D_Temp_forename"));
   // Per JDBC, getInt yields 0 for SQL NULL.
   this.d2dTempGender = rs.getInt("D2D_Temp_gender");
   this.d2dTempPhone = iniVal(rs.getString("D2D_Temp_phone"));
   this.d2dTempStreet = iniVal(rs.getString("D2D_Temp_street"));
   this.d2dTempSurname = iniVal(rs.getString("D2D_Temp_surname"));
   this.d2dTempZipcode = rs.getInt("D2D_Temp_zipCode");
   // getBytes returns null for SQL NULL, and the array is stored as returned, without iniVal.
   this.d2dTempZipfile = rs.getBytes("D2D_Temp_zipFile");
   }
   catch(Exception e1)
   {
    Logger.getLogger("de.ixderex.his").error(e1);
    return false;
   }
   return true;
 }
 /**
  * Only sets values on the current row of an updatable ResultSet; this method itself calls neither
  * updateRow nor insertRow. Failures are logged and reported as false.
  */
 public boolean write(ResultSet rs) {
  	try
   {
   // An empty ID leaves D2D_Temp_ID untouched, so that column keeps whatever value the row already
   // holds.
   if( this.ID.length() > 0 )
   {
    rs.updateString("D2D_Temp_ID", this.ID);
   }
   rs.updateString("D2D_Temp_applied", this.d2dTempApplied);
   rs.updateString("D2D_Temp_birthdate", this.d2dTempBirthdate);
   rs.updateString("D2D_Temp_city", this.d2dTempCity);
   rs.updateString("D2D_Temp_forename", this.d2dTempForename);
   rs.updateInt("D2D_Temp_gender", this.d2dTempGender);
   rs.updateString("D2D_Temp_phone", this.d2dTempPhone);
   rs.updateString("D2D_Temp_street", this.d2dTempStreet);
   rs.updateString("D2D_Temp_surname", this.d2dTempSurname);
   rs.updateInt("D2D_Temp_zipCode", this.d2dTempZipcode);
   rs.updateBytes("D2D_Temp_zipFile", this.d2dTempZipfile);
   }
   catch(Exception e2)
   {
    Logger.getLogger("de.ixderex.his").error(e2);
    return false;
   }
   return true;
 }
 public String toString() {
  StringBuffer buf = new StringBuffer();

  buf.append("MD2D_Temp[");
  buf.append("ID=").append(this.ID).append(",");
  buf.append("d2dTempApplied=").append(this.d2dTempApplied == null ? "<null>" : this.d2dTempApplied).append(",");
  buf.append("d2dTempBirthdate=").append(this.d2dTempBirthdate == null ? "<null>" : this.d2dTempBirthdate).append(",");
  buf.append("d2dTempCity=").append(this.d2dTempCity == null ? "<null>" : this.d2dTempCity).append(",");
  buf.append("d2dTempForename=").append(this.d2dTempForename == null ? "<null>" : this.d2dTempForename).append(",");
  buf.append("d2dTempGender=").append(this.d2dTempGender).append(",");
  buf.append("d2dTempPhone=").append(this.d2dTempPhone == null ? "<null>" : this.d2dTempPhone).append(",");
  buf.append("d2dTempStreet=").append(this.d2dTempStreet == null ? "<null>" : this.d2dTempStreet).append(",");
  buf.append("d2dTempSurname=").append(this.d2dTempSurname == null ? "<null>" : this.d2dTempSurname).append(",");
  buf.append("d2dTempZipcode=").append(this.d2dTempZipcode).append(",");
  // A non-null array is appended as an object, so the text shows its identity string, not its
  // bytes.
  buf.append("d2dTempZipfile=").append(this.d2dTempZipfile == null ? "<null>" : this.d2dTempZipfile).append(",");
  // Every field ends with a comma; replacing the last character with ] closes the list, e.g.
  // ...,d2dTempZipfile=<null>].
  buf.replace( buf.length()-1, buf.length(), "]" );

  return buf.toString();
 }
}
