package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Beziehung zwischen einem Quell- und einem Ziel-Web-Benutzer (WWWU2IND).
 */
public class MWebUser2Justification extends MHisObject
{
    protected String wwwuIdDst;
    protected String wwwuIdSrc;

    /**
     * Konstruiert ein leeres Objekt.
     */
    public MWebUser2Justification()
    {
    }

    /**
     * Konstruiert ein leeres Objekt.
     */
    public MWebUser2Justification( Connection con )
    {
        super( con );
    }

    /**
     * Lesender Konstruktor nach ID.
     */
    public MWebUser2Justification( Connection con, String id )
    {
        super( con, id );
    }

    /**
     * Lesender Konstruktor.
     * @param rs Datensatz, von dem gelesen werden soll
     */
    public MWebUser2Justification( ResultSet rs )
    throws Exception
    {
        super( rs );
    }

    /**
     * wwwu_id is not used; this reads by id only, like the two-argument constructor.
     */
    public MWebUser2Justification( Connection con, String id, String wwwu_id )
    {
        super( con, id );
    }

    /**
     * Abfrage für ein Sql-Objekt holen.
     */
    public String getDbQuery( String id )
    {
        return( "SELECT * FROM wwwu2ind WHERE WWWU2IND_ID='" + id + "'" );
    }

    /**
     * An Stelle einer SQL-Query werden ein SQL-Befehl und eine
     * Liste von Parametern geliefert, sodaß der SQL-Befehl als
     * PreparedStatement ausgeführt werden kann.
     */
    public PreparedStorage getPreparedDbQuery( String id )
    {
        return( new PreparedStorage( "SELECT * FROM wwwu2ind WHERE WWWU2IND_ID=?",
                                     new String[] { id } ));
    }
    
    /**
     * Liest Daten des Users nach Quell-ID und Ziel-ID
     */
	public boolean readFromWWWU( String wwwuSource, String wwwuDestination )
	{
		// The parameters go in the same order as the placeholders: source first, then destination.
		try
		{	String query =  "SELECT * FROM WWWU2IND WHERE WWWU_ID_SRC=?" 
					+"AND WWWU_ID_DST=?";
			// Exceptions are printed and returned as false, the same value a failed read gives.
			return readFromQuery( query , new String[]{ wwwuSource, wwwuDestination} );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}
	}
        
        

    /**
     * Setzt notwendige Attribute zurück.
     */
    public void clear()
    {
        super.clear();

        wwwuIdDst = "";
        wwwuIdSrc = "";
    }

    // -----------------------------------------------------------------------
    // Propertiers
    // -----------------------------------------------------------------------

    /**
     * @return ID des Ziel-Benutzers
     */
    public String getDestinationWebUserID() { return( wwwuIdDst ); }

    /**
     * @return ID des Quell-Benutzers
     */
    public String getSourceWebUserID() { return( wwwuIdSrc ); }


    /**
     * @param val ID des Ziel-Benutzers
     */
    public void setDestinationWebUserID( String val ) { wwwuIdDst = val; }

    /**
     * @param val ID des Quell-Benutzers
     */
    public void setSourceWebUserID( String val ) { wwwuIdSrc = val; }


    /**
     * Liest alle relevanten Merkmale aus einer Datensatzzeile.
     */
    public boolean read( ResultSet rs )
    {
        try
        {
            // Table WWWU2IND: own ID plus destination and source user IDs.
            ID            	= iniVal( rs.getString( "WWWU2IND_ID" ));
            wwwuIdDst       = iniVal( rs.getString( "WWWU_ID_DST" ));
            wwwuIdSrc	    = iniVal( rs.getString( "WWWU_ID_SRC" ));

            return( true );
        }
        catch( Exception e )
        {
            Logger.getLogger("de.ixderex.his").error(e);
            return( false );
        }
    }

    /**
     * Schreibt alle relevanten Merkmale in eine Datensatzzeile.
     */
    public boolean write( ResultSet rs )
    {
        try
        {
            // ID nur schreiben, wenn vorhanden
            if ( ID.length() > 0 ) rs.updateString( "WWWU2IND_ID", ID );
            rs.updateString( "WWWU_ID_DST",   wwwuIdDst    );
            rs.updateString( "WWWU_ID_SRC",   wwwuIdSrc    );
            
            return( true );
        }
        catch( Exception e )
        {
            Logger.getLogger("de.ixderex.his").error(e);
            return( false );
        }
    }

  
    /**
     * Liefert detailierte Details über das Objekt.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append( "MWebUser2Justification[" );
        buf.append( "ID=" ).append( ID ).append( "," );
        buf.append( "wwwuIdDst=" ).append( wwwuIdDst ).append( "," );
        buf.append( "wwwuIdSrc=" ).append( wwwuIdSrc ).append( "," );
        // Turns the trailing comma into "]", e.g.
        // "MWebUser2Justification[ID=5,wwwuIdDst=8,wwwuIdSrc=2]".
        buf.replace( buf.length()-1, buf.length(), "]" );

        return( buf.toString());
    }
}
