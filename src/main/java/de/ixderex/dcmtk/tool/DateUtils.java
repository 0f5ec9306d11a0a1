package de.ixderex.dcmtk.tool;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The DateUtils provides functionality to convert between date/time
 * Objects and Dicom Strings 
 *
 *
 */
public class DateUtils {
  /**
   * The GMT zone is kept for comparison with the default zone when deciding whether a DT string
   * gets an offset suffix.
   */
  private static TimeZone TZ_GMT = TimeZone.getTimeZone("GMT");
  /**
   * The default zone is read once, when the class loads. Later changes to the JVM default zone do
   * not affect getDTFormattedString.
   */
  private static TimeZone TZ_DEFAULT = TimeZone.getDefault();

/**
 * Parse a DICOM String representing a DA value in the yyyymmdd
 * format, and return a JAVA <code>java.util.Date</code> object.
 *
 * @param s the DICOM string.
 * @return the <code>java.util.Date</code> object corresponding to the
 * string, or <code>null</code>. 
 */
	public static Date convertDAString(String s) {
		if ((s == null) || (s.length() == 0))
			return null;
		Calendar c = new GregorianCalendar();
		// Clearing means fields missing from the string fall to the calendar defaults (January,
		// day 1, 00:00:00.000), not to the current time. For example, "2001" gives 1 January 2001.
		c.clear();
		parseDA(c, s, 0, s.length());
		return c.getTime();
	}
    
/**
 * Parse a DICOM String representing a TM value in the hhmmss.ffffff 
 * format, and return a JAVA <code>java.util.Date</code> object.
 *
 * @param s the DICOM string.
 * @return the <code>java.util.Date</code> object corresponding to the
 * string, or <code>null</code>. 
 */
	public static Date convertTMString(String s) {
		if ((s == null) || (s.length() == 0)) return null;
		Calendar c = new GregorianCalendar();
		// Only time fields are set, so the date part stays 1970-01-01 in the default zone.
		c.clear();
		parseTM(c,s,0,s.length());
		return c.getTime();
	}
    
/**
 * Parse a DICOM String representing a DT value in the yyyymmddhhmmss.ffffff&#177;&zwj;&zwj;&zwj;&zwj;
 * format, and return a JAVA <code>java.util.Date</code> object.
 *
 * @param s the DICOM string.
 * @return the <code>java.util.Date</code> object corresponding to the
 * string, or <code>null</code>. 
 */
	public static Date convertDTString(String s) {
		if ((s == null) || (s.length() == 0))
			return null;
		Calendar c = new GregorianCalendar();
		c.clear();
		int len = s.length();
		// A DT may end in a five-character offset such as "-0500". Shortening len makes the
		// date/time parsers stop before it.
		if (len >= 5) { // check if timezone is there
			char tzsign = s.charAt(len - 5);
			if ((tzsign == '+') || (tzsign == '-')) {
				// HHMMSS.UUUUUU&ZZXX, with &=+/-, ZZ=hours, XX=minutes
				len -= 5;
				// The zone is set before any field is read, so "20010203120000-0500" is read as
				// noon at GMT-05:00.
				c.setTimeZone(TimeZone.getTimeZone("GMT"+s.substring(len)));	
			}	
		}
		int pos = parseDA(c,s,0,len);
		// The time is parsed only if at least the two hour digits remain after the date.
		if (pos + 2 <= len) parseTM(c,s,pos,len);
		return c.getTime();
	}
    
/**
 * Parse a DICOM String representing a TZ value in the &#177;&zwj;&zwj;&zwj;&zwj; format
 * and return a corresponding JAVA <code>java.util.TimeZone</code> object.
 *
 * @param s the DICOM string
 * @return the <code>java.util.TimeZone</code> object corresponding to the
 * string, or <code>null</code>. 
 */
	public static TimeZone convertTZString(String s) {
		// Only the last five characters are inspected, so a full DT like "20010203+0100" also
		// yields GMT+01:00.
		if ((s == null) || (s.length() < 5)) return null;
		int len = s.length() - 5;
		char tzsign = s.charAt(len);
		if ((tzsign != '+') && (tzsign != '-')) return null;
		return TimeZone.getTimeZone("GMT"+s.substring(len));
	}
    
/**
 * Format a DICOM date value in the yyyymmdd format, from a JAVA
 * <code>java.util.Date</code> object.
 *
 * @param d A JAVA <code>Date</code> object
 * @return a DICOM string representation of the date, or
 * <code>null</null>. 
 */
	public static String getDAFormattedString(Date d) {
		if (d == null) return null;
		StringBuilder sb = new StringBuilder(8);	
		Calendar c = new GregorianCalendar();	
		c.setTime(d);
		int yyyy = c.get(Calendar.YEAR);
		int mm = c.get(Calendar.MONTH)+1;
		int dd = c.get(Calendar.DAY_OF_MONTH);
		// The year is appended as an int, without zero padding. Month and day are padded to two
		// digits.
		sb.append(yyyy);
		if (mm < 10) sb.append('0');
		sb.append(mm);
		if (dd < 10) sb.append('0');
		sb.append(dd);
		return sb.toString();
	}
    
/**
 * Format a DICOM time value in the hhmmss.ffffff format, from a JAVA
 * <code>java.util.Date</code> object.
 *
 * @param d A JAVA <code>Date</code> object
 * @return a DICOM string representation of the time, or
 * <code>null</null>. 
 */
	public static String getTMFormattedString(Date d) {
		if (d == null) return null;
		StringBuilder sb = new StringBuilder(10);	
		Calendar c = new GregorianCalendar();	
		c.setTime(d);
		int hh = c.get(Calendar.HOUR_OF_DAY);
		int mm = c.get(Calendar.MINUTE);
		int ss = c.get(Calendar.SECOND);
		int ms = c.get(Calendar.MILLISECOND);
		
		if (hh < 10) sb.append('0');
		sb.append(hh);
		if (mm < 10) sb.append('0');
		sb.append(mm);
		if (ss < 10) sb.append('0');
		sb.append(ss);
		// The fraction is written only when it is non-zero, and always as three millisecond
		// digits. For example, 5 ms gives ".005".
		if (ms > 0) {
			sb.append('.');
			if (ms < 100) sb.append('0');
			if (ms < 10) sb.append('0');
			sb.append(ms);
		}
		return sb.toString();
    }
    
/**
 * Format a DICOM date/time value in the yyyymmddhhmmss.ffffff&#177;&zwj;&zwj;&zwj;&zwj; format, from a JAVA
 * <code>java.util.Date</code> object.
 *
 * @param d A JAVA <code>Date</code> object
 * @return a DICOM string representation of the date/time, or
 * <code>null</null>. 
 */
	public static String getDTFormattedString(Date d) {
		if (d == null) return null;
		// This is the default zone's offset at this instant, daylight saving included, in
		// milliseconds.
		int off = TZ_DEFAULT.getOffset(d.getTime());
		StringBuilder sb = new StringBuilder(26);	
		sb.append(getDAFormattedString(d));
		sb.append(getTMFormattedString(d));

		// A suffix is written unless the default zone has GMT's rules and a zero offset. A zone on
		// +00:00 in winter therefore still gets "+0000".
		if (! TZ_DEFAULT.hasSameRules(TZ_GMT) || (off != 0)) {
			// non UTC timezone requires us to append &ZZXX to DICOM string
			Calendar c = new GregorianCalendar();
			c.clear();
			// The lenient calendar carries the milliseconds into hours and minutes. For example,
			// 19,800,000 ms becomes 05:30 and the suffix "+0530".
			c.set(Calendar.MILLISECOND, Math.abs(off));
			if (off >= 0) sb.append('+');
			else sb.append('-');
			int hh = c.get(Calendar.HOUR_OF_DAY);
			int mm = c.get(Calendar.MINUTE);
			if (hh < 10) sb.append('0');
			sb.append(hh);
			if (mm < 10) sb.append('0');
			sb.append(mm);			
		}
		return sb.toString();
	}
    
/**
 * Combine two JAVA <code>java.util.Date</code> objects into a
 * single <code>java.util.Date</code> object ("yyyymmdd"+"hhmmss.ffffff" => yyyymmddhhmmss.ffffff).
 * Splitting Date/Time values into Date and Time objects is often done, 
 * in particular when displaying values in a GUI, e.g. using <code>SpinnerDateModels</code>.
 * This function can be used to convert such Date/Time information back to a date/time format.
 *
 * @param date the <code>java.util.Date</code> representing a "DICOM Date date" value.
 * @param time the <code>java.util.Date</code> representing a "DICOM Date time" value.
 * @return a <code>java.util.Date</code> representing a DICOM date/time value.
 */
	public static Date toDateTime(Date date, Date time) {
		return toDateTime(date, time, null);
	}

/**
 * Combine two JAVA <code>java.util.Date</code> objects and convert into a time value of a given time zone,
 * in case the time zone of the time value object needs to be set.
 */
	public static Date toDateTime(Date date, Date time, TimeZone tz) {
		if (date == null) return null;
		// A missing time returns the date unchanged. A missing date gives null even when a time is
		// present.
		if (time == null) return date;
		Calendar calDate = new GregorianCalendar();
		Calendar calTime = new GregorianCalendar();
		calDate.setTime(date);
		calTime.setTime(time);
		// The time calendar keeps its hour, minute, second and millisecond, and takes year, month
		// and day from date.
		calTime.set(Calendar.YEAR, calDate.get(Calendar.YEAR));
		calTime.set(Calendar.MONTH, calDate.get(Calendar.MONTH));
		calTime.set(Calendar.DATE, calDate.get(Calendar.DATE));
		// The zone is set after the fields, so the combined wall-clock fields are read in tz
		// instead of the default zone.
		if (tz != null) calTime.setTimeZone(tz);
		return calTime.getTime();
	}
    
    /**
     * len is the end index, not a count. The four-digit year is required. Month and day are
     * optional, each may be preceded by one non-digit separator ("20010203" or "2001.02.03"), and
     * the position after the last field read is returned. Non-digits throw NumberFormatException.
     */
    public static int parseDA(Calendar c, String s, int off, int len) {
		int pos = off;
		c.set(Calendar.YEAR, Integer.parseInt(s.substring(pos,pos+4))); pos += 4;
		if (pos < len) {
			if (! Character.isDigit(s.charAt(pos))) pos++;
			if (pos + 2 <= len) {
				c.set(Calendar.MONTH, Integer.parseInt(s.substring(pos,pos+2))-1); pos += 2;
				if (pos < len) {
					if (! Character.isDigit(s.charAt(pos))) pos++;
					if (pos + 2 <= len) {
						c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.substring(pos,pos+2))); pos += 2;	
					}	
				}	
			}	
		}
    	return pos;
    }
    
    /**
     * The hour is required. Minutes and seconds are optional, each may be preceded by one
     * separator ("1230" or "12:30:15"). The returned position does not include the fraction.
     */
    public static int parseTM(Calendar c, String s, int off, int len) {
 		int pos = off;
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s.substring(pos,pos+2))); pos += 2;
		if (pos < len) {
			if (! Character.isDigit(s.charAt(pos))) pos++;
			if (pos + 2 <= len) {
				c.set(Calendar.MINUTE, Integer.parseInt(s.substring(pos,pos+2))); pos += 2; 	
				if (pos < len) {
					if (! Character.isDigit(s.charAt(pos))) pos++;
					if (pos + 2 <= len) {
						c.set(Calendar.SECOND, Integer.parseInt(s.substring(pos,pos+2))); pos += 2; 
						// The character after the seconds is taken as the decimal point, and up to
						// four following digits are used.
						if ((pos + 1) < len) {
							String micros = s.substring(pos+1, Math.min(len,pos+5));
							while (micros.length() < 4) micros += '0'; 
							// The four digits are padded on the right and rounded to milliseconds.
							// ".123456" uses "1234" and gives 123 ms, and ".5" becomes "5000" and
							// gives 500 ms.
							c.set(Calendar.MILLISECOND, (int)Math.round(Double.valueOf(micros).doubleValue()/10)); 	
						}		
					}		
				}	
			}	
		}
    	return pos;    	
    }
}
