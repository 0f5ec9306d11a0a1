package de.ixderex.dcmtk.general;

/**
 * The well-known SOP instances of the UID table (constants 0x4001 and up).
 */
public class SOPInstance {

	/**
	 * @param constant the constant of a well-known SOP instance
	 * @return its table entry, null if unknown
	 */
	public static UIDEntry getUIDEntry(int constant) {
		UIDEntry e = UID.getUIDEntry(Integer.valueOf(constant));
		return e != null && (e.getConstant() & 0xF000) == 0x4000 ? e : null;
	}
}
