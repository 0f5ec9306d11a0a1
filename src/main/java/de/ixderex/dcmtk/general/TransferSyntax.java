package de.ixderex.dcmtk.general;

/**
 * The transfer syntaxes of the UID table (constants 0x2001 and up): 0x2001 implicit VR little endian,
 * 0x2002 explicit VR little endian, 0x2003 explicit VR big endian, then the compressed ones.
 */
public class TransferSyntax {

	/**
	 * @param uid a transfer syntax UID
	 * @return its table entry, null if unknown
	 */
	public static UIDEntry getUIDEntry(String uid) {
		UIDEntry e = UID.getUIDEntry(uid);
		return e != null && (e.getConstant() & 0xF000) == 0x2000 ? e : null;
	}

	/**
	 * @param constant a transfer syntax constant
	 * @return true if its pixel data are compressed (encapsulated)
	 */
	public static boolean isCompressed(int constant) {
		return constant >= 0x2004 && constant <= 0x200C;
	}
}
