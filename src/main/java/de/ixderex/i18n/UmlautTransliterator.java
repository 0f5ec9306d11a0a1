package de.ixderex.i18n;

/**
 * <p/>
 * <p>Transliterates various German characters, so they can be written
 * correctly in US-ASCII, e.g. 'ä'-->'ae' and so on.</p>
 *
 */
public class UmlautTransliterator implements Transliterator {

    /**
     * The class has no fields, so one shared instance can serve all callers.
     */
    private static final UmlautTransliterator INSTANCE = new UmlautTransliterator();
    
    /**
     * Creates a new instance.
     */
    private UmlautTransliterator() {
    }

    /**
     * Gets the singleton instance of this class.
     *
     * @return the singleton instance
     */
    public static UmlautTransliterator getInstance() {
        return INSTANCE;
    }

    public String transliterate(String input) {
        // The capacity is the input length, and each umlaut adds one character. For example,
        // "Müller" (6 characters) becomes "Mueller" (7). A null input throws.
        StringBuffer buf = new StringBuffer(input.length());
        char[] ch = input.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            switch (c) {
                    //umlauts
                case 'Ä':
                    buf.append("Ae");
                    break;
                case 'Ö':
                    buf.append("Oe");
                    break;
                case 'Ü':
                    buf.append("Ue");
                    break;
                case 'ß':
                    buf.append("ss");
                    break;
                case 'ä':
                    buf.append("ae");
                    break;
                case 'ö':
                    buf.append("oe");
                    break;
                case 'ü':
                    buf.append("ue");
                    break;
                default:
                    buf.append(c);
                    break;
            }
        }
        return buf.toString();
    }
    
    public String toString() {
        return UmlautTransliterator.class.getSimpleName();
    }
}
