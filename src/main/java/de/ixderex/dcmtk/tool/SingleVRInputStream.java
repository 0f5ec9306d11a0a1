package de.ixderex.dcmtk.tool;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads single DICOM values in the byte order of a transfer syntax (0x2003 explicit VR big
 * endian, all others little endian) and counts the bytes it has read.
 */
public class SingleVRInputStream extends FilterInputStream {

	private long counter;
	private long markedCounter;
	private int transferSyntax = 0x2001;

	/**
	 * @param in the stream to read from
	 */
	public SingleVRInputStream(InputStream in) {
		this(in, 0);
	}

	/**
	 * @param in the stream to read from
	 * @param beginoff the offset at which the counter starts
	 */
	public SingleVRInputStream(InputStream in, int beginoff) {
		super(in);
		counter = beginoff;
	}

	/**
	 * @return the transfer syntax constant the values are read in
	 */
	public int getTransferSyntax() {
		return transferSyntax;
	}

	/**
	 * @param ts the transfer syntax constant the values are read in
	 */
	public void setTransferSyntax(int ts) {
		transferSyntax = ts;
	}

	/**
	 * Sets the byte counter to 0.
	 */
	public void resetCounter() {
		counter = 0;
	}

	/**
	 * @return the number of bytes read since the start or the last {@link #resetCounter()}
	 */
	public long getCounter() {
		return counter;
	}

	@Override
	public synchronized void mark(int readlimit) {
		super.mark(readlimit);
		markedCounter = counter;
	}

	@Override
	public synchronized void reset() throws IOException {
		super.reset();
		counter = markedCounter;
	}

	@Override
	public int read() throws IOException {
		int b = super.read();
		if (b >= 0)
			counter++;
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = super.read(b, off, len);
		if (n > 0)
			counter += n;
		return n;
	}

	@Override
	public long skip(long n) throws IOException {
		long s = super.skip(n);
		counter += s;
		return s;
	}

	/**
	 * Fills b completely.
	 *
	 * @param b the buffer
	 * @throws IOException at the end of the stream before b is full
	 */
	public void readFully(byte[] b) throws IOException {
		int off = 0;
		while (off < b.length) {
			int n = read(b, off, b.length - off);
			if (n < 0)
				throw new EOFException("end of DICOM stream after " + counter + " bytes");
			off += n;
		}
	}

	private long readBytes(int n) throws IOException {
		byte[] b = new byte[n];
		readFully(b);
		long v = 0;
		boolean big = transferSyntax == 0x2003;
		for (int i = 0; i < n; i++)
			v |= (long) (b[big ? i : n - 1 - i] & 0xff) << (8 * (n - 1 - i));
		return v;
	}

	/**
	 * @return an unsigned 16 bit number
	 * @throws IOException on read errors or at the end
	 */
	public int readUnsignedShort() throws IOException {
		return (int) readBytes(2);
	}

	/**
	 * @return an unsigned 32 bit number
	 * @throws IOException on read errors or at the end
	 */
	public long readUnsignedInt() throws IOException {
		return readBytes(4);
	}

	/**
	 * Reads one value of a fixed length type.
	 *
	 * @param dcm_type type code (UL, US, AT, SL, FD, US_SS, SS, FL)
	 * @return the value: Long (UL, SL), Integer (US, US_SS, AT as group &lt;&lt; 16 | element),
	 *         Short (SS), Float (FL), Double (FD)
	 * @throws IOException on read errors or for a type of variable length
	 */
	public Object readFixed(int dcm_type) throws IOException {
		switch (dcm_type) {
		case 1: // UL
			return Long.valueOf(readUnsignedInt());
		case 3: // US
		case 21: // US_SS
			return Integer.valueOf(readUnsignedShort());
		case 5: // AT
			int g = readUnsignedShort();
			return Integer.valueOf((g << 16) | readUnsignedShort());
		case 19: // SL
			return Long.valueOf((int) readUnsignedInt());
		case 20: // FD
			return Double.valueOf(Double.longBitsToDouble(readBytes(8)));
		case 23: // SS
			return Short.valueOf((short) readUnsignedShort());
		case 26: // FL
			return Float.valueOf(Float.intBitsToFloat((int) readUnsignedInt()));
		default:
			throw new IOException("type " + dcm_type + " has no fixed length");
		}
	}

	/**
	 * @param len number of bytes
	 * @return the bytes as text (one character per byte)
	 * @throws IOException on read errors or at the end
	 */
	public String readString(int len) throws IOException {
		byte[] b = new byte[len];
		readFully(b);
		return new String(b, java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
