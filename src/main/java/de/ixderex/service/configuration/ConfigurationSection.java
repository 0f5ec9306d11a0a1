/*
 * Holds a tree of named configuration sections, each with typed options and child sections, and
 * moves that tree between defaults, XML and protobuf messages. Allowed child types are registered
 * as classes in sectionTypes, and addSection admits only instances of these. It keeps one child
 * per name unless the child is a sequence, which may repeat. Defaults come from loadDefault, which
 * builds each registered type through its no-arg constructor, or from template lists copied by
 * getTemplate. parseXML and loadConfigurationMessage fill an existing tree, while createXML and
 * createConfigurationMessage write it out; sequences travel in messages inside a wrapper whose
 * name gets a trailing "s", which loadConfigurationMessage strips again.
 */
package de.ixderex.service.configuration;

import de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage;
import de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType;
import de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage;
import de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.Builder;
import de.ixderex.service.configuration.exception.InvalidConfiguration;
import de.ixderex.service.monitoring.util.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A section of the service configuration
 *
 */
public class ConfigurationSection implements Cloneable
{
    /**
     * Classes whose instances may become children. Each must be a ConfigurationSection subclass
     * with a public no-arg constructor, because loadDefault, parseXML and both message methods
     * create them with newInstance and cast the result.
     */
    protected List<Class<?>> sectionTypes;
    /**
     * Children in insertion order; children that are not sequences are unique by name, while
     * sequence children may share a name.
     */
    protected List<ConfigurationSection> sections;
    /**
     * Typed options of this section; lookups by name return the first match.
     */
    protected List<ConfigurationOption> options;
    private String name;
    /**
     * Marks a section that may repeat under its parent; createConfigurationMessage groups such
     * children into one wrapper message per name.
     */
    private boolean sequence = false;
    /**
     * Becomes true only through setTemplate. When it is true, loadDefault on a parent fills this
     * section from template copies instead of recursing into its defaults.
     */
    private boolean template = false;
    private boolean optional;
    
    /**
     * Prototype sections whose option values and subsections getTemplate copies. A parent's
     * loadDefault skips any registered type that has a template section of exactly that class.
     */
    protected List<ConfigurationSection> templateSections;
    
    public ConfigurationSection(String name)
    {
        // All lists start empty and template is false, so a new section accepts no children until
        // addSectionClass registers a type.
        this.name = name;
        this.sectionTypes = new ArrayList<Class<?>>();
        this.options = new ArrayList<ConfigurationOption>();
        this.sections = new ArrayList<ConfigurationSection>();
        this.templateSections = new ArrayList<ConfigurationSection>();
    }
    
    public void addSectionClass(Class<?> sectionClass)
    {
        // Adding the same class twice lists it twice, so loadDefault builds it twice; addSection
        // then drops the second copy by name unless it is a sequence.
        this.sectionTypes.add(sectionClass);
        
        // Registers the class in the shared Configuration.hmSectionTypes under its canonical name;
        // the first class stored for a name stays and later ones are not put.
        if (!Configuration.hmSectionTypes.containsKey(sectionClass.getCanonicalName()))
        {
            Configuration.hmSectionTypes.put(sectionClass.getCanonicalName(),sectionClass);
        }
    }
    
    /**
     * Adds a new subsection if the subsection class exists
     * @param section subsection to be added
     * @return true only if the section was added as a sequence section
     */
    public boolean addSection(ConfigurationSection section)
    {
        // The first registered class that the section is an instance of decides; if no class
        // matches, the section is dropped and false is returned.
        Iterator<Class<?>> iter = sectionTypes.iterator();
        boolean valid = false;
        
        while (iter.hasNext())
        {
            Class<?> clazz = iter.next();
            if (clazz.isInstance(section))
            {
                // A section that is not a sequence is kept only if no child already has its name;
                // duplicates are silently ignored, and this branch returns false even when the
                // section was added.
                if (!section.isSequence())
                {
                    boolean match = false;
                    for (ConfigurationSection alreadyExistingSections : this.sections)
                    {                
                        if (alreadyExistingSections.getName().equals(section.getName()))
                        {
                            match = true;
                            break;
                        }
                    }

                    if (!match)
                    {
                        this.sections.add(section);
                    }
                    break;
                }
                else
                {
                    // Sequence sections are always appended, even if the name already exists, and
                    // only this path reports true.
                    this.sections.add(section);
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }
    
    /**
     * Loads the default configuration values
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public void loadDefault() throws InstantiationException, IllegalAccessException
    {
        // noCheck is reset to true for each type and turns false when a template section has the
        // same canonical class name, meaning the template already supplies that type.
        boolean noCheck = true;
        
        Iterator<Class<?>> iter = this.sectionTypes.iterator();
        while (iter.hasNext())
        {
            noCheck = true;
            Class<?> sectionClass = iter.next();
            if (hasTemplate())
            {
                for (ConfigurationSection section : this.templateSections)
                {
                    String className = section.getClass().getCanonicalName();
                    if (sectionClass.getCanonicalName().equals(className))
                    {
                        noCheck = false;
                    }
                }
            }
            if (noCheck)
            {
                // newInstance needs a public no-arg constructor, and its checked exceptions
                // propagate out of loadDefault.
                ConfigurationSection section = (ConfigurationSection) sectionClass.newInstance();
                // A new section that has templates receives fresh copies of its template sections
                // as children instead of recursive defaults; addSection drops any copy whose class
                // it does not register.
                if (section.hasTemplate())
                {
                    for (ConfigurationSection copiedSection : section.getTemplate())
                    {
                        section.addSection(copiedSection);
                    }
                }
                else
                {
                    // Recursion builds the whole default subtree before the section is attached to
                    // this one.
                    section.loadDefault();
                }
                // The result is attached through addSection, so a repeated name for a section that
                // is not a sequence is ignored.
                this.addSection(section);
            }
        }
    }
    
    /**
     * Parses the contents of the configuration section
     * @param sectionNode
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public void parseXML(Node sectionNode, String branchTrack) throws InstantiationException, IllegalAccessException
    {
        // Lookup tables from element name to option and to a prototype section. Option keys are
        // the options' names; section keys are the default names of fresh instances of each
        // registered type. A later entry with the same name replaces an earlier one.
        HashMap<String, ConfigurationSection> sectionNames = new HashMap<String, ConfigurationSection>();
        HashMap<String, ConfigurationOption> optionNames = new HashMap<String, ConfigurationOption>();
        
        // Create Hashmaps for the xml elements
        Iterator<ConfigurationOption> iter = this.options.iterator();
        while (iter.hasNext())
        {
            ConfigurationOption option = iter.next();
            optionNames.put(option.getName(),option);
        }
        
        Iterator<Class<?>> typeIter = this.sectionTypes.iterator();
        while (typeIter.hasNext())
        {
            // This instance supplies the lookup name and serves as the prototype that copy
            // reproduces for each matching element.
            ConfigurationSection section = (ConfigurationSection) typeIter.next().newInstance();
            sectionNames.put(section.getName(),section);
        }
        
        NodeList childNodes = sectionNode.getChildNodes();
        // Only element children are examined; text, comments and element names that match neither
        // table are skipped silently.
        for (int i = 0; i < childNodes.getLength(); i++)
        {
            Node childNode = childNodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                if (optionNames.containsKey(childNode.getNodeName()))
                {
                    ConfigurationOption option = optionNames.get(childNode.getNodeName());
                    
                    if (option instanceof ConfigurationString)
                    {
                        ConfigurationString stringValue = (ConfigurationString)option;
                        // The value is read through XMLParser from the parent node by option name,
                        // not from childNode itself. A missing value becomes the empty string, so
                        // getValue is not null afterwards.
                        stringValue.setValue(XMLParser.getElement(childNode.getParentNode(),option.getName()));
                        if (stringValue.getValue() == null)
                        {
                            stringValue.setValue("");
                        }
                    }
                    else if (option instanceof ConfigurationInteger)
                    {
                        ConfigurationInteger intValue = (ConfigurationInteger)option;
                        // Reading and converting the integer text is left entirely to
                        // XMLParser.getIntElement.
                        intValue.setValue(XMLParser.getIntElement(childNode.getParentNode(), option.getName()));
                    }
                    else if (option instanceof ConfigurationBoolean)
                    {
                        ConfigurationBoolean boolValue = (ConfigurationBoolean)option;
                        // Reading and converting the boolean text is left entirely to
                        // XMLParser.getBooleanElement.
                        boolValue.setValue(XMLParser.getBooleanElement(childNode.getParentNode(), option.getName()));
                    }
                    else if (option instanceof ConfigurationLong)
                    {
                        ConfigurationLong longValue = (ConfigurationLong)option;
                        String longText = XMLParser.getElement(childNode.getParentNode(), option.getName());
                        // If no text is found, the option keeps its prior value. Otherwise the
                        // text is trimmed first, so " 3600 " gives 3600, and text that is not
                        // numeric throws NumberFormatException out of parseXML.
                        if (longText != null)
                        {
                            longValue.setValue(Long.parseLong(longText.trim()));
                        }
                    }
                }
                else if (sectionNames.containsKey(childNode.getNodeName()))
                {
                    // Each matching element gets a new object from copy, so its values come only
                    // from the recursive parse. branchTrack grows by "->" plus the name, so
                    // "Service" becomes "Service->Host"; here it is only passed down.
                    ConfigurationSection childSection = sectionNames.get(childNode.getNodeName()).copy();
                    childSection.parseXML(childNode, branchTrack + "->" + childSection.getName());
                    // The result is not used. A parsed child that is not a sequence is not added
                    // if a child with that name already exists.
                    if (addSection(childSection))
                    {
                    }
                }
            }
        }
    }
    
    /**
     * Creates the contents of the XML configuration section
     * @param doc
     * @return
     */
    public Element createXML(Document doc)
    {
        // The element is named after the section; createElement throws a DOMException if the name
        // is not a valid XML name, such as one containing a space.
        Element sectionNode = doc.createElement(name);

        // An OptionList writes only its options, taken from getOptions, which that class builds
        // from its option sections, so its subsections do not appear as nested elements.
        if (this instanceof OptionList)
        {            
            OptionList list = (OptionList) this;
            Iterator<ConfigurationOption> iter = list.getOptions().iterator();
            while (iter.hasNext())
            {
                ConfigurationOption option = iter.next();
                Element optionNode = doc.createElement(option.getName());
                sectionNode.appendChild(optionNode);
                
                // Add text to the option
                Text textValue = doc.createTextNode(TypeFactory.getTextValue(option));
                // Each option becomes a child element whose only content is the text
                // TypeFactory.getTextValue produces for it.
                optionNode.appendChild(textValue);
            }
        }
        else
        {
            
            // Add subsections            
            Iterator<ConfigurationSection> iter = getSections().iterator();
            // Subsections are written by recursion before the options, so the element tree mirrors
            // the section tree with children first.
            while (iter.hasNext())
            {
                ConfigurationSection subSection = iter.next();
                sectionNode.appendChild(subSection.createXML(doc));
            }
    
            // Add options
            Iterator<ConfigurationOption> iter2 = getOptions().iterator();
            while (iter2.hasNext())
            {
                ConfigurationOption option = iter2.next();
                Element optionNode = doc.createElement(option.getName());
                sectionNode.appendChild(optionNode);
                
                // Add text to the option
                Text textValue = doc.createTextNode(TypeFactory.getTextValue(option));
                optionNode.appendChild(textValue);
            }
        }

        return sectionNode;
    }
    
    
    public void removeSection(Class<ConfigurationSection> sectionClass)
    {
        // Only unregisters the type; children already added stay in sections, and only the first
        // equal entry is removed if the class is listed twice.
        this.sectionTypes.remove(sectionClass);
    }
    
    public void addOption(ConfigurationOption option)
    {
        // No check for duplicate names is made; getOption would then return the earlier option.
        this.options.add(option);
    }
    
    public List<ConfigurationSection> getSections()
    {
        // Returns the live list, so changes made by callers alter this section directly and bypass
        // the checks in addSection.
        return this.sections;
    }
    
    /**
     * Returns all subsections of a subsection
     * @param parentSection
     * @return
     */
    public List<ConfigurationSection> getSubSections(String parentSection)
    {
        // Collects the children of every direct child named parentSection, so all sequence entries
        // sharing that name contribute. Two "Host" children with 2 and 3 children give 5 entries,
        // and no match gives an empty list.
        Iterator<ConfigurationSection> iter = this.sections.iterator();
        ArrayList<ConfigurationSection> sections = new ArrayList<ConfigurationSection>();
        while (iter.hasNext())
        {
            ConfigurationSection section = iter.next();
            if (parentSection.equals(section.getName()))
            {
                sections.addAll(section.getSections());
            }
        }
        return sections;
    }
    
    /**
     * Returns all sections who have a specified class
     * @param clazz
     * @return
     */
    public <T> List<T> getSections(Class<T> clazz)
    {
        // isInstance also accepts subclasses, and results keep the order of sections; the
        // unchecked cast rests on that isInstance test.
        ArrayList<T> sections = new ArrayList<T>();
        Iterator<ConfigurationSection> iter = this.sections.iterator();
        while (iter.hasNext())
        {
            ConfigurationSection section = iter.next();
            if (clazz.isInstance(section))
            {
                sections.add((T) section);
            }
        }
        
        return sections;
    }
    
    /**
     * Returns a subsection with a given class
     * @param clazz
     * @return
     */
    public <T> T getSection(Class<T> clazz)
    {
        // Returns the first match in insertion order, so among several sequence entries only the
        // earliest is found.
        Iterator<ConfigurationSection> iter = this.sections.iterator();
        while (iter.hasNext())
        {
            ConfigurationSection section = iter.next();
            if (clazz.isInstance(section))
            {
                return (T) section;
            }
        }
        return null;
    }
    
    /**
     * Returns a subsection with the given name
     * @param name
     * @return the subsection, or null if there is none with this name
     */
    public ConfigurationSection getSection(String name)
    {
        Iterator<ConfigurationSection> iter = this.sections.iterator();
        while (iter.hasNext())
        {
            ConfigurationSection section = iter.next();
            // Calling equals on the argument means a null name throws NullPointerException; with
            // repeated sequence names only the first entry is returned.
            if (name.equals(section.getName()))
            {
                return section;
            }
        }
        
        return null;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    public void setSequence(boolean sequence)
    {
        this.sequence = sequence;
    }
    
    public boolean isSequence()
    {
        return this.sequence;
    }
    
    public boolean hasTemplate()
    {
        return this.template;
    }
    
    public void setTemplate(List<ConfigurationSection> templateSection)
    {
        // Nothing in this class resets the flag, and the caller's list is stored by reference, so
        // later changes to that list show up here.
        this.template = true;
        this.templateSections = templateSection;
    }
    
    public List<ConfigurationSection> getTemplate() throws InstantiationException, IllegalAccessException
    {
        // Each call builds new objects of the template sections' classes and copies values and
        // subsections into them, so callers may change the result without altering the templates.
        List<ConfigurationSection> copiedSections = new ArrayList<ConfigurationSection>();
        for (ConfigurationSection subSection : this.templateSections)
        {            
            ConfigurationSection copiedSection = (ConfigurationSection) subSection.getClass().newInstance();
            copyTemplate(copiedSection,subSection);
            copiedSections.add(copiedSection);
        }
                
        return copiedSections;
    }
    
    private ConfigurationSection copyTemplate(ConfigurationSection copiedSection, ConfigurationSection currTemplate) throws InstantiationException, IllegalAccessException
    {         
        // Every same-named option in the copy takes the template option's value. The cast assumes
        // both have the same type and throws ClassCastException otherwise; template options that
        // the copy lacks are ignored.
        for (ConfigurationOption option : currTemplate.getOptions())
        {
            for (ConfigurationOption copiedOption : copiedSection.getOptions())
            {
                if (copiedOption.getName().equals(option.getName()))
                {
                    if (option instanceof ConfigurationInteger)
                    {
                        ConfigurationInteger intValue = (ConfigurationInteger)option;
                        ((ConfigurationInteger) copiedOption).setValue(intValue.getValue());
                    }
                    else if (option instanceof ConfigurationString)
                    {
                        ConfigurationString stringValue = (ConfigurationString)option;
                        // A null template string leaves the copy's own default value in place.
                        if (stringValue.getValue() != null)
                        {
                            ((ConfigurationString) copiedOption).setValue(stringValue.getValue());
                        }
                    }
                    else if (option instanceof ConfigurationBoolean)
                    {
                        ConfigurationBoolean boolValue = (ConfigurationBoolean)option;
                        ((ConfigurationBoolean) copiedOption).setValue(boolValue.getValue());
                    }
                    else if (option instanceof ConfigurationLong)
                    {
                        ConfigurationLong longValue = (ConfigurationLong)option;
                        ((ConfigurationLong) copiedOption).setValue(longValue.getValue());
                    }
                }
            }
        }
        
        // Subsections are copied depth-first into fresh instances; addSection on the copy drops
        // any whose class it does not register, and any duplicate names that are not sequences.
        for (ConfigurationSection subSection : currTemplate.getSections())
        {            
            ConfigurationSection copiedSubSection = (ConfigurationSection) subSection.getClass().newInstance();
            copyTemplate(copiedSubSection,subSection);
            copiedSection.addSection(copiedSubSection);
        }
        
        return copiedSection;
    }
    
    public ConfigurationOption getOption(String name)
    {
        // Searches the options field directly rather than getOptions; a null name throws
        // NullPointerException, and no match returns null.
        Iterator<ConfigurationOption> iter = this.options.iterator();
        while (iter.hasNext())
        {
            ConfigurationOption returnOption = iter.next();
            if (name.equals(returnOption.getName()))
            {
                return returnOption;
            }
        }
        
        return null;
    }
    
    public List<ConfigurationOption> getOptions()
    {
        return this.options;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setOptional(boolean optional)
    {
        this.optional = optional;
    }
    
    public boolean isOptional()
    {
        return this.optional;
    }
    
    /**
     * Loads the Protobuf configuration to the section
     * @param sectionMessage
     * @throws InvalidConfiguration 
     * @throws IllegalAccessException 
     * @throws InstantiationException 
     */
    public void loadConfigurationMessage(ConfigurationSectionMessage sectionMessage) throws InstantiationException, IllegalAccessException, InvalidConfiguration
    {
        // The section takes the message's name, replacing its current one.
        this.name = sectionMessage.getName();
        
        for (ConfigurationSectionMessage subSectionMessage : sectionMessage.getSubSectionsList())
        {
            // Check if it's a sequence in the given message
            if (subSectionMessage.hasSequence())
            {                
                // The entry class is resolved once per sequence, from the first entry that needs
                // it, and reused for all further entries of that wrapper.
                Class configurationClass = null;
                ConfigurationSection configSection;
                boolean sectionFound = false;
                
                // Erase all sections in the list
                String seqName = subSectionMessage.getName().substring(0, subSectionMessage.getName().length()-1);
                // Matching entries are collected first and removed afterwards, because removing
                // inside the for-each loop would throw ConcurrentModificationException. A wrapper
                // with no entries therefore just clears that sequence.
                ArrayList<ConfigurationSection> toDelete = new ArrayList<ConfigurationSection>();
                // Alle Sections gehen durch
                for (ConfigurationSection subSeqSection : this.sections)
                {
                    if (subSeqSection.getName().equals(seqName))
                    {
                        toDelete.add(subSeqSection);
                    }
                }
                
                //Delete all sections in the list
                sections.removeAll(toDelete);
                
                // Iterate all the different possible instances for this special sequenz. If there is a section added.
                for (ConfigurationSectionMessage subSubSection : subSectionMessage.getSubSectionsList())
                {
                    if (configurationClass == null)
                    {
                        for (Class clazz : this.sectionTypes)
                        {
                            // Each registered type is instantiated only to compare its default
                            // name with the entry name; the first match wins.
                            ConfigurationSection subSection = (ConfigurationSection) clazz.newInstance();
                            if (subSection.getName().equals(subSubSection.getName()))
                            {
                                configurationClass = clazz;
                                sectionFound = true;
                                break;
                            }
                        }
                    }
                    
                    if (sectionFound)
                    {
                        // Each entry starts as a fresh instance with full defaults, and the
                        // message then overwrites them, so values the message omits keep their
                        // defaults.
                        configSection = (ConfigurationSection) configurationClass.newInstance();
                        configSection.loadDefault();
                        configSection.loadConfigurationMessage(subSubSection);
                
                        this.addSection(configSection);
                    }
                    else
                    {
                        // If no registered type matches, the load aborts with the earlier entries
                        // already removed and this section's options not yet applied.
                        throw new InvalidConfiguration("Sequence Section " + subSectionMessage.getName() + " not found!");
                    }
                }
            }
            // Not a sequence? Iterate through the sections
            else
            {
                // A message that is not a sequence is applied to every existing child with that
                // name; no child is created when none matches.
                for (ConfigurationSection subSection : this.sections)
                {
                    if (subSectionMessage.getName().equals(subSection.getName()))
                    {
                        subSection.loadConfigurationMessage(subSectionMessage);
                    }
                }
            }
        }
        
        for (ConfigurationOptionMessage optionMessage : sectionMessage.getOptionsList())
        {
            String optionName = optionMessage.getName();
            
            for (ConfigurationOption option : this.options)
            {
                // Options are applied after all subsections, and names that are not found are
                // ignored. Each cast assumes the option's class fits the message's base type,
                // otherwise ClassCastException; base types outside these four cases change
                // nothing.
                if (optionName.equals(option.getName()))
                {
                    switch (optionMessage.getBaseType())
                    {    
                        case BOOLOPT:
                            ((ConfigurationBoolean) option).setValue(optionMessage.getBoolValue());
                            break;
                        case STRINGOPT:
                            ((ConfigurationString) option).setValue(optionMessage.getStringValue());
                            break;
                        case INTOPT:
                            ((ConfigurationInteger) option).setValue(optionMessage.getIntValue());
                            break;
                        case LONGOPT:
                            ((ConfigurationLong) option).setValue(optionMessage.getLongValue());
                            break;                        
                    }
                }
            }
        }
    }
    
    /**
     * Creates a protobuf message to start this configurationsection
     * @return section The section structure in Protobuf format
     * @throws IllegalAccessException 
     * @throws InstantiationException 
     */
    public Builder createConfigurationMessage() throws InstantiationException, IllegalAccessException
    {
        // The builder is returned unbuilt so a parent can nest it or set it as a sequence
        // template.
        ConfigurationSectionMessage.Builder section = ConfigurationSectionMessage.newBuilder();
        section.setName(this.name);
        
        // Adding options
        for (ConfigurationOption option : this.options)
        {
            // Each option carries its name, type name, base type and value; a null string value is
            // sent as "".
            ConfigurationOptionMessage.Builder configOptionMsg = ConfigurationOptionMessage.newBuilder();
            configOptionMsg.setName(option.getName());
            configOptionMsg.setType(option.getTypeName());
            if (option instanceof ConfigurationInteger)
            {
                ConfigurationInteger intValue = (ConfigurationInteger)option;
                configOptionMsg.setBaseType(BaseType.INTOPT);
                configOptionMsg.setIntValue(intValue.getValue());
            }
            else if (option instanceof ConfigurationString)
            {
                ConfigurationString stringValue = (ConfigurationString)option;
                configOptionMsg.setBaseType(BaseType.STRINGOPT);
                configOptionMsg.setStringValue("");
                if (stringValue.getValue() != null)
                {
                    configOptionMsg.setStringValue(stringValue.getValue());
                }
            }
            else if (option instanceof ConfigurationBoolean)
            {
                ConfigurationBoolean boolValue = (ConfigurationBoolean)option;
                configOptionMsg.setBaseType(BaseType.BOOLOPT);
                configOptionMsg.setBoolValue(boolValue.getValue());
            }
            else if (option instanceof ConfigurationLong)
            {
                ConfigurationLong longValue = (ConfigurationLong)option;
                configOptionMsg.setBaseType(BaseType.LONGOPT);
                configOptionMsg.setLongValue(longValue.getValue());
            }
            
            // There might be special conditions
            configOptionMsg = TypeFactory.getTypeMessage(option,configOptionMsg);
            
            // The builder may already have been adjusted or replaced by TypeFactory.getTypeMessage
            // before it is built here.
            section.addOptions(configOptionMsg.build());
        }
        
        // Adding subsection preperation
        // Sort out which type of sections we have
        HashMap<String, List<ConfigurationSection>> hmSectionTypes = new HashMap<String, List<ConfigurationSection>>();
        HashMap<String, List<ConfigurationSection>> hmTemplateTypes = new HashMap<String, List<ConfigurationSection>>();
        
        for (ConfigurationSection subSection : this.sections)
        {
            // If its a sequencal one add it to the special sections
            if (subSection.isSequence())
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
            // Else add it to the configuration protobuf message directly
            else
            {
                Builder subSectionMsg = subSection.createConfigurationMessage();
                
                section.addSubSections(subSectionMsg.build());
            }
        }
        
        // Lets see which sequencal sections we have to custom create
        for (Class clazz : this.sectionTypes)
        {                        
            // A registered sequence type with no current entries still gets an empty wrapper. A
            // type named "Host" yields "Hosts", whose sequence field holds a default Host message
            // and which has no subsections, so a receiver learns the entry layout.
            ConfigurationSection seqSection = (ConfigurationSection) clazz.newInstance();
            if (seqSection.isSequence() && (!hmSectionTypes.containsKey(seqSection.getName())))
            {
                seqSection.loadDefault();
                ConfigurationSectionMessage.Builder sequenceSection = ConfigurationSectionMessage.newBuilder();
                sequenceSection.setName(seqSection.getName() + "s");
                
                ConfigurationSectionMessage.Builder seqSectionMsg = seqSection.createConfigurationMessage();
                sequenceSection.setSequence(seqSectionMsg);
                section.addSubSections(sequenceSection);
            }
        }
        
        // Add the existing sequence sections
        for (String sectionName : hmSectionTypes.keySet())
        {
            // For each present group, the wrapper's sequence template comes from a fresh default
            // instance of the first entry's class, then every entry follows as a subsection. Three
            // Host children give one "Hosts" wrapper holding a template and three subsections.
            ConfigurationSectionMessage.Builder sequenceSection = ConfigurationSectionMessage.newBuilder();
            sequenceSection.setName(sectionName + "s");
            
            boolean first = true;
            for (ConfigurationSection subsubSection : hmSectionTypes.get(sectionName))
            {
                if (first)
                {                    
                    Class clazz = subsubSection.getClass();
                    ConfigurationSection seqSection = (ConfigurationSection) clazz.newInstance();
                    seqSection.loadDefault();
                    ConfigurationSectionMessage.Builder seqSectionMsg = seqSection.createConfigurationMessage();
                    sequenceSection.setSequence(seqSectionMsg);                    
                    first = false;
                }
                
                ConfigurationSectionMessage.Builder subSubSectionMsg = subsubSection.createConfigurationMessage();
                sequenceSection.addSubSections(subSubSectionMsg);
            }
            
            section.addSubSections(sequenceSection);
        }
        
        // Some template sections also exist
        for (String sectionName : hmTemplateTypes.keySet())
        {
            ConfigurationSectionMessage.Builder templateSection = ConfigurationSectionMessage.newBuilder();
            templateSection.setName(sectionName + "s");
            
            boolean first = true;
            for (ConfigurationSection subsubSection : hmTemplateTypes.get(sectionName))
            {
                if (first)
                {
                    for (ConfigurationSection mySection : this.templateSections)
                    {
                        if (mySection.getName().equals(subsubSection.getName()))
                        {
                            templateSection.setSequence(mySection.createConfigurationMessage());
                            break;
                        }
                    }
                }
                
                ConfigurationSectionMessage.Builder subSubSectionMsg = subsubSection.createConfigurationMessage();
                templateSection.addSubSections(subSubSectionMsg);
            }
            
            section.addSubSections(templateSection);
        }
        
        return section;
    }

    public String toString()
    {
        // Starts the recursion with no indent.
        return this.toString("");
    }
        
    public String toString(String indent)
    {
        // Each nesting level adds two spaces, and options print as "->name (Type): value", such as
        // "->port (Int): 80". Options of other types are left out, and subsections follow the
        // options.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(indent + "Name: " + this.name + "\n");
        Iterator<ConfigurationOption> optionIter = this.options.iterator();
        
        while (optionIter.hasNext())
        {
            ConfigurationOption configValue = optionIter.next();
            
            if (configValue instanceof ConfigurationInteger)
            {
                ConfigurationInteger value = (ConfigurationInteger)configValue;
                buffer.append(indent + "->" + value.getName() + " (Int): " + value.getValue() + "\n");
            }
            else if (configValue instanceof ConfigurationString)
            {
                ConfigurationString value = (ConfigurationString)configValue;
                buffer.append(indent + "->" + value.getName() + " (String): " + value.getValue() + "\n");                        
            }
            else if (configValue instanceof ConfigurationBoolean)
            {
                ConfigurationBoolean value = (ConfigurationBoolean)configValue;
                buffer.append(indent + "->" + value.getName() + " (Boolean): " + value.getValue() + "\n");                        
            }
            else if (configValue instanceof ConfigurationLong)
            {
                ConfigurationLong value = (ConfigurationLong)configValue;
                buffer.append(indent + "->" + value.getName() + " (Long): " + value.getValue() + "\n");
            }
        }
        
        Iterator<ConfigurationSection> sectionIter = this.sections.iterator();
        while (sectionIter.hasNext())
        {
            ConfigurationSection subSection = sectionIter.next();
            buffer.append(subSection.toString(indent + "  "));
        }
        
        return buffer.toString();
    }
    
    public ConfigurationSection copy() throws InstantiationException, IllegalAccessException
    {
        // Builds a new default instance of the same runtime class through the no-arg constructor.
        // None of this section's values are carried over; parseXML fills them afterwards.
        ConfigurationSection copySection = (ConfigurationSection) this.getClass().newInstance();
        
        return copySection;
    }
}
