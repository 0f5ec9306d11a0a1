package de.ixderex.dcmtk.dict;

import java.util.HashMap;

/**
 * The data dictionary of the older object model. Elements are addressed by their
 * index ("dname") into the table of {@link DDictGenerated}, whose order is that of
 * the DICOM data dictionary. Each entry gives group, element, type code and keyword.
 * <P>
 * Type codes: 0 UN, 1 UL, 2 UI, 3 US, 4 AE, 5 AT, 6 LO, 7 SH, 8 OB, 9 CS, 10 SQ, 11 DA,
 * 12 TM, 13 ST, 14 PN, 15 IS, 16 DS, 17 AS, 18 LT, 19 SL, 20 FD, 21 US_SS, 22 OW_OB,
 * 23 SS, 24 OW, 25 NONE, 26 FL, 27 UT, 28 DT.
 */
public class DDict {

	/** value representation names, indexed by type code */
	private static final String[] TYPE_VR = { "UN", "UL", "UI", "US", "AE", "AT", "LO", "SH", "OB", "CS", "SQ", "DA", "TM",
			"ST", "PN", "IS", "DS", "AS", "LT", "SL", "FD", "xs", "ox", "SS", "OW", "na", "FL", "UT", "DT" };

	/** byte size of the fixed length types, indexed by type code (0 = variable) */
	private static final int[] TYPE_FIXED = { 0, 4, 0, 2, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 8, 2, 0, 2, 0, 0, 4,
			0, 0 };

	private static final int[] GROUP;
	private static final int[] ELEMENT;
	private static final int[] TYPE;
	private static final String[] NAME;
	private static final HashMap<Integer, Integer> INDEX = new HashMap<Integer, Integer>();

	/** Index of the dose length product of a radiation dose; no standard attribute, it matches no element. */
	public static int dDLP;

	static {
		int n = DDictGenerated.ENTRIES.length;
		GROUP = new int[n + 1];
		ELEMENT = new int[n + 1];
		TYPE = new int[n + 1];
		NAME = new String[n + 1];
		for (int i = 0; i < n; i++) {
			String[] p = DDictGenerated.ENTRIES[i].split(" ");
			String[] ge = p[0].split(",");
			GROUP[i] = ge[0].equals("-") ? -1 : Integer.parseInt(ge[0], 16);
			ELEMENT[i] = ge[1].equals("-") ? -1 : Integer.parseInt(ge[1], 16);
			TYPE[i] = typeCodeOf(p[1]);
			NAME[i] = p[2];
			if (GROUP[i] >= 0) {
				Integer key = Integer.valueOf((GROUP[i] << 16) | ELEMENT[i]);
				if (!INDEX.containsKey(key))
					INDEX.put(key, Integer.valueOf(i));
			}
		}
		dDLP = n;
		GROUP[n] = -1;
		ELEMENT[n] = -1;
		TYPE[n] = 16;
		NAME[n] = "DoseLengthProduct";
	}

	/**
	 * @param vr a value representation as written in explicit VR or in the dictionary file
	 * @return its type code, 0 (UN) for representations without their own code
	 */
	public static int typeCodeOf(String vr) {
		if (vr.equals("px")) return 22;
		if (vr.equals("lt")) return 24;
		if (vr.equals("up")) return 1;
		if (vr.equals("UR") || vr.equals("UC")) return 27;
		for (int i = 0; i < TYPE_VR.length; i++)
			if (TYPE_VR[i].equals(vr)) return i;
		return 0;
	}

	private static boolean valid(int dname) {
		return dname >= 0 && dname < GROUP.length;
	}

	/**
	 * @param dname dictionary index
	 * @return the keyword of the entry, "Undefined" for an unknown index
	 */
	public static String getDescription(int dname) {
		return valid(dname) ? NAME[dname] : "Undefined";
	}

	/**
	 * @param dname dictionary index
	 * @return the group number, -1 for an unknown index
	 */
	public static int getGroup(int dname) {
		return valid(dname) ? GROUP[dname] : -1;
	}

	/**
	 * @param dname dictionary index
	 * @return the element number, -1 for an unknown index
	 */
	public static int getElement(int dname) {
		return valid(dname) ? ELEMENT[dname] : -1;
	}

	/**
	 * @param dname dictionary index
	 * @return the type code of the entry, 0 (UN) for an unknown index
	 */
	public static int getTypeCode(int dname) {
		return valid(dname) ? TYPE[dname] : 0;
	}

	/**
	 * @param dcm_type type code
	 * @return the byte size of one value of a fixed length type, 0 for variable length types
	 */
	public static int getTypeFixed(int dcm_type) {
		return dcm_type >= 0 && dcm_type < TYPE_FIXED.length ? TYPE_FIXED[dcm_type] : 0;
	}

	/**
	 * Looks up the dictionary index of an element. Repeating groups (50xx, 60xx, 7Fxx) and
	 * the source image IDs (0020,31xx) resolve to their first member.
	 *
	 * @param group group number
	 * @param element element number
	 * @return dictionary index, -1 if the element is not in the dictionary
	 */
	public static int lookupDDict(int group, int element) {
		Integer i = INDEX.get(Integer.valueOf((group << 16) | element));
		if (i == null) {
			if ((group & 0xFF00) == 0x5000 || (group & 0xFF00) == 0x6000 || (group & 0xFF00) == 0x7F00 && group != 0x7FE0)
				i = INDEX.get(Integer.valueOf(((group & 0xFF00) << 16) | element));
			else if (group == 0x0020 && (element & 0xFF00) == 0x3100)
				i = INDEX.get(Integer.valueOf((group << 16) | 0x3100));
		}
		return i == null ? -1 : i.intValue();
	}
}
