/*
 * Builds the example frame on the event thread and checks four things: the table's header
 * captions, its row count and one cell, that a date range panel is showing, and the text of the
 * dialog opened by the message button. The dialog answer is armed before the click, because the
 * modal dialog holds the click until it is closed.
 */
package com.peldato.example;

import static com.peldato.gui.SwingTestSupport.button;
import static com.peldato.gui.SwingTestSupport.disposeAll;
import static com.peldato.gui.SwingTestSupport.find;
import static com.peldato.gui.SwingTestSupport.onEdt;
import static com.peldato.gui.SwingTestSupport.whenDialogShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.date.GuiDateRangePanel;
import com.peldato.gui.layout.GuiFrame;
import com.peldato.gui.table.GuiTable;

/** The example frame shows its table and date range panel, and its button a message. */
class ExampleTest {

	@AfterEach
	void closeWindows() throws Exception {
		disposeAll();
	}

	@Test
	void frameShowsOrdersDateRangeAndMessage() throws Exception {
		GuiFrame frame = onEdt(() -> {
			GuiFrame f = Example.createFrame();
			f.setVisible(true);
			return f;
		});
		// The first GuiTable in the frame is used, and getWrappedComponent gives the JTable inside
		// it, whose headers and cells are read.
		JTable table = find(frame, GuiTable.class, t -> true).getWrappedComponent();
		List<String> captions = new ArrayList<>();
		for (int c = 0; c < table.getColumnCount(); c++) {
			captions.add(String.valueOf(table.getColumnModel().getColumn(c).getHeaderValue()));
		}
		// The captions are collected from the column model in view order.
		assertEquals(List.of("Order", "Article", "Quantity", "Due date"), captions);
		assertEquals(5, table.getRowCount());
		assertEquals("Hex bolt M8", table.getValueAt(0, 1));
		assertNotNull(find(frame, GuiDateRangePanel.class, p -> p.isShowing()));

		AtomicReference<String> message = new AtomicReference<>();
		// The timer answer reads the dialog's text component and presses OK. Only then does the
		// click below return.
		whenDialogShows(d -> {
			message.set(find(d, JTextComponent.class, t -> true).getText());
			button(d, "OK").doClick();
		});
		// The click runs inside onEdt and blocks there until the armed answer closes the modal
		// dialog, so message is set by the next line.
		onEdt(() -> button(frame, "Show message").doClick());
		assertEquals("The button opens this message.", message.get());
	}
}
