/*
 * Exercises the table cell renderers and editors by wiring them into a JTable the way a program
 * would, then driving it on the event thread with simulated clicks and keys. The show helper
 * builds a five-column table (flag, mapping, masked digits, note dialog and date) and displays it
 * in a frame. text and flag read what a cell's renderer prepares, and clickCell clicks just inside
 * a cell. The tests check four things: write-back after an edit; that single clicks, Escape,
 * Cancel and window close leave values alone; the keyboard rules of the flag and mapping editors;
 * and the renderers' value rules.
 */
package com.peldato.gui.apptoolkit.gui;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.gui.util.text.NumberDocument;

class AppCellEditorsTest {

	/**
	 * Key/label pairs shared by the mapping renderer and editor: key 1 shows open and key 2
	 * closed, so picking index 1 writes key 2 into the model.
	 */
	static final Map.Entry[] STATES = { new AbstractMap.SimpleEntry<>(1, "open"), new AbstractMap.SimpleEntry<>(2, "closed") };

	@AfterEach
	void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	/** Flag, mapping, masked text, info text and date columns wired as a user of the editors does. */
	static JTable show(Object[]... rows) {
		JTable t = new JTable(new DefaultTableModel(rows, new Object[] { "Flag", "State", "Code", "Note", "Due" }));
		t.getColumn("Flag").setCellRenderer(new FlagPropCellRenderer());
		t.getColumn("Flag").setCellEditor(new FlagPropCellEditor());
		MappingCellRenderer stateRenderer = new MappingCellRenderer();
		stateRenderer.setMappings(STATES);
		MappingCellEditor stateEditor = new MappingCellEditor();
		stateEditor.setMappings(STATES);
		t.getColumn("State").setCellRenderer(stateRenderer);
		t.getColumn("State").setCellEditor(stateEditor);
		// The NumberDocument drops anything but digits, so typing 4x2 into this column stores 42.
		t.getColumn("Code").setCellEditor(new MaskedTextCellEditor(new NumberDocument()));
		t.getColumn("Note").setCellEditor(new InfoTextCellEditor("Note"));
		// The format is fixed to UTC so the expected texts do not depend on the time zone of the
		// machine running the tests.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		t.getColumn("Due").setCellRenderer(new DateTimeCellRenderer(format));
		JFrame f = new JFrame("cells");
		f.add(new JScrollPane(t));
		f.setSize(600, 200);
		f.setVisible(true);
		return t;
	}

	static void clickCell(JTable t, int row, int col, int count) {
		// getCellRect with spacing included gives the cell's bounds; the click lands 3 pixels
		// inside its top-left corner so it hits that cell and not a neighbour.
		Rectangle r = t.getCellRect(row, col, true);
		click(t, r.x + 3, r.y + 3, MouseEvent.BUTTON1, count);
	}

	static String text(JTable t, int row, int col) {
		// prepareRenderer returns the component the renderer configured for that cell; the cast
		// requires a label-based renderer, as in the mapping and date columns.
		return ((JLabel) t.prepareRenderer(t.getCellRenderer(row, col), row, col)).getText();
	}

	static JCheckBox flag(JTable t, int row) {
		// The flag renderer returns a container, and the first JCheckBox inside it carries the
		// rendered state.
		return find((Container) t.prepareRenderer(t.getCellRenderer(row, 0), row, 0), JCheckBox.class, b -> true);
	}

	/** Double-click opens each editor in place; the flag flips, a pick, typing + Enter or the note dialog's OK writes back. */
	@Test
	void editorsWriteBackAndRenderersShowValues() throws Exception {
		JTable t = onEdt(() -> {
			JTable table = show(new Object[] { "N", 1, "12", "short", 1700000000000L });
			assertEquals("open", text(table, 0, 1));
			assertEquals("2023-11-14 22:13", text(table, 0, 4));
			assertFalse(flag(table, 0).isSelected());

			// the second press opens the editor and reaches its check box, which flips and commits
			clickCell(table, 0, 0, 2);
			// The edit ends at once after the flip: the table is no longer editing and the
			// renderer shows the new state.
			assertFalse(table.isEditing());
			assertTrue(flag(table, 0).isSelected());

			// Double-clicking the State cell puts the mapping editor in place; picking index 1
			// (closed, key 2) then commits without further input.
			clickCell(table, 0, 1, 2);
			((MappingCellEditor) table.getEditorComponent()).setSelectedIndex(1);
			assertFalse(table.isEditing());

			clickCell(table, 0, 2, 2);
			javax.swing.JTextField code = (javax.swing.JTextField) table.getEditorComponent();
			code.selectAll();
			// Typing 4x2 over the selected text: the letter is dropped by the NumberDocument and
			// Enter stores 42.
			type(code, "4x2");
			pressKey(code, 0, KeyEvent.VK_ENTER);
			assertFalse(table.isEditing());

			// The handler is registered before the double-click that opens the note dialog; it
			// fills in two lines and presses OK.
			whenDialogShows(d -> d instanceof InfoTextCellEditor, d -> {
				find(d, JTextArea.class, a -> true).setText("first line\nsecond line");
				button(d, "OK").doClick();
			});
			clickCell(table, 0, 3, 2);
			return table;
		});
		// The note value reaches the model only after the dialog has been handled, so the test
		// waits for it instead of asserting at once.
		waitUntil(() -> "first line\nsecond line".equals(t.getModel().getValueAt(0, 3)));
		onEdt(() -> {
			assertEquals(Boolean.TRUE, t.getModel().getValueAt(0, 0));
			assertEquals(2, t.getModel().getValueAt(0, 1));
			assertEquals("closed", text(t, 0, 1));
			assertEquals("42", t.getModel().getValueAt(0, 2));
		});
	}

	/** Space flips the flag being edited from the table, but not from another field of the window. */
	@Test
	void spaceFlipsTheEditedFlagOnlyFromTheTable() throws Exception {
		onEdt(() -> {
			JTable t = show(new Object[] { "N", 1, "12", "short", 0L });
			JTextField other = new JTextField(5);
			((JFrame) SwingUtilities.getWindowAncestor(t)).add(other, BorderLayout.SOUTH);
			// editCellAt starts the flag edit without a click, so the check box is still
			// unflipped.
			t.editCellAt(0, 0);
			pressKey(other, 0, KeyEvent.VK_SPACE);
			assertTrue(t.isEditing());
			assertEquals("N", t.getValueAt(0, 0));
			// Space on the table itself flips N to TRUE and ends the edit.
			pressKey(t, 0, KeyEvent.VK_SPACE);
			assertFalse(t.isEditing());
			assertEquals(Boolean.TRUE, t.getValueAt(0, 0));
		});
	}

	/** In the mapping editor Ctrl+Right and Ctrl+Left step through the items and the edit stays open. */
	@Test
	void ctrlArrowsStepThroughTheMapping() throws Exception {
		onEdt(() -> {
			JTable t = show(new Object[] { "N", 1, "12", "short", 0L });
			clickCell(t, 0, 1, 2);
			MappingCellEditor state = (MappingCellEditor) t.getEditorComponent();
			// Ctrl+Right moves from index 0 (open) to 1 (closed) and Ctrl+Left back, while the
			// table keeps editing.
			pressKey(state, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_RIGHT);
			assertTrue(t.isEditing());
			assertEquals(1, state.getSelectedIndex());
			pressKey(state, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_LEFT);
			assertTrue(t.isEditing());
			assertEquals(0, state.getSelectedIndex());
		});
	}

	/** A cell with no mapped value opens with nothing picked, so ending its edit does not write the key picked in the cell before. */
	@Test
	void mappingEditOfAnEmptyCellKeepsItEmpty() throws Exception {
		onEdt(() -> {
			// Row 0 holds key 1; row 1 holds no key at all.
			JTable t = show(new Object[] { "N", 1, "12", "short", 0L }, new Object[] { "N", null, "12", "short", 0L });
			clickCell(t, 0, 1, 2);
			((MappingCellEditor) t.getEditorComponent()).setSelectedIndex(1);
			// Index 1 was picked in row 0 just before, so the row 1 editor must open with nothing
			// picked and not carry that pick over.
			clickCell(t, 1, 1, 2);
			assertTrue(t.isEditing());
			// A single click on another cell ends the row 1 edit without a pick, and the cell
			// stays null.
			clickCell(t, 1, 2, 1);
			assertFalse(t.isEditing());
			assertNull(t.getValueAt(1, 1));
		});
	}

	/** Renderer rules: which texts count as a true flag, how mapped icons, unmapped values and colours show, and dates before 1970. */
	@Test
	void renderersFollowTheirValueRules() throws Exception {
		onEdt(() -> {
			// Flags y and 1 are expected to count as true and N as false; State holds a
			// ColorValue, 2 and 3; Due holds -1, a string that is not a date, and Date(0).
			JTable t = show(new Object[] { "y", new ColorValue(1, Color.RED), "", "", -1L },
					new Object[] { "1", 2, "", "", "not a date" }, new Object[] { "N", 3, "", "", new Date(0) });
			assertTrue(flag(t, 0).isSelected());
			assertTrue(flag(t, 1).isSelected());
			assertFalse(flag(t, 2).isSelected());

			ImageIcon warn = new ImageIcon(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB), "needs a look");
			java.util.Map<Object, Object> table = new java.util.HashMap<>();
			table.put(1, "open");
			table.put("2", "closed");
			table.put(3, warn);
			MappingCellRenderer r = new MappingCellRenderer(table);
			t.getColumn("State").setCellRenderer(r);
			// The ColorValue in row 0 is looked up by its key 1 and also lends its colour to the
			// cell background.
			JLabel colored = (JLabel) t.prepareRenderer(r, 0, 1);
			assertEquals("open", colored.getText());
			assertEquals(Color.RED, colored.getBackground());
			JLabel byText = (JLabel) t.prepareRenderer(r, 1, 1);
			assertEquals("closed", byText.getText()); // Integer 2 found by its text "2"
			assertNotEquals(Color.RED, byText.getBackground()); // the colour of the row before does not stay
			// An icon value shows no text; its description becomes the tool tip.
			JLabel icon = (JLabel) t.prepareRenderer(r, 2, 1);
			assertEquals("", icon.getText());
			assertSame(warn, icon.getIcon());
			assertEquals("needs a look", icon.getToolTipText());
			// Key 9 is not in the map, so the cell shows empty text.
			t.setValueAt(9, 2, 1);
			assertEquals("", text(t, 2, 1));

			// -1 renders as empty text, a string that is not a date is shown unchanged, and
			// Date(0) is formatted at the epoch in UTC.
			assertEquals("", text(t, 0, 4));
			assertEquals("not a date", text(t, 1, 4));
			assertEquals("1970-01-01 00:00", text(t, 2, 4));
			// An ImageIconData carries both an icon and a date; the renderer shows the formatted
			// date together with the icon.
			t.setValueAt(new ImageIconData(warn, new Date(0)), 2, 4);
			JLabel due = (JLabel) t.prepareRenderer(t.getCellRenderer(2, 4), 2, 4);
			assertEquals("1970-01-01 00:00", due.getText());
			assertSame(warn, due.getIcon());
		});
	}

	/** A single click opens no editor; Escape, the note dialog's Cancel and its window close discard; a read-only note offers only OK. */
	@Test
	void singleClickAndCancelLeaveCellsUnchanged() throws Exception {
		JTable t = onEdt(() -> {
			JTable table = show(new Object[] { "N", 1, "12", "short", 0L });
			// A single click in each of the first four columns must not start any edit.
			for (int c = 0; c < 4; c++) {
				clickCell(table, 0, c, 1);
				assertFalse(table.isEditing(), "column " + c);
			}
			clickCell(table, 0, 2, 2);
			// Escape after typing 9 discards the edit, so the model keeps 12.
			type(table.getEditorComponent(), "9");
			pressKey(table.getEditorComponent(), 0, KeyEvent.VK_ESCAPE);
			assertFalse(table.isEditing());
			assertEquals("12", table.getValueAt(0, 2));
			return table;
		});
		InfoTextCellEditor note = (InfoTextCellEditor) onEdt(() -> t.getColumn("Note").getCellEditor());
		// One handler for each of the next two dialogs, in order: the first presses Cancel, the
		// second is closed through its window; neither change may reach the model.
		whenDialogsShow(d -> {
			find(d, JTextArea.class, a -> true).setText("changed");
			button(d, "Cancel").doClick();
		}, d -> {
			find(d, JTextArea.class, a -> true).setText("changed");
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		});
		onEdt(() -> clickCell(t, 0, 3, 2));
		waitUntil(() -> !t.isEditing());
		onEdt(() -> clickCell(t, 0, 3, 2));
		waitUntil(() -> !t.isEditing());
		assertEquals("short", onEdt(() -> t.getValueAt(0, 3)));

		// A read-only note editor hides Cancel and makes the text area non-editable; OK then
		// leaves the value as it was.
		onEdt(() -> note.setEditable(false));
		whenDialogShows(d -> {
			assertFalse(button(d, "Cancel").isVisible());
			assertFalse(find(d, JTextArea.class, a -> true).isEditable());
			button(d, "OK").doClick();
		});
		onEdt(() -> clickCell(t, 0, 3, 2));
		waitUntil(() -> !t.isEditing());
		assertEquals("short", onEdt(() -> t.getValueAt(0, 3)));
	}
}
