/*
 * Tests GuiTree over a MultiValueModel: the root is hidden, GuiTreeNodeData nests values, one
 * renderer is registered per value class, '*' and '/' expand and collapse everything, Ctrl+C
 * copies, setSelectedValue opens collapsed paths, and filters can be set and removed. A second
 * test works on GuiTreeNode's child list without any UI. Item is a record, so a freshly built Item
 * equals the one shown in the tree.
 */
package com.peldato.gui.tree;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.peldato.gui.feature.filter.WildcardFilter;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.tools.GuiToolkit;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiTreeTest {

	record Item(String name) {
	}

	private GuiTree tree;
	private JTree jtree;

	private void showTree() throws Exception {
		// apple and banana become children of fruit, and carrot stays a top-level value.
		GuiTreeNodeData fruit = new GuiTreeNodeData(new Item("fruit"));
		fruit.addValue(new Item("apple"));
		fruit.addValue(new Item("banana"));
		tree = onEdt(() -> new GuiTree(new MultiValueModel<Object>(fruit, new Item("carrot"))));
		onEdt(() -> {
			// The renderer is chosen by value class; the fruit node, too, is rendered through its
			// Item.
			tree.addGuiTreeRenderer(Item.class, new GuiTreeRenderer<Item>() {
				public String getLabel(Item value) {
					return "Item " + value.name();
				}
			});
			jtree = tree.getWrappedComponent();
			show(tree);
		});
		flush();
	}

	/**
	 * Asks the tree's renderer for the component of the row, drawn as unselected, unexpanded,
	 * non-leaf and unfocused, and returns its label text.
	 */
	private String label(int row) throws Exception {
		return onEdt(() -> ((JLabel) jtree.getCellRenderer().getTreeCellRendererComponent(jtree,
				jtree.getPathForRow(row).getLastPathComponent(), false, false, false, row, false)).getText());
	}

	private void clickRow(int row) throws Exception {
		onEdt(() -> {
			Rectangle r = jtree.getRowBounds(row);
			// Clicks 5 px into the row, halfway down.
			click(jtree, r.x + 5, r.y + r.height / 2, MouseEvent.BUTTON1, 1);
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void valueTreeRendersExpandsSelectsCopiesAndFilters() throws Exception {
		showTree();
		assertEquals(2, jtree.getRowCount(), "the hidden root shows its two values, collapsed");
		assertEquals("Item fruit", label(0));

		// VK_MULTIPLY is the '*' key on the numeric keypad.
		onEdt(() -> pressKey(jtree, 0, KeyEvent.VK_MULTIPLY));
		assertEquals(4, jtree.getRowCount(), "'*' expands all");
		assertEquals("Item banana", label(2));
		// The rows are listed in display order, the inner nodes included.
		assertEquals(List.of(new Item("fruit"), new Item("apple"), new Item("banana"), new Item("carrot")),
				tree.getRowsOfType(Item.class));

		clickRow(2);
		assertEquals(new Item("banana"), tree.getSelectedValue());
		onEdt(() -> pressKey(jtree, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C));
		flush();
		assertEquals("Item banana", GuiToolkit.getSystemClipboard(), "copy puts the rendered text");

		onEdt(() -> pressKey(jtree, 0, KeyEvent.VK_DIVIDE));
		assertEquals(2, jtree.getRowCount(), "'/' collapses all");

		onEdt(() -> tree.setSelectedValue(new Item("apple")));
		// apple was hidden under the collapsed fruit; selecting it opens the path, so all four
		// rows show again.
		assertEquals(new Item("apple"), tree.getSelectedValue(), "a value below a collapsed node is found and opened");
		assertEquals(4, jtree.getRowCount());

		onEdt(() -> tree.setFilter(new WildcardFilter("*carrot*")));
		// Only carrot matches "*carrot*", so fruit and its children drop out.
		assertEquals(List.of(new Item("carrot")), tree.getRowsOfType(Item.class));
		onEdt(() -> tree.removeAllFilters());
		// With the filter removed, only the two top-level rows show, collapsed, although apple had
		// been opened before.
		assertEquals(2, jtree.getRowCount());
	}

	@Test
	void nodeRemovesAndAddsChildrenBesidePlainValues() {
		GuiTreeNode parent = new GuiTreeNode("parent");
		// A plain value is accepted as a child; the assertion below reads it back through
		// getUserObject, so it is held in a GuiTreeNode.
		parent.add("plain");
		GuiTreeNode child = new GuiTreeNode("child");
		parent.add(child);
		parent.remove(child);
		// addAll gets a mutable list.
		parent.addAll(new ArrayList<>(List.of(new GuiTreeNode("added"))));
		assertEquals(List.of("plain", "added"),
				parent.getChildren().stream().map(n -> ((GuiTreeNode) n).getUserObject()).toList());
	}
}
