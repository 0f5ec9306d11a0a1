/*
 * Holds one entry of the MBR_Q message queue table, which links an examination, patient, finding
 * and case to an insertion time and an error flag. read loads the fields from the current
 * ResultSet row and write puts them back into an updatable ResultSet, leaving MBR_Q_ID untouched
 * when the ID is empty. The error flag travels through the database as the text "true" or "false".
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Represents a medibridge message queue entry. This class manages the internal
 * message queue.
 */
public class MMediBridge extends MHisObject {
    /**
     * MBR_Q_UNT_PA_ID
     */
    protected String untID;

    /**
     * MBR_Q_PAT_ID
     */
    protected String patID;

    /**
     * MBR_Q_BEF_ID
     */
    protected String befID;

    /**
     * MBR_Q_UNT_AN_ID
     */
    protected String caseID;

    /**
     * MBR_Q_DATE_INSERT
     */
    protected String insertDate;

    /**
     * MBR_Q_ERROR
     */
    protected Boolean error;

    /**
     * Creates a empty MMediBridge.
     */
    public MMediBridge() {
        // Only this constructor calls clear directly; the others rely on the superclass to
        // initialise the object.
        clear();
    }

    public MMediBridge( Connection con ) {
        super( con );
    }

    public MMediBridge( ResultSet rs ) throws Exception {
        super( rs );
    }

    public void clear() {
        super.clear();

        untID = "";
        patID = "";
        befID = "";
        caseID = "";
        insertDate = "";
        // A non-null default lets write turn the flag into text without further checks.
        error = Boolean.FALSE;
    }

    /**
     * Gets the UNT_PA_ID of this message.
     *
     * @return the UNT_PA_ID of this message.
     */
    public String getUntID() {
        return untID;
    }

    public String getPatID() {
        return patID;
    }

    public String getBefID() {
        return befID;
    }

    /**
     * Gets the UNT_AN_ID of this message.
     *
     * @return the UNT_AN_ID of this message.
     */
    public String getCaseID() {
        return caseID;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public Boolean getError() {
        return error;
    }

    public void setUntID( String value ) {
        this.untID = value;
    }

    public void setPatID( String value ) {
        this.patID = value;
    }

    public void setBefID( String value ) {
        this.befID = value;
    }

    public void setCaseID( String value ) {
        this.caseID = value;
    }

    public void setInsertDate( Date val ) {
        // The date is stored in the RIS string form that RisDate produces, so getInsertDate
        // returns that string and not a Date.
        this.insertDate = RisDate.dateToRisDate( val );
    }

    public void setError( Boolean val ) {
        this.error = val;
    }

    // Read
    public boolean read( ResultSet rs ) {

        try {
            this.ID = iniVal( rs.getString( "MBR_Q_ID" ) );
            this.untID = iniVal( rs.getString( "MBR_Q_UNT_PA_ID" ) );
            this.befID = iniVal( rs.getString( "MBR_Q_BEF_ID" ) );
            this.patID = iniVal( rs.getString( "MBR_Q_PAT_ID" ) );
            this.caseID = iniVal( rs.getString( "MBR_Q_UNT_AN_ID" ) );
            this.insertDate = iniVal( rs.getString( "MBR_Q_DATE_INSERT" ) );
            // Boolean.valueOf gives TRUE only for "true" in any letter case; null, "1" or any
            // other text yields FALSE.
            this.error = Boolean.valueOf( rs.getString( "MBR_Q_ERROR" ) );

            return true;
        } catch ( Exception e ) {
            e.printStackTrace();
            Logger.getLogger( "de.ixderex.his" ).error( e, e );
            return false;
        }
    }

    public boolean write( ResultSet rs ) {

        try {
            // An empty ID leaves MBR_Q_ID unset so that a new queue entry can receive its key
            // elsewhere.
            if ( !ID.equals( "" ) ) {
                rs.updateString( "MBR_Q_ID", this.ID );
            }
            rs.updateString( "MBR_Q_UNT_PA_ID", this.untID );
            rs.updateString( "MBR_Q_BEF_ID", this.befID );
            rs.updateString( "MBR_Q_UNT_AN_ID", this.caseID );
            rs.updateString( "MBR_Q_PAT_ID", this.patID );
            rs.updateString( "MBR_Q_DATE_INSERT", this.insertDate );
            // Written as "true" or "false", the same text that read turns back into a Boolean.
            rs.updateString( "MBR_Q_ERROR", this.error.toString() );
            return true;
        } catch ( Exception e ) {
            e.printStackTrace();
            Logger.getLogger( "de.ixderex.his" ).error( e, e );
            return false;
        }
    }

    /**
     * Gets the SQL-String to read this object.
     */
    public String getDbQuery( String UID ) {
        // FIRST limits the result to one row; the UID is placed between single quotes as given.
        return "SELECT FIRST * FROM MBR_Q WHERE MBR_Q_ID='" + UID + "'";
    }
}
