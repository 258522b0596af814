package com.peldato.gui.date;

import com.peldato.gui.layout.GuiPickerPopup;
import com.peldato.util.persistence.ColumnInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * Ein Eingabefeld und Werteauswahlpopup für Datumsangaben.
 *
 */
@SuppressWarnings("rawtypes")
public class GuiDatePicker<FieldType extends GuiDateField> extends GuiDatePickerComponent<GuiDateField>
{

    /** generated serial version UID */
    private static final long serialVersionUID = 5826020666443486730L;

    /**
     * Creates a new GuiDatePicker with the current date
     */
    public GuiDatePicker()
    {
        // Starts with the current date.
        this(new Date());
    }

    public GuiDatePicker(final ColumnInfo columnInfo)
    {
        this(columnInfo, new Date());
    }

    public GuiDatePicker(final Date date)
    {
        this(new GuiDateField(date));
    }

    public GuiDatePicker(final ColumnInfo columnInfo, final Date date)
    {
        this(new GuiDateField(columnInfo, date));
    }

    /**
     * Constructs a new <code>GuiDatePicker</code> that uses the given
     * date field.
     *
     */
    public GuiDatePicker(final GuiDateField dateField)
    {
        super(dateField);
    }

    /**
     * Kalenderfeld, das den Auswahlbereich bestimmt; 0 verwendet die Voreinstellung.
     */
    int selectionField = 0;

    /**
     * Custom the selection field id there
     *
     * @param field
     */
    public GuiDatePicker setSelectionField(final int field)
    {
        // The popup reads this value only when it is first created. Call this before
        // getPickerPopup, setDateSource or getDateSource, or the month panel keeps its default.
        this.selectionField = field;

        // Only week selection changes the field: its formatter becomes lenient and the field
        // switches to week mode.
        if (field == Calendar.WEEK_OF_YEAR)
        {
            this.pickerField.getFormatter().setLenient(true);
            this.pickerField.setWeekField(true);
        }
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * @return
     */
    public int getSelectionField()
    {
        return this.selectionField;
    }

    /**
     * Custom the Popup to alter its value
     */
    @Override
    public GuiPickerPopup getPickerPopup()
    {
        // Created once, on first use. The field's calendar is handed to the popup.
        if (this.pickerPopup == null)
        {
            this.pickerPopup = new GuiDatePickerPopup((GuiFormattedDateField) getPickerField())
            {
                private static final long serialVersionUID = 5153539885064940896L;

                /**
                 * Fire an FieldPopupEvent to the value listeners
                 */
                @Override
                public void doSelect()
                {
                    GuiDatePicker.this.fireDoSelect();
                }

                @Override
                public void setVisible(final boolean visible)
                {
                    // The cancel value is taken only when the popup goes from hidden to visible,
                    // so repeated setVisible(true) calls keep the date from the first opening.
                    if (visible && !isVisible())
                        setCancelValue(GuiDatePicker.this.getDate());
                    super.setVisible(visible);
                }
            };
            // 0 leaves the month panel's default of DAY_OF_MONTH.
            if (this.selectionField != 0) ((GuiDatePickerPopup) this.pickerPopup).setSelectionField(this.selectionField);
            ((GuiDatePickerPopup) this.pickerPopup).setCalendar(this.pickerField.getCalendar());
        }

        return this.pickerPopup;
    }

    /**
     *
     * Die Optionen die für die Selektion von Systemseite verwendet werden
     *
     */
    public void setDateSource(final DatePickerDateSource dateSource)
    {
        ((GuiDatePickerPopup) getPickerPopup()).setDateSource(dateSource);
    }

    /**
     * @see #getDate()
     */
    public Date getCheckedDate()
    {
        // Uses the popup's current date source, and creates the popup if needed.
        final Date selectedDate = super.getDate();
        final DatePickerDateSource dateSource = getDateSource();
        return dateSource.checkDate(selectedDate);
    }

    /**
     *
     * Die Optionen die für die Selektion von Systemseite verwendet werden
     *
     */
    public DatePickerDateSource getDateSource()
    {
        final DatePickerDateSource dateSource = ((GuiDatePickerPopup) getPickerPopup()).getDateSource();
        return dateSource;
    }
}
