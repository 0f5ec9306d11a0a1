package de.ixderex.his.html;

import javax.servlet.http.HttpServletRequest;

/**
 * <em>Purpose/Usecase</em><br/>
 *
 * <p>
 * This class models a HTML CHECKBOX field, returning the complete HTML-Code for the field.
 * </p>
 */
public class HtmlCheckBox {
    /**
     * Plain state read by toHtml(). Rendering does not change it, and toHtml(boolean) restores it
     * afterwards.
     */
    protected boolean disabled;
    protected String name;
    protected boolean selected;

    /**
     * Create a new HtmlCheckBox. The box will not be disabled and not selected.
     * 
     * @param theName the name to set
     */
    public HtmlCheckBox( final String theName ) {
        // Same as new HtmlCheckBox(theName, false, false).
        this( theName, false );
    }

    /**
     * Create a new HtmlCheckBox. The box will not be disabled.
     * 
     * @param theName the name to set
     * @param select <code>true</code> if the box should be selected
     */
    public HtmlCheckBox( final String theName, final boolean select ) {
        this( theName, select, false );
    }

    /**
     * Create a new HtmlCheckBox.
     * 
     * @param theName the name to set
     * @param select <code>true</code> if the box should be selected
     * @param disable <code>true</code> if the box should be disabled
     */
    public HtmlCheckBox( final String theName, final boolean select, final boolean disable ) {
        name = theName;
        selected = select;
        disabled = disable;
    }

    /**
     * Return the disabled status.
     * 
     * @return Disabled status of the object
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Set the disabled status.
     * 
     * @param val Disabled status of the object
     */
    public void setDisabled( final boolean val ) {
        disabled = val;
    }

    /**
     * Return the name of the CHECKBOX field.
     * 
     * @return Name of CHECKBOX
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the CHECKBOX field.
     * 
     * @param val Name of CHECKBOX
     */
    public void setName( final String val ) {
        name = val;
    }

    /**
     * Return the selected status of the CHECKBOX field.
     * 
     * @return <code>true</code> if the check box is currently selected
     */
    public boolean getSelected() {
        return selected;
    }

    /**
     * Sets the selection status of the CHECKBOX field.
     * 
     * @param val <code>true</code> if the check box should be selected
     */
    public void setSelected( final boolean val ) {
        selected = val;
    }

    /**
     * Sets the 'selected' status of the CHECKBOX from a request parameter
     * 
     * @param request HttpServletRequest to get the parameter from
     */
    public void setFromRequest( final HttpServletRequest request ) {
        // A browser does not send an unchecked checkbox at all. So any value present, even an
        // empty one, means selected, and absence means not selected. The parameter is looked up
        // under the current name.
        selected = request.getParameter( name ) != null;
    }

    /**
     * Returns HTML for the checkbox, regardless of the current setting for disabled.
     * 
     * @param disable <code>true</code> to render the box disabled
     * @return String html-code for the checkbox field
     */
    public String toHtml( final boolean disable ) {

        boolean tBool;
        String tString;

        // The stored disabled flag is swapped only for this one rendering and then put back. The
        // object's state is the same after the call as before.
        tBool = disabled;
        disabled = disable;
        tString = this.toHtml();
        disabled = tBool;

        return tString;
    }

    /**
     * Returns HTML for the checkbox.
     * 
     * @return String html-code for the checkbox field
     */
    public String toHtml() {
        // Renders a single tag such as <INPUT TYPE="CHECKBOX" NAME="x" CHECKED disabled>. The name
        // is inserted as given, and a null name appears as the text null.
        StringBuffer html = new StringBuffer();

        html.append( "<INPUT TYPE=\"CHECKBOX\" NAME=\"" );
        html.append( name ).append( "\"" );
        if ( selected ) {
            html.append( " CHECKED" );
        }
        if ( disabled ) {
            html.append( " disabled" );
        }
        html.append( ">" );

        return html.toString();
    }

}
