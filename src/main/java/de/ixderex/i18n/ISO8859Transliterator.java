package de.ixderex.i18n;

import de.ixderex.tools.StringFormat;

import java.util.Hashtable;

/**
 * Singleton that rewrites Unicode text into characters 32..255 only. Each char is replaced by its
 * table entry if it has one, copied if it lies in 32..255, and turned into "?" otherwise. Every
 * table value below also stays within 32..255, so the result never holds a char outside that
 * range, except when the blank shortcut returns the input untouched.
 */
public class ISO8859Transliterator implements Transliterator
{
  /**
   * Keys are one-char Strings and values are replacement strings, which may be empty or several
   * chars long. Only init() writes to the table, during construction; transliterate() only reads
   * it. A key longer than one char would never be found, because lookups always use a one-char
   * String.
   */
  private Hashtable codes = new Hashtable(850);
  /**
   * Created eagerly during class initialization, so every caller shares this one instance and its
   * table.
   */
  private static final ISO8859Transliterator INSTANCE = new ISO8859Transliterator();
  
  /**
   * Private so that getInstance() stays the only way in and the table is built only once.
   */
  private ISO8859Transliterator()
  {
    // The field initializer for codes has already run before this body, so the table exists when
    // init() fills it.
    init();
  }

  /**
   * Returns the same object on every call.
   */
  public static ISO8859Transliterator getInstance()
  {
    return INSTANCE;
  }
  
  /**
   * Fixed name only; it does not list the table contents.
   */
  public String toString()
  {
    return "ISO8859Transliterator";
  }
  
  /**
   * Works per UTF-16 char in one pass and never rescans replacements. For example G, r, o with
   * diaeresis, sharp s, e gives "Groesse": 5 chars in, 7 out. Half of one in "3" plus one-half
   * sign gives "3 1/2", and the euro sign gives "EUR".
   */
  public String transliterate(String input)
  {
    // Whatever StringFormat.isBlank accepts comes back as the very same reference, without passing
    // through the table.
    if (StringFormat.isBlank(input))
    {
      return input;
    }
    // Input length is only a starting capacity. A replacement can be up to five chars (" 0/00",
    // "VIII") or none at all, and the buffer grows as needed.
    StringBuffer res = new StringBuffer(input.length());
    // Iterates over UTF-16 units, not code points. A character above U+FFFF arrives as two
    // surrogate halves, and neither has an entry, so it comes out as "??".
    for (int i = 0; i < input.length(); i++)
    {
      char c = input.charAt(i);
      // The char must be wrapped as a one-char String so that equals and hashCode match the String
      // keys put in init().
      String s = String.valueOf(c);
      // The table is consulted before the range check, so its entries for 160..255 override plain
      // copying of those chars.
      String replace = (String)codes.get(s);
      // Tests for null, not for emptiness, so an empty value counts as found and simply drops the
      // char.
      if (replace != null)
      {
        res.append(replace);
      }
      else if (c >= 32 && c <= 255)
      {
        res.append(s);
      }
      else
      {
        // Fallback for everything else: controls below 32 (tab, line feed and carriage return
        // included), unmapped chars above 255 and lone surrogates.
        res.append("?");
      }
    }
    return res.toString();
  }

  /**
   * Fills the lookup table. Each put overwrites any earlier value for the same key, so order
   * matters only for repeated keys. Values are appended without a second lookup, so each one must
   * itself stay within 32..255 or it would leak out of the intended range.
   */
  private void init()
  {


    // Octal escapes \240 to \377 are chars 160 to 255, the upper half of Latin-1. For example \240
    // = 2*64 + 4*8 + 0 = 160.
    codes.put("\240", " "); // Non-breaking space
    codes.put("\241", "!"); // Inverted exclamation mark
    codes.put("\242", "c"); // Cent sign
    codes.put("\243", "GBP"); // Pound sign
    // Char \244 between these two has no entry, so it reaches the range check and is copied
    // unchanged.
    codes.put("\245", "Y"); // Yen sign
    codes.put("\246", "|"); // Broken bar
    codes.put("\247", "S"); // Section sign
    codes.put("\250", "\""); // Diaeresis
    codes.put("\251", "(c)"); // Copyright sign
    codes.put("\252", "a"); // Feminine ordinal indicator
    codes.put("\253", "<<"); // Left double angle quotation mark
    codes.put("\254", "-"); // Not sign (equiv. hyphen)
    codes.put("\255", "-"); // Soft hyphen
    codes.put("\256", "(R)"); // Registered sign
    codes.put("\257", "-"); // Macron
    codes.put("\260", " "); // Degree sign
    codes.put("\261", "+/-"); // Plus-minus sign
    codes.put("\262", "^2"); // Superscript two
    codes.put("\263", "^3"); // Superscript three
    codes.put("\264", "'"); // Acute accent
    codes.put("\265", "u"); // Micro sign
    codes.put("\266", "P"); // Pilcrow sign
    codes.put("\267", "."); // Middle dot
    codes.put("\270", ","); // Cedilla
    codes.put("\271", "^1"); // Superscript one
    codes.put("\272", "o"); // Masculine ordinal indicator
    codes.put("\273", ">>"); // Right double angle quotation mark
    // The leading space keeps a preceding digit apart from the fraction, so "3" plus one-quarter
    // becomes "3 1/4" and not "31/4".
    codes.put("\274", " 1/4"); // Vulgar fraction 1 quarter
    codes.put("\275", " 1/2"); // Vulgar fraction one half
    codes.put("\276", " 3/4"); // Vulgar fraction 3 quarters
    codes.put("\277", "?"); // Inverted question mark
    codes.put("\300", "A"); // Latin capital A with grave
    codes.put("\301", "A"); // Latin capital A with acute
    codes.put("\302", "A"); // Latin capital A with circumflex
    codes.put("\303", "A"); // Latin capital A with tilde
    // Diaeresis and ring letters become two letters in mixed case, so an all-capitals word keeps a
    // lowercase e. For example capital A-umlaut followed by "RGER" gives "AeRGER".
    codes.put("\304", "Ae"); // Latin capital a with diaeresis
    codes.put("\305", "Aa"); // Latin capital A with ring above
    codes.put("\306", "AE"); // Latin capital AE diphthong
    codes.put("\307", "C"); // Latin capital C with cedilla
    codes.put("\310", "E"); // Latin capital E with grave
    codes.put("\311", "E"); // Latin capital E with acute
    codes.put("\312", "E"); // Latin capital E with circumflex
    codes.put("\313", "E"); // Latin capital E with diaeresis
    codes.put("\314", "I"); // Latin capital I with grave
    codes.put("\315", "I"); // Latin capital I with acute
    codes.put("\316", "I"); // Latin capital I with circumflex
    codes.put("\317", "I"); // Latin capital I with diaeresis
    codes.put("\320", "D"); // Latin capital ETH
    codes.put("\321", "N"); // Latin capital N with tilde
    codes.put("\322", "O"); // Latin capital O with grave
    codes.put("\323", "O"); // Latin capital O with acute
    codes.put("\324", "O"); // Latin capital O with circumflex
    codes.put("\325", "O"); // Latin capital O with tilde
    codes.put("\326", "Oe"); // Latin capital O with diaeresis
    codes.put("\327", "x"); // Multiplication sign
    codes.put("\330", "O"); // Latin capital O with stroke
    codes.put("\331", "U"); // Latin capital U with grave
    codes.put("\332", "U"); // Latin capital U with acute
    codes.put("\333", "U"); // Latin capital U with circumflex
    codes.put("\334", "Ue"); // Latin capital U with diaeresis
    codes.put("\335", "Y"); // Latin capital Y with acute
    codes.put("\336", "Th"); // Latin capital THORN
    // Sharp s doubles to "ss", which is one reason output can be longer than input.
    codes.put("\337", "ss"); // Latin small sharp s = ess-zed
    codes.put("\340", "a"); // Latin small a with grave
    codes.put("\341", "a"); // Latin small a with acute
    codes.put("\342", "a"); // Latin small a with circumflex
    codes.put("\343", "a"); // Latin small a with tilde
    codes.put("\344", "ae"); // Latin small a with diaeresis
    codes.put("\345", "aa"); // Latin small a with ring above
    codes.put("\346", "ae"); // Latin small ae diphthong
    codes.put("\347", "c"); // Latin small c with cedilla
    codes.put("\350", "e"); // Latin small e with grave
    codes.put("\351", "e"); // Latin small e with acute
    codes.put("\352", "e"); // Latin small e with circumflex
    codes.put("\353", "e"); // Latin small e with diaeresis
    codes.put("\354", "i"); // Latin small i with grave
    codes.put("\355", "i"); // Latin small i with acute
    codes.put("\356", "i"); // Latin small i with circumflex
    codes.put("\357", "i"); // Latin small i with diaeresis
    codes.put("\360", "d"); // Latin small eth
    codes.put("\361", "n"); // Latin small n with tilde
    codes.put("\362", "o"); // Latin small o with grave
    codes.put("\363", "o"); // Latin small o with acute
    codes.put("\364", "o"); // Latin small o with circumflex
    codes.put("\365", "o"); // Latin small o with tilde
    codes.put("\366", "oe"); // Latin small o with diaeresis
    codes.put("\367", ":"); // Division sign
    codes.put("\370", "o"); // Latin small o with stroke
    codes.put("\371", "u"); // Latin small u with grave
    codes.put("\372", "u"); // Latin small u with acute
    codes.put("\373", "u"); // Latin small u with circumflex
    codes.put("\374", "ue"); // Latin small u with diaeresis
    codes.put("\375", "y"); // Latin small y with acute
    codes.put("\376", "th"); // Latin small thorn
    codes.put("\377", "y"); // Latin small y with diaeresis
    // Latin Extended-A. Most accented letters lose their mark and keep only the base letter and
    // its case.
    codes.put("\u0100", "A"); // Latin capital A with macron
    codes.put("\u0101", "a"); // Latin small a with macron
    codes.put("\u0102", "A"); // Latin capital A with breve
    codes.put("\u0103", "a"); // Latin small a with breve
    codes.put("\u0104", "A"); // Latin capital A with ogonek
    codes.put("\u0105", "a"); // Latin small a with ogonek
    codes.put("\u0106", "C"); // Latin capital C with acute
    codes.put("\u0107", "c"); // Latin small c with acute
    // Unlike other marks, circumflex on C, G, H, J and S becomes an added h, so these letters map
    // to two chars.
    codes.put("\u0108", "Ch"); // Latin capital C with circumflex
    codes.put("\u0109", "ch"); // Latin small c with circumflex
    codes.put("\u010a", "C"); // Latin capital C with dot above
    codes.put("\u010b", "c"); // Latin small c with dot above
    codes.put("\u010c", "C"); // Latin capital C with caron
    codes.put("\u010d", "c"); // Latin small c with caron
    codes.put("\u010e", "D"); // Latin capital D with caron
    codes.put("\u010f", "d"); // Latin small d with caron
    codes.put("\u0110", "D"); // Latin capital D with stroke
    codes.put("\u0111", "d"); // Latin small d with stroke
    codes.put("\u0112", "E"); // Latin capital E with macron
    codes.put("\u0113", "e"); // Latin small e with macron
    codes.put("\u0114", "E"); // Latin capital E with breve
    codes.put("\u0115", "e"); // Latin small e with breve
    codes.put("\u0116", "E"); // Latin capital E with dot above
    codes.put("\u0117", "e"); // Latin small e with dot above
    codes.put("\u0118", "E"); // Latin capital E with ogonek
    codes.put("\u0119", "e"); // Latin small e with ogonek
    codes.put("\u011a", "E"); // Latin capital E with caron
    codes.put("\u011b", "e"); // Latin small e with caron
    codes.put("\u011c", "Gh"); // Latin capital G with circumflex
    codes.put("\u011d", "gh"); // Latin small g with circumflex
    codes.put("\u011e", "G"); // Latin capital G with breve
    codes.put("\u011f", "g"); // Latin small g with breve
    codes.put("\u0120", "G"); // Latin capital G with dot above
    codes.put("\u0121", "g"); // Latin small g with dot above
    codes.put("\u0122", "G"); // Latin capital g with cedilla
    codes.put("\u0123", "g"); // Latin small g with cedilla
    codes.put("\u0124", "Hh"); // Latin capital H with circumflex
    codes.put("\u0125", "hh"); // Latin small h with circumflex
    codes.put("\u0126", "H"); // Latin capital H with stroke
    codes.put("\u0127", "h"); // Latin small h with stroke
    codes.put("\u0128", "I"); // Latin capital I with tilde
    codes.put("\u0129", "i"); // Latin small i with tilde
    codes.put("\u012a", "I"); // Latin capital I with macron
    codes.put("\u012b", "i"); // Latin small i with macron
    codes.put("\u012c", "I"); // Latin capital I with breve
    codes.put("\u012d", "i"); // Latin small i with breve
    codes.put("\u012e", "I"); // Latin capital I with ogonek
    codes.put("\u012f", "i"); // Latin small i with ogonek
    codes.put("\u0130", "I"); // Latin capital I with dot above
    codes.put("\u0131", "i"); // Latin small dotless i
    codes.put("\u0132", "IJ"); // Latin capital IJ ligature
    codes.put("\u0133", "ij"); // Latin small ij ligature
    codes.put("\u0134", "Jh"); // Latin capital J with circumflex
    codes.put("\u0135", "jh"); // Latin small j with circumflex
    codes.put("\u0136", "K"); // Latin capital K with cedilla
    codes.put("\u0137", "k"); // Latin small k with cedilla
    codes.put("\u0138", "k"); // Latin small Kra
    codes.put("\u0139", "L"); // Latin capital L with acute
    codes.put("\u013a", "l"); // Latin small l with acute
    codes.put("\u013b", "L"); // Latin capital L with cedilla
    codes.put("\u013c", "l"); // Latin small l with cedilla
    codes.put("\u013d", "L"); // Latin capital L with caron
    codes.put("\u013e", "l"); // Latin small l with caron
    // The value carries the Latin-1 middle dot itself. Since replacements are not looked up again,
    // the output is "L" plus \267 and not "L.", even though a standalone \267 maps to ".".
    codes.put("\u013f", "L\267"); // Latin capital L with middle dot
    codes.put("\u0140", "l\267"); // Latin small l with middle dot
    codes.put("\u0141", "L"); // Latin capital L with stroke
    codes.put("\u0142", "l"); // Latin small l with stroke
    codes.put("\u0143", "N"); // Latin capital N with acute
    codes.put("\u0144", "n"); // Latin small n with acute
    codes.put("\u0145", "N"); // Latin capital N with cedilla
    codes.put("\u0146", "n"); // Latin small n with cedilla
    codes.put("\u0147", "N"); // Latin capital N with caron
    codes.put("\u0148", "n"); // Latin small n with caron
    // One char becomes apostrophe plus n.
    codes.put("\u0149", "'n"); // Latin small n preceded by apostrophe
    codes.put("\u014a", "NG"); // Latin capital ENG
    codes.put("\u014b", "ng"); // Latin small eng
    codes.put("\u014c", "O"); // Latin capital O with macron
    codes.put("\u014d", "o"); // Latin small o with macron
    codes.put("\u014e", "O"); // Latin capital O with breve
    codes.put("\u014f", "o"); // Latin small o with breve
    codes.put("\u0150", "O"); // Latin capital O with double acute
    codes.put("\u0151", "o"); // Latin small o with double acute
    codes.put("\u0152", "OE"); // Latin capital oe ligature
    codes.put("\u0153", "oe"); // Latin small oe ligature
    codes.put("\u0154", "R"); // Latin capital R with acute
    codes.put("\u0155", "r"); // Latin small r with acute
    codes.put("\u0156", "R"); // Latin capital R with cedilla
    codes.put("\u0157", "r"); // Latin small r with cedilla
    codes.put("\u0158", "R"); // Latin capital R with caron
    codes.put("\u0159", "r"); // Latin small r with caron
    codes.put("\u015a", "S"); // Latin capital S with acute
    codes.put("\u015b", "s"); // Latin small s with acute
    codes.put("\u015c", "Sh"); // Latin capital S with circumflex
    codes.put("\u015d", "sh"); // Latin small s with circumflex
    codes.put("\u015e", "S"); // Latin capital S with cedilla
    codes.put("\u015f", "s"); // Latin small s with cedilla
    codes.put("\u0160", "S"); // Latin capital S with caron
    codes.put("\u0161", "s"); // Latin small s with caron
    codes.put("\u0162", "T"); // Latin capital T with cedilla
    codes.put("\u0163", "t"); // Latin small t with cedilla
    codes.put("\u0164", "T"); // Latin capital T with caron
    codes.put("\u0165", "t"); // Latin small t with caron
    codes.put("\u0166", "T"); // Latin capital T with stroke
    codes.put("\u0167", "t"); // Latin small t with stroke
    codes.put("\u0168", "U"); // Latin capital U with tilde
    codes.put("\u0169", "u"); // Latin small u with tilde
    codes.put("\u016a", "U"); // Latin capital U with macron
    codes.put("\u016b", "u"); // Latin small u with macron
    codes.put("\u016c", "U"); // Latin capital U with breve
    codes.put("\u016d", "u"); // Latin small u with breve
    codes.put("\u016e", "U"); // Latin capital U with ring above
    codes.put("\u016f", "u"); // Latin small u with ring above
    codes.put("\u0170", "U"); // Latin capital U with double acute
    codes.put("\u0171", "u"); // Latin small u with double acute
    codes.put("\u0172", "U"); // Latin capital U with ogonek
    codes.put("\u0173", "u"); // Latin small u with ogonek
    codes.put("\u0174", "W"); // Latin capital W with circumflex
    codes.put("\u0175", "w"); // Latin small w with circumflex
    codes.put("\u0176", "Y"); // Latin capital Y with circumflex
    codes.put("\u0177", "y"); // Latin small y with circumflex
    codes.put("\u0178", "Y"); // Latin capital Y with diaeresis
    codes.put("\u0179", "Z"); // Latin capital Z with acute
    codes.put("\u017a", "z"); // Latin small z with acute
    codes.put("\u017b", "Z"); // Latin capital Z with dot above
    codes.put("\u017c", "z"); // Latin small z with dot above
    codes.put("\u017d", "Z"); // Latin capital Z with caron
    codes.put("\u017e", "z"); // Latin small z with caron
    codes.put("\u017f", "s"); // Latin small long s
    // The only Latin Extended-B entry besides the comma-below letters further down. Other chars of
    // that block have no entry and fall back to "?".
    codes.put("\u0192", "f"); // Latin lowercase F hook
    codes.put("\u0218", "S"); // Latin capital S with comma below
    codes.put("\u0219", "s"); // Latin small s with comma below
    codes.put("\u021a", "T"); // Latin capital T with comma below
    codes.put("\u021b", "t"); // Latin small T with comma below
    // Spacing modifier letters are folded onto the nearest ASCII punctuation.
    codes.put("\u02b9", "'"); // Modifier letter prime
    codes.put("\u02bc", "'"); // Modifier letter apostrophe
    codes.put("\u02c6", "^"); // Modifier letter circumflex accent
    codes.put("\u02c8", "'"); // Modifier letter vertical line
    // Yields the Latin-1 macron char, which stays in the output because values are not rescanned.
    codes.put("\u02c9", "\257"); // Modifier letter macron
    codes.put("\u02cc", ","); // Modifier letter low vertical line
    codes.put("\u02d0", ":"); // Modifier letter triangular colon
    // Yields the Latin-1 degree sign itself, kept as is because values are not looked up again.
    codes.put("\u02da", "\260"); // Ring above
    codes.put("\u02dc", "~"); // Small tilde
    codes.put("\u02dd", "\""); // Double acute accent
    // Only these Greek punctuation marks have entries. Greek letters are not in the table and come
    // out as "?".
    codes.put("\u0374", "'"); // Greek numeral sign
    codes.put("\u0375", ","); // Greek lower numeral sign (ksoriko)
    codes.put("\u037e", ";"); // Greek question mark
    // Dotted and accented letters from Latin Extended Additional lose their mark and keep their
    // case.
    codes.put("\u1e02", "B"); // Latin capital B with dot above
    codes.put("\u1e03", "b"); // Latin small b with dot above
    codes.put("\u1e0a", "D"); // Latin capital D with dot above
    codes.put("\u1e0b", "d"); // Latin small d with dot above
    codes.put("\u1e1e", "F"); // Latin capital F with dot above
    codes.put("\u1e1f", "f"); // Latin small f with dot above
    codes.put("\u1e40", "M"); // Latin capital M with dot above
    codes.put("\u1e41", "m"); // Latin small m with dot above
    codes.put("\u1e56", "P"); // Latin capital P with dot above
    codes.put("\u1e57", "p"); // Latin small p with dot above
    codes.put("\u1e60", "S"); // Latin capital S with dot above
    codes.put("\u1e61", "s"); // Latin small s with dot above
    codes.put("\u1e6a", "T"); // Latin capital T with dot above
    codes.put("\u1e6b", "t"); // Latin small t with dot above
    codes.put("\u1e80", "W"); // Latin capital W with grave
    codes.put("\u1e81", "w"); // Latin small w with grave
    codes.put("\u1e82", "W"); // Latin capital W with acute
    codes.put("\u1e83", "w"); // Latin small w with acute
    codes.put("\u1e84", "W"); // Latin capital W with diaeresis
    codes.put("\u1e85", "w"); // Latin small w with diaeresis
    codes.put("\u1ef2", "Y"); // Latin capital Y with grave
    codes.put("\u1ef3", "y"); // Latin small y with grave
    // Space variants collapse to ordinary spaces. The two em widths give two spaces, so text in
    // fixed-width output keeps roughly the same width.
    codes.put("\u2000", " "); // En quad
    codes.put("\u2001", "  "); // Em quad
    codes.put("\u2002", " "); // En space
    codes.put("\u2003", "  "); // Em space
    codes.put("\u2004", " "); // Three-per-em space
    codes.put("\u2005", " "); // Four-per-em space
    codes.put("\u2006", " "); // Six-per-em space
    codes.put("\u2007", " "); // Figure space
    codes.put("\u2008", " "); // Punctuation space
    codes.put("\u2009", " "); // Thin space
    // Empty values delete the char outright. Hair space disappears, while the thin space just
    // above becomes a full space.
    codes.put("\u200a", ""); // Hair space
    codes.put("\u200b", ""); // Zero-width space
    codes.put("\u200c", ""); // Zero-width non-joiner
    codes.put("\u200d", ""); // Zero-width joiner
    codes.put("\u200e", ""); // Left-to-right mark
    codes.put("\u200f", ""); // Right-to-left mark
    // The dash family maps to one or two hyphens, with two for the em and quotation dashes.
    codes.put("\u2010", "-"); // Hyphen
    codes.put("\u2011", "-"); // Non-breaking hyphen
    codes.put("\u2012", "-"); // Figure dash
    codes.put("\u2013", "-"); // En dash
    codes.put("\u2014", "--"); // Em dash
    codes.put("\u2015", "--"); // Quotation dash
    codes.put("\u2016", "||"); // Double vertical line
    codes.put("\u2017", "_"); // Double low line
    // Typographic quotes fold onto ASCII apostrophe and double quote, losing their opening and
    // closing direction.
    codes.put("\u2018", "'"); // Left single quotation mark
    codes.put("\u2019", "'"); // Right single quotation mark
    codes.put("\u201a", "'"); // Single low-9 quotation mark
    codes.put("\u201b", "'"); // Single high-reversed-9 quotation mark
    codes.put("\u201c", "\""); // Left double quotation mark
    codes.put("\u201d", "\""); // Right double quotation mark
    codes.put("\u201e", "\""); // Double low-9 quotation mark
    codes.put("\u201f", "\""); // Double high-reversed-9 quotation mark
    codes.put("\u2020", "+"); // Dagger
    codes.put("\u2021", "++"); // Double dagger
    codes.put("\u2022", "o"); // Bullet
    codes.put("\u2023", ">"); // Triangular bullet
    codes.put("\u2024", "."); // One dot leader
    codes.put("\u2025", ".."); // Two dot leader
    codes.put("\u2026", "..."); // Horizontal ellipsis
    codes.put("\u2027", "-"); // Hyphenation point
    // Bidirectional embedding and override controls are dropped here instead of falling through to
    // "?".
    codes.put("\u202a", ""); // Left-to-right embedding
    codes.put("\u202b", ""); // Right-to-left embedding
    codes.put("\u202c", ""); // Pop directional formatting
    codes.put("\u202d", ""); // Left-to-right override
    codes.put("\u202e", ""); // Right-to-left override
    codes.put("\u202f", " "); // Narrow no-break space
    // Same leading space as the fractions, so a preceding digit stays separate from the sign.
    codes.put("\u2030", " 0/00"); // Per mille sign
    codes.put("\u2032", "'"); // Prime sign
    codes.put("\u2033", "\""); // Double prime sign
    codes.put("\u2034", "'''"); // Triple prime sign
    codes.put("\u2035", "`"); // Reversed prime
    codes.put("\u2036", "``"); // Reversed double prime
    codes.put("\u2037", "```"); // Reversed triple prime sign
    codes.put("\u2039", "<"); // Single left angle mark
    codes.put("\u203a", ">"); // Single right angle mark
    codes.put("\u203c", "!!"); // Double exclamation mark
    codes.put("\u203e", "-"); // Overline
    codes.put("\u2043", "-"); // Hyphen bullet
    codes.put("\u2044", "/"); // Fraction slash
    codes.put("\u2048", "?!"); // Question exclamation mark
    codes.put("\u2049", "!?"); // Exclamation question mark
    codes.put("\u204a", "7"); // Tironian sign et
    // Superscripts get a "^" prefix. Superscript one, two and three already come from the Latin-1
    // block above, so they need no entries here.
    codes.put("\u2070", "^0"); // Superscript zero
    codes.put("\u2074", "^4"); // Superscript four
    codes.put("\u2075", "^5"); // Superscript five
    codes.put("\u2076", "^6"); // Superscript six
    codes.put("\u2077", "^7"); // Superscript seven
    codes.put("\u2078", "^8"); // Superscript eight
    codes.put("\u2079", "^9"); // Superscript nine
    codes.put("\u207a", "^+"); // Superscript plus sign
    codes.put("\u207b", "^-"); // Superscript minus
    codes.put("\u207c", "^="); // Superscript equals sign
    codes.put("\u207d", "^("); // Superscript left parenthesis
    codes.put("\u207e", "^)"); // Superscript right parenthesis
    codes.put("\u207f", "^n"); // Superscript Latin small letter n
    // Subscripts get a "_" prefix, mirroring the superscripts.
    codes.put("\u2080", "_0"); // Subscript zero
    codes.put("\u2081", "_1"); // Subscript one
    codes.put("\u2082", "_2"); // Subscript two
    codes.put("\u2083", "_3"); // Subscript three
    codes.put("\u2084", "_4"); // Subscript four
    codes.put("\u2085", "_5"); // Subscript five
    codes.put("\u2086", "_6"); // Subscript six
    codes.put("\u2087", "_7"); // Subscript seven
    codes.put("\u2088", "_8"); // Subscript eight
    codes.put("\u2089", "_9"); // Subscript nine
    codes.put("\u208a", "_+"); // Subscript plus sign
    codes.put("\u208b", "_-"); // Subscript minus
    codes.put("\u208c", "_="); // Subscript equals sign
    codes.put("\u208d", "_("); // Subscript left parenthesis
    codes.put("\u208e", "_)"); // Subscript right parenthesis
    // Currency symbols are spelled out as letter codes, so one char becomes three.
    codes.put("\u20ac", "EUR"); // Euro sign
    codes.put("\u2100", "a/c"); // Account of
    codes.put("\u2101", "a/s"); // Addressed to the subject
    // The value keeps the Latin-1 degree sign followed by C. It is not rescanned, so the degree
    // sign survives even though its own entry above maps it differently.
    codes.put("\u2103", "\u00B0C"); // Degree Celsius
    codes.put("\u2105", "c/o"); // Care of
    codes.put("\u2106", "c/u"); // Cada una
    codes.put("\u2109", "\u00B0F"); // Degree fahrenheit
    codes.put("\u2113", "l"); // Script small l
    // N followed by the Latin-1 masculine ordinal indicator, which stays as is because values are
    // not rescanned.
    codes.put("\u2116", "N\272"); // Numero sign
    codes.put("\u2117", "(P)"); // Sound recording copyright
    codes.put("\u2120", "[SM]"); // Service mark
    codes.put("\u2121", "TEL"); // Telephone sign
    codes.put("\u2122", "[TM]"); // Trade mark sign
    codes.put("\u2126", "ohm"); // Ohm sign
    codes.put("\u212a", "K"); // Kelvin sign
    // Yields Latin-1 A with ring as a single char, not the "Aa" that the table gives for that char
    // when it appears in the input.
    codes.put("\u212b", "\305"); // Angstrom sign
    codes.put("\u212e", "e"); // Estimated symbol
    // Vulgar fractions keep the leading space, as in the Latin-1 fractions above.
    codes.put("\u2153", " 1/3"); // Vulgar fraction one third
    codes.put("\u2154", " 2/3"); // Vulgar fraction two thirds
    codes.put("\u2155", " 1/5"); // Vulgar fraction one fifth
    codes.put("\u2156", " 2/5"); // Vulgar fraction two fifths
    codes.put("\u2157", " 3/5"); // Vulgar fraction three fifths
    codes.put("\u2158", " 4/5"); // Vulgar fraction four fifths
    codes.put("\u2159", " 1/6"); // Vulgar fraction one sixth
    codes.put("\u215a", " 5/6"); // Vulgar fraction five sixths
    codes.put("\u215b", " 1/8"); // Vulgar fraction one eighth
    codes.put("\u215c", " 3/8"); // Vulgar fraction three eighths
    codes.put("\u215d", " 5/8"); // Vulgar fraction five eighths
    codes.put("\u215e", " 7/8"); // Vulgar fraction seven eighths
    // Only the numerator is written, so the denominator comes from whatever text follows.
    codes.put("\u215f", " 1/"); // Fraction numerator one
    // Roman numerals become plain Latin letters, so the output can no longer be told apart from
    // ordinary words such as "IV" or "mix".
    codes.put("\u2160", "I"); // Roman numeral one
    codes.put("\u2161", "II"); // Roman numeral two
    codes.put("\u2162", "III"); // Roman numeral three
    codes.put("\u2163", "IV"); // Roman numeral four
    codes.put("\u2164", "V"); // Roman numeral five
    codes.put("\u2165", "VI"); // Roman numeral six
    codes.put("\u2166", "VII"); // Roman numeral seven
    codes.put("\u2167", "VIII"); // Roman numeral eight
    codes.put("\u2168", "IX"); // Roman numeral nine
    codes.put("\u2169", "X"); // Roman numeral ten
    codes.put("\u216a", "XI"); // Roman numeral eleven
    codes.put("\u216b", "XII"); // Roman numeral twelve
    codes.put("\u216c", "L"); // Roman numeral fifty
    codes.put("\u216d", "C"); // Roman numeral hundred
    codes.put("\u216e", "D"); // Roman numeral five hundred
    codes.put("\u216f", "M"); // Roman numeral thousand
    codes.put("\u2170", "i"); // Small roman numeral one
    codes.put("\u2171", "ii"); // Small roman numeral two
    codes.put("\u2172", "iii"); // Small roman numeral three
    codes.put("\u2173", "iv"); // Small roman numeral four
    codes.put("\u2174", "v"); // Small roman numeral five
    codes.put("\u2175", "vi"); // Small roman numeral six
    codes.put("\u2176", "vii"); // Small roman numeral seven
    codes.put("\u2177", "viii"); // Small roman numeral eight
    codes.put("\u2178", "ix"); // Small roman numeral nine
    codes.put("\u2179", "x"); // Small roman numeral ten
    codes.put("\u217a", "xi"); // Small roman numeral eleven
    codes.put("\u217b", "xii"); // Small roman numeral twelve
    codes.put("\u217c", "l"); // Small roman numeral fifty
    codes.put("\u217d", "c"); // Small roman numeral hundred
    codes.put("\u217e", "d"); // Small roman numeral five hundred
    codes.put("\u217f", "m"); // Small roman numeral thousand
    // Arrows become ASCII digraphs. The down arrow uses the letter v as its only single-letter
    // form.
    codes.put("\u2190", "<-"); // Leftwards arrow
    codes.put("\u2191", "^"); // Upwards arrow
    codes.put("\u2192", "->"); // Rightwards arrow
    codes.put("\u2193", "v"); // Downwards arrow
    codes.put("\u2194", "<->"); // Left right arrow
    codes.put("\u21d0", "<="); // Leftwards double arrow
    codes.put("\u21d2", "=>"); // Rightwards double arrow
    codes.put("\u21d4", "<=>"); // Left right double arrow
    // Math operators fold onto ASCII lookalikes. Some of them, such as the bullet and dot
    // operators, yield the Latin-1 middle dot.
    codes.put("\u2212", "-"); // Minus sign
    codes.put("\u2215", "/"); // Division slash
    codes.put("\u2216", "\\"); // Set minus
    codes.put("\u2217", "*"); // Asterisk operator
    codes.put("\u2218", "o"); // Ring operator
    codes.put("\u2219", "\267"); // Bullet operator
    codes.put("\u221e", "inf"); // Infinity
    codes.put("\u2223", "|"); // Divides
    codes.put("\u2225", "||"); // Parallel to
    codes.put("\u2236", ":"); // Ratio
    codes.put("\u223c", "~"); // Tilde operator
    // Not-equal is written "/=", two chars for one.
    codes.put("\u2260", "/="); // Not equal to
    codes.put("\u2261", "="); // Identical to
    codes.put("\u2264", "<="); // Less-than or equal to
    codes.put("\u2265", ">="); // Greater-than or equal to
    codes.put("\u226a", "<<"); // Much less-than
    codes.put("\u226b", ">>"); // Much greater-than
    codes.put("\u2295", "(+)"); // Circled plus
    codes.put("\u2296", "(-)"); // Circled minus
    codes.put("\u2297", "(x)"); // Circled times
    codes.put("\u2298", "(/)"); // Circled division slash
    codes.put("\u22a2", "|-"); // Right tack
    codes.put("\u22a3", "-|"); // Left tack
    codes.put("\u22a6", "|-"); // Assertion
    codes.put("\u22a7", "|="); // Models
    codes.put("\u22a8", "|="); // True
    codes.put("\u22a9", "||-"); // Forces
    codes.put("\u22c5", "\267"); // Dot operator
    codes.put("\u22c6", "*"); // Star operator
    codes.put("\u22d5", "#"); // Equal and parallel to
    codes.put("\u22d8", "<<<"); // Very much less than
    codes.put("\u22d9", ">>>"); // Very much greater than
    codes.put("\u22ef", "..."); // Mid line horizontal ellipsis
    codes.put("\u2329", "<"); // Left angle bracket
    codes.put("\u232a", ">"); // Right angle bracket
    // Control pictures become their abbreviation, while the real control chars below 32 become
    // "?". For example U+2409 gives "HT", but an actual tab gives "?".
    codes.put("\u2400", "NUL"); // Symbol for NULL (Null pictures)
    codes.put("\u2401", "SOH"); // Symbol for start of heading
    codes.put("\u2402", "STX"); // Symbol for start of text
    codes.put("\u2403", "ETX"); // Symbol for end of text
    codes.put("\u2404", "EOT"); // Symbol for end of transmission
    codes.put("\u2405", "ENQ"); // Symbol for enquiry
    codes.put("\u2406", "ACK"); // Symbol for acknowledgment
    codes.put("\u2407", "BEL"); // Symbol for bell (Bell picture)
    codes.put("\u2408", "BS"); // Symbol for back space
    codes.put("\u2409", "HT"); // Symbol for horizontal tabulation
    codes.put("\u240a", "LF"); // Symbol for line feed
    codes.put("\u240b", "VT"); // Symbol for vertical tabulation
    codes.put("\u240c", "FF"); // Symbol for form feed
    codes.put("\u240d", "CR"); // Symbol for carriage return
    codes.put("\u240e", "SO"); // Symbol for shift out
    codes.put("\u240f", "SI"); // Symbol for shift in
    codes.put("\u2410", "DLE"); // Symbol for data link escape
    codes.put("\u2411", "DC1"); // Symbol for device control one
    codes.put("\u2412", "DC2"); // Symbol for device control two
    codes.put("\u2413", "DC3"); // Symbol for device control three
    codes.put("\u2414", "DC4"); // Symbol for device control four
    codes.put("\u2415", "NAK"); // Symbol for negative acknowledgment
    codes.put("\u2416", "SYN"); // Symbol for synchronous idle
    codes.put("\u2417", "ETB"); // Symbol for end of transmission block
    codes.put("\u2418", "CAN"); // Symbol for cancel
    codes.put("\u2419", "EM"); // Symbol for end of medium
    codes.put("\u241a", "SUB"); // Symbol for substitute
    codes.put("\u241b", "ESC"); // Symbol for escape
    codes.put("\u241c", "FS"); // Symbol for file separator
    codes.put("\u241d", "GS"); // Symbol for group separator
    codes.put("\u241e", "RS"); // Symbol for record separator
    codes.put("\u241f", "US"); // Symbol for unit separator
    codes.put("\u2420", "SP"); // Symbol for space
    codes.put("\u2421", "DEL"); // Symbol for delete (Delete pictures)
    codes.put("\u2423", "_"); // Open box
    codes.put("\u2424", "NL"); // Symbol for newline
    codes.put("\u2425", "///"); // Symbol for delete form two
    codes.put("\u2426", "?"); // Substitute form two
    // Circled and parenthesized digits produce identical strings, so the mapping cannot be
    // reversed.
    codes.put("\u2460", "(1)"); // Circled digit one
    codes.put("\u2461", "(2)"); // Circled digit two
    codes.put("\u2462", "(3)"); // Circled digit three
    codes.put("\u2463", "(4)"); // Circled digit four
    codes.put("\u2464", "(5)"); // Circled digit five
    codes.put("\u2465", "(6)"); // Circled digit six
    codes.put("\u2466", "(7)"); // Circled digit seven
    codes.put("\u2467", "(8)"); // Circled digit eight
    codes.put("\u2468", "(9)"); // Circled digit nine
    codes.put("\u2469", "(10)"); // Circled number ten
    codes.put("\u246a", "(11)"); // Circled number eleven
    codes.put("\u246b", "(12)"); // Circled number twelve
    codes.put("\u246c", "(13)"); // Circled number thirteen
    codes.put("\u246d", "(14)"); // Circled number fourteen
    codes.put("\u246e", "(15)"); // Circled number fifteen
    codes.put("\u246f", "(16)"); // Circled number sixteen
    codes.put("\u2470", "(17)"); // Circled number seventeen
    codes.put("\u2471", "(18)"); // Circled number eighteen
    codes.put("\u2472", "(19)"); // Circled number nineteen
    codes.put("\u2473", "(20)"); // Circled number twenty
    codes.put("\u2474", "(1)"); // Parenthesized digit one
    codes.put("\u2475", "(2)"); // Parenthesized digit two
    codes.put("\u2476", "(3)"); // Parenthesized digit three
    codes.put("\u2477", "(4)"); // Parenthesized digit four
    codes.put("\u2478", "(5)"); // Parenthesized digit five
    codes.put("\u2479", "(6)"); // Parenthesized digit six
    codes.put("\u247a", "(7)"); // Parenthesized digit seven
    codes.put("\u247b", "(8)"); // Parenthesized digit eight
    codes.put("\u247c", "(9)"); // Parenthesized digit nine
    codes.put("\u247d", "(10)"); // Parenthesized number ten
    codes.put("\u247e", "(11)"); // Parenthesized number eleven
    codes.put("\u247f", "(12)"); // Parenthesized number twelve
    codes.put("\u2480", "(13)"); // Parenthesized number thirteen
    codes.put("\u2481", "(14)"); // Parenthesized number fourteen
    codes.put("\u2482", "(15)"); // Parenthesized number fifteen
    codes.put("\u2483", "(16)"); // Parenthesized number sixteen
    codes.put("\u2484", "(17)"); // Parenthesized number seventeen
    codes.put("\u2485", "(18)"); // Parenthesized number eighteen
    codes.put("\u2486", "(19)"); // Parenthesized number nineteen
    codes.put("\u2487", "(20)"); // Parenthesized number twenty
    // A digit followed by a full stop becomes plain digits plus ".".
    codes.put("\u2488", "1."); // Digit one full stop
    codes.put("\u2489", "2."); // Digit two full stop
    codes.put("\u248a", "3."); // Digit three full stop
    codes.put("\u248b", "4."); // Digit four full stop
    codes.put("\u248c", "5."); // Digit five full stop
    codes.put("\u248d", "6."); // Digit six full stop
    codes.put("\u248e", "7."); // Digit seven full stop
    codes.put("\u248f", "8."); // Digit eight full stop
    codes.put("\u2490", "9."); // Digit nine full stop
    codes.put("\u2491", "10."); // Number ten full stop
    codes.put("\u2492", "11."); // Number eleven full stop
    codes.put("\u2493", "12."); // Number twelve full stop
    codes.put("\u2494", "13."); // Number thirteen full stop
    codes.put("\u2495", "14."); // Number fourteen full stop
    codes.put("\u2496", "15."); // Number fifteen full stop
    codes.put("\u2497", "16."); // Number sixteen full stop
    codes.put("\u2498", "17."); // Number seventeen full stop
    codes.put("\u2499", "18."); // Number eighteen full stop
    codes.put("\u249a", "19."); // Number nineteen full stop
    codes.put("\u249b", "20."); // Number twenty full stop
    // Parenthesized small letters give the same strings as the circled small letters further down.
    codes.put("\u249c", "(a)"); // Parenthesized Latin small letter a
    codes.put("\u249d", "(b)"); // Parenthesized Latin small letter b
    codes.put("\u249e", "(c)"); // Parenthesized Latin small letter c
    codes.put("\u249f", "(d)"); // Parenthesized Latin small letter d
    codes.put("\u24a0", "(e)"); // Parenthesized Latin small letter e
    codes.put("\u24a1", "(f)"); // Parenthesized Latin small letter f
    codes.put("\u24a2", "(g)"); // Parenthesized Latin small letter g
    codes.put("\u24a3", "(h)"); // Parenthesized Latin small letter h
    codes.put("\u24a4", "(i)"); // Parenthesized Latin small letter i
    codes.put("\u24a5", "(j)"); // Parenthesized Latin small letter j
    codes.put("\u24a6", "(k)"); // Parenthesized Latin small letter k
    codes.put("\u24a7", "(l)"); // Parenthesized Latin small letter l
    codes.put("\u24a8", "(m)"); // Parenthesized Latin small letter m
    codes.put("\u24a9", "(n)"); // Parenthesized Latin small letter n
    codes.put("\u24aa", "(o)"); // Parenthesized Latin small letter o
    codes.put("\u24ab", "(p)"); // Parenthesized Latin small letter p
    codes.put("\u24ac", "(q)"); // Parenthesized Latin small letter q
    codes.put("\u24ad", "(r)"); // Parenthesized Latin small letter r
    codes.put("\u24ae", "(s)"); // Parenthesized Latin small letter s
    codes.put("\u24af", "(t)"); // Parenthesized Latin small letter t
    codes.put("\u24b0", "(u)"); // Parenthesized Latin small letter u
    codes.put("\u24b1", "(v)"); // Parenthesized Latin small letter v
    codes.put("\u24b2", "(w)"); // Parenthesized Latin small letter w
    codes.put("\u24b3", "(x)"); // Parenthesized Latin small letter x
    codes.put("\u24b4", "(y)"); // Parenthesized Latin small letter y
    codes.put("\u24b5", "(z)"); // Parenthesized Latin small letter z
    // Circled capitals keep their case inside the parentheses.
    codes.put("\u24b6", "(A)"); // Circled Latin capital letter A
    codes.put("\u24b7", "(B)"); // Circled Latin capital letter B
    codes.put("\u24b8", "(C)"); // Circled Latin capital letter C
    codes.put("\u24b9", "(D)"); // Circled Latin capital letter D
    codes.put("\u24ba", "(E)"); // Circled Latin capital letter E
    codes.put("\u24bb", "(F)"); // Circled Latin capital letter F
    codes.put("\u24bc", "(G)"); // Circled Latin capital letter G
    codes.put("\u24bd", "(H)"); // Circled Latin capital letter H
    codes.put("\u24be", "(I)"); // Circled Latin capital letter I
    codes.put("\u24bf", "(J)"); // Circled Latin capital letter J
    codes.put("\u24c0", "(K)"); // Circled Latin capital letter K
    codes.put("\u24c1", "(L)"); // Circled Latin capital letter L
    codes.put("\u24c2", "(M)"); // Circled Latin capital letter M
    codes.put("\u24c3", "(N)"); // Circled Latin capital letter N
    codes.put("\u24c4", "(O)"); // Circled Latin capital letter O
    codes.put("\u24c5", "(P)"); // Circled Latin capital letter P
    codes.put("\u24c6", "(Q)"); // Circled Latin capital letter Q
    codes.put("\u24c7", "(R)"); // Circled Latin capital letter R
    codes.put("\u24c8", "(S)"); // Circled Latin capital letter S
    codes.put("\u24c9", "(T)"); // Circled Latin capital letter T
    codes.put("\u24ca", "(U)"); // Circled Latin capital letter U
    codes.put("\u24cb", "(V)"); // Circled Latin capital letter V
    codes.put("\u24cc", "(W)"); // Circled Latin capital letter W
    codes.put("\u24cd", "(X)"); // Circled Latin capital letter X
    codes.put("\u24ce", "(Y)"); // Circled Latin capital letter Y
    codes.put("\u24cf", "(Z)"); // Circled Latin capital letter Z
    codes.put("\u24d0", "(a)"); // Circled Latin small letter a
    codes.put("\u24d1", "(b)"); // Circled Latin small letter b
    codes.put("\u24d2", "(c)"); // Circled Latin small letter c
    codes.put("\u24d3", "(d)"); // Circled Latin small letter d
    codes.put("\u24d4", "(e)"); // Circled Latin small letter e
    codes.put("\u24d5", "(f)"); // Circled Latin small letter f
    codes.put("\u24d6", "(g)"); // Circled Latin small letter g
    codes.put("\u24d7", "(h)"); // Circled Latin small letter h
    codes.put("\u24d8", "(i)"); // Circled Latin small letter i
    codes.put("\u24d9", "(j)"); // Circled Latin small letter j
    codes.put("\u24da", "(k)"); // Circled Latin small letter k
    codes.put("\u24db", "(l)"); // Circled Latin small letter l
    codes.put("\u24dc", "(m)"); // Circled Latin small letter m
    codes.put("\u24dd", "(n)"); // Circled Latin small letter n
    codes.put("\u24de", "(o)"); // Circled Latin small letter o
    codes.put("\u24df", "(p)"); // Circled Latin small letter p
    codes.put("\u24e0", "(q)"); // Circled Latin small letter q
    codes.put("\u24e1", "(r)"); // Circled Latin small letter r
    codes.put("\u24e2", "(s)"); // Circled Latin small letter s
    codes.put("\u24e3", "(t)"); // Circled Latin small letter t
    codes.put("\u24e4", "(u)"); // Circled Latin small letter u
    codes.put("\u24e5", "(v)"); // Circled Latin small letter v
    codes.put("\u24e6", "(w)"); // Circled Latin small letter w
    codes.put("\u24e7", "(x)"); // Circled Latin small letter x
    codes.put("\u24e8", "(y)"); // Circled Latin small letter y
    codes.put("\u24e9", "(z)"); // Circled Latin small letter z
    // Circled zero follows the letters; it is not grouped with the other circled digits.
    codes.put("\u24ea", "(0)"); // Circled digit 0
    // Every box-drawing char maps to exactly one ASCII char, so columns in drawn tables keep their
    // width. Light lines become "-" or "|", heavy and double horizontals become "=", and every
    // corner or junction becomes "+".
    codes.put("\u2500", "-"); // Box drawings light horizontal
    codes.put("\u2501", "="); // Box drawings heavy horizontal
    codes.put("\u2502", "|"); // Box drawings light vertical
    codes.put("\u2503", "|"); // Box drawings heavy vertical
    codes.put("\u2504", "-"); // Box drawings light triple dash horizontal
    codes.put("\u2505", "="); // Box drawings heavy triple dash horizontal
    codes.put("\u2506", "|"); // Box drawings light triple dash vertical
    codes.put("\u2507", "|"); // Box drawings heavy triple dash vertical
    codes.put("\u2508", "-"); // Box drawings light quadruple dash horizontal
    codes.put("\u2509", "="); // Box drawings heavy quadruple dash horizontal
    codes.put("\u250a", "|"); // Box drawings light quadruple dash vertical
    codes.put("\u250b", "|"); // Box drawings heavy quadruple dash vertical
    codes.put("\u250c", "+"); // Box drawings light down and right
    codes.put("\u250d", "+"); // Box drawings down light and right heavy
    codes.put("\u250e", "+"); // Box drawings down heavy and right light
    codes.put("\u250f", "+"); // Box drawings heavy down and right
    codes.put("\u2510", "+"); // Box drawings light down and left
    codes.put("\u2511", "+"); // Box drawings down light and left heavy
    codes.put("\u2512", "+"); // Box drawings down heavy and left light
    codes.put("\u2513", "+"); // Box drawings heavy down and left
    codes.put("\u2514", "+"); // Box drawings light up and right
    codes.put("\u2515", "+"); // Box drawings up light and right heavy
    codes.put("\u2516", "+"); // Box drawings up heavy and right light
    codes.put("\u2517", "+"); // Box drawings heavy up and right
    codes.put("\u2518", "+"); // Box drawings light up and left
    codes.put("\u2519", "+"); // Box drawings up light and left heavy
    codes.put("\u251a", "+"); // Box drawings up heavy and left light
    codes.put("\u251b", "+"); // Box drawings heavy up and left
    codes.put("\u251c", "+"); // Box drawings light vertical and right
    codes.put("\u251d", "+"); // Box drawings vertical light and right heavy
    codes.put("\u251e", "+"); // Box drawings up heavy and right down light
    codes.put("\u251f", "+"); // Box drawings down heavy and right up light
    codes.put("\u2520", "+"); // Box drawings vertical heavy and right light
    codes.put("\u2521", "+"); // Box drawings down light and right up heavy
    codes.put("\u2522", "+"); // Box drawings up light and right down heavy
    codes.put("\u2523", "+"); // Box drawings heavy vertical and right
    codes.put("\u2524", "+"); // Box drawings light vertical and left
    codes.put("\u2525", "+"); // Box drawings vertical light and left heavy
    codes.put("\u2526", "+"); // Box drawings up heavy and left down light
    codes.put("\u2527", "+"); // Box drawings down heavy and left up light
    codes.put("\u2528", "+"); // Box drawings vertical heavy and left light
    codes.put("\u2529", "+"); // Box drawings down light and left up heavy
    codes.put("\u252a", "+"); // Box drawings up light and left down heavy
    codes.put("\u252b", "+"); // Box drawings heavy vertical and left
    codes.put("\u252c", "+"); // Box drawings light down and horizontal
    codes.put("\u252d", "+"); // Box drawings left heavy and right down light
    codes.put("\u252e", "+"); // Box drawings right heavy and left down light
    codes.put("\u252f", "+"); // Box drawings down light and horizontal heavy
    codes.put("\u2530", "+"); // Box drawings down heavy and horizontal light
    codes.put("\u2531", "+"); // Box drawings right light and left down heavy
    codes.put("\u2532", "+"); // Box drawings left light and right down heavy
    codes.put("\u2533", "+"); // Box drawings heavy down and horizontal
    codes.put("\u2534", "+"); // Box drawings light up and horizontal
    codes.put("\u2535", "+"); // Box drawings left heavy and right up light
    codes.put("\u2536", "+"); // Box drawings right heavy and left up light
    codes.put("\u2537", "+"); // Box drawings up light and horizontal heavy
    codes.put("\u2538", "+"); // Box drawings up heavy and horizontal light
    codes.put("\u2539", "+"); // Box drawings right light and left up heavy
    codes.put("\u253a", "+"); // Box drawings left light and right up heavy
    codes.put("\u253b", "+"); // Box drawings heavy up and horizontal
    codes.put("\u253c", "+"); // Box drawings light vertical and horizontal
    codes.put("\u253d", "+"); // Box drawings left heavy and right vertical
    codes.put("\u253e", "+"); // Box drawings right heavy andleft vertical
    codes.put("\u253f", "+"); // Box drawings vertical light and horizontal heavy
    codes.put("\u2540", "+"); // Box drawings up heavy and down horizontal
    codes.put("\u2541", "+"); // Box drawings down heavy and up horizontal
    codes.put("\u2542", "+"); // Box drawings vertical heavy and horizontal light
    codes.put("\u2543", "+"); // Box drawings left up heavy andright down light
    codes.put("\u2544", "+"); // Box drawings right up heavy and left down light
    codes.put("\u2545", "+"); // Box drawings left down heavy and right up light
    codes.put("\u2546", "+"); // Box drawings right down heavy and left up light
    codes.put("\u2547", "+"); // Box drawings down light and up horizontal heavy
    codes.put("\u2548", "+"); // Box drawings up light and down horizontal heavy
    codes.put("\u2549", "+"); // Box drawings right light and left vertical heavy
    codes.put("\u254a", "+"); // Box drawings left light and right vertical heavy
    codes.put("\u254b", "+"); // Box drawings heavy vertical and horizontal
    codes.put("\u254c", "-"); // Box drawings light double dash horizontal
    codes.put("\u254d", "="); // Box drawings heavy double dash horizontal
    codes.put("\u254e", "|"); // Box drawings light double dash vertical
    codes.put("\u254f", "|"); // Box drawings heavy double dash vertical
    codes.put("\u2550", "="); // Box drawings double horizontal
    codes.put("\u2551", "|"); // Box drawings double vertical
    codes.put("\u2552", "+"); // Box drawings down single and right double
    codes.put("\u2553", "+"); // Box drawings down double and right single
    codes.put("\u2554", "+"); // Box drawings double down and right
    codes.put("\u2555", "+"); // Box drawings down single and left double
    codes.put("\u2556", "+"); // Box drawings down double and left single
    codes.put("\u2557", "+"); // Box drawings double down and left
    codes.put("\u2558", "+"); // Box drawings up single and right double
    codes.put("\u2559", "+"); // Box drawings up double and right single
    codes.put("\u255a", "+"); // Box drawings double up and right
    codes.put("\u255b", "+"); // Box drawings up single and left double
    codes.put("\u255c", "+"); // Box drawings up double and left single
    codes.put("\u255d", "+"); // Box drawings double up and left
    codes.put("\u255e", "+"); // Box drawings vertical single and right double
    codes.put("\u255f", "+"); // Box drawings vertical double and right single
    codes.put("\u2560", "+"); // Box drawings double vertical and right
    codes.put("\u2561", "+"); // Box drawings vertical single and left double
    codes.put("\u2562", "+"); // Box drawings vertical double and left single
    codes.put("\u2563", "+"); // Box drawings double vertical and left
    codes.put("\u2564", "+"); // Box drawings down single and horizontal double
    codes.put("\u2565", "+"); // Box drawings down double and horizontal single
    codes.put("\u2566", "+"); // Box drawings double down and horizontal
    codes.put("\u2567", "+"); // Box drawings up single and horizontal double
    codes.put("\u2568", "+"); // Box drawings up double and horizontal single
    codes.put("\u2569", "+"); // Box drawings double up and horizontal
    codes.put("\u256a", "+"); // Box drawings vertical single and horizontal double
    codes.put("\u256b", "+"); // Box drawings vertical double and horizontal single
    codes.put("\u256c", "+"); // Box drawings double vertical and horizontal
    codes.put("\u256d", "+"); // Box drawings light arc down and right
    codes.put("\u256e", "+"); // Box drawings light arc down and left
    codes.put("\u256f", "+"); // Box drawings light arc up and left
    codes.put("\u2570", "+"); // Box drawings light arc up and right
    // Diagonals map to slash, backslash and X, again one char each.
    codes.put("\u2571", "/"); // Box drawings light diagonal upper right to lower left
    codes.put("\u2572", "\\"); // Box drawings light diagonal upper left to lower right
    codes.put("\u2573", "X"); // Box drawings light diagonal cross
    // Mixed-weight half lines map to the plain line chars, still one char each.
    codes.put("\u257c", "-"); // Box drawings light left and heavy right
    codes.put("\u257d", "|"); // Box drawings light up and heavy down
    codes.put("\u257e", "-"); // Box drawings heavy left and light right
    codes.put("\u257f", "|"); // Box drawings heavy up and light down
    // Circles become "o" and stars "*", one char each.
    codes.put("\u25cb", "o"); // White circle
    codes.put("\u25e6", "o"); // White bullet
    codes.put("\u2605", "*"); // Black star
    codes.put("\u2606", "*"); // White star
    codes.put("\u2612", "X"); // Ballot box with X
    codes.put("\u2613", "X"); // Saltire
    // Face symbols expand to three-char ASCII emoticons.
    codes.put("\u2639", ":-("); //  BLACK FROWNING FACE
    codes.put("\u263a", ":-)"); //  WHITE SMILING FACE
    codes.put("\u263b", "(-:"); //  BLACK SMILING FACE
    codes.put("\u266d", "b"); // Music flat sign
    codes.put("\u266f", "#"); // Music sharp sign
    // All scissor variants become the same two chars.
    codes.put("\u2701", "%<"); // Upper blade scissors
    codes.put("\u2702", "%<"); // Black scissors
    codes.put("\u2703", "%<"); // Lower blade scissors
    codes.put("\u2704", "%<"); // White scissors
    codes.put("\u270c", "V"); // Victory hand
    // Multiplication X maps to lowercase x and ballot X to uppercase X.
    codes.put("\u2715", "x"); // Multiplication X
    codes.put("\u2716", "x"); // Heavy multiplication X
    codes.put("\u2717", "X"); // Ballot X
    codes.put("\u2718", "X"); // Heavy ballot X
    // The Greek and Latin cross variants and the four-spoked asterisks all collapse to "+".
    codes.put("\u2719", "+"); // Outlined Greek cross
    codes.put("\u271a", "+"); // Heavy Greek cross
    codes.put("\u271b", "+"); // Open centre Greek cross
    codes.put("\u271c", "+"); // Heavy open center Greek cross
    codes.put("\u271d", "+"); // Latin cross
    codes.put("\u271e", "+"); // Shadowed white latin cross
    codes.put("\u271f", "+"); // Outlined Latin cross
    codes.put("\u2720", "+"); // Maltese cross
    codes.put("\u2721", "*"); // Star of David
    codes.put("\u2722", "+"); // Four teardrop-spoked asterisk
    codes.put("\u2723", "+"); // Four balloon-spoked asterisk
    codes.put("\u2724", "+"); // Heavy four balloon-spoked asterisk
    codes.put("\u2725", "+"); // Four club-spoked asterisk
    codes.put("\u2726", "+"); // Black four pointed star
    codes.put("\u2727", "+"); // White four pointed star
    // Star, asterisk, florette and snowflake dingbats all collapse to "*".
    codes.put("\u2729", "*"); // Stress outlined white star
    codes.put("\u272a", "*"); // Circled white star
    codes.put("\u272b", "*"); // Open center black star
    codes.put("\u272c", "*"); // Black center white star
    codes.put("\u272d", "*"); // Outlined black star
    codes.put("\u272e", "*"); // Heavy outlined black star
    codes.put("\u272f", "*"); // Pinwheel star
    codes.put("\u2730", "*"); // Shadowed white star
    codes.put("\u2731", "*"); // Heavy asterisk
    codes.put("\u2732", "*"); // Open center asterisk
    codes.put("\u2733", "*"); // Eight spoked asterisk
    codes.put("\u2734", "*"); // Eight pointed black star
    codes.put("\u2735", "*"); // Eight pointed pinwheel star
    codes.put("\u2736", "*"); // Six pointed black star
    codes.put("\u2737", "*"); // Eight pointed rectilinear black star
    codes.put("\u2738", "*"); // Heavy eight pointed rectilinear black star
    codes.put("\u2739", "*"); // Twelve pointed black star
    codes.put("\u273a", "*"); // Sixteen pointed asterisk
    codes.put("\u273b", "*"); // Teardrop-spoked asterisk
    codes.put("\u273c", "*"); // Open center teardrop-spoked asterisk
    codes.put("\u273d", "*"); // Heavy teardrop-spoked asterisk
    codes.put("\u273e", "*"); // Six petalled black and white florette
    codes.put("\u273f", "*"); // Black florette
    codes.put("\u2740", "*"); // White florette
    codes.put("\u2741", "*"); // Eight petalled outlined black florette
    codes.put("\u2742", "*"); // Circled open center eight pointed star
    codes.put("\u2743", "*"); // Heavy teardrop-spoked pinwheel asterisk
    codes.put("\u2744", "*"); // Snowflake
    codes.put("\u2745", "*"); // Tight trifoliate snowflake
    codes.put("\u2746", "*"); // Heavy chevron snowflake
    codes.put("\u2747", "*"); // Sparkle
    codes.put("\u2748", "*"); // Heavy sparkle
    codes.put("\u2749", "*"); // Balloon-spoked asterisk
    codes.put("\u274a", "*"); // Eight teardrop-spoked propeller asterisk
    codes.put("\u274b", "*"); // Heavy eight teardrop-spoked propeller asterisk
    // Presentation ligatures expand to their letter sequences, up to three chars each.
    codes.put("\uFB00", "ff"); // Latin small ligature ff
    codes.put("\uFB01", "fi"); // Latin small ligature fi
    codes.put("\uFB02", "fl"); // Latin small ligature fl
    codes.put("\uFB03", "ffi"); // Latin small ligature ffi
    codes.put("\uFB04", "ffl"); // Latin small ligature ffl
    codes.put("\uFB05", "st"); // Latin small ligature long s t
    codes.put("\uFB06", "st"); // Latin small ligature st
    // The byte order mark is removed wherever it occurs, not only at the start.
    codes.put("\uFEFF", ""); // Byte order mark
    // Maps to the same "?" the fallback branch would produce.
    codes.put("\uFFFD", "?"); // Replacement character
  }
}
