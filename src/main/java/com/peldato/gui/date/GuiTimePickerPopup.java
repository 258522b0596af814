/*
 * Pops up a GuiTimePanel beside its chain check box, with cancel and OK buttons. Each time change
 * in the panel is written to both the owning time field and the panel.
 */
package com.peldato.gui.date;

import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.gui.layout.GuiGridBagLayout;
import com.peldato.gui.layout.GuiPickerPopup;

import java.util.Date;

public class GuiTimePickerPopup extends GuiPickerPopup<Date> {

  GuiFormattedDateField ownerField;

  GuiTimePanel timePanel;

  public GuiTimePickerPopup(GuiTimeField field) {
    ownerField = field;

    GuiGridBagLayout layout = new GuiGridBagLayout();
    setLayout(layout);

    timePanel = new GuiTimePanel();
    timePanel.addGuiActionListener(this);

    add(timePanel.getChainBox(), new GuiGridBagConstraints(0, 0).noInsets().span(1, 2));
    add(timePanel, new GuiGridBagConstraints(1, 0).noInsets().span(1, 2));

    GuiButton cancelButton = createCancelButton();
    add(cancelButton, new GuiGridBagConstraints(2, 0).noInsets());
    GuiButton okButton = createOkButton();
    add(okButton, new GuiGridBagConstraints(2, 1).noInsets());
  }

  /**
   * @see com.peldato.gui.layout.GuiPickerPopup#doAction(com.peldato.gui.event.GuiAction)
   */
  @Override
  public void doAction(GuiAction guiAction) {
    if (guiAction.equals(GuiTimePanel.TIME_CHANGED_ACTION)) {
      // Reads the panel's calendar time and writes it to the text field and to the panel; no other
      // action is handled here.
      setValue(getValue());
    }
  }

  @Override
  public void setValue(Date date) {
    ownerField.setValue(date);
    timePanel.setValue(date);
  }

  @Override
  public void setCancelValue(Date date) {
    if (date == null) {
      // An empty field parses to null, so cancelling then restores the current time.
      date = new Date();
    }
    super.setCancelValue(date);
  }

  @Override
  public Date getValue() {
    return timePanel.getValue();
  }
}
