/*
 * Static date helpers on a Date subclass: fixed range bounds, truncation of a Calendar or Date to
 * a calendar field, and re-expressing a date in another calendar's time zone. The Date form of
 * truncation wraps the date in a default calendar and delegates to the Calendar form, which uses
 * clearTime for the time fields.
 */
package com.peldato.util.date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date value of the system; a negative time marks "no date". The static helpers give the
 * valid date range and truncate dates to a calendar field.
 */
public class Datum extends Date {

	private static final long serialVersionUID = 1L;

	/** Pseudo calendar field of the quarter of a year. */
	private static final int QUARTER = -3;

	/**
	 * @return the earliest valid date: 1980-01-01 00:00 in the default time zone
	 */
	public static Date getFirstDate() {
		return new GregorianCalendar(1980, Calendar.JANUARY, 1).getTime();
	}

	/**
	 * @return the earliest valid date and time: 1970-01-01 00:00 in the default time zone, the day
	 * that parsed time-only texts fall on
	 */
	public static Date getFirstDateTime() {
		return new GregorianCalendar(1970, Calendar.JANUARY, 1).getTime();
	}

	/**
	 * @return the latest valid date and time: 2099-12-31 23:59:59 in the default time zone
	 */
	public static Date getLastDateTime() {
		return new GregorianCalendar(2099, Calendar.DECEMBER, 31, 23, 59, 59).getTime();
	}

	/**
	 * Clears every field finer than field: YEAR, QUARTER (-3), MONTH, WEEK_OF_YEAR (first day of
	 * the calendar's week), DATE / DAY_OF_MONTH, HOUR / HOUR_OF_DAY, MINUTE, SECOND; MILLISECOND
	 * keeps the time.
	 * @return a truncated copy; the given calendar is unchanged
	 */
	public static Calendar truncateDateFields(Calendar calendar, int field) {
		Calendar cal = (Calendar)calendar.clone();
		switch(field) {
			case Calendar.YEAR:
				cal.set(Calendar.MONTH, Calendar.JANUARY);
				// fall through
			case QUARTER:
				// Integer division rounds the month index down to its quarter's first month, e.g.
				// index 10 gives 10 / 3 * 3 = 9; coming from YEAR the month is already 0 and stays
				// 0.
				cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
				// fall through
			case Calendar.MONTH:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				clearTime(cal, Calendar.HOUR_OF_DAY);
				break;
			case Calendar.WEEK_OF_YEAR:
				// Time is cleared first, then the loop steps back a day at a time, at most six
				// times, to the calendar's first day of week; with Monday first, a Thursday goes
				// back three days.
				clearTime(cal, Calendar.HOUR_OF_DAY);
				while(cal.get(Calendar.DAY_OF_WEEK) != cal.getFirstDayOfWeek())
					cal.add(Calendar.DATE, -1);
				break;
			case Calendar.DATE:
			case Calendar.DAY_OF_YEAR:
			case Calendar.DAY_OF_WEEK:
				clearTime(cal, Calendar.HOUR_OF_DAY);
				break;
			case Calendar.HOUR:
			case Calendar.HOUR_OF_DAY:
				clearTime(cal, Calendar.MINUTE);
				break;
			case Calendar.MINUTE:
				clearTime(cal, Calendar.SECOND);
				break;
			case Calendar.SECOND:
				clearTime(cal, Calendar.MILLISECOND);
				break;
			case Calendar.MILLISECOND:
				break;
			default:
				throw new IllegalArgumentException("field " + field);
		}
		// Makes the calendar compute its time from the fields just set, so the returned copy is
		// normalised.
		cal.getTimeInMillis();
		return cal;
	}

	/**
	 * Date form of truncateDateFields in the default calendar.
	 * @return the truncated date, null for null
	 */
	public static Date truncateDateFields(Date date, int field) {
		if(date==null)
			return null;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return truncateDateFields(cal, field).getTime();
	}

	/**
	 * Re-expresses date in the target calendar: the result shows, in the default time zone,
	 * the fields that target's time zone gives for date.
	 * @return the converted date, null for null
	 */
	public static Date convertToCalendar(Calendar target, Date date) {
		if(date==null)
			return null;
		Calendar source = (Calendar)target.clone();
		source.setTime(date);
		Calendar result = Calendar.getInstance();
		// Clearing drops the current time from getInstance so only the fields set below count.
		result.clear();
		// Fields are read in the target's zone and written in the default zone: 22:30 in a UTC
		// target becomes 22:30 local in a UTC+2 default, an instant two hours earlier.
		result.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH),
				source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE), source.get(Calendar.SECOND));
		result.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
		return result.getTime();
	}

	/**
	 * Zeroes fromField and each finer field by fall-through; MILLISECOND and other fields reach
	 * only the last step.
	 */
	private static void clearTime(Calendar cal, int fromField) {
		switch(fromField) {
			case Calendar.HOUR_OF_DAY:
				cal.set(Calendar.HOUR_OF_DAY, 0);
				// fall through
			case Calendar.MINUTE:
				cal.set(Calendar.MINUTE, 0);
				// fall through
			case Calendar.SECOND:
				cal.set(Calendar.SECOND, 0);
				// fall through
			default:
				cal.set(Calendar.MILLISECOND, 0);
		}
	}
}
