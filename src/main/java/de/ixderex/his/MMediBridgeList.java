package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Represents a List of MMediBridges. This class manages queries on the internal
 * medibridge message queue.
 */
public class MMediBridgeList extends MList {

    /**
     * Creates a new MMediBridgeList. Standard constructor.
     */
    public MMediBridgeList( Connection conn ) {

        super( conn );
    }

    public MMediBridgeList( Connection conn, String caseID ) throws Exception {

        super( conn, caseID );
    }

    /**
     * Gets the SQL-String to read this object.
     */
    public String getDbQuery( String caseID ) {

        return "SELECT * FROM MBR_Q WHERE MBR_Q_UNT_AN_ID='" + caseID + "'";
    }

    public MMediBridge getmbr( int index ) {
        // The cast holds for items added by read, which only adds MMediBridge objects.
        MMediBridge messageResult = (MMediBridge) itemAt( index );
        return messageResult;
    }

    public boolean readQueue() throws SQLException {

        // At most 20 entries are read, in ascending MBR_Q_ID order.
        return readFromQuery( "SELECT TOP 20 * FROM MBR_Q ORDER BY MBR_Q_ID", new String[] { } );
    }

    public boolean readQueueFromDate( String date ) throws SQLException {

        // The date is compared as text, so it must use the same form as the stored
        // MBR_Q_DATE_INSERT values. Since the error flag is stored as text, "false" sorts before
        // "true", so entries without an error come first.
        return readFromQuery( "SELECT TOP 20 * FROM MBR_Q WHERE MBR_Q_DATE_INSERT >= ? ORDER BY MBR_Q_ERROR, MBR_Q_ID ASC",
                new String[] { date } );
    }

    /**
     * Reads a MMediBridgeList from a SQL-Query.
     */
    public boolean read( ResultSet rs ) {

        // The list is emptied first, so a false result can leave only the entries read before the
        // failure.
        clear();

        try {
            // The current row is read before next is called, so rs must already be positioned on
            // the first row.
            do {
                MMediBridge mbr = new MMediBridge( con );
                mbr.read( rs );

                addItem( mbr );
            } while ( rs.next() );
            return true;
        } catch ( Exception e ) {
            e.printStackTrace();
            return false;
        }
    }

}
