/*
 * Pins down by example how StringFormat matches wildcards and joins, pads, splits and filters
 * text.
 */
package de.ixderex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The rules of StringFormat that the worklist, MPPS and name handling rest on.
 */
public class StringFormatTest {

	@Test
	public void wildcardMatchAsTheWorklistAndSeriesFilterUseIt() {
		assertTrue(StringFormat.match("DOE*", "DOE^JOHN"));
		// ? stands for exactly one character and * for any run; with no wildcard the whole value
		// must match, so "DOE" fails on "DOEX".
		assertTrue(StringFormat.match("D?E", "DOE"));
		assertFalse(StringFormat.match("DOE", "DOEX"));
		// The third argument true ignores case; the two-argument form is case sensitive, so "doe*"
		// fails on "DOE".
		assertTrue(StringFormat.match("doe*", "DOE", true));
		assertFalse(StringFormat.match("doe*", "DOE"));
		// an empty filter matches only an empty value: PPSManager's default series filter filters nothing
		assertFalse(StringFormat.match("", "Scout"));
		// A null filter is accepted and, like an empty one, matches the empty value.
		assertTrue(StringFormat.match(null, ""));
	}

	@Test
	public void joinPadSplitAndFilter() {
		// Null and empty parts are skipped, and the leading blank of " Maria" does not give a
		// double space.
		assertEquals("Anna Maria Muster", StringFormat.concatSpace("Anna", null, " Maria", "", "Muster"));
		assertEquals("00042", StringFormat.fillLeft("42", 5, '0'));
		// fillLeft never cuts: a value longer than the width comes back unchanged.
		assertEquals("12345", StringFormat.fillLeft("12345", 3, '0'));
		assertEquals("4200", StringFormat.fillRight("42", 4, '0'));
		// The empty field between ";;" is dropped rather than returned as "".
		assertEquals(Arrays.asList("SN1", "Pro"), StringFormat.getDelimitedValues("SN1;;Pro", ";"));
		assertEquals("4711", StringFormat.filter("E-4711x", "0123456789"));
		assertEquals("Hauptstrasse ", StringFormat.filterNot("Hauptstrasse 12", "0123456789"));
		// Pads to four upper-case hex digits: 0x000d gives "000D".
		assertEquals("000D", StringFormat.toHexString4(0x000d));
		assertEquals("Patient Birth Date", StringFormat.camelCaseToSpace("PatientBirthDate"));
		assertEquals("fallback", StringFormat.getDefault("", "fallback"));
	}
}
