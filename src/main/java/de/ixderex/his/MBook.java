package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Diese Klasse versorgt die book Tabelle.
 */
public class MBook extends MHisObject {

	/**
	 * Values for localisation, stored in BOOK_Localisation: both sides, left or right.
	 * setLocalisation does not check the value against these.
	 */
	public static final String LOCALISATION_BOTH = "b";

	public static final String LOCALISATION_LEFT = "l";

	public static final String LOCALISATION_RIGHT = "r";

	/** aktueller Betrag */
	protected BigDecimal amountBD;

	/** Referenz auf die UNT_AN */
	protected String caseID;

	/** Kommentar */
	protected String comment;

	/** Kostenträger */
	protected String costUnitID;

	/** ID der Untersuchung */
	protected String examID;

	/** für Export von billex */
	protected boolean export;

	/** F5011 */
	protected String f5011;

	/** Aktueller Faktor */
	protected BigDecimal factorBD;

	/** Versicherungsart */
	protected String insType;

	/** Rechnungsnummer wenn schon fakturiert */
	protected String invoiceID;

	/** Begründung */
	protected String justification;

	protected String localisation;

	/** Mehrfachleistung */
	protected int multi;

	/** Parent ID */
	protected String parentID;

	/** LANR */
	protected String physNumber;

	/** AKZ des versorgenden Arztes */
	protected String phySign;

	/**
	 * points and pointsInt describe the same number. setPoints(int) and read() keep them equal,
	 * but setPoints(String) does not when the text is not an integer. write() stores only
	 * pointsInt.
	 */
	protected String points;

	protected int pointsInt;

	/**
	 * Punktzahl des ärztlichen Anteils
	 */
	protected int pointsMedical;

	/**
	 * Punktzahl des technischen Anteils
	 */
	protected int pointsTechnical;

	/**
	 * Gebührenordnung: Z.B. GOÄ
	 */
	protected String rule;

	/**
	 * GO-Nummer
	 */
	protected String ruleNumber;

	/**
	 * Zusatz zur GO-Nr
	 */
	protected String ruleNumberAdd;

	/**
	 * Anforderer dieser Leistung
	 */
	protected String serviceUserID;

	/** Abschlag auf die medizinische Punktzahl */
	protected int surchargeMedical;

	/** Abschlag auf die Sachkosten-Punktzahl */
	protected int surchargeTechnical;

	/** Erbringer dieser Leistung */
	protected String userID;

	/** Wurde Leistung bestätigt */
	protected boolean validated;

	/**
	 * Default Konstruktor
	 */
	public MBook() {
		super();
	}

	/**
	 * Konstruktor mit Verbindung zur DB mittels Connection
	 *
	 * @param con
	 *            Datenbankverbindung
	 */
	public MBook(Connection con) {
		super(con);
	}

	/**
	 * Konstruktor
	 *
	 * @param con
	 *            Connection
	 * @param id
	 *            ID des Buches
	 */
	public MBook(Connection con, String id) {
		super(con, id);
	}

	/**
	 * Konstruktor
	 *
	 * @param rs
	 *            ResultSet
	 * @throws Exception
	 */
	public MBook(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Erstellt einen Datenbank Query für den Primärschlüssel dieses Objektes
	 *
	 * @param bookID
	 *            ID des Buches
	 * @return Datenbankabfrage
	 */
	@Override
	public String getDbQuery(String bookID) {
		return "SELECT * FROM book WHERE book_id='" + escapeSql(bookID) + "'";
	}

	/**
	 * Erstellt einen Datenbank Query für den Primärschlüssel dieses Objektes
	 *
	 * @param UID
	 *            ID des Buches
	 * @return vorbereitete Datenbankabfrage
	 */
	@Override
	public PreparedStorage getPreparedDbQuery(String UID) {
		return new PreparedStorage("SELECT * FROM book WHERE book_id=?", new String[] { UID });
	}

	/**
	 * Diese Methode gibt zurück, wieviel ein Buch schon kostet.
	 *
	 * @return Betrag (ohne Einheit)
	 */
	public String getAMount() {
		// Same as getAmount().
		return getAmount();
	}

	/**
	 * Diese Methode gibt zurück, wieviel ein Buch schon kostet.
	 *
	 * @return Betrag (ohne Einheit)
	 */
	public String getAmount() {

		// A null amount gives "" rather than "null". BigDecimal.toString keeps the scale, so 12.50
		// stays "12.50", and it can use exponent form, such as "1E+3".
		return amountBD == null ? "" : amountBD.toString();
	}

	/**
	 * Liefert den momentanen Preis als BigDecimal
	 *
	 * @return
	 */
	public BigDecimal getAmountBD() {
		return amountBD;
	}

	/**
	 * Diese Methode gibt die FallID für die Buch zurück.
	 *
	 * @return FallID
	 */
	public String getCaseID() {
		return caseID;
	}

	/**
	 * Diese Methode gibt den Kommentar zurück.
	 *
	 * @return Kommentar
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Diese Methode gibt die Kostenträgerkennung zurück.
	 *
	 * @return Kostenträgerkennung
	 */
	public String getCostUnitID() {
		return costUnitID;
	}

	/**
	 * Diese Methode gibt die UntersuchungsID zurück.
	 *
	 * @return UntersuchungsID
	 */
	public String getExamID() {
		return examID;
	}

	public boolean getExport() {
		return export;
	}

	/**
	 * Liefert die F5011 Nummer des Buches
	 *
	 * @return
	 */
	public String getF5011() {
		return f5011;
	}

	/**
	 * Diese Methode gibt den Faktor des Buches zurück.
	 *
	 * @return Faktor
	 */
	public String getFactor() {
		// A null factor gives "". Otherwise the text follows BigDecimal.toString, as in
		// getAmount().
		return factorBD == null ? "" : factorBD.toString();
	}

	/**
	 * Liefert den momentanen Faktor als BigDecimal
	 *
	 * @return
	 */
	public BigDecimal getFactorBD() {
		return factorBD;
	}

	/**
	 * Diese Methode gibt die Art der Leistung zurück.
	 *
	 * @return Leistungsart
	 */
	public String getInsuranceType() {
		return insType;
	}

	/**
	 * Diese Methode gibt die Rechnungs-ID zurück
	 *
	 * @return invoiceID
	 */
	public String getInvoiceID() {
		return invoiceID;
	}

	/**
	 * Diese Methode gibt die Begründung zurück.
	 *
	 * @return Begründung
	 */
	public String getJustification() {
		return justification;
	}

	/**
	 * Liefert die Seitenangabe dieses Buches zurück
	 *
	 * @return
	 */
	public String getLocalisation() {
		return localisation;
	}

	/**
	 * Diese Methode gibt die Mehrfachleistung zurück.
	 *
	 * @return Multiplikator
	 */
	public int getMultiplicator() {
		return multi;
	}

	public String getParentID() {
		return parentID;
	}

	/**
	 * Diese Methode gibt die Lanr
	 *
	 * @return LANR (Arztnummer)
	 */
	public String getPhysicianNumber() {
		return physNumber;
	}

	/**
	 * Diese Methode gibt das AKZ
	 *
	 * @return Arztkennzeichen
	 */
	public String getPhysicianSign() {
		return phySign;
	}

	/**
	 * Diese Methode gibt den Preis eines Buches zurück.
	 *
	 * @return Punktzahl (ohne Einheit)
	 */
	public String getPoints() {
		return points;
	}

	public int getPointsInt() {
		return pointsInt;
	}

	/**
	 * Liefert die medizinischen Punkte zurück
	 *
	 * @return
	 */
	public int getPointsMedical() {
		return pointsMedical;
	}

	/**
	 * Liefert die Sachkosten-Punktzahl zurück
	 *
	 * @return
	 */
	public int getPointsTechnical() {
		return pointsTechnical;
	}

	/**
	 * Gibt die Regel der Leistung zurück
	 *
	 * @return
	 */
	public String getRule() {
		return rule;
	}

	/**
	 * Gibt die GO-Nummer der Regel der Leistung zurück
	 *
	 * @return
	 */
	public String getRuleNumber() {
		return ruleNumber;
	}

	/**
	 * Diese Methode gibt die Haupt-GO-Nr-Zusatz zurück
	 *
	 * @return Haupt-GO-Nr-Zusatz
	 */
	public String getRuleNumberAdd() {
		return ruleNumberAdd;
	}

	/**
	 * Liefert den Services-Arzt zurück
	 *
	 * @return
	 */
	public String getServiceUserID() {
		return serviceUserID;
	}

	/**
	 * Liefert den Abschlag für Medical points zurück.
	 *
	 * @return
	 */
	public int getSurchargeMedical() {
		return surchargeMedical;
	}

	public int getSurchargeTechnical() {
		return surchargeTechnical;
	}

	/**
	 * Diese Methode gibt die BenutzerID zurück
	 *
	 * @return UserID
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * Diese Methode gibt zurück, ob ein Buch schon bestätigt wurde.
	 *
	 * @return Validated
	 */
	public boolean getValidated() {
		return validated;
	}

	/**
	 * Diese Methode setzt den Betrag eines Buches.
	 *
	 * @param val
	 *            Betrag (ohne Einheit)
	 */
	public void setAmount(String val) {
		// null or "" clears the amount to null. Any other text that is not a plain decimal number,
		// including " 12", throws NumberFormatException.
		amountBD = val == null || val.equals("") ? null : new BigDecimal(val);
	}

	/**
	 * Legt das Preisattribut auf den angegebenen Wert fest
	 *
	 * @param bd
	 */
	public void setAmount(BigDecimal bd) {
		this.amountBD = bd;
	}

	/**
	 * Diese Methode setzt die FallID für die Buch.
	 *
	 * @param id
	 *            FallID
	 */
	public void setCaseID(String id) {
		caseID = id;
	}

	/**
	 * Mit dieser Methode kann die Kostenträgerkennung gesetzt werden.
	 *
	 * @param id
	 *            Kostenträgerkennung
	 */
	public void setCostUnitID(String id) {
		costUnitID = id;
	}

	/**
	 * Diese Methode setzt den Buchkommentar
	 *
	 * @param val
	 *            neuer Buchkommentar
	 */
	public void setComment(String val) {
		comment = val;
	}

	/**
	 * Mit dieser Methode kann die UntersuchungsID gesetzt werden.
	 *
	 * @param id
	 *            ID der Untersuchung
	 */
	public void setExamID(String id) {
		examID = id;
	}

	public void setExport(boolean wert) {
		export = wert;
	}

	/**
	 * kann verwendet werden um F5011 zu beschreiben
	 *
	 * @param val
	 */
	public void setF5011(String val) {
		f5011 = val;
	}

	/**
	 * Diese Methode setzt den Faktor eines Buches.
	 *
	 * @param val
	 *            Neuer Faktor
	 */
	public void setFactor(String val) {
		// Text that StringFormat.isEmpty accepts clears the factor to null. Text that is not a
		// number throws NumberFormatException.
		factorBD = StringFormat.isEmpty(val) ? null : new BigDecimal(val);
	}

	/**
	 * Legt den Faktor auf den angegebenen Wert fest
	 *
	 * @param bd
	 */
	public void setFactor(BigDecimal bd) {
		this.factorBD = bd;
	}

	/**
	 * Diese Methode setzt die Rechnungs-ID
	 *
	 * @param val
	 *            Rechnung-ID
	 */
	public void setInvoiceID(String val) {
		invoiceID = val;
	}

	/**
	 * Diese Methode setzt das Buch auf freigegeben
	 *
	 * @param val
	 *            setzt den Boolean
	 */
	public void setValidated(boolean val) {
		validated = val;
	}

	/**
	 * Mit dieser Methode kann die Art der Leistung gesetzt werden.
	 *
	 * @param val
	 *            Leistungsart
	 */
	public void setInsuranceType(String val) {
		insType = val;
	}

	/**
	 * Diese Methode setzt die Begründung.
	 *
	 * @param val
	 *            Begründung
	 */
	public void setJustification(String val) {
		justification = val;
	}

	public void setLocalisation(String val) {
		localisation = val;
	}

	/**
	 * Diese Methode setzt den Multiplikator des Buches.
	 *
	 * @param val
	 *            Multiplikator
	 */
	public void setMultiplicator(int val) {
		this.multi = val;
	}

	public void setParentID(String id) {
		parentID = id;
	}

	/**
	 * Diese Methode setzt die LANR.
	 *
	 * @param value
	 *            neue LANR
	 */
	public void setPhysicianNumber(String value) {
		physNumber = value;
	}

	/**
	 * Diese Methode setzt das Arztkennzeichen.
	 *
	 * @param value
	 *            neues AKZ
	 */
	public void setPhysicianSign(String value) {
		phySign = value;
	}

	/**
	 * Diese Methode setzt den Preis eines Buches.
	 *
	 * @param val
	 *            Punktzahl (ohne Einheit)
	 */
	public void setPoints(String val) {
		points = val;
		// Integer.parseInt does not trim and rejects null. So "abc", " 5" or null still replace
		// points, but pointsInt keeps its previous value.
		try {
			pointsInt = Integer.parseInt(points);
		} catch (NumberFormatException ex) {
			// ignore
		}
	}

	public void setPoints(int val) {
		pointsInt = val;
		// Keeps points equal to the decimal text of pointsInt, so 42 gives "42".
		points = String.valueOf(pointsInt);
	}

	/**
	 * Legt die Punktzahl für medizinische Leistung fest
	 *
	 * @param pointsMedical
	 */
	public void setPointsMedical(int pointsMedical) {
		this.pointsMedical = pointsMedical;

	}

	/**
	 * Legt die Anzahl der Punkte für Sacheinsatz fest
	 *
	 * @param pointsTechnical
	 */
	public void setPointsTechnical(int pointsTechnical) {
		this.pointsTechnical = pointsTechnical;
	}

	/**
	 * Setzt die Gebührenordnng der Leistung
	 *
	 * @param val
	 */
	public void setRule(String val) {
		rule = val;
	}

	/**
	 * Setzt die GO-Nummer
	 *
	 * @param val
	 */
	public void setRuleNumber(String val) {
		ruleNumber = val;
	}

	/**
	 * Diese Methode setzt die Haupt-GO-Nr-Zusatz
	 *
	 * @param val
	 *            neuer Haupt-GO-Nr-Zusatz
	 */
	public void setRuleNumberAdd(String val) {
		ruleNumberAdd = val;
	}

	/**
	 * Setzt den anfordernden Arzt
	 *
	 * @param val
	 */
	public void setServiceUserID(String val) {
		serviceUserID = val;
	}

	/**
	 * Setzt die UserID für die Buch
	 *
	 * @param id
	 *            Neue UserID
	 */
	public void setUserID(String id) {
		userID = id;
	}

	/**
	 * Setzt alle Attribute dieses Objektes zurück
	 */
	@Override
	public void clear() {
		super.clear();
		// Amount and factor are reset to null, not zero, so getAmount() and getFactor() return "".
		amountBD = null;
		caseID = "";
		comment = "";
		costUnitID = "";
		examID = "";
		export = false;
		f5011 = "";
		factorBD = null;
		insType = "";
		invoiceID = "";
		justification = "";
		localisation = "";
		multi = 0;
		parentID = "";
		physNumber = "";
		phySign = "";
		points = "";
		pointsInt = 0;
		pointsMedical = 0;
		pointsTechnical = 0;
		rule = "";
		ruleNumber = "";
		ruleNumberAdd = "";
		serviceUserID = "";
		surchargeMedical = 0;
		surchargeTechnical = 0;
		userID = "";
		validated = false;
	}

	/**
	 * Liest einen Datensatz aus einem ResultSet aus
	 *
	 * @param rs
	 *            ResultSet mit der Datenbankabfrage
	 * @return true, falls der Datensatz gelesen werden konnte, sonst false
	 */
	@Override
	public boolean read(ResultSet rs) {
		try {
			ID = iniVal(rs.getString("book_id"));
			// getBigDecimal returns null for SQL NULL, and that null is kept as it is.
			amountBD = rs.getBigDecimal("book_betrag");
			caseID = iniVal(rs.getString("unt_an_id"));
			costUnitID = iniVal(rs.getString("KTL_ID"));
			invoiceID = iniVal(rs.getString("RECHNUNG_ID"));
			comment = iniVal(rs.getString("book_kommentar"));
			examID = iniVal(rs.getString("unt_pa_id"));
			f5011 = iniVal(rs.getString("book_f5011"));
			factorBD = rs.getBigDecimal("book_faktor");
			// Only "t" or "T" counts as true, for both flags.
			validated = iniVal(rs.getString("book_bestaetigt")).equalsIgnoreCase("t");
			export = iniVal(rs.getString("book_toExport")).equalsIgnoreCase("t");
			insType = iniVal(rs.getString("book_art"));
			justification = iniVal(rs.getString("book_begruendung"));
			// getInt returns 0 for SQL NULL.
			multi = rs.getInt("BOOK_Multi");
			// Each of these columns is read in its own try. An SQLException on one of them, for
			// example when the column is absent, is only logged. The field keeps its current value
			// and the rest of the row is still read.
			try {
				parentID = iniVal(rs.getString("BOOK_parentID"));
			} catch (SQLException ignore) {
				Logger.getLogger("de.ixderex.his").error(ignore);
			} // catch //
			physNumber = iniVal(rs.getString("book_physiciannumber"));
			phySign = iniVal(rs.getString("AKZ_Z"));
			pointsInt = rs.getInt("book_punkte");
			// points is rebuilt from the integer column, so book_punkte 42 gives "42".
			points = String.valueOf(pointsInt);
			try {
				pointsMedical = rs.getInt("BOOK_pointsMedical");
			} catch (SQLException ignore) {
				Logger.getLogger("de.ixderex.his").error(ignore);
			} // catch //
			try {
				pointsTechnical = rs.getInt("BOOK_pointsTechnical");
			} catch (SQLException ignore) {
				Logger.getLogger("de.ixderex.his").error(ignore);
			} // catch //
			rule = iniVal(rs.getString("book_go"));
			ruleNumber = iniVal(rs.getString("book_gonr"));
			ruleNumberAdd = iniVal(rs.getString("book_gonrzusatz"));
			try {
				surchargeMedical = rs.getInt("BOOK_surchargeMedical");
			} catch (SQLException ignore) {
				Logger.getLogger("de.ixderex.his").error(ignore);
			} // catch //
			try {
				surchargeTechnical = rs.getInt("BOOK_surchargeTechnical");
			} catch (SQLException ignore) {
				Logger.getLogger("de.ixderex.his").error(ignore);
			} // catch //
			userID = iniVal(rs.getString("ben_id"));
			localisation = iniVal(rs.getString("BOOK_Localisation"));
			serviceUserID = iniVal(rs.getString("BOOK_Arztname"));
			// The column is read with RisDate.risToDate and written with
			// RisDate.dateToLongISOString, so both must agree on the stored format.
			creationDate = RisDate.risToDate(rs.getString("book_angelegt"));
			return true;
		} // try //
		catch (Exception e) {
			// Returns false. Fields read before the failure keep their new values.
			Logger.getLogger("de.ixderex.his").error(e, e);
			e.printStackTrace();
		} // catch //
		return false;
	}

	/**
	 * Schreibt einen Datensatz in ein ResultSet
	 *
	 * @param rs
	 *            ResultSet mit der Datenbankabfrage
	 * @return true, falls der Datensatz geschrieben werden konnte, sonst false
	 */
	@Override
	public boolean write(ResultSet rs) {
		try {
			// An empty ID leaves BOOK_ID untouched in the current row.
			if (!ID.equals("")) {
				rs.updateString("BOOK_ID", ID);
			} // if //
			rs.updateBigDecimal("BOOK_Betrag", amountBD);
			rs.updateString("UNT_AN_ID", caseID);
			rs.updateString("KTL_ID", costUnitID);
			// An empty invoiceID is written as SQL NULL, so a book not yet invoiced has no
			// RECHNUNG_ID. MBookList.readFromInvoiceID("") does not find it.
			rs.updateString("RECHNUNG_ID", "".equals(invoiceID) ? null : invoiceID);
			rs.updateString("BOOK_Kommentar", comment);
			rs.updateString("UNT_PA_ID", examID);
			rs.updateString("book_f5011", f5011);
			rs.updateBigDecimal("BOOK_Faktor", factorBD);
			rs.updateString("BOOK_Bestaetigt", validated ? "t" : "f");
			rs.updateString("book_toExport", export ? "t" : "f");
			rs.updateString("BOOK_Art", insType);
			rs.updateString("BOOK_Begruendung", justification);
			rs.updateInt("BOOK_Multi", multi);
			try {
				// As with RECHNUNG_ID, an empty parentID becomes SQL NULL. A failure on this
				// optional column is only logged.
				rs.updateString("BOOK_parentID", parentID.equals("") ? null : parentID);
			} catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);
			} // catch //
			rs.updateString("book_physiciannumber", physNumber);
			rs.updateString("AKZ_Z", phySign);
			// Only the integer is stored. A points text that did not parse is lost on write.
			rs.updateInt("BOOK_Punkte", pointsInt);
			try {
				rs.updateInt("BOOK_pointsMedical", pointsMedical);
			} catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);
			} // catch //
			try {
				rs.updateInt("BOOK_pointsTechnical", pointsTechnical);
			} catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);
			}
			rs.updateString("BOOK_GO", rule);
			rs.updateString("BOOK_GONr", ruleNumber);
			rs.updateString("BOOK_GONrZusatz", ruleNumberAdd);
			try {
				rs.updateInt("BOOK_surchargeMedical", surchargeMedical);
			} // try //
			catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);
			} // catch //
			try {
				rs.updateInt("BOOK_surchargeTechnical", surchargeTechnical);
			} // try //
			catch (SQLException e) {
				Logger.getLogger("de.ixderex.his").error(e);
			} // catch //
			rs.updateString("BEN_ID", userID);
			rs.updateString("BOOK_Localisation", localisation);
			rs.updateString("BOOK_Arztname", serviceUserID);
			// Only the current row buffer is changed. updateRow or insertRow is not called here.
			rs.updateString("BOOK_Angelegt", RisDate.dateToLongISOString(creationDate));
			return true;
		} // try //
		catch (Exception e) {
			Logger.getLogger("de.ixderex.his").error(e, e);
			e.printStackTrace();
		} // catch //
		return false;
	}

	/**
	 * Baut einen Update für die Spalte BOOK_Bestaetigt direkt in der DB ab.
	 *
	 * @param value
	 *            neuer Bestätigungsstatus
	 * @return true, falls genau ein Datensatz geändert wurde
	 * @throws SQLException
	 */
	public boolean updateValidated(boolean value) throws SQLException {
		// Runs on this object's connection. The in-memory flag changes only when exactly one row
		// was updated; zero or several matches leave validated as it was.
		boolean result = 1 == SQL.sql(con, "UPDATE BOOK SET BOOK_Bestaetigt = '" + (value ? "t" : "f")
				+ "' WHERE BOOK_ID = '" + ID + "'");
		if (result) {
			this.validated = value;
		} // if //
		return result;
	}

	/**
	 * Baut einen Update für die Spalte BOOK_Bestaetigt direkt in der DB ab.
	 * 
	 * @param bookId
	 *            die Buch-ID für den update
	 * @param value
	 *            neuer Bestätigungsstatus
	 * @return true, falls genau ein Datensatz geändert wurde
	 * @throws SQLException
	 */
	public static final boolean updateValidated(String bookId, boolean value) throws SQLException,
			ClassNotFoundException {
		// Uses SQL.sql without a connection argument and changes no MBook in memory. Callers
		// holding a loaded MBook for the same ID still see the old validated value.
		return 1 == SQL.sql("UPDATE BOOK SET BOOK_Bestaetigt = '" + (value ? "t" : "f") + "' WHERE BOOK_ID = '"
				+ escapeSql(bookId) + "'");
	}
}
