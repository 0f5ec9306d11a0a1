/*
 * Maps one row of the pkv table onto an object with string fields and one flag. read copies each
 * column of the current ResultSet row into a field, write copies the fields back into the current
 * row of an updatable ResultSet, and clear resets every field to an empty string or false. Records
 * are looked up by pkv_id, either as literal SQL or as a parameterised PreparedStorage.
 * readFromNumber looks them up by pkv_nummer and hands that query to the inherited readFromQuery.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MInsurancePrivate extends MHisObject
{
  private String additional;
  /**
   * Stored in PKV_KT_Stamm as the text true or false, the only form read turns back into true.
   */
  private boolean basicData;
  private String city;
  private String code;
  private String comment;
  private String company;
  private String country;
  private String eMail;
  private String fax;
  private String name;
  private String number;
  private String status;
  private String street;
  private String telephone;
  private String type;
  private String url;
  private String zipCode;

  public MInsurancePrivate()
  {
    super();
  }

  public MInsurancePrivate(Connection con)
  {
    super(con);
  }

  public MInsurancePrivate(Connection con, String id)
  {
    super(con, id);
  }

  public MInsurancePrivate(ResultSet rs) throws Exception
  {
    super(rs);
  }

  /**
   * Builds the lookup as literal SQL; doubling single quotes turns an id such as a'b into
   * pkv_id='a''b'. A null id becomes the text null through String.valueOf.
   */
  public String getDbQuery(String UID)
  {
    // quotes in the id are doubled so it stays inside the SQL literal
    return "SELECT * FROM pkv WHERE pkv_id='" + String.valueOf(UID).replace("'", "''") + "'";
  }
  
  /**
   * Same lookup with the id bound to the placeholder, so no quoting is needed here.
   */
  public PreparedStorage getPreparedDbQuery(String UID)
  {
    return new PreparedStorage("SELECT * FROM pkv WHERE pkv_id=?", new String[] {UID});
  }
  
  /**
   * Loads the record whose pkv_nummer equals num; the boolean is whatever readFromQuery reports
   * for that query.
   */
  public boolean readFromNumber(String num) throws Exception
  {
    return readFromQuery(new PreparedStorage("SELECT * FROM pkv WHERE pkv_nummer=?", new String[] {num}));
  }

  /**
   * Runs the base reset first, then sets every string to empty and basicData to false, so getters
   * return empty strings rather than null after clear.
   */
  public void clear()
  {
    super.clear();

    this.additional = "";
    this.basicData = false;
    this.city = "";
    this.code = "";
    this.comment = "";
    this.company = "";
    this.country = "";
    this.eMail = "";
    this.fax = "";
    this.name = "";
    this.number = "";
    this.status = "";
    this.street = "";
    this.telephone = "";
    this.type = "";
    this.url = "";
    this.zipCode = "";
  }

  public String getAdditional()
  {
    return additional;
  }

  public boolean isBasicData()
  {
    return basicData;
  }

  public String getCity()
  {
    return city;
  }

  public String getCode()
  {
    return code;
  }

  public String getComment()
  {
    return comment;
  }

  public String getCompany()
  {
    return company;
  }

  public String getCountry()
  {
    return country;
  }

  public String getEMail()
  {
    return eMail;
  }

  public String getFax()
  {
    return fax;
  }

  public String getName()
  {
    return name;
  }

  public String getNumber()
  {
    return number;
  }

  public String getStatus()
  {
    return status;
  }

  public String getStreet()
  {
    return street;
  }

  public String getPhone()
  {
    return telephone;
  }

  public String getType()
  {
    return type;
  }

  public String getURL()
  {
    return url;
  }

  public String getZipCode()
  {
    return zipCode;
  }

  public void setAdditional(String s)
  {
    this.additional = s;
  }

  public void setBasicData(boolean b)
  {
    this.basicData = b;
  }

  public void setCity(String s)
  {
    this.city = s;
  }

  public void setCode(String s)
  {
    this.code = s;
  }

  public void setComment(String s)
  {
    this.comment = s;
  }

  public void setCompany(String s)
  {
    this.company = s;
  }

  public void setCountry(String s)
  {
    this.country = s;
  }

  public void setEMail(String s)
  {
    this.eMail = s;
  }

  public void setFax(String s)
  {
    this.fax = s;
  }

  public void setName(String s)
  {
    this.name = s;
  }

  public void setNumber(String s)
  {
    this.number = s;
  }

  public void setStatus(String s)
  {
    this.status = s;
  }

  public void setStreet(String s)
  {
    this.street = s;
  }

  public void setPhone(String s)
  {
    this.telephone = s;
  }

  public void setType(String s)
  {
    this.type = s;
  }

  public void setURL(String s)
  {
    this.url = s;
  }

  public void setZipCode(String s)
  {
    this.zipCode = s;
  }

  /**
   * Copies the current row into the fields. If a column fails, the exception is logged and read
   * returns false, but fields assigned before that column keep their new values.
   */
  public boolean read(ResultSet rs)
  {
    try
    {
      this.ID = iniVal(rs.getString("PKV_ID"));
      this.additional = iniVal(rs.getString("PKV_Zusatz"));
      // parseBoolean is true only for the text true in any letter case, so t, 1 or a NULL column
      // all give false.
      this.basicData = Boolean.parseBoolean(rs.getString("PKV_KT_Stamm"));
      this.city = iniVal(rs.getString("PKV_Ort"));
      this.code = iniVal(rs.getString("PKV_Code"));
      this.comment = iniVal(rs.getString("PKV_Bemerkung"));
      this.company = iniVal(rs.getString("PKV_Unternehmen"));
      this.country = iniVal(rs.getString("PKV_Land"));
      this.eMail = iniVal(rs.getString("PKV_EMAIL"));
      this.fax = iniVal(rs.getString("PKV_FAX"));
      this.name = iniVal(rs.getString("PKV_Name"));
      this.number = iniVal(rs.getString("PKV_Nummer"));
      this.status = iniVal(rs.getString("PKV_Status"));
      this.street = iniVal(rs.getString("PKV_Strasse"));
      this.telephone = iniVal(rs.getString("PKV_Telefon"));
      this.type = iniVal(rs.getString("PKV_Art"));
      this.url = iniVal(rs.getString("PKV_WWW"));
      this.zipCode = iniVal(rs.getString("PKV_PLZ"));

      return true;
    }
    catch (Exception e)
    {
      // Passes the exception both as the message and as the throwable.
      Logger.getLogger("de.ixderex.his").error(e, e);
      return false;
    }
  }

  /**
   * Fills the columns of the current row but does not call updateRow or insertRow; the caller must
   * do that. Any failure is logged and returns false, and columns updated before it stay changed
   * in the row buffer.
   */
  public boolean write(ResultSet rs)
  {
    try
    {
      // An empty ID leaves PKV_ID as it is in the row; a null ID throws here, so write returns
      // false before any column is set.
      if (!this.ID.equals(""))
      {
        rs.updateString("PKV_ID", this.ID);
      }
      rs.updateString("PKV_Zusatz", this.additional);
      // Written as true or false, which round-trips through parseBoolean in read.
      rs.updateString("PKV_KT_Stamm", Boolean.toString(this.basicData));
      rs.updateString("PKV_Ort", this.city);
      rs.updateString("PKV_Code", this.code);
      rs.updateString("PKV_Bemerkung", this.comment);
      rs.updateString("PKV_Unternehmen", this.company);
      rs.updateString("PKV_Land", this.country);
      rs.updateString("PKV_EMAIL", this.eMail);
      rs.updateString("PKV_FAX", this.fax);
      rs.updateString("PKV_Name", this.name);
      rs.updateString("PKV_Nummer", this.number);
      rs.updateString("PKV_Status", this.status);
      rs.updateString("PKV_Strasse", this.street);
      rs.updateString("PKV_Telefon", this.telephone);
      rs.updateString("PKV_Art", this.type);
      rs.updateString("PKV_WWW", this.url);
      rs.updateString("PKV_PLZ", this.zipCode);

      return true;
    }
    catch (Exception e)
    {
      Logger.getLogger("de.ixderex.his").error(e, e);
      return false;
    }
  }
}
