package de.ixderex.tools;

/**
 * Base64 coding of byte arrays.
 */
public class Base64 {

	/**
	 * @param data the bytes
	 * @return their Base64 text as bytes
	 */
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * @param data Base64 text as bytes (line breaks allowed)
	 * @return the decoded bytes
	 */
	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
