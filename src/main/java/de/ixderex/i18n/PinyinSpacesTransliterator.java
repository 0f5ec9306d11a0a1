package de.ixderex.i18n;

/**
 * Singleton that wrapps a PinyinTransliterator.<br/>
 * This implementation is a transliterator for Chinese characters
 * to get a pinyin representation of the input string.<br/>
 * In comparison to the PinyinTransliterator this one appends a space
 * after each transliterated syllable.
 *
 */
public class PinyinSpacesTransliterator implements Transliterator {
   /**
    * This is its own PinyinTransliterator built with spaces enabled. It loads its own copy of the
    * dictionary, separate from PinyinTransliterator.getInstance().
    */
   private static final PinyinTransliterator WRAPPED_INSTANCE = new PinyinTransliterator(true);
   private static final PinyinSpacesTransliterator INSTANCE = new PinyinSpacesTransliterator();

   private PinyinSpacesTransliterator() {
   }

   /**
    * The instance of the singleton class
    *
    * @return an instance of the PinyinSpacesTransliterator
    */
   public static PinyinSpacesTransliterator getInstance() {
      return INSTANCE;
   }

   /**
    * Get a pinyin representation of the input string.
    *
    * @param input the string that will be transliterated
    * @return the transliterated string
    */
   public String transliterate(final String input) {
      // The output equals PinyinTransliterator's except for a space after every dictionary match.
      // Two matches X and Y give "X Y ", with a trailing space.
      return WRAPPED_INSTANCE.transliterate(input);
   }

   /**
    * The name of the transliterator
    *
    * @return name string
    */
   public String toString() {
      return "PinyinSpacesTransliterator";
   }
}
