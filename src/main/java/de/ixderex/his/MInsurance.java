package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.timeString;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Klasse zum Auslesen der Insurance über <code>MInsurance</code>.
 */
public class MInsurance extends MHisObject {

	/**
	 * Quartal der Angelegung des Datensatzes.
	 */
	private String creationQuarter;

	/**
	 * Gültigkeitsdatum.
	 */
	private String expirationDate;

	/**
	 * IK (Chip).
	 */
	private String ik;

	/**
	 * ID der Krankenversicherung.
	 */
	private String insID;

	/**
	 * Name der Krankenversicherung.
	 */
	private String insName;

	/**
	 * Ort des Versicherten.
	 */
	private String insPCity;

	/**
	 * Geburtsdatum des Versicherten.
	 */
	private Date insPDateOfBirth;

	/**
	 * Vorname des Versicherten.
	 */
	private String insPGivenName;

	/**
	 * Nachname des Versicherten.
	 */
	private String insPLastName;

	/**
	 * Titel des Versicherten.
	 */
	private String insPNamePrefix;

	/**
	 * Namenszusatz des Versicherten.
	 */
	private String insPNameSuffix;

	/**
	 * Geschlecht des Versicherten.
	 */
	private String insPSex;

	/**
	 * Strasse des Versicherten.
	 */
	private String insPStreet;

	/**
	 * Gibt an ob diese Krankenkasse als aktuell deklariert wurde.
	 */
	private boolean last;

	/**
	 * Letzter Einleserdatum.
	 */
	private Date lastDateOfRead;

	/**
	 * ID der Person.
	 */
	private String pid;

	/**
	 * Private Versicherungsart.
	 */
	private boolean privateInsurance;

	/**
	 * Suchname des Versicherten.
	 */
	private String searchName;

	/**
	 * Special Cash Unit (SCU).
	 */
	private String specialCashUnit;

	/**
	 * Status.
	 */
	private String status;

	/**
	 * Zusatzstatus.
	 */
	private String statusAdd;

	/**
	 * Versicherten Kartennummer (VK Nummer).
	 */
	private String vknr;

	/**
	 * Postleitzahl des Versicherten.
	 */
	private String zipCode;

	/**
	 * Konstruktor.
	 */
	public MInsurance() {
		super();
	}

	/**
	 * Generischer Konstruktor.
	 * 
	 * @param insuranceId
	 *         ID der Krankenversicherung
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public MInsurance(final String insuranceId) throws SQLException, ClassNotFoundException {
		// Uses the default connection from SQL; its SQLException and ClassNotFoundException pass
		// straight to the caller.
		super(SQL.getDefaultConnection(), insuranceId);
	}

	/**
	 * Konstruktor.
	 * 
	 * @param con
	 *         Datenbankverbindung
	 */
	public MInsurance(final Connection con) {
		super(con);
	}

	/**
	 * Konstruktor.
	 * 
	 * @param con
	 *         Datenbankverbindung
	 * @param insuranceID
	 *         ID der Krankenversicherung
	 */
	public MInsurance(final Connection con, final String insuranceID) {
		super(con, insuranceID);
	}

	/**
	 * Konstruktor.
	 * 
	 * @param rs
	 *         <code>ResultSet</code> der Datenbankabfrage
	 * @throws Exception
	 */
	public MInsurance(final ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Funktion ruft Datenbankabfrage auf.
	 * 
	 * @param insuranceID
	 *         ID der Krankenversicherung
	 * @return Datenbankabfrage
	 */
	@Override
	public String getDbQuery(final String insuranceID) {
		// Single quotes are doubled so the id stays one SQL literal, e.g. a'b becomes a''b. A null
		// id ends up as the text null inside the quotes.
		return "select * from kvk where kvk_id = '" + (insuranceID == null ? null : insuranceID.replace("'", "''")) + "'";
	}

	/**
	 * @param UID
	 *         uniqueID
	 */
	@Override
	public PreparedStorage getPreparedDbQuery(final String UID) {
		// The id is bound as a statement parameter, so no quote doubling is needed here, unlike
		// getDbQuery.
		return new PreparedStorage("SELECT * FROM kvk WHERE kvk_id=?", new String[] { UID });
	}

	/**
	 * Funktion liest die als aktuell markierte Krankenversicherung des Patienten.
	 * 
	 * @param patientId
	 *         ID der Person
	 * @return True, wenn erfolgreich
	 * @throws Exception
	 */
	public boolean readLastPatient(final String patientId) throws Exception {
		// Matches only rows whose kvk_last holds the text true, which is the form write stores
		// when last is set.
		return readFromQuery("SELECT * FROM KVK WHERE PAT_ID = ? AND kvk_last = 'true'", new String[] { patientId });
	}

	/**
	 * Funktion l&ouml;scht alle Inhalte.
	 */
	@Override
	public void clear() {
		super.clear();
		// Quarter of the current month followed by the four-digit year. The division and both
		// additions are int arithmetic done before the year string is appended: month 04 gives (4
		// - 1) / 3 + 1 = 2, month 12 gives 4, so the value is that digit directly followed by the
		// year.
		this.creationQuarter = ((Integer.parseInt(timeString.getCurrentTime("MM")) - 1) / 3) + 1 + timeString.getCurrentTime("yyyy");
		expirationDate = "";
		// ik and vknr start as zero-filled text rather than empty, and privateInsurance starts as
		// true.
		ik = "0000";
		insID = "";
		insName = "";
		insPCity = "";
		insPDateOfBirth = null;
		insPGivenName = "";
		insPLastName = "";
		insPNamePrefix = "";
		insPNameSuffix = "";
		insPSex = "";
		insPStreet = "";
		last = false;
		lastDateOfRead = null;
		pid = "";
		privateInsurance = true;
		searchName = "";
		specialCashUnit = "";
		status = "";
		statusAdd = "";
		vknr = "000000";
		zipCode = "";
	}

	/**
	 * Funktion zur Rückgabe des Zusatzstatus.
	 * 
	 * @return Zusatzstatus
	 */
	public String getAdditionalStatus() {
		return statusAdd;
	}

	/**
	 * Funktion zur Rückgabe des Quartals, wann der Datensatz angelegt wurde.
	 * 
	 * @return Quartal mit Jahreszahl
	 */
	public String getCreationQuarter() {
		return creationQuarter;
	}

	/**
	 * Funktion zur Rückgabe des Gültigkeitsdatums (letzter Tag des Monats).
	 * 
	 * @return Gültigkeitsdatum
	 */
	public Date getExpirationDate() {
		Date result = null;

		// expirationDate holds MMYY, two month digits followed by the year digits. Empty text
		// gives null. A null field, fewer than two characters or non-digit text throw unchecked
		// exceptions out of this method.
		if (expirationDate.length() != 0) {
			final Calendar cal = Calendar.getInstance();
			int month;
			int year;

			month = Integer.parseInt(expirationDate.substring(0, 2));
			year = Integer.parseInt(expirationDate.substring(2));

			// Two-digit years pivot at 90: 25 becomes 2025, 89 becomes 2089, 90 becomes 1990.
			if (year < 90) {
				year += 2000;
			} else {
				year += 1900;
			}

			// clear() zeroes every field including the time of day, so the result falls at
			// midnight. Calendar months are zero-based, hence month - 1.
			cal.clear();
			cal.set(year, month - 1, 1);
			// Moves to the last day of that month, e.g. 30 for month 04 and 29 for February in a
			// leap year.
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			result = cal.getTime();
		}

		return result;
	}

	/**
	 * Funktion zur Rückgabe des Instituionskennzeichen.
	 * 
	 * @return Institutionskennzeichen
	 */
	public String getIK() {
		return ik;
	}

	/**
	 * Funktion zur Rückgabe des Ortes des Versicherten.
	 * 
	 * @return Ort
	 */
	public String getInsuredsCity() {
		return insPCity;
	}

	/**
	 * Funktion zur Rückgabe des Geburtsdatums.
	 * 
	 * @return Geburtsdatum
	 */
	public Date getInsuredsDateOfBirth() {
		return insPDateOfBirth;
	}

	/**
	 * Funktion zur Rückgabe des Vornamens des Versicherten.
	 * 
	 * @return Vorname
	 */
	public String getInsuredsGivenName() {
		return insPGivenName;
	}

	/**
	 * Funktion zur Rückgabe des Nachnamen des Versicherten.
	 * 
	 * @return Nachname
	 */
	public String getInsuredsLastName() {
		return insPLastName;
	}

	/**
	 * Funktion zur Rückgabe des Titels des Versicherten.
	 * 
	 * @return Titel
	 */
	public String getInsuredsNamePrefix() {
		return insPNamePrefix;
	}

	/**
	 * Funktion zur Rückgabe des Nachnamenszusatzes des Versicherten.
	 * 
	 * @return Nachnamenszusatz
	 */
	public String getInsuredsNameSuffix() {
		return insPNameSuffix;
	}

	/**
	 * Funktion zur Rückgabe des Geschlechts des Versicherten.
	 * 
	 * @return Geschlecht
	 */
	public String getInsuredsSex() {
		return insPSex;
	}

	/**
	 * Funktion zur Rückgabe der Strasse des Versicherten.
	 * 
	 * @return Strasse
	 */
	public String getInsuredsStreet() {
		return insPStreet;
	}

	/**
	 * Funktion zur Rückgabe der Postleitzahl des Versicherten.
	 * 
	 * @return Postleitzahl
	 */
	public String getInsuredsZipCode() {
		return zipCode;
	}

	/**
	 * Funktion zur Ausgabe des Institutionskennzeichens (der Kasse).
	 * 
	 * @return Institutionskennzeichen (der Kasse)
	 */
	public String getInsuranceCompanyID() {
		// getIK and getInsuranceCompanyID return the same field, and setIK and
		// setInsuranceCompanyID both write it.
		return ik;
	}

	/**
	 * Funktion zur Rückgabe der Versicherungsnummer.
	 * 
	 * @return Versicherungsnumer
	 */
	public String getInsuranceID() {
		return insID;
	}

	/**
	 * Funktion zur Rückgabe des Name der Kasse des Patienten.
	 * 
	 * @return Name der Kasse
	 */
	public String getInsuranceName() {
		return insName;
	}

	/**
	 * Funktion um private oder kassenartige Krankenversicherung abzurufen.
	 * 
	 * @return True, wenn privat
	 */
	public boolean getInsurancePrivateStatus() {
		return privateInsurance;
	}

	/**
	 * Funktion um das letzte Einlesedatum zu erhalten.
	 * 
	 * @return Datum des letzten Einlesedatums
	 */
	public Date getLastDateOfRead() {
		return lastDateOfRead;
	}

	/**
	 * Funktion um Status des last Lese Flags zu erhalten.
	 * 
	 * @return True, wenn zuletzt eingelesen
	 */
	public boolean getLatestInsurenceStatus() {
		return last;
	}

	/**
	 * Funktion zur Rückgabe der Patienten ID.
	 * 
	 * @return ID des Patienten
	 */
	public String getPatientID() {
		return pid;
	}

	/**
	 * Funktion zur Rückgabe des Suchnamens.
	 * 
	 * @return Suchname
	 */
	public String getSearchName() {
		return searchName;
	}

	/**
	 * Funktion zur Rückgabe des speziellen Abrechnungszeichens (SKT).
	 * 
	 * @return Spezielle Abrechungszeichen
	 */
	public String getSpecialCashUnit() {
		return specialCashUnit;
	}

	/**
	 * Funktion zur Rückgabe des Krankenversicherungsstatus.
	 * 
	 * @return Krankenversicherungsstatus
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Funktion zur Rückgabe der Versichertenkartennummer.
	 * 
	 * @return VK Nummer
	 */
	public String getVKNR() {
		return vknr;
	}

	/**
	 * Funktion zum Setzen des Zusatzstatus.
	 * 
	 * @param value
	 *         Zusatzstatus
	 */
	public void setAdditionalStatus(final String value) {
		statusAdd = value;
	}

	/**
	 * Funktion zum Setzen des Angelegtquartals.
	 * 
	 * @param value
	 *         Quartal mit Jahreszahl
	 */
	public void setCreationQuarter(final String value) {
		creationQuarter = value;
	}

	/**
	 * Funktion zum Setzen des Gültigkeitsdatums (Monat und Jahr, MMJJ).
	 * 
	 * @param value
	 *         Gültigkeitsdatum
	 */
	public void setExpirationDate(final String value) {
		expirationDate = value;
	}

	/**
	 * Funktion zum Setzen des Institutionskennzeichen.
	 * 
	 * @param value
	 *         Institutionskennzeichen
	 */
	public void setIK(final String value) {
		ik = value;
	}

	/**
	 * Funktion zum Setzen des Ortes des Versicherten.
	 * 
	 * @param value
	 *         Ort
	 */
	public void setInsuredsCity(final String value) {
		insPCity = value;
	}

	/**
	 * Funktion zum Setzen des Geburtsdatums.
	 * 
	 * @param value
	 *         Geburtsdatum
	 */
	public void setInsuredsDateOfBirth(final Date value) {
		insPDateOfBirth = value;
	}

	/**
	 * Funktion zum Setzen des Vornamens des Versicherten.
	 * 
	 * @param value
	 *         Vorname
	 */
	public void setInsuredsGivenName(final String value) {
		insPGivenName = value;
	}

	/**
	 * Funktion zum Setzen des Nachnamens des Versicherten.
	 * 
	 * @param value
	 *         Nachname
	 */
	public void setInsuredsLastName(final String value) {
		insPLastName = value;
	}

	/**
	 * Funktion zum Setzen des Titels des Versicherten.
	 * 
	 * @param value
	 *         Titel
	 */
	public void setInsuredsNamePrefix(final String value) {
		insPNamePrefix = value;
	}

	/**
	 * Funktion zum Setzen des Nachnamenszusatzes Versicherten.
	 * 
	 * @param value
	 *         Nachnamenszusatz
	 */
	public void setInsuredsNameSuffix(final String value) {
		insPNameSuffix = value;
	}

	/**
	 * Funktion zum Setzen des Geschlechts des Versicherten.
	 * 
	 * @param value
	 *         Geschlecht
	 */
	public void setInsuredsSex(final String value) {
		insPSex = value;
	}

	/**
	 * Funktion zum Setzen der Strasse des Versicherten.
	 * 
	 * @param value
	 *         Strasse
	 */
	public void setInsuredsStreet(final String value) {
		insPStreet = value;
	}

	/**
	 * Funktion zum Setzen der Postleitzahl des Versicherten.
	 * 
	 * @param value
	 *         Postleitzahl des Versicherten
	 */
	public void setInsuredsZipCode(final String value) {
		zipCode = value;
	}

	/**
	 * Funktion zum Setzen des Institutionskennzeichens (der Kasse).
	 * 
	 * @param value
	 *         Institutionskennzeichen (der Kasse)
	 */
	public void setInsuranceCompanyID(final String value) {
		ik = value;
	}

	/**
	 * Funktion zum Setzen der Versicherungsnummer.
	 * 
	 * @param value
	 *         Versicherungsnumer
	 */
	public void setInsuranceID(final String value) {
		insID = value;
	}

	/**
	 * Funktion zum Setzen des Name der Kasse des Patienten.
	 * 
	 * @param value
	 *         Name der Kasse
	 */
	public void setInsuranceName(final String value) {
		insName = value;
	}

	/**
	 * Funktion zum Setzen der Privatversicherung,
	 * 
	 * @param value
	 *         True, wenn privat
	 */
	public void setInsurancePrivateStatus(final boolean value) {
		privateInsurance = value;
	}

	/**
	 * Funktion zum Setzen des Datums des letzten Einlesedatum.
	 * 
	 * @param value
	 *         Datum des letzten Einlesedatum
	 */
	public void setLastDateOfRead(final Date value) {
		lastDateOfRead = value;
	}

	/**
	 * Funktion zum Setzen von <code>last</code> (letzte Krankenversicherung).
	 * 
	 * @param value
	 *         True, wenn es die neuste KV ist
	 */
	public void setLatestInsurenceStatus(final boolean value) {
		last = value;
	}

	/**
	 * Funktion zum Setzen der Patienten ID.
	 * 
	 * @param value
	 *         ID des Patienten
	 */
	public void setPatientID(final String value) {
		pid = value;
	}

	/**
	 * Funktion zum Setzen des Suchnamens.
	 * 
	 * @param value
	 *         Suchname
	 */
	public void setSearchName(final String value) {
		searchName = value;
	}

	/**
	 * Funktion zum Setzen des speziellen Abrechnungszeichens (SKT).
	 * 
	 * @param value
	 *         Spezielle Abrechungszeichen
	 */
	public void setSpecialCashUnit(final String value) {
		specialCashUnit = value;
	}

	/**
	 * Funktion zum Setzen des status (Versicherungsnehmer, Angehöriger etc.).
	 * 
	 * @param value
	 *         Krankenversicherungsstatus
	 */
	public void setStatus(final String value) {
		status = value;
	}

	/**
	 * Funktion zum Setzen der Versichertenkartennummer.
	 * 
	 * @param value
	 *         Versicherten Kartennummer
	 */
	public void setVKNR(final String value) {
		vknr = value;
	}

	/**
	 * Methode liest <code>ResultSet</code> der Datenbankabfrage aus.
	 * 
	 * @param rs
	 *         <code>ResultSet</code> der Datenbankabfrage
	 * @return Erfolgsmeldung
	 * @see MHisObject#read(ResultSet)
	 */
	@Override
	public boolean read(final ResultSet rs) {
		try {
			// Any failing column ends the read with false. Fields assigned before it keep their
			// new values; the rest keep what they had.
			this.ID = iniVal(rs.getString("KVK_ID"));
			this.pid = iniVal(rs.getString("pat_id"));
			this.expirationDate = iniVal(rs.getString("KVK_GueltigkeitsDatum"));
			// Only the exact text true counts; any other value, including empty text, reads as
			// false. The same rule applies to kvk_last below.
			this.privateInsurance = iniVal(rs.getString("kvk_Privatversichert")).equals("true");
			// ik is read without iniVal so that an SQL NULL can be told apart. wasNull refers to
			// the last column read, so it has to follow this getString directly. NULL becomes
			// 0000.
			this.ik = rs.getString("kvk_ik");
			if (rs.wasNull()) {
				this.ik = "0000";
			}
			this.vknr = rs.getString("kvk_vknr");
			// A NULL vknr becomes 00000.
			if (rs.wasNull()) {
				this.vknr = "00000";
			}
			this.creationQuarter = iniVal(rs.getString("kvk_angelegtqua"));
			this.last = iniVal(rs.getString("kvk_last")).equals("true");
			this.creationDate = RisDate.insertSecondsToDate(rs.getString("KVK_Angelegt"));

			this.insPGivenName = iniVal(rs.getString("KVK_HPT_Nachname"));
			this.insPLastName = iniVal(rs.getString("KVK_HPT_Vorname"));
			this.insPNamePrefix = iniVal(rs.getString("KVK_HPT_Titel"));
			this.insPNameSuffix = iniVal(rs.getString("KVK_HPT_NamenZusatz"));
			this.insPDateOfBirth = RisDate.stringShortDateToDate(rs.getString("KVK_HPT_GebDatum"));
			this.insPSex = iniVal(rs.getString("KVK_HPT_Geschlecht"));

			this.insPStreet = iniVal(rs.getString("KVK_HPT_Strasse"));
			this.insPCity = iniVal(rs.getString("KVK_HPT_Wohnort"));
			this.lastDateOfRead = RisDate.stringShortDateToDate(rs.getString("KVK_LetzterEinlTag"));
			this.insName = iniVal(rs.getString("KVK_Name"));
			this.insID = iniVal(rs.getString("KVK_Versichertennummer"));
			this.searchName = iniVal(rs.getString("KVK_Suchname"));
			this.specialCashUnit = iniVal(rs.getString("KVK_SKT"));
			this.status = iniVal(rs.getString("KVK_Status"));
			this.statusAdd = iniVal(rs.getString("KVK_StatusErgaenzung"));
			this.zipCode = iniVal(rs.getString("KVK_HPT_PLZ"));
			return true;
		} catch (final Exception e) {
			Logger.getLogger("de.ixderex.his").error(e, e);
			return false;
		}
	}

	/**
	 * Methode schreibt in die Tabelle.
	 * 
	 * @param rs
	 *         <code>ResultSet</code> der Datenbankabfrage
	 * @return Erfolgsmeldung
	 * @see MHisObject#write(ResultSet)
	 */
	@Override
	public boolean write(final ResultSet rs) {
		try {
			// KVK_ID is only written when an ID is set; with an empty ID the row's KVK_ID is left
			// untouched.
			if (!this.ID.equals("")) {
				rs.updateString("KVK_ID", this.ID);
			}
			rs.updateString("pat_id", this.pid);
			rs.updateString("KVK_GueltigkeitsDatum", expirationDate);
			// Booleans are stored as the text true or false, the only forms that read and
			// readLastPatient test for.
			rs.updateString("kvk_Privatversichert", privateInsurance ? "true" : "false");
			rs.updateString("kvk_last", last ? "true" : "false");
			rs.updateString("KVK_IK", ik);
			rs.updateString("kvk_vknr", vknr);
			rs.updateString("kvk_angelegtqua", creationQuarter);

			rs.updateString("kvk_angelegt", RisDate.dateToLongISOString(creationDate));

			rs.updateString("KVK_HPT_Nachname", this.insPGivenName);
			rs.updateString("KVK_HPT_Vorname", this.insPLastName);
			rs.updateString("KVK_HPT_Titel", this.insPNamePrefix);
			rs.updateString("KVK_HPT_NamenZusatz", this.insPNameSuffix);
			// The birth date goes into two columns, short and long form, both from the same Date;
			// read takes only the short one.
			rs.updateString("KVK_HPT_GebDatum", RisDate.dateToShortNormDate(this.insPDateOfBirth));
			rs.updateString("KVK_HPT_GebDatumLong", RisDate.dateToNormString(this.insPDateOfBirth));
			rs.updateString("KVK_HPT_Geschlecht", this.insPSex);

			rs.updateString("KVK_HPT_Strasse", this.insPStreet);
			rs.updateString("KVK_HPT_Wohnort", this.insPCity);
			rs.updateString("KVK_LetzterEinlTag", RisDate.dateToShortNormDate(this.lastDateOfRead));
			rs.updateString("KVK_Name", this.insName);
			rs.updateString("KVK_Versichertennummer", this.insID);
			rs.updateString("KVK_Suchname", this.searchName);
			rs.updateString("KVK_SKT", this.specialCashUnit);
			rs.updateString("KVK_Status", this.status);
			rs.updateString("KVK_StatusErgaenzung", this.statusAdd);
			rs.updateString("KVK_HPT_PLZ", this.zipCode);
			// Only the current row of rs is updated. Nothing reaches the table until updateRow or
			// insertRow is called on it, which this method never does.
			return true;
		} catch (final Exception e) {
			Logger.getLogger("de.ixderex.his").error(e, e);
			return false;
		}
	}
}
