package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Diese Klasse ist dazu da, eine Liste von Bücher zu speichern.
 */
public class MBookList extends MList {

	/**
	 * Konstruktor
	 *
	 * @param conn
	 *            Connection
	 */
	public MBookList(Connection conn) {
		super(conn);
	} // MBookList //

	/**
	 * Konstruktor
	 *
	 * @param conn
	 *            Connection
	 * @param id
	 *            Gebührenordnung der zu lesenden Bücher
	 * @throws Exception
	 */
	public MBookList(Connection conn, String id) throws Exception {
		super(conn, id);
	} // MBookList //

	/**
	 * Erstellt einen Datenbank Query für alle Bücher, die zu einer bestimmten Gebührenordnung gehören.
	 *
	 * @param catalogue
	 *            Gebührenordnung
	 * @return Datenbankabfrage nach einer bestimmten Buchkategorie
	 */
	@Override
	public String getDbQuery(String catalogue) {
		// String.valueOf turns a null catalogue into the text "null". Single quotes are doubled
		// before the value is embedded.
		return "SELECT * FROM BOOK WHERE BOOK_GO='" + String.valueOf(catalogue).replace("'", "''") + "'";
	}

	/**
	 * Die Einschränkung wird nicht berücksichtigt; liefert dieselbe Abfrage wie getDbQuery.
	 *
	 * @param catalogue
	 *            Gebührenordnung
	 * @return Datenbankabfrage nach einer bestimmten Buchkategorie
	 */
	@Override
	public String getDbQueryRestrict(String catalogue, String restrict) {
		// The restrict argument is ignored.
		return getDbQuery(catalogue);
	} // getDbQueryRestrict //

	/**
	 * Ließt anhand der RechnungsID mehrere MBooks ein.
	 *
	 * @param id
	 */
	public boolean readFromInvoiceID(String id) throws Exception {
		// The id is a bound parameter. Books whose RECHNUNG_ID is NULL never match.
		return readFromQuery("SELECT * FROM book WHERE rechnung_id=?", new String[] { id });
	}

	/**
	 * Liest eine Liste von Bücher aus einem ResultSet aus
	 *
	 * @param rs
	 *            ResultSet mit der Datenbankabfrage
	 * @return true, falls die Bücher gelesen werden konnten, sonst false
	 */
	@Override
	public boolean read(ResultSet rs) {
		MBook mb;

		// The list is cleared first. The do-while reads the current row before calling rs.next(),
		// so rs must already be on a row.
		clear();
		try {
			do {
				mb = new MBook(con);
				// The result of mb.read is not checked, so a book is added even when its read
				// returned false.
				mb.read(rs);
				addItem(mb);
			} while (rs.next()); // do //
		} // try //
		catch (Exception e) {
			// Books added before the exception stay in the list. The exception is neither logged
			// nor printed.
			return false;
		} // catch //
		return true;
	} // read //

} // MBookList //
