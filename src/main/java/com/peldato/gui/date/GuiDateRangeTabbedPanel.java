/*
 * Builds a tabbed date-range chooser with one tab per granularity, each tab a RangeTabPanel that
 * pairs a from picker and a to picker with radio buttons for "now", "last N units", a single date
 * or a free range. Setters such as setDates, setLimits and checkDateRange are passed on to each
 * tab that is a GuiDateRangePanel, while getDateFrom, getDateTo and getCheckedDate read the
 * selected tab alone. Tabs read the limits back through their getMinimum and getMaximum overrides,
 * so min and max are stored once, in the outer panel. When a calendar is given, the preset tabs
 * drop "now", start in "last" mode and may show a preview in that calendar.
 */
package com.peldato.gui.date;

import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiRadioButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.verify.FieldVerifierException;
import com.peldato.gui.layout.GuiTabbedPane;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.Value2StringPair;
import com.peldato.util.date.Datum;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.ButtonGroup;

public class GuiDateRangeTabbedPanel extends GuiTabbedPane
{
 private static final long serialVersionUID = -5233625262998709226L;
 /**
  * Limits shared by all tabs; getMaximum returns the current time instead of max while
  * disallowFutureDates is set.
  */
 Date min, max;
 boolean disallowFutureDates;
 /**
  * Optional; when non-null, createTabPanel omits the "now" button and RangeTabPanel may add a
  * preview label for this calendar.
  */
 Calendar qmCalendar;

 public GuiDateRangeTabbedPanel()
 {
  // No calendar, so every preset tab keeps its "now" button.
  this(null);
 }

 public GuiDateRangeTabbedPanel(Calendar qmCalendar)
 {
  this.qmCalendar = qmCalendar;
  // These explicit resource ids are used as tab titles instead of field.getResource(); tabs appear
  // in call order.
  addTab(73816, GuiDateRangeField.DAYTIME);
  addTab(61850, GuiDateRangeField.DAY);
  addTab(61769, GuiDateRangeField.WEEK);
  addTab(61864, GuiDateRangeField.MONTH);
  // DAY is selected at start even though DAYTIME is the first tab.
  setSelectedTab(GuiDateRangeField.DAY);
  // Registers the tab-selected action so doAction below re-checks the limits on every tab switch.
  super.createAddAction(TAB_SELECTED_ACTION);
 }

 public GuiDateRangePanel addTab(GuiDateRangeField field)
 {
  return addTab(field.getResource(), field);
 }

 public GuiDateRangePanel addTab(int resId, GuiDateRangeField field)
 {
  // Protected factory, so a subclass can supply its own panel; the panel is returned so callers
  // can adjust it.
  RangeTabPanel panel = createTabPanel(field);
  addTab(resId, panel);
  return panel;
 }

 public GuiDateRangePanel insertTab(GuiDateRangeField field, int index)
 {
  return insertTab(field.getResource(), field, index);
 }

 public GuiDateRangePanel insertTab(int resId, GuiDateRangeField field, int index)
 {
  RangeTabPanel panel = createTabPanel(field);
  insertTab(resId, panel, index);
  return panel;
 }

 protected RangeTabPanel createTabPanel(GuiDateRangeField field)
 {
  RangeTabPanel tab = new RangeTabPanel(field, GuiDateRangePanel.createPicker(field), GuiDateRangePanel.createPicker(field, true));
  // Arguments are the single-date label, the "now" label (0 skips the button, since
  // setExtendedSelection adds it only when resNow > 0), then label/count pairs for the combo; DAY
  // gives counts 1, 7 and 30.
  switch (field) {
   case HOUR:
    if (qmCalendar != null) {
     tab.setExtendedSelection(80229, 0, 80231, 1);
     // doClick selects "last" and fires its select action, which fills both fields from now and
     // the combo's current count.
     tab.lastButton.doClick();
    }
    else tab.setExtendedSelection(80229, 80230, 80231, 1);
    break;
   case SHIFT:
   case DAY:
    if (qmCalendar != null) {
     tab.setExtendedSelection(61850, 0, 73880, 1, 61865, 7, 61841, 30);
     tab.lastButton.doClick();
    }
    else tab.setExtendedSelection(61850, 73879, 73880, 1, 61865, 7, 61841, 30);
    break;
   case WEEK:
    if (qmCalendar != null) {
     tab.setExtendedSelection(61769, 0, 73892, 1, 73893, 4);
     tab.lastButton.doClick();
    }
    else tab.setExtendedSelection(61769, 61773, 73892, 1, 73893, 4);
    break;
   case MONTH:
    if (qmCalendar != null) {
     tab.setExtendedSelection(61864, 0, 73891, 1, 73894, 3);
     tab.lastButton.doClick();
    }
    else tab.setExtendedSelection(61864, 61906, 73891, 1, 73894, 3);
    break;
   case QUARTER:
    if (qmCalendar != null) {
     tab.setExtendedSelection(80213, 0, 80217, 1);
     tab.lastButton.doClick();
    }
    else tab.setExtendedSelection(80213, 80218, 80217, 1);
    break;
   case YEAR:
    if (qmCalendar != null) {
     tab.setExtendedSelection(61879, 0, 80216, 1);
     tab.lastButton.doClick();
    }
    else tab.setExtendedSelection(61879, 80215, 80216, 1);
    break;
   // DAYTIME and any other field get no radio buttons, leaving just the two pickers.
   default:
    break;
  }
  return tab;
 }

 @Override
 public void doAction(GuiAction action)
 {
  // Limits are re-checked on all tabs before the base class handles the tab switch.
  if (action.equals(TAB_SELECTED_ACTION)) checkDateRange();
  super.doAction(action);
 }

 public void addTab(int resId, GuiDateRangePanel tab)
 {
  super.addTab(resId, tab);
 }

 public void insertTab(int resId, GuiDateRangePanel tab, int index)
 {
  // The base class takes the index first, unlike this method's argument order.
  super.insertTab(index, resId, tab);
 }

 @Override
 public GuiAction createAddAction(GuiActionId actionId, GuiActionListener actionListener)
 {
  // The listener is registered on each date-range tab, so actions raised inside a tab reach it
  // too, and then on the pane itself.
  for (int t = 0; t < getTabCount(); t++) {
   if (getComponentAt(t) instanceof GuiDateRangePanel)
    ((GuiDateRangePanel) getComponentAt(t)).createAddAction(actionId, actionListener);
  }
  return super.createAddAction(actionId, actionListener);
 }

 public GuiDateRangeField getSelectedTab()
 {
  // Returns null when the selected component is not a date-range panel.
  Component comp = getComponentAt(getSelectedIndex());
  if (comp instanceof GuiDateRangePanel) return ((GuiDateRangePanel) comp).getField();
  return null;
 }

 protected GuiDateRangePanel getSelectedPanel()
 {
  Component comp = getComponentAt(getSelectedIndex());
  if (comp instanceof GuiDateRangePanel) return (GuiDateRangePanel) comp;
  return null;
 }

 public void setSelectedTab(GuiDateRangeField field)
 {
  // Each matching tab is selected in turn, so with duplicate fields the last one stays selected.
  for (int t = 0; t < getTabCount(); t++) {
   Component comp = getComponentAt(t);
   if (comp instanceof GuiDateRangePanel && ((GuiDateRangePanel) comp).getField() == field) setSelectedIndex(t);
  }
 }

 @Override
 public void setEnabled(boolean enabled)
 {
  for (int t = 0; t < getTabCount(); t++) {
   // Applied to every tab component, date-range or not.
   getComponentAt(t).setEnabled(enabled);
  }
  super.setEnabled(enabled);
 }

 public void setDateFrom(Date fromDate)
 {
  for (int t = 0; t < getTabCount(); t++) {
   Component comp = getComponentAt(t);
   if (comp instanceof GuiDateRangePanel) ((GuiDateRangePanel) comp).setDateFrom(fromDate);
  }
 }

 public void setDateTo(Date toDate)
 {
  for (int t = 0; t < getTabCount(); t++) {
   Component comp = getComponentAt(t);
   if (comp instanceof GuiDateRangePanel) ((GuiDateRangePanel) comp).setDateTo(toDate);
  }
 }

 public void setDates(Date fromDate, Date toDate)
 {
  setDateFrom(fromDate);
  setDateTo(toDate);
 }

 public Date getDateFrom()
  throws FieldVerifierException
 {
  // Reads the selected tab; the other tabs keep their own dates.
  return getSelectedPanel().getDateFrom();
 }

 public Date getDateTo()
  throws FieldVerifierException
 {
  return getSelectedPanel().getDateTo();
 }

 public Date getCheckedDate()
  throws FieldVerifierException
 {
  return getSelectedPanel().getDateToChecked();
 }

 public void setMinimum(Date min)
 {
  this.min = min;
  // New limit is pushed to all tabs at once.
  checkDateRange();
 }

 public void setMaximum(Date max)
 {
  this.max = max;
  checkDateRange();
 }

 public void setDisallowFutureDates(boolean flag)
 {
  // Unlike the limit setters, this does not call checkDateRange; getMaximum picks the flag up when
  // next read.
  disallowFutureDates = flag;
 }

 public void setLimits(Date min, Date max)
 {
  // Both limits are stored before a single check, so no check sees the new min with the old max.
  this.min = min;
  this.max = max;
  checkDateRange();
 }

 public Date getMinimum()
 {
  return min;
 }

 public Date getMaximum()
 {
  // A new Date on each call, so this upper bound moves with the clock.
  if (disallowFutureDates) return new Date();
  return max;
 }

 void checkDateRange()
 {
  for (int t = 0; t < getTabCount(); t++) {
   Component comp = getComponentAt(t);
   if (comp instanceof GuiDateRangePanel) ((GuiDateRangePanel) comp).checkDateRange();
  }
 }

 /**
  * Inner class so it can reach qmCalendar and the outer limits; it listens to its own radio
  * buttons and combo to switch between modes and rewrite the dates.
  */
 public class RangeTabPanel extends GuiDateRangePanel implements GuiActionListener
 {
  private static final long serialVersionUID = 8350509620695905987L;
  GuiComboBox lastCombo;
  MultiValueModel<Value2StringPair<Integer>> lastModel;
  GuiRadioButton nowButton, lastButton, singleButton, rangeButton;
  /**
   * True while setMarkSpecial writes the fields, so the change events it causes do not flip the
   * mode to single or range.
   */
  boolean inSpecial = false;
  GuiLabel qmPreviewLabel;

  RangeTabPanel(GuiDateRangeField field, GuiDatePicker<?> fromPicker, GuiDatePicker<?> toPicker)
  {
   super(field, fromPicker, toPicker, true);
   if (qmCalendar != null) {
    int qmResource = 0;
    // A differing time zone takes precedence on any tab except DAYTIME; a differing first weekday
    // matters on the WEEK tab alone.
    if (!qmCalendar.getTimeZone().equals(TimeZone.getDefault()) && field != GuiDateRangeField.DAYTIME) {
     qmResource = 82891;
    }
    else if (qmCalendar.getFirstDayOfWeek() != Calendar.getInstance().getFirstDayOfWeek() && field == GuiDateRangeField.WEEK) {
     qmResource = 82900;
    }
    if (qmResource != 0) {
     qmPreviewLabel = new GuiLabel(qmResource, 76416);
     qmPreviewLabel.getWrappedComponent().addMouseListener(new MouseAdapter()
     {
      @Override
      public void mouseEntered(MouseEvent e)
      {
       // Built on mouse entry, so the tooltip shows the dates as they are at that moment.
       qmPreviewLabel.setToolTipText(getQmToolTipText());
      }
     });
     // Row 3 spanning three columns, below the radio rows 0 to 2.
     add(qmPreviewLabel, cell(0, 3).span(3, 1));
    }
   }
  }

  private String getQmToolTipText()
  {
   SimpleDateFormat sdf = resPool.getDateFormat(54795);
   // Dates are converted into qmCalendar before formatting, so the tooltip shows them in that
   // calendar.
   String dateFromString = sdf.format(Datum.convertToCalendar(qmCalendar, getDateFrom())); 
   String dateToString = sdf.format(Datum.convertToCalendar(qmCalendar, getDateTo()));
   return resPool.getMessage(82892, new Object[]{
    dateFromString,
    dateToString
   });
  }

  // resLast holds pairs of (label resource, number of units) for the "last" combo box
  @SuppressWarnings("unchecked")
  public void setExtendedSelection(int resSingle, int resNow, int ... resLast)
  {
   // A new group per call makes the buttons exclusive within this tab alone.
   ButtonGroup modelGroup = new ButtonGroup();
   if (resNow > 0) {
    nowButton = new GuiRadioButton<Object>(resNow);
    nowButton.setGroup(modelGroup);
    nowButton.createAddAction(GuiRadioButton.SELECT_ACTION, this);
    add(nowButton, cell(0, 0).insets(5, 5, 10, 5));
   }
   if (resLast.length > 0) {
    lastButton = new GuiRadioButton<Object>(0);
    lastButton.setGroup(modelGroup);
    lastButton.createAddAction(GuiRadioButton.SELECT_ACTION, this);
    add(lastButton, cell(1, 0).insets(5, 5, 10, 5));
    lastModel = new MultiValueModel<Value2StringPair<Integer>>();
    // Steps by two: resLast[l] is the label, resLast[l + 1] the count; {73880, 1, 61865, 7, 61841,
    // 30} yields entries valued 1, 7 and 30.
    for (int l = 0; l < resLast.length; l += 2) {
     lastModel.addValue(new Value2StringPair<Integer>(resLast[l + 1], new ResourceString(resLast[l])));
    }
    lastCombo = new GuiComboBox(lastModel);
    lastCombo.createAddAction(GuiComboBox.SELECTION_ACTION, this);
    add(lastCombo, cell(2, 0).insets(5, 5, 10, 0).fill(2));
   }
   singleButton = new GuiRadioButton<Object>(resSingle);
   singleButton.setGroup(modelGroup);
   singleButton.createAddAction(GuiRadioButton.SELECT_ACTION, this);
   add(singleButton, cell(0, 1).insets(0, 5, 5, 5));
   rangeButton = new GuiRadioButton<Object>(71286);
   rangeButton.setGroup(modelGroup);
   // Range is the mode in force until the user picks another.
   rangeButton.setSelected(true);
   rangeButton.createAddAction(GuiRadioButton.SELECT_ACTION, this);
   add(rangeButton, cell(0, 2).insets(5, 5, 0, 5));
  }

  @Override
  public void setEnabled(boolean enabled)
  {
   super.setEnabled(enabled);
   if (lastCombo != null) lastCombo.setEnabled(enabled);
   if (nowButton != null) nowButton.setEnabled(enabled);
   if (lastButton != null) lastButton.setEnabled(enabled);
   if (singleButton != null) singleButton.setEnabled(enabled);
   if (rangeButton != null) rangeButton.setEnabled(enabled);
  }

  boolean isNow()
  {
   return nowButton != null && nowButton.isSelected();
  }

  boolean isLast()
  {
   return lastButton != null && lastButton.isSelected();
  }

  int getLast()
  {
   // Unboxes the combo value; doAction calls it after isLast() holds, when lastCombo exists.
   return (Integer) lastCombo.getSelectedValue();
  }

  boolean isSingle()
  {
   return singleButton != null && singleButton.isSelected();
  }

  boolean isRange()
  {
   return rangeButton != null && rangeButton.isSelected();
  }

  @Override
  public Date getMaximum()
  {
   // Delegates to the outer panel so every tab obeys the same limits.
   return GuiDateRangeTabbedPanel.this.getMaximum();
  }

  @Override
  public Date getMinimum()
  {
   return GuiDateRangeTabbedPanel.this.getMinimum();
  }

  @Override
  public void doAction(GuiAction action)
  {
   // In single mode the from date is copied to the to field; otherwise the to field is
   // re-validated against the new from, and a user edit (not setMarkSpecial) made in "now" or
   // "last" switches to single.
   if (action == fromChanged) {
    if (isSingle()) setMarkSpecial(null, fromField.getDate());
    else toField.accept(toField);
    if (!inSpecial) {
     if (isNow() || isLast()) singleButton.setSelected(true);
    }
   }
   else if (action == toChanged) {
    // Re-validates from against the new to; a user edit switches to range mode.
    fromField.accept(fromField);
    if (!inSpecial && rangeButton != null) rangeButton.setSelected(true);
   }
   else if (action.equals(GuiRadioButton.SELECT_ACTION)) {
    // From/to labels are enabled when the two ends differ: range mode, or "last" with a count
    // above one; "last 1" disables them, "last 7" enables them.
    boolean enableLabels = (isLast() && getLast() > 1) || isRange();
    fromLabel.setEnabled(enableLabels);
    toLabel.setEnabled(enableLabels);
    if (isNow()) {
     Date now = new Date();
     setMarkSpecial(now, now);
    }
    else if (isLast()) {
     Date now = new Date();
     // With 7 selected this sets from to adjust(now, -7, 0) and to to adjust(now, -1, 0).
     setMarkSpecial(adjust(now, -getLast(), 0), adjust(now, -1, 0));
    }
    else if (isSingle()) setMarkSpecial(null, fromField.getDate());
   }
   else if (action.equals(GuiComboBox.SELECTION_ACTION)) {
    // Picking a count clicks "last", whose select action recomputes the dates.
    lastButton.doClick();
   }
  }

  void setMarkSpecial(Date from, Date to)
  {
   // Restores the earlier flag afterwards, so a nested call does not clear it early.
   boolean keepSpecial = inSpecial;
   inSpecial = true;
   // A null argument leaves that field unchanged; single mode passes null for from.
   if (from != null) fromField.setDate(from);
   if (to != null) toField.setDate(to);
   inSpecial = keepSpecial;
  }
 }

 public void addDateSourceTo(DatePickerDateSource dateSource)
 {
  for (int t = 0; t < getTabCount(); t++) {
   // The date source is given to the to pickers alone.
   if (getComponentAt(t) instanceof GuiDateRangePanel) ((GuiDateRangePanel) getComponentAt(t)).getToPicker().setDateSource(dateSource);
  }
 }
}
