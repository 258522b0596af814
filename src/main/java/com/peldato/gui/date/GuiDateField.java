/*
 * Constructors for a date field that all chain down to the three-argument one, filling in the
 * current date, a null column info and the format resource 54794 wherever these are omitted.
 */
package com.peldato.gui.date;

import com.peldato.util.persistence.ColumnInfo;

import java.util.Date;

/**
 * Ein Datumsfeld. Das Datum wurd entsprechend des aktuellen Formatters
 * formatiert.
 *
 */
public class GuiDateField extends GuiFormattedDateField
{
    /** generated serial version UID */
    private static final long serialVersionUID = 4182503709474149845L;

    public GuiDateField()
    {
        // A new Date is made on each call, so a default field starts at its construction time.
        this(new Date());
    }

    public GuiDateField(final ColumnInfo columnInfo)
    {
        this(columnInfo, new Date());
    }

    public GuiDateField(final Date date)
    {
        this(54794, date);
    }

    public GuiDateField(final ColumnInfo columnInfo, final Date date)
    {
        this(columnInfo, 54794, date);
    }

    public GuiDateField(final int formatResource, final Date date)
    {
        // The column info is passed on to the superclass as null.
        this(null, formatResource, date);
    }

    /**
     * Constructs a <code>GuiDateField</code>
     */
    public GuiDateField(final ColumnInfo columnInfo, final int formatResource, final Date date)
    {
        super(columnInfo, formatResource, date);
    }
}
