package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.VR;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads attributes of a {@link DicomObject} by group and element, for the display classes of this package.
 */
final class DcmAccess {

	private DcmAccess() {
	}

	/**
	 * @param dcm the object (may be null)
	 * @param g group
	 * @param e element
	 * @return the value as text, "" when absent
	 */
	static String s(DicomObject dcm, int g, int e) {
		try {
			if (dcm == null || dcm.getVR(g, e) == null) {
				return "";
			}
			String v = dcm.getS(DDict.lookupDDict(g, e));
			return v == null ? "" : v.trim();
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * @param dcm the object
	 * @param g group
	 * @param e element
	 * @param def value when absent or not a number
	 * @return the value as number
	 */
	static double d(DicomObject dcm, int g, int e, double def) {
		String v = s(dcm, g, e);
		int bs = v.indexOf('\\');
		if (bs >= 0) {
			v = v.substring(0, bs);
		}
		try {
			return v.isEmpty() ? def : Double.parseDouble(v.trim());
		} catch (NumberFormatException ex) {
			return def;
		}
	}

	/**
	 * @param dcm the object
	 * @param g group
	 * @param e element
	 * @param def value when absent
	 * @return the value as int
	 */
	static int i(DicomObject dcm, int g, int e, int def) {
		return (int) d(dcm, g, e, def);
	}

	/**
	 * @param dcm the object
	 * @param g group of a sequence
	 * @param e element of a sequence
	 * @return the items of the sequence (empty when absent)
	 */
	static List<DicomObject> items(DicomObject dcm, int g, int e) {
		List<DicomObject> l = new ArrayList<DicomObject>();
		VR vr = dcm == null ? null : dcm.getVR(g, e);
		if (vr != null) {
			for (int k = 0; k < vr.size(); k++) {
				try {
					Object o = vr.getValue(k);
					if (o instanceof DicomObject) {
						l.add((DicomObject) o);
					}
				} catch (Exception ex) {
					// not an item
				}
			}
		}
		return l;
	}

	/**
	 * @param dcm the object
	 * @param g group of a sequence
	 * @param e element of a sequence
	 * @return the first item of the sequence, or null
	 */
	static DicomObject item(DicomObject dcm, int g, int e) {
		List<DicomObject> l = items(dcm, g, e);
		return l.isEmpty() ? null : l.get(0);
	}

	/**
	 * @param dcm the object
	 * @param g group
	 * @param e element
	 * @return the raw value (byte[] for pixel data), or null
	 */
	static Object raw(DicomObject dcm, int g, int e) {
		try {
			return dcm.getVR(g, e) == null ? null : dcm.get(DDict.lookupDDict(g, e));
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * @param name DICOM person name (family^given^middle^prefix^suffix)
	 * @return the name for display
	 */
	static String name(String name) {
		String[] p = name.split("\\^", -1);
		StringBuilder b = new StringBuilder(p[0].trim());
		for (int k = 1; k < p.length && k < 3; k++) {
			if (!p[k].trim().isEmpty()) {
				b.append(k == 1 ? ", " : " ").append(p[k].trim());
			}
		}
		return b.toString();
	}

	/**
	 * @param date DICOM date (yyyyMMdd)
	 * @return yyyy.MM.dd
	 */
	static String date(String date) {
		return date.length() == 8 ? date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6) : date;
	}

	/**
	 * @param time DICOM time (HHmmss...)
	 * @return HH:mm
	 */
	static String time(String time) {
		String t = time.replace(":", "");
		return t.length() >= 4 ? t.substring(0, 2) + ":" + t.substring(2, 4) : t;
	}
}
