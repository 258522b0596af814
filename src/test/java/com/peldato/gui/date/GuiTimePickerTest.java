/*
 * Checks GuiTimePicker and GuiDateTimePicker through their popups, and GuiDateTimeField and
 * GuiTimeField through setValue and their text. The tests spin the hour, confirm with OK, and pick
 * a day while the time of day stays the same.
 */
package com.peldato.gui.date;

import static com.peldato.gui.SwingTestSupport.*;
import static com.peldato.gui.date.GuiDatePickerTest.clickDay;
import static com.peldato.gui.date.GuiDatePickerTest.openPopup;
import static org.junit.jupiter.api.Assertions.*;

import com.peldato.gui.GuiArrowButton;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiTimePickerTest {

	/**
	 * This pattern both builds the starting dates and turns results back into text for comparison.
	 */
	static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void timePickerSpinsHoursAndOkKeepsThem() throws Exception {
		GuiTimePicker picker = onEdt(() -> new GuiTimePicker(FORMAT.parse("15.03.2024 10:59:30")));
		onEdt(() -> show(picker));
		JPopupMenu popup = openPopup(picker);
		List<GuiArrowButton> arrows = onEdt(() -> findAll(popup, GuiArrowButton.class, a -> true));
		// The hour step turns 10:59:30 into 11:59:30, so minutes and seconds neither carry nor
		// change.
		onEdt(() -> ((AbstractButton) arrows.get(0).getWrappedComponent()).doClick()); // hour up
		// The picker's date already changes while the popup is open, before OK is pressed.
		assertEquals("11:59:30", new SimpleDateFormat("HH:mm:ss").format(picker.getDate()));
		// Only plain GuiButton children placed directly on the popup count, so check boxes and
		// nested buttons are skipped; the second of them is taken as OK.
		List<GuiButton> buttons = onEdt(() -> findAll(popup, GuiButton.class, b -> b.getParent() == popup && !(b instanceof GuiCheckBox)));
		onEdt(() -> ((AbstractButton) buttons.get(1).getWrappedComponent()).doClick()); // OK
		assertFalse(popup.isVisible());
		assertEquals("11:59:30", new SimpleDateFormat("HH:mm:ss").format(picker.getDate()));
	}

	@Test
	void dateTimePickerKeepsTheTimeWhenADayIsPicked() throws Exception {
		GuiDateTimePicker picker = onEdt(() -> new GuiDateTimePicker(FORMAT.parse("15.03.2024 10:20:30")));
		onEdt(() -> show(picker));
		JPopupMenu popup = openPopup(picker);
		// Picking day 20 changes only the date; the 10:20:30 from the starting value stays.
		clickDay(popup, 20);
		assertEquals("20.03.2024 10:20:30", FORMAT.format(picker.getDate()));
		GuiDateTimeField field = onEdt(() -> new GuiDateTimeField(FORMAT.parse("15.03.2024 10:20:30")));
		onEdt(() -> field.setValue("16.03.2024 11:00:00"));
		assertEquals("16.03.2024 11:00:00", FORMAT.format(field.getDate()));
		GuiTimeField time = onEdt(() -> new GuiTimeField(FORMAT.parse("15.03.2024 10:20:30")));
		assertEquals("10:20:30", onEdt(() -> time.getText()));
		// A time inside the range leaves the tooltip null.
		assertNull(onEdt(() -> time.getWrappedComponent().getToolTipText()), "a valid time is not out of range");
	}
}
