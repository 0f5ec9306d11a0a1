package de.ixderex.i18n;

/**
 * <p/>
 * <p>Performs some sort of transliteration or character transformation to a String object.</p>
 *
 */
public interface Transliterator {
	/**
	 * Transliterates the given String.
	 * @param input the String to transliterate
	 * @return the input String after transliteration
	 */
    String transliterate(String input);
}
