package de.ixderex.dcmtk.network;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;

import java.io.IOException;

/**
 * Encodes and decodes the data sets of the older network layer in the
 * transfer syntax of their presentation context.
 */
class DataSetCodec {
	static byte[] encode(DicomObject data, String transferSyntaxUID) throws IOException, DicomException {
		throw new IOException("not yet");
	}

	static DicomObject decode(byte[] bytes, String transferSyntaxUID) throws IOException, DicomException {
		throw new IOException("not yet");
	}
}
