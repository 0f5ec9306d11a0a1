package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Pacs routing data in ARZ2PACS_PC
 * TABLE like connection of PACS and users<br>
 */

public class MPacsRouting extends MHisObject {

    // my data
    private int byCategory;
    /**
     * The by- fields are held as ints straight from the table. byStatus alone is text.
     */
    private int byExam;
    private int byModality;
    private int byPatient;
    private int byRegion;
    private String byStatus;
    private int max;
    private String pacsPcID;
    private String physID;

    /**
	 * Creates an empty routing entry
	 */
    public MPacsRouting() {
        super();
    }

    /**
	 * Creates an empty routing entry and associates a connection to it
	 */
    public MPacsRouting(Connection con) {
        super(con);
    }

    /**
	 * Creates a routing entry and fills it with the referenced data set 
	 * @param UID PK of the table record
	 */
    public MPacsRouting(Connection con, String UID) {
        super(con, UID);
    }

    /**
	 * Creates a routing entry with the recordset; cursor must stand on a non-empty record
	 * @param rs Result set with data
	 */
    public MPacsRouting(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
	 * Clears all data
	 */
    @Override
    public void clear() {
        super.clear();
        byCategory = 0;
        byExam = 0;
        byModality = 0;
        byPatient = 0;
        byRegion = 0;
        byStatus = "";
        max = 0;
        pacsPcID = "";
        physID = "";
    }

    /**
	 * Returns SQL statement to read the object data from the table
	 * @param id Primarykey value to read
	 * @return Query String
	 */
    @Override
    public String getDbQuery(String id) {
        // String.valueOf turns a null id into the text "null". Single quotes are doubled, so an id
        // O'B becomes 'O''B' and stays inside the literal.
        return "SELECT * FROM ARZ2PACS_PC WHERE ARZ2PACS_PC_ID='" + String.valueOf(id).replace("'", "''") + "'";
    }

    public int getByCategory() {
        return byCategory;
    }

    public int getByExam() {
        return byExam;
    }

    public int getByModality() {
        return byModality;
    }

    public int getByPatient() {
        return byPatient;
    }

    public int getByRegion() {
        return byRegion;
    }

    public String getByStatus() {
        return byStatus;
    }

    public int getMax() {
        return max;
    }

    public String getPacsPcID() {
        return pacsPcID;
    }

    public String getPhysID() {
        return physID;
    }

    public void setByCategory(int _byCategory) {
        byCategory = _byCategory;
    }

    public void setByExam(int _byExam) {
        byExam = _byExam;
    }

    public void setByModality(int _byModality) {
        byModality = _byModality;
    }

    public void setByPatient(int _byPatient) {
        byPatient = _byPatient;
    }

    public void setByRegion(int _byRegion) {
        byRegion = _byRegion;
    }

    /**
	 * @param byStatus The byStatus to set.
	 */
    public void setByStatus(String _byStatus) {
        byStatus = _byStatus;
    }

    public void setMax(int _max) {
        max = _max;
    }

    public void setPacsPcID(String _pacsPcID) {
        pacsPcID = _pacsPcID;
    }

    /**
	 * @param physID The physID to set.
	 */
    public void setPhysID(String _physID) {
        physID = _physID;
    }

    /**
	 * Fills the object with data from Database
	 * @param rs result set with data
	 * @return true if command was successfull
	 */
    @Override
    public boolean read(java.sql.ResultSet rs) {
        try {
            ID = iniVal(rs.getString("ARZ2PACS_PC_ID"));
            pacsPcID = iniVal(rs.getString("PACS_PC_ID"));
            physID = iniVal(rs.getString("ARZ_ID"));
            // getInt yields 0 for an SQL NULL, so an unset routing column reads as 0. That is the
            // same value clear() gives.
            byPatient = rs.getInt("ARZ2PACS_RoutePAT");
            byRegion = rs.getInt("ARZ2PACS_RouteREG");
            // The column suffixes map to fields as PAT to byPatient, REG to byRegion, UNT to
            // byExam, MOD to byModality and KAT to byCategory. write() uses the same mapping.
            byExam = rs.getInt("ARZ2PACS_RouteUNT");
            byModality = rs.getInt("ARZ2PACS_RouteMOD");
            max = rs.getInt("ARZ2PACS_RouteMax");
            byCategory = rs.getInt("ARZ2PACS_RouteKAT");
            byStatus = iniVal(rs.getString("ARZ2PACS_RouteStatus"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
	 * writes data to the database
	 * @return true, if writing succeeded without errors
	 */
    @Override
    public boolean write(ResultSet rs) {
        // Int fields are written with updateInt, so 0 is stored rather than NULL.
        try {
            //only set value on auto generated sequence when not yet existing to allow auto generation eg in access DBs
            if (!ID.equals("")) rs.updateString("ARZ2PACS_PC_ID", ID);
            rs.updateString("PACS_PC_ID", pacsPcID);
            rs.updateString("ARZ_ID", physID);
            rs.updateInt("ARZ2PACS_RoutePAT", byPatient);
            rs.updateInt("ARZ2PACS_RouteREG", byRegion);
            rs.updateInt("ARZ2PACS_RouteUNT", byExam);
            rs.updateInt("ARZ2PACS_RouteMOD", byModality);
            rs.updateInt("ARZ2PACS_RouteMax", max);
            rs.updateInt("ARZ2PACS_RouteKAT", byCategory);
            rs.updateString("ARZ2PACS_RouteStatus", byStatus);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
