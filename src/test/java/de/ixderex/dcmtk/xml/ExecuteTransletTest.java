/*
 * Runs ExecuteTranslet's main in a separate JVM launched through DriveC, after placing a small
 * compiler stylesheet and SR description source under a temporary folder that serves as drive C.
 * The test then requires the process to exit with 0 and print nothing. It also requires the
 * compiled stylesheet to carry a test for the first template's code and the second template's
 * name.
 */
package de.ixderex.dcmtk.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ExecuteTranslet's main, run as it is: it compiles the SR descriptions (DicomSRDescriptionsSource.xml) with the
 * stylesheet CompileDicomSRDescriptionsIntoXSLT.xsl into DicomSRDescriptionsCompiled.xsl, all at the Windows paths
 * it names; drive C: is a folder of the test (see DriveC), the output file is named by the Windows path in the
 * working folder.
 */
public class ExecuteTransletTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String COMPILER = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\""
			+ " xmlns:out=\"urn:out\">\n"
			+ "<xsl:namespace-alias stylesheet-prefix=\"out\" result-prefix=\"xsl\"/>\n"
			+ "<xsl:template match=\"/descriptions\">\n"
			+ "<out:stylesheet version=\"1.0\"><out:output method=\"text\"/>\n"
			+ "<out:template match=\"/\"><xsl:for-each select=\"template\">"
			+ "<out:if test=\"//concept[@code='{@code}']\"><xsl:value-of select=\"@name\"/><out:text>&#10;</out:text></out:if>"
			+ "</xsl:for-each></out:template></out:stylesheet>\n"
			+ "</xsl:template></xsl:stylesheet>\n";

	/**
	 * Two templates, so the final check can find the first one's code and the second one's name.
	 */
	private static final String SOURCE = "<descriptions><template code=\"121070\" name=\"Findings\"/>"
			+ "<template code=\"121076\" name=\"Conclusions\"/></descriptions>\n";

	@Test
	public void mainCompilesTheSrDescriptionsIntoAStylesheet() throws Exception {
		File driveC = tmp.newFolder("C");
		// The stylesheet and the source sit under different package folders, as the paths
		// ExecuteTranslet reads require.
		File xml = new File(driveC, "projects/java/archimed/src/de/ixderex/dcmtk/xml/CompileDicomSRDescriptionsIntoXSLT.xsl");
		xml.getParentFile().mkdirs();
		Files.write(xml.toPath(), COMPILER.getBytes(StandardCharsets.UTF_8));
		File source = new File(driveC, "projects/java/archimed/src/de/medavis/dcmtk/xml/DicomSRDescriptionsSource.xml");
		source.getParentFile().mkdirs();
		Files.write(source.toPath(), SOURCE.getBytes(StandardCharsets.UTF_8));

		// The drive.c property tells DriveC which folder is C:, and DriveC gets the main class
		// name as its argument; the working folder is the temporary root, where the output file
		// lands.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Ddrive.c=" + driveC,
				"-cp", System.getProperty("java.class.path"), DriveC.class.getName(), ExecuteTranslet.class.getName())
				.directory(tmp.getRoot()).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot block the child; stderr is
		// merged, so any stack trace shows in the assertion message.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		assertEquals("", out);

		// Outside Windows the backslashes are ordinary file name characters, so this whole path is
		// one file name in the working folder.
		File compiled = new File(tmp.getRoot(), "c:\\projects\\java\\archimed\\src\\de\\ixderex\\dcmtk\\xml\\DicomSRDescriptionsCompiled.xsl");
		String xsl = new String(Files.readAllBytes(compiled.toPath()), StandardCharsets.UTF_8);
		assertTrue(xsl, xsl.contains("//concept[@code='121070']") && xsl.contains("Conclusions"));
	}

}
