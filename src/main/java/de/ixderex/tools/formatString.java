package de.ixderex.tools;

/** Class for String formatting
  <B>Function</B>
  Offer some function to format parts of a String
*/

public class formatString {

//------------------- Statics

  /** This function formats a String according to a type parten
   *
   * @param SourceFormat The source parten of a String. Only 'a'...'z' are valid sign to apply the sign of the source string
   * @param DestFormat   The destination String (every sign which isn't in 'a'...'z' will be send to the destination String
   * @param Value        The value String which is valid to the SourceFormat
  */
  static public String format(String SourceFormat, String DestFormat, String Value) {

    // Each lowercase letter of SourceFormat copies the Value char at the same position onto that
    // letter's next unused spot in DestFormat. For example, SourceFormat "aab", DestFormat "a.a.b"
    // and Value "xyz" give "x.y.z".
    StringBuffer result = new StringBuffer(DestFormat);
    int q;

    // Value must be at least as long as SourceFormat, and each letter must still occur in
    // DestFormat. Otherwise indexOf gives -1 and setCharAt throws.
    for (int i = 0; i < SourceFormat.length(); i++) {
      char c = SourceFormat.charAt(i);
      if (
        (c >= 'a') &
        (c <= 'z')) {
        q = DestFormat.indexOf(c);
        result.setCharAt(q, Value.charAt(i));
        // Refreshing DestFormat makes a repeated letter find its next occurrence.
        DestFormat = result.toString();
      }
    }
    return result.toString();
  }

  /** This function formats a String to reach a desired length
   *
   * @param Text         The source String
   * @param Fillchar     The char to concatenate the source String with
   * @param Textlength   The length of the output String
   * @param AppendLeft   Should the missing chars appended from the left side (true) or right side (false)
  */
  static public String fillup(String Text, char Fillchar, int Textlength, boolean AppendLeft) {
    // A Text already at or past Textlength is returned unchanged, not truncated. fillup("42", '0',
    // 5, true) gives "00042".
    String result = Text;

    while (Textlength > result.length()) {
      if (AppendLeft) {
        result = Fillchar + result;
      } else {
        result = result + Fillchar;
      }
    }
    return result;
  }



  /** This function allows to filter out a certain char
   * (like replace " with "")
   *
   * @param Text The source String
   * @param FilterChar The character to be filtered out
  */
  static public String filterChar(String Text, char FilterChar) {
    String result = "";

    // nothing to filter?
    if (Text.indexOf(FilterChar) == -1) {
      return (Text);
    }

    for (int i = 0; i < Text.length(); i++) {
      if (Text.charAt(i) != FilterChar) {
        result = result + Text.charAt(i);
      }
    }
    return (result);
  }

}
