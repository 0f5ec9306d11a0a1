package de.ixderex.his.html;

/**
 * A table cell (TD) that renders itself as HTML.
 */
public class HtmlColumn {

    /**
     * Public and mutable: MHisHtmlTable overwrites content to wrap it in a link before calling
     * toString(). An anchor of "" means no link.
     */
    public String content, cssClass, param, anchor;

    /**
     * Initialize a table cell content with a simple HtmlColumn filling it with an empty string.
     */
    public HtmlColumn() {
        // new HtmlColumn() renders as <TD CLASS="listentry"></TD>.
        this( "" );
    }

    /**
     * Initialize a table cell content. Uses a default style class and no additional parameter
     * ("listentry")
     * 
     * @param _content the string to fill the table cell on its creation.
     */
    public HtmlColumn( final String _content ) {
        this( _content, "listentry", "" );
    }

    /**
     * Initialize a table cell content. Uses a default style class ("listentry").
     * 
     * @param _content the string to fill the table cell on its creation.
     * @param _parm additional parameter for html's TD tag
     */
    public HtmlColumn( final String _content, final String _parm ) {
        this( _content, "listentry", _parm );
    }

    /**
     * Initialize a table cell content.
     * 
     * @param _content the string to fill the table cell on its creation.
     * @param _cssClass the css class to use for rendering
     * @param _param additional parameter for HTML's TD tag
     */
    public HtmlColumn( final String _content, final String _cssClass, final String _param ) {
        this( _content, _cssClass, _param, "" );
    }

    /**
     * Initialize a table cell content.
     * 
     * @param _content the string to fill the table cell on its creation.
     * @param _cssClass the css class to use for rendering
     * @param _param additional parameter for HTML's TD tag
     * @param _anchor if not empty will be used as target for an anchor tag around the content.
     */
    public HtmlColumn( final String _content, final String _cssClass, final String _param, final String _anchor ) {
        content = _content;
        cssClass = _cssClass;
        param = _param;
        anchor = _anchor;
    }

    /**
     * Returns <code>true</code> if this HtmlColumn has an anchor to serve as link target.
     * 
     * @return <code>true</code> if an anchor shall be rendered, <code>false</code> else.
     */
    public boolean hasAnchor() {
        // Only the empty string counts as "no anchor". A null anchor makes this return true.
        return !"".equals( anchor );
    }

    /**
     * Renders this table cell
     * 
     * @return HTML markup representing this table cell
     */
    @Override
    public String toString() {
        // An empty cssClass or param leaves that attribute out. For example, ("x", "", "") gives
        // <TD>x</TD>. Content is inserted as given, so it can carry markup such as the link built
        // by MHisHtmlTable.
        final StringBuffer sb = new StringBuffer();
        sb.append( "<TD" );
        if ( !"".equals( cssClass ) ) {
            sb.append( " CLASS=\"" ).append( cssClass ).append( "\"" );
        }
        if ( !"".equals( param ) ) {
            sb.append( ' ' ).append( param );
        }
        sb.append( '>' ).append( content ).append( "</TD>" );
        return sb.toString();

    }

}
