/*
 * Defines a small configuration with one daemon section, Echo, holding one option of each kind. It
 * checks the path from XML to options, to the saved last known configuration files, and back to
 * options. Values are compared as text through TypeFactory.getTextValue, so every option kind is
 * checked in the same form. A second path builds options from monitoring protobuf messages, where
 * the type name picks the option class and the base type is the fallback.
 */
package de.ixderex.service.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage;
import de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType;
import de.ixderex.service.configuration.types.BoolOpt;
import de.ixderex.service.configuration.types.IntOpt;
import de.ixderex.service.configuration.types.PasswordOpt;
import de.ixderex.service.configuration.types.PortOpt;
import de.ixderex.service.configuration.types.StringOpt;
import de.ixderex.service.configuration.types.TextAreaOpt;
import de.ixderex.service.configuration.types.TypeNames;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The service configuration: options read from XML, saved as the last known configuration
 * (protobuf and XML) and loaded back, and options made from monitoring messages.
 */
public class ConfigurationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Section of a daemon with one option of each kind. */
	public static class EchoSection extends DaemonConfigurationSection {
		/** Section "Echo". */
		public EchoSection() {
			// Echo is the element under the root from which these options are read.
			super("Echo");
			// The port starts at 104, the value kept when the XML holds a port out of range.
			addOption(new PortOpt("port", 104));
			addOption(new IntOpt("waitTime"));
			addOption(new StringOpt("aet"));
			addOption(new BoolOpt("secure"));
			addOption(new PasswordOpt("", "password"));
			addOption(new TextAreaOpt("", "note"));
		}
	}

	/** A service configuration holding the Echo daemon. */
	public static class EchoConfiguration extends Configuration {
		/** Configuration with root element "Service". */
		public EchoConfiguration() {
			super("Service");
		}

		/**
		 * Registers EchoSection as the section class of the root, so the root section gets an Echo
		 * section.
		 */
		@Override
		protected void createDefaultConfiguration() {
			rootSection.addSectionClass(EchoSection.class);
		}
	}

	/**
	 * Parses the XML text with the JDK's DOM parser and passes the resulting Document to load on a
	 * new configuration.
	 */
	private static EchoConfiguration parse(String xml) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		EchoConfiguration conf = new EchoConfiguration();
		conf.load(doc);
		return conf;
	}

	/**
	 * Looks up an Echo option by name and returns its value as text, so every option kind compares
	 * as a string.
	 */
	private static Object value(Configuration conf, String option) {
		ConfigurationOption o = conf.getRootOption().getSection("Echo").getOption(option);
		return TypeFactory.getTextValue(o);
	}

	@Test
	public void readsXmlSavesAndLoadsTheLastKnownConfiguration() throws Exception {
		// The active element sets the section's own activity flag, which isActive reads.
		EchoConfiguration conf = parse("<Service><Echo><active>false</active><port>4114</port><waitTime>30</waitTime>"
				+ "<aet>DCC_MWL</aet><secure>true</secure><password>geheim</password><note>a\nb</note></Echo></Service>");
		assertFalse(((DaemonConfigurationSection) conf.getRootOption().getSection("Echo")).isActive());
		assertEquals("4114", value(conf, "port"));
		assertEquals("30", value(conf, "waitTime"));
		assertEquals("DCC_MWL", value(conf, "aet"));
		assertEquals("true", value(conf, "secure"));
		assertEquals("geheim", value(conf, "password"));

		File folder = tmp.getRoot();
		// Saves under the base name lastConf in the folder; the XML copy, lastConf.xml, is read
		// back to check the saved values.
		conf.saveLastKnownConfig(folder, "lastConf");
		String xml = new String(Files.readAllBytes(new File(folder, "lastConf.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("DCC_MWL"));

		EchoConfiguration loaded = new EchoConfiguration();
		// After loadDefault the options hold defaults, such as an empty aet, so the later
		// assertions show that the values came from the saved files.
		loaded.loadDefault();
		assertEquals("", value(loaded, "aet"));
		assertTrue(loaded.loadLastKnownConfig(folder, "lastConf"));
		assertEquals("4114", value(loaded, "port"));
		assertEquals("30", value(loaded, "waitTime"));
		assertEquals("DCC_MWL", value(loaded, "aet"));
		assertEquals("true", value(loaded, "secure"));
		assertEquals("geheim", value(loaded, "password"));
		// The newline inside the text area survives saving and loading.
		assertEquals("a\nb", value(loaded, "note"));
		assertFalse(((DaemonConfigurationSection) loaded.getRootOption().getSection("Echo")).isActive());
		// A new, empty folder holds no saved configuration, and loadLastKnownConfig reports that
		// with false.
		assertFalse(new EchoConfiguration().loadLastKnownConfig(tmp.newFolder(), "lastConf"));
	}

	@Test
	public void portOutsideItsBoundsKeepsTheOldValue() throws Exception {
		// 70000 is above the highest TCP port, 65535, so the port keeps its default 104.
		EchoConfiguration conf = parse("<Service><Echo><port>70000</port></Echo></Service>");
		assertEquals("104", value(conf, "port"));
	}

	@Test
	public void optionsFromMonitoringMessagesByTypeNameElseByBaseType() {
		// A known type name selects the matching option class, and the value is taken from the
		// message's boolean field.
		ConfigurationOption bool = TypeFactory.getConfigurationValue(ConfigurationOptionMessage.newBuilder()
				.setName("active").setType(TypeNames.BOOL_OPT).setBoolValue(true).build());
		assertTrue(bool instanceof BoolOpt);
		assertEquals("true", TypeFactory.getTextValue(bool));

		ConfigurationOption pw = TypeFactory.getConfigurationValue(ConfigurationOptionMessage.newBuilder()
				.setName("password").setType(TypeNames.PASSWORD_OPT).setStringValue("x").build());
		assertTrue(pw instanceof PasswordOpt);
		assertEquals("password", pw.getName());
		assertEquals("x", TypeFactory.getTextValue(pw));

		// The type name SomeNewOpt is unknown, so the base type INTOPT decides. The result is an
		// IntOpt whose type name is IntOpt's own, not the one sent.
		ConfigurationOption unknown = TypeFactory.getConfigurationValue(ConfigurationOptionMessage.newBuilder()
				.setName("count").setType("SomeNewOpt").setBaseType(BaseType.INTOPT).setIntValue(7).build());
		assertTrue(unknown instanceof IntOpt);
		assertEquals(TypeNames.INT_OPT, unknown.getTypeName());
		assertEquals("7", TypeFactory.getTextValue(unknown));

		// Neither the unknown type name nor the LONGOPT base type yields an option here, so the
		// factory returns null.
		assertEquals(null, TypeFactory.getConfigurationValue(ConfigurationOptionMessage.newBuilder()
				.setName("big").setType("SomeNewOpt").setBaseType(BaseType.LONGOPT).build()));
	}
}
