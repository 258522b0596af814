/*
 * Tests GuiDurationField's text form "DDd:HHh:MMmin:SSs" when it shows and parses a Duration, and
 * how it handles a short, invalid entry. It also tests DurationCellEditor, which edits an integer
 * minute count in a plain JTable as separate hour and minute fields. Components are built and
 * typed into inside onEdt, and the results are read afterwards.
 */
package com.peldato.gui.time;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.peldato.gui.GuiConstants;
import com.peldato.gui.util.table.DurationCellEditor;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.time.Duration;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiDurationFieldTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void durationTextAndTypedDuration() throws Exception {
		// 93784 s = 86400 (1 d) + 7200 (2 h) + 180 (3 min) + 4 s, which gives the text checked
		// below.
		GuiDurationField field = onEdt(() -> new GuiDurationField(Duration.ofSeconds(93784)));
		JTextComponent text = onEdt(() -> {
			show(field);
			// The predicate accepts any text component, so the first one found is used.
			return find(field, JTextComponent.class, t -> true);
		});
		assertEquals("01d:02h:03min:04s", text.getText());
		onEdt(() -> {
			// Selecting everything first makes the typed text replace the old value instead of
			// being inserted into it.
			text.selectAll();
			type(text, "02d:00h:30min:00s");
		});
		assertEquals(Duration.ofDays(2).plusMinutes(30), field.getDuration());

		onEdt(() -> {
			text.selectAll();
			// The hour and second parts are missing, so this text does not match the full form.
			type(text, "02d:00h");
		});
		assertEquals(GuiConstants.COLOR_INVALID, field.getWrappedComponent().getBackground(), "a short form is marked");
		assertEquals(Duration.ofDays(2).plusMinutes(30), field.getDuration(), "and keeps the last duration");
	}

	@Test
	void durationCellEditorEditsMinutesAsHoursAndMinutes() throws Exception {
		JTable table = onEdt(() -> {
			// The cell holds the Integer 135, a count of minutes.
			JTable t = new JTable(new DefaultTableModel(new Object[][] { { 135 } }, new Object[] { "Duration" }));
			t.getColumnModel().getColumn(0).setCellEditor(new DurationCellEditor());
			show(t);
			return t;
		});
		onEdt(() -> {
			Rectangle cell = table.getCellRect(0, 0, true);
			click(table, cell.x + 5, cell.y + 5, MouseEvent.BUTTON1, 1);
		});
		assertTrue(table.isEditing());
		// 135 minutes = 2 × 60 + 15, so the hours field shows "2 h".
		JFormattedTextField hours = onEdt(() -> find(table, JFormattedTextField.class, f -> "2 h".equals(f.getText())));
		assertNotNull(hours, "135 minutes show as 2 h 15 min");
		onEdt(() -> {
			hours.selectAll();
			type(hours, "3 h");
			pressKey(hours, 0, KeyEvent.VK_ENTER);
		});
		assertFalse(table.isEditing());
		// Enter commits the edit: 3 h plus the 15 minutes left unchanged gives 3 × 60 + 15 = 195.
		assertEquals(195, table.getValueAt(0, 0));
	}
}
