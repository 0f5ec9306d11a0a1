package de.ixderex.dcmtk.network;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.TransferSyntax;
import de.ixderex.dcmtk.general.UIDEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes and decodes the data sets of the older network layer as bare data
 * sets in the transfer syntax of their presentation context.
 */
final class DataSetCodec {
	private DataSetCodec() {
	}

	/**
	 * @param data the data set
	 * @param transferSyntaxUID the negotiated transfer syntax
	 * @return the encoded data set (no preamble, no meta information)
	 * @throws IOException on an encoding error
	 * @throws DicomException if the data set cannot be written
	 */
	static byte[] encode(DicomObject data, String transferSyntaxUID) throws IOException, DicomException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		data.write(out, false, constant(transferSyntaxUID), false, false);
		return out.toByteArray();
	}

	/**
	 * @param bytes the received data set
	 * @param transferSyntaxUID the negotiated transfer syntax
	 * @return the decoded data set
	 * @throws IOException on a decoding error
	 * @throws DicomException if the data set cannot be read
	 */
	static DicomObject decode(byte[] bytes, String transferSyntaxUID) throws IOException, DicomException {
		DicomObject d = new DicomObject();
		d.read(new ByteArrayInputStream(bytes), constant(transferSyntaxUID), true);
		return d;
	}

	private static int constant(String transferSyntaxUID) throws DicomException {
		UIDEntry e = TransferSyntax.getUIDEntry(transferSyntaxUID);
		if (e == null)
			throw new DicomException("unknown transfer syntax " + transferSyntaxUID);
		return e.getConstant();
	}
}
