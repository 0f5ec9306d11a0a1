package de.ixderex.service.configuration;

import com.googlecode.protobuf.format.XmlFormat;

import de.ixderex.monitoring.protocol.message.ConfigurationMessageProto;
import de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto;
import de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto;
import de.ixderex.service.configuration.exception.InvalidConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Base for a concrete configuration. Subclasses declare the section tree with defaults, and this
 * class loads it from XML or protobuf and writes it back out.
 */
public abstract class Configuration {
	/**
	 * List of all available types for configurations.
	 */
	protected static HashMap<String, Class<?>> hmSectionTypes = new HashMap<String, Class<?>>();

	/**
	 * List of all available Definition Messages
	 */
	public static HashMap<String, ConfigurationSectionMessageProto.ConfigurationSectionMessage.Builder> hmSequenceSections =
			new HashMap<String, ConfigurationSectionMessageProto.ConfigurationSectionMessage.Builder>();

	/**
	 * Root section.
	 */
	protected ConfigurationSection rootSection;

	/**
	 * Time Stamp
	 */
	protected DateTime timestamp;

	/**
	 * Used both to write and to parse the timestamp string, so a saved timestamp always reads back
	 * with the same format.
	 */
	protected DateTimeFormatter dtFormat = ISODateTimeFormat.dateTime();

	protected Logger log;

	private int counter = 0;

	/**
	 * All nodes that would be needed
	 */
	private ArrayList<String> missingNodes = new ArrayList<String>();
	/**
	 * Constructor with name of root element.
	 * 
	 * @param rootElementName
	 *          Name of the root element in XML.
	 */
	public Configuration(String rootElementName)
	{
		// init default configuration
		rootSection = new ConfigurationSection(rootElementName);
		// Init Logger
		log = Logger.getLogger("Configuration");

		// Runs inside the base constructor, before any subclass field initializers. rootSection
		// and log are already set, so the subclass override may use them.
		createDefaultConfiguration();

	}

	/**
	 * Has to be implemented by subclass. Add all options with default values.
	 */
	protected abstract void createDefaultConfiguration();

	/**
	 * Adds the template sections to the root section and loads the default values.
	 */
	public void loadDefault() throws InstantiationException, IllegalAccessException
	{
		/**
		 * First of all add all sections from the template
		 */
		ConfigurationSection copiedSection = null;
		// Template sections are added to the root before defaults load, so rootSection.loadDefault
		// also reaches them.
		if (rootSection.hasTemplate())
		{
			java.util.List<ConfigurationSection> templateList = rootSection.getTemplate();
			for (ConfigurationSection it : templateList)
			{
				copiedSection = it;
				rootSection.addSection(copiedSection);
			}
		}

		// Load Section
		rootSection.loadDefault();
	}

	/**
	 * Load the configuration from the given document.
	 * 
	 * @param document
	 *          Document with all configurations.
	 */
	public void load(Document document)
	{
		Element root = document.getDocumentElement();
		log.info("Root Section --> " + root.getNodeName());
		// A document whose root element name differs from the root section is ignored without any
		// error or log.
		if (rootSection.getName().equals(root.getNodeName()))
		{
			log.info("Root Section: " + rootSection.getName());
			try
			{
				rootSection.parseXML(root, "");
			}
			catch (InstantiationException ex)
			{
				// Reflection errors are only logged here, so the caller cannot tell whether
				// parsing completed.
				java.util.logging.Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
			}
			catch (IllegalAccessException ex)
			{
				java.util.logging.Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

	}

	/**
	 * Activate debug output
	 */
	public void activateDebug()
	{
		// Each call adds another appender, so calling it twice prints every message twice.
		ConsoleAppender consoleAppender = new ConsoleAppender(new PatternLayout("%d{ISO8601} %-5p %-15.15t %m%n"));
		log.addAppender(consoleAppender);
		log.info("Appender added");
	}

	/**
	 * Loads the last known config.
	 * 
	 * @param String name of the config file. Without extension.
	 * @return True if the file was loaded successfully, otherwise false.
	 */
	public boolean loadLastKnownConfig(File folder, String filename) throws InvalidConfiguration
	{
		// Reads folder/filename.proto. Returns false if the file is missing or an IOException
		// occurs. InvalidConfiguration reaches the caller.
		FileInputStream input = null;
		try
		{
			if (new File(folder, filename + ".proto").exists())
			{
				input = new FileInputStream(new File(folder, filename + ".proto"));
				ConfigurationMessageProto.ConfigurationMessage configMessage = ConfigurationMessageProto.ConfigurationMessage.parseFrom(input);
				// Set before the root section loads, so a later failure still leaves the timestamp
				// updated. A malformed timestamp throws IllegalArgumentException from Joda.
				timestamp = dtFormat.parseDateTime(configMessage.getTimestamp());
				if (log != null)
					log.info("Parsing Last known Config");
				try
				{
					rootSection.loadConfigurationMessage(configMessage.getRootSection());
				}
				catch (InstantiationException ex)
				{
					java.util.logging.Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
				}
				catch (IllegalAccessException ex)
				{
					java.util.logging.Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
				}
				// Also reached after a reflection error was logged, so true does not guarantee the
				// values were applied.
				return true;
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Closes the stream on every path, including the early return. A failing close is
			// ignored.
			try
			{ // close the inputs stream
				if (input != null)
					input.close();
			}
			catch (Exception ex)
			{
			}
		}
		return false;
	}

	/**
	 * Saves the last known configuration. The folder has to be given and the name of the Config-file
	 * @param String name of the config file. Without extension.
	 * @return True if the file was saved successfully, otherwise false.
	 */
	public boolean saveLastKnownConfig(File folder, String filename) throws InstantiationException, IllegalAccessException
	{
		FileOutputStream output = null;
		try
		{
			// Writes filename.proto first, then filename.xml. If the XML write fails, the .proto
			// file is already on disk and false is returned.
			output = new FileOutputStream(new File(folder, filename + ".proto"));
			ConfigurationMessageProto.ConfigurationMessage.Builder configMessageBuilder = ConfigurationMessageProto.ConfigurationMessage.newBuilder();
			// Save mandatory section
			configMessageBuilder.setRootSection(rootSection.createConfigurationMessage());
			// Set Timestamp
			timestamp = new DateTime();
			// The timestamp is set to now before writing, so it changes even when the write then
			// fails.
			configMessageBuilder.setTimestamp(timestamp.toString(dtFormat));
			// Build message
			ConfigurationMessageProto.ConfigurationMessage configMessage = configMessageBuilder.build();
			// Write the new message
			configMessage.writeTo(output);
			// close the output stream
			output.close();

			// Write configMessage to textFormat
			String xmlFormat = XmlFormat.printToString(configMessage);
			// Print configuration to XML
			FileWriter fileWriter = new FileWriter(new File(folder, filename + ".xml"));
			fileWriter.write(xmlFormat);
			fileWriter.close();
			return true;
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// After a successful save the stream is already closed. Closing it again here has no
			// effect.
			try
			{ // close the output stream
				if (output != null)
					output.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Same as the file load, but without the file handling. Reflection errors go to the log4j
	 * logger.
	 */
	public void load(ConfigurationMessageProto.ConfigurationMessage configurationMessage) throws InvalidConfiguration
	{
		timestamp = dtFormat.parseDateTime(configurationMessage.getTimestamp());
		try
		{
			rootSection.loadConfigurationMessage(configurationMessage.getRootSection());
		}
		catch (InstantiationException ex)
		{
			log.error(ex, ex);
		}
		catch (IllegalAccessException ex)
		{
			log.error(ex, ex);
		}
	}

	/**
	 * Checks the message against the section tree recursively. A non-sequence section throws
	 * InvalidConfiguration when a non-optional subsection has no message of the same name. Options
	 * already filled in earlier sections stay changed when it throws.
	 */
	private void parseConfigurationMessageValid(ConfigurationSectionMessageProto.ConfigurationSectionMessage message,
		ConfigurationSection configurationSection)
		throws InvalidConfiguration
	{
		if (log != null)
		{
			log.debug("Parsing section Message->" + message.getName() + " Section->" + configurationSection.getName());
			log.debug("Sequence: " + configurationSection.isSequence());
		}

		ConfigurationSectionMessageProto.ConfigurationSectionMessage subSectionMessage = null;

		// are all required Sections there
		if (configurationSection.isSequence())
		{
			ArrayList<ConfigurationSection> copySubSectionList = new ArrayList<ConfigurationSection>(
				configurationSection.getSections());
			for (ConfigurationSection subSection : copySubSectionList)
			{
				boolean isAvailable = false;
				// Search subSection in message
				for (ConfigurationSectionMessageProto.ConfigurationSectionMessage seqMessage : message.getSubSectionsList())
				{
					if (subSection.getName().equals(seqMessage.getName()))
						isAvailable = true;
				}
			}

			// Log every Subsection of the message
			for (ConfigurationSectionMessageProto.ConfigurationSectionMessage seqMessage : message.getSubSectionsList())
			{
				if (log != null)
					log.debug("new Subsection");
			}
		}
		else
		{
			// Subsections are matched by name, and the first message with that name wins over any
			// duplicates.
			for (ConfigurationSection subSection : configurationSection.getSections())
			{
				String name = subSection.getName();
				// Reset so a match for the previous subsection is not carried over.
				subSectionMessage = null;
				// Search the subSectionMessage fitting this subSection
				for (ConfigurationSectionMessageProto.ConfigurationSectionMessage temp : message.getSubSectionsList())
					if (temp.getName().equals(name))
					{
						subSectionMessage = temp;
						break;
					}

				// if this SubSection is there, parse it
				if (subSectionMessage != null)
				{
					// An InvalidConfiguration from any depth aborts the whole check.
					parseConfigurationMessageValid(subSectionMessage, subSection);
				}
				// otherwise check if subsection was not optional
				else if (!subSection.isOptional())
					throw new InvalidConfiguration();
			}
		}
		// Fill the ConfigurationSection with values
		ConfigurationOptionMessageProto.ConfigurationOptionMessage childOptionMessage = null;
		// search all options of configurationSection
		for (ConfigurationOption childValue : configurationSection.getOptions())
		{
			// Get the fitting childOptionMessage
			String name = childValue.getName();
			// Reset per option. An option without a matching message keeps its current value.
			childOptionMessage = null;
			// Search the childOptionMessage fitting this option
			for (ConfigurationOptionMessageProto.ConfigurationOptionMessage temp : message.getOptionsList())
			{
				if (temp.getName().equals(name))
				{
					childOptionMessage = temp;
					break;
				}
			}
			if (childOptionMessage != null)
			{
				// Fill the data in to the Configuration
				switch (childOptionMessage.getBaseType())
				{
					// The option must implement the interface matching the message's base type, or
					// the cast throws ClassCastException.
					case BOOLOPT:
						ConfigurationBoolean boolValue = (ConfigurationBoolean) childValue;
						boolValue.setValue(childOptionMessage.getBoolValue());
						break;
					case INTOPT:
						ConfigurationInteger intValue = (ConfigurationInteger) childValue;
						intValue.setValue(childOptionMessage.getIntValue());
						break;
					case STRINGOPT:
						ConfigurationString stringValue = (ConfigurationString) childValue;
						stringValue.setValue(childOptionMessage.getStringValue());
						break;
					// Any other base type leaves the option unchanged.
					default:
						break;
				}
			}
		}
	}

	/**
	 * Creates the default Monitor Message.
	 * @return ConfigurationMessage.Builder
	 */
	public ConfigurationMessageProto.ConfigurationMessage.Builder createMonitoringMessage()
	{
		// On a reflection error the builder is returned without a root section.
		ConfigurationMessageProto.ConfigurationMessage.Builder message = ConfigurationMessageProto.ConfigurationMessage.newBuilder();
		try
		{
			message.setRootSection(rootSection.createConfigurationMessage());

		}
		catch (InstantiationException ex)
		{
			java.util.logging.Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
		}
		catch (IllegalAccessException ex)
		{
			java.util.logging.Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
		}
		return message;

	}

	/**
	 * Create XML Document from configuration.
	 * @return Document
	 */
	public Document createXML() throws ParserConfigurationException
	{
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
		Document doc = docBuilder.newDocument();

		// The root section becomes the document element. Its name must be a valid XML name, or
		// createElement throws DOMException.
		doc.appendChild(createSectionNode(doc, rootSection));
		return doc;
	}

	/**
	 * Create XML node from configuration section
	 * @param doc The base of the new Xml.
	 * @param section the configuration in which the childs will be added.
	 * @return The new XML
	 */
	private Element createSectionNode(Document doc, ConfigurationSection section)
	{
		Element sectionNode = doc.createElement(section.getName());

		// For an OptionList only its options are written, and getSections() is not walked.
		if (section instanceof OptionList)
		{
			//All subsections are stored in the options
			for (ConfigurationOption option : ((OptionList) section).getOptions())
			{
				Element optionNode = doc.createElement(option.getName());
				sectionNode.appendChild(optionNode);
				Text textValue = doc.createTextNode(TypeFactory.getTextValue(option));
				optionNode.appendChild(textValue);
			}
		}
		else
		{
			// Add sections
			for (ConfigurationSection subSection : section.getSections())
			{
				// Subsections are written before options, so in the XML child sections come first.
				sectionNode.appendChild(createSectionNode(doc, subSection));
			}

			// Add Options
			for (ConfigurationOption option : section.getOptions())
			{
				Element optionNode = doc.createElement(option.getName());
				sectionNode.appendChild(optionNode);
				Text textValue = doc.createTextNode(TypeFactory.getTextValue(option));
				optionNode.appendChild(textValue);
			}
		}
		return sectionNode;
	}

	/**
	 * @return Root section.
	 */
	public ConfigurationSection getRootOption()
	{
		return rootSection;
	}

	public DateTime getTimestamp()
	{
		return timestamp;
	}

	@Override
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(rootSection.toString(""));
		buffer.append("******************************\n");
		// These are the static types shared by all instances, listed in HashMap order, which is
		// unspecified.
		for (String classNames : hmSectionTypes.keySet())
			buffer.append("Class: " + classNames + "\n");
		return buffer.toString();
	}

}
