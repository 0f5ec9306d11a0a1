/*
 * Integer configuration option, filled from INTOPT option messages through setValue.
 */
package de.ixderex.service.configuration;

public interface ConfigurationInteger extends ConfigurationOption
{

	void setValue(int value);

	int getValue();

}
