/*
 * Truncates one fixed Sunday afternoon to each supported Calendar field and compares the formatted
 * result. Both the calendar and the format use UTC, so the time zone cannot shift a field. The
 * helper also checks that truncateDateFields leaves the calendar it is given unchanged.
 */
package com.peldato.util.date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Datum.truncateDateFields clears every field finer than the given one. */
class DatumTest {

	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/** Truncates Sunday 2025-08-17 13:45:30.123 UTC (weeks start on Monday) to the field. */
	private static String truncate(int field) {
		// The German locale makes Monday the first day of the week, and the WEEK_OF_YEAR case
		// depends on that.
		Calendar cal = new GregorianCalendar(UTC, Locale.GERMANY);
		// clear() drops the current time the calendar starts with, so no field carries a leftover
		// value such as the current milliseconds.
		cal.clear();
		cal.set(2025, Calendar.AUGUST, 17, 13, 45, 30);
		cal.set(Calendar.MILLISECOND, 123);
		Calendar truncated = Datum.truncateDateFields(cal, field);
		assertEquals(17, cal.get(Calendar.DATE), "the given calendar is unchanged");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		format.setTimeZone(UTC);
		return format.format(truncated.getTime());
	}

	@Test
	void finerFieldsAreCleared() {
		assertEquals("2025-01-01 00:00:00.000", truncate(Calendar.YEAR));
		// August lies in the third quarter, which starts in July.
		assertEquals("2025-07-01 00:00:00.000", truncate(-3)); // quarter
		assertEquals("2025-08-01 00:00:00.000", truncate(Calendar.MONTH));
		// The Sunday goes back six days to the Monday that starts its week, the 11th.
		assertEquals("2025-08-11 00:00:00.000", truncate(Calendar.WEEK_OF_YEAR));
		assertEquals("2025-08-17 00:00:00.000", truncate(Calendar.DATE));
		assertEquals("2025-08-17 13:00:00.000", truncate(Calendar.HOUR_OF_DAY));
		assertEquals("2025-08-17 13:45:00.000", truncate(Calendar.MINUTE));
		assertEquals("2025-08-17 13:45:30.000", truncate(Calendar.SECOND));
		// MILLISECOND is the finest field, so nothing is cleared.
		assertEquals("2025-08-17 13:45:30.123", truncate(Calendar.MILLISECOND));
	}

	@Test
	void unknownFieldAndNullDate() {
		// ERA is not among the supported fields and is refused.
		assertThrows(IllegalArgumentException.class, () -> truncate(Calendar.ERA));
		// The cast picks the Date overload; a null date gives null rather than an exception.
		assertNull(Datum.truncateDateFields((java.util.Date) null, Calendar.DATE));
	}
}
