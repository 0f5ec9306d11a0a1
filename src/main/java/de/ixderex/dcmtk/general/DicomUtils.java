package de.ixderex.dcmtk.general;

/**
 * Byte level helpers of the object model.
 */
public class DicomUtils {

	/**
	 * Swaps the bytes of each 16 bit word (little endian to big endian and back).
	 *
	 * @param b the words; a trailing odd byte stays as it is
	 */
	public static void swapBytes(byte[] b) {
		for (int i = 0; i + 1 < b.length; i += 2) {
			byte t = b[i];
			b[i] = b[i + 1];
			b[i + 1] = t;
		}
	}
}
