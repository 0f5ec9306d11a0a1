package de.ixderex.his;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Liefert eine Liste von MCase-Objekten.
 */
public class MCaseList extends MList {

    /**
     * Erstellt eine leere Liste
     *
     * @param con Verbindung zur Datenbank
     */
    public MCaseList(Connection con) {
        super(con);
    }

    /**
     * Erstellt eine Liste von MCase-Objekten.
     *
     * @param con       Verbindung zur Datenbank
     * @param patientID Die ID des Patienten
     */
    public MCaseList(Connection con, String patientID) throws Exception {
        super(con, patientID);
    }

    @Override
    public String getDbQuery(String patientID) {
        return "select * from unt_an where pat_id = '" + MHisObject.escapeSql(patientID) + "'";
    }

    @Override
    public String getDbQueryRestrict(String UID, String restriction) {
        return null;
    }

    /**
     * Liest die Faelle, die ueber kis_unt_an der gegebenen externen Besuchs-ID zugeordnet sind.
     *
     * @param visitIDext Die externe Besuchs-ID (EPISODE_ID)
     * @return Ob Faelle gelesen wurden
     */
    public boolean readVisit2Case(String visitIDext) throws SQLException {
        boolean result = false;
        String query = "select unt_an.* from kis_unt_an, unt_an where kis_unt_an.unt_an_id = unt_an.unt_an_id and kis_unt_an.episode_id= ?";

        this.clear();
        PreparedStatement stmt = con.prepareStatement(query);
        try {
            stmt.setString(1, visitIDext);
            ResultSet rs = stmt.executeQuery();
            try {
                if (rs.next())
                    result = this.read(rs);
            } finally {
                try {
                    rs.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            try {
                stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean read(ResultSet rs) {
        this.clear();
        MCase c;
        try {
            do {
                c = new MCase(this.con);
                c.read(rs);
                this.addItem(c);
            } while (rs.next());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public MCase getCase(int index) {
        return (MCase) itemAt(index);
    }

}
