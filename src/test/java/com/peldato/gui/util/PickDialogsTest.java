/*
 * Drives the list, table and option dialogs the way a user would. Each test first registers what
 * to do with the next dialog that appears, through whenDialogShows or clickInNextDialog, and only
 * then makes the static dialog call on the EDT. It then checks the rows, objects or option index
 * that come back. disposeAll after each test closes whatever windows are left.
 */
package com.peldato.gui.util;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.export.ExportDialogData;
import com.peldato.gui.export.LegacyTable;
import com.peldato.gui.util.swing.EWButton;
import com.peldato.gui.util.swing.EWCopyField;

class PickDialogsTest {

	private static final String[] FRUITS = { "Apples", "Bananas", "Cherries" };

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void listDialogReturnsPickedRowsAndObjects() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		// Rows 1 and 2 are preselected and confirmed unchanged, so the objects returned are
		// Bananas and Cherries, in row order.
		clickInNextDialog("Ok");
		assertArrayEquals(new Object[] { "Bananas", "Cherries" },
				onEdt(() -> ListDialog.getSelectedObjects(frame, FRUITS, new int[] { 1, 2 }, "Fruit", null, null, true)));

		whenDialogShows(d -> {
			button(d, "Select all").doClick();
			button(d, "Ok").doClick();
		});
		assertArrayEquals(new int[] { 0, 1, 2 },
				onEdt(() -> ListDialog.getSelectedRows(frame, FRUITS, null, null, null, null, true)));

		// Selects row 2 and double-clicks a point two pixels inside its cell bounds. No Ok is
		// pressed, yet the call returns Cherries, so a double-click confirms the choice when the
		// last flag is false.
		whenDialogShows(d -> {
			JList<?> list = find(d, JList.class, l -> true);
			list.setSelectedIndex(2);
			click(list, 5, list.getCellBounds(2, 2).y + 2, MouseEvent.BUTTON1, 2);
		});
		assertArrayEquals(new Object[] { "Cherries" },
				onEdt(() -> ListDialog.getSelectedObjects(frame, FRUITS, null, "Fruit", null, null, false)));

		// Cancel yields an empty array rather than null, so callers can always take its length.
		clickInNextDialog("Cancel");
		assertArrayEquals(new int[0], onEdt(() -> ListDialog.getSelectedRows(frame, FRUITS, null, null, null, null, true)));
	}

	@Test
	void tableDialogPicksRowsAndExportsTheTable() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		whenDialogShows(d -> {
			JTable table = find(d, JTable.class, t -> true);
			table.setRowSelectionInterval(1, 1);
			button(d, "Ok").doClick();
		});
		assertArrayEquals(new int[] { 1 }, onEdt(() -> TableDialog.getSelectedRows(frame,
				new Object[][] { { "Anna", 12 }, { "Bo", 7 } }, new Object[] { "Name", "Qty" }, "People", null, null, false)));
		// No dialog reaction is registered here, so with zero rows the call has to return an empty
		// array without waiting for a dialog.
		assertArrayEquals(new int[0], onEdt(() -> TableDialog.getSelectedRows(frame, new Object[0][], new Object[] { "Name" },
				"Empty", null, null, false)), "an empty table shows nothing");

		LegacyTable table = onEdt(() -> new LegacyTable("Stock", new Object[][] { { "Anna", "12" }, { "Bo", "7" } }, "Name", "Qty"));
		String[] export = new String[1];
		// Outer reaction for the pick dialog. It first registers the inner reaction for a dialog
		// titled Export and then presses Ctrl+P on the table, which opens that dialog. The inner
		// reaction records the title, cancels the export, and then selects all rows and confirms
		// the outer dialog.
		whenDialogShows(d -> {
			whenDialogShows(e -> "Export".equals(e.getTitle()), e -> {
				export[0] = e.getTitle();
				button(e, "Cancel").doClick();
				button(d, "Select all").doClick();
				button(d, "Ok").doClick();
			});
			pressKey(find(d, JTable.class, t -> true), InputEvent.CTRL_MASK, KeyEvent.VK_P);
		});
		int[] rows = onEdt(() -> TableDialog.getSelectedRows(frame,
				new ExportDialogData(table, null, new Properties(), 1, new java.util.ArrayList<>()), "Stock", null, null, true));
		assertEquals("Export", export[0], "Ctrl+P opens the export dialog");
		assertArrayEquals(new int[] { 0, 1 }, rows);
	}

	/**
	 * Registers the answer before opening the dialog, because the answer must be in place when the
	 * dialog shows. Returns the zero-based index of the chosen option, or -1 when none is chosen.
	 */
	private static int confirm(Consumer<Dialog> answer, String... options) throws Exception {
		whenDialogShows(answer);
		return onEdt(() -> ConfirmOptionsDialog.confirm(null, "Pick one", options, null));
	}

	private static Component anyButton(Dialog d) {
		return find(d, EWButton.class, b -> true);
	}

	@Test
	void confirmOptionsByClickDigitOrFunctionKey() throws Exception {
		// Clicking the label named lb1 chooses index 1, green.
		assertEquals(1, confirm(d -> click(find(d, EWCopyField.class, l -> "lb1".equals(l.getName())), 2, 2,
				MouseEvent.BUTTON1, 1), "red", "green", "blue"));
		// Digit keys are one-based: 3 picks index 2, blue. F2 likewise picks index 1.
		assertEquals(2, confirm(d -> pressKey(anyButton(d), 0, KeyEvent.VK_3), "red", "green", "blue"));
		assertEquals(1, confirm(d -> pressKey(anyButton(d), 0, KeyEvent.VK_F2), "red", "green", "blue"));
		// With two options the key 9 picks nothing, and Alt+F4 then closes the dialog with -1.
		assertEquals(-1, confirm(d -> {
			pressKey(anyButton(d), 0, KeyEvent.VK_9);
			pressKey(anyButton(d), InputEvent.ALT_MASK, KeyEvent.VK_F4);
		}, "red", "green"), "a digit past the options is ignored; Alt+F4 chooses nothing");
		// Called off the EDT and without a registered reaction: with a single option the call
		// returns -1 without waiting on a dialog.
		assertEquals(-1, ConfirmOptionsDialog.confirm(null, "Pick", new String[] { "only" }, null), "one option shows nothing");
	}
}
