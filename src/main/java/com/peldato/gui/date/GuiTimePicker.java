package com.peldato.gui.date;

import com.peldato.gui.layout.GuiPickerPopup;

import java.util.Date;

/**
 * Time picker that pairs a GuiTimeField with a GuiTimePickerPopup.
 */
public class GuiTimePicker extends GuiDatePickerComponent<GuiTimeField> {

  private static final long serialVersionUID = 5446507803237001322L;

  /**
   * Constructs a time picker showing the current time
   */
  public GuiTimePicker() {
    this(new Date());
  }

  /**
   * Constructs a time picker showing the given time
   */
  public GuiTimePicker(Date date) {
    this(new GuiTimeField(date));
  }

  /**
   * Constructs a time picker using the given time field
   */
  public GuiTimePicker(GuiTimeField dateField) {
    super(dateField);
  }

  /**
   * @see com.peldato.gui.layout.GuiPickerComponent#getPickerPopup()
   */
  @Override
  public GuiPickerPopup getPickerPopup() {
    // The popup is created on first request and then reused.
    if (pickerPopup == null) {
      pickerPopup = new GuiTimePickerPopup(getPickerField()) {
        private static final long serialVersionUID = 2760048499223091454L;

        @Override
        public void doSelect() {
          GuiTimePicker.this.fireDoSelect();
        }

        @Override
        public void setVisible(boolean visible) {
          // The cancel value is captured only when a hidden popup becomes visible. A repeated
          // setVisible(true) keeps the value from the first opening.
          if (visible && !isVisible()) {
            setCancelValue(GuiTimePicker.this.getDate());

          }
          super.setVisible(visible);
        }
      };
    }
    return pickerPopup;
  }
}
