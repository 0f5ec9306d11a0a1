/*
 * Static helpers that check, filter or convert strings: they keep only letters, digits or allowed
 * punctuation, strip whitespace or backslashes, pull numbers and booleans out of text with
 * fallback values, and quote SQL literals. makeConformant is the central character filter, and
 * checkConformant and makeBoolean are built on it. The only shared state is the constant set of
 * extra allowed characters, and empty tests and substring replacement go through StringFormat.
 */
package de.ixderex.tools;

public class Validate { 
  /**
   * Punctuation that makeConformant accepts in addition to letters, digits and whitespace.
   */
  private static final String allowedSpecial  = "_@,.-&():+´`"; 
	
	  /**
	   * Returns the characters of txt that makeConformant drops, in their original order and with
	   * repeats, so "a%b%" gives "%%". The result is empty for null input or when the lengths
	   * already match.
	   */
	  public static String checkConformant(String txt) {
	    StringBuffer res = new StringBuffer();
	    String       val = makeConformant(txt);

	    if (txt != null && val.length() != txt.length()) {
	      for (int i = 0; i < txt.length(); i++) {
	        char c = txt.charAt(i);
	        // A character counts as rejected only if it occurs nowhere in the filtered text.
	        if (val.indexOf(c) == -1)
	          res.append(c);
	      }
	    }
	    return res.toString();
	  }

  /**
   * Removes every character for which Character.isWhitespace is true, and returns null for null
   * input.
   */
  public static String delWhitespace(String txt) {
    if (txt == null)
      return null;

    StringBuffer res = new StringBuffer(txt.length() / 2);
    char[]       ch = txt.toCharArray();

    for (int i = 0; i < ch.length; i++) {
      char c = ch[i];

      if (!Character.isWhitespace(c))
        res.append(c);
    }

    return res.toString();
  }

  /**
   * True only when the trimmed text is letters throughout, so " ab " passes but "a b" fails.
   */
  public static boolean isAlpha(String txt) {
    if (StringFormat.isNotEmpty(txt)) {
      int i = 0;

      txt = txt.trim();

      while ((i < txt.length()) && Character.isLetter(txt.charAt(i))) i++;

      return txt.length() == i;
    }

    return false;
  }

  /**
   * Same test with digits, so signs, decimal points and inner spaces make it false.
   */
  public static boolean isNum(String txt) {
    int i = 0;

    if (StringFormat.isNotEmpty(txt)) {
      txt = txt.trim();

      while ((i < txt.length()) && Character.isDigit(txt.charAt(i))) i++;

      return txt.length() == i;
    }

    return false;
  }

  /**
   * Returns the leading run of letters after trimming and stops at the first non-letter, so "ab1c"
   * gives "ab".
   */
  public static String makeAlpha(String txt) {
    if (StringFormat.isEmpty(txt))
      return "";

    int          i = 0;
    StringBuffer res = new StringBuffer(txt.length());
    char[]       ch = txt.trim().toCharArray();

    while ((i < ch.length) && Character.isLetter(ch[i]))
      res.append(ch[i++]);

    return res.toString();
  }

  /**
   * Keeps the leading run of letters or digits, so "a1-b" gives "a1".
   */
  public static String makeAlphaNum(String txt) {
    int    i = 0;
    String res = "";

    if ((txt == null) || (txt.length() <= 0))
      return "";

    txt = txt.trim();

    while ((i < txt.length()) && (Character.isLetter(txt.charAt(i)) || Character.isDigit(txt.charAt(i)))) {
      res += txt.charAt(i++);
    }

    return res;
  }

  /**
   * Null filters to "", so null gives false, and only TRUE, T or 1 (any case) give true.
   */
  public static boolean makeBoolean(String txt) {
    txt = makeConformant(txt).toUpperCase().trim();

    return (txt.equals("TRUE") || txt.equals("T") || txt.equals("1"));
  }

  /**
   * Keeps letters, digits, whitespace and allowedSpecial characters, but rejects control
   * whitespace such as tab or newline, and also '%'.
   */
  public static String makeConformant(String txt) {
    StringBuffer res = new StringBuffer("");

    if ((txt == null) || (txt.length() <= 0))
      return "";
    // The straight apostrophe is not in allowedSpecial, so it is turned into the accent character,
    // which is kept.
    txt = StringFormat.replaceString(txt, "'", "´");

    for (int i = 0; i < txt.length(); i++) {
      char c = txt.charAt(i);
      if (Character.isLetter(c) || Character.isDigit(c) || 
    	  ((Character.isWhitespace(c) || allowedSpecial.indexOf(c) > -1) && !Character.isISOControl(c) && c != '%')) {
        res.append(c);
      }
    }

    return res.toString();
  }

  /**
   * returns a clean string for a DICOM string
   *
   * @param txt String to clean
   * @param maxLength Maximum string length in dicom object
   * @return clean string
   */
  public static String makeDicomString(String txt, int maxLength){
	  if ((txt == null) || (txt.length() <= 0)){
	      return "";
	  }
	  // replace back slashes
	  txt = StringFormat.replaceString(txt, "\\", "");
	  // Cuts the cleaned text to at most maxLength characters, and a negative maxLength throws
	  // from substring.
	  return txt.substring(0, Math.min(txt.length(), maxLength));
  }
  
  /**
   * Null, empty or unparseable input all give 0, so a caller cannot tell them from a real zero.
   */
  public static float makeFloat(String txt) {
    float res = 0;

    if ((txt == null) || (txt.length() <= 0))
      return 0;

    try {
      res = Float.parseFloat(txt);
    } catch (NumberFormatException nfe) {
      res = 0f;
    }

    return res;
  }

  /**
   * Skips the characters that cannot start a Java identifier, then keeps only identifier-part
   * characters, so "1a-b" gives "ab". Empty input gives null, and input with no start character
   * gives "".
   */
  public static String makeJavaString(String s) {
    if (StringFormat.isEmpty(s))
      return null;

    StringBuffer res = new StringBuffer();
    char[]       ch = s.toCharArray();
    int          i = 0;

    while ((i < ch.length) && !Character.isJavaIdentifierStart(ch[i]))
      i++;

    if (i < ch.length)
      res.append(ch[i++]);

    for (; i < ch.length; i++)
      if (Character.isJavaIdentifierPart(ch[i]))
        res.append(ch[i]);

    return res.toString();
  }

	  /**
	   * Joins every digit found anywhere, so "a1b2" gives 12 and "-5" gives 5. The result is -1
	   * when there are no digits or the number overflows an int.
	   */
	  public static int makeNum(String txt) {
	    if (StringFormat.isEmpty(txt))
	      return -1;

	    char[]        txtc   = txt.trim().toCharArray();
	    StringBuilder tmp    = new StringBuilder();

	    for (int i = 0; i < txtc.length; i++) {
	      char c = txtc[i];
	      if (Character.isDigit(c))
	        tmp.append(c);
	    }
	    if (tmp.length() > 0) {
	      try {
	        return Integer.parseInt(tmp.toString());
	      } catch (Exception e) {
	        return -1;
	      }
	    } else
	      return -1;
	  }

	  /**
	   * Same digit extraction, but kept as text so leading zeros survive: "007" stays "007".
	   */
	  public static String makeNumKeepZero(String txt) {
		  if (StringFormat.isEmpty(txt)) return "";
		  char[] txtc = txt.trim().toCharArray();
		  StringBuilder tmp = new StringBuilder();
		  for(int i = 0; i < txtc.length; i++) {
			  char c = txtc[i];
			  if (Character.isDigit(c)) tmp.append(c);
		  }
		  if (tmp.length() > 0) return tmp.toString();
		  else return "";
	  }

  /**
   * Doubles single quotes and wraps the text in quotes, so O'Neil becomes 'O''Neil'. s must not be
   * null.
   */
  public static String makeSQLParameter(String s) {
    s = s.replace("'", "''");
    return "'" + s + "'";
  }

	/**
	 * Parses a signed long in the given radix, with no '+' accepted. It throws
	 * NumberFormatException on null, a bad radix, empty text, a lone "-", an invalid digit or
	 * overflow.
	 */
	public static long parseLong(String s, int radix) throws NumberFormatException {
		if (s == null) {
		throw new NumberFormatException("null");
		}
		if (radix < Character.MIN_RADIX) {
		throw new NumberFormatException("radix " + radix +
									  " less than Character.MIN_RADIX");
		}
		if (radix > Character.MAX_RADIX) {
		throw new NumberFormatException("radix " + radix +
									  " greater than Character.MAX_RADIX");
		}
		long result = 0;
		boolean negative = false;
		int i = 0, max = s.length();
		long limit;
		long multmin;
		int digit;
		if (max > 0) {
			if (s.charAt(0) == '-') {
			negative = true;
			limit = Long.MIN_VALUE;
			i++;
			} else {
			limit = -Long.MAX_VALUE;
			}
			// multmin is the lowest value that can still be multiplied by radix without overflow.
			// For either sign, limit / 10 equals this constant.
			multmin = (radix == 10)? -922337203685477580L : limit / radix;
			if (i < max) {
			digit = Character.digit(s.charAt(i++), radix);
			if (digit < 0) {
				throw new NumberFormatException(s);
			}
			result = -digit;
			}
			while (i < max) {
			// Accumulating negatively avoids surprises near MAX_VALUE
			digit = Character.digit(s.charAt(i++), radix);

			if (digit < 0) {
				throw new NumberFormatException(s);
			}
			// Checked before multiplying, because the product would wrap past Long.MIN_VALUE.
			if (result < multmin) {
				throw new NumberFormatException(s);
			}
			result *= radix;
			// After multiplying, subtracting digit must stay at or above limit. For example,
			// "9223372036854775808" fails here because the positive limit is -Long.MAX_VALUE.
			if (result < limit + digit) {
				throw new NumberFormatException(s);
			}
			result -= digit;
			}
		} else {
			throw new NumberFormatException(s);
		}
            if (negative) {
		    // i > 1 means at least one digit followed the minus sign.
		    if (i > 1) {
		        return result;
		    } else {	/* Only got "-" */
		        throw new NumberFormatException(s);
		    }
            } else {
                // Negating is in range because positive input was bounded by -Long.MAX_VALUE.
                return -result;
            }

	}

  public static String toString(int num) {
    return Integer.toString(num);
  }
}
