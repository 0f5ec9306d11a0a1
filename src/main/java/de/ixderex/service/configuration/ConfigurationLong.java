/*
 * Configuration option holding a 64-bit long value behind a getter and setter.
 */
package de.ixderex.service.configuration;

public interface ConfigurationLong extends ConfigurationOption
{

	void setValue(long value);

	long getValue();

}
