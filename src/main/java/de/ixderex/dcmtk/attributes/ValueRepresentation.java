package de.ixderex.dcmtk.attributes;

/**
 * The value representations (VR) of DICOM, each as the two ASCII bytes that explicit VR encodings write, and the
 * rules that depend on them.
 */
public class ValueRepresentation {

	private ValueRepresentation() {
	}

	/** Application Entity */
	public static final byte[] AE = vr("AE");
	/** Age String */
	public static final byte[] AS = vr("AS");
	/** Attribute Tag */
	public static final byte[] AT = vr("AT");
	/** Code String */
	public static final byte[] CS = vr("CS");
	/** Date */
	public static final byte[] DA = vr("DA");
	/** Decimal String */
	public static final byte[] DS = vr("DS");
	/** Date Time */
	public static final byte[] DT = vr("DT");
	/** Floating Point Single */
	public static final byte[] FL = vr("FL");
	/** Floating Point Double */
	public static final byte[] FD = vr("FD");
	/** Integer String */
	public static final byte[] IS = vr("IS");
	/** Long String */
	public static final byte[] LO = vr("LO");
	/** Long Text */
	public static final byte[] LT = vr("LT");
	/** Other Byte */
	public static final byte[] OB = vr("OB");
	/** Other Double */
	public static final byte[] OD = vr("OD");
	/** Other Float */
	public static final byte[] OF = vr("OF");
	/** Other Long */
	public static final byte[] OL = vr("OL");
	/** Other 64-bit Very Long */
	public static final byte[] OV = vr("OV");
	/** Other Word */
	public static final byte[] OW = vr("OW");
	/** Person Name */
	public static final byte[] PN = vr("PN");
	/** Short String */
	public static final byte[] SH = vr("SH");
	/** Signed Long */
	public static final byte[] SL = vr("SL");
	/** Sequence of Items */
	public static final byte[] SQ = vr("SQ");
	/** Signed Short */
	public static final byte[] SS = vr("SS");
	/** Short Text */
	public static final byte[] ST = vr("ST");
	/** Signed 64-bit Very Long */
	public static final byte[] SV = vr("SV");
	/** Time */
	public static final byte[] TM = vr("TM");
	/** Unlimited Characters */
	public static final byte[] UC = vr("UC");
	/** Unique Identifier */
	public static final byte[] UI = vr("UI");
	/** Unsigned Long */
	public static final byte[] UL = vr("UL");
	/** Unknown */
	public static final byte[] UN = vr("UN");
	/** Universal Resource Identifier */
	public static final byte[] UR = vr("UR");
	/** Unsigned Short */
	public static final byte[] US = vr("US");
	/** Unlimited Text */
	public static final byte[] UT = vr("UT");
	/** Unsigned 64-bit Very Long */
	public static final byte[] UV = vr("UV");

	private static final String ALL = "AE AS AT CS DA DS DT FL FD IS LO LT OB OD OF OL OV OW PN SH SL SQ SS ST SV TM UC UI UL UN UR US UT UV";

	private static byte[] vr(String s) {
		return new byte[] { (byte) s.charAt(0), (byte) s.charAt(1) };
	}

	/**
	 * @param vr a value representation
	 * @return its two letters, "??" for null
	 */
	public static String getAsString(byte[] vr) {
		return vr == null || vr.length < 2 ? "??" : new String(new char[] { (char) (vr[0] & 0xFF), (char) (vr[1] & 0xFF) });
	}

	/**
	 * @param s two letters
	 * @return the value representation, null if the letters name none
	 */
	public static byte[] getFromString(String s) {
		if (s == null || s.length() != 2 || s.indexOf(' ') >= 0 || ALL.indexOf(s) < 0 || ALL.indexOf(s) % 3 != 0) {
			return null;
		}
		return vr(s);
	}

	/**
	 * @param vr a value representation
	 * @param s two letters
	 * @return true if vr is the one named by s
	 */
	public static boolean is(byte[] vr, String s) {
		return vr != null && vr.length >= 2 && vr[0] == s.charAt(0) && vr[1] == s.charAt(1);
	}

	/**
	 * @param vr a value representation
	 * @return true if explicit VR encodings give it a 4 byte length after two reserved bytes
	 */
	public static boolean isLongLength(byte[] vr) {
		String s = getAsString(vr);
		return "OB OD OF OL OV OW SQ SV UC UN UR UT UV".contains(s);
	}

	/**
	 * @param vr a value representation
	 * @return true for the text VRs (values encoded as characters, several values separated by backslashes)
	 */
	public static boolean isString(byte[] vr) {
		return "AE AS CS DA DS DT IS LO LT PN SH ST TM UC UI UR UT".contains(getAsString(vr));
	}

	/**
	 * @param vr a text value representation
	 * @return true if the VR holds a single value in which backslashes are text
	 */
	public static boolean isSingleValueText(byte[] vr) {
		return "LT ST UT UR".contains(getAsString(vr));
	}

	/**
	 * @param vr a text value representation
	 * @return true if its values are written in the specific character set (otherwise in ASCII)
	 */
	public static boolean isAffectedBySpecificCharacterSet(byte[] vr) {
		return "LO LT PN SH ST UC UT".contains(getAsString(vr));
	}

	/**
	 * @param vr a value representation
	 * @return the size of one binary value (2, 4 or 8 bytes) of the numeric and other VRs, 1 for OB/UN, 0 for text
	 */
	public static int getWordSize(byte[] vr) {
		String s = getAsString(vr);
		if ("US SS OW AT".contains(s)) {
			return 2;
		}
		if ("UL SL FL OF OL".contains(s)) {
			return 4;
		}
		if ("FD OD SV UV OV".contains(s)) {
			return 8;
		}
		if ("OB UN".contains(s)) {
			return 1;
		}
		return 0;
	}

}
