package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Defines consumable materials used in an examination.
 */
public class MMaterial2Exam extends MHisObject {

    private String examID;
    private String materialID;
    private String amount;
    private String count;
    private String unit;
    private String text;

    /**
    * Creates a empty MMaterial2Exam.
    */
    public MMaterial2Exam() {

        // clear sets every field to "", so the getters never return null on a new object.
        clear();
    }

    /**
     * Creates an empty MMaterial2Exam using the specified connection.
     */
    public MMaterial2Exam( Connection con ) {

        super( con );
        clear();
    }

    /**
     * Reads from database.
     */
    public MMaterial2Exam( Connection con, String m2eID ) {

        super( con, m2eID );
    }

    /**
    * Reads a MMaterial2Exam from the specified ResultSet.
     */
    public MMaterial2Exam( ResultSet rs ) throws Exception {

        super( rs );
    }

    /**
    * Gets the sql query string to read this object.
     */
    public String getDbQuery( String m2eID ) {

        return "select * from mat_unt_pa where id = '" + m2eID + "'";
    }

    /**
    * Sets the MMaterial2Exam to its default state.
     */
    public void clear() {

        super.clear();

        examID = "";
        materialID = "";
        amount = "";
        count = "";
        unit = "";
        text = "";
    }

    /**
     * Writes this object to the specified ResultSet.
     */
    public boolean write( ResultSet rs ) {

        try {

            // Unlike the other classes, the id is written even when it is empty.
            rs.updateString( "id", ID );
            rs.updateString( "unt_pa_id", examID );
            rs.updateString( "mat_id",materialID );
            // Amount and count are kept as strings exactly as stored. No numeric check is made.
            rs.updateString( "menge", amount );
            rs.updateString( "aufnahmen", count );
            rs.updateString( "einheit", unit );
            rs.updateString( "material", text );

            return true;

        } catch( Exception e ) {
            Logger.getLogger( "de.ixderex.his" ).error( e, e );
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads this objects from the specified ResultSet.
     */
    public boolean read( ResultSet rs ) {

        try {

            // ResultSet column labels are matched case-insensitively, so these lower-case names
            // work whatever the case of the table's columns.
            ID = iniVal( rs.getString( "id" ) );
            examID = iniVal( rs.getString( "unt_pa_id" ) );
            materialID = iniVal( rs.getString( "mat_id" ) );
            amount = iniVal( rs.getString( "menge" ) );
            count = iniVal( rs.getString( "aufnahmen" ) );
            unit = iniVal( rs.getString( "einheit" ) );
            text = iniVal( rs.getString( "material" ) );

            return true;

        } catch( Exception e ) {
            // Fields assigned before the failing column keep their new values.
            Logger.getLogger( "de.ixderex.his" ).error( e, e );
            e.printStackTrace();
            return false;
        }
    }

    public String getExamID() {
        return examID;
    }

    public String getMaterialID() {
        return materialID;
    }
    public String getAmount() {
        return amount;
    }

    public String getCount() {
        return count;
    }

    public String getUnit() {
        return unit;
    }

    public String getText() {
        return text;
    }
}
