/*
 * Shows week, month and year as three spinners over one shared calendar. Each arrow adds or
 * subtracts one unit of its field, then runs DATE_CHANGED_ACTION; doAction handles it by calling
 * setValue with the calendar's time, which redraws all three labels before the base handling.
 */
package com.peldato.gui.date;

import com.peldato.gui.GuiArrowButton;
import com.peldato.gui.GuiConstants;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiGridBagPanel;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GuiDateTitlePanel extends GuiGridBagPanel
{
 public static final GuiActionId DATE_CHANGED_ACTION = new GuiActionId();
 DateSpinner week, month, year;
 /**
  * Built for the resource locale; setCalendar replaces it with a clone, so spinning never changes
  * the caller's calendar.
  */
 Calendar calendar = new GregorianCalendar(resPool.getLocale());
 GuiAction dateChangedAction;

 GuiDateTitlePanel()
 {
  super(7);
  // The week label pattern comes from a resource instead of a literal format.
  String kw = resPool.getString(73550);
  week = new DateSpinner(kw, Calendar.WEEK_OF_YEAR);
  month = new DateSpinner("MMMM", Calendar.MONTH);
  year = new DateSpinner("yyyy", Calendar.YEAR);
  add(week, next().noInsets());
  add(month, next().noInsets().weight(1.0, 0.0));
  add(year, next().noInsets());
  setPreferredSize(new Dimension(220, 20));
  dateChangedAction = createAddAction(DATE_CHANGED_ACTION);
 }

 public void setCalendar(Calendar calendar)
 {
  this.calendar = (Calendar) calendar.clone();
 }

 @Override
 public void doAction(GuiAction action)
 {
  if (action.equals(DATE_CHANGED_ACTION)) setValue(calendar.getTime());
  super.doAction(action);
 }

 public void setValue(Date date)
 {
  // Null is ignored and the previous value kept.
  if (date != null) {
   calendar.setTime(date);
   week.setDate(date);
   month.setDate(date);
   year.setDate(date);
  }
 }

 public Date getValue()
 {
  return calendar.getTime();
 }

 public class DateSpinner extends GuiGridBagPanel
 {
  GuiLabel label = new GuiLabel();
  SimpleDateFormat dateFormat;

  DateSpinner(String format, final int field)
  {
   label.setBackground(GuiConstants.COLOR_WHITE);
   label.setHorizontalAlignment(0);
   GuiArrowButton up = new GuiArrowButton(1);
   up.addAction(new GuiAction()
   {
    @Override
    public void doAction()
    {
     adjust(field, 1);
    }
   });
   up.setPreferredSize(new Dimension(20, 10));
   GuiArrowButton down = new GuiArrowButton(2);
   down.addAction(new GuiAction()
   {
    @Override
    public void doAction()
    {
     adjust(field, -1);
    }
   });
   down.setPreferredSize(new Dimension(20, 10));
   add(label, cell(0, 0).noInsets().span(1, 2).fill(1).weight(1.0, 1.0));
   add(up, cell(1, 0).noInsets());
   add(down, cell(1, 1).noInsets());
   dateFormat = new SimpleDateFormat(format);
  }

  void adjust(int field, int amount)
  {
   // Calendar.add carries into larger fields, so December plus one month becomes January of the
   // next year.
   calendar.add(field, amount);
   GuiDateTitlePanel.this.doAction(dateChangedAction);
  }

  public void setDate(Date date)
  {
   String text = dateFormat.format(date);
   // Capitalizes the first character with the resource locale, for locales whose month names are
   // lower case; the spaces pad the label text.
   text = text.substring(0, 1).toUpperCase(resPool.getLocale()) + text.substring(1);
   label.setText(" " + text + " ");
  }
 }
}
