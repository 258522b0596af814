/*
 * Supplies the first, current and last dates that a date picker offers, and passes a selected date
 * through checkDate unchanged.
 */
package com.peldato.gui.date;

import com.peldato.util.date.Datum;

import java.util.Date;

/**
 * Allgemein verwendete Datumsquelle ohne Prüfungen.
 */
public class DatePickerDateSource
{
    public Date getFirstDate()
    {
        return Datum.getFirstDate();
    }

    public Date getCurrentDate()
    {
        return new Date();
    }

    public Date getLastDate()
    {
        return Datum.getLastDateTime();
    }

    /**
     * Returns the given date as is, null included, with no check.
     */
    public Date checkDate(final Date selectedDate)
    {
        return selectedDate;
    }
}
