package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <code>MModalityProtocolCode</code> is a class to administrate
 * the database at table MASTER_MOD_PROT where all the data for the modality protocol codes is saved in.
 * <p>
 * The superordinated class is {@link MCode}. It is defined in the same package.
 */
public class MModalityProtocolCode extends MCode {

    /**
    * MASTER_EXAM_ID
    */
    protected String masterExamID;

    /**
    * Creates a MModalityProtocolCode-object.
    */
    public MModalityProtocolCode() {
    }
    public MModalityProtocolCode( Connection con ) {
        super( con );
    }
    public MModalityProtocolCode( Connection con, String UID ) {
        super( con, UID );
    }
    public MModalityProtocolCode( ResultSet rs ) throws Exception
    {
        super( rs );
    }

    public void clear() {
        super.clear();

        // The superclass fields are reset before masterExamID.
        masterExamID = "";
    }

    /**
    * Gets the query to read the code with the specified UID.
    * @return Returns a "SELECT"-statement as a String,
    *   so all data of a Master-Modality-Protocol code can be read in from the database with this statement.
    */
    public String getDbQuery( String UID )
    {
        // The UID is appended without quotes, so it must form a valid numeric literal on its own.
        return "SELECT * FROM MASTER_MOD_PROT WHERE MASTER_MOD_PROT_ID=" + UID;
    }

    /**
    * Gets the ID of the master exam this code belongs to.
    */
    public String getMasterExamID() {
        return masterExamID;
    }

    public void setMasterExamID( String val ) {
        this.masterExamID = val;
    }

    /**
    * Reading a data row from a database.
    * The data of the current row is written into the fields of this object.
    */
    public boolean read( ResultSet rs )
    {
        try
        {
            ID = iniVal( rs.getString( "MASTER_MOD_PROT_ID" ) );
            masterExamID = iniVal( rs.getString( "MASTER_EXAM_ID" ) );

            // The own columns are read first, then the superclass columns. The superclass result
            // decides the return value.
            return super.read( rs );
        }
        catch( SQLException se )
        {
            se.printStackTrace();
            return false;
        }
    }
    /**
    * Writes the fields of this object to the specified ResultSet, then the fields of the super class.
    */
    public boolean write( ResultSet rs )
    {
        try
        {
            // An empty ID leaves the MASTER_MOD_PROT_ID column of the ResultSet unchanged.
            if( !ID.equals( "" ) ) {
                rs.updateString( "MASTER_MOD_PROT_ID", ID );
            }
            rs.updateString( "MASTER_EXAM_ID", masterExamID );

            return super.write( rs );
        }
        catch( SQLException se )
        {
            se.printStackTrace();
            return false;
        }
    }
}
