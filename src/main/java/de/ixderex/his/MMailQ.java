package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/**
 * repräsentiert einen Eintrag der <code>MAILQ</code>-Tabelle, also eine
 * einem Postfach zugeordnete Nachricht.
 */
public class MMailQ extends MHisObject
{
  /** Bezug zum User dieses Postfaches */
  private String popuID;
  /** Datum, wann die Mail eingegangen ist */
  private Date createDate;
  /** absoluter Pfad zu der Datei, die die Nachrichten-Daten trägt */
  private String file;
  /** Eine optionale ExamID, wenn es sich bei der Mail um eventuelle Befundmail handelt */
  private String examID;

  /** Konstruktor, setzt die internen Daten zurück */
  public MMailQ()
  {
    // This constructor has no connection. It only resets the fields to empty values.
    clear();
  }

  /**
   * Konstruktor
   * @param con verbindung zur Datenbank
   */
  public MMailQ(Connection con) {super(con);}

  /**
   * Konstruktor
   * @param rs Datensatz aus dem die Daten gelesen werden sollen
   * @throws Exception
   */
  public MMailQ(ResultSet rs) throws Exception {super(rs);}

  /**
   * Konstruktor
   * @param con verbindung zur Datenbank
   * @param ID ID dieses Datensatzes
   */
  public MMailQ(Connection con, String ID) {super(con, ID);}

  /** löscht alle internen Daten */
  public void clear()
  {
    // Strings are reset to "" and the date to null.
    super.clear();
    popuID      = "";
    file        = "";
    createDate  = null;
  }

  /** setzt den User, dem die Nachricht gehört */
  public void setPOPU_ID(String _popuID){popuID = _popuID;}

  /** setzt das Erstellungsdatum */
  public void setCreateDate(Date _createDate){createDate = _createDate;}

  /** setzt den absoluten Pfad zu der Datei, die die Nachrichten-Daten trägt */
  public void setMailFile(String _file){file = _file;}

  /**
   * setzt eine optionale ExamID, wenn es sich bei der Mail um eventuelle Befundmail handelt
   */
  public void setExamID(String _examID) {examID=_examID;}

  /** liefert den User, dem die Nachricht gehört */
  public String getPOPU_ID(){return(popuID);}

  /** Liefert das Erstellungsdatum */
  public Date getCreateDate(){return(createDate);}

  /** Liefert den absoluten Pfad zu der Datei, die die Nachrichten-Daten trägt */
  public String getMailFile(){return(file);}

  /**
   * liefert eine optionale ExamID, wenn es sich bei der Mail um eventuelle Befundmail handelt
   * @return ExamID
   */
  public String getExamID() {return(examID);}

  /**
   * Generiert ein Statement zum Abfragen, der im TabellenObjekt enthaltenen Daten.
   * @param UID ID des TabellenObjekts
   * @return Query für dieses TabellenObjekt
   */
  public String getDbQuery(String UID){return("SELECT * FROM MAILQ WHERE MAILQ_ID ='" + UID + "'");}

  /**
   * Liest einen Datensatz in das Objekt ein
   * @param rs Das ResultSet aus dem die Daten ausgelesen werden sollen
   * @return bool success
   */
  public boolean read(ResultSet rs)
  {
    try
    {
      ID          = iniVal(rs.getString("MAILQ_ID"));
      popuID      = iniVal(rs.getString("POPU_ID"));
      file        = iniVal(rs.getString("FILE"));
      // CREATE_DATE is stored as text in the insert format. It must stay in step with
      // dateToInsertString in write.
      createDate  = RisDate.insertToDate(iniVal(rs.getString("CREATE_DATE")));
      examID 	  = iniVal(rs.getString("EXAM_ID"));
    }
    catch(Exception e){return(false);}
    // Any failure returns false. Fields read before the failure keep their new values.
    return(true);
  }

  /**
   * Schreibt die internen Felder in ein ResultSet hinein.
   * @param rs Das ResultSet in das die Felder eingetragen werden sollen
   * @return bool success
   */
  public boolean write(ResultSet rs)
  {
    try
    {
      // An empty ID leaves MAILQ_ID unchanged, so the column keeps whatever the row already holds.
      if(!ID.equals("")) rs.updateString("MAILQ_ID",ID);
      rs.updateString("POPU_ID", popuID);
      rs.updateString("FILE", file);
      // These updates only change the current row of rs. The caller must call updateRow or
      // insertRow to store them.
      rs.updateString("CREATE_DATE", RisDate.dateToInsertString(createDate));
      rs.updateString("EXAM_ID", examID);
    }
    catch(Exception e){e.printStackTrace(); return(false);}
    return(true);
  }
}
