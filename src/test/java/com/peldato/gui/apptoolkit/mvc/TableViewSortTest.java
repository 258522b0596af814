/*
 * Exercises TableView sorting, selection and disabled painting, and the JTableUtils search, on a
 * table that TableTestData fills with four parts and their quantities. The helpers click a header
 * or a row with synthesised mouse events, read a column in view order, and sample one pixel of a
 * painted image. Every step runs inside a single onEdt block, so each assertion relies on the
 * click being fully handled within the helper call.
 */
package com.peldato.gui.apptoolkit.mvc;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.apptoolkit.mvc.v.TableView;
import com.peldato.gui.table.TableTestData;
import com.peldato.gui.util.table.JTableUtils;

class TableViewSortTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	/**
	 * Each call builds a fresh view with the same rows, so tests share no sort or selection state.
	 */
	static TableView show() {
		return TableTestData.showPartCounts(new TableView());
	}

	static void clickHeader(JTable t, int viewColumn) {
		TableTestData.clickHeader(t.getTableHeader(), viewColumn, false);
	}

	/**
	 * Clicks 5 pixels inside the first cell of the view row, clear of the cell border.
	 */
	static void clickRow(JTable t, int row) {
		Rectangle r = t.getCellRect(row, 0, true);
		click(t, r.x + 5, r.y + 5, MouseEvent.BUTTON1, 1);
	}

	/**
	 * Reads rows in view order, so the list shows the current sort rather than the model order.
	 */
	static List<Object> column(JTable t, int col) {
		List<Object> l = new ArrayList<>();
		for (int r = 0; r < t.getRowCount(); r++)
			l.add(t.getValueAt(r, col));
		return l;
	}

	/**
	 * Paints the whole table into an image and returns the colour 3 pixels in from the top right
	 * corner, a spot used to compare enabled and disabled painting.
	 */
	static int pixel(JTable t) {
		BufferedImage img = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB);
		t.paint(img.getGraphics());
		return img.getRGB(t.getWidth() - 3, 3);
	}

	/** Header clicks sort the view with a mark in the header; while disabled the view is greyed and ignores clicks. */
	@Test
	void headerSortAndDisabledView() throws Exception {
		onEdt(() -> {
			TableView t = show();
			// The first click on a column sorts it ascending and marks its header. A second click
			// reverses the order. Clicking another column moves the mark there and leaves the
			// first header as plain Qty.
			clickHeader(t, 1);
			assertEquals(List.of(5, 7, 12, 20), column(t, 1));
			assertEquals("Qty \u0394", t.getColumnModel().getColumn(1).getHeaderValue());
			clickHeader(t, 1);
			assertEquals(List.of(20, 12, 7, 5), column(t, 1));
			assertEquals("Qty \u2207", t.getColumnModel().getColumn(1).getHeaderValue());
			clickHeader(t, 0);
			assertEquals(List.of("bolt", "nut", "screw", "washer"), column(t, 0));
			assertEquals("Qty", t.getColumnModel().getColumn(1).getHeaderValue());
			// After the name sort, view row 2 is screw, which is model row 3, so the view-to-model
			// mapping is checked in both directions.
			clickRow(t, 2);
			assertEquals(3, t.getSelectedModelRow());
			assertEquals(2, t.getViewRow(3));

			int enabledPixel = pixel(t);
			// Once disabled, the same spot must paint differently. The later header and row clicks
			// must change neither the order nor the selection of row 2.
			t.setEnabled(false);
			assertNotEquals(enabledPixel, pixel(t));
			clickHeader(t, 0);
			clickRow(t, 0);
			assertEquals(List.of("bolt", "nut", "screw", "washer"), column(t, 0));
			assertEquals(2, t.getSelectedRow());
		});
	}

	/** searchTable: upper-case text or number digits, from the selection on with wrap-around, optionally in given columns only. */
	@Test
	void searchTableFindsAndSelectsRows() throws Exception {
		onEdt(() -> {
			TableView t = show();
			clickHeader(t, 0); // bolt, nut, screw, washer
			// Searching from the top finds SCR in view row 2 and selects it, which makes row 2 the
			// start for the next search.
			assertEquals(2, JTableUtils.searchTable(t, false, "SCR"));
			assertEquals(2, t.getSelectedRow());
			assertEquals(-1, JTableUtils.searchTable(t, false, "scr")); // cell text is upper-cased, the search text is not
			assertEquals(3, JTableUtils.searchTable(t, true, "S")); // next: after the selected row
			assertEquals(0, JTableUtils.searchTable(t, true, "O")); // past the last row it starts again at the top
			// Digits match the quantity column too: 2 is found in view row 1, nut with 20.
			assertEquals(1, JTableUtils.searchTable(t, false, "2")); // nut 20
			// Restricted to column 0, the names, no row holds a 2, so the result is -1.
			assertEquals(-1, JTableUtils.searchTable(t, 0, false, "2"));
			// Only column 1 is searched, going on from the selected row, so 1 is found at washer
			// with 12 in view row 3.
			assertEquals(3, JTableUtils.searchTable(t, new Vector<>(List.of(1)), true, "1")); // washer 12
			assertEquals(3, t.getSelectedRow());
		});
	}
}
