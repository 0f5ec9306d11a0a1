package de.ixderex.dcmtk.model;

import de.ixderex.dcmtk.attributes.AttributeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An identifier or data set encoded in the transfer syntax of a presentation
 * context, ready to be sent after its command.
 */
public class IdentifierMessage {
	private final byte[] bytes;

	/**
	 * @param list the data set
	 * @param transferSyntaxUID the transfer syntax of the presentation context
	 * @throws IOException if it cannot be encoded
	 */
	public IdentifierMessage(AttributeList list, String transferSyntaxUID) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			list.write(out, transferSyntaxUID, false, true);
		} catch (Exception e) {
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
		bytes = out.toByteArray();
	}

	/** @return the encoded data set */
	public byte[] getBytes() {
		return bytes;
	}
}
