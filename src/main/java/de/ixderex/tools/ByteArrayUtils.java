package de.ixderex.tools;

/**
 * Conversions between numbers and big endian byte arrays.
 */
public class ByteArrayUtils {

	/**
	 * @param bytes up to four bytes, most significant first
	 * @return their value
	 */
	public static int bigEndianToUnsignedInt(byte[] bytes) {
		int value = 0;
		for (byte b : bytes) {
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	/**
	 * @param value a number
	 * @param length the number of bytes wanted
	 * @return the lower bytes of the value, most significant first
	 */
	public static byte[] intToBigEndianArray(int value, int length) {
		byte[] bytes = new byte[length];
		for (int i = length - 1; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>>= 8;
		}
		return bytes;
	}
}
