package de.ixderex.dcmtk.tool;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes single DICOM values in the byte order of a transfer syntax (0x2003 explicit VR big
 * endian, all others little endian).
 */
public class SingleVROutputStream extends OffsetOutputStream {

	private int transferSyntax = 0x2001;

	/**
	 * @param out the stream to write to
	 */
	public SingleVROutputStream(OutputStream out) {
		super(out);
	}

	/**
	 * @param out the stream to write to
	 * @param beginoff the offset at which counting starts
	 */
	public SingleVROutputStream(OutputStream out, int beginoff) {
		super(out, beginoff);
	}

	/**
	 * @return the transfer syntax constant the values are written in
	 */
	public int getTransferSyntax() {
		return transferSyntax;
	}

	/**
	 * @param ts the transfer syntax constant the values are written in
	 */
	public void setTransferSyntax(int ts) {
		transferSyntax = ts;
	}

	private void writeBytes(long v, int n) throws IOException {
		byte[] b = new byte[n];
		boolean big = transferSyntax == 0x2003;
		for (int i = 0; i < n; i++)
			b[big ? n - 1 - i : i] = (byte) (v >>> (8 * i));
		write(b);
	}

	/**
	 * @param v a 16 bit number
	 * @throws IOException on write errors
	 */
	public void writeShort(int v) throws IOException {
		writeBytes(v, 2);
	}

	/**
	 * @param v a 32 bit number
	 * @throws IOException on write errors
	 */
	public void writeInt(long v) throws IOException {
		writeBytes(v, 4);
	}

	/**
	 * Writes one value of a fixed length type.
	 *
	 * @param o the value (a Number; AT as group &lt;&lt; 16 | element)
	 * @param dcm_type type code (UL, US, AT, SL, FD, US_SS, SS, FL)
	 * @return the number of bytes written
	 * @throws IOException on write errors or for a type of variable length
	 */
	public int writeFixed(Object o, int dcm_type) throws IOException {
		Number n = (Number) o;
		switch (dcm_type) {
		case 1: // UL
		case 19: // SL
			writeInt(n.longValue());
			return 4;
		case 3: // US
		case 21: // US_SS
		case 23: // SS
			writeShort(n.intValue());
			return 2;
		case 5: // AT
			writeShort(n.intValue() >>> 16);
			writeShort(n.intValue());
			return 4;
		case 20: // FD
			writeBytes(Double.doubleToLongBits(n.doubleValue()), 8);
			return 8;
		case 26: // FL
			writeInt(Float.floatToIntBits(n.floatValue()));
			return 4;
		default:
			throw new IOException("type " + dcm_type + " has no fixed length");
		}
	}

	/**
	 * @param s a text (one byte per character), null for none
	 * @return the number of bytes written
	 * @throws IOException on write errors
	 */
	public int writeString(String s) throws IOException {
		if (s == null)
			return 0;
		byte[] b = s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		write(b);
		return b.length;
	}
}
