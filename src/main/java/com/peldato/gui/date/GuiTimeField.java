package com.peldato.gui.date;

import java.util.Date;

/**
 * Date field for times. The no-argument constructor starts at the current time.
 */
public class GuiTimeField extends GuiFormattedDateField {

  /**
   * Constructs a formatted DateField with the current time and no data type
   * given
   */
  public GuiTimeField() {
    this(new Date());
  }

  /**
   * Constructs a formatted DateField with the given time
   * 
   * @param dateString
   *          The initial time
   */
  public GuiTimeField(Date dateString) {
    // Uses the default time format resource. The other constructor takes a different resource.
    this(66491, dateString);
  }

  /**
   * Constructs a formatted DateField with the given time in the given format
   * 
   * @param formatResource
   *          The format to use
   * @param dateString
   *          The initial time
   */
  public GuiTimeField(int formatResource, Date dateString) {
    super(formatResource, dateString);
  }
}
