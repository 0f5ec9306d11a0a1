/*
 * Holds one row of the UNT_WR table as an exam code, mapping each column to a field and back. A
 * row is found by ID through getDbQuery or getPreparedDbQuery, or by abbreviation or internal
 * service number through the inherited readFromQuery. read(ResultSet) copies the current row's
 * columns into the fields, and write(ResultSet) pushes the fields back into an updatable result
 * set. The inherited value, meaning, version and designator fields are shared with the parent
 * class, and value, meaning, designator and version make up the four HTML list columns built at
 * the end.
 */
package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class holds one entry from a UNT_WR list (represent one line).
 *
 * @see de.ixderex.his.MCode
 * @see de.ixderex.his.MList
 */
public class MExamCodeRis extends MCode
{
  private String examType;        // unt_wr_unterart
  private String genericTerm;     // unt_wr_oberbegriff
  private String meaningLong;     // unt_wr_bezeichnung
  private String method;          // unt_wr_methode
  private String options;         // unt_wr_optionen
  private String region;          // unt_wr_region
  /**
   * Read from and written to the LeistungsNrIntern column, which is also the column
   * readServiceIDint searches.
   */
  private String serviceIDint;    // LeistungsNrIntern
  private String externalMeaning; // unt_wr_extern

  public MExamCodeRis()
  {
  }

  public MExamCodeRis(Connection con)
  {
    super(con);
  }

  public MExamCodeRis(Connection con, String UID)
  {
    super(con, UID);
  }

  public MExamCodeRis(String UID) throws SQLException, ClassNotFoundException
  {
    // Uses the default connection from SQL, so a failure to obtain it surfaces as the declared
    // SQLException or ClassNotFoundException before the parent constructor runs.
    super(SQL.getDefaultConnection(), UID);
  }

  public MExamCodeRis(ResultSet rs) throws Exception
  {
    super(rs);
  }

  @Override
  public String getDbQuery(String UID)
  {
    // The ID is spliced into the SQL text with each single quote doubled, so an ID of 7'1 becomes
    // '7''1'; a null ID gives the text WHERE UNT_WR_ID = 'null'.
    return "SELECT * FROM UNT_WR WHERE UNT_WR_ID = '" + escapeLiteral(UID) + "'";
  }

  private static String escapeLiteral(String s)
  {
    return s == null ? null : s.replace("'", "''");
  }

  @Override
  public PreparedStorage getPreparedDbQuery(String UID)
  {
    // Same lookup as getDbQuery, but the ID is bound as a parameter, so no quote doubling is
    // needed.
    return new PreparedStorage("SELECT * FROM UNT_WR WHERE UNT_WR_ID=?", new String[] { UID });
  }

  /*
   * This method reads the first code matching a particular code value.
   *
   * @param codeValue The exam code value to search for.
   * @return True on successful read, false if no reply.
   */
  public boolean readCodeValue(String codeValue) throws Exception
  {
    // Matches on unt_wr_abkuerzung, the same column that read stores in value.
    return readFromQuery("SELECT * FROM UNT_WR WHERE UNT_WR_abkuerzung = ?", new String[] { codeValue });
  }

  public boolean readServiceIDint(String serviceID) throws Exception
  {
    return readFromQuery("SELECT * FROM UNT_WR WHERE LeistungsNrIntern = ?", new String[] { serviceID });
  }

  @Override
  public void clear()
  {
    super.clear();
    // super.clear runs first, so the empty strings set here are what value and meaning hold
    // afterwards, whatever the parent assigns them.
    value = "";
    meaning = "";
    meaningLong = "";
    options = "";
    region = "";
    serviceIDint = "";
    method = "";
    examType = "";
    genericTerm = "";

    externalMeaning = "";
  }

  public String getExternalMeaning()
  {
    return externalMeaning;
  }

  public String getGenericTerm()
  {
    return genericTerm;
  }

  @Override
  public String getMeaning()
  {
    return meaning;
  }

  public String getMeaningLong()
  {
    return meaningLong;
  }

  public String getMethod()
  {
    return method;
  }

  public String getOptions()
  {
    return options;
  }

  public String getRegion()
  {
    return region;
  }

  public String getServiceIDint()
  {
    return serviceIDint;
  }

  public String getType()
  {
    return examType;
  }

  @Override
  public String getValue()
  {
    return value;
  }

  public void setExternalMeaning(String externalMeaning)
  {
    this.externalMeaning = externalMeaning;
  }

  public void setGenericTerm(String s)
  {
    genericTerm = s;
  }

  @Override
  public void setMeaning(String s)
  {
    meaning = s;
  }

  public void setMeaningLong(String s)
  {
    meaningLong = s;
  }

  public void setMethod(String s)
  {
    method = s;
  }

  public void setOptions(String s)
  {
    options = s;
  }

  public void setRegion(String s)
  {
    region = s;
  }

  public void setServiceIDint(String s)
  {
    serviceIDint = s;
  }

  public void setType(String s)
  {
    examType = s;
  }

  @Override
  public void setValue(String _value)
  {
    value = _value;
  }

  @Override
  public boolean read(ResultSet rs)
  {
    try
    {
      // Any exception, such as a missing column, is logged and gives false, but the fields
      // assigned before the failing column keep their new values.
      ID = iniVal(rs.getString("unt_wr_id"));
      value = iniVal(rs.getString("unt_wr_abkuerzung"));
      meaning = iniVal(rs.getString("unt_wr_bezeichnungkurz"));
      meaningLong = iniVal(rs.getString("unt_wr_bezeichnung"));
      options = iniVal(rs.getString("unt_wr_optionen"));
      serviceIDint = iniVal(rs.getString("LeistungsNrIntern"));
      method = iniVal(rs.getString("unt_wr_methode"));
      examType = iniVal(rs.getString("unt_wr_unterart"));
      genericTerm = iniVal(rs.getString("unt_wr_oberbegriff"));
      region = iniVal(rs.getString("unt_wr_region"));

      // Version and designator come from the CODE_ columns and are the values shown in the last
      // two HTML list columns.
      version = iniVal(rs.getString("CODE_Version"));
      designator = iniVal(rs.getString("CODE_Designator"));

      externalMeaning = iniVal(rs.getString("unt_wr_extern"));
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger.getLogger("de.ixderex.his").error(e, e);
      return false;
    }
  }

  @Override
  public boolean write(ResultSet rs)
  {
    try
    {
      // updateString only changes the result set's current row, so the caller must still call
      // updateRow or insertRow; the ID column is never written here.
      rs.updateString("unt_wr_abkuerzung", value);
      rs.updateString("unt_wr_bezeichnungkurz", meaning);
      rs.updateString("unt_wr_bezeichnung", meaningLong);
      rs.updateString("unt_wr_optionen", options);

      rs.updateString("LeistungsNrIntern", serviceIDint);
      rs.updateString("unt_wr_methode", method);
      rs.updateString("unt_wr_unterart", examType);
      rs.updateString("unt_wr_oberbegriff", genericTerm);
      rs.updateString("unt_wr_region", region);

      rs.updateString("CODE_Version", version);
      rs.updateString("CODE_Designator", designator);

      rs.updateString("unt_wr_extern", externalMeaning);
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger.getLogger("de.ixderex.his").error(e, e);
      return false;
    }
  }

  public HtmlColumn[] getColumnData(Locale loc, ResourceBundle bundle)
  {
    // The cell order must match getColumnHeaders: value (kept from wrapping), meaning, designator,
    // version.
    return new HtmlColumn[] { new HtmlColumn(this.getValue(), "NOWRAP"), new HtmlColumn(this.getMeaning()), new HtmlColumn(this.getDesignator()), new HtmlColumn(this.getVersion()) };
  }

  public HtmlColumn[] getColumnHeaders(Locale loc, ResourceBundle bundle)
  {
    // Each header text comes from the bundle, which throws MissingResourceException if a code.*
    // key is absent; every header cell uses the listbut style.
    return new HtmlColumn[] { new HtmlColumn(bundle.getString("code.value"), "listbut", "NOWRAP"), new HtmlColumn(bundle.getString("code.meaning"), "listbut", ""), new HtmlColumn(bundle.getString("code.designator"), "listbut", ""), new HtmlColumn(bundle.getString("code.version"), "listbut", "") };
  }
}
