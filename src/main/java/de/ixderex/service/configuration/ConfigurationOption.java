package de.ixderex.service.configuration;

/**
 * Implementations are matched by getName against option messages and written as XML elements.
 */
public interface ConfigurationOption extends Cloneable
{

	/**
	 * Used as the match key for option messages and as the XML element name.
	 */
	String getName();
	
	/**
	 * Returns the TypeName of the Option
	 * @return Option TypeName
	 */
	String getTypeName();

	/**
	 * Creates a new exact copy of itself.
	 * @return new configurationOption
	 */
	ConfigurationOption copy();

	/**
	 * Sets this option to editable or not
	 * @param true if editable otherwise false
	 */
	void setEditable(boolean editable);

	boolean isEditable();
	
	/**
	 * Sets this option to hidden or not
	 * @param true if hidden otherwise false
	 */
	void setHidden(boolean hidden);

	boolean isHidden();
	
	/**
	 * Sets the Description text
	 * @param The Description text 
	 */
	void setDescription(String description);
	
	String getDescription();

	String getOptionUID();

}
