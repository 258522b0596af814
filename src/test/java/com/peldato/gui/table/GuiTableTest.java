/*
 * Tests GuiTable, a wrapper whose getWrappedComponent is a plain JTable, by feeding it the four
 * parts from TableTestData and driving it with mouse events sent straight to the table or its
 * header. The tests cover how cells and selections map back to row objects, the three-step header
 * sort cycle, the conversion between view rows and model rows on a sorted table, enum row models,
 * and column widths measured over a chosen number of rows. All expected orders follow from the
 * parts' quantities 5, 20, 12 and 7.
 */
package com.peldato.gui.table;

import static com.peldato.gui.SwingTestSupport.onEdt;
import static com.peldato.gui.table.TableTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;

class GuiTableTest {

	@AfterEach
	void tearDown() throws Exception {
		// Runs after every test, whether it passed or failed.
		SwingTestSupport.disposeAll();
	}

	/**
	 * Sends press, release and click, all with the same timestamp, 5 px into the first cell of the
	 * row and halfway down it. mods carries the button mask plus CTRL when a row is to be added.
	 * dispatchEvent handles each event at once, so the selection has changed before the caller's
	 * next assertion.
	 */
	private static void clickRow(JTable t, int row, int mods) {
		Rectangle r = t.getCellRect(row, 0, true);
		long now = System.currentTimeMillis();
		int x = r.x + 5, y = r.y + r.height / 2;
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, now, mods, x, y, 1, false, MouseEvent.BUTTON1));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, now, mods, x, y, 1, false, MouseEvent.BUTTON1));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, now, mods, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** A table fed DO objects shows one column per enum constant; clicked rows come back as objects. */
	@Test
	void fedObjectsShowValuesAndSelectionReturnsObjects() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			JTable t = table.getWrappedComponent();
			// One column for each Part.Col constant: NAME, QTY, PRICE, DUE.
			assertEquals(4, t.getColumnCount());
			// The constants all report resource id 0, and the header then shows the constant's
			// name in brackets.
			assertEquals("[NAME]", t.getColumnModel().getColumn(0).getHeaderValue().toString());
			assertEquals(4, t.getRowCount());
			assertEquals("nut", t.getValueAt(1, 0));
			// The cell keeps the Integer from Part.qty, not its text.
			assertEquals(20, t.getValueAt(1, 1));

			clickRow(t, 1, InputEvent.BUTTON1_MASK);
			// The CTRL mask adds row 3 (screw) to the selection made on row 1 (nut), so two rows
			// end up selected.
			clickRow(t, 3, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
			Object[] sel = table.getSelectedValues();
			assertEquals(2, sel.length);
			assertEquals("nut", sel[0].toString());
			assertEquals("screw", sel[1].toString());
			// The typed overload hands back the same instances, not copies.
			Part[] typed = table.getSelectedValues(Part.class);
			assertSame(sel[1], typed[1]);

			// Model index 0 is bolt, the first entry of parts(); setSelectedValue finds the row by
			// its object.
			Part bolt = (Part) table.getModel().getValue(0);
			table.setSelectedValue(bolt);
			assertSame(bolt, table.getSelectedValue());
		});
	}

	/** Header clicks cycle ascending, descending, unsorted, with the sort icon. */
	@Test
	void headerClickSortsAscendingDescendingAndBack() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			// Model index 1 is the QTY column.
			GuiDefaultTableColumn qty = table.getColumnModel().getColumnWithIndex(1);
			clickHeader(table.getWrappedComponent().getTableHeader(), 1, false);
			// column() reads through the sorter, so these values come in view order.
			assertEquals(List.of("5", "7", "12", "20"), column(table, 1));
			assertNotNull(((GuiDefaultHeaderRenderer) qty.getHeaderRenderer()).getIcon());
			clickHeader(table.getWrappedComponent().getTableHeader(), 1, false);
			// The second click on the same header reverses the order.
			assertEquals(List.of("20", "12", "7", "5"), column(table, 1));
			assertFalse(table.getSorter().isAscending());
			// a clicked view row gives the sorted object and its model row
			clickRow(table.getWrappedComponent(), 0, InputEvent.BUTTON1_MASK);
			assertEquals("nut", table.getSelectedValue().toString());
			// nut sits at view row 0 here but at index 1 in parts(); the value returned is that
			// model index.
			assertEquals(1, table.getSelectedRowSorted());
			clickHeader(table.getWrappedComponent().getTableHeader(), 1, false);
			// The third click removes sorting, so the rows come back in model order bolt, nut,
			// washer, screw.
			assertEquals(List.of("5", "20", "12", "7"), column(table, 1));
			assertNull(((GuiDefaultHeaderRenderer) qty.getHeaderRenderer()).getIcon());
		});
	}

	/** On a sorted table a right-click selects the row under the mouse, and editCellAt edits the model row asked for. */
	@Test
	void sortedTableRightClickAndEditHitTheRowMeant() throws Exception {
		onEdt(() -> {
			// Every cell is made editable so that editCellAt can only fail on a wrong row.
			GuiTable table = showParts(new GuiTable(new GuiDefaultTableModel<Part>("parts") {
				public boolean isCellEditable(Part row, int col) {
					return true;
				}
			}));
			JTable t = table.getWrappedComponent();
			clickHeader(t.getTableHeader(), 1, false);
			clickHeader(t.getTableHeader(), 1, false); // nut, washer, screw, bolt
			Rectangle r = t.getCellRect(0, 0, true);
			// BUTTON3 is the right button; view row 0 is nut under the descending sort.
			SwingTestSupport.click(t, r.x + 5, r.y + 5, MouseEvent.BUTTON3, 1);
			assertEquals("nut", table.getSelectedValue().toString());
			assertTrue(table.editCellAt(0, 1)); // model row 0 is bolt
			// In the descending order bolt (qty 5) is last, at view row 3. getEditingRow reports
			// view rows, so this shows that the model row given to editCellAt was converted.
			assertEquals(3, t.getEditingRow());
		});
	}

	/** An enum table model with an enum row model added shows the row model's values. */
	@Test
	void enumRowModelFillsTheCells() throws Exception {
		onEdt(() -> {
			GuiEnumTableModel<Part> model = new GuiEnumTableModel<>("enumParts");
			// addColumn takes a header text id, the column constant and a width, and returns the
			// model so that calls can be chained.
			model.addColumn(0, Part.Col.NAME, 100).addColumn(0, Part.Col.QTY, 60);
			// The cast gives the lambda its type. The lambda returns the name for NAME and the
			// quantity for any other column.
			model.addRowModel(Part.class, (GuiEnumTableRowModel<Part, Part.Col>) (row, column) -> column == Part.Col.NAME ? row.name : row.qty);
			GuiTable table = new GuiTable(model);
			model.setValues(parts());
			SwingTestSupport.show(table);
			JTable t = table.getWrappedComponent();
			assertEquals("nut", t.getValueAt(1, 0));
			assertEquals(20, t.getValueAt(1, 1));
		});
	}

	/** doOptimaleSpaltenBreite(2) widens a column to the wider of its first two rows, not beyond. */
	@Test
	void optimalWidthMeasuresTheGivenRows() throws Exception {
		onEdt(() -> {
			// The names grow longer from row to row; the amount column is given header id 0.
			GuiTable table = pairTable("widths", 0, new Object[] { "a", 1 },
					new Object[] { "a rather long name in row two", 2 },
					new Object[] { "an even much longer name, found in the third row only", 3 });
			SwingTestSupport.show(table);
			int firstRow = table.doOptimaleSpaltenBreite(1).getColumnModel().getColumnWithIndex(0).getWidth();
			int twoRows = table.doOptimaleSpaltenBreite(2).getColumnModel().getColumnWithIndex(0).getWidth();
			int allRows = table.doOptimaleSpaltenBreite().getColumnModel().getColumnWithIndex(0).getWidth();
			// Strictly growing widths show that each call measured only the rows it was asked to
			// measure.
			assertTrue(firstRow < twoRows && twoRows < allRows, firstRow + " < " + twoRows + " < " + allRows);
		});
	}
}
