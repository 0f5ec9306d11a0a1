package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Liste von {@link MWebRoomType}.
 */
public class MWebRoomTypeList extends MList
{
    /**
     * Erzeugt eine leere Liste.
     */
    public MWebRoomTypeList( Connection connect )
    {
        super( connect );
    }

    /**
     * Liest alle Raumtypen des Benutzers aus.
     * @param userID User
     */
    public MWebRoomTypeList( Connection connect, String userID )
        throws Exception
    {
        super( connect );
        read( userID );
    }

    /**
     * Liest die Raumtypen des Benutzers aus, eingeschränkt nach Sicht.
     * @param userID User
     * @param restriction Einschränkung der Sicht
     */
    public MWebRoomTypeList( Connection connect, String userID, String restriction )
        throws Exception
    {
        super( connect );
        readRestrict( userID, restriction );
    }

    /**
     * Liefert die Standard-Abfrage für restriktives Lesen der Items.
     */
    public String getDbQueryRestrict( String userID, String restriction )
    {
        // The prefix picks the comparison and is cut off before the value goes into the query:
        // "=2" gives WWWU2TEROBJ_View='2', "<=2" gives <='2' and ">=2" gives >='2'.
        if ( restriction.startsWith( "=" ))
            return( "SELECT * FROM TEROBJ,WWWU2TEROBJ" +
                    " WHERE " +
                    "TEROBJ.TEROBJ_ID=" +
                    "WWWU2TEROBJ.TEROBJ_ID" +
                    " AND WWWU2TEROBJ_View='" + restriction.substring( 1, restriction.length())
                    + "' AND WWWU2TEROBJ.WWWU_ID"
                    + "=" + userID
                    + " ORDER BY WWWU2TEROBJ_View,TEROBJ_OBJName" );

        if ( restriction.startsWith( "<=" ))
            return( "SELECT * FROM TEROBJ,WWWU2TEROBJ" +
                    " WHERE " +
                    "TEROBJ.TEROBJ_ID=" +
                    "WWWU2TEROBJ.TEROBJ_ID" +
                    " AND WWWU2TEROBJ_View<='" + restriction.substring( 2, restriction.length())
                    + "' AND WWWU2TEROBJ.WWWU_ID"
                    + "=" + userID
                    + " ORDER BY WWWU2TEROBJ_View,TEROBJ_OBJName" );

        if ( restriction.startsWith( ">=" ))
            return( "SELECT * FROM TEROBJ,WWWU2TEROBJ" +
                    " WHERE " +
                    "TEROBJ.TEROBJ_ID=" +
                    "WWWU2TEROBJ.TEROBJ_ID" +
                    " AND WWWU2TEROBJ_View>='" + restriction.substring( 2, restriction.length())
                    + "' AND WWWU2TEROBJ.WWWU_ID"
                    + "=" + userID
                    + " ORDER BY WWWU2TEROBJ_View,TEROBJ_OBJName" );

        // Without a known prefix the whole string is the lower bound, so "2" acts like ">=2". The
        // view is compared as a quoted value, so the column's type decides the ordering.
        return( "SELECT * FROM TEROBJ,WWWU2TEROBJ" +
                " WHERE " +
                "TEROBJ.TEROBJ_ID=" +
                "WWWU2TEROBJ.TEROBJ_ID" +
                " AND WWWU2TEROBJ_View>='" + restriction
                + "' AND WWWU2TEROBJ.WWWU_ID"
                + "=" + userID
                + " ORDER BY WWWU2TEROBJ_View,TEROBJ_OBJName" );
    }

    /**
     * Liefert die Standard-Abfrage für die Items.
     */
    public String getDbQuery( String userID )
    {
        // This query quotes the user ID and has no ORDER BY, so items come in the order the
        // database returns them.
        return( "SELECT * FROM TEROBJ,WWWU2TEROBJ" +
                " WHERE " + 
                "TEROBJ.TEROBJ_ID=" +
                "WWWU2TEROBJ.TEROBJ_ID" +
                " AND WWWU_ID='" + userID + "'" );
    }

    /**
     * Liefert diese Liste als ein HTML SELECT Element für ein Formular. Falls ein
     * Listen-Item dieses Liste gleich selectID ist, wird diese Auswahl voreingestellt.
     * @return String mit HTML Code
     */
    public String toHtmlList( String nameTag, String selectedID )
        throws Exception
    {
        StringBuffer html = new StringBuffer();

        html.append( "<SELECT NAME=\"" ).append( nameTag ).append( "\" SIZE=\"6\">" );

        // For each item, getGroupType() and readStatus() are called before toString() builds the
        // option text.
        for ( int i=0; i<size(); i++ )
        {
            html.append( "<OPTION VALUE=\"" ).append( itemAt(i).ID ).append( "\"" );
            html.append( itemAt(i).ID.equals(selectedID) ? " SELECTED>" : ">" );
            ((MWebRoomType) itemAt(i)).getGroupType();
            MWebRoomType raum =  (MWebRoomType)itemAt(i);
            raum.readStatus(raum.getObjectID());

            html.append( itemAt(i).toString() );
        }
        html.append( "</SELECT>\n" );

        return( html.toString());
    }

    
    /**
     * Liefert die maximale Sicht über alle Raumtypen dieser Liste. 
     */
    public int getMaxView()
    {
        int max=0,maxNeu=0;
        MWebRoomType raum=null;
        
        // Views are parsed as integers, so a view that is not a number throws
        // NumberFormatException. An empty list or only negative views return 0.
        for (int i=0;i<=this.size()-1;i++)
        {
        	raum = (MWebRoomType)this.itemAt(i);
        	maxNeu=Integer.parseInt(raum.getView());	// aktuelle Sicht des Raumtypes
        	if (maxNeu>max) max=maxNeu;					// Max. Sicht merken
        }
        return max;
    }
    
    
    
    
    // ---------------------------------------------------------------------
    // Storage
    // ---------------------------------------------------------------------

    /**
     * Liest eine Liste von MWebRoomType. Der Cursor steht
     * dabei auf dem ersten Datensatz.
     * @return true wenn OK, sonst false
     */
    public boolean read( ResultSet rs )
    {
        // The cursor must already be on the first row. The do-while reads that row before calling
        // next(), so an empty result must not be passed in. On an exception, the items read so far
        // stay in the list.
        clear();

        try
        {
            do
            {
                MWebRoomType raum = new MWebRoomType( con );
                raum.read( rs );
                addItem( raum );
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
