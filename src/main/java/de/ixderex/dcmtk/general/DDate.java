package de.ixderex.dcmtk.general;

/**
 * A DICOM date (value representation DA).
 */
public class DDate {

	private final int year;
	private final int month;
	private final int day;

	/**
	 * @param s a date as <tt>YYYYMMDD</tt> (or the older <tt>YYYY.MM.DD</tt>)
	 * @throws NumberFormatException if s is no such date (for example a range)
	 */
	public DDate(String s) {
		String d = s == null ? "" : s.trim();
		if (d.length() == 10 && d.charAt(4) == '.' && d.charAt(7) == '.')
			d = d.substring(0, 4) + d.substring(5, 7) + d.substring(8);
		if (d.length() != 8)
			throw new NumberFormatException("not a DICOM date: " + s);
		for (int i = 0; i < 8; i++)
			if (!Character.isDigit(d.charAt(i)))
				throw new NumberFormatException("not a DICOM date: " + s);
		year = Integer.parseInt(d.substring(0, 4));
		month = Integer.parseInt(d.substring(4, 6));
		day = Integer.parseInt(d.substring(6));
		if (month < 1 || month > 12 || day < 1 || day > 31)
			throw new NumberFormatException("not a DICOM date: " + s);
	}

	/**
	 * @return the date as <tt>YYYYMMDD</tt>
	 */
	public String toDICOMString() {
		return String.format("%04d%02d%02d", year, month, day);
	}

	@Override
	public String toString() {
		return toDICOMString();
	}
}
