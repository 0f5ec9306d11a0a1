package de.ixderex.tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class RisDate
{

	static public final SimpleDateFormat DATE_FORMAT_DICOM = new SimpleDateFormat("yyyyMMdd");

	// base date of OLE automation dates in milliseconds
	private static final long MS_BASE_DATE = -2209147200000L;

	private static final SimpleDateFormat currentYearFormat = new SimpleDateFormat("yyyy");

	private static final SimpleDateFormat currentShortYearFormat = new SimpleDateFormat("yy");

	private static final SimpleDateFormat day = new SimpleDateFormat("dd");

	private static final SimpleDateFormat dicomTimeFormat = new SimpleDateFormat("HHmmss");

	private static final SimpleDateFormat dicomDateTimeFormat = new SimpleDateFormat("yyyyMMdd HHmmss");

	private static final SimpleDateFormat insertDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

	private static final SimpleDateFormat insertDashDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private static final SimpleDateFormat longISODateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

	private static final SimpleDateFormat longISODashDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static final SimpleDateFormat mimeFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);

	private static final SimpleDateFormat normDateFormat = new SimpleDateFormat("dd.MM.yyyy");

	private static final SimpleDateFormat quarter = new SimpleDateFormat("MM");

	private static final SimpleDateFormat risDateFormat = new SimpleDateFormat("yyyy.MM.dd");

	private static final SimpleDateFormat risTimeFormat = new SimpleDateFormat("HH:mm");

	private static final SimpleDateFormat risTimeSecondsFormat = new SimpleDateFormat("HH:mm:ss");

	private static final SimpleDateFormat shortNormDateFormat = new SimpleDateFormat("ddMMyyyy");

	private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyMMddHHmmss");

	private static final SimpleDateFormat timeStampFormat1 = new SimpleDateFormat("MMM  d HH:mm:ss", Locale.US);

	private static final SimpleDateFormat timeStampFormat2 = new SimpleDateFormat("MMM dd HH:mm:ss", Locale.US);

	private static final SimpleDateFormat xmlDateTimeFractions = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

	private static final SimpleDateFormat xmlDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	
	private static final SimpleDateFormat mediBridgeDateTime = new SimpleDateFormat("yyyyMMddHHmmssSSS");

	/**
	 * The same instance as normDateFormat, not a copy, so any setting changed on one applies to
	 * both.
	 */
	public static final SimpleDateFormat DATE_FORMAT_DE = RisDate.normDateFormat;

	public static final SimpleDateFormat DATE_FORMAT_EN = new SimpleDateFormat("MM/dd/yyyy");

	public static final SimpleDateFormat DATE_FORMAT_ZH = new SimpleDateFormat("yyyy-MM-dd");

	public static final SimpleDateFormat DATETIME_FORMAT_DE = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	public static final SimpleDateFormat DATETIME_FORMAT_EN = new SimpleDateFormat("MM/dd/yyyy hh:mm a");

	public static final SimpleDateFormat DATETIME_FORMAT_ZH = new SimpleDateFormat("yyyy-MM-dd hh:mm a");

	public static final SimpleDateFormat TIME_FORMAT_DE = new SimpleDateFormat("HH:mm");

	public static final SimpleDateFormat TIME_FORMAT_EN = new SimpleDateFormat("hh:mm a");

	public static final SimpleDateFormat TIME_FORMAT_ZH = new SimpleDateFormat("hh:mm a");

	public final static int MILLIS_IN_SECOND = 1000;

	public final static int MILLIS_IN_MINUTE = (1000 * 60);

	public final static int MILLIS_IN_HOUR = (1000 * 60 * 60);

	public final static int MILLIS_IN_DAY = (1000 * 60 * 60 * 24);

	/**
	 * calculate age from actual date and birthDay
	 * 
	 * @param birthDay
	 *            day of Birth
	 * @return age in Date object
	 */
	public static Date calcAge(Date birthDay)
	{
		// Returns null for a null birthDay.
		return RisDate.getDateDiff(new Date(), birthDay);
	}

	/**
	 * returns the century to add to a two-digit year: the current century if the year is not after the current
	 * two-digit year, else the previous century.
	 * 
	 * @param year:
	 *            possible short year
	 * @return century to add to the year.
	 */
	public static int centurySwitch(int year)
	{
		// Splits two-digit years at the current two-digit year. With a current year of 2024 the
		// century is 20, so years 0..24 map to 2000 and 25..99 to 1900.
		int century = (int) (Math.ceil(getCurrentYear() / 100));
		if (Math.abs(getCurrentYear() - century * 100) >= year)
			return century * 100;
		else // previous century
			return (century - 1) * 100;
	}

	/**
	 * checks if current Time between two given times startHour:startMinute and endHour:endMinute
	 * 
	 * @param startHour
	 * @param startMinute
	 * @param endHour
	 * @param endMinute
	 * @return true if current time between calculated start and end, else false;
	 */
	public final static boolean checkCurrentTimeInterval(int startHour, int startMinute, int endHour, int endMinute)
	{
		Calendar calendarStart = Calendar.getInstance();
		Calendar calendarEnd = Calendar.getInstance();
		Calendar calendarNow = Calendar.getInstance();

		calendarStart.set(Calendar.HOUR_OF_DAY, startHour);
		calendarStart.set(Calendar.MINUTE, startMinute);

		calendarEnd.set(Calendar.HOUR_OF_DAY, endHour);
		calendarEnd.set(Calendar.MINUTE, endMinute);

		// Both bounds are exclusive and both lie on today's date. An interval whose end is before
		// its start, such as 22:00 to 06:00, never matches.
		return (calendarStart.before(calendarNow) && calendarEnd.after(calendarNow));
	}

	/**
	 * returns the dicomAge from birthday to now 
	 * @param birthday date of birthDay
	 * @return dicomAge: three digits followed by the unit
	 *         <p>
	 *         e.g. 099M (months) 002W (weeks) 234D (days) 186Y (years)
	 */
	public static String dateToDicomAge(Date birthday)
	{
		return RisDate.dateToDicomAge(birthday, new Date());
	}

	/**
	 * returns the dicomAge from birthday to given Date
	 * 
	 * @param birthday date of birthDay
	 * @param compareDate compareDate to calculate age  
	 * @return dicomAge: three digits followed by the unit
	 *         <p>
	 *         e.g. 099M (months) 002W (weeks) 234D (days) 186Y (years)
	 */
	public static String dateToDicomAge(Date birthday, Date compareDate)
	{
		if (birthday == null || compareDate == null)
		{
			// A missing date yields the zero age "000Y" rather than null.
			return "000Y";
		}
		Calendar tmp = Calendar.getInstance();
		// The absolute gap is read as an instant after the epoch, so argument order does not
		// matter and YEAR - 1970 and MONTH give the elapsed whole years and months. A gap of 400
		// days lands in 1971 and gives "001Y".
		final long birth = Math.abs(birthday.getTime() - compareDate.getTime());
		tmp.setTimeInMillis(birth);

		// Capped at 999 so the year count fits the three digits of the age string.
		final int year = Math.min(999, tmp.get(Calendar.YEAR) - 1970);
		final int month = tmp.get(Calendar.MONTH);
		final int week = tmp.get(Calendar.WEEK_OF_YEAR);

		final long day = birth / 1000 / 60 / 60 / 24;

		// Units are chosen in order: years if at least one, else months if more than 2, else weeks
		// if more than 30 days, else days. A 10-day gap gives "010D".
		if (year > 0)
			return StringFormat.fillLeft(Long.toString(year), 3, '0') + "Y";
		if (month > 2)
			return StringFormat.fillLeft(Long.toString(month), 3, '0') + "M";
		if (day > 30)
			return StringFormat.fillLeft(Long.toString(week), 3, '0') + "W";

		return StringFormat.fillLeft(Long.toString(day), 3, '0') + "D";
	}

	/**
	 * parse a Date to ChineseString yyyy-MM-dd (according to DATE_FORMAT_ZH)
	 * 
	 * @param date
	 *            to parse
	 * @return String ChineseDate
	 * @see RisDate#DATE_FORMAT_ZH
	 */
	public static String dateToChineseDate(Date date)
	{
		if (date != null)
			return RisDate.DATE_FORMAT_ZH.format(date);
		else
			return null;
	}

	/**
	 * day of month of a date (dd)
	 * 
	 * @param date
	 *            to split into day
	 * @return day as string
	 */
	public static String dateToDay(Date date)
	{
		if (date != null)
		{
			try
			{
				return RisDate.day.format(date);
			}
			catch (Exception ex)
			{
				return null;
			}
		}
		else
			return null;
	}

	/**
	 * parse a Date to DicomString yyyyMMdd
	 * 
	 * @param date
	 *            to parse
	 * @return String DicomDateFormat
	 */
	public static String dateToDicomDate(Date date)
	{
		if (date != null)
			return RisDate.DATE_FORMAT_DICOM.format(date);
		else
			return null;
	}

	/**
	 * parse a Date to DicomTimeString HHmmss
	 * 
	 * @param date
	 *            to parse
	 * @return String StringTime
	 */
	public static String dateToDicomTime(Date date)
	{
		if (date != null)
			return RisDate.dicomTimeFormat.format(date);
		else
			return null;
	}

	/**
	 * parse a Date object to String yyyy.MM.dd HH:mm
	 * 
	 * @param date
	 *            to parse
	 * @return date as string
	 */
	public static String dateToInsertString(Date date)
	{
		if (date != null)
			return RisDate.insertDateFormat.format(date);
		else
			return null;
	}

	/**
	 * return milliseconds to human readable format hh:mm:ss.ms
	 * 
	 * @param milliSeconds
	 *            duration in milliseconds.
	 * @return string in human readable format of seconds
	 */
	public static String dateToISO(long milliSeconds)
	{
		int hours, minutes, seconds, milis;
		int n;
		StringBuilder buf = new StringBuilder(32);

		// Splits the duration into hours, minutes, seconds and milliseconds. Hours are neither
		// limited to 24 nor padded. 3723004 ms gives "1:02:03.004".
		n = (int) (milliSeconds / MILLIS_IN_HOUR);
		milliSeconds = milliSeconds - n * MILLIS_IN_HOUR;
		hours = n;

		n = (int) (milliSeconds / MILLIS_IN_MINUTE);
		milliSeconds = milliSeconds - n * MILLIS_IN_MINUTE;
		minutes = n;

		n = (int) ((milliSeconds) / MILLIS_IN_SECOND);
		milliSeconds = milliSeconds - n * MILLIS_IN_SECOND;
		seconds = n;

		n = (int) milliSeconds;
		milis = n;

		buf.append(hours);
		buf.append(':');
		buf.append((char) ('0' + minutes / 10));
		buf.append((char) ('0' + minutes % 10));
		buf.append(':');
		buf.append((char) ('0' + seconds / 10));
		buf.append((char) ('0' + seconds % 10));

		buf.append('.');
		// Left-pads the milliseconds to three digits, so 4 becomes "004" and 45 becomes "045".
		if (milis < 10)
		{
			buf.append('0').append('0');
		}
		else if (milis < 100)
		{
			buf.append('0');
		}
		buf.append(milis);

		return buf.toString();
	}

	/**
	 * parse a Date object to String "yyyy.MM.dd HH:mm:ss"
	 * 
	 * @param date
	 *            to parse
	 * @return date as string
	 */
	public static String dateToLongISOString(Date date)
	{
		if (date != null)
			return RisDate.longISODateFormat.format(date);
		else
			return null;
	}

	/**
	 * month of a date (MM)
	 * 
	 * @param date
	 *            to split into month
	 * @return month as string
	 */
	public static String dateToMonth(Date date)
	{
		if (date != null)
		{
			try
			{
				return RisDate.quarter.format(date);
			}
			catch (Exception ex)
			{
				return null;
			}
		}
		else
			return null;
	}

	/**
	 * parse a Date to NormString dd.MM.yyyy
	 * 
	 * @param date
	 *            to parse
	 * @return String NormDate
	 */
	public static String dateToNormString(Date date)
	{
		if (date != null)
		{
			try
			{
				return RisDate.normDateFormat.format(date);
			}
			catch (Exception ex)
			{
				return null;
			}
		}
		else
			return null;
	}

	/**
	 * parse a Date to RisString yyyy.MM.dd
	 * 
	 * @param date
	 *            to parse
	 * @return String RisDate
	 */
	public static String dateToRisDate(Date date)
	{
		if (date != null)
			return RisDate.risDateFormat.format(date);
		else
			return null;
	}

	/**
	 * parse a Date to RisString yyMMddHHmmss
	 * 
	 * @param date
	 *            to parse
	 * @return String ShortDate
	 */
	public static String dateToShortDate(Date date)
	{
		if (date != null)
			return RisDate.shortDateFormat.format(date);
		else
			return null;
	}

	/**
	 * converts a Date to an OLE automation date (days since the OLE base date)
	 * 
	 * @param date
	 *            to convert
	 * @return OLE date
	 */
	public static double dateToOleDate(Date date)
	{
		double oleDate = 0;
		// date must not be null. The result is the number of days since MS_BASE_DATE, with
		// fractions for the time of day, so half a day after the base gives 0.5.
		double time = date.getTime();
		time = time - MS_BASE_DATE;
		oleDate = time / MILLIS_IN_DAY;
		return oleDate;
	}

	/**
	 * parse a Date to ShortString ddMMyyyy
	 * 
	 * @param date
	 *            to parse
	 * @return String shortNormDate
	 */
	public static String dateToShortNormDate(Date date)
	{
		if (date != null)
		{
			try
			{
				return RisDate.shortNormDateFormat.format(date);
			}
			catch (Exception ex)
			{
				return null;
			}
		}
		else
			return null;
	}

	/**
	 * parse a Date to TimeTimestampFormat ("MMM d HH:mm:ss)
	 * 
	 * @param date
	 *            to parse
	 * @return String TimeStampString
	 */
	public static String dateToTimestamp(Date date)
	{
		Calendar currentCal = Calendar.getInstance();
		currentCal.setTime(date);

		// Days 1..9 use the pattern with two spaces, so the result has the same width either way:
		// "Mar  5 10:00:00" and "Mar 15 10:00:00". date must not be null.
		if (currentCal.get(Calendar.DAY_OF_MONTH) < 10)
			return RisDate.timeStampFormat1.format(currentCal.getTime());
		else
			return RisDate.timeStampFormat2.format(currentCal.getTime());
	}

	/**
	 * parse a Date to TimeString HH:mm
	 * 
	 * @param date
	 *            to parse
	 * @return String TimeString
	 */
	public static String dateToTimeString(Date date)
	{
		if (date != null)
			return RisDate.risTimeFormat.format(date);
		else
			return null;
	}

	/**
	 * parse a Date to TimeString HH:mm:ss
	 * 
	 * @param date
	 *            to parse
	 * @return String TimeSecondsString
	 */
	public static String dateToTimeSecondsString(Date date)
	{
		if (date != null)
			return RisDate.risTimeSecondsFormat.format(date);
		else
			return null;
	}

	/**
	 * date to xmlDateTime -> yyyy-MM-ddTHH:mm:ss format
	 * 
	 * @param d
	 *            date
	 * @return dateString or null
	 */
	public static String dateToXmlDateTime(Date d)
	{
		try
		{
			// A null date makes format throw, so the result is null.
			return RisDate.xmlDateTime.format(d);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * year of a date (yyyy)
	 * 
	 * @param date
	 *            to split into year
	 * @return year as string
	 */
	public static String dateToYear(Date date)
	{
		if (date != null)
		{
			try
			{
				return RisDate.currentYearFormat.format(date);
			}
			catch (Exception ex)
			{
				return null;
			}
		}
		else
			return null;
	}

	/**
	 * dicomDate -> RisDate
	 * 
	 * @param date
	 *            as a dicomDate Format
	 * @return an RisDate format
	 */
	public static String dicomToRis(String date)
	{
		// "20091003" becomes "2009.10.03". A RIS date is returned unchanged, and anything else
		// yields "".
		if (isDicomDate(date))
			return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
		else if (isRisDate(date))
			return date;
		return "";
	}

	/**
	 * DicomDate+Time to Date
	 * 
	 * @param dDate
	 *            dicomDate in DicomFormaT
	 * @param dTime
	 *            dicomTime in HH(mmss) format
	 * @return DateObject
	 */
	public static Date dicomDateTimeToDate(String dDate, String dTime)
	{
		// A blank time means midnight of the given date.
		if (StringFormat.isBlank(dTime))
			dTime = "000000";

		// Completes a partial DICOM time to HHmmss. "14" becomes "140000" and "1430" becomes
		// "143000". For "14305" a zero goes before the last digit, giving "143005". Other lengths
		// pass through unchanged.
		if (dTime.length() == 2)
			dTime += "0000";
		else if (dTime.length() == 4)
			dTime += "00";
		else if (dTime.length() == 5)
			dTime = dTime.substring(0, 4) + "0" + dTime.substring(4);

		try
		{
			return RisDate.dicomDateTimeFormat.parse(dDate + " " + dTime);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * DicomDate to Date
	 *
	 * @param dDate dicomDate in DicomFormaT
	 * @return DateObject
	 */
	public static Date dicomDateToDate(String dDate)
	{
		try
		{
			return RisDate.DATE_FORMAT_DICOM.parse(dDate);
		} catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * returns year from new Date
	 * 
	 * @return actual year.
	 */
	public static int getCurrentYear()
	{
		return Integer.parseInt(RisDate.currentYearFormat.format(new Date()));
	}

	/**
	 * returns the current year with two digits
	 * 
	 * @return current year as yy
	 */
	public static String getCurrentShortYear()
	{
		return RisDate.currentShortYearFormat.format(new Date());
	}

	/**
	 * returns the current date as string yyyyMMdd
	 * 
	 * @return DicomDate
	 */
	public static String getCurrentDicomDate()
	{
		return RisDate.DATE_FORMAT_DICOM.format(new Date());
	}

	/**
	 * parse a time to string HHmmss
	 * 
	 * @return StringTime
	 */
	public static String getCurrentDicomTime()
	{
		return RisDate.dicomTimeFormat.format(new Date());
	}

	/**
	 * parse a time to string yyyy.MM.dd HH:mm
	 * 
	 * @return InsertDate
	 */
	public static String getCurrentInsertDate()
	{
		return RisDate.insertDateFormat.format(new Date());
	}

	/**
	 * returns the current time as string yyyyMMddHHmmssSSS
	 *
	 */
	public static String getCurrentmediBridgeDateTime()
	{
		return RisDate.mediBridgeDateTime.format(new Date());
	}

    /**
     * returns actual day as string dd.MM.yyyy
     *
     * @return day+month+year
     */
    public static String getCurrentNormDate()
    {
        return RisDate.normDateFormat.format(new Date());
    }

	/**
	 * returns a value derived from the current month: (month / 4) * 3
	 * 
	 * @return actual quarter value
	 */
	public static int getCurrentQuarter()
	{
		int quarter = (new Integer(RisDate.quarter.format(new Date())).intValue() / 4) * 3;

		return quarter;
	}

	/**
	 * returns actual day as string yyyy.MM.dd
	 * 
	 * @return day+month+year
	 */
	public static String getCurrentRisDate()
	{
		return RisDate.risDateFormat.format(new Date());
	}

	/**
	 * parse a time to string HH:mm
	 * 
	 * @return RisTime
	 */
	public static String getCurrentTime()
	{
		return RisDate.risTimeFormat.format(new Date());
	}

	/**
	 * returns the first day of the current quarter in the given format
	 * 
	 * @param format
	 *            Format JavaStringDateFormatConvention
	 * @return first day of the current quarter in provided format.
	 */
	public static String getCurrentQuarter(String format)
	{
		Date d = new Date();
		// zero-based first month of the current quarter
		int quarter = ((new Integer(RisDate.quarter.format(d)).intValue() - 1) / 3) * 3;

		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.MONTH, quarter);
		c.set(Calendar.DAY_OF_MONTH, 1);
		d = c.getTime();

		// A new formatter is built from the caller's pattern on every call. An invalid pattern
		// throws IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(d);
	}

	/**
	 * calculate the absolute difference between two given Dates
	 * 
	 * @param d1
	 * @param d2
	 * @return difference between dates, or null if a date is null.
	 */
	public static Date getDateDiff(Date d1, Date d2)
	{
		if (d1 == null || d2 == null)
			return null;
		long l1 = d1.getTime();
		long l2 = d2.getTime();
		long duration = Math.abs(l1 - l2);
		// The result is a duration carried in a Date, in milliseconds after the epoch, not a
		// calendar date. calcAge returns this value.
		Date durationDate = new Date(duration);
		return durationDate;
	}

	/**
	 * Parse the given String to a Date, it must have the Format yyyy.MM.dd HH:mm or yyyy-MM-dd HH:mm
	 * 
	 * @param dateTime
	 *            Date to parse
	 * @return Date Object or null
	 */
	public static Date insertToDate(String dateTime)
	{
		if (dateTime != null)
		{
			Date date;
			try
			{
				// The dotted form is tried first and the dashed form only if it fails. The first
				// successful parse wins.
				date = RisDate.insertDateFormat.parse(dateTime);
			}
			catch (Exception ex)
			{
				try
				{
					date = RisDate.insertDashDateFormat.parse(dateTime);
				}
				catch (Exception ex2)
				{
					return null;
				}
			}

			return date;
		}
		else
			return null;
	}

	/**
	 * Parse the given String to a Date, it must have the Format yyyy.MM.dd HH:mm:ss or yyyy-MM-dd HH:mm:ss
	 * 
	 * @param dateTime
	 *            Date to parse
	 * @return Date Object or null
	 */
	public static Date insertSecondsToDate(String dateTime)
	{
		if (dateTime != null)
		{
			Date date;
			try
			{
				date = RisDate.longISODateFormat.parse(dateTime);
			}
			catch (Exception ex)
			{
				try
				{
					date = RisDate.longISODashDateFormat.parse(dateTime);
				}
				catch (Exception ex2)
				{
					return null;
				}
			}

			return date;
		}
		else
			return null;
	}

	/**
	 * this functionality converts date&time format into risDate format.
	 * 
	 * @param dateTime
	 * @return risDate or empty string
	 */
	public static String insertToRisDate(String dateTime)
	{
		if (dateTime != null)
		{
			Date date = new Date();
			try
			{
				date = RisDate.insertDateFormat.parse(dateTime);
			}
			catch (Exception ex)
			{
				return "";
			}
			return RisDate.risDateFormat.format(date);
		}
		else
			return "";
	}

	/**
	 * this functionality converts date&time format into risTime format.
	 * 
	 * @param dateTime
	 * @return risTime or empty string
	 */
	public static String insertToRisTime(String dateTime)
	{
		if (dateTime != null)
		{
			Date date = new Date();
			try
			{
				date = RisDate.insertDateFormat.parse(dateTime);
			}
			catch (Exception ex)
			{
				return "";
			}
			return RisDate.risTimeFormat.format(date);
		}
		else
			return "";
	}

	/**
	 * checks whether string is a date, day+month+year only.
	 * 
	 * @param str
	 *            input string.
	 * @return true: if string has the date format, false: if string count not be a number
	 */
	public static boolean isDate(String str)
	{
		return !makeDate(str).equals("");
	}

	/**
	 * checks whether string is a day, only day of month.
	 * 
	 * @param day
	 *            input string.
	 * @return true: if string has the perfect day format of month 1..31, false: if string count not be a number
	 */
	public static boolean isDay(String day)
	{
		try
		{
			int dayInt = Integer.parseInt(day);

			return (dayInt > 0 && dayInt <= 31);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * determines whether the day is a day of month.
	 * 
	 * @param day
	 *            day of the month.
	 * @param month
	 *            number of the month.
	 * @param year
	 *            year.
	 * @return boolean
	 */
	public static boolean isDayOfMonth(String day, String month, String year)
	{
		Calendar c = Calendar.getInstance();
		// Must be set before set() so that getTime() throws on 31.04 instead of rolling it over to
		// 01.05.
		c.setLenient(false);
		try
		{
			int dayInt = Integer.parseInt(day);
			int monthInt = Integer.parseInt(month);
			int yearInt = Integer.parseInt(year);

			// Calendar months are zero-based; getTime throws on an invalid day
			c.set(yearInt, monthInt - 1, dayInt);
			c.getTime();
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * check if date is in DicomFormat yyyyMMdd
	 * 
	 * @param date
	 *            date to check
	 * @return true if date is a dicomDate
	 */
	public static boolean isDicomDate(String date)
	{
		// The length check comes first so that the fixed substrings below cannot go out of range.
		// Non-digit parts then fail parsing in isDayOfMonth.
		if (date == null || date.length() != 8)
			return false;

		String day = date.substring(6, 8);
		String month = date.substring(4, 6);
		String year = date.substring(0, 4);
		if (RisDate.isDayOfMonth(day, month, year))
			return true;

		return false;
	}

	/**
	 * checks whether the given year is a leap year.
	 * 
	 * @param year
	 *            year to check.
	 * @return true: is a leap year.
	 */
	public static boolean isLeapYear(String year)
	{
		GregorianCalendar greg = new GregorianCalendar();
		try
		{
			return greg.isLeapYear(Integer.parseInt(year));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * checks whether string is a month.
	 * 
	 * @param month
	 *            input string.
	 * @return true: if string has the perfect month format of year 1..12, false: if string count not be a number
	 */
	public static boolean isMonth(String month)
	{
		try
		{
			int monthInt = Integer.parseInt(month);

			return (monthInt > 0 && monthInt <= 12);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * checks whether string is a NormDate
	 * 
	 * @param date
	 *            source to check
	 * @return true: if String has the NormDate format, false: if String isn't a NormDate
	 */
	public static boolean isNormDate(String date)
	{
		if (date == null || date.length() != 10)
			return false;

		// Characters 2 and 5 are the separators and are not read.
		String day = date.substring(0, 2);
		String month = date.substring(3, 5);
		String year = date.substring(6, 10);
		if (RisDate.isDayOfMonth(day, month, year))
			return true;
		return false;
	}

	/**
	 * checks whether string is a date in RisDateFormat
	 * 
	 * @param date
	 *            source to check
	 * @return true: if String has the RisDate format, false: if String isn't a RisDate
	 */
	public static boolean isRisDate(String date)
	{
		if (date == null || date.length() != 10)
			return false;

		// Rearranges yyyy.MM.dd into dd.MM.yyyy so that makeDate's validation can be reused.
		// "2009.10.03" is checked as "03.10.2009".
		StringBuffer tmpDate = new StringBuffer();
		tmpDate.append(date.substring(8, 10)).append(".");
		tmpDate.append(date.substring(5, 7)).append(".");
		tmpDate.append(date.substring(0, 4));

		return !RisDate.makeDate(tmpDate.toString()).equals("");
	}

	/**
	 * checks whether string is a year with two digits.
	 * 
	 * @param year
	 *            input string.
	 * @return true: if string has the perfect year format of year 00..99, false: if string can not be a number
	 */
	public static boolean isShortYear(String year)
	{
		try
		{
			int yearInt = Integer.parseInt(year);

			return (yearInt >= 0 && yearInt <= 99);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * determines whether is a date in time.
	 * 
	 * @param str
	 *            date to check.
	 * @return true: if tem is in an allowed format.
	 */
	public static boolean isTime(String str)
	{
		return !RisDate.makeTime(str).equals("");
	}

	/**
	 * checks whether String is a year
	 * 
	 * @param year
	 *            to check
	 * @todo year limit is set to 2999.
	 * @return true: if String has the perfect year format, false: if String is a no valide year
	 */
	public static boolean isYear(String year)
	{
		try
		{
			int yearInt = Integer.parseInt(year);
			return (yearInt > 0 && yearInt <= 2999);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Parse the given String to a Date, it must have the Format yyyy.MM.dd HH:mm:ss
	 * 
	 * @param dateTime
	 *            Date to parse
	 * @return Date Object or null
	 */
	public static Date longIsoToDate(String dateTime)
	{
		if (dateTime != null)
		{
			try
			{
				Date date = RisDate.longISODateFormat.parse(dateTime);
				return date;
			}
			catch (Exception ex)
			{
				return null;
			}
		}
		else
			return null;
	}

	/**
	 * complete NormData Format
	 * 
	 * @param date
	 *            date to check.
	 * @return dd.mm.yyyy format for date.
	 */
	public static String makeDate(String date)
	{
		String res = "";
		String dd = "";
		String mm = "";
		String yy = "";

		// the date string must be no empty
		if (date == null || date.length() <= 0)
			return "";

		// date trimmen
		date = date.trim();
		Validate.delWhitespace(date);

		// trennungszeichen vorhanden
		if (date.indexOf(".") >= 0 && (date.length() >= 6 && date.length() <= 10))
		{
			StringTokenizer token = new StringTokenizer(date, ".");
			if (token.countTokens() == 3)
			{
				dd = token.nextToken();
				mm = token.nextToken();
				yy = token.nextToken();
			}
		}
		// ohne trennungszeichen 010999
		else if (date.length() == 6)
		{
			dd = date.substring(0, 2);
			mm = date.substring(2, 4);
			yy = date.substring(4, 6);
		}
		// ohne trennungszeichen 01091999
		else if (date.length() == 8)
		{
			dd = date.substring(0, 2);
			mm = date.substring(2, 4);
			yy = date.substring(4, 8);
		}

		// test elements
		if (dd.equals("") || mm.equals("") || yy.equals(""))
			return "";

		if (!((dd.length() == 1 || dd.length() == 2) && isDay(dd)))
			return "";

		res += dd.length() == 2 ? dd + "." : "0" + dd + ".";

		if (!((mm.length() == 1 || mm.length() == 2) && isMonth(mm)))
			return "";

		res += mm.length() == 2 ? mm + "." : "0" + mm + ".";

		// Only two- or four-digit years are accepted. A three-digit year yields "".
		if (!(yy.length() == 2 || yy.length() == 4))
			return "";

		if (yy.length() == 2)
		{
			try
			{
				int tmpY = Integer.parseInt(yy);
				// A two-digit year gets its century from centurySwitch. If the current year were
				// 2024, "010999" would become "01.09.1999" and "011010" would become "01.10.2010".
				res += Integer.toString(tmpY + centurySwitch(tmpY));
			}
			catch (Exception ex)
			{
				return "";
			}
		}
		else
			res += yy;

		// Day and month were only range-checked. This check rejects days the month does not have,
		// so "31.02.2009" yields "".
		return isNormDate(res) ? res : "";
	}

	/**
	 * completes a time string to HH:mm or HH:mm:ss
	 * 
	 * @param txt
	 *            source to check
	 * @return the completed time, or an empty string if txt isn't a time
	 */
	public static String makeTime(String txt)
	{
		if (txt == null)
		{
			return "";
		}

		txt = txt.trim();
		Validate.delWhitespace(txt);

		String hh = "";
		int hhI = -1;
		int len = txt.length();
		String mm = "";
		int mmI = -1;
		String ss = "";
		int ssI = -1;
		String res = "";

		// Trennzeichen vorhanden
		if (txt.indexOf(":") > 0 && (len >= 3 && len <= 8))
		{
			StringTokenizer token = new StringTokenizer(txt, ":");
			if (token.countTokens() == 2)
			{
				hh = token.nextToken();
				mm = token.nextToken();
			}
			// Reached after the two-token branch too, but by then both tokens are consumed and
			// countTokens() is 0, so only a three-part input such as "9:30:15" enters here.
			if (token.countTokens() == 3)
			{
				hh = token.nextToken();
				mm = token.nextToken();
				ss = token.nextToken();
			}
		}
		// Trennzeichen nicht vorhanden
		else if (len == 4)
		{
			hh = txt.substring(0, 2);
			mm = txt.substring(2, 4);
		}
		else if (len >= 6)
		{
			hh = txt.substring(0, 2);
			mm = txt.substring(2, 4);
			ss = txt.substring(4, 6);
		}

		if (false == (Validate.isNum(hh) & Validate.isNum(mm)))
			return "";

		hhI = Integer.parseInt(hh);
		mmI = Integer.parseInt(mm);

		// Seconds are optional. ssI stays -1 when they are absent, and values outside 0..59 are
		// left out instead of rejecting the time, so "09:30:75" yields "09:30".
		if (Validate.isNum(ss))
			ssI = Integer.parseInt(ss);

		if (hhI >= 0 && hhI <= 23 && mmI >= 0 && mmI <= 59)
		{
			res += (hh.length() == 2 ? hh : "0" + hh);
			res += ":";
			res += (mm.length() == 2 ? mm : "0" + mm);
		}
		else
			return "";

		if (ssI >= 0 && ssI <= 59)
		{
			res += ":";
			res += (ss.length() == 2 ? ss : "0" + ss);
		}

		return res;
	}

	/**
	 * converts an OLE automation date to a Date
	 * 
	 * @param date
	 *            OLE date
	 * @return Date Object
	 */
	public static Date oleDateToDate(double date)
	{
		double dMilliseconds = date * MILLIS_IN_DAY;
		dMilliseconds += MS_BASE_DATE;
		// Reverses dateToOleDate and rounds to the nearest millisecond.
		return new Date(Math.round(dMilliseconds));
	}

	/**
	 * Parse the given Date+Time to a Date, it must have the RisFormat
	 * 
	 * @param date
	 *            Date to parse (yyyy.MM.dd)
	 * @param time
	 *            Time to parse (HH:mm), empty or "----" for date only
	 * @return Date Object or null
	 */
	public static Date risDateTimeToDate(String date, String time)
	{
		// A null or empty time, or the placeholder "----", parses the date alone and gives
		// midnight.
		if (!StringFormat.isNotEmpty(time) || "----".equals(time))
		{
			try
			{
				return RisDate.risDateFormat.parse(date);
			}
			catch (Exception ex2)
			{
				return null;
			}
		}
		else
		{
			try
			{
				return RisDate.insertDateFormat.parse(date + " " + time);
			}
			catch (Exception ex2)
			{
				return null;
			}
		}
	}

	/**
	 * a date String to a dicomDate transformes: 03.10.2009 -> 20091003
	 * 
	 * @param date
	 *            NormOrRisDate
	 * @return empty string if undefined,<b> 20091003 </b> from 03.10.2009 or 2009.10.03.
	 */
	public static String risToDicom(String date)
	{
		// The RIS form is checked first. A norm date is turned into the RIS form so that stripping
		// non-digits gives yyyyMMdd: "03.10.2009" becomes "2009.10.03" and then "20091003".
		if (RisDate.isRisDate(date))
			return RisDate.toNumDate(date);
		else if (RisDate.isNormDate(date))
			return RisDate.toNumDate(RisDate.toRisDate(date));
		return "";
	}

	/**
	 * risDate String to Date
	 * 
	 * @param date
	 *            Date String
	 * @return date Object
	 */
	public static Date risToDate(String date)
	{
		try
		{
			return RisDate.risDateFormat.parse(date);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Parse the given String to a Date with the Format dd.MM.yyyy
	 * 
	 * @param date
	 *            Date to parse
	 * @return Date Object or null
	 */
	public static Date stringDateToDate(String date)
	{
		try
		{
			return RisDate.normDateFormat.parse(date);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Parse the given String to a Date, it must have the Format dd.MM.yyyy + HH:mm
	 * 
	 * @param date
	 *            to parse (norm)
	 * @param time
	 *            to parse (HH:mm)
	 * @return Date Object or null
	 */
	public static Date stringDateTimeToDate(String date, String time)
	{
		// time must not be null. date is converted from dd.MM.yyyy first. If it is invalid,
		// toRisDate gives "" and the parse fails, so the result is null.
		if (time.length() > 0)
		{
			try
			{
				return RisDate.insertDateFormat.parse(RisDate.toRisDate(date) + " " + time);
			}
			catch (Exception ex)
			{
				return null;
			}
		}
		else
		{
			try
			{
				return RisDate.risDateFormat.parse(RisDate.toRisDate(date));
			}
			catch (Exception ex)
			{
				return null;
			}
		}
	}

	/**
	 * Parse the given String to a Date with the Format ddMMyyyy
	 * 
	 * @param date
	 *            Date to parse
	 * @return Date Object or null
	 */
	public static Date stringShortDateToDate(String date)
	{
		try
		{
			return RisDate.shortNormDateFormat.parse(date);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Parse the given String to a Date, it must have the Format HH:mm:ss or HH:mm
	 * 
	 * @param time
	 *            Date to parse
	 * @return Date Object or null
	 */
	public static Date stringTimeToDate(String time)
	{
		try
		{
			// The seconds pattern must be tried first. Parsing "HH:mm" stops after the minutes and
			// ignores the rest, so it would accept "09:30:15" and drop the seconds.
			return RisDate.risTimeSecondsFormat.parse(time);
		}
		catch (Exception ex)
		{
			try
			{
				return RisDate.risTimeFormat.parse(time);
			}
			catch (Exception ex2)
			{
				return null;
			}
		}
	}

	/**
	 * Transforms a Date String to a Number Date String time
	 * 
	 * @param date
	 *            date to check.
	 * @return date in numeric format.
	 */
	public static String toNumDate(String date)
	{
		final StringBuffer temp = new StringBuffer();
		// Keeps only digit characters, so "2009.10.03" becomes "20091003". date must not be null.
		for (int i = 0; i < date.length(); i++)
		{
			if (Character.isDigit(date.charAt(i)))
				temp.append(date.charAt(i));
		}

		return temp.toString();
	}

	/**
	 * converts a RisDate String yyyy.MM.dd to NormString dd.MM.yyyy
	 * 
	 * @param date
	 *            to parse
	 * @return String NormDate
	 */
	public static String toNormDate(String date)
	{
		if (date != null)
		{
			Date newDate = new Date();
			try
			{
				newDate = RisDate.risDateFormat.parse(date);
			}
			catch (Exception ex)
			{
				return "";
			}
			return RisDate.normDateFormat.format(newDate);
		}
		else
			return "";
	}

	/**
	 * converts a NormDate String dd.MM.yyyy to RisString yyyy.MM.dd
	 * 
	 * @param date
	 *            to parse
	 * @return String RisDate
	 */
	public static String toRisDate(String date)
	{
		if (date != null)
		{
			Date newDate = new Date();
			try
			{
				newDate = RisDate.normDateFormat.parse(date);
			}
			catch (Exception ex)
			{
				return "";
			}
			return RisDate.risDateFormat.format(newDate);
		}
		else
			return "";
	}

	/**
	 * date String to Date
	 * 
	 * @param date
	 *            xmlDateTime (format yyyy-MM-dd'T'HH:mm:ss) Date String
	 * @return date Object
	 */
	public static Date xmlDateTimeToDate(String date)
	{
		try
		{
			return RisDate.xmlDateTime.parse(date);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * date String to Date
	 * 
	 * @param date
	 *            xmlDateTimeFractions ((format yyyy-MM-dd'T'HH:mm:ss.SSS) Date String
	 * @return date Object
	 */
	public static Date xmlDateTimeFractionsToDate(String date)
	{
		try
		{
			return RisDate.xmlDateTimeFractions.parse(date);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Parse a date string in the short date format of the locale
	 * 
	 * @param date
	 *            to parse
	 * @param locale
	 *            current Locale: ZH, DE, EN
	 * @return Date Object or null
	 */
	public static Date createDate(String date, Locale locale)
	{
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		try
		{
			return df.parse(date);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Parse a time string in the short time format of the locale
	 * 
	 * @param time
	 *            to parse
	 * @param locale
	 *            current Locale: ZH, DE, EN
	 * @return Date Object or null
	 */
	public static Date createTime(String time, Locale locale)
	{
		DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		// Parsed against the default time zone, so the hour and minute read back through a
		// default-zone calendar are the ones in the string.
		df.setTimeZone(TimeZone.getDefault());
		try
		{
			return df.parse(time);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Parse from the given data and time strings ins a date object Format = locale dependency
	 * 
	 * @param date
	 *            to parse
	 * @param time
	 *            to parse
	 * @param locale
	 *            current Locale: ZH, DE, EN
	 * @return Date Object or null
	 */
	public static Date createDateTime(String date, String time, Locale locale)
	{
		DateFormat dd;
		DateFormat dt;
		Date ddd = null;
		Date ddt = null;
		// Locale.equals compares the full locale. Only the bare language locales select the fixed
		// formats here, so, for example, Locale.GERMANY falls through to the locale's SHORT
		// formats.
		if (locale.equals(Locale.CHINESE))
		{
			dd = RisDate.DATE_FORMAT_ZH;
			dt = RisDate.TIME_FORMAT_ZH;
		}
		else if (locale.equals(Locale.ENGLISH))
		{
			dd = RisDate.DATE_FORMAT_EN;
			dt = RisDate.TIME_FORMAT_EN;
		}
		else if (locale.equals(Locale.GERMAN))
		{
			dd = RisDate.DATE_FORMAT_DE;
			dt = RisDate.TIME_FORMAT_DE;
		}
		else
		{
			dd = DateFormat.getDateInstance(DateFormat.SHORT, locale);
			dt = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		}

		dt.setTimeZone(TimeZone.getDefault());
		try
		{
			ddd = dd.parse(date);
		}
		catch (Exception ex)
		{
			return null;
		}
		try
		{
			ddt = dt.parse(time);
		}
		catch (Exception ex)
		{
			// an unparsable time leaves the date without time
		}

		GregorianCalendar cald = new GregorianCalendar();
		GregorianCalendar calt = new GregorianCalendar();

		cald.setTime(ddd);
		// An unparsable time leaves the result at midnight of the date. The overload that takes a
		// Date returns null in that case instead.
		if (ddt != null)
		{
			calt.setTime(ddt);
			// Hour and minute of the parsed time are added onto the parsed date, which starts at
			// midnight, and the time's own date part is ignored. 03.10.2009 with "14:30" gives
			// 03.10.2009 14:30.
			cald.add(Calendar.HOUR_OF_DAY, calt.get(Calendar.HOUR_OF_DAY));
			cald.add(Calendar.MINUTE, calt.get(Calendar.MINUTE));
		}
		return cald.getTime();
	}

	/**
	 * Adds the time parsed from a string to the given date
	 * 
	 * @param date
	 *            base date
	 * @param time
	 *            to parse
	 * @param locale
	 *            current Locale: ZH, DE, EN
	 * @return Date Object or null
	 */
	public static Date createDateTime(Date date, String time, Locale locale)
	{
		DateFormat dt;
		if (locale.equals(Locale.CHINESE))
			dt = RisDate.TIME_FORMAT_ZH;
		else if (locale.equals(Locale.ENGLISH))
			dt = RisDate.TIME_FORMAT_EN;
		else if (locale.equals(Locale.GERMAN))
			dt = RisDate.TIME_FORMAT_DE;
		else
			dt = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		Date ddt = null;
		dt.setTimeZone(TimeZone.getDefault());
		try
		{
			ddt = dt.parse(time);
		}
		catch (Exception ex)
		{
			// Unlike the overload that parses the date from a string, an unparsable time makes the
			// whole result null.
			ex.printStackTrace();
			return null;
		}

		GregorianCalendar cald = new GregorianCalendar();
		GregorianCalendar calt = new GregorianCalendar();
		// date must not be null. The time is added on top of any time the date already carries, so
		// 08:00 plus "02:15" gives 10:15.
		cald.setTime(date);
		calt.setTime(ddt);

		cald.add(Calendar.HOUR_OF_DAY, calt.get(Calendar.HOUR_OF_DAY));
		cald.add(Calendar.MINUTE, calt.get(Calendar.MINUTE));

		return cald.getTime();
	}
}
