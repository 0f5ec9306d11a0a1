/*
 * Boolean configuration option, filled from BOOLOPT option messages through setValue.
 */
package de.ixderex.service.configuration;

public interface ConfigurationBoolean extends ConfigurationOption
{

	public void setValue(boolean value);

	boolean getValue();

}
