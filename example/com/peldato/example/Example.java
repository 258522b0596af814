/*
 * Builds and shows a demonstration window. createFrame fills a GuiTable with five Order rows whose
 * columns come from Order.Column, adds an export item to the table's header popup, and places a
 * date range panel and an info button below the table. main runs createFrame on the Swing event
 * thread and shows the result. Order holds one row's fields, and each Column constant describes
 * its column by a text resource id, a maximum length and whether it may be empty.
 */
package com.peldato.example;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.date.GuiDateRangePanel;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.export.content.ContentExportDialog;
import com.peldato.gui.export.content.text.TextContainer;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.layout.GuiFrame;
import com.peldato.gui.layout.GuiPanel;
import com.peldato.gui.table.GuiTable;
import com.peldato.resource.ResourceString;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;
import com.peldato.util.system.ExternalApplication;

/**
 * Example program: a frame with a table of a few orders (a header click sorts; the header popup
 * filters, sets up columns, exports and prints), a date range panel, and a button that shows a
 * message.
 * Texts are the resource ids 990001-990008.
 */
public final class Example {

	/** One order; its columns are the constants of the nested enum, in order. */
	public static class Order implements DO {

		/**
		 * Each constant gives the resource id of its column text and a maximum length, and the
		 * declaration order is the column order.
		 */
		enum Column implements ColumnInfo {
			ORDER_NO(990001, 10), ARTICLE(990002, 20), QUANTITY(990003, 6), DUE_DATE(990004, 10);

			private final int resourceId;
			private final int maxLength;

			Column(int resourceId, int maxLength) {
				this.resourceId = resourceId;
				this.maxLength = maxLength;
			}

			public int getResourceId() {
				return resourceId;
			}

			public int getMaxLength() {
				return maxLength;
			}

			/**
			 * Every column reports false, so no order field is declared as allowed to be empty.
			 */
			public boolean isNullable() {
				return false;
			}
		}

		String orderNo;
		String article;
		Integer quantity;
		Date dueDate;

		Order(String orderNo, String article, int quantity, int year, int month, int day) {
			this.orderNo = orderNo;
			this.article = article;
			this.quantity = quantity;
			// Calendar months count from 0, so the 1-based month is lowered by one: month 3
			// becomes Calendar month 2, which is March. The time of day is midnight in the default
			// time zone.
			this.dueDate = new GregorianCalendar(year, month - 1, day).getTime();
		}
	}

	/**
	 * Only static members are used, so no instance is ever made.
	 */
	private Example() {
	}

	/** Builds the example frame (not yet shown). */
	public static GuiFrame createFrame() {
		GuiTable table = new GuiTable("ExampleOrders");
		// true: the columns are built from the Order.Column constants
		table.getModel().setValues(Arrays.asList(
				new Order("A-1001", "Hex bolt M8", 250, 2025, 3, 14),
				new Order("A-1002", "Washer 8 mm", 1000, 2025, 3, 2),
				new Order("A-1003", "Hex nut M8", 400, 2025, 4, 1),
				new Order("A-1004", "Spring", 75, 2025, 2, 20),
				new Order("A-1005", "Cover plate", 12, 2025, 5, 9)), true);

		// Export: the header popup gets an item that opens the content export dialog (CSV, XML,
		// PDF) for the table; its programs are those of the setting gui.applications.
		table.getHeaderPopupMenu().add(new GuiMenuItem(new GuiAction(new GuiActionId(61788),
				a -> new ContentExportDialog((JFrame) SwingUtilities.getWindowAncestor(table),
						ExternalApplication.getApplications()).show(doc -> {
							// The content is built when the dialog calls this producer, not when
							// the item is added. It holds one element: the table with its title.
							TextContainer content = new TextContainer();
							content.addElement(table.produceTitledTable(null, null));
							return content;
						}))));

		GuiPanel south = new GuiPanel();
		// 990006 is the action id of the button. A click opens an info dialog over the south panel
		// with the texts 990007 and 990008.
		GuiButton button = new GuiButton(new GuiAction(new GuiActionId(990006),
				a -> GuiOptionPane.showInfoDialog(south, 990007, 990008)));
		// BorderLayout gives the date range panel the free width and keeps the button at its
		// preferred width on the right.
		south.add(new GuiDateRangePanel(), BorderLayout.CENTER);
		south.add(button, BorderLayout.EAST);

		GuiPanel content = new GuiPanel();
		content.add(table, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);

		// The title is the text of resource 990005.
		GuiFrame frame = new GuiFrame(new ResourceString(990005).toString(), content);
		frame.setSize(720, 420);
		return frame;
	}

	public static void main(String[] args) {
		// Swing components must be built and shown on the event dispatch thread, so all frame work
		// is queued there.
		SwingUtilities.invokeLater(() -> {
			GuiFrame frame = createFrame();
			// Closing the window ends the whole program.
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// A null component centers the frame on the screen.
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
