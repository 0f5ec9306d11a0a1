/*
 * Wraps a single option in a sequence section named "Optionlist", so an OptionList can hold any
 * number of values as repeated sections.
 */
package de.ixderex.service.configuration;

/**
 * An option of an optionlist
 *
 */
public class OptionSection extends ConfigurationSection
{
    private ConfigurationOption option;

    public OptionSection(ConfigurationOption option)
    {
        super("Optionlist");
        setSequence(true);
        this.option = option;
        this.addOption(option);
    }
    
    public ConfigurationOption getOption()
    {
        return this.option;
    }
}
