/*
 * Tests in-place editing in a GuiTable through ArrayModel, a seven-column model over Object[]
 * rows. The editor for each column follows the type of the cell's value, and when the edit stops,
 * the editor's content is written back into the row array. edit opens an editor on row 0, hands
 * its component to the test and stops the edit, which is when that write happens.
 * GuiCellMarkerTest also uses ArrayModel.
 */
package com.peldato.gui.table;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.date.GuiDateTimePicker;
import com.peldato.gui.util.ColorValue;
import com.peldato.resource.ResourceString;
import com.peldato.util.text.Password;

class GuiTableCellEditorTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	/** A table of Object[] rows whose cells a row model makes editable. */
	static class ArrayModel extends GuiDefaultTableModel<Object[]> {
		/**
		 * Adds seven columns c0 to c6, each 80 wide with model index i. The row model reads and
		 * writes the array slot that has the column's number, and only columns 0 to 5 can be
		 * edited.
		 */
		ArrayModel() {
			super("cells");
			for (int i = 0; i < 7; i++)
				addColumn("c" + i, new ResourceString("c" + i), i, 80);
			addRowModel(Object[].class, new GuiTableRowModel<Object[]>() {
				public Object getValueAt(Object[] row, int col) {
					return row[col];
				}

				public void setValueAt(Object value, Object[] row, int col) {
					row[col] = value;
				}

				public boolean isCellEditable(Object[] row, int col) {
					return col < 6;
				}
			});
		}
	}

	static void edit(JTable t, int col, java.util.function.Consumer<Component> act) {
		// Asserting editCellAt makes the test fail at once if the column cannot be edited.
		assertTrue(t.editCellAt(0, col));
		act.accept(t.getEditorComponent());
		// Stopping the edit commits the editor's value through setValueAt into the row array.
		t.getCellEditor().stopCellEditing();
	}

	/** Text, number, check box, combo, date and password cells edited in place; a colour marker paints its cell. */
	@Test
	void editorsWriteBackAndMarkersPaint() throws Exception {
		onEdt(() -> {
			Date due = new Date(1700000000000L);
			// One value per editor type in columns 0 to 5; the ColorValue in column 6 is only
			// rendered.
			Object[] row = { "bolt", 5, Boolean.FALSE, new GuiComboBoxData<>("a", Arrays.asList("a", "b")), due,
					new Password(Password.Encryption.NONE, "secret"), new ColorValue("late", Color.RED) };
			List<Object[]> rows = new ArrayList<>();
			rows.add(row);
			GuiTable table = new GuiTable(new ArrayModel());
			table.setValues((List) rows);
			JFrame f = new JFrame("cells");
			f.add(table);
			f.setSize(700, 200);
			f.setVisible(true);
			JTable t = table.getWrappedComponent();

			edit(t, 0, c -> ((GuiTextField) c).getWrappedComponent().setText("nut"));
			assertTrue(t.editCellAt(0, 1));
			((GuiNumberIntegerField) t.getEditorComponent()).getWrappedComponent().setText("");
			// An empty Integer editor refuses to stop, so the edit stays open until it is
			// cancelled.
			assertFalse(t.getCellEditor().stopCellEditing(), "an emptied Integer cell keeps its edit open");
			assertTrue(t.isEditing());
			// Cancelling drops the empty text, so the next edit of column 1 starts from the stored
			// 5.
			t.getCellEditor().cancelCellEditing();
			edit(t, 1, c -> ((GuiNumberIntegerField) c).getWrappedComponent().setText("42"));
			edit(t, 2, c -> ((JCheckBox) c).doClick());
			edit(t, 3, c -> ((GuiComboBox) c).getWrappedComponent().setSelectedItem("b"));
			edit(t, 4, c -> ((GuiDateTimePicker) c).setDate(new Date(due.getTime() + 60000)));
			edit(t, 5, c -> {
				assertEquals("secret", new String(((JPasswordField) c).getPassword()));
				((JPasswordField) c).setText("better");
			});
			assertEquals("nut", row[0]);
			assertEquals(42, row[1]);
			assertEquals(Boolean.TRUE, row[2]);
			// The combo cell ends up holding the chosen item "b" itself, not the GuiComboBoxData
			// it started with.
			assertEquals("b", row[3]);
			assertEquals(new Date(due.getTime() + 60000), row[4]);
			// The password cell is written back as the plain String "better".
			assertEquals("better", row[5]);

			Component marker = t.prepareRenderer(t.getCellRenderer(0, 6), 0, 6);
			assertEquals(Color.RED, marker.getBackground());
			assertFalse(t.isCellEditable(0, 6));
		});
	}

	/** An editable marker cell edited after a text cell keeps its marker, and the next click still selects. */
	@Test
	void markerCellKeepsItsValue() throws Exception {
		onEdt(() -> {
			// The marker sits in editable column 5 while column 6 stays empty, so here the marker
			// cell can open an editor.
			GuiCellMarker marker = new GuiCellMarkerTest.CountingMarker("check");
			Object[] row = { "bolt", "", "", "", "", marker, "" };
			List<Object[]> rows = new ArrayList<>();
			rows.add(row);
			rows.add(new Object[] { "nut", "", "", "", "", "", "" });
			GuiTable table = new GuiTable(new ArrayModel());
			table.setValues((List) rows);
			JTable t = table.getWrappedComponent();
			SwingTestSupport.show(table);

			edit(t, 0, c -> ((GuiTextField) c).getWrappedComponent().setText("nut"));
			assertTrue(t.editCellAt(0, 5));
			java.awt.Rectangle r = t.getCellRect(1, 0, true);
			// Clicking a cell in row 1 ends the open marker edit; the row must keep the same
			// marker object, and the click must still select row 1.
			click(t, r.x + 5, r.y + 5, java.awt.event.MouseEvent.BUTTON1, 1);
			assertSame(marker, row[5]);
			assertEquals(1, t.getSelectedRow());
		});
	}
}
