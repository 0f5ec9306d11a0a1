/*
 * Keeps one Date and a SimpleDateFormat pattern and renders that date as text, with static helpers
 * that format the current time or quarter without needing an instance. The stored date starts as
 * the construction time and can be replaced from epoch milliseconds, a parsed string or the clock.
 * The validation methods slice a date string at fixed positions for its format, then check day,
 * month and year ranges and the month's length, leap years included. toString returns getTime, so
 * concatenating an instance into a string prints the stored timestamp.
 */
package de.ixderex.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Class for readable String format of current time
*/

public class timeString {

//------------------- Members

  public  SimpleDateFormat df = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss");
  /**
   * Set once at construction; every getTime call returns this same instant until a setTime call
   * replaces it.
   */
  public  Date now = new Date();

//------------------- Constructors

  public timeString () {
  }

  public timeString ( long timeInMilliSeconds ) {
    setTime( timeInMilliSeconds );
  }

//------------------- Procedures

  public  String getTime() {
    return (df.format(now));
  }

  /**
   * The local df shadows the field, so the instance pattern used by getTime() and toString is left
   * unchanged.
   */
  public  String getTime(String format) {
    SimpleDateFormat df = new SimpleDateFormat( format );
    return (df.format(now));
  }

  public static String getCurrentTime() {
    Date now = new Date();
    SimpleDateFormat df = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss");
    return (df.format(now));
  }

  public static String getCurrentTime(String format) {
    Date now = new Date();
    SimpleDateFormat df = new SimpleDateFormat( format );
    return (df.format(now));
  }

  /** Aktueller Zeitstempel nach Uhrzeit */
  public void setTime( ) {
    now = new Date();
  }
  /** Zeitstempel aus Text im angegebenen Format */
  public void setTime(String time, String format) throws ParseException {
    SimpleDateFormat  idf = new SimpleDateFormat( format );
    // If parse throws a ParseException, the assignment never happens and the previous date is
    // kept.
    now = idf.parse(time);
  }

  /** Zeitstempel nach Zeitwert (in MilliSecs) */
  public void setTime( long timeInMilliSeconds ) {
    now = new Date( timeInMilliSeconds );
  }

  /** Change the output of the timeString to an Mime compatible type
   */
  public void setMimeFormat() {
    // Locale.US keeps the day and month names in English whatever the default locale is.
    df = new SimpleDateFormat ("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
  }



  /** Is day correct ? */
  public boolean isDay( String day ) {
    try {
      int dayInt = Integer.parseInt( day );
      if ((dayInt>0)&(dayInt<=31)) { return (true); } else { return(false); }
    } catch (Exception e) { return(false); }
  }

  /** Is month correct ? */
  public boolean isMonth( String month ) {
    try {
      int monthInt = Integer.parseInt(month);
      if ((monthInt>0)&(monthInt<=12)) { return (true); } else { return(false); }
    } catch (Exception e) { return(false); }
  }

  /** Is year correct ? */
  public boolean isYear( String year ) {
    try {
      int yearInt = Integer.parseInt(year);
      if ((yearInt>0)&(yearInt<=9999)) { return (true); } else { return(false); }
    } catch (Exception e) { return(false); }
  }

  /** Is year a leap year ? */
  public boolean isLeapYear( String year ) {
    try {
      int y=Integer.parseInt(year);

      // y/4*4 equals y only for multiples of 4. So 1900 passes that test, fails the 400 test and
      // is a multiple of 100, which returns false; 2000 passes the 400 test and returns true; 2024
      // is not a multiple of 100 and returns true.
      if (y/4*4!=y) { return (false); }
      else if (y/400*400==y) { return (true); }
      else if (y/100*100!=y) { return (true); }
      return (false);

    } catch (Exception e) { return(false); }
  }

  /** Does day fits in month ? */
  public boolean isDayOfMonth( String day, String month, String year ) {
      try {

        int dayInt=Integer.parseInt(day);
        // Reparsing normalises the month, so "02" becomes "2" and matches the string comparisons
        // below; a non-numeric day or month throws and yields false.
        month = String.valueOf(Integer.parseInt(month));

        if (  (month.equals("1"))
            & (dayInt<=31)
           )
            { return(true); }
        else
        if ((month.equals("2")))
          { if (isLeapYear(year)) { if (dayInt<=29) { return(true); } else { return(false); } }// LeapYear
                             else { if (dayInt<=28) { return(true); } else { return(false); } }// NoLeapYear
        }                          else
        if (  (month.equals("3"))
            & (dayInt<=31)
           )
            { return(true); }                          else
        if (  (month.equals("4"))
            & (dayInt<=30)
           )
            { return(true); }                          else
        if (  (month.equals("5"))
            & (dayInt<=31)
           )
            { return(true); }                          else
        if (  (month.equals("6"))
            & (dayInt<=30)
           )
            { return(true); }                          else
        if (  (month.equals("7"))
            & (dayInt<=31) )
            { return(true); }                          else
        if (  (month.equals("8"))
            & (dayInt<=31)
           )
            { return(true); }                          else
        if (  (month.equals("9"))
            & (dayInt<=30)
           )
            { return(true); }                          else
        if (  (month.equals("10"))
            & (dayInt<=31)
           )
            { return(true); }                          else
        if (  (month.equals("11"))
            & (dayInt<=30)
           )
            { return(true); }
        else if (  (month.equals("12"))
            & (dayInt<=31)
           )
            { return(true); }

      // Reached when the month is outside 1 to 12 or the day exceeds that month's length.
      return(false);

    } catch (Exception e) { return(false); }
  }


  /** Is the given string a valid date
   * @param date The string with the date content
   * @param df The dateformat to use (only DD.MM.YYYY, DDMMYYYY, YYYY.MM.DD, YYYYMMDD are possible)
   * @return is false any error happens
   */
  public boolean isDate(String date, String df) {

    String day = null   ;
    String month = null ;
    String year = null  ;

    // Each length check comes before the slicing, so substring cannot run past a short string.
    // Example: "2024.02.30" with "YYYY.MM.DD" gives day "30", month "02" and year "2024".
    if ((df.equalsIgnoreCase("DD.MM.YYYY"))&(date.length()==10)) {

        day   = date.substring(0,2);
        month = date.substring(3,5);
        year = date.substring(6,10);

    } else if ((df.equalsIgnoreCase("DDMMYYYY"))&(date.length()==8)) {

        day   = date.substring(0,2);
        month = date.substring(2,4);
        year  = date.substring(4,8);

    } else if ((df.equalsIgnoreCase("YYYY.MM.DD"))&(date.length()==10)) {

        day   = date.substring(8,10);
        month = date.substring(5,7);
        year = date.substring(0,4);

    } else if ((df.equalsIgnoreCase("YYYYMMDD"))&(date.length()==8)) {

        day   = date.substring(6,8);
        month = date.substring(4,6);
        year  = date.substring(0,4);

    } else {
      return (false);
    }

    // The non-short-circuit & evaluates all four checks. isDay accepts 31 for any month, so only
    // isDayOfMonth rejects "30" for February in the example above.
    if (isDay(day)&isMonth(month)&isYear(year)&isDayOfMonth(day, month, year)) { return(true); } else { return(false); }

  }

  @Override
  public String toString() {
  	return getTime();
  }



  /** Aktuelles Quartal */
  public static String getCurrentQuarter(String format) {

    Date now = new Date();
    // Takes the 1-based month, subtracts 1, divides by 3 and multiplies by 3, giving the quarter's
    // first 0-based month as Calendar.MONTH expects. For August: 8-1=7, 7/3=2, 2*3=6, which is
    // July, and the date is then set to its 1st.
    int q =  (
             (new Integer(new SimpleDateFormat ("MM").format(now)).intValue() - 1)
             /3)*3;
    Calendar c = Calendar.getInstance();
    c.setTime(now);
    c.set(Calendar.MONTH, q);
    c.set(Calendar.DATE, 1);
    now = c.getTime();
    SimpleDateFormat df = new SimpleDateFormat(format);
    return (df.format(now));
  }


  /** Aktuelles Quartal */
  public static int getCurrentQuarter() {
    // Returns the 0-based first month of the quarter (0, 3, 6 or 9), not the 1 to 4 number that
    // getQuarter gives.
    return (getQuarterMonth(new Date()));
  }

  /** Erster Monat des Quartals im Datum (0-basiert) */
  public static int getQuarterMonth(Date date) {
    return ((
             (Integer.parseInt(new SimpleDateFormat ("MM").format(date)) - 1)
             /3)*3);
  }

  /** Quartalsnummer im Datum (1 - 4) */
  public static int getQuarter(Date date) {
    // November: 11-1=10, 10/3=3, 3+1 gives quarter 4.
    return (
            (
             Integer.parseInt(new SimpleDateFormat ("MM").format(date))
             -1)/3+1);
  }



}
