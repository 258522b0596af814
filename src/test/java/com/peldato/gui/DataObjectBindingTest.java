/*
 * Binds GuiDo components to fields of objects and checks how the values are converted. The first
 * test joins parts with test orders into rows and shows them in a GuiDoPanel whose columns come
 * from both classes. The selected row then feeds a bound text field and a bound check box. The
 * second test checks which values tick the check box, how a date and a null object are shown, and
 * the label taken from the column name.
 */
package com.peldato.gui;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.table.TableTestData;
import com.peldato.gui.table.TableTestData.Part;
import com.peldato.gui.tools.GuiTableJoinedDORow;
import com.peldato.util.container.FieldInfo;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;

class DataObjectBindingTest {

	/**
	 * Test object with three columns. The column enum supplies the metadata the bound components
	 * are given: resource id, maximum length and nullability.
	 */
	public static class Order implements DO {
		public enum Col implements ColumnInfo {
			/**
			 * PAID and COUNT hold plain objects, so the tests can pass strings, numbers or null to
			 * the check box.
			 */
			CUSTOMER, PAID, COUNT;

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

		String customer;
		Object paid;
		Object count;

		Order(String customer, Object paid, Object count) {
			this.customer = customer;
			this.paid = paid;
			this.count = count;
		}
	}

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Dispatches press, release and click 5 pixels in from the left of the row's first cell, at
	 * half its height. With Ctrl the row is added to the selection.
	 */
	private static void clickRow(JTable table, int row, int modifiers) {
		Rectangle r = table.getCellRect(row, 0, true);
		long now = System.currentTimeMillis();
		int x = r.x + 5, y = r.y + r.height / 2;
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, now, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, now, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, now, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Joined rows of two data objects fill a panel's table; the clicked row feeds the bound field and check box. */
	@Test
	void selectedJoinedRowFillsBoundFields() throws Exception {
		List<Part> parts = TableTestData.parts();
		List<GuiTableJoinedDORow<DO>> rows = new ArrayList<>();
		// The order is the second object in rows 0 and 2 but the first in row 1, so each column
		// must be found in either position of the join.
		rows.add(new GuiTableJoinedDORow<>(parts.get(0), new Order("acme", "N", 1)));
		rows.add(new GuiTableJoinedDORow<>(new Order("zeta", "J", 2), parts.get(1)));
		rows.add(new GuiTableJoinedDORow<>(parts.get(2), new Order("omega", "y", 3)));
		// NAME and QTY come from Part, CUSTOMER from Order, so one table mixes the fields of both
		// objects.
		List<FieldInfo> columns = Arrays.asList(Part.Col.NAME, Order.Col.CUSTOMER, Part.Col.QTY);
		GuiDoPanel<GuiTableJoinedDORow<DO>> panel = new GuiDoPanel<>(columns);
		GuiDoField customer = new GuiDoField(Order.Col.CUSTOMER);
		GuiDoField qty = new GuiDoField(Part.Col.QTY);
		GuiDoCheckBox paid = new GuiDoCheckBox(Order.Col.PAID);
		JTable table = onEdt(() -> {
			panel.setData(rows);
			JPanel p = new JPanel();
			p.add(panel);
			p.add(customer);
			p.add(qty);
			p.add(paid);
			show(p);
			return panel.getWrappedComponent().getWrappedComponent();
		});
		assertEquals("zeta", table.getValueAt(1, 1));
		// Column 2 is the quantity of parts.get(1), read through Part.Col.QTY, which is 20 here.
		assertEquals(20, table.getValueAt(1, 2));
		onEdt(() -> {
			clickRow(table, 1, 0);
			// Each bound component picks its own field out of the selected joined row.
			customer.setValue(panel.getSelectedValue());
			qty.setValue(panel.getSelectedValue());
			paid.setValue(panel.getSelectedValue());
		});
		assertEquals("zeta", customer.getValue());
		// The text field shows the number as the text "20".
		assertEquals("20", qty.getValue());
		// PAID is "J" in this row, and that ticks the box.
		assertTrue(paid.getValue());
		onEdt(() -> clickRow(table, 2, InputEvent.CTRL_DOWN_MASK));
		// With Ctrl, row 2 joins row 1 in the selection, and the rows come back in row order.
		assertEquals(Arrays.asList(rows.get(1), rows.get(2)), panel.getSelectedValues(null));
	}

	/** Which values check the box, how a date and a missing object show, and the fallback label. */
	@Test
	void boundValuesAreConverted() throws Exception {
		GuiDoCheckBox box = new GuiDoCheckBox(Order.Col.COUNT);
		GuiDoField due = new GuiDoField(Part.Col.DUE);
		onEdt(() -> show(new JPanel()));
		// Each case pairs a COUNT value with the expected tick: 2 and "TRUE" tick the box; 0.7,
		// -1, "no" and null do not.
		Object[][] cases = { { 2, true }, { 0.7, false }, { -1, false }, { "TRUE", true }, { "no", false }, { null, false } };
		for (Object[] c : cases) {
			onEdt(() -> box.setValue(new Order("x", null, c[0])));
			assertEquals(c[1], box.getValue(), "count " + c[0]);
		}
		// A null object leaves the box unticked.
		onEdt(() -> box.setValue((DO) null));
		assertFalse(box.getValue());
		onEdt(() -> due.setValue(new Part("p", 1, 1, new Date(TableTestData.T0))));
		// The date is shown as day.month.year with the time, formatted in the default time zone.
		assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(TableTestData.T0)), due.getValue());
		onEdt(() -> due.setValue((com.peldato.util.container.FieldObject) null));
		// A null object empties the field.
		assertEquals("", due.getValue());
		// The label falls back to the column name in brackets.
		assertEquals("[COUNT]", box.getLabel().toString());
	}
}
