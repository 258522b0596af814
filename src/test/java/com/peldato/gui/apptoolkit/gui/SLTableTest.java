package com.peldato.gui.apptoolkit.gui;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.table.TableTestData;
import com.peldato.gui.tools.GuiToolkit;

class SLTableTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	static SLTable show() {
		return TableTestData.showPartCounts(new SLTable());
	}

	static void clickHeader(JTable t, int viewColumn) {
		TableTestData.clickHeader(t.getTableHeader(), viewColumn, false);
	}

	static void clickRow(JTable t, int row) {
		Rectangle r = t.getCellRect(row, 0, true);
		int x = r.x + 5, y = r.y + 5;
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Presses Ctrl+key on the table the way its key binding receives it. */
	static void ctrl(JTable t, int key) {
		KeyStroke ks = KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK);
		Object name = t.getInputMap().get(ks);
		KeyEvent e = new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED);
		assertTrue(SwingUtilities.notifyAction(t.getActionMap().get(name), ks, e, t, e.getModifiersEx()));
	}

	static List<Object> column(JTable t, int col) {
		List<Object> l = new ArrayList<>();
		for (int r = 0; r < t.getRowCount(); r++)
			l.add(t.getValueAt(r, col));
		return l;
	}

	/** Header clicks sort through the sorter with a mark in the header; Ctrl+C / Ctrl+V copy and paste cells. */
	@Test
	void headerSortAndClipboard() throws Exception {
		onEdt(() -> {
			SLTable t = show();
			clickHeader(t, 1);
			assertEquals(List.of(5, 7, 12, 20), column(t, 1));
			assertEquals("Qty \u25b2", t.getColumnModel().getColumn(1).getHeaderValue());
			clickHeader(t, 1);
			assertEquals(List.of(20, 12, 7, 5), column(t, 1));
			assertEquals("Qty \u25bc", t.getColumnModel().getColumn(1).getHeaderValue());
			// the view row maps back to the model row
			clickRow(t, 0);
			assertEquals(1, t.getSelectedModelRow());

			t.setRowSelectionInterval(0, 1);
			t.setColumnSelectionInterval(0, 1);
			ctrl(t, KeyEvent.VK_C);
			assertEquals("nut\t20\nwasher\t12\n", GuiToolkit.getSystemClipboard());
			// a click on a row's Qty cell selects the whole row, and Ctrl+C copies all its columns
			Rectangle qty = t.getCellRect(2, 1, true);
			click(t, qty.x + 5, qty.y + 5, MouseEvent.BUTTON1, 1);
			ctrl(t, KeyEvent.VK_C);
			assertEquals("screw\t7\n", GuiToolkit.getSystemClipboard());

			GuiToolkit.setSystemClipboard("rivet\t3");
			t.setRowSelectionInterval(3, 3);
			t.setColumnSelectionInterval(0, 0);
			ctrl(t, KeyEvent.VK_V);
			// view row 3 is bolt, model row 0
			assertEquals("rivet", t.getTableSorter().getModel().getValueAt(0, 0));
			assertEquals("3", t.getTableSorter().getModel().getValueAt(0, 1));
		});
	}

	/** Locking freezes the selection and stops sorting; pickCell and pickNextCell find and frame text in the sorted view. */
	@Test
	void lockAndPickCell() throws Exception {
		onEdt(() -> {
			SLTable t = show();
			clickRow(t, 1);
			t.setLocked(true);
			clickRow(t, 3);
			assertArrayEquals(new int[] { 1 }, t.getSelectedRows());
			clickHeader(t, 0);
			assertEquals(List.of("bolt", "nut", "washer", "screw"), column(t, 0));
			t.setLocked(false);
			assertArrayEquals(new int[] { 1 }, t.getSelectedRows());

			clickHeader(t, 0); // bolt, nut, screw, washer
			assertEquals(new Point(2, 0), t.pickCell("SCR"));
			assertEquals(2, t.getSelectedRow());
			assertEquals(new Point(3, 0), t.pickCell("sh"));
			assertNull(t.pickNextCell()); // no later cell with "sh"
			assertEquals(new Point(2, 0), t.pickCell("s"));
			assertEquals(new Point(3, 0), t.pickNextCell());
			assertNull(t.pickCell("zz"));

			// with the columns reordered, the picked cell is framed where its column is shown
			t.moveColumn(0, 1);
			Point nut = t.pickCell("nut");
			Rectangle cell = t.getCellRect(nut.x, 1, false);
			BufferedImage image = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			t.paint(g);
			g.dispose();
			assertEquals(Color.red.getRGB(), image.getRGB(cell.x + cell.width / 2, cell.y - 2));
		});
	}
}
