package de.ixderex.his;

/**
 * An object whose fields can be shown in a detail dialog: a list of field names and the matching values.
 */
public interface GuiDisplayable
{
	/**
	 * @param locale locale code of MDbReportLocale
	 * @return the names of the visible fields, in the language of the locale
	 */
	String[] getVisibleFieldNames(int locale);

	/**
	 * @param locale locale code of MDbReportLocale
	 * @return the values of the visible fields, in the order of {@link #getVisibleFieldNames(int)}
	 */
	String[] getVisibleFields(int locale);
}
