package de.ixderex.tools;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A byte array output stream whose content can be read back as a stream.
 */
public class MByteArrayOutputStream extends ByteArrayOutputStream {

	/**
	 * Creates an empty stream.
	 */
	public MByteArrayOutputStream() {
		super();
	}

	/**
	 * @param size the initial buffer size
	 */
	public MByteArrayOutputStream(int size) {
		super(size);
	}

	/**
	 * @return a buffered stream over the bytes written so far, without copying them
	 */
	public InputStream toBufferedInputStream() {
		return new BufferedInputStream(new ByteArrayInputStream(buf, 0, count));
	}
}
