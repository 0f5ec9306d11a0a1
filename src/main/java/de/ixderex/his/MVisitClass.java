/*
 * Maps one row of the kis_fkl table, looked up by kis_fkl_id, to an object holding an episode id,
 * a begin and end date, a type, a text and an internal visit id. read copies the columns into
 * fields and write copies them back. Failures in either are logged and reported as false.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class MVisitClass extends MHisObject {

  private java.lang.String visitIDext;
  private java.util.Date dtBegin;
  private java.util.Date dtEnd;
  private java.lang.String type;
  private java.lang.String text;
  private String visitIDint;

  /**
   * Calls clear() so a new object starts with empty strings and null dates.
   */
  public MVisitClass() {
    super();
    clear();
  }

  public MVisitClass(java.sql.Connection con) {
    super(con);
    clear();
  }

  public MVisitClass(java.sql.Connection con, String id) {
    super(con, id);
  }

  public MVisitClass(java.sql.ResultSet rs) throws Exception {
  super(rs);
  }

  public void clear() {
    super.clear();
    // Hier nun die speziellen Felder
    visitIDext = "";
    dtBegin = null;
    dtEnd = null;
    type = "";
    text = "";
    visitIDint = "";
  }

  public String getDbQuery(String kis_fkl_id) {
    // Hochkommas verdoppeln, damit die ID das SQL nicht veraendern kann
    String safeId = (kis_fkl_id == null) ? null : kis_fkl_id.replace("'", "''");
    // A null id ends up as the text null between the quotes.
    return "select * from kis_fkl where kis_fkl_id = '" + safeId + "'";
  }


  /**Schreibt die Daten in das ResultSet
   * return true wenn erfolgreich
   */
  public boolean write(java.sql.ResultSet rs) {
    try {

      // An empty ID leaves kis_fkl_id untouched; ID must not be null, since length() is called on
      // it.
      if(ID.length() != 0)
       rs.updateString("kis_fkl_id", ID);
      rs.updateString("episode", visitIDext);
      // Dates are written through RisDate.dateToLongISOString, while read parses them with its own
      // SimpleDateFormat pattern.
      rs.updateString("kis_fkl_von", RisDate.dateToLongISOString(dtBegin));
      rs.updateString("kis_fkl_bis", RisDate.dateToLongISOString(dtEnd));
      rs.updateString("kis_fkl_typ", type);
      rs.updateString("kis_fkl_text", text);

      rs.updateString("VisitIDint", visitIDint);
      
      return true;
    }catch(Exception e) {
      Logger.getLogger("de.ixderex.his").error(e, e);
      e.printStackTrace();
    }
    return false;
  }

  public boolean read(java.sql.ResultSet rs) {

    try {
      // ID lesen
      ID = iniVal(rs.getString("kis_fkl_id"));
      visitIDext = iniVal(rs.getString("episode"));


      try {
        // A null column, or a text the pattern cannot parse, sets the date to null instead of
        // failing the whole read.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        dtBegin = sdf.parse(rs.getString("kis_fkl_von"));
      } catch (Exception ex) {
        dtBegin = null;
      }
      
      try {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        dtEnd = sdf.parse(rs.getString("kis_fkl_bis"));
      } catch (Exception ex) {
        dtEnd = null;
      }
      
      type = iniVal(rs.getString("kis_fkl_typ"));
      text = iniVal(rs.getString("kis_fkl_text"));
      visitIDint = iniVal(rs.getString("VisitIDint"));

      return true;
    }
    catch(Exception e) {
      // Errors go both to the log4j logger and to standard error; the caller only sees false.
      Logger.getLogger("de.ixderex.his").error(e, e);
      e.printStackTrace();
    }
    return false;
  }

  public java.lang.String getVisitIDext() {
    return visitIDext;
  }

  public String getVisitIDint() {
    return visitIDint;
  }

  public java.util.Date getBegin() {
    return dtBegin;
  }

  public java.util.Date getEnd() {
    return dtEnd;
  }

  public java.lang.String getType() {
    return type;
  }

  public java.lang.String getText() {
    return text;
  }
  public void setVisitIDext(java.lang.String value) {
    visitIDext = value;
  }

  public void setVisitIDint(String value) {
    visitIDint = value;
  }

  public void setBegin(java.util.Date value) {
    dtBegin = value;
  }

    public void setEnd(java.util.Date value) {
    dtEnd = value;
  }

    public void setType(java.lang.String value) {
      type = value;
    }


  public void setText(java.lang.String value) {
    text = value;
  }
  
}
