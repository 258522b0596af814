/*
 * A date field that pairs the inherited text field with a combo box of the four quarters. Any date
 * read or parsed gets the combo's month merged in, and any date set is passed through truncateDate
 * and selects the matching quarter.
 */
package com.peldato.gui.date;

import com.peldato.gui.GuiComboBox;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.util.container.Value2StringPair;
import com.peldato.util.date.Datum;

import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GuiDateQuarterField extends GuiDateField {
	GuiComboBox quarters = new GuiComboBox();
	public GuiDateQuarterField(Date initialDate) {
		super(80211,initialDate);
		quarters.setBorder(null);
		quarters.setMinimumSize(new Dimension(80, 17));
		quarters.setPreferredSize(new Dimension(80, 17));
		for (int q = 0; q < 4; q++){
			// Quarter q stores its first month as a 0-based Calendar.MONTH value. For example, q=2
			// stores 6 (July) and is labelled with q+1 = 3.
			quarters.getModel().addValue(new Value2StringPair(3 * q, resPool.getMessage(80212, new Object[]{q + 1})));
		}
		quarters.createAction(GuiComboBox.SELECTION_ACTION, new GuiActionListener() {
			@Override
			public void doAction(GuiAction action) {
				doSelectQuarter();
				
			}
		});
		this.add(quarters, new GuiGridBagConstraints(0,0).insets(0, 0, 2, 1).fill(1));
		setComponentBackground(quarters.getWrappedComponent().getBackground());
		adjustQuartersCombo(initialDate);
	}
	
	public Date parseDate(String inputDate) {
		Date parsedDate = super.parse(inputDate);
		parsedDate = mergeQuarters(parsedDate);
		return parsedDate;
	}
	
	void doSelectQuarter() {
		Date date = getDate();
		// With an empty field the current date is used, so picking a quarter always yields a date.
		if (date == null) {
			date = new Date();
		}
		date = mergeQuarters(date);
		setDate(date);
	}
	/**
	 * Keeps the other calendar fields and replaces the month with the selected quarter's value,
	 * e.g. a May date with the third quarter selected becomes July.
	 */
	private Date mergeQuarters(Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		int month = (Integer)quarters.getSelectedValue();
		calendar.set(Calendar.MONTH, month);
		date = calendar.getTime();
		return date;
	}
	
	@Override
	public Date getDate() {
		try {
			Date date = super.getDate();
			date = mergeQuarters(date);
			return date;
		} catch (Exception e) {
			// On any failure null is returned instead of an exception.
			return null;
		}
	}
	@Override
	public void setDate(Date date) {
		// The combo is synced before the superclass stores the value, so the shown quarter matches
		// the stored date.
		date = truncateDate(date);
		adjustQuartersCombo(date);
		super.setDate(date);
	}
	@Override
	public void setValue(Object value) {
		value = truncateDate((Date)value);
		adjustQuartersCombo((Date)value);
		super.setValue(value);
	}
	@Override
	public void setValue(Date date) {
		date = truncateDate(date);
		adjustQuartersCombo(date);
		super.setValue(date);
	}
	private Date truncateDate(Date date) {
		date = Datum.truncateDateFields(date, -3);
		return date;
	}
	private void adjustQuartersCombo(Date date) {
		// Field initializers run after super(), so quarters is still null if the superclass
		// constructor calls an overridden setter.
		if(quarters!=null && date!=null){
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			int month = calendar.get(Calendar.MONTH);
			// Integer division maps months 0..11 onto indexes 0..3, e.g. August (7) gives 2.
			quarters.setSelectedIndex(month / 3);
		}
	}
}
