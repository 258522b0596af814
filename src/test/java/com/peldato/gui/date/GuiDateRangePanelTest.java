/*
 * Checks that a date range panel reads typed or set from and to dates against its limits and their
 * order, throwing FieldFormatRangeException when either is broken. Dates are typed into each
 * picker's text component on the event thread, and the panel is then asked to verify or return
 * them.
 */
package com.peldato.gui.date;

import static com.peldato.gui.SwingTestSupport.*;
import static com.peldato.gui.date.GuiDatePickerTest.date;
import static org.junit.jupiter.api.Assertions.*;

import com.peldato.gui.GuiConstants;
import com.peldato.gui.feature.verify.FieldFormatRangeException;

import java.text.SimpleDateFormat;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiDateRangePanelTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Selecting all first makes the typed text replace the field's whole content.
	 */
	private static void typeDate(GuiDatePicker<?> picker, String text) throws Exception {
		onEdt(() -> {
			JTextComponent field = find(picker, JTextComponent.class, t -> true);
			field.selectAll();
			type(field, text);
		});
	}

	@Test
	void typedRangeWithinLimitsAndReversedRangeRejected() throws Exception {
		GuiDateRangePanel panel = onEdt(() -> new GuiDateRangePanel(GuiDateRangeField.DAY));
		java.util.Date min = date("01.01.2024"), max = date("31.12.2024");
		onEdt(() -> {
			panel.setLimits(min, max);
			show(panel);
		});
		typeDate(panel.getFromPicker(), "05.03.2024");
		typeDate(panel.getToPicker(), "10.03.2024");
		onEdt(() -> panel.verifyDateRange());
		assertEquals("05.03.2024", new SimpleDateFormat("dd.MM.yyyy").format(panel.getDateFrom()));
		// In DAY mode the to date is stretched to the last millisecond of its day, 10.03.2024
		// 23:59:59.999.
		assertEquals("10.03.2024 23:59:59.999",
				new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS").format(panel.getDateTo()), "the to day is included");
		java.util.Date end = date("08.03.2024");
		// The source clamps any pick after 08.03.2024 back to it, so the typed 10.03.2024 comes
		// back as 08.03.2024.
		onEdt(() -> panel.getToPicker().setDateSource(new DatePickerDateSource() {
			public java.util.Date checkDate(java.util.Date selected) {
				return selected.after(end) ? end : selected;
			}
		}));
		assertEquals(end, onEdt(() -> panel.getDateToChecked()), "the date source clamps the to date");

		typeDate(panel.getFromPicker(), "12.03.2024");
		assertThrows(FieldFormatRangeException.class, () -> onEdt(() -> panel.verifyDateRange()), "from after to");
		// From is now 05.03.2023, before the minimum 01.01.2024, while to is still 10.03.2024.
		typeDate(panel.getFromPicker(), "05.03.2023");
		assertThrows(FieldFormatRangeException.class, () -> onEdt(() -> panel.verifyDateRange()), "before the minimum");
		// To goes past the maximum 31.12.2024 first; from is then set back inside the limits, so
		// only the maximum is broken.
		typeDate(panel.getToPicker(), "10.03.2025");
		typeDate(panel.getFromPicker(), "05.03.2024");
		assertThrows(FieldFormatRangeException.class, () -> onEdt(() -> panel.verifyDateRange()), "after the maximum");
	}

	@Test
	void limitsHoldWhileTheOtherDateIsEmptyAndAFieldPanelGivesItsToDate() throws Exception {
		GuiDateRangePanel panel = onEdt(() -> new GuiDateRangePanel(GuiDateRangeField.DAY));
		java.util.Date min = date("01.01.2024"), max = date("31.12.2024"), late = date("05.03.2025"), early = date("05.03.2023");
		onEdt(() -> {
			panel.setLimits(min, max);
			// With to empty, from 05.03.2025 is still checked against the maximum when it is read.
			panel.setDates(late, null);
		});
		assertThrows(FieldFormatRangeException.class, () -> onEdt(() -> panel.getDateFrom()), "from after the maximum");
		onEdt(() -> panel.setDates(null, early));
		assertThrows(FieldFormatRangeException.class, () -> onEdt(() -> panel.getDateTo()), "to before the minimum");

		GuiDateRangePanel fields = onEdt(() -> new GuiDateRangePanel(new GuiDateField(min), new GuiDateField(max), true));
		// Built from two date fields, the panel hands back max unchanged, at midnight, without the
		// end-of-day stretch of the DAY panel.
		assertEquals(max, onEdt(() -> fields.getDateTo()));
		assertEquals(max, onEdt(() -> fields.getDateToChecked()));
	}

	@Test
	void quarterTextThatIsNoDateGivesNoDateAndIsMarkedInvalid() throws Exception {
		GuiDateRangePanel panel = onEdt(() -> new GuiDateRangePanel(GuiDateRangeField.QUARTER));
		onEdt(() -> show(panel));
		// Text that is no date leaves the quarter field without a date; checkFromDate is what
		// marks the field invalid.
		typeDate(panel.getFromPicker(), "x");
		assertNull(onEdt(() -> panel.fromField.getDate()));
		onEdt(() -> panel.checkFromDate());
		assertEquals(GuiConstants.COLOR_INVALID, find(panel.getFromPicker(), JTextComponent.class, t -> true).getBackground());
	}
}
