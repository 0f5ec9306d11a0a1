package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Liste von {@link MWebUser2Justification}.
 */
public class MWebUser2JustificationList extends MList
{
    /**
     * Erzeugt eine leere Liste.
     */
    public MWebUser2JustificationList( Connection connect )
    {
        super( connect );
    }
    
    /**
     * Erzeugt eine neue Liste mit allen Beziehungen
     * des angegebenen Quell-Benutzers.
     */
    public MWebUser2JustificationList( Connection connect, String _ID )
    	throws Exception
    {
        super( connect );
        // _ID is the source user; getDbQuery filters on WWWU_ID_SRC.
        read( _ID );
    }

    /**
     * Standard-Abfrage für restriktives Lesen der Items.
     */
    public String getDbQueryRestrict( String userID, String dummy )
    {
        // The second argument is ignored, so a restricted read returns the same rows as a normal
        // one.
        return( getDbQuery( userID ));
    }

    /**
     * Standard-Abfrage für Lesen der Items.
     */
    public String getDbQuery( String userID )
    {
        // Single quotes are doubled so the ID stays one literal: a'b becomes 'a''b'.
        // String.valueOf turns null into "null".
        return( "SELECT * FROM WWWU2IND WHERE WWWU_ID_SRC='" + String.valueOf( userID ).replace( "'", "''" ) + "'" );
    }
    
 	/**
 	 * Liest nach einem Ziel-User
 	 * @param wwwuDST ID des Ziel-Benutzers
 	 * @return true wenn OK, sonst false
 	 */   
    public boolean readFromWWWUDST( String wwwuDST )
	{
		// Runs the same query as readFromDestination.
		try
		{
                    String query = "SELECT * FROM WWWU2IND WHERE WWWU_ID_DST = ?";
                    return readFromQuery( query, new String[] { wwwuDST } );
		}
		
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}
	}
    
    /**
     * Liest Beziehungseinträge nach Ziel.
     */
    public boolean readFromDestination( String destID )
    {
        try
        {
            return( readFromQuery( "SELECT * FROM WWWU2IND WHERE WWWU_ID_DST=?", new String[] { destID }));
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return( false );
        }
    }
    
    /**
     * Liest Beziehungseinträge nach Quelle.
     */
    public boolean readFromSource( String srcID )
    {
        try
        {
            return( readFromQuery( "SELECT * FROM WWWU2IND WHERE WWWU_ID_SRC=?", new String[] { srcID }));
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return( false );
        }
    }

    /**
     * Übernimmt die Daten aus den Zeilen dieses ResultSet.
     * @param rs Datensätze, von denen gelesen werden soll
     */
    public boolean read( ResultSet rs )
    {
        // The cursor must be on the first row, since the do-while reads it before next(). On an
        // exception, items read so far stay in the list.
        clear();

        try
        {
            do
            {
                addItem( new MWebUser2Justification( rs ));
            }
            while ( rs.next());

            return( true );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return( false );
        }
    }
    
}
