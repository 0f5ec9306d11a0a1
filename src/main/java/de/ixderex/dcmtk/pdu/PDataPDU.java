package de.ixderex.dcmtk.pdu;

import de.ixderex.dcmtk.net.PresentationDataValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A P-DATA-TF PDU (DICOM part 8, 9.3.5): a list of presentation data values.
 */
public class PDataPDU {
	/** PDU type of P-DATA-TF */
	public static final int TYPE = 0x04;

	private final List<PresentationDataValue> pdvs;

	/**
	 * @param pdvs the presentation data values of this PDU
	 */
	public PDataPDU(List<PresentationDataValue> pdvs) {
		this.pdvs = pdvs;
	}

	/**
	 * Decodes the body of a P-DATA-TF PDU (everything after the 6 byte header).
	 * @param body PDU body
	 * @throws IOException if an item is malformed
	 */
	public PDataPDU(byte[] body) throws IOException {
		pdvs = new ArrayList<PresentationDataValue>();
		int p = 0;
		while (p + 6 <= body.length) {
			int len = PDUStream.int32(body, p);
			if (len < 2 || p + 4 + len > body.length)
				throw new IOException("malformed PDV item length " + len);
			byte pcid = body[p + 4];
			int mch = body[p + 5];
			byte[] value = new byte[len - 2];
			System.arraycopy(body, p + 6, value, 0, value.length);
			pdvs.add(new PresentationDataValue(pcid, (mch & 1) != 0, (mch & 2) != 0, value));
			p += 4 + len;
		}
	}

	/** @return the presentation data values */
	public List<PresentationDataValue> getPDVList() {
		return pdvs;
	}

	/** @return the whole PDU with header */
	public byte[] getBytes() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (PresentationDataValue pdv : pdvs) {
			byte[] v = pdv.getValue();
			PDUStream.writeInt32(b, v.length + 2);
			b.write(pdv.getPresentationContextID());
			b.write((pdv.isCommand() ? 1 : 0) | (pdv.isLastFragment() ? 2 : 0));
			b.write(v, 0, v.length);
		}
		return PDUStream.pdu(TYPE, b.toByteArray());
	}
}
