package de.ixderex.hl7.model;

/**
 * This Class contain delimiter elements for a hl7 stream messages.
 *
 * @see Message
 * @see HL7Object
 */
public class Delimiters {

    /**
     * Segment terminator.
     */
    public static final char segmentTerminator = '\r';
    
    /**
     * Field separator.
     * Data item separator.
     */
    public char fieldSeparator;
    
    /**
     * Component separator.
     * Data item separator.
     */
    public char componentSeparator;

    /**
     * Sub-component separator.
     * Secundär Data item separator.
     */
    public char subComponentSeparator;

    /**
     * Repetition separator.
     * Separator for reach one data items one the same data level.
     */
    public char repetitionSeparator;
    
    /**
     * Escape separator.
     * Separator for escape characters.
     */
    public char escapeSeparator;

    /**
     * The empty delimiters constructor create this class
     * with default values. So hl7 parsing is possible.
     */
    public Delimiters() {
        // The fields are public and mutable, and the instance is handed to child elements by
        // reference, so Message.parse overwriting them in place changes every holder.
        this.initDefault();
    }

    /**
     * Init the delimiter elements with default values.
     * fieldSeparator = '|'
     * componentSeparator = '^'
     * subComponentSeparator = '&amp;'
     * repetitionSeparator = '~'
     * escapeSeparator = '\'
     */
    public void initDefault() {
        fieldSeparator = '|';
        componentSeparator = '^';
        subComponentSeparator = '&';
        repetitionSeparator = '~';
        escapeSeparator = '\\';
    }

    /**
     * Create a string from the Delimiters.
     * @return returns the delimiters
     */
    public String toString() {
        // Gives the four MSH-2 characters in wire order, without the field separator: "^~\&" with
        // the defaults.
        return "" + componentSeparator
                + repetitionSeparator
                + escapeSeparator
                + subComponentSeparator;
    }
    
    /**
     * Gives the encoding chars in as a string.
     * Is only {@link #toString()}.
     * @return returns the encoding chars
     */
    public String getEncodingChars(){
        // Gives the same text as toString; HL7Object compares parsed text against it and writes it
        // out as MSH-2.
        return "" + componentSeparator
        + repetitionSeparator
        + escapeSeparator
        + subComponentSeparator;
    }
}
