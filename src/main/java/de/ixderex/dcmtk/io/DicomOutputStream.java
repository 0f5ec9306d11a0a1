package de.ixderex.dcmtk.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes the encoding of a DICOM data set in a transfer syntax (byte order, explicit or implicit VR, deflated);
 * AttributeList writes the attributes through it.
 */
public class DicomOutputStream extends FilterOutputStream {

	private boolean bigEndian;

	private boolean explicitVR;

	private DeflaterOutputStream deflater;

	/**
	 * @param out the stream to write to
	 * @param transferSyntaxUID the transfer syntax of what follows
	 */
	public DicomOutputStream(OutputStream out, String transferSyntaxUID) {
		super(out);
		setTransferSyntaxUID(transferSyntaxUID);
	}

	/**
	 * Sets the transfer syntax of what follows (after the meta information); a deflated one deflates the rest.
	 *
	 * @param transferSyntaxUID the transfer syntax UID
	 */
	public void setTransferSyntaxUID(String transferSyntaxUID) {
		// Byte order and VR mode are kept per call, so meta information and data set can be
		// written in different syntaxes on one stream.
		bigEndian = DicomInputStream.isBigEndian(transferSyntaxUID);
		explicitVR = DicomInputStream.isExplicitVR(transferSyntaxUID);
		if (DicomInputStream.DEFLATED_EXPLICIT_VR_LITTLE_ENDIAN.equals(transferSyntaxUID)) {
			// The deflater wraps the current out, so bytes already written, such as the meta
			// information, stay uncompressed. The true flag gives raw deflate data with no zlib
			// header or checksum.
			deflater = new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
			out = deflater;
		}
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
	 * FilterOutputStream would otherwise write the array one byte at a time. This sends it whole
	 * to out, which is the deflater once one is set.
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	/**
	 * @param v a 16 bit number, written in the byte order of the stream
	 * @throws IOException if writing fails
	 */
	public void writeUnsigned16(int v) throws IOException {
		// OutputStream.write(int) keeps only the low 8 bits, so bits above 16 are dropped. For
		// example, 0x1234 goes out as 34 12 little endian and 12 34 big endian.
		if (bigEndian) {
			out.write(v >> 8);
			out.write(v);
		} else {
			out.write(v);
			out.write(v >> 8);
		}
	}

	/**
	 * @param v a 32 bit number, written in the byte order of the stream
	 * @throws IOException if writing fails
	 */
	public void writeUnsigned32(long v) throws IOException {
		// For example, 0x12345678 goes out as 78 56 34 12 little endian and 12 34 56 78 big
		// endian.
		if (bigEndian) {
			writeUnsigned16((int) (v >> 16));
			writeUnsigned16((int) v);
		} else {
			writeUnsigned16((int) v);
			writeUnsigned16((int) (v >> 16));
		}
	}

	/**
	 * Ends a deflated data set and flushes; the underlying stream stays open.
	 *
	 * @throws IOException if writing fails
	 */
	public void finish() throws IOException {
		// finish() writes the remaining compressed data and the deflate end without closing the
		// underlying stream.
		if (deflater != null) {
			deflater.finish();
		}
		out.flush();
	}

}
