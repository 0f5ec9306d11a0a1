package de.ixderex.his.html;

import de.ixderex.his.MHisObject;
import de.ixderex.his.MList;
import de.ixderex.his.MWebRight;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A HTML SELECT box filled with MHisObjects.
 */
public class HtmlComboBox {

    /**
     * Holds the entries in insertion order, which is also the option order. itemAt() casts each
     * element to MHisObject.
     */
    private Vector list;

    /**
     * Default Constructor creates an empty ComboBox
     */
    public HtmlComboBox() {
        list = new Vector();
    }

    /**
     * Constructor calls addList(MList).
     * 
     * @param mlist items to be added to the ComboBox
     */
    public HtmlComboBox( final MList mlist ) {
        this();
        addList( mlist );
    }

    /**
     * Adds a MHisObject to the ComboBox.
     * 
     * @param obj the object to add
     */
    public void addItem( final MHisObject obj ) {
        // Duplicates are accepted and are rendered once per occurrence.
        list.addElement( obj );
    }

    /**
     * Removes all ListEntries from the ComboBox
     */
    public void clear() {
        list.clear();
    }

    /**
     * Removes the (first matched!) object from the ComboBox
     * 
     * @param obj MHisObject to be removed from the ComboBox
     * @return <code>true</code> if an item has been removed; <code>false</code> if no items have
     *         been removed.
     */
    public boolean delItem( final MHisObject obj ) {
        // Vector.removeElement compares with equals() and removes only the first match.
        return list.removeElement( obj );
    }

    /**
     * Returns the MHisObject at this specific position of the ComboBox
     * 
     * @param position Position of MHisObject
     * @return MHisObject Object
     */
    public MHisObject itemAt( final int position ) {
        // Throws ArrayIndexOutOfBoundsException for a position outside 0..size()-1.
        return (MHisObject) list.elementAt( position );
    }

    /**
     * Returns an enumeration of the components of this combo box.
     * 
     * @return enumeration of entries.
     */
    public Enumeration items() {
        // The enumeration runs over the live list and is not a copy.
        return list.elements();
    }

    /**
     * Returns the number of components in the ComboBox
     * 
     * @return number of items.
     */
    public int size() {
        return list.size();
    }

    /**
     * Adds all items (MHisObjects) from a MList to the ComboBox
     * 
     * @param addlist Items to be added to the ComboBox
     */
    public void addList( final MList addlist ) {
        // A null list adds nothing. Items are appended after the existing ones without any
        // duplicate check.
        if ( addlist == null ) {
            return;
        }
        for ( int i = 0; i < addlist.size(); i++ ) {
            list.addElement( addlist.itemAt( i ) );
        }
    }

    /**
     * Convenience method to get HTML-Code for a default sized ComboBox returning indexes instead of
     * ID's.
     * 
     * @param nameTag tag-name for the ComboBox
     * @param selectedID ID that will be set selected
     * @return complete HTML-Code for ComboBox
     */
    public String toHtml( final String nameTag, final String selectedID ) {
        // Size 1 renders a drop-down. Option values are indexes, while selection still compares
        // IDs.
        return toHtml( nameTag, 1, selectedID );
    }

    /**
     * Returns HTML-Code of the ComboBox for entering into a JSP/HTML-page.
     * 
     * @param nameTag tag-name for the ComboBox
     * @param size size of the ComboBox
     * @param selectedID ID that will be set selected
     * @param bundle The resource bundle used to translate the data.
     * @param returnID True if ID will be primary key
     * @return complete HTML-Code for ComboBox
     */
    public String toHtml( final String nameTag, final int size, final String selectedID, final ResourceBundle bundle, final boolean returnID ) {
        // Every entry is cast to MWebRight, so this variant only works for lists of rights, and
        // any other type throws ClassCastException. The label comes from the bundle under the
        // right's localized key, or the raw right when the key is missing.
        StringBuffer html = new StringBuffer();

        html.append( "<SELECT NAME=\"" );
        html.append( nameTag );
        html.append( "\" SIZE=\"" );
        html.append( size );
        html.append( "\"" );

        // An empty list gets a fixed width of 8em instead of the width of no options.
        if ( this.size() == 0 ) {
            html.append( " STYLE=\"width:8em\"" );
        }

        html.append( ">" );

        for ( int i = 0; i < this.size(); i++ ) {
            html.append( "<OPTION VALUE=\"" );
            // VALUE is the item ID when returnID is set, otherwise the position. For example, the
            // third item gives "2".
            html.append( returnID ? itemAt( i ).ID : "" + i );
            html.append( "\"" );

            // Selection always compares the ID converted to a string with selectedID, even when
            // values are indexes. ID 42 matches only "42", and a null selectedID selects nothing.
            html.append( ( ( itemAt( i ).ID + "" ).equals( selectedID ) ) ? " SELECTED>" : ">" );
            MWebRight right = (MWebRight) itemAt( i );
            String name = right.getWWWRight();
            try {
                name = bundle.getString( right.getWWWRightLocalized() );
            } catch ( MissingResourceException e ) {
                // If it could not be looked up, its not an Error, the right will be used as default
            }
            html.append( name );
        }

        html.append( "</SELECT>\n" );
        return html.toString();
    }

    /**
     * Returns HTML-Code of the ComboBox for entering into a JSP/HTML-page.
     * 
     * @param nameTag tag-name for the ComboBox
     * @param size size of the ComboBox
     * @param selectedID ID that will be set selected
     * @param returnID True if ID will be primary key
     * @return complete HTML-Code for ComboBox
     */
    public String toHtml( final String nameTag, final int size, final String selectedID, final boolean returnID ) {
        StringBuffer html = new StringBuffer();

        html.append( "<SELECT NAME=\"" );
        html.append( nameTag );
        html.append( "\" SIZE=\"" );
        html.append( size );
        html.append( "\"" );

        if ( this.size() == 0 ) {
            html.append( " STYLE=\"width:8em\"" );
        }

        html.append( ">" );

        for ( int i = 0; i < this.size(); i++ ) {
            html.append( "<OPTION VALUE=\"" );
            html.append( returnID ? itemAt( i ).ID : "" + i );
            html.append( "\"" );

            html.append( ( ( itemAt( i ).ID + "" ).equals( selectedID ) ) ? " SELECTED>" : ">" );
            // Labels come from the items' toString() and are escaped. OPTION elements are not
            // closed, because HTML ends each one at the next.
            html.append( escapeHtml( String.valueOf( itemAt( i ) ) ) );
        }

        html.append( "</SELECT>\n" );
        return html.toString();
    }

    /**
     * Returns HTML-Code of the ComboBox for entering into a JSP/HTML-page.
     * 
     * @param nameTag tag-name for the ComboBox
     * @param size size of the ComboBox
     * @param selectedID ID that will be set selected
     * @param returnID True if ID will be primary key
     * @param multiple True if this should be a multiple selection combo box, false otherwise
     * @return complete HTML-Code for ComboBox
     */
    public String toHtml( final String nameTag, final int size, final String selectedID, final boolean returnID, final boolean multiple ) {
        StringBuffer html = new StringBuffer();

        if ( multiple ) {
            // With MULTIPLE, every item whose ID matches selectedID is preselected, and only one
            // ID value can be given.
            html.append( "<SELECT MULTIPLE NAME=\"" );
        } else {
            html.append( "<SELECT NAME=\"" );
        }
        html.append( nameTag );
        html.append( "\" SIZE=\"" );
        html.append( size );
        html.append( "\"" );

        if ( this.size() == 0 ) {
            html.append( " STYLE=\"width:8em\"" );
        }

        html.append( ">" );

        for ( int i = 0; i < this.size(); i++ ) {
            html.append( "<OPTION VALUE=\"" );
            html.append( returnID ? itemAt( i ).ID : "" + i );
            html.append( "\"" );

            html.append( ( ( itemAt( i ).ID + "" ).equals( selectedID ) ) ? " SELECTED>" : ">" );
            html.append( escapeHtml( String.valueOf( itemAt( i ) ) ) );
        }

        html.append( "</SELECT>\n" );
        return html.toString();
    }

    /**
     * Convenience method to get HTML-Code for a ComboBox returning indexes instead of ID's.
     * 
     * @param nameTag tag-name for the ComboBox
     * @param size size of the ComboBox
     * @param selectedID ID that will be set selected
     * @return complete HTML-Code for ComboBox
     */
    public String toHtml( final String nameTag, final int size, final String selectedID ) {
        // Option values are positions, not IDs.
        return toHtml( nameTag, size, selectedID, false );
    }

    /**
     * Returns HTML-Code of the ComboBox for entering into a JSP/HTML-page.
     * 
     * @param mList List, elements appended to this comboboxes list of elemnts
     * @param nameTag tag-name for the ComboBox
     * @param size size of the ComboBox
     * @param selectedID ID that will be set selected
     * @return complete HTML-Code for ComboBox
     */
    public String toHtml( final MList mList, final String nameTag, final int size, final String selectedID ) {
        // The given list is appended to this box permanently, so a second call with the same list
        // shows every item twice. Values here are always IDs.
        addList( mList );

        StringBuffer html = new StringBuffer();

        html.append( "<SELECT NAME=\"" );
        html.append( nameTag );
        html.append( "\" SIZE=\"" );
        html.append( size );
        html.append( "\"" );

        if ( this.size() == 0 ) {
            html.append( " STYLE=\"width:8em\"" );
        }

        html.append( ">" );

        for ( int i = 0; i < this.size(); i++ ) {
            html.append( "<OPTION VALUE=\"" );
            html.append( itemAt( i ).ID );
            html.append( "\"" );

            html.append( ( ( itemAt( i ).ID + "" ).equals( selectedID ) ) ? " SELECTED>" : ">" );
            html.append( escapeHtml( String.valueOf( itemAt( i ) ) ) );
        }

        html.append( "</SELECT>\n" );
        return html.toString();
    };

    /**
     * Replaces the five HTML-special characters, for example a<b"c becomes a&lt;b&quot;c. A null
     * argument throws NullPointerException.
     */
    private static String escapeHtml( final String s ) {
        final StringBuffer sb = new StringBuffer( s.length() );
        for ( int i = 0; i < s.length(); i++ ) {
            final char c = s.charAt( i );
            switch ( c ) {
                case '&': sb.append( "&amp;" ); break;
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    }

    /**
     * Returns a String representation of Combo-Box items, comma separated.
     * 
     * @return complete String of ComboBox items
     */
    @Override
    public String toString() {
        // Joins the items with commas, for example "A,B". For an empty list, deleteCharAt(-1)
        // throws, and the catch turns this into "", as it does for an exception from an item.
        StringBuffer query = new StringBuffer();

        try {
            for ( int i = 0; i < list.size(); i++ ) {
                query.append( itemAt( i ).toString() );
                query.append( "," );
            }

            // remove last ","
            query.deleteCharAt( query.length() - 1 );

            return query.toString();
        } catch ( Exception e ) {
        }

        return "";
    }

}
