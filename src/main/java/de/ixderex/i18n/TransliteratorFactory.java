package de.ixderex.i18n;

/**
 * <p/>
 * <p>Factory class to enable the abstracted creation of {@link Transliterator} instances.</p>
 */
public class TransliteratorFactory {

	/** a transliterator that will transform a String into a equivalent 
	 * encoded in ASCII encoding */
	public static final String TYPE_ASCII = "ASCII";
	/** a transliterator that will transform a String into a equivalent 
	 * encoded in ISO 8859-1 encoding */
	public static final String TYPE_ISO8859 = "ISO8859";
	/** a transliterator that will not have any effect on the transliterated String */
	public static final String TYPE_IDENTITY = "None";
	/** a transliterator that will transform Chinese into Pinyin */
	public static final String TYPE_PINYIN = "Pinyin";
	/** a transliterator that will transform Chinese into Pinyin
	 * separated by spaces */
	public static final String TYPE_PINYIN_SPACES = "PinyinSpaces";
	/** a transliterator that will transform German umlauts and the sharp s */
	public static final String TYPE_UMLAUT = "Umlaut";
	/** a transliterator that will transform all characters to uppercase */
	public static final String TYPE_UPPERCASE = "Uppercase";

	/**
	 * No instance of this class should be created.
	 */
	private TransliteratorFactory() {
	}

	/**
	 * Creates an instance of an {@link Transliterator} implementation.
	 * @param type the type of Transliterator to be created, e.g. ASCII, PinyinSpaces
	 * @return the Transliterator of the given type
	 */
	public static final Transliterator create(String type) {
		//some pre checks
		if(type==null) {
			// Null is rejected before any equals call, which would otherwise throw a
			// NullPointerException.
			throw new IllegalArgumentException("type argument may not be null");
		}
		// Matching is exact and case-sensitive, so "ascii" or " ASCII" are not accepted. Only the
		// constant values work.
		if(type.equals(TYPE_ASCII)) {
			return ASCIITransliterator.getInstance();
		}
		if(type.equals(TYPE_ISO8859)) {
			return ISO8859Transliterator.getInstance();
		}
		if(type.equals(TYPE_IDENTITY)) {
			return IdentityTransliterator.getInstance();
		}
		if(type.equals(TYPE_PINYIN)) {
			return PinyinTransliterator.getInstance();
		}
		if(type.equals(TYPE_PINYIN_SPACES)) {
			return PinyinSpacesTransliterator.getInstance();
		}
		if(type.equals(TYPE_UMLAUT)) {
			// Umlaut and Uppercase return the same shared instance on every call.
			return UmlautTransliterator.getInstance();
        }
        if(type.equals(TYPE_UPPERCASE)) {
            return UppercaseTransliterator.getInstance();
        }
		// Any other value, including the empty string, ends here.
		throw new IllegalArgumentException("type "+type+" is not supported");
	}
}
