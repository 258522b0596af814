/*
 * Tests the drag, drop and clipboard path through DragEnabled and DropEnabled handlers on
 * GuiComponents: the source handler supplies the data and is told how the transfer ended, and the
 * target handler checks the data and takes it. The first test makes a real mouse drag with
 * java.awt.Robot between two components of one frame, so it needs a visible desktop. The second
 * uses Ctrl+C and Ctrl+V key events, and the third puts a GuiTable on the system clipboard.
 * Handler calls are collected in lists and compared in order.
 */
package com.peldato.gui.handler;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiTextArea;
import com.peldato.gui.feature.DragEnabled;
import com.peldato.gui.feature.DropEnabled;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.table.TableTestData;
import com.peldato.gui.util.table.TableHtmlTransformer;

class DragAndDropTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	static GuiTable table(Object[]... rows) {
		return TableTestData.pairTable("dndTest", 0, rows);
	}

	/** Dragging a table row with the mouse onto a text area drops the table's HTML there; the source is told how it ended. */
	@Test
	void dragTableOntoTextAreaDropsHtml() throws Exception {
		// log holds the handler calls in the order they happen; offered holds every object passed
		// to canImportData while the drag moves over the target.
		List<String> log = new ArrayList<>();
		List<Object> offered = new ArrayList<>();
		GuiTable source = onEdt(() -> table(new Object[] { "Bolt", 12 }, new Object[] { "Nut", 7 }));
		GuiTextArea target = onEdt(() -> new GuiTextArea());
		onEdt(() -> {
			source.setDragHandler(new DragEnabled() {
				// Only COPY is offered, so the finished drag reports COPY to exportDone.
				public int getSourceActions(GuiComponent c) {
					return TransferHandler.COPY;
				}

				public Object exportData(GuiComponent c) {
					log.add("export");
					// The table's transfer data for the HTML table flavour is turned into an HTML
					// string, and that string is what the drag carries.
					Object table = ((GuiTable) c).getTransferData(TableHtmlTransformer.htmlTableFlavor);
					return ((TableHtmlTransformer) table).toHtml("t.html", null);
				}

				public void exportDone(GuiComponent c, Object data, int action) {
					log.add("done " + action);
				}
			});
			target.setDropHandler(new DropEnabled() {
				public boolean canImportData(GuiComponent c, Object data) {
					offered.add(data);
					return true;
				}

				public boolean importData(GuiComponent c, Object data) {
					log.add("import");
					((GuiTextArea) c).setValue((String) data);
					return true;
				}
			});
			// Without this, pressing and moving the mouse on the table does not start a drag.
			source.setDragEnabled(true);
			JFrame f = new JFrame("dnd");
			f.add(source, BorderLayout.WEST);
			f.add(target, BorderLayout.CENTER);
			// A fixed size at the screen origin keeps both components inside the screen, where
			// Robot can reach them.
			f.setSize(600, 300);
			f.setLocation(0, 0);
			f.setVisible(true);
		});
		flush();
		// Gives the window time to actually appear on screen before Robot moves the mouse.
		Thread.sleep(300);
		JComponent jt = source.getWrappedComponent();
		Point from = onEdt(() -> {
			java.awt.Rectangle r = ((JTable) jt).getCellRect(0, 0, true);
			// Aims 5 px into the first cell, halfway down, and converts to screen coordinates
			// because Robot works in screen space.
			Point p = new Point(r.x + 5, r.y + r.height / 2);
			javax.swing.SwingUtilities.convertPointToScreen(p, jt);
			return p;
		});
		Point to = onEdt(() -> {
			JComponent area = target.getWrappedComponent();
			Point p = new Point(area.getWidth() / 2, area.getHeight() / 2);
			javax.swing.SwingUtilities.convertPointToScreen(p, area);
			return p;
		});
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		robot.mouseMove(from.x, from.y);
		// A first click selects the row, and the 600 ms pause keeps the press that starts the drag
		// separate from that click.
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.delay(600);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Twenty steps of motion let the drag gesture be recognised and give the target drag-over
		// events before the release.
		for (int i = 1; i <= 20; i++) {
			robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
		}
		robot.delay(200);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// exportDone with COPY is the last call, so waiting for it means the whole transfer has
		// finished.
		waitUntil(() -> log.contains("done " + TransferHandler.COPY));
		String html = onEdt(() -> target.getValue());
		assertTrue(html.contains("Bolt") && html.contains("Nut") && html.contains("<table"), html);
		assertEquals(List.of("export", "import", "done " + TransferHandler.COPY), log);
		// while dragging, the drop target decides on the dragged data itself
		assertFalse(offered.isEmpty());
		// The target's check receives the dragged String itself, not a Transferable.
		assertTrue(offered.stream().allMatch(d -> d instanceof String && ((String) d).contains("Bolt")), offered.toString());
	}

	/**
	 * Copy and paste go through the same handler: the data is exported once and reused until the
	 * next export is done; a drop-only component copies nothing.
	 */
	@Test
	void copyPasteReusesExportUntilDone() throws Exception {
		// A counter in an array so that exportData can change it; each export returns v1, then v2,
		// and so on.
		int[] exports = { 0 };
		GuiTextArea source = onEdt(() -> new GuiTextArea());
		GuiTextArea target = onEdt(() -> new GuiTextArea());
		List<Object> dropped = new ArrayList<>();
		onEdt(() -> {
			source.setDragHandler(new DragEnabled() {
				public int getSourceActions(GuiComponent c) {
					return TransferHandler.COPY;
				}

				public Object exportData(GuiComponent c) {
					return "v" + ++exports[0];
				}

				public void exportDone(GuiComponent c, Object data, int action) {
				}
			});
			target.setDropHandler(new DropEnabled() {
				public boolean canImportData(GuiComponent c, Object data) {
					return true;
				}

				public boolean importData(GuiComponent c, Object data) {
					return dropped.add(data);
				}
			});
			JFrame f = new JFrame("copy");
			f.add(source, BorderLayout.WEST);
			f.add(target, BorderLayout.CENTER);
			f.setSize(300, 100);
			f.setVisible(true);
		});
		JComponent from = source.getWrappedComponent();
		JComponent to = target.getWrappedComponent();
		onEdt(() -> {
			// Trace: Ctrl+C on the source exports v1, and both pastes reuse v1. Ctrl+C on the
			// target, which only has a drop handler, copies nothing. The next Ctrl+C on the source
			// exports v2, and the last paste drops v2.
			pressKey(from, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
			pressKey(to, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V);
			pressKey(to, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V);
			pressKey(to, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
			pressKey(from, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
			pressKey(to, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V);
		});
		assertEquals(List.of("v1", "v1", "v2"), dropped);
		// A component that has only a drop handler offers no source actions.
		assertEquals(TransferHandler.NONE, to.getTransferHandler().getSourceActions(to));
	}

	/** A GuiTable offers only its HTML table flavour; each request gets a fresh transformer, other flavours get null. */
	@Test
	void tableTransfersOnlyHtml() throws Exception {
		GuiTable table = onEdt(() -> table(new Object[] { "Bolt", 12 }));
		// The GuiTable itself is the Transferable that goes on the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(table, null);
		Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		assertArrayEquals(new DataFlavor[] { TableHtmlTransformer.htmlTableFlavor }, t.getTransferDataFlavors());
		assertFalse(t.isDataFlavorSupported(DataFlavor.stringFlavor));
		// Asked for any other flavour, the table returns null instead of throwing.
		assertNull(table.getTransferData(DataFlavor.stringFlavor));
		Object first = t.getTransferData(TableHtmlTransformer.htmlTableFlavor);
		// Each request builds a new transformer, so two calls never return the same object.
		assertNotSame(first, t.getTransferData(TableHtmlTransformer.htmlTableFlavor));
		assertTrue(((TableHtmlTransformer) first).toHtml("t.html", null).contains("Bolt"));
	}
}
