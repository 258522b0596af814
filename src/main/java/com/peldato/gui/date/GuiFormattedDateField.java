package com.peldato.gui.date;

import com.peldato.gui.GuiValueField;
import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.FieldFormatLengthException;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.feature.verify.FieldFormatParseException;
import com.peldato.gui.feature.verify.FieldFormatRangeException;
import com.peldato.gui.feature.verify.GuiDateVerifier;
import com.peldato.util.persistence.ColumnInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Text field whose content is a date, shown and parsed by one SimpleDateFormat. The default
 * verifier is built on that same formatter instance.
 */
public abstract class GuiFormattedDateField extends GuiValueField {
  private static final long serialVersionUID = -1383496049467807196L;

  /** The SimpleDateFormater used for the dateField */
  private SimpleDateFormat format = null;

  /** The verifier used for verifying date input */
  private GuiDateVerifier dateVerifier;

  private boolean weekField;

  /**
   * Constructs a dataField with the given formatResource. No data type is
   * given, a mandatory state is not set
   * 
   * @param formatResource
   *          The formatter to use
   * @param value
   *          The initial Date
   */
  public GuiFormattedDateField(int formatResource, Date value) {
    this(resPool.getString(formatResource), value);
  }

  public GuiFormattedDateField(ColumnInfo columnInfo, int formatResource, Date value) {
    this(columnInfo, resPool.getString(formatResource), value);
  }

  /**
   * Constructs a formatted field for the given format
   * 
   * @param formatString
   *          The formatter to use
   */
  public GuiFormattedDateField(String formatString, Date value) {
    this(null, formatString, value);
  }

  public GuiFormattedDateField(ColumnInfo columnInfo, String formatString, Date value) {
    super();
    // The formatter must exist first, because setVerifier(null) builds the default verifier from
    // it and setDate formats the initial value with it.
    format = createFormatter(formatString);
    setVerifier(null);
    setDate(value);
    if (columnInfo != null) {
      // A non-nullable column makes the field mandatory. Without a columnInfo the mandatory state
      // is left as the superclass set it.
      setMandatory(!columnInfo.isNullable());
    }
  }

  /**
   * sets the calendar used by the underlying (SimpleDateFormat)formatter
   */
  public void setCalendar(Calendar calendar) {
    format.setCalendar(calendar);
  }

  /**
   * getter for calendar
   */
  public Calendar getCalendar() {
    return format.getCalendar();
  }

  /**
   * Sets the verifier used to verify dates to the given dateVerfier. If null
   * is given, a new DateVerififer is created, using the internal dateFormater
   */
  public void setVerifier(GuiDateVerifier verifier) {
    if (verifier == null) {
      verifier = new GuiDateVerifier(format);
    }
    dateVerifier = verifier;
  }

  /**
   * This defines if a date that in out of a weeknumber should be set into the
   * yeat it belongs to
   * 
   * @param ignoreYearChanges
   *          true to move dates of week 1 in december into the next year
   */
  public void setWeekField(boolean ignoreYearChanges) {
    weekField = ignoreYearChanges;
  }

  /**
   * Checks the contents with the dateVerifier set to this formatted datefield
   * 
   * @see com.peldato.gui.GuiValueField#accept(Object)
   * @param check
   *          The Object to be checked: This can be a String, Date or null
   */
  @Override
  public boolean accept(Object check) {
    // Passing the field itself means the current text is checked.
    if (check == this) {
      check = getText();
    }
    if (!super.accept(check)) {
      return false;
    }
    // Disabled or read-only fields skip the date check. Verification failures never make this
    // method return false; they only set the tooltip and background.
    if (isEnabled() && isEditable()) {
      try {
        dateVerifier.checkDate(check);
      } catch (FieldFormatException exception) {
        // Empty or missing input gives a warning only on mandatory fields. An optional empty field
        // gets no feedback.
        if (check == null || check.toString().length() == 0
            || exception instanceof FieldFormatMandatoryException) {
          if (isMandatory()) {
            getWrappedComponent().setToolTipText(exception.getMessage());
            setBackground(COLOR_WARNING);
          }
        } else if (exception instanceof FieldFormatRangeException
            || exception instanceof FieldFormatLengthException
            || exception instanceof FieldFormatParseException) {
          // Range, length and parse errors mark the field invalid. Any other format exception only
          // shows as info.
          getWrappedComponent().setToolTipText(exception.getMessage());
          setBackground(COLOR_INVALID);
        } else {
          getWrappedComponent().setToolTipText(exception.getMessage());
          setBackground(COLOR_INFO);
        }
      }
    }
    return true;
  }

  /**
   * In case the date is null, the content is set to a empty String.
   * Otherwise it is formatted with the formatter set in the constructor
   * 
   * @param date
   *          The date to set
   */
  public void setDate(Date date) {
    if (date == null) {
      setText("");
    } else if (weekField) {
      setText(format.format(adjustWeek(date)));
    } else {
      setText(format.format(date));
    }
  }

  /**
   * Adjust the date for week numbers: a date in december that belongs to
   * week 1 is moved to the first day of the following year
   * 
   * @param date
   *          The date to adjust
   * @return the modified date
   */
  private Date adjustWeek(Date date) {
    // This is the formatter's own calendar, so the week and month rules follow its locale
    // settings.
    Calendar cal = getCalendar();
    cal.setTime(date);

    // Example: with weeks starting on Sunday, 30 December can fall in week 1 of the next year.
    // Days are added until the month changes, giving 1 January at the same time of day.
    if (cal.get(Calendar.WEEK_OF_YEAR) == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
      do {
        cal.add(Calendar.DAY_OF_YEAR, 1);
      } while (cal.get(Calendar.MONTH) == Calendar.DECEMBER);
      date = cal.getTime();
    }
    return date;

  }

  /**
   * Returns the Date or null if a parseExeption occured
   * 
   * @see com.peldato.gui.GuiValueField#getValue()
   * @return The date read from the field formatted by the formatter or null
   *         if it could not be parsed
   */
  public Date getDate() {
    // Text that cannot be parsed gives null, the same result as an empty field.
    return parse(getText());
  }

  /**
   * Sets the value to the given String parsing it using the formatter
   * 
   * @param dateString
   *          The text to parse
   */
  public void setValue(String dateString) {
    // A string that cannot be parsed gives null, so the field is cleared.
    setDate(parse(dateString));
  }

  /**
   * Sets the value to the given Date
   * 
   * @param date
   *          The date
   */
  public void setValue(Date date) {
    setDate(date);
  }

  /**
   * Creates a date formater using the given format
   * 
   * @param defaultFormat
   *          The format to use
   * @return The created DateFormater
   */
  protected SimpleDateFormat createFormatter(String defaultFormat) {
    SimpleDateFormat sdf = new SimpleDateFormat(defaultFormat);
    // Non-lenient parsing rejects out-of-range parts such as minute 61 with a ParseException
    // instead of rolling them into the next hour.
    sdf.setLenient(false);
    return sdf;
  }

  /**
   * sets / replaces the old date formater with a new one
   * 
   * @param format
   *          The new SimpleDateFormater to set
   */
  public void setFormatter(SimpleDateFormat format) {
    this.format = format;
  }

  /**
   * getter for SimpleDateFormater
   */
  public SimpleDateFormat getFormatter() {
    return this.format;
  }

  /**
   * Tries to parse the given dateString. A null value is returned if there
   * was a parse-error
   */
  public Date parse(String dateString) {
    try {
      return format.parse(dateString);
    } catch (ParseException pe) {
      return null;
    }
  }

  /**
   * Returns the parsed date or null if the text could not be parsed
   * 
   * @see com.peldato.gui.GuiValueField#getValue()
   * @return The date read from the field formatted by the formatter
   */
  @Override
  public Date getValue() {
    return getDate();
  }
}
