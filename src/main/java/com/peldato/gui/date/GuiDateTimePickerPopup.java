/*
 * Extends the date popup with a GuiTimePanel on row 3 and keeps the two in step: time edits update
 * the popup value, and setValue feeds the time panel before the date part.
 */
package com.peldato.gui.date;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.layout.GuiGridBagConstraints;

import java.util.Date;

public class GuiDateTimePickerPopup extends GuiDatePickerPopup
{
 private GuiTimePanel timePanel = new GuiTimePanel();

 public GuiDateTimePickerPopup(GuiFormattedDateField field)
 {
  super(field);
  timePanel.addGuiActionListener(this);
  add(timePanel.getChainBox(), new GuiGridBagConstraints(0, 3).noInsets());
  add(timePanel, new GuiGridBagConstraints(1, 3).noInsets().weight(1.0, 0.0));
 }

 @Override
 public void doAction(GuiAction action)
 {
  // Time changes set the value with the false flag and are not passed to the base handler.
  if (action.equals(GuiTimePanel.TIME_CHANGED_ACTION)) super.setValue(timePanel.getValue(), false);
  else super.doAction(action);
 }

 @Override
 public void setValue(Date date)
 {
  timePanel.setValue(date);
  super.setValue(date);
 }

 public GuiTimePanel getTimePanel()
 {
  return timePanel;
 }

 @Override
 public void setSelectionField(int field)
 {
  // The selection field goes to both the time panel and the date part.
  timePanel.setSelectionField(field);
  super.setSelectionField(field);
 }
}
