package de.ixderex.his;

import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Klasse zum Auslesen aller Daten einer KV über das <code>ResultSet</code>.
 */
public class MInstitution extends MHisObject {

	/**
	 * Kassennummer.
	 */
	private String assignedNum;

	/**
	 * Ort (Rechnungssteller).
	 */
	private String billerCity;

	/**
	 * Land (Rechnungssteller).
	 */
	private String billerCountry;

	/**
	 * Freifeld 1 (Rechnungssteller).
	 */
	private String billerField1;

	/**
	 * Freifeld 2 (Rechnungssteller).
	 */
	private String billerField2;

	/**
	 * Vorname (Rechnungssteller).
	 */
	private String billerGivenname;

	/**
	 * Nachname (Rechnungssteller).
	 */
	private String billerLastname;

	/**
	 * Postleitzahl (Rechnungssteller).
	 */
	private String billerZip;

	/**
	 * Abrechungsstelle.
	 */
	private String billing;

	/**
	 * Ort.
	 */
	private String city;

	/**
	 * Faxnummer.
	 */
	private String fax;

	/**
	 * (Arzt)gruppe.
	 */
	private String group;

	/**
	 * Bezeichnung.
	 */
	private String ident;

	/**
	 * (Arzt)name.
	 */
	private String name;

	/**
	 * Telefonnummer.
	 */
	private String phone;

	/**
	 * Anzahl.
	 */
	private int physCount;

	/**
	 * Ort (Leistungserbringer).
	 */
	private String providerCity;

	/**
	 * Land (Leistungserbringer).
	 */
	private String providerCountry;

	/**
	 * Freifeld 1 (Leistungserbringer).
	 */
	private String providerField1;

	/**
	 * Freifeld 2 (Leistungserbringer).
	 */
	private String providerField2;

	/**
	 * Vorname (Leistungserbringer).
	 */
	private String providerGivenname;

	/**
	 * Nachname (Leistungserbringer).
	 */
	private String providerLastname;

	/**
	 * Postleitzahl (Leistungserbringer).
	 */
	private String providerZip;

	/**
	 * Stra&szlig;e.
	 */
	private String street;

	/**
	 * Praxistyp.
	 */
	private String type;

	/**
	 * Postleitzahl.
	 */
	private String zip;

	/**
	 * Konstruktor.
	 */
	public MInstitution() {
		super();
	}

	/**
	 * Konstruktor.
	 * 
	 * @param con
	 *         Datenbankverbindung
	 */
	public MInstitution(final Connection con) {
		super(con);
	}

	/**
	 * Konstruktor.
	 * 
	 * @param con
	 *         Datenbankverbindung
	 */
	public MInstitution(final Connection con, final String UID) {
		super(con, UID);
	}

	/**
	 * Konstruktor.
	 * 
	 * @param rs
	 *         <code>ResultSet</code> nach der Datenbankabfrage
	 */
	public MInstitution(final ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Funktion gibt die Datenbankabfrage zurück.
	 * 
	 * @param id
	 */
	@Override
	public String getDbQuery(final String id) {
		// Single quotes are doubled so the id stays one SQL literal, e.g. a'b becomes a''b. A null
		// id is concatenated as the text null, so the query then looks for the id 'null'.
		return "SELECT * FROM ka WHERE ka_id='" + (id == null ? null : id.replace("'", "''")) + "'";
	}

	/**
	 * Funktion gibt die Datenbankabfrage als vorbereitetes Statement zurück.
	 * 
	 * @param UID
	 */
	@Override
	public PreparedStorage getPreparedDbQuery(final String UID) {
		// The id is bound as a statement parameter, so no quote doubling is needed here, unlike
		// getDbQuery.
		return new PreparedStorage("SELECT * FROM ka WHERE ka_id=?", new String[] { UID });
	}

	/**
	 * Funktion gibt die KV-Bezeichnung zurück.
	 * 
	 * @return KV-Bezeichnung
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return this.ident;
	}

	/**
	 * Methode zum Abruf aller KV-Datensätze der Praxis.
	 * 
	 * @param con
	 *         Datenbankverbindung
	 * @return Liste aller KV's
	 */
	public static List<MInstitution> getAllInstitutions(final Connection con) {
		// Only rows whose ka_enabled holds the text t are returned, sorted by ka_bez, the same
		// column toString shows. The result is never null; on any failure it is empty or holds the
		// rows built so far.
		return getQueryList(con, "SELECT * FROM ka WHERE ka_enabled='t' ORDER BY ka_bez");
	}

	/**
	 * Methode zur Rückgabe der Kassennummer.
	 * 
	 * @return Kassennummer
	 */
	public String getAssignedNum() {
		return this.assignedNum;
	}

	/**
	 * Methode zur Ausgabe des Ortsnamens (Rechnungssteller).
	 * 
	 * @return Ort
	 */
	public String getBillerCity() {
		return this.billerCity;
	}

	/**
	 * Methode zur Ausgabe des L&auml;ndercodes (Rechnungssteller).
	 * 
	 * @return Land
	 */
	public String getBillerCountry() {
		return this.billerCountry;
	}

	/**
	 * Methode zur Ausgabe des Inhalts f&uuml;r das Freifeld 1 (Rechnungssteller).
	 * 
	 * @return Freifeld 1
	 */
	public String getBillerField1() {
		return this.billerField1;
	}

	/**
	 * Methode zur Ausgabe des Inhalts f&uuml;r das Freifeld 2 (Rechnungssteller).
	 * 
	 * @return Freifeld 2
	 */
	public String getBillerField2() {
		return this.billerField2;
	}

	/**
	 * Methode zur Ausgabe des Vornamens (Rechnungssteller).
	 * 
	 * @return Vorname
	 */
	public String getBillerGivenname() {
		return this.billerGivenname;
	}

	/**
	 * Methode zur Ausgabe des Nachnamens (Rechnungssteller).
	 * 
	 * @return Nachname
	 */
	public String getBillerLastname() {
		return this.billerLastname;
	}

	/**
	 * Methode zur Ausgabe der Postleitzahl (Rechnungssteller).
	 * 
	 * @return PLZ
	 */
	public String getBillerZip() {
		return this.billerZip;
	}

	/**
	 * Methode zur Rückgabe der Abrechnungsstelle.
	 * 
	 * @return Abrechnungsstelle
	 */
	public String getBilling() {
		return this.billing;
	}

	/**
	 * Methode zur Rückgabe des Ortsnamens.
	 * 
	 * @return Ortsname
	 */
	public String getCity() {
		return this.city;
	}

	/**
	 * Methode zur Rückgabe der Faxnummer.
	 * 
	 * @return Faxnummer
	 */
	public String getFax() {
		return this.fax;
	}

	/**
	 * Methode zur Rückgabe der (Arzt)gruppe.
	 * 
	 * @return (Arzt)gruppe
	 */
	public String getGroup() {
		return this.group;
	}

	/**
	 * Methode zur Rückgabe der Bezeichnung der Krankenkasse.
	 * 
	 * @return Ersatzkassen-Nummer
	 */
	public String getIdentifier() {
		return this.ident;
	}

	/**
	 * Methode zur Rückgabe des Arztnamens.
	 * 
	 * @return Arztname
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Methode zur Rückgabe der Telefonnummer.
	 * 
	 * @return Telefonnummer
	 */
	public String getPhone() {
		return this.phone;
	}

	/**
	 * Anzahl.
	 * 
	 * @return Anzahl
	 */
	public int getPhysCount() {
		return this.physCount;
	}

	/**
	 * Methode zur Ausgabe des Ortsnamens (Leistungserbringer).
	 * 
	 * @return Ort
	 */
	public String getProviderCity() {
		return this.providerCity;
	}

	/**
	 * Methode zur Ausgabe des L&auml;ndercodes (Leistungserbringer).
	 * 
	 * @return Land
	 */
	public String getProviderCountry() {
		return this.providerCountry;
	}

	/**
	 * Methode zur Ausgabe des Inhalts f&uuml;r das Freifeld 1 (Leistungserbringer).
	 * 
	 * @return Freifeld 1
	 */
	public String getProviderField1() {
		return this.providerField1;
	}

	/**
	 * Methode zur Ausgabe des Inhalts f&uuml;r das Freifeld 2 (Leistungserbringer).
	 * 
	 * @return Freifeld 2
	 */
	public String getProviderField2() {
		return this.providerField2;
	}

	/**
	 * Methode zur Ausgabe des Vornamens (Leistungserbringer).
	 * 
	 * @return Vorname
	 */
	public String getProviderGivenname() {
		return this.providerGivenname;
	}

	/**
	 * Methode zur Ausgabe des Nachnamens (Leistungserbringer).
	 * 
	 * @return Nachname
	 */
	public String getProviderLastname() {
		return this.providerLastname;
	}

	/**
	 * Methode zur Ausgabe der Postleitzahl (Leistungserbringer).
	 * 
	 * @return PLZ
	 */
	public String getProviderZip() {
		return this.providerZip;
	}

	/**
	 * Methode zur Rückgabe der Strasse.
	 * 
	 * @return Strasse
	 */
	public String getStreet() {
		return this.street;
	}

	/**
	 * Methode zur Rückgabe des Praxistyps.
	 * 
	 * @return Praxistyp
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Methode zur Rückgabe der Postleitzahl.
	 * 
	 * @return Postleitzahl
	 */
	public String getZip() {
		return this.zip;
	}

	/**
	 * Methode zum Setzen der Kassennummer.
	 * 
	 * @param _assignedNum
	 *         Kassennummer
	 */
	public void setAssignedNum(final String _assignedNum) {
		this.assignedNum = _assignedNum;
	}

	/**
	 * Methode zum Setzen des Ortsnamens (Rechnungssteller).
	 * 
	 * @param value
	 *         Ort
	 */
	public void setBillerCity(final String value) {
		this.billerCity = value;
	}

	/**
	 * Methode zum Setzen des L&auml;ndercodes (Rechnungssteller).
	 * 
	 * @param value
	 *         Land
	 */
	public void setBillerCountry(final String value) {
		this.billerCountry = value;
	}

	/**
	 * Methode zum Setzen des Inhalts f&uuml;r das Freifeld 1 (Rechnungssteller).
	 * 
	 * @param value
	 *         Freifeld 1
	 */
	public void setBillerField1(final String value) {
		this.billerField1 = value;
	}

	/**
	 * Methode zum Setzen des Inhalts f&uuml;r das Freifeld 2 (Rechnungssteller).
	 * 
	 * @param value
	 *         Freifeld 2
	 */
	public void setBillerField2(final String value) {
		this.billerField2 = value;
	}

	/**
	 * Methode zum Setzen des Vornamens (Rechnungssteller).
	 * 
	 * @param value
	 *         Vorname
	 */
	public void setBillerGivenname(final String value) {
		this.billerGivenname = value;
	}

	/**
	 * Methode zum Setzen des Nachnamens (Rechnungssteller).
	 * 
	 * @param value
	 *         Nachname
	 */
	public void setBillerLastname(final String value) {
		this.billerLastname = value;
	}

	/**
	 * Methode zum Setzen der Postleitzahl (Rechnungssteller).
	 * 
	 * @param value
	 *         PLZ
	 */
	public void setBillerZip(final String value) {
		this.billerZip = value;
	}

	/**
	 * Abrechnungsstelle.
	 * 
	 * @param _billing
	 *         Abrechnungsstelle
	 */
	public void setBilling(final String _billing) {
		this.billing = _billing;
	}

	/**
	 * Methode zum Setzen des Ortsnamens.
	 * 
	 * @param _city
	 *         Stadt
	 */
	public void setCity(final String _city) {
		this.city = _city;
	}

	/**
	 * Methode zum Setzen der Faxnummer.
	 * 
	 * @param _fax
	 *         Faxnummer
	 */
	public void setFax(final String _fax) {
		this.fax = _fax;
	}

	/**
	 * (Arzt)gruppe.
	 * 
	 * @param _group
	 *         (Arzt)gruppe
	 */
	public void setGroup(final String _group) {
		this.group = _group;
	}

	/**
	 * Methode zum Setzen der Bezeichnung der Krankenkasse.
	 * 
	 * @param _ident
	 *         Ersatzkassen-Nummer
	 */
	public void setIdent(final String _ident) {
		this.ident = _ident;
	}

	/**
	 * Methode zum Setzen des Arztnamens.
	 * 
	 * @param _name
	 *         Arztname
	 */
	public void setName(final String _name) {
		this.name = _name;
	}

	/**
	 * Methode zum Setzen der Telefonnummer.
	 * 
	 * @param _phone
	 *         Telefonnumer
	 */
	public void setPhone(final String _phone) {
		this.phone = _phone;
	}

	/**
	 * Methode zum Setzen des Ortsnamens (Leistungserbringer).
	 * 
	 * @param value
	 *         Ort
	 */
	public void setProviderCity(final String value) {
		this.providerCity = value;
	}

	/**
	 * Methode zum Setzen des L&auml;ndercodes (Leistungserbringer).
	 * 
	 * @param value
	 *         Land
	 */
	public void setProviderCountry(final String value) {
		this.providerCountry = value;
	}

	/**
	 * Methode zum Setzen des Inhalts f&uuml;r das Freifeld 1 (Leistungserbringer).
	 * 
	 * @param value
	 *         Freifeld 1
	 */
	public void setProviderField1(final String value) {
		this.providerField1 = value;
	}

	/**
	 * Methode zum Setzen des Inhalts f&uuml;r das Freifeld 2 (Leistungserbringer).
	 * 
	 * @param value
	 *         Freifeld 2
	 */
	public void setProviderField2(final String value) {
		this.providerField2 = value;
	}

	/**
	 * Methode zum Setzen des Vornamens (Leistungserbringer).
	 * 
	 * @param value
	 *         Vorname
	 */
	public void setProviderGivenname(final String value) {
		this.providerGivenname = value;
	}

	/**
	 * Methode zum Setzen des Nachnamens (Leistungserbringer).
	 * 
	 * @param value
	 *         Nachname
	 */
	public void setProviderLastname(final String value) {
		this.providerLastname = value;
	}

	/**
	 * Methode zum Setzen der Postleitzahl (Leistungserbringer).
	 * 
	 * @param value
	 *         PLZ
	 */
	public void setProviderZip(final String value) {
		this.providerZip = value;
	}

	/**
	 * Anzahl setzen.
	 * 
	 * @param _physCount
	 *         Anzahl
	 */
	public void setPhysCount(final int _physCount) {
		this.physCount = _physCount;
	}

	/**
	 * Methode zum Setzen der Strasse.
	 * 
	 * @param _street
	 *         Strasse
	 */
	public void setStreet(final String _street) {
		this.street = _street;
	}

	/**
	 * Methode zum Setzen des Praxistyps.
	 * 
	 * @param _type
	 *         Praxistyp
	 */
	public void setType(final String _type) {
		this.type = _type;
	}

	/**
	 * Methode zum Setzen der Postleitzahl.
	 * 
	 * @param _zip
	 *         Postleitzahl.
	 */
	public void setZip(final String _zip) {
		this.zip = _zip;
	}

	/**
	 * Funktion l&ouml;scht alle Inhalte.
	 */
	@Override
	public void clear() {
		super.clear();
		// Strings are reset to empty text rather than null, so getters and write see empty values
		// after clear; physCount goes back to 0.
		assignedNum = "";
		billerCity = "";
		billerCountry = "";
		billerField1 = "";
		billerField2 = "";
		billerGivenname = "";
		billerLastname = "";
		billerZip = "";
		billing = "";
		city = "";
		fax = "";
		group = "";
		ident = "";
		name = "";
		phone = "";
		physCount = 0;
		providerCity = "";
		providerCountry = "";
		providerField1 = "";
		providerField2 = "";
		providerGivenname = "";
		providerLastname = "";
		providerZip = "";
		street = "";
		type = "";
		zip = "";
	}

	/**
	 * Funktion liest die Datenbankabfrage ein.
	 * 
	 * @param rs
	 *         <code>ResultSet</code> nach Datenbankabfrage
	 * @return Erfolgsmeldung
	 * @see MHisObject#read(ResultSet)
	 */
	@Override
	public boolean read(final ResultSet rs) {
		try {
			// Any failure among these core columns aborts the whole read with false. Fields
			// assigned before the failing column keep their new values; the rest keep what they
			// had.
			this.ID = iniVal(rs.getString("KA_ID"));
			assignedNum = iniVal(rs.getString("KA_ArztNummer"));
			this.billing = iniVal(rs.getString("KA_EmpfKV"));
			this.city = iniVal(rs.getString("KA_Ort"));
			this.fax = iniVal(rs.getString("KA_Fax"));
			this.group = iniVal(rs.getString("KA_Arztgruppe"));
			this.ident = iniVal(rs.getString("KA_Bez"));
			this.name = iniVal(rs.getString("KA_Arztname"));
			this.phone = iniVal(rs.getString("KA_Tel"));
			// getInt gives 0 for an SQL NULL, so a missing count reads the same as a stored 0.
			this.physCount = rs.getInt("KA_Anz");
			this.street = iniVal(rs.getString("KA_Strasse"));
			this.type = iniVal(rs.getString("KA_Praxistyp"));
			this.zip = iniVal(rs.getString("KA_PLZ"));
			// The biller and provider columns are read in their own try, so a ResultSet without
			// them still counts as read. The first failing column ends this block: it and every
			// column after it keep their previous values, and read still returns true.
			try {
				this.billerCity = iniVal(rs.getString("KA_Rechnungssteller_Ort"));
				this.billerCountry = iniVal(rs.getString("KA_Rechnungssteller_Land"));
				this.billerField1 = iniVal(rs.getString("KA_Rechnungssteller_Field1"));
				this.billerField2 = iniVal(rs.getString("KA_Rechnungssteller_Field2"));
				this.billerGivenname = iniVal(rs.getString("KA_Rechnungssteller_Vorname"));
				this.billerLastname = iniVal(rs.getString("KA_Rechnungssteller_Nachname"));
				this.billerZip = iniVal(rs.getString("KA_Rechnungssteller_PLZ"));
				this.providerCity = iniVal(rs.getString("KA_Erbringer_Ort"));
				this.providerCountry = iniVal(rs.getString("KA_Erbringer_Land"));
				this.providerField1 = iniVal(rs.getString("KA_Erbringer_Field1"));
				this.providerField2 = iniVal(rs.getString("KA_Erbringer_Field2"));
				this.providerGivenname = iniVal(rs.getString("KA_Erbringer_Vorname"));
				this.providerLastname = iniVal(rs.getString("KA_Erbringer_Nachname"));
				this.providerZip = iniVal(rs.getString("KA_Erbringer_PLZ"));
			} catch (final Exception e) {
				// errors on these columns are ignored
			}
			return true;
		} catch (final Exception e) {
			Logger.getLogger("de.medaviis.his").error(e);
			return false;
		}
	}

	/**
	 * Funktion schreibt in die Tabelle.
	 * 
	 * @param rs
	 *         <code>ResultSet</code> nach Datenbankabfrage
	 * @return Erfolgsmeldung
	 * @see MHisObject#write(ResultSet)
	 */
	@Override
	public boolean write(final ResultSet rs) {
		try {
			// KA_ID is only written when an ID is set; with an empty ID the row's KA_ID is left
			// untouched.
			if (!this.ID.isEmpty()) {
				rs.updateString("KA_ID", this.ID);
			}
			rs.updateString("KA_Arztnummer", assignedNum);
			rs.updateString("KA_EmpfKV", this.billing);
			rs.updateString("KA_Ort", this.city);
			rs.updateString("KA_Fax", this.fax);
			rs.updateString("KA_Arztgruppe", this.group);
			rs.updateString("KA_Bez", this.ident);
			rs.updateString("KA_Arztname", this.name);
			rs.updateString("KA_Tel", this.phone);
			rs.updateInt("KA_Anz", this.physCount);
			rs.updateString("KA_Strasse", this.street);
			rs.updateString("KA_Praxistyp", this.type);
			rs.updateString("KA_PLZ", this.zip);
			// Same split as in read. A failure on a biller or provider column skips the remaining
			// columns of this block, while write still returns true and the core columns above
			// stay updated.
			try {
				rs.updateString("KA_Rechnungssteller_Ort", this.billerCity);
				rs.updateString("KA_Rechnungssteller_Land", this.billerCountry);
				rs.updateString("KA_Rechnungssteller_Field1", this.billerField1);
				rs.updateString("KA_Rechnungssteller_Field2", this.billerField2);
				rs.updateString("KA_Rechnungssteller_Vorname", this.billerGivenname);
				rs.updateString("KA_Rechnungssteller_Nachname", this.billerLastname);
				rs.updateString("KA_Rechnungssteller_PLZ", this.billerZip);
				rs.updateString("KA_Erbringer_Ort", this.providerCity);
				rs.updateString("KA_Erbringer_Land", this.providerCountry);
				rs.updateString("KA_Erbringer_Field1", this.providerField1);
				rs.updateString("KA_Erbringer_Field2", this.providerField2);
				rs.updateString("KA_Erbringer_Vorname", this.providerGivenname);
				rs.updateString("KA_Erbringer_Nachname", this.providerLastname);
				rs.updateString("KA_Erbringer_PLZ", this.providerZip);
			} catch (final Exception e) {
				// errors on these columns are ignored
			}
			// Only the current row of rs is updated here. This method never calls updateRow or
			// insertRow, so nothing reaches the table until that is done.
			return true;
		} catch (final Exception e) {
			Logger.getLogger("de.medaviis.his").error(e);
			return false;
		}
	}

	/**
	 * Funktion f&uuml;r die Datenbankabfrage und das Auslesen der Daten in eine <code>ArrayList</code>.
	 * 
	 * @param con
	 *         Datenbankverbindung
	 * @param query
	 *         Datenbankabfrage
	 * @return <code>ArrayList</code> der Daten
	 */
	protected static List<MInstitution> getQueryList(final Connection con, final String query) {
		// Runs the query once and builds one MInstitution per row. Errors are printed to stderr
		// instead of being thrown, so callers always get a list, possibly empty.
		final ArrayList<MInstitution> list = new ArrayList<MInstitution>();
		PreparedStatement stmt = null;
		try {
			// Forward-only and read-only are enough, since the rows are read once in order and
			// never updated here.
			stmt = con.prepareStatement(query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			try {
				rs = stmt.executeQuery();
				try {
					while (rs.next()) {
						try {
							// A row whose constructor throws is skipped without notice, so the
							// list can hold fewer entries than the query returned rows.
							list.add(new MInstitution(rs));
						} catch (final Exception e) {}
					}
				} finally {
					try {
						rs.close();
					} catch (final SQLException e) {
						e.printStackTrace(System.err);
					}
				}
			} catch (final SQLException ex) {
				ex.printStackTrace(System.err);
			} finally {
				SQL.closeResultSet(rs);
			}
		} catch (final Exception ex) {
			ex.printStackTrace(System.err);
		} finally {
			// The statement is closed on every path, whether the query succeeded or not.
			SQL.closeStatement(stmt);
		}
		return list;
	}
}
