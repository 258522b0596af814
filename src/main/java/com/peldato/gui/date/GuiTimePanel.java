/*
 * Shows a time as hour, minute and second spinners that all edit one shared Calendar. Typing a
 * number sets that calendar field, and the arrow buttons add or roll it by one, depending on the
 * chain check box. Either way the spinner fires the panel's time-changed action, whose handling
 * reads the calendar back into all spinners and passes the action on to the base class. The chain
 * check box is never placed in this panel; its owner places it after getting it through
 * getChainBox.
 */
package com.peldato.gui.date;

import com.peldato.gui.GuiArrowButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiNumberField;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridBagPanel;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GuiTimePanel extends GuiGridBagPanel {

  public static final GuiActionId TIME_CHANGED_ACTION = new GuiActionId();

  private FieldSpinner hour;

  private FieldSpinner minute;

  private FieldSpinner second;

  /**
   * Holds the current time; every spinner reads and writes this one instance, and getValue returns
   * its time.
   */
  private Calendar calendar;

  GuiAction timeChangedAction;

  GuiCheckBox chainedFields;

  /**
   * When this equals Calendar.HOUR, setValue hides the minute and second spinners.
   */
  int selectionField = -1;

  GuiTimePanel() {
    super(3);

    // Created before the spinners because each FieldSpinner constructor reads calendar.getMaximum
    // for its upper bound.
    calendar = new GregorianCalendar(resPool.getLocale());

    hour = new FieldSpinner("HH", Calendar.HOUR_OF_DAY, 61848);
    add(hour, next().noInsets().weight(1.0, 0.0));

    minute = new FieldSpinner("mm", Calendar.MINUTE, 61783);
    add(minute, next().noInsets().weight(1.0, 0.0));

    second = new FieldSpinner("ss", Calendar.SECOND, 61901);
    add(second, next().noInsets().weight(1.0, 0.0));

    chainedFields = new GuiCheckBox(0);
    chainedFields.createAddAction(GuiCheckBox.SELECT_ACTION, new GuiActionListener() {
      public void doAction(GuiAction guiAction) {
        if (chainedFields.isSelected()) {
          chainedFields.setToolTipText(73657);
        } else {
          chainedFields.setToolTipText(73656);
        }
      }
    });
    // Starts selected, so arrow clicks carry over into the next larger field.
    chainedFields.setSelected(true);
    chainedFields.setIcons(73654, 73655);
    chainedFields.setPreferredSize(new Dimension(16, 20));

    timeChangedAction = createAddAction(TIME_CHANGED_ACTION);

  }

  public void setCalendar(Calendar calendar) {
    // Cloned, so later changes the caller makes to its own calendar do not reach this panel.
    this.calendar = (Calendar) calendar.clone();

  }

  public GuiCheckBox getChainBox() {
    return chainedFields;
  }

  public FieldSpinner getHour() {
    return hour;
  }

  public FieldSpinner getMinute() {
    return minute;
  }

  public FieldSpinner getSecond() {
    return second;
  }

  /**
   * @see com.peldato.gui.layout.GuiGridBagPanel#doAction(com.peldato.gui.event.GuiAction)
   */
  @Override
  public void doAction(GuiAction guiAction) {
    if (guiAction.equals(TIME_CHANGED_ACTION)) {
      // Pushes the calendar's time back into all three spinners, so a carry or wrap made through
      // one spinner shows in the others.
      setValue(calendar.getTime());
    }
    super.doAction(guiAction);
  }

  public void setValue(Date date) {
    try {
      calendar.setTime(date);

      hour.setDate(date);
      minute.setDate(date);
      second.setDate(date);
    } catch (Exception exc) {
    }
    minute.setVisible(selectionField != Calendar.HOUR);
    second.setVisible(selectionField != Calendar.HOUR);
  }

  public void setSelectionField(int field) {
    this.selectionField = field;
  }

  public Date getValue() {
    return calendar.getTime();
  }

  public class FieldSpinner extends GuiGridBagPanel {

    GuiNumberIntegerField value;

    int field;

    SimpleDateFormat dateFormat;

    /**
     * @param format
     *          The date pattern used to extract the shown number
     * @param calendarField
     *          The calendar field changed by this spinner
     * @param labelResource
     *          The resource of the label text
     */
    FieldSpinner(String format, int calendarField, int labelResource) {
      super();

      this.field = calendarField;

      GuiLabel label = new GuiLabel(labelResource);
      label.setHorizontalAlignment(0);

      value = new GuiNumberIntegerField();
      value.setMinimum(0);
      // For a Gregorian calendar the upper bound is 23 for hours and 59 for minutes and seconds.
      value.setMaximum(calendar.getMaximum(calendarField));
      value.setHorizontalAlignment(0);
      value.setPreferredSize(new Dimension(40, 20));
      value.createAddAction(GuiNumberField.CHANGE_ACTION, new GuiActionListener() {
        public void doAction(GuiAction guiAction) {
          try {
            // Sets only this field of the shared calendar; any exception here skips the
            // time-changed action.
            calendar.set(field, value.getNumber().intValue());
            GuiTimePanel.this.doAction(timeChangedAction);
          } catch (Exception pe) {
          }
        }
      });

      GuiArrowButton upperSpinButton = new GuiArrowButton(1);
      upperSpinButton.addAction(new GuiAction() {
        public void doAction() {
          adjust(1);
        }
      });
      upperSpinButton.setPreferredSize(new Dimension(20, 10));

      GuiArrowButton lowerSpinButton = new GuiArrowButton(2);
      lowerSpinButton.addAction(new GuiAction() {
        public void doAction() {
          adjust(-1);
        }
      });
      lowerSpinButton.setPreferredSize(new Dimension(20, 10));

      add(label, cell(0, 0).noInsets().span(2, 1));
      add(value, cell(0, 1).noInsets().span(1, 2).fill(1).weight(1.0, 1.0));
      add(upperSpinButton, cell(1, 1).noInsets());
      add(lowerSpinButton, cell(1, 2).noInsets());

      dateFormat = new SimpleDateFormat(format);
    }

    void adjust(int inc) {
      if (chainedFields.isSelected()) {
        // add carries over: minute 59 plus one gives minute 0 of the next hour.
        calendar.add(field, inc);
      } else {
        // roll wraps within the field: minute 59 plus one gives minute 0 of the same hour.
        calendar.roll(field, inc);
      }
      GuiTimePanel.this.doAction(timeChangedAction);
    }

    /**
     * @param date
     *          The date whose field value is shown
     */
    public void setDate(Date date) {
      // Formats with this spinner's own pattern and parses the digits, so 09:05 with pattern mm
      // gives the number 5.
      String text = dateFormat.format(date);
      value.setNumber(Integer.parseInt(text));
    }
  }
}
