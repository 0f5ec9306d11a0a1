package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Diese Klasse versorgt die billex Tabelle.
 */
public class MBillingExport extends MHisObject {

  protected String bookID;

  protected String exportID;

  protected String format;

  protected String invoiceID;

  /**
   * Stored in billex_delivered as "t" or "f".
   */
  protected boolean isDelivered;

  protected String type;

  /**
   * Default Konstruktor
   */
  public MBillingExport() {
    super();
    // The no-argument and connection constructors reset every field to "" or false. The (con, id)
    // and ResultSet constructors do not call clear() themselves.
    clear();
  }

  /**
   * Konstruktor mit Verbindung zur DB mittels Connection
   * 
   * @param con
   *          Datenbankverbindung
   */
  public MBillingExport(Connection con) {
    super(con);
    clear();
  }

  /**
   * Konstruktor
   * 
   * @param con
   *          Connection
   * @param id
   *          ID des Exports
   */
  public MBillingExport(Connection con, String id) {
    super(con, id);
  }

  /**
   * Konstruktor
   * 
   * @param rs
   *          ResultSet
   * @throws Exception
   */
  public MBillingExport(ResultSet rs) throws Exception {
    super(rs);
  }

  /**
   * Setzt alle Attribute dieses Objektes zurück
   */
  @Override
  public void clear() {
    super.clear();
    bookID = "";
    exportID = "";
    format = "";
    invoiceID = "";
    isDelivered = false;
    type = "";
  }

  /**
   * Erstellt einen Datenbank Query für den Primärschlüssel dieses Objektes
   * 
   * @param UID
   *          Primärschlüssel
   * @return Datenbankabfrage
   */
  @Override
public String getDbQuery(String UID) {
    // The UID is embedded between single quotes as given. getPreparedDbQuery builds the same
    // lookup with UID as its only bound parameter.
    return "SELECT * FROM billex WHERE billex_id='" + UID + "'";
  }

  /**
   * Erstellt einen Datenbank Query für den Primärschlüssel dieses Objektes
   * 
   * @param UID
   *          Primärschlüssel
   * @return vorbereitete Datenbankabfrage
   */
  @Override
public PreparedStorage getPreparedDbQuery(String UID) {
    return new PreparedStorage("SELECT * FROM billex WHERE billex_id=?", new String[] { UID });
  }

  /**
   * Diese Methode gibt die ID des dazugehörigen Buches zurück.
   * 
   * @return ID
   */
  public String getBookID() {
    return bookID;
  }

  /**
   * Diese Methode gibt die ID des Exportes zurück
   * 
   * @return ID
   */
  public String getExportID() {
    return exportID;
  }

  /**
   * Diese Methode gibt das Format des Exportes zurück.
   * 
   * @return Format
   */
  public String getFormat() {
    return format;
  }

  /**
   * Diese Methode gibt die ID der dazugehörigen Rechnung zurück.
   * 
   * @return RechnungsID
   */
  public String getInvoiceID() {
    return invoiceID;
  }

  /**
   * Diese Methode gibt zurück, ob das Buch bereits an den Kostenträger geschickt wurde.
   * 
   * @return ist bereits versendet
   */
  public boolean isDelivered() {
    return isDelivered;
  }

  /**
   * Diese Methode gibt den Typ des Exportes zurück.
   * 
   * @return Typ
   */
  public String getType() {
    return type;
  }

  /**
   * Diese Methode setzt die ID des dazugehörigen Buches.
   * 
   * @param val
   *          Buch-ID
   */
  public void setBookID(String val) {
    bookID = val;
  }

  /**
   * Diese Methode setzt die ID des Exportes.
   * 
   * @param val
   *          ID des Exports
   */
  public void setExportID(String val) {
    exportID = val;
  }

  /**
   * Diese Methode setzt das Format des Exportes.
   * 
   * @param val
   *          Format
   */
  public void setFormat(String val) {
    format = val;
  }

  /**
   * Diese Methode setzt die ID der dazugehörigen Rechnung.
   * 
   * @param val
   *          Rechnungs-ID
   */
  public void setInvoiceID(String val) {
    invoiceID = val;
  }

  /**
   * Diese Methode setzt ob das Buch schon versendet wurde.
   * 
   * @param val
   *          ist versendet
   */
  public void setDelivered(boolean val) {
    isDelivered = val;
  }

  /**
   * Diese Methode setzt den Typ des Exportes.
   * 
   * @param val
   *          Typ
   */
  public void setType(String val) {
    type = val;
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
      ID = iniVal(rs.getString("billex_id"));
      bookID = iniVal(rs.getString("book_id"));
      // billex_created and billex_updated are only read here. write() never updates either column.
      creationDate = RisDate.insertToDate(rs.getString("billex_created"));
      exportID = iniVal(rs.getString("billex_exportid"));
      format = iniVal(rs.getString("billex_format"));
      invoiceID = iniVal(rs.getString("rechnung_id"));
      // Only "t" or "T" counts as delivered. Any other value reads as false.
      isDelivered = iniVal(rs.getString("billex_delivered")).equalsIgnoreCase("t");
      modifiedDate = RisDate.insertToDate(rs.getString("billex_updated"));
      type = iniVal(rs.getString("billex_type"));
      return true;
    }
    catch (Exception e) {
      // Fields assigned before the exception keep their new values, the rest keep their old ones,
      // and false is returned.
      e.printStackTrace();
    }
    return false;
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
      // An empty ID leaves billex_id untouched in the current row.
      if (!ID.equals("")) {
        rs.updateString("billex_id", ID);
      } // if //
      rs.updateString("book_id", bookID);
      rs.updateString("billex_exportid", exportID);
      rs.updateString("billex_format", format);
      rs.updateString("rechnung_id", invoiceID);
      // Written as "t" or "f" so that read() parses it back the same way.
      rs.updateString("billex_delivered", isDelivered ? "t" : "f");
      rs.updateString("billex_type", type);
      // Only the ResultSet's current row buffer is changed. updateRow or insertRow is not called
      // here.
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

} // MBillingExport //
