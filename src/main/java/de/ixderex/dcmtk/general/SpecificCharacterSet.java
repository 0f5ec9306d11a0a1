package de.ixderex.dcmtk.general;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character set of the text values of a data set, as named by the values of (0008,0005) Specific Character
 * Set. Single byte and Unicode character sets are understood (ISO_IR 6, 100, 101, 109, 110, 126, 127, 138, 144, 148,
 * 166, 192, GB18030, GBK); no value means the default repertoire. Code extensions (ISO 2022) are read and written
 * with the character set of the first value.
 */
public class SpecificCharacterSet {

	private final String[] values;

	private final Charset charset;

	/**
	 * Makes the character set named by the values of Specific Character Set.
	 *
	 * @param values the defined terms, e.g. { "ISO_IR 100" }; null or empty for the default repertoire
	 */
	public SpecificCharacterSet(String[] values) {
		this.values = values == null ? new String[0] : values.clone();
		String first = null;
		for (String v : this.values) {
			if (v != null && v.trim().length() > 0) {
				first = v.trim();
				break;
			}
		}
		charset = charsetFor(first);
	}

	private static Charset charsetFor(String term) {
		if (term == null) {
			// the default repertoire is ASCII; read bytes above it as Latin-1 rather than losing them
			return StandardCharsets.ISO_8859_1;
		}
		String t = term.toUpperCase().replace("ISO 2022 ", "").replace(' ', '_');
		switch (t) {
			case "ISO_IR_6": return StandardCharsets.ISO_8859_1;
			case "ISO_IR_100": return StandardCharsets.ISO_8859_1;
			case "ISO_IR_101": return Charset.forName("ISO-8859-2");
			case "ISO_IR_109": return Charset.forName("ISO-8859-3");
			case "ISO_IR_110": return Charset.forName("ISO-8859-4");
			case "ISO_IR_144": return Charset.forName("ISO-8859-5");
			case "ISO_IR_127": return Charset.forName("ISO-8859-6");
			case "ISO_IR_126": return Charset.forName("ISO-8859-7");
			case "ISO_IR_138": return Charset.forName("ISO-8859-8");
			case "ISO_IR_148": return Charset.forName("ISO-8859-9");
			case "ISO_IR_166": return Charset.forName("TIS-620");
			case "ISO_IR_192": return StandardCharsets.UTF_8;
			case "GB18030": return Charset.forName("GB18030");
			case "GBK": return Charset.forName("GBK");
			default: return StandardCharsets.ISO_8859_1;
		}
	}

	/**
	 * @return the Java character set that encodes and decodes the text values
	 */
	public Charset getCharset() {
		return charset;
	}

	/**
	 * @return the defined terms this character set was made from
	 */
	public String[] getValues() {
		return values.clone();
	}

	/**
	 * Encodes a text value.
	 *
	 * @param s the text
	 * @return its bytes in this character set
	 */
	public byte[] encode(String s) {
		return s.getBytes(charset);
	}

	/**
	 * Decodes a text value.
	 *
	 * @param b the bytes
	 * @param offset where the value begins
	 * @param length its length in bytes
	 * @return the text
	 */
	public String decode(byte[] b, int offset, int length) {
		return new String(b, offset, length, charset);
	}

	@Override
	public String toString() {
		return String.join("\\", values) + " (" + charset.name() + ")";
	}

}
