/*
 * Checks date text against a SimpleDateFormat and optional bounds, and turns each failure into a
 * FieldFormatException subclass with a message from the shared ResourcePool. checkDate does the
 * work: it turns input into text, parses it with parseDate, then tests the bounds; accept and
 * getDate wrap it as a boolean or a null result. parseDate and getString reuse the format's own
 * Calendar, overwriting its time on each call. They handle weeks specially only when the format
 * pattern equals a pattern string from the pool.
 */
package com.peldato.gui.feature.verify;

import com.peldato.resource.ResourcePool;
import com.peldato.util.date.Datum;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GuiDateVerifier implements Verifier<Date> {

    protected static ResourcePool resPool = ResourcePool.getInstance();

    /**
     * Lower bound; when null, checkDate falls back to Datum.getFirstDateTime().
     */
    private Date min;
    /**
     * Upper bound; when null, no upper check is made.
     */
    private Date max;
    private SimpleDateFormat format;

    public GuiDateVerifier(SimpleDateFormat format) {
        this.format = format;
    }

    public void setLimits(Date aMin, Date aMax) {
        setMinimum(aMin);
        setMaximum(aMax);
    }

    public void setMinimum(Date aMin) {
        min = aMin;
    }

    public Date getMinimum() {
        return min;
    }

    public void setMaximum(Date aMax) {
        max = aMax;
    }

    public Date getMaximum() {
        return max;
    }

    public Date checkDate(Object check) throws FieldFormatException {
        String value = null;
        if (check instanceof Date) {
            // A Date is formatted and parsed back, so it is checked at the format's precision.
            value = getString((Date) check);
        } else if (check != null) {
            value = check.toString();
        }
        if ((value == null) || (value.length() == 0)) {
            String message = resPool.getString(73095);
            throw new FieldFormatMandatoryException(message);
        }
        Date date = parseDate(value);
        Date min = getMinimum();
        if (min == null) {
            min = Datum.getFirstDateTime();
        }
        // Bounds are inclusive: only strictly earlier or later dates fail.
        if (min.after(date)) {
            String message = resPool.getMessage(73094, new Object[] {getString(date), "<", getString(min)});
            throw new FieldFormatRangeException(message);
        }
        Date max = getMaximum();
        if ((max != null) && (date.after(max))) {
            String message = resPool.getMessage(73094, new Object[] {getString(date), ">", getString(max)});
            throw new FieldFormatRangeException(message);
        }
        return date;
    }

    public Date parseDate(String value) {
        Date date;
        ParsePosition parsePos;
        SimpleDateFormat exceptFormat;
        parsePos = new ParsePosition(0);
        date = format.parse(value, parsePos);
        // Trailing text or a failed parse both leave the index short of the length. An empty
        // string passes this test and returns null.
        if (parsePos.getIndex() != value.length()) {
            if (resPool.getString(73173).equals(format.toPattern())) {
                exceptFormat = new SimpleDateFormat(resPool.getString(80369));
                parsePos = new ParsePosition(0);
                date = exceptFormat.parse(value, parsePos);
                if (parsePos.getIndex() == value.length()) {
                    Calendar calendar = format.getCalendar();
                    calendar.setTime(date);
                    // Snaps the parsed date to the first day of its week in the format's calendar.
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    date = calendar.getTime();
                    return date;
                }
            }
            String message = resPool.getString(73097);
            throw new FieldFormatParseException(message);
        } else return date;
    }

    public boolean accept(Date check) {
        try {
            checkDate(check);
        } catch (Exception any) {
            return false;
        }
        return true;
    }

    public String getString(Date value) {
        Calendar calendar;
        if (resPool.getString(73173).equals(format.toPattern())) {
            calendar = format.getCalendar();
            calendar.setTime(value);
            // A December date that the calendar counts as week 1 is formatted as 1 January of the
            // following year.
            if ((calendar.get(Calendar.WEEK_OF_YEAR) == 1) && (calendar.get(Calendar.MONTH) == Calendar.DECEMBER)) {
                calendar.add(Calendar.YEAR, 1);
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                value = calendar.getTime();
            }
        }
        return format.format(value);
    }

    public Date getDate(String string) {
        try {
            return checkDate(string);
        } catch (Exception e) {
            return null;
        }
    }

}
// End of GuiDateVerifier
