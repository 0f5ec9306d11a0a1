package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Verknüpfung eines Web-Benutzers mit einer Untersuchungsmaske.
 */
public class MWebUser2ExamMask extends MHisObject
{
    protected String examMaskID;
    protected String webUserID;

    /**
     * Konstruiert ein leeres Objekt.
     */
    public MWebUser2ExamMask()
    {
    } // MWebUser2ExamMask
    /**
     * Konstruiert ein leeres Objekt.
     */
    public MWebUser2ExamMask( Connection con )
    {
        super( con );
    } // MWebUser2ExamMask
    /**
     * Lesender Konstruktor nach ID.
     */
    public MWebUser2ExamMask( Connection con, String id )
    {
        super( con, id );
    } // MWebUser2ExamMask

    /**
     * Lesender Konstruktor.
     * @param rs Datensatz, von dem gelesen werden soll
     */
    public MWebUser2ExamMask( ResultSet rs ) throws Exception
    {
        super( rs );
    } // MWebUser2ExamMask
    /**
     * Lesender Kontruktor nach Benutzer-ID und Masken-ID.
     */
    public MWebUser2ExamMask( Connection con, String userID, String maskID ) throws Exception
    {
        super( con );
        // Looks up the link by user and mask. The boolean result is dropped; only exceptions reach
        // the caller.
        readFromQuery( "SELECT * FROM wwwu2exam_mask WHERE wwwu_id=? AND www_exam_mask_id=?",
            new String[] { userID, maskID } );
    } // MWebUser2ExamMask
    
/**
 * Abfrage für ein Sql-Objekt holen.
 */
    public String getDbQuery( String id )
    {
        // Looks up by the link's own ID, not by user or mask ID.
        return( "SELECT * FROM wwwu2exam_mask WHERE wwwu2exam_mask_id='" + id + "'" );
    } // getDbQuery
    /**
    * An Stelle einer SQL-Query werden ein SQL-Befehl und eine
    * Liste von Parametern geliefert, sodaß der SQL-Befehl als
    * PreparedStatement ausgeführt werden kann.
    */
    public PreparedStorage getPreparedDbQuery( String id )
    {
        return( new PreparedStorage( "SELECT * FROM wwwu2exam_mask WHERE wwwu2exam_mask_id=?",
            new String[] { id } ) );
    } // getPreparedDbQuery
    /**
     * Setzt notwendige Attribute zurück.
     */
    public void clear()
    {
        super.clear();

        examMaskID = "";
        webUserID = "";
    } // clear

/**
 * Liefert einen Wert.
 */
    public String getExamMaskID() { return( examMaskID ); }
    public String getWebUserID() { return( webUserID ); }

    /**
     * Setzt einen Wert.
     */
    public void setExamMaskID( String val ) { examMaskID = val; }
    public void setWebUserID( String val ) { webUserID = val; }

/**
 * Liest alle relevanten Merkmale aus einer Datensatzzeile.
 */
    public boolean read( ResultSet rs )
    {
        try
        {
            // The mask column is www_exam_mask_id (one "u"), while the user column is wwwu_id.
            ID            = iniVal( rs.getString( "wwwu2exam_mask_id" ) );
            examMaskID    = iniVal( rs.getString( "www_exam_mask_id" ) );
            webUserID     = iniVal( rs.getString( "wwwu_id" ) );

            return( true );
        }
        catch ( Exception e )
        {
            // Errors are logged and reported as false instead of being thrown.
            Logger.getLogger( "de.ixderex.his" ).error( e );
            return( false );
        }
    } // read

    /**
     * Schreibt alle relevanten Merkmale in eine Datensatzzeile.
     */
    public boolean write( ResultSet rs )
    {
        try
        {
            // ID nur schreiben, wenn vorhanden
            if ( ID.length() > 0 ) rs.updateString( "wwwu2exam_mask_id", ID );

            rs.updateString( "www_exam_mask_id", examMaskID );
            rs.updateString( "wwwu_id",          webUserID );

            return( true );
        }
        catch ( Exception e )
        {
            Logger.getLogger( "de.ixderex.his" ).error( e );
            return( false );
        }
    } // write

    /**
     * Liefert detailierte Details über das Objekt.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append( "MWebUser2ExamMask[" );
        buf.append( "examMaskID=" ).append( examMaskID ).append( "," );
        buf.append( "ID=" ).append( ID ).append( "," );
        buf.append( "webUserID=" ).append( webUserID ).append( "," );
        // Turns the trailing comma into "]", e.g.
        // "MWebUser2ExamMask[examMaskID=7,ID=3,webUserID=12]".
        buf.replace( buf.length()-1, buf.length(), "]" );
        return( buf.toString() );
    } // toString

} // MWebUser2ExamMask
