package de.ixderex.service.configuration;

import de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage;
import de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.Builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list of options, each held in its own option section
 *
 */
public class OptionList extends ConfigurationSection
{
    /**
     * Template option. Every default entry and the sequence prototype wrap this same object, so a
     * value set on a default entry also shows up here.
     */
    private ConfigurationOption option;
    
    public OptionList(String name, ConfigurationOption option)
    {
        super(name);
        this.option = option;
        // Registers OptionSection as an accepted class, so addSection keeps the wrappers.
        addSectionClass(OptionSection.class);
    }
    
    public ConfigurationOption getDefaultOption()
    {
        return this.option;
    }
    
    /* 
     * Adds a single option section holding the default option
     */
    public void loadDefault() throws InstantiationException, IllegalAccessException
    {
        // OptionSection is a sequence, so each call appends one more entry; calling this twice
        // gives two entries.
        this.addSection(new OptionSection(this.option));
    }
        
    /* 
     * Builds the message from the option sections, using the default option as sequence head
     */
    public Builder createConfigurationMessage() throws InstantiationException, IllegalAccessException
    {
        // Unlike the parent version, no own options are emitted; the values travel only inside the
        // option sections.
        ConfigurationSectionMessage.Builder section = ConfigurationSectionMessage.newBuilder();
        section.setName(getName());
                
        // Adding subsection preperation
        // Sort out which type of sections we have
        HashMap<String, List<ConfigurationSection>> hmSectionTypes = new HashMap<String, List<ConfigurationSection>>();
                    
        for (ConfigurationSection subSection : this.sections)
        {
            // If its a sequencal one add it to the special sections
            if (subSection.isSequence() && !subSection.hasTemplate())
            {
                // Just add the new section to the list if there is already a value added
                if (hmSectionTypes.containsKey(subSection.getName()))
                {
                    hmSectionTypes.get(subSection.getName()).add(subSection);
                }
                // Create a new list of this type
                else
                {
                    ArrayList<ConfigurationSection> seqSection = new ArrayList<ConfigurationSection>();
                    seqSection.add(subSection);
                    hmSectionTypes.put(subSection.getName(),seqSection);                    
                }
            }
            // Else add it to the configuration message directly
            else
            {   
                Builder subSectionMsg = subSection.createConfigurationMessage();
                                
                section.addSubSections(subSectionMsg.build());
            }
        }
        
        // Add the sequence sections
        for (String sectionName : hmSectionTypes.keySet())
        {
            ConfigurationSectionMessage.Builder sequenceSection = ConfigurationSectionMessage.newBuilder();
            sequenceSection.setName(sectionName + "s");
            
            boolean first = true;
            for (ConfigurationSection subsubSection : hmSectionTypes.get(sectionName))
            {
                if (first)
                {
                    // The prototype wraps the list's template option with its current value, not
                    // the option of any entry.
                    OptionSection seqSection = new OptionSection(option);
                    ConfigurationSectionMessage.Builder seqSectionMsg = seqSection.createConfigurationMessage();
                    sequenceSection.setSequence(seqSectionMsg);
                    first = false;
                }
                
                ConfigurationSectionMessage.Builder subSubSectionMsg = subsubSection.createConfigurationMessage();
                sequenceSection.addSubSections(subSubSectionMsg);
            }
            
            section.addSubSections(sequenceSection);
        }
        
        return section;
    }
    
    /**
     * Builds a new list on every call. Adding to it does not change the list; use addOption.
     */
    public List<ConfigurationOption> getOptions()
    {
        ArrayList<ConfigurationOption> options = new ArrayList<ConfigurationOption>();
        List<OptionSection> optionSections = getSections(OptionSection.class);
        for (OptionSection optionSection : optionSections)
        {
            options.add(optionSection.getOption());
        }
        return options;
    }

    public void addOption(ConfigurationOption option)
    {
        // The option is stored in a new entry section rather than in the inherited options field.
        OptionSection optionSection = new OptionSection(option);
        this.addSection(optionSection);
    }
}
