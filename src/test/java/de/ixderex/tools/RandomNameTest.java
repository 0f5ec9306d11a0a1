/*
 * Captures what RandomName.main writes to standard output and checks that it prints ten lines,
 * each exactly eleven lowercase letters a to z.
 */
package de.ixderex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * RandomName's main prints pronounceable random names.
 */
public class RandomNameTest {

	@Test
	public void mainPrintsTenNames() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			RandomName.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// trim drops the last line break so no empty last entry is counted, and \R splits on any
		// line break, so \r\n output also gives ten lines.
		String[] lines = buf.toString().trim().split("\\R");
		assertEquals(10, lines.length);
		for (String line : lines) {
			assertTrue(line, line.matches("[a-z]{11}"));
		}
	}
}
