package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

/**
 * Time Stamp (TS)
 */
public class TS extends FieldDataType {

	public TS(final String encodedHl7FieldString)
	{
		super(encodedHl7FieldString);
	}

	public TS(final Field value)
	{
		super(value);
	}

	public TS()
	{
		super();
	}

	public TS(final java.util.Date date)
	{
		super();
		setDate(date);
	}
	
	
	/**
	 * Setzt das Datum
	 * 
	 * Das Format ist immer YYYYMMDD, wenn die Zeit 00:00:00 ist oder
	 * YYYYMMDDHHMMSS wenn nicht
	 */
	public void setDate(final java.util.Date date)
	{
		try {
			if( date != null )
			{
				// Inhalt aktualisieren
				String s = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(date);
				// Midnight drops the time part, so the value has 8 digits (yyyyMMdd); any other
				// time gives 14 digits (yyyyMMddHHmmss).
				if( s.substring(8).equals("000000") ) s = s.substring(0, 8);
				setComponent(1, s);
			} else setComponent(1, "");
		} catch (Exception e) {
			e.printStackTrace();
			// On any formatting failure the component is cleared, not left holding the previous
			// value.
			setComponent(1, ""); 
		}
	}
	
	
	/**
	 * Gibt true zurück, wenn das Datum und die Zeit gültig sind oder das Feld
	 * leer ist, ansonsten wird false zurückgegeben
	 */
	public boolean isValid()
	{
		String tss = "";
		try {
			// Only the first 15 characters are checked. A shorter value makes substring throw, and
			// the catch then uses the whole string. Any text beyond the parsed pattern is ignored
			// by parse.
			tss = getComponent(1).toDecodedString().substring(0, 15);
		} catch (Exception e) {
			tss = getComponent(1).toDecodedString();
		}

		// An empty field counts as valid.
		if( tss.length() == 0 ) return true;
		
		String tsf = "yyyy";

		// The pattern grows with the length of the value. For example, 8 characters give yyyyMMdd
		// and 12 give yyyyMMddHHmm.
		if( tss.length() > 4 ) tsf = tsf.concat("MM");
		if( tss.length() > 6 ) tsf = tsf.concat("dd");
		if( tss.length() > 8 ) tsf = tsf.concat("HH");
		if( tss.length() > 10 ) tsf = tsf.concat("mm");
		if( tss.length() > 12 ) tsf = tsf.concat("ss");
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(tsf);
		// Strict parsing makes out-of-range parts such as month 13 fail instead of rolling over.
		format.setLenient(false);

					
		try {
			format.parse(tss);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	
	/**
	 * 
	 * @return Timestamp
	 */
	public java.util.Date getDate()
	{
		String tss = "";
		try {
			tss = getComponent(1).toDecodedString().substring(0, 15);
		} catch (Exception e) {
			tss = getComponent(1).toDecodedString();
		}

		
		String tsf = "yyyy";

		if( tss.length() > 4 ) tsf = tsf.concat("MM");
		if( tss.length() > 6 ) tsf = tsf.concat("dd");
		if( tss.length() > 8 ) tsf = tsf.concat("HH");
		if( tss.length() > 10 ) tsf = tsf.concat("mm");
		if( tss.length() > 12 ) tsf = tsf.concat("ss");

		// Unlike isValid, this format stays lenient, so out-of-range parts roll over into a
		// different date. It parses in the default time zone.
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(tsf);

		try {
			return format.parse(tss);
		} catch (Exception e) {
			// Returns null for an empty field (without a trace) or for an unparsable value.
			if( tss.length() != 0 )e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Formatiert das Datum mit dem angegebenen Muster
	 * 
	 * Bei leerem Feld oder Fehler wird ein leerer String zurückgegeben
	 * 
	 * @param date Pattern
	 * @return formatted Date
	 */
	public String toStringLong(String date)
	{
		try {
			if (isNull())
				return "";
			
			// The argument is the output pattern. If getDate returns null, format throws, and the
			// catch turns that into an empty string.
			return new java.text.SimpleDateFormat(date).format(getDate());
		} catch (Exception e) {
			System.err.println("field=" + this.toString() + " format=" + date + e.toString());
			return "";
		}
	}

}
