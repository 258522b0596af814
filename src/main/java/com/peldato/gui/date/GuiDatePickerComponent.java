package com.peldato.gui.date;

import com.peldato.gui.layout.GuiPickerComponent;
import com.peldato.gui.util.model.SingleValue;

import java.util.Calendar;
import java.util.Date;

/**
 * Every accessor casts pickerField to GuiFormattedDateField, which the FieldType bound guarantees.
 * Date, millisecond time and SingleValue all read and write that one field.
 */
public abstract class GuiDatePickerComponent<FieldType extends GuiFormattedDateField> extends GuiPickerComponent<FieldType> implements SingleValue<Date>
{

    /** generated serial version UID */
    private static final long serialVersionUID = 4893429943437933909L;

    public GuiDatePickerComponent(final FieldType field)
    {
        super(field);
    }

    /**
     * Sets the current <code>date</code>.
     *
     * @param date the new date
     */
    public void setDate(final Date date)
    {
        ((GuiFormattedDateField) getPickerField()).setDate(date);
    }

    /**
     * Gets the current <code>date</code>.
     * @return the current date
     */
    public Date getDate()
    {
        return ((GuiFormattedDateField) getPickerField()).getDate();
    }

    /**
     * Sets the current <code>time</code> in msec.
     *
     * @param time the new time in msec
     */
    public void setTime(final long time)
    {
        setDate(new Date(time));
    }

    /**
     * Gets the current <code>time</code> in msec.
     *
     * @return the current time in msec
     */
    public long getTime()
    {
        return getDate().getTime();
    }

    /** Sets the editable state of the component and its field. */
    @Override
    public void setEditable(final boolean enabled)
    {
        // The component state is set first, then the field's, so both end up with the same
        // editable state.
        super.setEditable(enabled);

        ((GuiFormattedDateField) this.pickerField).setEditable(enabled);
    }

    /**
     * Gets the <code>time</code>.
     */
    @Override
    public Date getValue()
    {
        return ((GuiFormattedDateField) getPickerField()).getDate();
    }

    /**
     * Sets the <code>time</code>
     */
    @Override
    public void setValue(final Date value)
    {
        ((GuiFormattedDateField) getPickerField()).setDate(value);
    }

    /**
     * Reaches only the field. GuiDatePicker hands the field's calendar to the popup when it
     * creates the popup.
     */
    public void setCalendar(final Calendar calendar)
    {
        ((GuiFormattedDateField) this.pickerField).setCalendar(calendar);
    }
}
