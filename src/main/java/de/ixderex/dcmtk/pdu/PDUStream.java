package de.ixderex.dcmtk.pdu;

import de.ixderex.dcmtk.net.PresentationDataValue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Reads and writes the PDUs of the DICOM upper layer (DICOM part 8, 9.3) on a
 * pair of streams: one PDU of look-ahead, the fixed-size PDUs
 * (A-ASSOCIATE-RJ, A-RELEASE-RQ/RP, A-ABORT) and P-DATA-TF fragmentation.
 */
public class PDUStream {
	/** PDU type A-ASSOCIATE-RJ */
	public static final int TYPE_ASSOCIATE_RJ = 0x03;
	/** PDU type A-RELEASE-RQ */
	public static final int TYPE_RELEASE_RQ = 0x05;
	/** PDU type A-RELEASE-RP */
	public static final int TYPE_RELEASE_RP = 0x06;
	/** PDU type A-ABORT */
	public static final int TYPE_ABORT = 0x07;

	/** largest PDU body accepted from a peer */
	private static final int MAX_BODY = 64 * 1024 * 1024;

	private final DataInputStream in;
	private final OutputStream out;
	/**
	 * A negative nextType means no PDU is held. nextType and nextBody are set and cleared together
	 * under the object lock.
	 */
	private int nextType = -1;
	private byte[] nextBody;
	/**
	 * Writes use their own lock, so sending does not wait on a peek() blocked in a read.
	 */
	private final Object writeLock = new Object();

	/**
	 * @param in stream from the peer
	 * @param out stream to the peer
	 */
	public PDUStream(InputStream in, OutputStream out) {
		this.in = new DataInputStream(in);
		this.out = out;
	}

	/**
	 * Reads the next PDU (if not read yet) and returns its type without consuming it.
	 * @return PDU type (1..7)
	 * @throws IOException on a read error or end of stream
	 */
	public synchronized int peek() throws IOException {
		if (nextType < 0) {
			int type = in.read();
			if (type < 0)
				throw new EOFException("connection closed by peer");
			// This skips the reserved byte. The length then follows as 4 bytes big endian, which
			// is how readInt() reads it.
			in.readUnsignedByte();
			int len = in.readInt();
			// The limit bounds the buffer a peer can make this allocate. A negative value means a
			// length above 2^31-1.
			if (len < 0 || len > MAX_BODY)
				throw new IOException("PDU length out of range: " + len);
			byte[] body = new byte[len];
			in.readFully(body);
			nextType = type;
			nextBody = body;
		}
		return nextType;
	}

	/**
	 * Consumes the next PDU.
	 * @return the PDU body (without the 6 byte header)
	 * @throws IOException on a read error
	 */
	public synchronized byte[] take() throws IOException {
		// peek() fills nextBody if nothing was held, so take() always returns a whole PDU.
		peek();
		byte[] b = nextBody;
		nextType = -1;
		nextBody = null;
		return b;
	}

	/**
	 * Writes a complete PDU.
	 * @param pdu the PDU bytes with header
	 * @throws IOException on a write error
	 */
	public void write(byte[] pdu) throws IOException {
		synchronized (writeLock) {
			out.write(pdu);
			out.flush();
		}
	}

	/**
	 * Writes an A-ASSOCIATE-RJ.
	 * @param result 1 rejected-permanent, 2 rejected-transient
	 * @param source 1 service user, 2 provider (ACSE), 3 provider (presentation)
	 * @param reason reason/diagnostic
	 * @throws IOException on a write error
	 */
	public void writeReject(int result, int source, int reason) throws IOException {
		// The body is one reserved byte followed by result, source and reason.
		write(pdu(TYPE_ASSOCIATE_RJ, new byte[] { 0, (byte) result, (byte) source, (byte) reason }));
	}

	/**
	 * Writes an A-ABORT.
	 * @param source 0 service user, 2 service provider
	 * @param reason reason/diagnostic
	 * @throws IOException on a write error
	 */
	public void writeAbort(int source, int reason) throws IOException {
		write(pdu(TYPE_ABORT, new byte[] { 0, 0, (byte) source, (byte) reason }));
	}

	/**
	 * Writes an A-RELEASE-RQ (true) or A-RELEASE-RP (false).
	 * @param request true for the request
	 * @throws IOException on a write error
	 */
	public void writeRelease(boolean request) throws IOException {
		// Both release PDUs have a body of four reserved zero bytes.
		write(pdu(request ? TYPE_RELEASE_RQ : TYPE_RELEASE_RP, new byte[4]));
	}

	/**
	 * Sends a command or data set in P-DATA-TF PDUs, fragmented so that no PDU
	 * is longer than the peer's maximum length.
	 * @param pcid presentation context ID
	 * @param command true for a command
	 * @param value the encoded command or data set
	 * @param peerMaxLength maximum PDU length the peer receives (0 = unlimited)
	 * @throws IOException on a write error
	 */
	public void writePData(int pcid, boolean command, byte[] value, int peerMaxLength) throws IOException {
		// Each fragment loses 6 bytes to the PDV item header: a 4-byte length, the context ID and
		// the control byte. A peer limit of 16384 gives 16378-byte fragments. With no limit,
		// fragments are 65536 bytes.
		int max = (peerMaxLength <= 0 ? DEFAULT_FRAGMENT + 6 : peerMaxLength) - 6;
		// A peer limit of 1 to 6 would leave no room for a value. Fragments then still carry 1
		// byte, so the loop ends.
		if (max < 1)
			max = 1;
		int off = 0;
		// The do-while sends one PDV even for an empty value, so the peer still gets a last
		// fragment.
		do {
			int n = Math.min(max, value.length - off);
			byte[] frag = new byte[n];
			System.arraycopy(value, off, frag, 0, n);
			off += n;
			// Only the fragment that reaches the end of the value is flagged as the last.
			PresentationDataValue pdv = new PresentationDataValue((byte) pcid, command, off >= value.length, frag);
			write(new PDataPDU(Collections.singletonList(pdv)).getBytes());
		} while (off < value.length);
	}

	/** fragment size when the peer sets no limit */
	private static final int DEFAULT_FRAGMENT = 65536;

	/**
	 * Builds a PDU from type and body.
	 * @param type PDU type
	 * @param body PDU body
	 * @return the PDU with header
	 */
	public static byte[] pdu(int type, byte[] body) {
		// For example, pdu(0x07, four zero bytes) gives 10 bytes: 07 00 00 00 00 04 followed by
		// the body.
		ByteArrayOutputStream b = new ByteArrayOutputStream(body.length + 6);
		b.write(type);
		b.write(0);
		writeInt32(b, body.length);
		b.write(body, 0, body.length);
		return b.toByteArray();
	}

	/**
	 * The int is written big endian; ByteArrayOutputStream.write(int) keeps the low 8 bits of each
	 * shift.
	 */
	static void writeInt32(ByteArrayOutputStream b, int v) {
		b.write(v >>> 24);
		b.write(v >>> 16);
		b.write(v >>> 8);
		b.write(v);
	}

	/**
	 * Masking with 0xff stops negative bytes from sign-extending into the higher bits.
	 */
	static int int32(byte[] b, int p) {
		return ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
	}

	static int int16(byte[] b, int p) {
		return ((b[p] & 0xff) << 8) | (b[p + 1] & 0xff);
	}
}
