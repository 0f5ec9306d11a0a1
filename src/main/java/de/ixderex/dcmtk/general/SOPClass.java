package de.ixderex.dcmtk.general;

/**
 * The SOP classes of the UID table (constants 0x1001 and up).
 */
public class SOPClass {

	private static final String STORAGE = "1.2.840.10008.5.1.4.1.1.";

	/**
	 * @param uid a SOP class UID
	 * @return its table entry
	 * @throws UnknownUIDException if the UID is no known SOP class
	 */
	public static UIDEntry getUIDEntry(String uid) throws UnknownUIDException {
		return UID.getUIDEntry(uid, 0x1000);
	}

	private static char kind(String uid) {
		UIDEntry e = UID.getUIDEntry(uid);
		if (e != null && (e.getConstant() & 0xF000) == 0x1000)
			return e.getKind();
		String u = uid == null ? "" : uid.trim();
		if (u.equals(STORAGE + "88.59")) return 'K';
		if (u.startsWith(STORAGE + "88.")) return 'S';
		if (u.startsWith(STORAGE + "11.")) return 'P';
		return '-';
	}

	/**
	 * @param uid a SOP class UID
	 * @return true for the storage SOP classes of images
	 */
	public static boolean isImageStorage(String uid) {
		return kind(uid) == 'I';
	}

	/**
	 * @param uid a SOP class UID
	 * @return true for the key object selection document
	 */
	public static boolean isKeyImage(String uid) {
		return kind(uid) == 'K';
	}

	/**
	 * @param uid a SOP class UID
	 * @return true for the presentation state storage SOP classes
	 */
	public static boolean isPresentation(String uid) {
		return kind(uid) == 'P';
	}

	/**
	 * @param uid a SOP class UID
	 * @return true for the structured report storage SOP classes (key object selection included)
	 */
	public static boolean isStructuredReport(String uid) {
		char k = kind(uid);
		return k == 'S' || k == 'K';
	}
}
