package de.ixderex.dcmtk.attributes;

/**
 * An attribute of VR DA (dates as YYYYMMDD); in queries a value may be a range "date1-date2" with either end open.
 */
public class DateAttribute extends StringAttribute {

	/**
	 * @param tag the tag
	 */
	public DateAttribute(AttributeTag tag) {
		super(tag, ValueRepresentation.DA);
	}

	/**
	 * @param range a date or a date range ("20200101-20200131", "20200101-", "-20200131")
	 * @return the first date of the range (the date itself if it is no range), null if the range is open there
	 */
	public static String getDateRangeDate1(String range) {
		return rangePart(range, 0);
	}

	/**
	 * @param range a date or a date range ("20200101-20200131", "20200101-", "-20200131")
	 * @return the last date of the range (the date itself if it is no range), null if the range is open there
	 */
	public static String getDateRangeDate2(String range) {
		return rangePart(range, 1);
	}

	private static String rangePart(String range, int part) {
		if (range == null) {
			return null;
		}
		int dash = range.indexOf('-');
		String s = dash < 0 ? range : part == 0 ? range.substring(0, dash) : range.substring(dash + 1);
		s = s.trim();
		return s.length() == 0 ? null : s;
	}

}
