/*
 * Converts text by greedily replacing runs of up to four characters with strings from a table read
 * once, in the constructor, from a UTF-8 classpath resource of semicolon-separated lines.
 * transliterate scans left to right, asking compareAndGetNumberOfChars for the longest match
 * first; characters without an entry are copied, and code points above 0x100 become a few ASCII
 * punctuation marks or '?'. The package-private constructor lets PinyinSpacesTransliterator build
 * a second instance that adds a space after each table hit, and each instance loads its own copy
 * of the table.
 */
package de.ixderex.i18n;

import de.ixderex.tools.IOUtils;
import de.ixderex.tools.StringFormat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Singleton.<br/>
 * This implementation is a transliterator for Chinese characters
 * to get a pinyin representation of the input string.
 *
 */
public class PinyinTransliterator implements Transliterator {
   /**
    * Resolved by getResourceAsStream relative to this class's package.
    */
   public static final String CHAR_LIB = "medpin.txt";
   private static final PinyinTransliterator INSTANCE = new PinyinTransliterator(false);

   private boolean useSpaces;
   private HashMap<String, String> pinMap;

   PinyinTransliterator(boolean useSpacesAsSeparator) {
      useSpaces = useSpacesAsSeparator;
      pinMap = new HashMap<String, String>(72000);
      loadTables();
   }

   /**
    * The instance of the singleton class
    *
    * @return an instance of the PinyinTransliterator
    */
   public static PinyinTransliterator getInstance() {
      return INSTANCE;
   }

   /**
    * Get a pinyin representation of the input string.
    *
    * @param input the string that will be transliterated
    * @return the transliterated string
    */
   public String transliterate(final String input) {
      // Null or empty input returns unchanged, which also guarantees that the do-while below sees
      // at least one character.
      if (StringFormat.isEmpty(input)) {
         return input;
      }

      int inputPosition = 0;
      StringBuilder result = new StringBuilder();
      do {
         // longest match first: try 4, 3, 2 and 1 characters
         int foundLength = 0;
         // Example: at position 3 of a five-character input, the 4- and 3-character tries return
         // null because their end would pass the length, so at most 2 characters can match there.
         String foundString = compareAndGetNumberOfChars(input, inputPosition, 4);
         if (foundString == null) {
            foundString = compareAndGetNumberOfChars(input, inputPosition, 3);
            if (foundString == null) {
               foundString = compareAndGetNumberOfChars(input, inputPosition, 2);
               if (foundString == null) {
                  foundString = compareAndGetNumberOfChars(input, inputPosition, 1);
                  if (foundString != null) {
                     foundLength = 1;
                  }
               } else {
                  foundLength = 2;
               }
            } else {
               foundLength = 3;
            }
         } else {
            foundLength = 4;
         }
         if (foundLength == 0) {
            char ch = input.charAt(inputPosition);
            // Characters up to and including 0x100 are copied as they are; above that, only the
            // five listed values get an ASCII replacement and all others become '?'.
            if (ch > 0x100) {
               switch (ch) {
                  case 0x3002:
                     ch = '.';
                     break;
                  case 0xff08:
                     ch = '(';
                     break;
                  case 0xff09:
                     ch = ')';
                     break;
                  case 0xff0c:
                     ch = ',';
                     break;
                  case 0xff1a:
                     ch = ':';
                     break;
                  default:
                     ch = '?';
                     break;
               }
            }
            result.append(ch);
            inputPosition += 1;
         } else {
            result.append(foundString);
            // Only table hits get the separator, so a copied unmatched character is never followed
            // by a space.
            if (useSpaces) {
               result.append(' ');
            }
            inputPosition += foundLength;
         }
      } while (inputPosition < input.length());
      return result.toString();
   }

   private String compareAndGetNumberOfChars(String compareString, int inputPosition, int numberOfChars) {
      int endPos = inputPosition + numberOfChars;
      // Without this bounds check, substring would throw near the end of the input.
      if (endPos > compareString.length()) {
         return null;
      }
      String subString = compareString.substring(inputPosition, endPos);
      return pinMap.get(subString);
   }

   /**
    * The name of the transliterator
    *
    * @return name string
    */
   public String toString() {
      return "PinyinTransliterator";
   }

   private void loadTables() {
      BufferedReader bin = null;
      try {
         bin = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(CHAR_LIB), "UTF-8"));

         String line = bin.readLine();
         while (line != null) {
            // The next line is read before the put so the loop condition sees it; a line without
            // ';' throws here and ends loading, keeping only the entries read so far.
            String[] splitLine = line.split(";");
            line = bin.readLine();
            pinMap.put(splitLine[0], splitLine[1]);
         }
      }
      catch (Exception e) {
         // Any failure while opening or reading is only printed, so the instance is still created,
         // possibly with an empty or partial table.
         e.printStackTrace(System.err);
      }
      finally {
         IOUtils.closeQuietly(bin);
      }
   }
}
