package de.ixderex.his.html;

import de.ixderex.his.MList;
import de.ixderex.tools.StringFormat;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <em>Purpose/Usecase</em><br/>
 * 
 * <p>
 * Renders the items of a {@link de.ixderex.his.MList MList} as HTML table rows. The items must
 * implement {@link HtmlRenderable}. Each column header links back to the current URL with the
 * additional parameters <i>sort</i> (the column index) and <i>order</i>; the column the list is
 * currently sorted on is marked with a sub- or superscript sign.
 * </p>
 */
public class MHisHtmlTable {
    // The pagesize in one overview-block
    public static final int PAGE_SIZE = 20;

    // Table-Help-Tags

    private static final String TABLE_OPEN_ROW = "<tr>\n";
    /**
     * Appended only to links of columns not currently sorted on, so the first click on such a
     * column requests order 1.
     */
    private static final String TABLE_CLOSE_ROW = "</tr>\n";

    private static final String PARM_ASC = "&order=1";

    /**
     * Items must implement HtmlRenderable, and the header cells come from the first item.
     * currentURL is escaped, while targetURL is used as given with the item ID appended. For
     * example, "show.jsp?id=" and ID 7 give "show.jsp?id=7". Returned HtmlColumn objects are
     * modified in place.
     */
    public static String toHtml( final MList list, final Locale loc, final ResourceBundle bundle, final String currentURL, final String targetURL ) {

        // Automatically get correct URL delimiter
        char delim = currentURL.indexOf( '?' ) > 0 ? '&' : '?';

        StringBuffer html = new StringBuffer();

        HtmlColumn[] tmpCol = null;
        HtmlRenderable hrend = null;

        // Parameters
        final String urlSort = escapeHtml( currentURL ) + delim + "sort=";
        // The link of the sorted column flips the order: a sort order of true links with order=0,
        // and false links with order=1.
        final String parmOrder = "&order=" + ( list.getSortOrder() ? "0" : "1" );

        // header
        html.append( TABLE_OPEN_ROW );

        // the column headers are taken from the first item of the list
        if ( list != null && list.size() > 0 ) {
            hrend = (HtmlRenderable) list.itemAt( 0 );
        }

        // -------------------------
        // print out the headers
        // -------------------------
        if ( hrend != null ) {
            tmpCol = hrend.getColumnHeaders( loc, bundle );

            // The header index i is the value sent as sort, so header order must match the column
            // order the list sorts by.
            for ( int i = 0; i < tmpCol.length; i++ ) {
                // When current column is sorted on, an arrow will be added
                if ( list.getSortColumn() == i ) {
                    tmpCol[i].content = makeAnchor( urlSort + i + parmOrder, tmpCol[i].content );

                    // Add an arrow to the sorted-on column
                    if ( list.getSortOrder() ) {
                        // A superscript mark is shown for sort order true and a subscript mark for
                        // false.
                        tmpCol[i].content += "<sup>&curren;</sup>";
                    } else {
                        tmpCol[i].content += "<sub>&curren;</sub>";
                    }
                } else {
                    // link to sort on this column
                    tmpCol[i].content = makeAnchor( urlSort + i + PARM_ASC, tmpCol[i].content );
                }

                html.append( tmpCol[i].toString() );
            }
        } else {
            // With no items, a single full-width blank cell keeps the header row from being empty.
            html.append( "<td width=\"100%\">" );
            html.append( "&nbsp;" );
            html.append( "</td>" );
        }

        html.append( TABLE_CLOSE_ROW );

        // -------------------------
        // print out the contents of the page
        // -------------------------

        for ( int i = 0; i < list.size(); i++ ) {
            html.append( TABLE_OPEN_ROW );

            // get data
            hrend = (HtmlRenderable) list.itemAt( i );

            tmpCol = hrend.getColumnData( loc, bundle );

            // A column's own anchor takes precedence over targetURL. With an empty targetURL,
            // cells without an anchor stay plain text.
            for ( int j = 0; j < tmpCol.length; j++ ) {
                // Check, whether the table-column has an anchor, which
                // supercedes the standard linking for that column
                if ( tmpCol[j].hasAnchor() ) {
                    tmpCol[j].content = makeAnchor( tmpCol[j].anchor, tmpCol[j].content );
                } else {
                    if ( StringFormat.isNotEmpty( targetURL ) ) {
                        // Use the default anchor (targetURL) for appending
                        // to the page's row
                        tmpCol[j].content = makeAnchor( targetURL + list.itemAt( i ).ID, tmpCol[j].content );
                    }
                }

                html.append( tmpCol[j].toString() );
            }
            html.append( TABLE_CLOSE_ROW );
        }

        return html.toString();
    }

    /**
     * Neither argument is escaped here. toHtml escapes currentURL before building the sort links.
     */
    public static final String makeAnchor( final String target, final String txt ) {
        StringBuffer buf = new StringBuffer( "<a href=\"" );
        buf.append( target );
        buf.append( "\">" ).append( txt ).append( "</a>" );

        return buf.toString();
    }

    /**
     * Replaces the five HTML-special characters, for example a&b becomes a&amp;b. A null argument
     * throws NullPointerException.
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

}
