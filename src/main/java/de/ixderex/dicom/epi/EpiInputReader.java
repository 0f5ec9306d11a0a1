package de.ixderex.dicom.epi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * buffered reader that can additionally read a raw string block
 *
 *
 */
public class EpiInputReader extends BufferedReader {

    // ******
    // Class Variables
    // ******
    public static final String CODE_Cp850 = "Cp850";
    public static final String CODE_ISO8859_1 = "ISO8859_1";
    public static final String CODE_ASCII = "ASCII";
    protected static final int MAX_SIZE = 8 * 1024;

    // ******
    // Attributes
    // ******
    protected char[] buf = new char[MAX_SIZE];

    // ******
    // C'tor
    // ******
    public EpiInputReader(InputStream in) throws UnsupportedEncodingException {
        this(in, CODE_ISO8859_1);
    }

    public EpiInputReader(InputStream in, String encoding) throws UnsupportedEncodingException {
        // The default ISO-8859-1 matches the writer encoding used by EpiConnection.
        super(new InputStreamReader(in, encoding));
    }

    // ******
    // Methods
    // ******
    /**
     * Reads one block of characters and returns it without its last character.
     */
    public String readString() throws IOException {
        // A single read returns whatever is available up to 8192 chars, not necessarily one whole
        // message. The last char, the terminator, is dropped, e.g. "4711\0" (5 chars) gives
        // "4711". Returns null at end of stream.
        int lastReadSize = this.read(this.buf, 0, MAX_SIZE);
        if (lastReadSize < 0) {
            return null;
        }
        return new String(this.buf, 0, lastReadSize - 1);
    }

}
