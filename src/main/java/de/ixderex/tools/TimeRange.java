package de.ixderex.tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * helper class to compare times against a time range.
 * only time is used, date has no effect 
 * start time must precede the end time.
 * 
 * additionally to the time range you may give a day specifier (optional),
 * to limit the day of the time range. a day is given as one of the following
 * string constants MON, TUE, WED, THU, FRI, SAT, SUN
 * there is also a static helper method to read a list of time ranges
 * from a comma-separated string.
 *
 */
public class TimeRange {
	/**	a day spec for days Monday to Sunday */
	public static final String DAY_MONDAY    = "MON";

	/**	a day spec for days Monday to Sunday */
	public static final String DAY_TUESDAY   = "TUE";

	/**	a day spec for days Monday to Sunday */
	public static final String DAY_WEDNESDAY = "WED";

	/**	a day spec for days Monday to Sunday */
	public static final String DAY_THURSDAY  = "THU";

	/**	a day spec for days Monday to Sunday */
	public static final String DAY_FRIDAY    = "FRI";

	/**	a day spec for days Monday to Sunday */
	public static final String DAY_SATURDAY  = "SAT";

	/**	a day spec for days Monday to Sunday */
	public static final String DAY_SUNDAY    = "SUN";

	/* begin of time span (excluded) */
	protected Calendar begin = Calendar.getInstance();
			
	/* end of time span (excluded) */
	protected Calendar end   = Calendar.getInstance();

	/**
	 * construct an empty TimeRange.
	 */
	public TimeRange() {
		clear();
	}

	/**
	 * construct timerange for times between time1 and time2.
	 * Times had to be given as "HH:MM".
	 * Time1 must be before time2.
	 * @param time1 begin of time span (HH:MM)
	 * @param time2 end of time span (HH:MM)
	 */
	public TimeRange(String time1, String time2) {
		this();
		set(time1, time2);
	}
	
	/** 
	 * 
	 * helper method to read time ranges from a string like
	 * 'MON 08:15-10:15,ANY 12:00-13:00'
	 * @param activityTime a time string
	 * @return list of time ranges
	 */

	public static List<TimeRange> createListFromString(String activityTime) {
		// Never returns null; a blank string gives an empty list.
		ArrayList<TimeRange> list = new ArrayList<TimeRange>();
		if (StringFormat.isBlank(activityTime))
			return list;
		
		Stack times = new Stack(activityTime, ',');
		if (times.itemCount < 1) {
			return list;
		}
		
		// for all time spans  - run through the list
		for (int i=0; i< times.itemCount; i++) {			
			String rangeString = times.item(i).trim();
			TimeRange timeRange = new TimeRange();
			
			// An entry that fails to parse is printed and skipped, so the list can hold fewer
			// ranges than there are comma-separated entries.
			try {
				timeRange.set(rangeString);
				list.add(timeRange);
			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			}

		} // end for times
		
		return list;
	}
	
	/**
	 * helper method to see, if the given timeRangeList tells, if it is
	 * time to do something.
	 * @param list a List holding TimeRange Objects
	 * @return true if it is time to be here
	 */
	public static boolean isTimeRangeListNow(List<TimeRange> list) {
		// A null or empty list means it is never time.
		if (list == null || list.isEmpty()) return false;
		GregorianCalendar now = new GregorianCalendar();
		
		for (TimeRange timeRange : list) {
			if (timeRange.within(now)) return true;
		}		
		return false;
	}
	
	/**
	 * reset old content.
	 * #begin and #end are cleared to 00:00:00,0
	 */
	public void clear() {
		begin.clear();
		end.clear();
	}
	
	
	/**
	 * Only begin is checked; set(int, int) and clear() always change begin and end together, so
	 * both agree.
	 */
	public boolean isAnyDay() {
		return !begin.isSet(Calendar.DAY_OF_WEEK);
	}

	/**
	 * set a day, month, hour... field on begin and end of the time span.
	 * @param field type of field to set as Calendar.MINUTE, Calendar.DAY_OF_WEEK etc.
	 * @param value the value to set
	 */
	public void set(int field, int value) {
		begin.set(field, value);
		end.set(field, value);
	}

	/**
	 * creates a timerange of times between time1 and time2.
	 * Times had to be given as "HH:MM".
	 * Time1 must be before time2.
	 * @param time1 begin of time span (HH:MM)
	 * @param time2 end of time span (HH:MM)
	 */
	public void set(String time1, String time2) {
		// This also unsets DAY_OF_WEEK, so a day set earlier is lost; set(String) therefore calls
		// setDay afterwards.
		clear();
		
		time1 = RisDate.makeTime(time1);
		time2 = RisDate.makeTime(time2);

		// An empty time leaves that side cleared, which reads as 00:00.
		if (StringFormat.isNotEmpty(time1)) {
			// Assumes the HH:MM layout: hours at positions 0-1, minutes at 3-4.
			int h1 = Integer.parseInt(time1.substring(0, 2));
			int m1 = Integer.parseInt(time1.substring(3, 5));

			begin.set(Calendar.HOUR_OF_DAY, h1);
			begin.set(Calendar.MINUTE, m1);
		}
		if (StringFormat.isNotEmpty(time2)) {
			int h2 = Integer.parseInt(time2.substring(0, 2));
			int m2 = Integer.parseInt(time2.substring(3, 5));

			end.set(Calendar.HOUR_OF_DAY, h2);
			end.set(Calendar.MINUTE, m2);
		}
	}
			
	/**
	 * "construct" a TimeRange object from a string described like this:
	 * DAY HH:MM-HH:MM where day is one of ANY,MON,TUE,WED,THU,FRI,SAT,SUN
	 * @param complexTimeRange an unparsed time range with day description
	 */
	public void set(String complexTimeRange) {
		if (StringFormat.isEmpty(complexTimeRange))
			throw new IllegalArgumentException("TimeRange parameter may not be empty");
		
		String rangeString    = complexTimeRange.trim();
		
		Stack range = new Stack(rangeString, ' ');
		
		if (range.itemCount != 2) {
			throw new IllegalArgumentException("there are " + range.itemCount +" day and times separated by space instead of 2");
		}
		
		// Uppercased here because checkDay compares case-sensitively.
		String day     = range.item(0).toUpperCase();		
		if (StringFormat.isBlank(day)) 
			throw new IllegalArgumentException("empty day specs - must be one of ANY,MON,TUE,WED,THU,FRI,SAT,SUN");
		
		
		if (!checkDay(day))
			throw new IllegalArgumentException("invalid day spec: '"+ day +"' - must be one of ANY,MON,TUE,WED,THU,FRI,SAT,SUN");
		
		Stack date = new Stack(range.item(1), '-');		
		if (date.itemCount != 2)
			throw new IllegalArgumentException("could not detect begin and end time separated by '-'");
				
		String beginStr = RisDate.makeTime(date.item(0));
		String endStr   = RisDate.makeTime(date.item(1));
		
		if (StringFormat.isEmpty(beginStr)) 
			throw new IllegalArgumentException("invalid begin time '" +date.item(0) +"' for format HH:MM");

		if (StringFormat.isEmpty(endStr)) 
			throw new IllegalArgumentException("invalid end time '" +date.item(1) +"' for format HH:MM");
		
		set(beginStr, endStr);
		// Must come after set(beginStr, endStr), whose clear() would unset the day again.
		setDay(day);
		
	}
	
	/**
	 * helper method to set day from a string.
	 * 
	 * @param day
	 */
	public void setDay(String day) {
		// ANY has no branch, which leaves the day unset so the range matches every weekday.
		if (DAY_MONDAY.equalsIgnoreCase(day)) {
			set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		} else 
		if (DAY_TUESDAY.equalsIgnoreCase(day)) {
			set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
		} else 
		if (DAY_WEDNESDAY.equalsIgnoreCase(day)) {
			set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
		} else 
		if (DAY_THURSDAY.equalsIgnoreCase(day)) {
			set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
		} else 
		if (DAY_FRIDAY.equalsIgnoreCase(day)) {
			set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		} else 
		if (DAY_SATURDAY.equalsIgnoreCase(day)) {
			set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		} else if (DAY_SUNDAY.equalsIgnoreCase(day)) {
			set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); 
		}
	}
	
	
	/**
	 * check, if given date is within range.
	 * the day of date is used, if the time range has a day set.
	 * @return true iff date is between begin and end time
	 */
	public boolean within(Calendar cal) {
		// Seconds and milliseconds stay cleared, so only the hour and minute of cal are compared.
		Calendar comp = Calendar.getInstance();
		comp.clear();
		comp.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
		comp.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
		if (!isAnyDay()) {	
			// With the weekday set on both sides, a different weekday resolves to a different date
			// and so falls outside the range.
			comp.set(Calendar.DAY_OF_WEEK, cal.get(Calendar.DAY_OF_WEEK));
		}
		// Both ends are excluded: for 08:15-10:15, 08:15 and 10:15 are outside, while 08:16 and
		// 10:14 are inside. A range across midnight such as 22:00-02:00 never matches.
		return begin.before(comp) && end.after(comp);
	}

	/**
	 * writes a string with given day and time spec, like
	 *  DAY [hh:mm - hh:mm]
	 * 
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder();

		if (isAnyDay()) {
			buf.append("ANY ");
		} else {
			switch (begin.get(Calendar.DAY_OF_WEEK))
			{
			case Calendar.SUNDAY    : buf.append(DAY_SUNDAY    + " "); break; 
			case Calendar.MONDAY    : buf.append(DAY_MONDAY    + " "); break;			
			case Calendar.TUESDAY   : buf.append(DAY_TUESDAY   + " "); break;
			case Calendar.WEDNESDAY : buf.append(DAY_WEDNESDAY + " "); break;
			case Calendar.THURSDAY  : buf.append(DAY_THURSDAY  + " "); break;
			case Calendar.FRIDAY    : buf.append(DAY_FRIDAY    + " "); break;
			case Calendar.SATURDAY  : buf.append(DAY_SATURDAY  + " "); break;			
			}
								
		}
		
		buf.append("[");
		buf.append(RisDate.dateToTimeString(begin.getTime()));
		buf.append(" - ");
		buf.append(RisDate.dateToTimeString(end.getTime()));
		buf.append("]");
		
		return buf.toString();
	}
	
	private static final boolean checkDay(String day) {
		// Accepts ANY in addition to the seven day constants.
		return 
			"ANY"        .equals(day) ||
			DAY_MONDAY   .equals(day) ||
			DAY_TUESDAY  .equals(day) ||
			DAY_WEDNESDAY.equals(day) ||
			DAY_THURSDAY .equals(day) || 
			DAY_FRIDAY   .equals(day) ||
			DAY_SATURDAY .equals(day) ||
			DAY_SUNDAY   .equals(day);			

	}
}
