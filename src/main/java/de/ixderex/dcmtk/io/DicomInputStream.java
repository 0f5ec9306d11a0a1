package de.ixderex.dcmtk.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Reads the encoding of a DICOM data set: a Part 10 file (128 byte preamble, "DICM", file meta information in
 * explicit VR little endian, then the data set in the transfer syntax the meta information names) or a bare data
 * set in a given transfer syntax (as DIMSE messages carry it). The stream knows the byte order and whether VRs are
 * explicit, and counts the bytes read; AttributeList reads the attributes from it.
 */
public class DicomInputStream extends FilterInputStream {

	/** Implicit VR Little Endian, the default transfer syntax */
	public static final String IMPLICIT_VR_LITTLE_ENDIAN = "1.2.840.10008.1.2";

	/** Explicit VR Little Endian */
	public static final String EXPLICIT_VR_LITTLE_ENDIAN = "1.2.840.10008.1.2.1";

	/** Deflated Explicit VR Little Endian */
	public static final String DEFLATED_EXPLICIT_VR_LITTLE_ENDIAN = "1.2.840.10008.1.2.1.99";

	/** Explicit VR Big Endian */
	public static final String EXPLICIT_VR_BIG_ENDIAN = "1.2.840.10008.1.2.2";

	private String transferSyntaxUID;

	private boolean bigEndian;

	private boolean explicitVR;

	private boolean metaHeaderPending;

	private long offset;

	private long markedOffset;

	/**
	 * Reads a Part 10 file if the stream begins with a preamble and "DICM", else a bare data set whose transfer
	 * syntax is guessed from its first bytes.
	 *
	 * @param in the stream
	 * @throws IOException if the stream cannot be read
	 */
	public DicomInputStream(InputStream in) throws IOException {
		this(in, null, true);
	}

	/**
	 * Reads a Part 10 file or a bare data set from a file, as DicomInputStream(InputStream).
	 *
	 * @param file the file
	 * @throws IOException if the file cannot be read
	 */
	public DicomInputStream(File file) throws IOException {
		this(new BufferedInputStream(new FileInputStream(file)), null, true);
	}

	/**
	 * @param in the stream
	 * @param transferSyntaxUID the transfer syntax of a bare data set (null: guess it from the first bytes)
	 * @param tryMeta true if the stream may begin with preamble and meta information, which then name the transfer
	 *            syntax of the data set
	 * @throws IOException if the stream cannot be read
	 */
	public DicomInputStream(InputStream in, String transferSyntaxUID, boolean tryMeta) throws IOException {
		super(in.markSupported() ? in : new BufferedInputStream(in));
		if (tryMeta) {
			this.in.mark(140);
			byte[] b = new byte[132];
			int n = readUpTo(b);
			if (n == 132 && b[128] == 'D' && b[129] == 'I' && b[130] == 'C' && b[131] == 'M') {
				metaHeaderPending = true;
				offset = 132;
				setEncoding(EXPLICIT_VR_LITTLE_ENDIAN);
				return;
			}
			this.in.reset();
		}
		if (transferSyntaxUID == null) {
			transferSyntaxUID = guessTransferSyntax();
		}
		setTransferSyntaxUID(transferSyntaxUID);
	}

	private int readUpTo(byte[] b) throws IOException {
		int n = 0;
		while (n < b.length) {
			int r = in.read(b, n, b.length - n);
			if (r < 0) {
				break;
			}
			n += r;
		}
		return n;
	}

	/**
	 * Guesses the transfer syntax of a bare data set from its first tag and VR.
	 */
	private String guessTransferSyntax() throws IOException {
		in.mark(8);
		byte[] b = new byte[6];
		int n = readUpTo(b);
		in.reset();
		if (n < 6) {
			return IMPLICIT_VR_LITTLE_ENDIAN;
		}
		boolean vr = Character.isUpperCase(b[4]) && Character.isUpperCase(b[5]);
		if (vr && b[0] == 0 && b[1] != 0) {
			return EXPLICIT_VR_BIG_ENDIAN;
		}
		return vr ? EXPLICIT_VR_LITTLE_ENDIAN : IMPLICIT_VR_LITTLE_ENDIAN;
	}

	private void setEncoding(String ts) {
		bigEndian = isBigEndian(ts);
		explicitVR = isExplicitVR(ts);
	}

	/**
	 * Sets the transfer syntax in which the data set follows (a deflated one inflates the rest of the stream).
	 *
	 * @param ts the transfer syntax UID
	 */
	public void setTransferSyntaxUID(String ts) {
		transferSyntaxUID = ts == null ? IMPLICIT_VR_LITTLE_ENDIAN : ts.trim();
		setEncoding(transferSyntaxUID);
		metaHeaderPending = false;
		if (DEFLATED_EXPLICIT_VR_LITTLE_ENDIAN.equals(transferSyntaxUID)) {
			in = new BufferedInputStream(new InflaterInputStream(in, new Inflater(true)));
		}
	}

	/**
	 * Switches byte order and VR encoding for a while (an UN sequence of undefined length is implicit VR little
	 * endian inside); {@link #restoreEncoding(boolean[])} switches back.
	 *
	 * @param ts the transfer syntax whose encoding to use
	 * @return the encoding before
	 */
	public boolean[] switchEncoding(String ts) {
		boolean[] old = { bigEndian, explicitVR };
		setEncoding(ts);
		return old;
	}

	/**
	 * @param old what {@link #switchEncoding(String)} returned
	 */
	public void restoreEncoding(boolean[] old) {
		bigEndian = old[0];
		explicitVR = old[1];
	}

	/**
	 * @return true between preamble and data set: the file meta information has still to be read
	 */
	public boolean isMetaHeaderPending() {
		return metaHeaderPending;
	}

	/**
	 * @return the transfer syntax UID of the data set, null while the meta information is not read
	 */
	public String getTransferSyntaxUID() {
		return metaHeaderPending ? null : transferSyntaxUID;
	}

	/**
	 * @return true if binary values are big endian
	 */
	public boolean isBigEndian() {
		return bigEndian;
	}

	/**
	 * @return true if VRs are explicit
	 */
	public boolean isExplicitVR() {
		return explicitVR;
	}

	/**
	 * @return the number of bytes read so far (inflated bytes for a deflated data set)
	 */
	public long getOffset() {
		return offset;
	}

	@Override
	public int read() throws IOException {
		int b = in.read();
		if (b >= 0) {
			offset++;
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = in.read(b, off, len);
		if (n > 0) {
			offset += n;
		}
		return n;
	}

	@Override
	public long skip(long n) throws IOException {
		long s = in.skip(n);
		offset += s;
		return s;
	}

	@Override
	public synchronized void mark(int readlimit) {
		in.mark(readlimit);
		markedOffset = offset;
	}

	@Override
	public synchronized void reset() throws IOException {
		in.reset();
		offset = markedOffset;
	}

	/**
	 * Reads exactly b.length bytes.
	 *
	 * @param b the buffer
	 * @throws IOException at the end of the stream
	 */
	public void readFully(byte[] b) throws IOException {
		int n = 0;
		while (n < b.length) {
			int r = read(b, n, b.length - n);
			if (r < 0) {
				throw new EOFException("end of stream after " + offset + " bytes, " + (b.length - n) + " more expected");
			}
			n += r;
		}
	}

	/**
	 * @return an unsigned 16 bit number in the byte order of the stream
	 * @throws IOException at the end of the stream
	 */
	public int readUnsigned16() throws IOException {
		int a = read();
		int b = read();
		if ((a | b) < 0) {
			throw new EOFException("end of stream after " + offset + " bytes");
		}
		return bigEndian ? (a << 8) | b : (b << 8) | a;
	}

	/**
	 * @return an unsigned 32 bit number in the byte order of the stream
	 * @throws IOException at the end of the stream
	 */
	public long readUnsigned32() throws IOException {
		long a = readUnsigned16();
		long b = readUnsigned16();
		return bigEndian ? (a << 16) | b : (b << 16) | a;
	}

	/**
	 * @param ts a transfer syntax UID
	 * @return true for Explicit VR Big Endian
	 */
	public static boolean isBigEndian(String ts) {
		return EXPLICIT_VR_BIG_ENDIAN.equals(ts);
	}

	/**
	 * @param ts a transfer syntax UID
	 * @return false for Implicit VR Little Endian, true for all others
	 */
	public static boolean isExplicitVR(String ts) {
		return !IMPLICIT_VR_LITTLE_ENDIAN.equals(ts);
	}

}
