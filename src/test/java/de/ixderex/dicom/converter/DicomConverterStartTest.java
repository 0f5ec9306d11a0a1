package de.ixderex.dicom.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The Importer's start: the registry (reg stand-in) gives the licence folder, the licence component (JACOB
 * stand-in) refuses, so main shows the LicenseDialog in error mode and ends with code 10; no key is made, and
 * the log files of earlier days stay.
 */
public class DicomConverterStartTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 120000)
	public void refusedLicenceShowsTheLicenseDialogAndEndsWithCode10() throws Exception {
		File appData = tmp.newFolder("appdata");
		File registry = tmp.newFile("reg.registry");
		Files.write(registry.toPath(), ("HKLM\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders|Common AppData|REG_SZ|"
				+ appData.getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
		File oldLog = tmp.newFile(".ixderexDiConv.log.2026-12-01");
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + tmp.getRoot(), "-Djava.util.prefs.userRoot=" + tmp.newFolder("prefs"), "-cp", cp,
				LicenceGateDriver.class.getName());
		pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		pb.environment().put("IXDEREX_REGISTRY", registry.getAbsolutePath());
		pb.redirectErrorStream(true);
		File out = tmp.newFile("out.txt");
		pb.redirectOutput(out);
		Process p = pb.start();
		assertTrue("the Importer did not end", p.waitFor(100, TimeUnit.SECONDS));
		String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertEquals(text, 10, p.exitValue());
		ResourceBundle b = ResourceBundle.getBundle("ImporterBundle");
		assertTrue(text, text.contains("SHOWN LicenseDialog: " + b.getString("License_Problem")));
		assertFalse(text, text.contains("MAIN RETURNED"));
		assertEquals("no key or licence folder made", 0, appData.list().length);
		assertTrue("the log of an earlier day is kept", oldLog.exists());
	}
}
