/*
 * Drives the date picker family through its Swing parts: the popup calendar behind the drop-down
 * button, a field that rejects text in the wrong form, a cell editor with its own format and a
 * quarter field set by a combo box. Components are built and driven on the event thread through
 * onEdt, and dates are read back as dd.MM.yyyy text so the assertions compare plain strings.
 */
package com.peldato.gui.date;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.peldato.gui.GuiArrowButton;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiConstants;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiDatePickerTest {

	/**
	 * Parses to local midnight of the given day; the range panel test imports this helper too.
	 */
	static Date date(String text) throws Exception {
		return new SimpleDateFormat("dd.MM.yyyy").parse(text);
	}

	static String text(Date date) {
		return date == null ? null : new SimpleDateFormat("dd.MM.yyyy").format(date);
	}

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * doClick has to go to the Swing button that the named GuiButton wraps, not to the GuiButton
	 * itself.
	 */
	static AbstractButton wrapped(Container root, String name) {
		GuiButton b = find(root, GuiButton.class, c -> name.equals(c.getName()));
		return (AbstractButton) b.getWrappedComponent();
	}

	/**
	 * The scan covers every window because the popup may sit in a window of its own; it runs once
	 * to wait for a showing menu and again on the event thread to return it.
	 */
	static JPopupMenu openPopup(Container picker) throws Exception {
		onEdt(() -> wrapped(picker, "DropDownButton").doClick());
		waitUntil(() -> {
			for (Window w : Window.getWindows()) {
				if (find(w, JPopupMenu.class, JPopupMenu::isShowing) != null) {
					return true;
				}
			}
			return false;
		});
		return onEdt(() -> {
			for (Window w : Window.getWindows()) {
				JPopupMenu menu = find(w, JPopupMenu.class, JPopupMenu::isShowing);
				if (menu != null) {
					return menu;
				}
			}
			return null;
		});
	}

	/** Clicks the day of the shown month in the calendar grid. */
	static void clickDay(Container popup, int day) throws Exception {
		// A label matches only with the DayLabel class, the day's text and a black foreground, the
		// colour that marks the shown month; a lone mouse release is what picks the day.
		onEdt(() -> {
			JLabel label = find(popup, JLabel.class, l -> l.getClass().getSimpleName().equals("DayLabel")
					&& l.getText().equals("" + day) && GuiConstants.COLOR_BLACK.equals(l.getForeground()));
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1,
					false, MouseEvent.BUTTON1));
		});
		flush();
	}

	@Test
	void pickDaysWithArrowsLimitsOkAndCancel() throws Exception {
		// The deprecated Date constructor counts years from 1900 and months from 0, so these
		// limits are 01.01.2020 and 31.12.2030.
		GuiDatePicker<GuiDateField> picker = onEdt(() -> new GuiDatePicker<GuiDateField>(date("15.03.2024")));
		onEdt(() -> {
			picker.setDateSource(new DatePickerDateSource() {
				public Date getFirstDate() {
					return new Date(120, 0, 1);
				}

				public Date getLastDate() {
					return new Date(130, 11, 31);
				}
			});
			show(picker);
		});
		JPopupMenu popup = openPopup(picker);
		clickDay(popup, 20);
		assertFalse(popup.isVisible(), "a pick closes the popup");
		assertEquals("20.03.2024", onEdt(() -> text(picker.getDate())));

		// The returned menu is ignored and the test keeps using the first one, so it expects the
		// picker to reuse its popup.
		openPopup(picker);
		List<GuiArrowButton> arrows = onEdt(() -> findAll(popup, GuiArrowButton.class, a -> true));
		// From March 2024, month up then year up shows April 2025, so day 5 gives 05.04.2025.
		onEdt(() -> ((AbstractButton) arrows.get(2).getWrappedComponent()).doClick()); // month up
		onEdt(() -> ((AbstractButton) arrows.get(4).getWrappedComponent()).doClick()); // year up
		clickDay(popup, 5);
		assertEquals("05.04.2025", onEdt(() -> text(picker.getDate())));

		openPopup(picker);
		// The popup's only check box is the sticky box.
		onEdt(() -> ((AbstractButton) find(popup, GuiCheckBox.class, c -> true).getWrappedComponent()).doClick());
		clickDay(popup, 9);
		assertTrue(popup.isVisible(), "the sticky box keeps the popup open");
		assertEquals("09.04.2025", onEdt(() -> text(picker.getDate())));
		onEdt(() -> wrapped(popup, "LastDate").doClick());
		assertEquals("31.12.2030", onEdt(() -> text(picker.getDate())), "the last date comes from the date source");
		onEdt(() -> wrapped(popup, "FirstDate").doClick());
		assertEquals("01.01.2020", onEdt(() -> text(picker.getDate())), "the first date comes from the date source");
		List<GuiButton> buttons = onEdt(() -> findAll(popup, GuiButton.class, b -> b.getParent() == popup && !(b instanceof GuiCheckBox)));
		onEdt(() -> ((AbstractButton) buttons.get(0).getWrappedComponent()).doClick()); // cancel
		assertFalse(popup.isVisible());
		// The popup opened on 05.04.2025, so cancel undoes the 09.04.2025 pick and the last-date
		// and first-date changes.
		assertEquals("05.04.2025", onEdt(() -> text(picker.getDate())), "cancel restores the date the popup opened with");
	}

	@Test
	void dateTypedInWrongFormIsMarkedAndGivesNoDate() throws Exception {
		GuiDateField field = onEdt(() -> new GuiDateField(date("15.03.2024")));
		onEdt(() -> {
			show(field);
			JTextComponent text = find(field, JTextComponent.class, t -> true);
			text.selectAll();
			// This yyyy-MM-dd text is the wrong form for the field, so it must give no date.
			type(text, "2024-03-15");
		});
		flush();
		assertNull(field.getDate());
		JTextComponent text = find(field, JTextComponent.class, t -> true);
		assertEquals(GuiConstants.COLOR_INVALID, text.getBackground(), "the wrong form is shown as invalid");
		assertEquals("Invalid input", text.getToolTipText());
	}

	/** A date cell editor shows and reads the cell in the format it was made with. */
	@Test
	void cellEditorUsesItsFormat() throws Exception {
		Date day = date("05.03.2024");
		GuiDateCellEditor editor = onEdt(() -> new GuiDateCellEditor(new SimpleDateFormat("yyyy-MM-dd")));
		onEdt(() -> editor.getTableCellEditorComponent(new javax.swing.JTable(1, 1), day, true, 0, 0));
		assertEquals("2024-03-05", onEdt(() -> ((GuiFormattedDateField) editor.getPickerField()).getText()));
		// The editor's value equals the day's milliseconds as a Long, not the Date itself.
		assertEquals(day.getTime(), onEdt(() -> editor.getCellEditorValue()));
	}

	@Test
	void quarterComboSetsTheMonth() throws Exception {
		GuiDateQuarterField field = onEdt(() -> new GuiDateQuarterField(date("15.05.2024")));
		onEdt(() -> show(field));
		// 15.05.2024 lies in the second quarter and is cut back to that quarter's first day,
		// 01.04.2024.
		assertEquals("01.04.2024", text(field.getDate()), "a date is cut to its quarter");
		// Index 2 is the third quarter, which begins 01.07.2024.
		onEdt(() -> find(field, JComboBox.class, c -> true).setSelectedIndex(2));
		flush();
		assertEquals("01.07.2024", text(field.getDate()));
	}
}
