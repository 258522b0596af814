/*
 * Date picker built on a GuiDateTimeField; constructors wrap a new field defaulting to now, and
 * getPickerPopup lazily builds a popup with time editing whose selection is routed back to this
 * picker.
 */
package com.peldato.gui.date;

import com.peldato.gui.layout.GuiPickerPopup;
import com.peldato.util.persistence.ColumnInfo;

import java.util.Date;

public class GuiDateTimePicker extends GuiDatePicker<GuiDateTimeField>
{
 private static final long serialVersionUID = 2168132971621340897L;

 public GuiDateTimePicker()
 {
  this(new Date());
 }

 public GuiDateTimePicker(ColumnInfo columnInfo)
 {
  this(columnInfo, new Date());
 }

 public GuiDateTimePicker(Date time)
 {
  this(new GuiDateTimeField(time));
 }

 public GuiDateTimePicker(ColumnInfo columnInfo, Date time)
 {
  this(new GuiDateTimeField(columnInfo, time));
 }

 public GuiDateTimePicker(GuiDateTimeField timeField)
 {
  super(timeField);
 }

 @Override
 public GuiPickerPopup getPickerPopup()
 {
  // Created on first request and reused afterwards.
  if (pickerPopup == null) {
   pickerPopup = new GuiDateTimePickerPopup(getPickerField()) {
    private static final long serialVersionUID = -6686937953583205962L;

    @Override
    public void doSelect()
    {
     GuiDateTimePicker.this.fireDoSelect();
    }

    @Override
    public void setVisible(boolean visible)
    {
     // The cancel value is captured only when the popup goes from hidden to shown, so showing it
     // again does not overwrite it.
     if (visible && !isVisible()) setCancelValue(GuiDateTimePicker.this.getDate());
     super.setVisible(visible);
    }
   };
   // A zero selection field is not forwarded; the popup gets the field's calendar.
   if (selectionField != 0) ((GuiDateTimePickerPopup) pickerPopup).setSelectionField(selectionField);
   ((GuiDateTimePickerPopup) pickerPopup).setCalendar(getPickerField().getCalendar());
  }
  return pickerPopup;
 }
}
