/*
 * Part of the stand-in for the Sybase SQL Anywhere database server (see RisDatabaseServer): SQL
 * Anywhere's DATEDIFF on dates kept as text in the RIS format (DATE_ORDER=YMD: '2026.12.10',
 * '2026.12.10 10:00:00.000'), which H2's DATEDIFF cannot read. The jConnect stand-in turns
 * datediff(part, a, b) into SYB_DATEDIFF('part', a, b); the schema declares the alias.
 */
package com.sybase.asa;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Date functions of SQL Anywhere, called by H2.
 */
public final class DateFunctions
{
	private DateFunctions()
	{
	}

	/**
	 * Number of date part boundaries between two dates, as SQL Anywhere's DATEDIFF.
	 *
	 * @param part year, month, week, day, hour, minute, second or millisecond (SQL Anywhere's abbreviations too)
	 * @param from start date (text of a timestamp or RIS date)
	 * @param to end date (text of a timestamp or RIS date)
	 * @return the difference, <code>null</code> if a date is <code>null</code>
	 */
	public static Long datediff(String part, String from, String to)
	{
		LocalDateTime a = toDateTime(from);
		LocalDateTime b = toDateTime(to);
		if (a == null || b == null)
			return null;
		switch (part.toLowerCase(Locale.ROOT))
		{
		case "year": case "yy": case "yyyy":
			return (long) (b.getYear() - a.getYear());
		case "month": case "mm": case "m":
			return (long) ((b.getYear() - a.getYear()) * 12 + b.getMonthValue() - a.getMonthValue());
		case "week": case "wk": case "ww":
			// This counts whole seven-day spans, unlike SQL Anywhere, which counts the Sundays
			// after the start date up to and including the end date.
			return ChronoUnit.WEEKS.between(a.toLocalDate(), b.toLocalDate());
		case "day": case "dd": case "d": case "dayofyear": case "dy": case "y":
			return ChronoUnit.DAYS.between(a.toLocalDate(), b.toLocalDate());
		case "hour": case "hh":
			return ChronoUnit.HOURS.between(a.truncatedTo(ChronoUnit.HOURS), b.truncatedTo(ChronoUnit.HOURS));
		case "minute": case "mi": case "n":
			return ChronoUnit.MINUTES.between(a.truncatedTo(ChronoUnit.MINUTES), b.truncatedTo(ChronoUnit.MINUTES));
		case "second": case "ss": case "s":
			return ChronoUnit.SECONDS.between(a.truncatedTo(ChronoUnit.SECONDS), b.truncatedTo(ChronoUnit.SECONDS));
		case "millisecond": case "ms":
			return ChronoUnit.MILLIS.between(a, b);
		default:
			throw new IllegalArgumentException("Unknown date part " + part);
		}
	}

	private static LocalDateTime toDateTime(String value)
	{
		if (value == null)
			return null;
		String text = value.trim();
		if (text.isEmpty())
			return null;
		String[] parts = text.replace('T', ' ').split("\\s+", 2);
		String[] ymd = parts[0].split("[.\\-/]");
		LocalDate date = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
		LocalTime time = LocalTime.MIDNIGHT;
		if (parts.length > 1)
		{
			// H2 hands timestamps over as text, with a time zone offset where it has one
			String[] hms = parts[1].replaceAll("\\s*(Z|[+-]\\d\\d(:?\\d\\d)?)$", "").split("[:.]");
			time = LocalTime.of(Integer.parseInt(hms[0]), hms.length > 1 ? Integer.parseInt(hms[1]) : 0,
					hms.length > 2 ? Integer.parseInt(hms[2]) : 0,
					hms.length > 3 ? Integer.parseInt((hms[3] + "000").substring(0, 3)) * 1000000 : 0);
		}
		return date.atTime(time);
	}
}
