package de.ixderex.i18n;

/**
 * <p/>
 * <p>Transliterates all characters of a String into uppercase.</p>
 *
 */
public class UppercaseTransliterator implements Transliterator
{
    private static final UppercaseTransliterator INSTANCE = new UppercaseTransliterator();
    
    /**
     * Creates a new instance.
     */
    private UppercaseTransliterator() {
    }

	/**
	 * Gets the singleton instance of this class.
	 * @return the singleton instance
	 */
    public static UppercaseTransliterator getInstance() {
        return INSTANCE;
    }

    public String transliterate(String input) {
        // The result depends on the default locale, and its length can grow: "ß" becomes "SS". A
        // null input throws.
        return input.toUpperCase();
    }
    
    public String toString() {
        return UppercaseTransliterator.class.getSimpleName();
    }
}
