/*
 * Option type holding a String value, read and set by sections.
 */
package de.ixderex.service.configuration;

/**
 * Defines a "String" object
 *
 */
public interface ConfigurationString extends ConfigurationOption
{
    public void setValue(String value);
    
    public String getValue();
}
