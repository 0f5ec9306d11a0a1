package de.ixderex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The obfuscator's job: a text becomes a source literal and decodes back.
 */
public class ObfuscatedStringTest {

	@Test
	public void obfuscatedLiteralDecodesBack() {
		// The umlauts check that characters outside ASCII come back unchanged.
		String literal = ObfuscatedString.obfuscate("jdbc:sybase:Tds:localhost:2638 äöü");
		assertTrue(literal, literal.startsWith("new ObfuscatedString(new long[] {"));
		// The numbers lie between the first '{' and the first '}' of the literal.
		String numbers = literal.substring(literal.indexOf('{') + 1, literal.indexOf('}'));
		String[] parts = numbers.split(",");
		long[] values = new long[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// The hex is parsed as unsigned, so a value with the top bit set fits:
			// FFFFFFFFFFFFFFFF gives -1, where parseLong would overflow.
			values[i] = Long.parseUnsignedLong(parts[i].trim().replace("0x", "").replace("L", ""), 16);
		}
		assertEquals("jdbc:sybase:Tds:localhost:2638 äöü", new ObfuscatedString(values).toString());
	}

	@Test
	public void literalsOfSqlDecodeToReadableText() {
		assertEquals("jdbc:default:connection", new ObfuscatedString(new long[] {-4711313122810400855L,
				3393317641268467188L, -4044700170971482503L, 6500727834018539649L}).toString());
		assertEquals("SERVERNAME", new ObfuscatedString(new long[] {2662984602616510774L, -4295335491332098025L,
				8017091776845180570L}).toString());
	}
}
