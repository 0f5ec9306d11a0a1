package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

/**
 * Represents an entry of the RIS-internal table to define the consumables of an examination.
 */
public class MMaterial extends MCode {

    private String valueRis;
    private String meaningRis;
    private String unit;
    private String type;

    /**
     * Creates a empty MMaterial.
     */
    public MMaterial() {

        // clear sets every field to "", so a new object never returns null from its getters.
        clear();
    }
    /**
     * Creates an empty MMaterial using the specified connection.
     */
    public MMaterial( Connection con ) {

        super( con );
        clear();
    }

    /**
     * Reads from Database.
     */
    public MMaterial( Connection con, String materialID ) {

        // clear is not called here. The superclass constructor takes care of reading the row.
        super( con,materialID );
    }

    /**
     * Reads this object from the specified ResultSet.
     */
    public MMaterial( ResultSet rs ) throws Exception {

        super( rs );
    }

    /**
    * Sets the MMaterial to its default state.
    */
    public void clear() {

        super.clear();

        valueRis = "";
        meaningRis = "";
        unit = "";
        type = "";
    }

    /**
    * Creates the database query to read this object.
    */
    public String getDbQuery( String materialID ) {

        return  "select * from mat where mat_id = '" + materialID + "'";
    }

    /**
     * Writes the members of MMaterial to the specified ResultSet.
     */
    public boolean write( ResultSet rs ) {

        try {

            if( 0 != ID.length() ) {
                rs.updateString( "MAT_ID", ID );
            }
            rs.updateString( "MAT_Kurz", valueRis );
            rs.updateString( "MAT_Text", meaningRis );
            rs.updateString( "MAT_Einheit", unit );
            rs.updateString( "MAT_Art", type );
            // Dates are stored as text in the "yyyy.MM.dd" pattern (four-digit year, then month
            // and day, separated by dots). A null date throws here, so write returns false.
            rs.updateString( "MAT_Angelegt", ( new SimpleDateFormat( "yyyy.MM.dd" ) ).format( creationDate ) );
            rs.updateString( "MAT_Geaendert", ( new SimpleDateFormat( "yyyy.MM.dd" ) ).format( modifiedDate ) );

        } catch( Exception e ) {
            e.printStackTrace();
            Logger.getLogger( "de.ixderex.his" ).error( e, e );
            return false;
        }
        // The MAT columns are written first, then the superclass columns. A false result from the
        // superclass is returned as is.
        return super.write( rs );
    }

    /**
     * Copies the current row of the specified ResultSet to the members of MMaterial.
     */
    public boolean read( ResultSet rs ) {

        try {

            ID = iniVal( rs.getString( "MAT_ID" ) );
            valueRis = iniVal( rs.getString( "MAT_Kurz" ) );
            meaningRis = iniVal( rs.getString( "MAT_Text" ) );
            unit = iniVal( rs.getString( "MAT_Einheit" ) );
            type = iniVal( rs.getString( "MAT_Art" ) );

            // A null or unparsable date string sets the date to null instead of failing the whole
            // read.
            try {
                creationDate = ( new SimpleDateFormat( "yyyy.MM.dd" ) ).parse( rs.getString( "MAT_Angelegt" ) );
            } catch( Exception e ) {
                creationDate = null;
            }

            try {
                modifiedDate = ( new SimpleDateFormat( "yyyy.MM.dd" ) ).parse( rs.getString( "MAT_Geaendert" ) );
            } catch( Exception e ) {
                modifiedDate = null;
            }

        } catch( Exception e ) {
            e.printStackTrace();
            Logger.getLogger( "de.ixderex.his" ).error( e, e );
            return false;
        }
        // The superclass columns are read only after all MAT columns have succeeded.
        return super.read( rs );
    }

    public String getValueRis() {
        return valueRis;
    }

    public String getMeaningRis() {
        return meaningRis;
    }

    public String getUnit() {
        return unit;
    }

    public String getType() {
        return type;
    }

    public void setValueRis( String value ) {
        this.valueRis = value;
    }

    public void setMeaningRis( String value ) {
        this.meaningRis = value;
    }

    public void setUnit( String value ) {
        this.unit = value;
    }

    public void setType( String value ) {
        this.type = value;
    }

}
