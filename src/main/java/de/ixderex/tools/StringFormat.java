package de.ixderex.tools;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

/**
 * String helpers used all over the suite. An instance is handed to JEXL scripts
 * of the configuration as "StringFormat", so its static members can be called there too.
 */
public class StringFormat {

	/** line feed */
	public static final String LF = "\n";

	/**
	 * Creates an instance for script contexts.
	 */
	public StringFormat() {
	}

	/**
	 * @param s a text or null
	 * @return true if the text is null or has no characters
	 */
	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	/**
	 * @param s a text or null
	 * @return true if the text has at least one character
	 */
	public static boolean isNotEmpty(String s) {
		return StringUtils.isNotEmpty(s);
	}

	/**
	 * @param s a text or null
	 * @return true if the text is null, empty or white space only
	 */
	public static boolean isBlank(String s) {
		return StringUtils.isBlank(s);
	}

	/**
	 * @param s a text or null
	 * @return true if the text has a character that is not white space
	 */
	public static boolean isNotBlank(String s) {
		return StringUtils.isNotBlank(s);
	}

	/**
	 * @param value a text or null
	 * @param def the default
	 * @return the value, or the default where the value is empty
	 */
	public static String getDefault(String value, String def) {
		return isEmpty(value) ? def : value;
	}

	/**
	 * Replaces every occurrence of a text (no pattern).
	 *
	 * @param s the text
	 * @param search what to replace
	 * @param replacement what to put in its place
	 * @return the new text; null if s is null
	 */
	public static String replaceString(String s, String search, String replacement) {
		return StringUtils.replace(s, search, replacement);
	}

	/**
	 * Joins the parts that are not blank with one space between them.
	 *
	 * @param parts texts, null allowed
	 * @return the joined text, never null
	 */
	public static String concatSpace(String... parts) {
		StringBuilder b = new StringBuilder();
		for (String part : parts) {
			if (isBlank(part)) {
				continue;
			}
			if (b.length() > 0) {
				b.append(' ');
			}
			b.append(part.trim());
		}
		return b.toString();
	}

	/**
	 * Joins the parts, leaving out nulls.
	 *
	 * @param parts texts, null allowed
	 * @return the joined text, never null
	 */
	public static String concat(String... parts) {
		StringBuilder b = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				b.append(part);
			}
		}
		return b.toString();
	}

	/**
	 * Pads a text on the left up to a length.
	 *
	 * @param s the text, null as empty
	 * @param len the length wanted; a longer text stays as it is
	 * @param pad the pad character
	 * @return the padded text
	 */
	public static String fillLeft(String s, int len, char pad) {
		return StringUtils.leftPad(s == null ? "" : s, len, pad);
	}

	/**
	 * Pads a text on the right up to a length.
	 *
	 * @param s the text, null as empty
	 * @param len the length wanted; a longer text stays as it is
	 * @param pad the pad character
	 * @return the padded text
	 */
	public static String fillRight(String s, int len, char pad) {
		return StringUtils.rightPad(s == null ? "" : s, len, pad);
	}

	/**
	 * Keeps only the allowed characters.
	 *
	 * @param s the text, null as empty
	 * @param allowed the characters to keep
	 * @return the filtered text
	 */
	public static String filter(String s, String allowed) {
		return filter(s, allowed, true);
	}

	/**
	 * Removes the given characters.
	 *
	 * @param s the text, null as empty
	 * @param remove the characters to take out
	 * @return the filtered text
	 */
	public static String filterNot(String s, String remove) {
		return filter(s, remove, false);
	}

	private static String filter(String s, String chars, boolean keep) {
		StringBuilder b = new StringBuilder();
		if (s != null) {
			for (char c : s.toCharArray()) {
				if ((chars.indexOf(c) >= 0) == keep) {
					b.append(c);
				}
			}
		}
		return b.toString();
	}

	/**
	 * @param s a text or null
	 * @return the text without leading white space
	 */
	public static String leftTrim(String s) {
		return StringUtils.stripStart(s, null);
	}

	/**
	 * Matches a value against a pattern with the wildcards '*' (any run of characters)
	 * and '?' (one character), case sensitive. Null counts as empty; an empty pattern
	 * matches only an empty value.
	 *
	 * @param pattern the pattern
	 * @param value the value
	 * @return true if the value matches
	 */
	public static boolean match(String pattern, String value) {
		return match(pattern, value, false);
	}

	/**
	 * Matches a value against a pattern with the wildcards '*' and '?'.
	 *
	 * @param pattern the pattern, null as empty
	 * @param value the value, null as empty
	 * @param ignoreCase whether case is ignored
	 * @return true if the value matches
	 */
	public static boolean match(String pattern, String value, boolean ignoreCase) {
		String p = pattern == null ? "" : pattern;
		String v = value == null ? "" : value;
		if (ignoreCase) {
			p = p.toUpperCase();
			v = v.toUpperCase();
		}
		return match(p, 0, v, 0);
	}

	private static boolean match(String p, int pi, String v, int vi) {
		while (pi < p.length()) {
			char c = p.charAt(pi);
			if (c == '*') {
				for (int k = vi; k <= v.length(); k++) {
					if (match(p, pi + 1, v, k)) {
						return true;
					}
				}
				return false;
			}
			if (vi >= v.length() || (c != '?' && c != v.charAt(vi))) {
				return false;
			}
			pi++;
			vi++;
		}
		return vi == v.length();
	}

	/**
	 * Splits a text at its delimiters.
	 *
	 * @param s the text, null as empty
	 * @param delim the delimiter characters
	 * @return the values between the delimiters, without empty ones
	 */
	public static Vector<String> getDelimitedValues(String s, String delim) {
		Vector<String> v = new Vector<String>();
		if (s != null) {
			StringTokenizer t = new StringTokenizer(s, delim);
			while (t.hasMoreTokens()) {
				v.add(t.nextToken());
			}
		}
		return v;
	}

	/**
	 * @param value a number
	 * @return its lower 16 bits as four upper case hex digits, e.g. "0010"
	 */
	public static String toHexString4(int value) {
		return fillLeft(Integer.toHexString(value & 0xFFFF).toUpperCase(), 4, '0');
	}

	/**
	 * Puts a space before each upper case letter that follows a lower case one,
	 * e.g. "PatientName" to "Patient Name".
	 *
	 * @param s a text or null
	 * @return the spaced text, null for null
	 */
	public static String camelCaseToSpace(String s) {
		return s == null ? null : s.replaceAll("(?<=[a-z0-9])(?=[A-Z])", " ");
	}
}
