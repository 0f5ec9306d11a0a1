package de.ixderex.dcmtk.general;

/**
 * A range of DICOM dates as used in queries: <tt>from-to</tt>, <tt>-to</tt>, <tt>from-</tt>
 * or a single date.
 */
public class DDateRange {

	private final DDate from;
	private final DDate to;
	private final boolean range;

	/**
	 * @param s the range as written in a DA value
	 * @throws NumberFormatException if a part is no date
	 */
	public DDateRange(String s) {
		String r = s == null ? "" : s.trim();
		int i = r.indexOf('-');
		range = i >= 0;
		if (!range) {
			from = new DDate(r);
			to = null;
		} else {
			String a = r.substring(0, i).trim();
			String b = r.substring(i + 1).trim();
			if (a.length() == 0 && b.length() == 0)
				throw new NumberFormatException("not a DICOM date range: " + s);
			from = a.length() == 0 ? null : new DDate(a);
			to = b.length() == 0 ? null : new DDate(b);
		}
	}

	/**
	 * @return the range as written in a DA value
	 */
	public String toDICOMString() {
		if (!range)
			return from.toDICOMString();
		return (from == null ? "" : from.toDICOMString()) + "-" + (to == null ? "" : to.toDICOMString());
	}

	@Override
	public String toString() {
		return toDICOMString();
	}
}
