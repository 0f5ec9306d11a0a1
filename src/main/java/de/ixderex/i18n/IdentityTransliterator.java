package de.ixderex.i18n;

/**
 * Singleton implementation of {@link Transliterator}.<br/>
 * This class will act as a transliterator that responses its parameter
 * on transliterate calls.
 *
 */
public class IdentityTransliterator implements Transliterator {
   /**
    * The constructor is private, so this is the only instance. ChainTransliterator relies on that
    * when it recognises it by type.
    */
   private static final IdentityTransliterator INSTANCE = new IdentityTransliterator();

   private IdentityTransliterator() {
   }

   /**
    * The instance of this singleton class
    *
    * @return a transliterator that will always return its input as output
    */
   public static IdentityTransliterator getInstance() {
      return INSTANCE;
   }

   /**
    * Identity of the input string
    *
    * @param input the string that will be transliterated
    * @return same as input string
    */
   public String transliterate(final String input) {
      // Returns the same reference it was given, including null.
      return input;
   }

   /**
    * Name of the transliterator
    *
    * @return name string
    */
   public String toString() {
      return "IdentityTransliterator";
   }
}
