package de.ixderex.his.html;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <em>Purpose/Usecase</em><br/>
 *
 * <p>
 * Interface for renderable objects. An object which provides this interface is usually part of a
 * MList.
 * </p>
 */
public interface HtmlRenderable {

    /**
     * Returns the data in columns which can be translated using the supplied resource bundle. The
     * resource bundle ensures the correct language is used (using the locale) and the correct
     * formatting.
     * 
     * @param loc The locale of the page renderer.
     * @param bundle resource bundle to translate the data
     * @return The data as columns.
     */
    public HtmlColumn[] getColumnData( final Locale loc, final ResourceBundle bundle );

    /**
     * Returns the column headers which can be translated using the supplied resource bundle.
     * 
     * @param loc The locale of the page renderer.
     * @param bundle resource bundle to translate the column header
     * @return The columns headers.
     */
    public HtmlColumn[] getColumnHeaders( final Locale loc, final ResourceBundle bundle );
}
