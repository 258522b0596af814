package com.peldato.gui.date;

import java.util.Calendar;

/**
 * Resolution of a date range: the calendar field used for stepping
 * (-3 marks the quarter pseudo field) and the label resource.
 */
public enum GuiDateRangeField {
	/**
	 * QUARTER uses -3, which is no Calendar constant; GuiDateRangePanel.adjust turns each quarter
	 * step into three MONTH steps. SHIFT steps by DATE like DAY.
	 */
	MILLIS(Calendar.MILLISECOND, 0), DAYTIME(Calendar.SECOND, 73816),HOUR(Calendar.HOUR, 80229) , DAY(Calendar.DATE, 61850) ,SHIFT(Calendar.DATE, 80214), WEEK(Calendar.WEEK_OF_YEAR, 61769),MONTH(Calendar.MONTH, 61864),QUARTER(-3, 80213),YEAR(Calendar.YEAR, 61879);
	int field;
	int resource;
	
	GuiDateRangeField(int field,int resource){
		this.field=field;
		this.resource=resource;
	}
	public int getField() {
		return field;
	}
	public int getResource() {
		return resource;
	}
	
	
	
}
