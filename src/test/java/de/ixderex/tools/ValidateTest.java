package de.ixderex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The character checks of Validate that MPPS order matching and RisDate's time parsing rest on.
 */
public class ValidateTest {

	@Test
	public void aTrailingOtherCharacterFailsTheCheck() {
		assertTrue(Validate.isNum("4711"));
		assertFalse(Validate.isNum("4711A"));
		assertTrue(Validate.isAlpha("Foto"));
		assertFalse(Validate.isAlpha("Foto2"));
		// RisDate.makeTime checks hours and minutes with isNum before it parses them
		assertEquals("", RisDate.makeTime("1a30"));
		assertEquals("", Validate.makeJavaString("123"));
		assertEquals("a1b", Validate.makeJavaString("9a-1b"));
	}
}
