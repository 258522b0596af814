/*
 * Tests clipboard support: Ctrl+C and Ctrl+V on GuiTable cells, Ctrl+C on GuiTree and GuiList, and
 * GuiToolkit's plain-text and HTML clipboard helpers, including how they extract a Word HTML
 * fragment. Each key press runs inside onEdt, and flush() comes before the clipboard or the cells
 * are read. The tests use the real system clipboard.
 */
package com.peldato.gui.tools;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiList;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.table.TableTestData;
import com.peldato.gui.table.TableTestData.Part;
import com.peldato.gui.tree.GuiTree;

class ClipboardTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * A press with the button-down mask and a release without it, 3 px inside the cell's top left
	 * corner; no MOUSE_CLICKED event follows. Passing SHIFT in modifiers extends the selection
	 * from the earlier anchor.
	 */
	private static void clickCell(JTable t, int row, int col, int modifiers) {
		Rectangle r = t.getCellRect(row, col, true);
		long now = System.currentTimeMillis();
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, now, modifiers | InputEvent.BUTTON1_DOWN_MASK, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, now, modifiers, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1));
	}

	/** Ctrl+C copies selected table cells as tab-separated text; Ctrl+V pastes it into editable cells from the selected cell on. */
	@Test
	void copyAndPasteTableCells() throws Exception {
		// Only column 0 (name) accepts pasted text.
		GuiTable table = onEdt(() -> TableTestData.showParts(new GuiTable(new GuiDefaultTableModel<Part>("parts") {
			@Override
			public boolean isCellEditable(Part row, int columnIndex) {
				return columnIndex == 0;
			}
		})));
		JTable t = table.getWrappedComponent();
		onEdt(() -> {
			// Cell selection lets the two clicks below select a rectangle instead of whole rows.
			t.setCellSelectionEnabled(true);
			clickCell(t, 0, 0, 0);
			clickCell(t, 1, 1, InputEvent.SHIFT_DOWN_MASK);
			pressKey(t, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
		});
		flush();
		// The 2×2 block from (0,0) to (1,1) is copied with tabs between cells and a newline after
		// every row, including the last.
		assertEquals("bolt\t5\nnut\t20\n", GuiToolkit.getSystemClipboard());

		GuiToolkit.setSystemClipboard("rivet\t99\npin\t98");
		onEdt(() -> {
			// Pasting starts at the selected cell: rivet goes to row 2 and pin to row 3 in column
			// 0. 99 and 98 fall into column 1, which is not editable.
			clickCell(t, 2, 0, 0);
			pressKey(t, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V);
		});
		flush();
		assertEquals("rivet", TableTestData.column(table, 0).get(2));
		assertEquals("pin", TableTestData.column(table, 0).get(3));
		assertEquals("12", TableTestData.column(table, 1).get(2), "not editable: kept");

		// The first field of this line is empty, so the paste writes "" into column 0 and "x" is
		// aimed at the read-only column 1.
		GuiToolkit.setSystemClipboard("\tx");
		onEdt(() -> {
			clickCell(t, 0, 0, 0);
			pressKey(t, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V);
		});
		flush();
		assertEquals("", TableTestData.column(table, 0).get(0), "an empty cell is pasted in its own column");
	}

	/** Ctrl+C on a tree node and on list entries; plain text and HTML flavours of the toolkit. */
	@Test
	void copyTreeNodeAndListEntriesAndHtmlFlavour() throws Exception {
		GuiTree tree = onEdt(() -> new GuiTree(new MultiValueModel<>("apple", "banana")));
		GuiList list = onEdt(() -> new GuiList(new MultiValueModel<>("one", "two", "three")));
		onEdt(() -> {
			javax.swing.JPanel p = new javax.swing.JPanel();
			p.add(tree);
			p.add(list);
			show(p);
			// Row 1 is the second value, banana.
			tree.getWrappedComponent().setSelectionRow(1);
			pressKey(tree.getWrappedComponent(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
		});
		flush();
		assertEquals("banana", GuiToolkit.getSystemClipboard());
		onEdt(() -> {
			list.getWrappedComponent().setSelectedIndices(new int[] { 0, 2 });
			pressKey(list.getWrappedComponent(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
		});
		flush();
		// List entries are joined by CRLF with no trailing separator, unlike the table text above.
		assertEquals("one\r\nthree", GuiToolkit.getSystemClipboard());

		// The first argument is the plain-text flavour and the second the HTML flavour.
		GuiToolkit.setSystemClipboardHTML("bold", "<html><body><!--StartFragment--><p class=x>bold</p><!--EndFragment--></body></html>");
		assertTrue(GuiToolkit.getSystemClipboardHTML().startsWith("<html>"));
		assertEquals("bold", GuiToolkit.getSystemClipboard(), "the plain text flavour gives the text");
		// Only the part between the fragment markers is kept, and the paragraph becomes a leading
		// "<br>".
		assertEquals("<br>bold", GuiToolkit.getSystemClipboardWinWordHTMLPiece());
		GuiToolkit.setSystemClipboard(null); // ignored
		// The HTML from before is still there.
		assertEquals("<br>bold", GuiToolkit.getSystemClipboardWinWordHTMLPiece());
	}

	/** Word's HTML loses only its pt units: words holding "pt" stay, and a whole font size drops to a quarter. */
	@Test
	void wordHtmlKeepsTextAndWholeFontSizes() throws Exception {
		GuiToolkit.setSystemClipboardHTML("Receipt", "<html><body><!--StartFragment--><p class=MsoNormal><span style='font-size:12pt;'>Receipt</span></p><!--EndFragment--></body></html>");
		// "Receipt" contains "pt" and comes through unchanged, while 12pt becomes 12 / 4 = 3 with
		// the unit dropped.
		assertEquals("<br><span style='font-size:3;'>Receipt</span>", GuiToolkit.getSystemClipboardWinWordHTMLPiece());
	}
}
