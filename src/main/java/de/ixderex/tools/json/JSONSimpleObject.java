package de.ixderex.tools.json;

/**
 * An object that JSONSerializer writes as a single name/value pair.
 */
public interface JSONSimpleObject {

	/**
	 * @return the name of the pair
	 */
	String getName();

	/**
	 * @return the value of the pair
	 */
	Object getValue();
}
