package de.ixderex.dicom.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Help and quit behind the licence check, in a process of their own: Online Help runs
 * "cmd.exe /c %WINDIR%/hh.exe <chm>" (the stand-ins of stubs/bin), File, Quit asks and ends the program.
 */
public class ImporterHelpAndQuitTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 120000)
	public void onlineHelpOpensTheHelpAndQuitEndsTheProgram() throws Exception {
		File log = new File(tmp.getRoot(), "standins.log");
		// Under Surefire the test class path is in its own property. Outside Surefire,
		// java.class.path is used instead.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// A separate JVM is used because Quit ends the program. user.home and the preferences root
		// point into the temporary folder.
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + tmp.getRoot(), "-Djava.util.prefs.userRoot=" + tmp.newFolder("prefs"), "-cp", cp,
				BehindTheCheckDriver.class.getName());
		// The programs in stubs/bin come ahead of the inherited PATH.
		pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		// The test reads this file back at the end to see which help file was opened.
		pb.environment().put("IXDEREX_STANDIN_LOG", log.getPath());
		pb.redirectErrorStream(true);
		File out = tmp.newFile("out.txt");
		pb.redirectOutput(out);
		Process p = pb.start();
		// This wait is shorter than the 120 s test timeout, so a hang fails here with a message.
		assertTrue("the Importer did not end", p.waitFor(100, TimeUnit.SECONDS));
		String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertEquals(text, 0, p.exitValue());
		// The child's output must contain "ASKED" followed by the Confirmation text of
		// ImporterBundle.
		assertTrue(text, text.contains("ASKED " + ResourceBundle.getBundle("ImporterBundle").getString("Confirmation")));
		String asked = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(asked, asked.contains("hh.exe " + new File("doc/en/ixderex DICOM Importer Pro Onlinehelp.chm").getAbsolutePath()));
	}
}
