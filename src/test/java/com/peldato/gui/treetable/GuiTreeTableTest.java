/*
 * Exercises the tree table: the tree column expands on a double click or '*' while the other
 * columns follow row by row. Its export puts each tree level into its own cell, and a separate
 * test checks the older JTreeTable against a plain DefaultTreeModel. The helpers drive the table
 * with synthetic mouse events on the event thread. They also flatten an exported element tree into
 * one string per row, so export layouts can be compared as plain lists.
 */
package com.peldato.gui.treetable;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.peldato.gui.export.content.core.CoreElement;
import com.peldato.gui.export.content.core.CoreNode;
import com.peldato.gui.export.content.core.CoreText;
import com.peldato.gui.export.content.text.TextTableCell;
import com.peldato.gui.export.content.text.TextTableRow;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.tree.GuiTreeNode;
import com.peldato.gui.util.swing.treetable.JTreeTable;
import com.peldato.resource.ResourceString;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiTreeTableTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** Double-clicks the tree column of the table row, where the tree draws the node's label. */
	private static void doubleClickTreeCell(JTable table, JTree tree, int row) {
		// The tree's row bounds give the node's indent inside the tree, so adding it to the cell's
		// x aims past the indent and expand handle onto the label itself.
		Rectangle node = tree.getRowBounds(row);
		Rectangle cell = table.getCellRect(row, 0, true);
		// A single click followed by one with click count 2 reproduces the event sequence of a
		// real double click.
		click(table, cell.x + node.x + 5, cell.y + cell.height / 2, MouseEvent.BUTTON1, 1);
		click(table, cell.x + node.x + 5, cell.y + cell.height / 2, MouseEvent.BUTTON1, 2);
	}

	/** Texts of the exported rows, cells joined by '|'. */
	private static List<String> rows(CoreElement element) {
		List<String> result = new ArrayList<>();
		collect(element, result);
		return result;
	}

	/**
	 * Walks the exported element tree depth first; each TextTableRow becomes one string, with
	 * every cell's stripped text followed by '|', so an empty cell shows as two adjacent bars.
	 */
	private static void collect(CoreElement element, List<String> result) {
		if (element instanceof TextTableRow) {
			StringBuilder row = new StringBuilder();
			for (Iterator<?> cells = element.getChildren(); cells.hasNext();) {
				Object cell = cells.next();
				if (cell instanceof TextTableCell) {
					row.append(text((TextTableCell) cell).strip()).append('|');
				}
			}
			result.add(row.toString());
			// A row is never searched further, so elements nested inside it are not taken as rows
			// of their own.
			return;
		}
		for (Iterator<?> it = element.getChildren(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof CoreElement) {
				collect((CoreElement) child, result);
			}
		}
	}

	/**
	 * Concatenates all CoreText descendants in order and adds nothing for other node kinds; every
	 * child is cast to CoreNode.
	 */
	private static String text(CoreElement element) {
		StringBuilder s = new StringBuilder();
		for (Iterator<?> it = element.getChildren(); it.hasNext();) {
			CoreNode child = (CoreNode) it.next();
			s.append(child instanceof CoreText ? child.toString() : child instanceof CoreElement ? text((CoreElement) child) : "");
		}
		return s.toString();
	}

	@Test
	void treeColumnExpandsBesideOtherColumnsAndExportSpreadsLevels() throws Exception {
		GuiTreeNode root = new GuiTreeNode("Plant");
		GuiTreeNode line = new GuiTreeNode("Line one");
		root.add(line);
		line.add(new GuiTreeNode("Station"));
		GuiTree tree = new GuiTree();
		GuiTreeTable table = onEdt(() -> {
			tree.setValues(new GuiTreeNode[] { root });
			GuiTreeTable t = new GuiTreeTable(tree);
			// Column 0 returns the node itself, so the tree renders it, while column 1 returns the
			// length of its text; for example "Plant" gives 5.
			t.setModel(new GuiDefaultTreeTableModel<Object>("treeTableTest") {
				@Override
				public void initColumns() {
					super.initColumns();
					addColumn("NODE", new ResourceString("Node"), 0, 150);
					addColumn("LENGTH", new ResourceString("Length"), 1, 80);
				}

				@Override
				public Object getValueAt(Object row, int column) {
					return column == 0 ? row : row.toString().length();
				}
			});
			show(t);
			return t;
		});
		JTable jtable = table.getWrappedComponent();
		// Only the root is visible at first, so there is exactly one row.
		assertEquals(1, jtable.getRowCount());

		onEdt(() -> doubleClickTreeCell(jtable, tree.getWrappedComponent(), 0));
		assertEquals(2, jtable.getRowCount(), "a double click on the node in the tree column expands it");
		// Row 1 is now "Line one", whose 8 characters are the length column.
		assertEquals(8, jtable.getValueAt(1, 1));

		// '*' is pressed with the root row selected; flush lets the queued expansion events finish
		// before the rows are counted.
		onEdt(() -> pressKey(jtable, 0, KeyEvent.VK_MULTIPLY));
		flush();
		assertEquals(3, jtable.getRowCount(), "'*' expands all and the table follows");
		// Row 2 is "Station", 7 characters long.
		assertEquals(7, jtable.getValueAt(2, 1));

		// The tree is three levels deep, so the node header spans three cells and each node sits
		// in the cell of its level: "|Line one||8|" is level two, followed by its length. subList
		// ignores any rows after the fourth.
		assertEquals(List.of("Node|||Length|", "Plant|||5|", "|Line one||8|", "||Station|7|"),
				rows(table.produceElement()).subList(0, 4), "each header over its data");
	}

	@Test
	void legacyTreeTableFollowsTheTree() throws Exception {
		DefaultMutableTreeNode a = new DefaultMutableTreeNode("A");
		a.add(new DefaultMutableTreeNode("B"));
		DefaultTableColumnModel columns = new DefaultTableColumnModel();
		// Two columns with model indexes 0 and 1, each 100 pixels wide.
		columns.addColumn(new TableColumn(0, 100));
		columns.addColumn(new TableColumn(1, 100));
		JTreeTable table = onEdt(() -> {
			JTreeTable t = new JTreeTable(new DefaultTreeModel(a), columns);
			show(t);
			return t;
		});
		// The root shows expanded with its child, so two rows are visible before any click.
		assertEquals(2, table.getRowCount());
		assertEquals("B", table.getValueAt(1, 1).toString());
		// getTreeRenderer supplies the JTree that draws the tree column, so the same click helper
		// works on the legacy table.
		onEdt(() -> doubleClickTreeCell(table, table.getTreeRenderer(), 0));
		assertEquals(1, table.getRowCount(), "a double click on the root collapses it");
	}
}
