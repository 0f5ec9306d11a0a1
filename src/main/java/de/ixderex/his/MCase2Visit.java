package de.ixderex.his;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Bietet den Zugriff auf einen Fall-Besuch-Dateneintrag
 */
public class MCase2Visit extends MHisObject {

    /**
     * Each field comment names the KIS_UNT_AN column and its type; read() and write() use the
     * column named first.
     */
    private String billingFacility; //"Kostenstelle;string matching "^[0-9]*$""
    private String caseID;  //"UNT_AN_ID;string;"
    private String location; //"Location;string;"
    private String patientID; //"PAT_ID;string;"
    private String visitID; //"EPISODE_ID;string;"
    private String visitIdInt; //"IHE_VISIT_ID;string;"

    /**
     * Creates an instance without a connection; the fields are only reset to empty strings.
     */
    public MCase2Visit() {
        clear();
    }

    /**
     * Erzeugt ein neues Exemplar
     *
     * @param con Verbindung zur Datenbank
     */
    public MCase2Visit(Connection con) {
        super(con);
        clear();
    }

    /**
     * Erzeugt und liest ein neues Exemplar
     *
     * @param con   Verbindung zur Datenbank
     * @param caseID Die zu lesende ID
     */
    public MCase2Visit(Connection con, String caseID) {
        // Unlike the two constructors above, clear() is not called after the superclass call.
        super(con, caseID);
    }

    /**
     * Erzeugt und liest ein neues Exemplar
     *
     * @param rs ResultSet mit gelesenen Daten
     */
    public MCase2Visit(ResultSet rs) throws Exception {
        super(rs);
    }

    @Override
    public void clear() {
        billingFacility = "";
        caseID = "";
        location = "";
        patientID = "";
        visitID = "";
        visitIdInt = "";
    }

    /**
     * Gibt das Verwendete KOstenzentrum zurück "Kostenstelle;string matching "^[0-9]*$""
     *
     * @return Kostenzentrum des Facts
     */
    public String getBillingFacility() {
        return this.billingFacility;
    }

    /**
     * Fall-ID des Datensatzes "UNT_AN_ID;string"
     *
     * @return
     */
    public String getCaseID() {
        return caseID;
    }

    @Override
    public String getDbQuery(String caseID) {
        // Single quotes are doubled so that a quote in caseID stays inside the literal.
        // String.valueOf turns a null caseID into the text "null". The descending order puts the
        // row with the highest EPISODE_ID first.
        return "SELECT * FROM KIS_UNT_AN WHERE " + "UNT_AN_ID='" + String.valueOf(caseID).replace("'", "''") + "' ORDER BY EPISODE_ID DESC";
    }

    public String getLocation() {
        return location;
    }

    /**
     * Zu dem Fall der Movement gehört "PAT_ID;string"
     *
     * @return
     */
    public String getPatientID() {
        return patientID;
    }

    /**
     * Eke Aufenthalts-ID "EPISODE_ID;string"
     *
     * @return
     */
    public String getVisitID() {
        return visitID;
    }

    /**
     * Die IHE-Besuchs-ID
     *
     * @return
     */
    public String getVisitIdInt() {
        return visitIdInt;
    }

    /**
     * Setzt das abrechnende Kostenzentrum
     *
     * @param facility
     */
    public void setBillingFacility(String facility) {
        billingFacility = facility;
    }

    /**
     * Setzt die eindeutige Fall-ID
     *
     * @param _caseID
     */
    public void setCaseID(String _caseID) {
        caseID = _caseID;
    }

    public void setLocation(String _location) {
        location = _location;
    }

    /**
     * Setzt die Patienten-ID
     *
     * @param _patientID
     */
    public void setPatientID(String _patientID) {
        patientID = _patientID;
    }

    /**
     * Setzt die Aufenthalts-ID
     *
     * @param _visitID
     */
    public void setVisitID(String _visitID) {
        visitID = _visitID;
    }

    /**
     * Setzt die IHE-Fall ID
     *
     * @param _visitIdInt
     */
    public void setVisitIDInt(String _visitIdInt) {
        visitIdInt = _visitIdInt;
    }

    // Verwendet Prepared Statements...

    /**
     * Liest das erste Objekt der Liste mit dem angegebenen IHE-Visit-Id.
     *
     * @param visitID IHE-Visit-ID des Objekts
     * @return Ob das Objekt gelesen wurde
     */
    public boolean readVisitId(String visitID) throws Exception {
        // visitID is bound as a parameter, so no quote doubling is needed here.
        return readFromQuery("SELECT * FROM KIS_UNT_AN WHERE IHE_VISIT_ID = ?", new String[]{visitID});
    }

    /**
     * Liefert die groesste Episode-ID, die in KIS_UNT_AN fuer den gegebenen Fall gespeichert ist.
     *
     * @param caseID Eine UNT_AN_ID.
     */
    public String getMaxEpisodeID(String caseID) {
        // An aggregate without GROUP BY returns exactly one row, so the loop body runs once. With
        // no matching case, EPI_ID is SQL NULL and the result is whatever iniVal makes of null.
        String query = "SELECT MAX(EPISODE_ID) AS EPI_ID FROM KIS_UNT_AN WHERE UNT_AN_ID = ?";
        String result = "";
        try (PreparedStatement stmt = con.prepareStatement(query)) {
            stmt.setString(1, caseID);
            // rs is not closed separately; closing the statement at the end of the try block also
            // closes its result set.
            java.sql.ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                result = iniVal(rs.getString("EPI_ID"));
            }
        } catch (Exception e) {
            // On any error the stack trace is printed and the initial empty string is returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean read(ResultSet rs) {
        try {
            // ID comes from the ID column, while getDbQuery looks rows up by UNT_AN_ID.
            ID = this.iniVal(rs.getString("ID"));
            billingFacility =this.iniVal( rs.getString("Kostenstelle"));
            caseID = this.iniVal(rs.getString("UNT_AN_ID"));
            location =this.iniVal( rs.getString("Location"));
            patientID = this.iniVal(rs.getString("PAT_ID"));
            visitID = this.iniVal(rs.getString("EPISODE_ID"));
            // IHE_VISIT_ID has its own try block. A missing or unreadable column only leaves
            // visitIdInt unchanged, and read() still returns true.
            try {
                visitIdInt = this.iniVal(rs.getString("IHE_VISIT_ID"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean write(ResultSet rs) {
        try {
            // An empty ID is not written, so the column keeps what the result set already holds. A
            // null ID throws here and write() returns false.
            if (!ID.equals(""))
                rs.updateString("ID", ID);
            rs.updateString("Kostenstelle", billingFacility);
            rs.updateString("UNT_AN_ID", caseID);
            rs.updateString("Location", location);
            rs.updateString("PAT_ID", patientID);
            rs.updateString("EPISODE_ID", visitID);
            try {
                // As in read(), a failure on IHE_VISIT_ID is printed and does not fail the write.
                rs.updateString("IHE_VISIT_ID", visitIdInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
