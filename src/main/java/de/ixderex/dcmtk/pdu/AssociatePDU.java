package de.ixderex.dcmtk.pdu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An A-ASSOCIATE-RQ or A-ASSOCIATE-AC PDU (DICOM part 8, 9.3.2 and 9.3.3) with
 * its presentation context items and user information (maximum length,
 * implementation class UID and version name, SCU/SCP role selections).
 */
public class AssociatePDU {
	/** PDU type of an A-ASSOCIATE-RQ */
	public static final int TYPE_RQ = 0x01;
	/** PDU type of an A-ASSOCIATE-AC */
	public static final int TYPE_AC = 0x02;
	/** the DICOM application context name */
	public static final String APPLICATION_CONTEXT = "1.2.840.10008.3.1.1.1";
	/** implementation class UID of this toolkit */
	public static final String IMPLEMENTATION_CLASS_UID = "1.2.276.0.37.1.3.199907.1";
	/** implementation version name of this toolkit */
	public static final String IMPLEMENTATION_VERSION = "IXDEREX_DCMTK";
	/** default maximum length of received P-DATA-TF PDUs */
	public static final int DEFAULT_MAX_LENGTH = 16384;

	/** result of a presentation context: acceptance */
	public static final int ACCEPTANCE = 0;
	/** result of a presentation context: no reason */
	public static final int NO_REASON = 2;
	/** result of a presentation context: abstract syntax not supported */
	public static final int ABSTRACT_SYNTAX_NOT_SUPPORTED = 3;
	/** result of a presentation context: transfer syntaxes not supported */
	public static final int TRANSFER_SYNTAXES_NOT_SUPPORTED = 4;

	/** One presentation context item of a request or an acknowledge. */
	public static class Context {
		/** presentation context ID (odd number 1..255) */
		public int id;
		/** abstract syntax (only in requests) */
		public String abstractSyntax;
		/** proposed transfer syntaxes, resp. the single accepted one */
		public List<String> transferSyntaxes = new ArrayList<String>();
		/** result/reason (only in acknowledges) */
		public int result;

		/**
		 * @param id presentation context ID
		 * @param abstractSyntax abstract syntax UID
		 * @param result result (acknowledge) or 0
		 */
		public Context(int id, String abstractSyntax, int result) {
			this.id = id;
			this.abstractSyntax = abstractSyntax;
			this.result = result;
		}

		/** @return the first (for acknowledges: the accepted) transfer syntax or null */
		public String getTransferSyntax() {
			return transferSyntaxes.isEmpty() ? null : transferSyntaxes.get(0);
		}
	}

	/** true for A-ASSOCIATE-AC, false for A-ASSOCIATE-RQ */
	public boolean acknowledge;
	/** called AE title */
	public String calledAETitle = "ANY-SCP";
	/** calling AE title */
	public String callingAETitle = "ANY-SCU";
	/** application context name */
	public String applicationContext = APPLICATION_CONTEXT;
	/** presentation contexts */
	public List<Context> contexts = new ArrayList<Context>();
	/** maximum length of P-DATA-TF PDUs the sender of this PDU receives (0 = unlimited) */
	public int maxLength = DEFAULT_MAX_LENGTH;
	/** implementation class UID */
	public String implementationClassUID = IMPLEMENTATION_CLASS_UID;
	/** implementation version name */
	public String implementationVersionName = IMPLEMENTATION_VERSION;
	/** SCU/SCP role selections: SOP class UID to {scuRole, scpRole} */
	public Map<String, int[]> roles = new LinkedHashMap<String, int[]>();

	/**
	 * @param acknowledge true for an A-ASSOCIATE-AC
	 */
	public AssociatePDU(boolean acknowledge) {
		this.acknowledge = acknowledge;
	}

	/**
	 * @param id presentation context ID
	 * @return the presentation context with this ID or null
	 */
	public Context getContext(int id) {
		for (Context c : contexts)
			if (c.id == id)
				return c;
		return null;
	}

	/** @return the encoded PDU with header */
	public byte[] getBytes() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0);
		b.write(1); // protocol version
		b.write(0);
		b.write(0);
		b.write(aet(calledAETitle), 0, 16);
		b.write(aet(callingAETitle), 0, 16);
		b.write(new byte[32], 0, 32);
		item(b, 0x10, ascii(applicationContext));
		for (Context c : contexts) {
			ByteArrayOutputStream pc = new ByteArrayOutputStream();
			pc.write(c.id);
			pc.write(0);
			pc.write(acknowledge ? c.result : 0);
			pc.write(0);
			if (!acknowledge)
				item(pc, 0x30, ascii(c.abstractSyntax));
			for (String ts : c.transferSyntaxes)
				item(pc, 0x40, ascii(ts));
			if (acknowledge && c.transferSyntaxes.isEmpty())
				item(pc, 0x40, new byte[0]);
			item(b, acknowledge ? 0x21 : 0x20, pc.toByteArray());
		}
		ByteArrayOutputStream ui = new ByteArrayOutputStream();
		ByteArrayOutputStream ml = new ByteArrayOutputStream();
		PDUStream.writeInt32(ml, maxLength);
		item(ui, 0x51, ml.toByteArray());
		item(ui, 0x52, ascii(implementationClassUID));
		for (Map.Entry<String, int[]> r : roles.entrySet()) {
			byte[] uid = ascii(r.getKey());
			ByteArrayOutputStream rs = new ByteArrayOutputStream();
			rs.write(uid.length >> 8);
			rs.write(uid.length);
			rs.write(uid, 0, uid.length);
			rs.write(r.getValue()[0]);
			rs.write(r.getValue()[1]);
			item(ui, 0x54, rs.toByteArray());
		}
		if (implementationVersionName != null && implementationVersionName.length() > 0)
			item(ui, 0x55, ascii(implementationVersionName));
		item(b, 0x50, ui.toByteArray());
		return PDUStream.pdu(acknowledge ? TYPE_AC : TYPE_RQ, b.toByteArray());
	}

	/**
	 * Decodes an A-ASSOCIATE-RQ or -AC body (everything after the 6 byte header).
	 * @param type PDU type
	 * @param body PDU body
	 * @return the decoded PDU
	 * @throws IOException if the PDU is malformed
	 */
	public static AssociatePDU decode(int type, byte[] body) throws IOException {
		if (body.length < 68)
			throw new IOException("A-ASSOCIATE PDU too short");
		AssociatePDU a = new AssociatePDU(type == TYPE_AC);
		a.calledAETitle = new String(body, 4, 16, StandardCharsets.US_ASCII).trim();
		a.callingAETitle = new String(body, 20, 16, StandardCharsets.US_ASCII).trim();
		a.maxLength = 0;
		a.implementationClassUID = null;
		a.implementationVersionName = null;
		int p = 68;
		while (p + 4 <= body.length) {
			int itype = body[p] & 0xff;
			int len = PDUStream.int16(body, p + 2);
			int start = p + 4;
			if (start + len > body.length)
				throw new IOException("malformed item 0x" + Integer.toHexString(itype));
			switch (itype) {
				case 0x10:
					a.applicationContext = string(body, start, len);
					break;
				case 0x20:
				case 0x21: {
					Context c = new Context(body[start] & 0xff, null, body[start + 2] & 0xff);
					int q = start + 4;
					while (q + 4 <= start + len) {
						int st = body[q] & 0xff;
						int sl = PDUStream.int16(body, q + 2);
						String v = string(body, q + 4, sl);
						if (st == 0x30)
							c.abstractSyntax = v;
						else if (st == 0x40 && v.length() > 0)
							c.transferSyntaxes.add(v);
						q += 4 + sl;
					}
					a.contexts.add(c);
					break;
				}
				case 0x50: {
					int q = start;
					while (q + 4 <= start + len) {
						int st = body[q] & 0xff;
						int sl = PDUStream.int16(body, q + 2);
						int s = q + 4;
						if (st == 0x51 && sl >= 4)
							a.maxLength = PDUStream.int32(body, s);
						else if (st == 0x52)
							a.implementationClassUID = string(body, s, sl);
						else if (st == 0x55)
							a.implementationVersionName = string(body, s, sl);
						else if (st == 0x54 && sl >= 4) {
							int ul = PDUStream.int16(body, s);
							a.roles.put(string(body, s + 2, ul),
								new int[] { body[s + 2 + ul] & 0xff, body[s + 3 + ul] & 0xff });
						}
						q += 4 + sl;
					}
					break;
				}
				default:
					break;
			}
			p = start + len;
		}
		return a;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(acknowledge ? "A-ASSOCIATE-AC" : "A-ASSOCIATE-RQ");
		sb.append(" called=").append(calledAETitle).append(" calling=").append(callingAETitle)
			.append(" maxLength=").append(maxLength);
		for (Context c : contexts) {
			sb.append("\n  pc ").append(c.id);
			if (c.abstractSyntax != null)
				sb.append(" as=").append(c.abstractSyntax);
			if (acknowledge)
				sb.append(" result=").append(c.result);
			sb.append(" ts=").append(c.transferSyntaxes);
		}
		return sb.toString();
	}

	private static void item(ByteArrayOutputStream b, int type, byte[] value) {
		b.write(type);
		b.write(0);
		b.write(value.length >> 8);
		b.write(value.length);
		b.write(value, 0, value.length);
	}

	private static byte[] aet(String title) {
		byte[] r = new byte[16];
		java.util.Arrays.fill(r, (byte) ' ');
		byte[] t = ascii(title == null ? "" : title);
		System.arraycopy(t, 0, r, 0, Math.min(16, t.length));
		return r;
	}

	private static byte[] ascii(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	private static String string(byte[] b, int off, int len) {
		return new String(b, off, len, StandardCharsets.US_ASCII).replace('\0', ' ').trim();
	}
}
