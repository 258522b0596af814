/*
 * Tests column filtering of the parts table from TableTestData, done the way a user would:
 * right-click a header, pick a menu item, fill GuiTableFilterDialog and confirm. filterVia
 * registers a whenDialogShows handler before clicking the menu item, so the handler can fill the
 * dialog and press OK once it appears. The dialog shows a pick-list, wildcard, number or date
 * panel depending on the column. The tests check the rows left, the filter icon in the header, and
 * that Remove filter brings back all four rows.
 */
package com.peldato.gui.table;

import static com.peldato.gui.SwingTestSupport.*;
import static com.peldato.gui.table.TableTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.util.preferences.TableFilterPreferences.Operator;

class GuiTableFilterTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	/** Right-clicks the header of the view column and returns the popup's (sub)menu item with the text. */
	static JMenuItem headerMenuItem(GuiTable table, int viewColumn, String text) {
		// A right-click on the header is what opens the popup that the search below walks.
		clickHeader(table.getWrappedComponent().getTableHeader(), viewColumn, true);
		JPopupMenu popup = table.getHeaderPopupMenu();
		assertTrue(popup.isVisible());
		// Searches top-level items and items one level inside submenus and returns the first
		// match; when nothing matches it throws, so the test fails with the missing text.
		for (Component c : popup.getComponents()) {
			if (c instanceof JMenu) {
				for (Component m : ((JMenu) c).getMenuComponents()) {
					if (m instanceof JMenuItem && text.equals(((JMenuItem) m).getText()))
						return (JMenuItem) m;
				}
			} else if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Opens the filter dialog of the view column from the header menu, fills it and clicks OK. */
	static void filterVia(GuiTable table, int viewColumn, Consumer<GuiTableFilterDialog> fill) {
		JMenuItem item = headerMenuItem(table, viewColumn, "Filter…");
		// The handler must be in place before the click that opens the dialog.
		whenDialogShows(d -> {
			fill.accept((GuiTableFilterDialog) d);
			button(d, "OK").doClick();
		});
		item.doClick();
	}

	static void select(com.peldato.gui.GuiComboBox combo, Operator op) {
		combo.getWrappedComponent().setSelectedItem(op);
	}

	/** Pick values in the filter dialog, see the rows and the filter icon; "Remove filter" brings all back. */
	@Test
	void pickListFilterFromHeaderMenuAndRemove() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			filterVia(table, 0, d -> {
				GuiTable source = d.filterTableSource;
				// The source list offers one row per distinct name, four for the four parts.
				assertEquals(4, source.getRowCount());
				source.getWrappedComponent().setRowSelectionInterval(0, 1); // bolt, nut (sorted)
				// ADD_ITEM moves the selected values into the target list, and those values make
				// up the filter.
				find(d, JButton.class, b -> "ADD_ITEM".equals(b.getActionCommand())).doClick();
				assertEquals(2, d.filterTableTarget.getRowCount());
			});
			assertEquals(List.of("bolt", "nut"), column(table, 0));
			GuiDefaultTableColumn name = table.getColumnModel().getColumnWithIndex(0);
			// While a filter is active the header renderer of that column carries a filter icon.
			assertNotNull(((GuiDefaultHeaderRenderer) name.getHeaderRenderer()).getFilterIcon());

			headerMenuItem(table, 0, "Remove filter").doClick();
			assertEquals(4, table.getRowCount());
			assertNull(((GuiDefaultHeaderRenderer) name.getHeaderRenderer()).getFilterIcon());
		});
	}

	/** The text, number and date panels of the dialog; a lone "*" pattern is warned about and filters nothing. */
	@Test
	void textNumberAndDateFilters() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			filterVia(table, 0, d -> {
				assertTrue(d.filterWildcardPanel.isVisible());
				assertFalse(d.filterNumberPanel.isVisible());
				// "*w*" keeps names that contain a w: washer and screw.
				d.filterWildcardText.getWrappedComponent().setText("*w*");
			});
			assertEquals(List.of("washer", "screw"), column(table, 0));
			// the quantity pick list offers the values of the rows left visible
			AtomicReference<List<String>> offered = new AtomicReference<>();
			JMenuItem qtyFilter = headerMenuItem(table, 1, "Filter…");
			whenDialogShows(d -> {
				// Captures the pick list of the quantity column, then closes without changing the
				// filter.
				offered.set(column(((GuiTableFilterDialog) d).filterTableSource, 0));
				button(d, "Close").doClick();
			});
			qtyFilter.doClick();
			// Only 7 and 12, the quantities of the two rows still shown, are offered.
			assertEquals(List.of("7", "12"), offered.get());
			headerMenuItem(table, 0, "Remove filter").doClick();

			// AND: 7 <= qty <= 12
			filterVia(table, 1, d -> {
				assertTrue(d.filterNumberPanel.isVisible());
				select(d.filterNumberFirstOperator, Operator.GREATER_THAN);
				d.filterNumberFirstValue.getWrappedComponent().setText("7");
				select(d.filterNumberOperator, Operator.AND);
				// The second value field must be enabled once AND combines the two conditions.
				assertTrue(d.filterNumberSecondValue.isEnabled());
				select(d.filterNumberSecondOperator, Operator.LESS_THAN);
				d.filterNumberSecondValue.getWrappedComponent().setText("12");
			});
			// Both 7 and 12 stay, so GREATER_THAN and LESS_THAN include their bounds here.
			assertEquals(List.of("12", "7"), column(table, 1));
			// OR: qty < 6 or qty > 15, the dialog reopens with the filter of the column
			filterVia(table, 1, d -> {
				// Reopening shows the column's current filter, so the AND chosen before is
				// preselected.
				assertEquals(Operator.AND, d.filterNumberOperator.getSelectedValue());
				select(d.filterNumberFirstOperator, Operator.LESS);
				d.filterNumberFirstValue.getWrappedComponent().setText("6");
				select(d.filterNumberOperator, Operator.OR);
				select(d.filterNumberSecondOperator, Operator.GREATER);
				d.filterNumberSecondValue.getWrappedComponent().setText("15");
			});
			// Only 5 and 20 fall below 6 or above 15; LESS and GREATER change the bounds the
			// filter uses.
			assertEquals(List.of("5", "20"), column(table, 1));
			headerMenuItem(table, 0, "Remove filter").doClick();

			filterVia(table, 3, d -> {
				assertTrue(d.filterDatePanel.isVisible());
				// This date window leaves only nut and washer.
				d.filterDateFromPicker.setDate(new Date(T0 + DAY));
				d.filterDateToPicker.setDate(new Date(T0 + 2 * DAY));
			});
			assertEquals(List.of("nut", "washer"), column(table, 0));
			headerMenuItem(table, 0, "Remove filter").doClick();

			// the harmless mistake: "*" alone gets a warning, and all rows stay
			AtomicReference<String> warning = new AtomicReference<>();
			JMenuItem item = headerMenuItem(table, 0, "Filter…");
			// The outer handler fills in "*" and presses OK, and the inner handler, registered
			// before that press, catches the warning dialog that OK opens.
			whenDialogShows(d -> {
				((GuiTableFilterDialog) d).filterWildcardText.getWrappedComponent().setText("*");
				whenDialogShows(w -> {
					warning.set(find(w, JTextArea.class, a -> true).getText());
					button(w, "OK").doClick();
				});
				button(d, "OK").doClick();
			});
			item.doClick();
			assertEquals("A filter of only * filters nothing", warning.get());
			// After the warning all four rows remain, so the lone "*" set no filter.
			assertEquals(4, table.getRowCount());
		});
	}
}
