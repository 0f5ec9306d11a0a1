package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Gets a List of MMailUser (e.g. radiologists).
 */
public class MMailUserList extends MList {

    /**
     * Constructor
     */
    public MMailUserList( Connection connect ) {
        super( connect );
    }

    /**
     * Reads a list of MMailUser with the specified ID.
     *
     * @param connect A connection to the database
     * @param popuID the unique ID to read from.
     * @throws Exception
     */
    public MMailUserList( Connection connect, String popuID ) throws Exception {
        super( connect );
        read( popuID );
    }
    /**
     * Reads a list of MMailUser with the specified ID, restricted to the specified type.
     *
     * @param connect A connection to the database
     * @param userID the unique ID to read from.
     * @param restriction The type to be selected
     * @throws Exception
     */
    public MMailUserList( Connection connect, String userID, String restriction ) throws Exception {
        super( connect );
        readRestrict( userID,restriction );
    }

    /**
     * Gets the Query string to retrieve the specified MMailUser from the DB.
     *
     * @param ID the unique ID to retrieve.
     */
    @Override
    public String getDbQuery( String ID ) {
        // A null ID lists every row whose POPU_uid is not '--', ordered by POPU_uid. A non-null ID
        // narrows the same query to one POPU_ID.
        if ( ID == null ) {
            return "SELECT * FROM POPU WHERE POPU_uid <> '--' order by POPU_uid;";
        }
        return "SELECT * FROM POPU WHERE POPU_uid <> '--' AND POPU_ID = '" + MHisObject.escapeSql( ID ) + "' order by popu_uid";
    }

    /**
     * Gets the Query string to retrieve the specified MMailUser from the DB.
     *
     * @param ID the unique ID to retrieve.
     * @param restriction the type of the specified user
     */
    @Override
    public String getDbQueryRestrict( String ID, String restriction ) {
        // The restriction must not be null, because equals is called on it. An empty restriction
        // drops the POPU_Type filter, so the last branch filters by ID only.
        if ( !restriction.equals( "" ) && ID == null ) {
            return "SELECT * FROM POPU WHERE POPU_uid <> '--' AND POPU_Type = '"+ MHisObject.escapeSql( restriction ) +"' order by POPU_uid";
        } else if ( !restriction.equals( "" ) ) {
            return "SELECT * FROM POPU WHERE POPU_uid <> '--' AND POPU_ID = '" + MHisObject.escapeSql( ID ) + "' AND POPU_Type = '"+ MHisObject.escapeSql( restriction ) +"' order by POPU_uid";
        } else {
            return "SELECT * FROM POPU WHERE POPU_uid <> '--' AND POPU_ID = '" + MHisObject.escapeSql( ID ) + "' order by popu_uid";
        }
    }

    /**
     * Reads a MMailUserList from the specified ResultSet.<p>
     * The ResultSet must be a collection of MMailUser.
     *
     * @param rs A valid ResultSet
     * @return true if successful
     */
    @Override
    public boolean read( ResultSet rs ) {

        // The list is emptied first so that a reused list does not keep users from an earlier
        // read.
        clear();

        try
        {
            // The loop reads the current row before it calls next, so the caller must already have
            // moved rs onto the first row.
            do{
                MMailUser user = new MMailUser( con );
                user.read( rs );
                addItem( user );
            } while( rs.next() );

            return true;
        }
        catch ( Exception e )
        {
            // Users added before the failure stay in the list, so a false result can leave a
            // partly filled list.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gets the MMailUserList as a String that can be written directly out to your html document
     * in the browser.
     *
     * @param nameTag is used as the NAME attribute of the SELECT element.
     * @param selectedID specifies an unique ID, that identifies which item shall be shown as default item
     * in the drop-down box.
     */
    @Override
    public String toHtmlComboBox( String nameTag, String selectedID ) {

        StringBuffer html = new StringBuffer();

        // fills in the beginning of the drop-down box
        html.append( "<SELECT NAME=\"" );
        html.append( nameTag );
        html.append( "\" SIZE=\"1\">" );

        html.append( "<OPTION VALUE=\"\"" );
        // selectedID must not be null. An empty selectedID preselects the leading "-" placeholder
        // option.
        if ( selectedID.equals( "" ) ) {
            html.append( " SELECTED>-" );
        } else {
            html.append( ">-" );
        }

        // fills in the values of the drop-down box
        // inside the routine are values written to be send to the _client_side computer!
        // this preparation of the values is to be used
        // as a drop-down box on the html-page (the user can select an item from it)
        for ( int i = 0; i < size(); ++i ) {
            html.append( "<OPTION VALUE=\"" );
            html.append( itemAt( i ).ID );
            html.append( "\"" );
            html.append( itemAt( i ).ID.equals( selectedID ) ? " SELECTED>" : ">" );
            // Each visible entry is "name (type)", and both parts are HTML-escaped.
            html.append( escapeHtml( (( MMailUser )itemAt( i )).getName() ) + " (" + escapeHtml( (( MMailUser )itemAt( i )).getType() ) + ")" );
        }

        // manually ended the drop-down box
        html.append( "</SELECT>\n" );

        return html.toString();
    }

    /**
     * Gets the MMailUserList as a String that can be written directly out to your html document
     * in the browser.
     * <p>
     *
     * @param nameTag is used as the NAME attribute of the SELECT element.
     * @param selectedID specifies an unique ID, that identifies which item shall be shown as default item
     * in the drop-down box.
     */
    public String toHtmlList( String nameTag, String selectedID ) {

        StringBuffer html = new StringBuffer();

        // fills in the beginning of the listfield
        html.append( "<SELECT NAME=\"" );
        html.append( nameTag );
        // SIZE 7 shows seven rows at once as a list box, while toHtmlComboBox uses SIZE 1 for a
        // drop-down.
        html.append( "\" SIZE=\"7\">" );

        html.append( "<OPTION VALUE=\"\"" );
        if ( selectedID.equals( "" ) ) {
            html.append( " SELECTED>-" );
        } else {
            html.append( ">-" );
        }

        // fills in the values of the list
        // inside the routine are values written to be send to the _client_side computer!
        // this preparation of the values is to be used
        // as a listfield on the html-page (the user can select an item from it)
        for ( int i = 0; i < size(); ++i ) {
            html.append( "<OPTION VALUE=\"" );
            html.append( itemAt( i ).ID );
            html.append( "\"" );
            html.append( itemAt( i ).ID.equals( selectedID ) ? " SELECTED>" : ">" );
            // Only the name is shown here, without the type that toHtmlComboBox appends in
            // parentheses.
            html.append( escapeHtml( (( MMailUser )itemAt( i )).getName() ) );
        }

        // manually ended the list
        html.append( "</SELECT>\n" );

        return html.toString();
    }


}
