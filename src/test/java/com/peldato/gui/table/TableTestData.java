/*
 * Shared fixtures for the table tests: a DO class Part with its column enum, four fixed parts, and
 * helpers that fill and show tables, read a column in view order and click headers. Tests reason
 * about sorted orders from the fixed sequence bolt 5, nut 20, washer 12, screw 7. Every show
 * helper opens a real visible frame.
 */
package com.peldato.gui.table;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;

/** A small DO class and helpers shared by the table tests. */
public class TableTestData {

	/**
	 * The fields are package-private, so row models in the same package read them directly.
	 */
	public static class Part implements DO {
		/**
		 * The order of the constants is the column order the tests expect, with NAME first.
		 */
		public enum Col implements ColumnInfo {
			NAME, QTY, PRICE, DUE;

			public int getResourceId() {
				return 0;
			}

			public int getMaxLength() {
				return 10;
			}

			public boolean isNullable() {
				return true;
			}
		}

		String name;
		Integer qty;
		Double price;
		Date due;

		/**
		 * qty and price are boxed into Integer and Double fields, so the cells hold Integer and
		 * Double values.
		 */
		public Part(String name, int qty, double price, Date due) {
			this.name = name;
			this.qty = qty;
			this.price = price;
			this.due = due;
		}

		/**
		 * Tests compare selected rows through this text.
		 */
		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * DAY is one day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the L suffix keeps the
	 * product in long. T0 is a fixed base, so the due dates never depend on the clock.
	 */
	public static final long DAY = 24L * 3600 * 1000;
	public static final long T0 = 1700000000000L;

	/** bolt 5, nut 20, washer 12, screw 7; due on days 0..3. */
	public static List<Part> parts() {
		List<Part> l = new ArrayList<>();
		l.add(new Part("bolt", 5, 1.5, new Date(T0)));
		l.add(new Part("nut", 20, 0.25, new Date(T0 + DAY)));
		l.add(new Part("washer", 12, 0.5, new Date(T0 + 2 * DAY)));
		l.add(new Part("screw", 7, 2.0, new Date(T0 + 3 * DAY)));
		return l;
	}

	/** Shows the table in a frame, fed with the parts through the model (columns from the DO enum). */
	public static GuiTable showParts(GuiTable table) {
		// The frame is sized but never packed or disposed here.
		table.getModel().setValues(parts(), true);
		JFrame frame = new JFrame("table");
		frame.add(table);
		frame.setSize(700, 400);
		frame.setVisible(true);
		return table;
	}

	/** Shows the plain table in a scrolled frame with the names and counts of the parts (Name, Qty). */
	public static <T extends JTable> T showPartCounts(T table) {
		table.setModel(new DefaultTableModel(new Object[][] { { "bolt", 5 }, { "nut", 20 }, { "washer", 12 }, { "screw", 7 } },
				new Object[] { "Name", "Qty" }));
		JFrame frame = new JFrame("table");
		frame.add(new JScrollPane(table));
		frame.setSize(400, 300);
		frame.setVisible(true);
		return table;
	}

	enum PairColumn { NAME, AMOUNT }

	/**
	 * A table of name/amount rows given as arrays; the amount column is headed by the text id
	 * (0: no header text).
	 */
	public static GuiTable pairTable(String tableId, int amountHeaderId, Object[]... rows) {
		// Each row array is read by the constant's ordinal, NAME → index 0 and AMOUNT → index 1,
		// so every row needs at least two entries.
		GuiEnumTableModel<Object[]> model = new GuiEnumTableModel<Object[]>(tableId) {
			@Override
			public Object getValueAt(Object[] row, Enum column) {
				return row[column.ordinal()];
			}
		};
		model.addColumn(0, PairColumn.NAME, 100).addColumn(amountHeaderId, PairColumn.AMOUNT, 80);
		GuiTable table = new GuiTable(model);
		model.setValues(rows);
		return table;
	}

	/** The column texts of the visible rows, in view order. */
	public static List<String> column(GuiTable table, int modelColumn) {
		List<String> l = new ArrayList<>();
		for (int r = 0; r < table.getWrappedComponent().getRowCount(); r++) {
			// String.valueOf turns a null cell into the text "null".
			l.add(String.valueOf(table.getSorter().getValueAt(r, modelColumn)));
		}
		return l;
	}

	/** Dispatches a mouse press/release/click on the header of the view column. */
	public static void clickHeader(JTableHeader header, int viewColumn, boolean popup) {
		Rectangle r = header.getHeaderRect(viewColumn);
		int x = r.x + r.width / 2, y = r.y + r.height / 2;
		// A popup click uses the right button and marks the press as the popup trigger. Only a
		// left click also gets a MOUSE_CLICKED event, at the centre of the header cell.
		int mods = popup ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK;
		int button = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		long now = System.currentTimeMillis();
		dispatch(header, new MouseEvent(header, MouseEvent.MOUSE_PRESSED, now, mods, x, y, 1, popup, button));
		dispatch(header, new MouseEvent(header, MouseEvent.MOUSE_RELEASED, now, mods, x, y, 1, false, button));
		if (!popup) {
			dispatch(header, new MouseEvent(header, MouseEvent.MOUSE_CLICKED, now, mods, x, y, 1, false, button));
		}
	}

	public static void dispatch(Component c, MouseEvent e) {
		c.dispatchEvent(e);
	}
}
