package de.ixderex.license;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * license.Fingerprint's job: it prints the machine fingerprint (WMI answered from this machine through the JACOB
 * stand-in).
 */
public class FingerprintTest {

	@Test
	public void mainPrintsAFingerprint() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			Fingerprint.main(new String[0]);
		} finally {
			System.setErr(err);
		}
		String text = out.toString("UTF-8");
		assertTrue(text, text.matches("(?s).*Finger  \\d{8,}\\R.*"));
		assertTrue(text, text.contains("CpuID   "));
	}
}
