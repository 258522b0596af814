/*
 * Tests the summary row, column width actions, paging controls and row limit of a GuiTable showing
 * the parts data. sum reads the summary table at the view position of a model column, because
 * summary cells follow the view order. Most tests run wholly inside onEdt. The limit-warning test
 * instead types into the limit field from the test thread, one character per event-thread task,
 * and polls with waitFor while a whenDialogShows handler counts and closes the warnings.
 */
package com.peldato.gui.table;

import static com.peldato.gui.SwingTestSupport.*;
import static com.peldato.gui.table.TableTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.listener.PageingListener;
import com.peldato.util.preferences.TableColumnPreferences.SummaryType;
import com.peldato.util.preferences.TableFilterPreferences.Operator;

class GuiTableSumAndPagingTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	static String sum(GuiTable table, int modelColumn) {
		JTable s = table.getSumTable();
		// getPosByIndex turns the model index into the view position that the summary table uses.
		return String.valueOf(s.getValueAt(0, table.getColumnModel().getPosByIndex(modelColumn)));
	}

	/** Sum, average and count in the summary row, following selection and filters; optimal widths from the header menu. */
	@Test
	void summaryRowAndOptimalWidths() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			// The summary scroll pane stays hidden until some column has a summary type.
			assertFalse(table.getScrSUM().isVisible());
			table.getColumnModel().getColumnWithIndex(0).setSummaryType(SummaryType.COUNT);
			table.getColumnModel().getColumnWithIndex(1).setSummaryType(SummaryType.SUM);
			table.getColumnModel().getColumnWithIndex(2).setSummaryType(SummaryType.AVERAGE);
			assertTrue(table.getScrSUM().isVisible());
			assertEquals("n = 4", sum(table, 0));
			assertEquals("44.0", sum(table, 1));
			assertEquals("1.06", sum(table, 2)); // (1.5 + 0.25 + 0.5 + 2.0) / 4 rounded

			// a double click on the summary row sums the selected rows only
			table.getWrappedComponent().setRowSelectionInterval(0, 1);
			// A double-click on the summary row switches it to the selected rows; the count label
			// changes from "n" to "m".
			JTable s = table.getSumTable();
			// Builds a left-button MouseEvent with click count 2 at (5, 5) and dispatches it
			// straight to the summary table.
			s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
			assertEquals("m = 2", sum(table, 0));
			assertEquals("25.0", sum(table, 1));

			// a filter recomputes them over the shown rows
			table.addFilter(new GuiTableFilter(1, table).setFirst(Operator.GREATER.getValue(), 6d));
			// With the row of quantity 5 filtered out, three rows remain and the sum drops from 44
			// to 39; the label is back to "n", so the sums cover all shown rows again.
			assertEquals("n = 3", sum(table, 0));
			assertEquals("39.0", sum(table, 1));

			// optimal width from the header menu fits the widest cell
			GuiDefaultTableColumn name = table.getColumnModel().getColumnWithIndex(0);
			// Shrinks the column first so the growth from the menu action can be seen.
			name.setWidth(5);
			GuiTableFilterTest.headerMenuItem(table, 0, "Optimal column width").doClick();
			int needed = new JLabel("washer").getMinimumSize().width;
			assertTrue(name.getWidth() >= needed && name.getWidth() <= 500, "width " + name.getWidth());

			table.doResizeToWidth(600);
			int total = 0;
			for (GuiDefaultTableColumn c : table.getColumnModel().getAllColumns())
				total += c.getWidth();
			// The widths must add up to 600 within 4 pixels, leaving room for rounding across the
			// columns.
			assertTrue(Math.abs(total - 600) <= 4, "total " + total);
		});
	}

	/** Given sums replace the automatic ones; null switches back to an empty sum table, summed again on the next change. */
	@Test
	void givenSumsAndBackToAutomatic() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			table.setSUMData(new Object[][] { { "given" } });
			assertTrue(table.getScrSUM().isVisible());
			// Given data is shown as it is, replacing the computed sums.
			assertEquals("given", table.getSumTable().getValueAt(0, 0));
			table.setSUMData(null);
			assertFalse(table.getScrSUM().isVisible());
			// Null empties the summary table and hides it until a summary type is set again.
			assertEquals(0, table.getSumTable().getRowCount());
			table.getColumnModel().getColumnWithIndex(0).setSummaryType(SummaryType.COUNT);
			assertEquals("n = 4", sum(table, 0));
		});
	}

	/** Paging buttons call the listener, the limit field gives the row limit, the row counter marks more rows. */
	@Test
	void pagingAndRowLimit() throws Exception {
		List<String> calls = new ArrayList<>();
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			// The limit panel stays hidden until a paging listener is set.
			assertFalse(table.getLimitPanel().isVisible());
			table.setPageingListener(new PageingListener() {
				public void prevoiusPage() {
					calls.add("previous");
				}

				public void nextPage() {
					calls.add("next");
				}
			});
			assertTrue(table.getLimitPanel().isVisible());
			assertEquals(100, table.getRowLimit()); // default limit from the configuration
			// With no next page flagged the button does nothing, so calls holds only one "next".
			button(table, "Next pages").doClick(); // disabled: nothing happens
			table.setHasNextPage(true);
			button(table, "Next pages").doClick();
			table.setHasPreviousPage(true);
			button(table, "Previous pages").doClick();
			assertEquals(List.of("next", "previous"), calls);
			table.setCurrentPage(2);
			assertNotNull(find(table, JLabel.class, l -> " Page: 2 ".equals(l.getText())));

			table.removePageingListener();
			// Without a paging listener the limit field is hidden and the limit reads -1.
			assertEquals(-1, table.getRowLimit()); // limit field hidden
			table.showTableLimit(3);
			assertEquals(3, table.getRowLimit());
			table.setRowLimit(10); // 10 rows read, 4 loaded: the counter marks that more exist
			assertTrue(find(table, JLabel.class, l -> l.getText() != null && l.getText().startsWith("0 / 4 >>")) != null);
		});
	}

	/** The warning past the warn limit (5000) comes once, and again only after the size went back below. */
	@Test
	void limitWarningPastWarnLimit() throws Exception {
		AtomicInteger warnings = new AtomicInteger();
		// Only setting up the table runs on the event thread; typing and waiting run on the test
		// thread so that each key can be sent as its own event-thread task.
		GuiTable table = onEdt(() -> {
			GuiTable t = showParts(new GuiTable("parts"));
			t.showTableLimit(true);
			return t;
		});
		JTextComponent field = table.getLimitInputField().getWrappedComponent();
		// The handler is registered again before each warning the test expects.
		Runnable answer = () -> whenDialogShows(d -> {
			assertEquals("A large page size may slow down the table.", find(d, JOptionPane.class, p -> true).getMessage());
			warnings.incrementAndGet();
			d.dispose();
		});
		answer.run();
		// Replacing the content with 6000 passes the warn limit, so the first warning shows.
		type(field, "6000", true);
		waitFor(() -> warnings.get() == 1);
		type(field, "1", false); // 60001: still above, no second warning
		// Replacing with 50 goes below the limit, which allows the warning to come again.
		type(field, "50", true);
		answer.run();
		type(field, "7000", true);
		waitFor(() -> warnings.get() == 2);
		// The typed 7000 is kept as the row limit after the warning is closed.
		assertEquals(7000, table.getRowLimit());
	}

	/** Types the text key by key, as a person would, first replacing the field's content if asked. */
	static void type(JTextComponent field, String text, boolean replace) throws Exception {
		// Replacing selects all so the first key overwrites the content; otherwise the caret moves
		// to the end so the keys append.
		if (replace)
			onEdt(() -> field.selectAll());
		else
			onEdt(() -> field.setCaretPosition(field.getDocument().getLength()));
		for (char c : text.toCharArray()) {
			onEdt(() -> field.replaceSelection(String.valueOf(c)));
			// Flushing after each key lets the field's listeners handle it before the next key
			// arrives.
			flush();
		}
		flush();
	}

	static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		// Polls every 50 ms for up to 10 seconds, then asserts, so a condition that never comes
		// true fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		flush();
		assertTrue(condition.getAsBoolean());
	}
}
