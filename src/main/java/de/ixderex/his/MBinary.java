package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Diese Klasse versorgt die binaer Tabelle.
 */
public class MBinary extends MHisObject {

  /**
   * Bezeichnung
   */
  protected String name;

  /**
   * Dateninhalt
   */
  protected byte[] data;

  /**
   * Datenformat
   */
  protected String format;

  /**
   * Default Konstruktor
   */
  public MBinary() {
    super();
    clear();
  }

  /**
   * Konstruktor mit Verbindung zur DB mittels Connection
   * 
   * @param con
   *          Datenbankverbindung
   */
  public MBinary(Connection con) {
    super(con);
    clear();
  }

  /**
   * Konstruktor mit Verbindung zur DB mittels Connection
   * 
   * @param con
   *          Datenbankverbindung
   * @param id
   *          ID des Datensatzes
   */
  public MBinary(Connection con, String id) {
    super(con, id);
  }

  /**
   * Konstruktor
   * 
   * @param rs
   *          ResultSet
   */
  public MBinary(ResultSet rs) throws Exception {
    super(rs);
  } 

  /**
   * Mit diesem Konstruktor können beliebige Daten im Objekt zwischengespeichert werden.
   * 
   * @param con
   *          Datenbankverbindung
   * @param name
   *          Name der gespeicherten Daten/Bilder
   * @param data
   *          zwischengespeicherte Daten
   * @param format
   *          Formatangabe der Daten bsp: png,gif, etc...
   */
  public MBinary(Connection con, String name, byte[] data, String format) {
    super(con);
    this.name = name;
    // Unlike the other constructors, this one does not call clear(). The caller's array itself is
    // kept, not a copy, so later changes to it show through getData().
    this.data = data;
    this.format = format;
  } // MBinary

  /**
   * Setzt alle Attribute dieses Objektes zurück
   */
  @Override
public void clear() {
    super.clear();
    name = "";
    // data is null after clear(), so getData() can return null.
    data = null;
    format = "";
  }

  /**
   * Erstellt einen Datenbank Query für den Primärschlüssel dieses Objektes
   * 
   * @param binID
   *          ID des Datensatzes
   * @return Datenbankabfrage
   */
  @Override
public String getDbQuery(String binID) {
    // String.valueOf turns a null binID into the text "null". Single quotes are doubled, so
    // O'Brien becomes 'O''Brien'.
    return "SELECT * FROM BINAER WHERE BINAER_ID='" + String.valueOf(binID).replace("'", "''") + "'";
  }

  /**
   * Diese Methode gibt die Bezeichnung zurück
   * 
   * @return Bezeichnung
   */
  public String getName() {
    return name;
  }

  /**
   * Diese Methode gibt die Daten zurück
   * 
   * @return Daten
   */
  public byte[] getData() {
    return data;
  }

  /**
   * Diese Methode gibt den Dateiformat zurück
   * 
   * @return Format
   */
  public String getFormat() {
    return format;
  }

  /**
   * Diese Methode setzt Bezeichnung.
   * 
   * @param val
   *          neue Bezeichnung
   */
  public void setName(String val) {
    name = val;
  }

  /**
   * Diese Methode setzt den Dateninhalt.
   * 
   * @param val
   *          neuer Dateninhalt
   */
  public void setData(byte[] val) {
    data = val;
  }

  /**
   * Diese Methode setzt Datenformat.
   * 
   * @param val
   *          neues Datenformat
   */
  public void setFormat(String val) {
    format = val;
  }


  /**
   * Liest einen Datensatz aus einem ResultSet aus
   * 
   * @param rs
   *          ResultSet mit der Datenbankabfrage
   * @return true, falls der Datensatz gelesen werden konnte, sonst false
   */
  @Override
public boolean read(ResultSet rs) {
    try {
      ID = iniVal(rs.getString("BINAER_ID"));
      name = iniVal(rs.getString("BINAER_Bezeichnung"));
      // Read with getBytes and not through iniVal, so a SQL NULL stays null.
      data = rs.getBytes("BINAER_Daten");
      format = iniVal(rs.getString("BINAER_Format"));
      return true;
    } // try //
    catch (Exception e) {
      // The error is logged and printed. Fields read before the failure keep their new values.
      Logger.getLogger("de.ixderex.his").error(e, e);
      e.printStackTrace();
      return false;
    } // catch //
  }

  /**
   * Schreibt einen Datensatz in ein ResultSet
   * 
   * @param rs
   *          ResultSet mit der Datenbankabfrage
   * @return true, falls der Datensatz geschrieben werden konnte, sonst false
   */
  @Override
public boolean write(ResultSet rs) {
    try {
      if (!ID.equals("")) {
        rs.updateString("BINAER_ID", ID);
      }
      rs.updateString("BINAER_Bezeichnung", name);
      // data is passed on as it is, including null.
      rs.updateBytes("BINAER_Daten", data);
      rs.updateString("BINAER_Format", format);
      return true;

    }
    catch (Exception e) {
      Logger.getLogger("de.ixderex.his").error(e, e);
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Einlesen eines oder mehrerer Binaere Datensätze mit der Bezeichnung
   * 
   * @param bezeichnung
   *          Bezeichung einer Binaerdatei
   * @return true, falls der Datensatz gelesen werden konnte, sonst false
   */
  public boolean readBinaer_Bezeichnung(String bezeichnung) throws Exception{
    // Several rows may share a name. The name is bound as a parameter instead of being embedded in
    // the SQL.
    return readFromQuery("SELECT * FROM BINAER WHERE BINAER_BEZEICHNUNG = ?", new String[] {bezeichnung});
  }

} // MBinary //
