/*
 * Tests GuiTableSettingsDialog, which lists one row per table column so the user can change its
 * visibility, caption, width, summary type and order; Apply keeps the changes and Cancel undoes
 * them. settingsVia opens the dialog from the header menu of column 0 with a whenDialogShows
 * handler registered first. The handler edits the dialog's own settings table through edit and
 * then clicks the exit button. headers reads the captions the live JTable shows, in view order, so
 * it reflects hidden columns, renamed captions and reordering.
 */
package com.peldato.gui.table;

import static com.peldato.gui.SwingTestSupport.*;
import static com.peldato.gui.table.TableTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.SwingTestSupport;
import com.peldato.util.container.KeyValuePair;
import com.peldato.util.preferences.TableColumnPreferences.SummaryType;

class GuiTableSettingsDialogTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	/** Starts editing the cell, hands the editor component over, and ends the edit. */
	static void edit(JTable t, int row, int col, Consumer<Component> act) {
		assertTrue(t.editCellAt(row, col));
		act.accept(t.getEditorComponent());
		// Stops only while an edit is still open, since the action on the editor may already have
		// ended it.
		if (t.isEditing())
			t.getCellEditor().stopCellEditing();
	}

	static List<String> headers(GuiTable table) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < table.getWrappedComponent().getColumnCount(); i++)
			l.add(table.getWrappedComponent().getColumnModel().getColumn(i).getHeaderValue().toString());
		return l;
	}

	/** Opens the settings dialog from the header menu, lets the test work in it, then clicks the button. */
	static void settingsVia(GuiTable table, String exitButton, Consumer<GuiTableSettingsDialog> work) {
		javax.swing.JMenuItem item = GuiTableFilterTest.headerMenuItem(table, 0, "Settings…");
		whenDialogShows(d -> {
			work.accept((GuiTableSettingsDialog) d);
			button(d, exitButton).doClick();
		});
		item.doClick();
	}

	/** Hide, rename, width, summary type and drag-reorder in the settings dialog; Apply keeps them. */
	@Test
	void settingsDialogChangesColumns() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			settingsVia(table, "Apply", d -> {
				JTable st = d.table.getWrappedComponent();
				// Settings row 2 is the PRICE column, and settings column 0 shows its caption.
				assertEquals("[PRICE]", st.getValueAt(2, 0));
				// Settings column 2 is the visibility check box, column 1 the caption editor,
				// column 4 the width slider and column 6 the summary type.
				edit(st, 2, 2, c -> ((JCheckBox) c).doClick()); // PRICE invisible
				edit(st, 0, 1, c -> find((java.awt.Container) c, GuiTextField.class, f -> true).setValue("Part"));
				edit(st, 1, 4, c -> ((JSlider) c).setValue(20)); // 20 * 20 / 3 = 133 px
				edit(st, 1, 6, c -> {
					GuiComboBox combo = (GuiComboBox) c;
					for (int i = 0; i < combo.getWrappedComponent().getItemCount(); i++)
						if (((KeyValuePair) combo.getWrappedComponent().getItemAt(i)).getKey() == SummaryType.SUM)
							combo.getWrappedComponent().setSelectedIndex(i);
				});
				// drag the DUE row onto the first row
				TransferHandler handler = st.getTransferHandler();
				// The transferable is built while DUE's row (3) is selected; the selection then
				// moves to row 0, which importData treats as the drop target.
				st.setRowSelectionInterval(3, 3);
				java.awt.datatransfer.Transferable dragged = ((TableSettingsTransferHandler) handler).createTransferable(st);
				st.setRowSelectionInterval(0, 0);
				assertTrue(handler.importData(new TransferHandler.TransferSupport(st, dragged)));
				assertEquals("[DUE]", st.getValueAt(0, 0));
			});
			// PRICE is hidden, DUE moved first and NAME renamed to "Part", in view order.
			assertEquals(List.of("[DUE]", "Part", "[QTY]"), headers(table));
			TableColumn qty = table.getColumnModel().getColumnWithIndex(1);
			assertEquals(133, qty.getWidth());
			assertEquals(SummaryType.SUM, ((GuiDefaultTableColumn) qty).getSummaryType());
			assertTrue(table.getScrSUM().isVisible());
			// QTY is now at view position 2, and its SUM over all rows is 44.
			assertEquals("44.0", String.valueOf(table.getSumTable().getValueAt(0, 2)));
		});
	}

	/** Cancel puts back visibility, width, caption and order. */
	@Test
	void cancelUndoesTheChanges() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			List<String> before = headers(table);
			int width = table.getColumnModel().getColumnWithIndex(1).getWidth();
			settingsVia(table, "Cancel", d -> {
				JTable st = d.table.getWrappedComponent();
				edit(st, 2, 2, c -> ((JCheckBox) c).doClick());
				edit(st, 0, 1, c -> find((java.awt.Container) c, GuiTextField.class, f -> true).setValue("Part"));
				edit(st, 1, 4, c -> ((JSlider) c).setValue(20));
				// The changes are already visible in the table while the dialog is open, which is
				// why Cancel has to undo them.
				assertEquals(List.of("Part", "[QTY]", "[DUE]"), headers(table));
			});
			assertEquals(before, headers(table));
			assertEquals(width, table.getColumnModel().getColumnWithIndex(1).getWidth());
		});
	}

	/** Cancel keeps a column the program hid and an earlier reorder; a header click then sorts its own column. */
	@Test
	void cancelKeepsHiddenColumnsAndSortsTheClickedColumn() throws Exception {
		onEdt(() -> {
			GuiTable table = showParts(new GuiTable("parts"));
			// Hides DUE by its model key and drags NAME behind QTY before the dialog opens.
			table.getModel().setHidden("3.DUE", true);
			table.getColumnModel().moveColumn(0, 1); // header dragged: [QTY] before [NAME]
			List<String> before = headers(table);
			settingsVia(table, "Cancel", d -> {
			});
			assertEquals(before, headers(table));
			// Cancel must not drop the hidden column: all four columns still exist, including DUE.
			assertEquals(4, table.getColumnModel().getAllColumns().size());
			// View column 1 now shows NAME, and the click must sort by NAME, not by the column at
			// model index 1.
			clickHeader(table.getWrappedComponent().getTableHeader(), 1, false); // [NAME]
			assertEquals(List.of("bolt", "nut", "screw", "washer"), column(table, 0));
		});
	}

	/** With default locale en_US the dialog edits English: its header, a typed caption and the "…" dialog name the language. */
	@Test
	void captionTypedForTheChosenLanguage() throws Exception {
		Locale before = Locale.getDefault();
		// The finally block restores the old default locale so later tests are not affected.
		Locale.setDefault(Locale.US);
		try {
			onEdt(() -> {
				GuiTable table = showParts(new GuiTable("parts"));
				AtomicReference<String> header = new AtomicReference<>(), title = new AtomicReference<>();
				settingsVia(table, "Apply", d -> {
					JTable st = d.table.getWrappedComponent();
					header.set(st.getColumnModel().getColumn(1).getHeaderValue().toString());
					edit(st, 0, 1, c -> {
						type(find((Container) c, GuiTextField.class, f -> true).getWrappedComponent(), "Part");
						// The filter skips the settings dialog, which is already open, and waits
						// for the caption dialog that the "…" button opens.
						whenDialogShows(t -> t != d, t -> {
							title.set(t.getTitle());
							button(t, "Cancel").doClick();
						});
						button((Container) c, "…").doClick();
					});
				});
				assertEquals("Caption (en)", header.get());
				assertEquals("Name (en)", title.get());
				// Cancelling the caption dialog keeps the caption typed into the field, and Apply
				// then shows it.
				assertEquals("Part", headers(table).get(0));
			});
		} finally {
			Locale.setDefault(before);
		}
	}
}
