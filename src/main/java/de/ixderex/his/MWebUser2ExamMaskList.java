package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Liste von MWebUser2ExamMask.
 */
public class MWebUser2ExamMaskList extends MList
{
    public MWebUser2ExamMaskList( Connection conn )
    {
        super( conn );
    } // MWebUser2ExamMaskList

    /**
     * Erzeugt eine Liste und liest sie aus.
     */
    public MWebUser2ExamMaskList( Connection conn, String folderID ) throws Exception
    {
        super( conn );
        read( folderID );
    } // MWebUser2ExamMaskList

    /**
     * Liefert die Standard-Abfrage.
     */
    public String getDbQuery( String id )
    {
        // The argument is ignored, so this reads the links of all users. getDbQueryRestrict does
        // the same. readFromWebUserID filters by one user.
        return( "SELECT * FROM wwwu2exam_mask" );
    } // getDbQuery

    /**
     * Standard-Abfrage für restriktives Lesen der Items.
     */
    public String getDbQueryRestrict( String id, String restrict )
    {
        return( getDbQuery( id ) );
    } // getDbQueryRestrict
    /**
     * Liefert ein MWebUser2ExamMask-Objekt.
     */
    public MWebUser2ExamMask getWebUser2ExamMask( int index )
    {
        return( (MWebUser2ExamMask) itemAt( index ) );
    } // getWebUser2ExamMask

    public MWebExamMaskList getWebExamMaskList( )
    {
        MWebExamMaskList list = new MWebExamMaskList( con );
        for ( int i = 0; i < size(); i++ )
        {
            MWebUser2ExamMask   wwwu2exam = getWebUser2ExamMask( i );
            String exammaskid             = wwwu2exam.getExamMaskID();
            // One MWebExamMask is built per link, so a mask linked twice appears twice. The order
            // follows the links.
            MWebExamMask    mask          = new MWebExamMask( con, exammaskid );
            list.addItem( mask );
        }

        return (list);


    }

    /**
     * Liest Verknüpfungen mit WebUserID.
     */
    public boolean readFromWebUserID(String userID) throws SQLException {
        return( readFromQuery( "SELECT * FROM wwwu2exam_mask WHERE wwwu_id=?", new String[] { userID } ) );
    } // readFromWebUserID

    // ---------------------------------------------------------------------
    // Storage
    // ---------------------------------------------------------------------

    /**
     * Liest eine Liste von MWebUser2ExamMask. Der Cursor steht
     * dabei auf dem ersten Datensatz.
     */
    public boolean read( ResultSet rs )
    {
        clear();

        try
        {
            do
            {
                // The cursor must be on the first row. Exceptions end the read with false and
                // nothing is logged; items added so far stay.
                addItem( new MWebUser2ExamMask( rs ) );
            } while ( rs.next() );

            return( true );
        }
        catch ( Exception e ) { return( false ); }
    } // read

} // MWebUser2ExamMaskList
