/*
 * Tests the factory-built tree: GuiTreeFactory holds a node definition per value class (icon,
 * label, selectability, creatable child types, context menu actions). Source serves children
 * lazily and records every load, and Delegate records view and create requests and changes
 * Source's map, so reloaded children show the change. The tests send mouse events through mouse(),
 * each followed by flush(), and find context menu items by their text among the popups on screen.
 * A third test runs the tree inside a GuiTreeDialog with single selection.
 */
package com.peldato.gui.tree.view;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.tree.control.GuiTreeDataSource;
import com.peldato.gui.tree.control.GuiTreeDelegate;
import com.peldato.gui.tree.view.GuiTreeNode.DefaultContextMenuActionId;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiTreeViewTest {

	record Folder(String name) {
	}

	record Doc(String name) {
	}

	/** Folders hold folders and documents; children are handed out on request and counted. */
	static class Source implements GuiTreeDataSource {
		/**
		 * The keys are node values; since Folder is a record, new Folder("sub") finds the same
		 * entry.
		 */
		final Map<Object, List<Object>> children = new HashMap<>();
		/**
		 * Each getChildren call adds the value of the node it loads, in call order.
		 */
		final List<Object> loaded = new ArrayList<>();
		final Folder root = new Folder("root");

		public GuiTreeNode<?> getRoot(GuiTree invoker) {
			return invoker.getFactory().createNode(root);
		}

		public <V> boolean hasChildren(GuiTree invoker, GuiTreeNode<V> node) {
			// Only folders report children, so documents are always leaves.
			return node.getValue() instanceof Folder;
		}

		public <V> List<GuiTreeNode<?>> getChildren(GuiTree invoker, GuiTreeNode<V> node) {
			loaded.add(node.getValue());
			List<GuiTreeNode<?>> result = new ArrayList<>();
			// A value with no entry in the map gets an empty child list.
			for (Object v : children.getOrDefault(node.getValue(), List.of())) {
				result.add(invoker.getFactory().createNode(v));
			}
			return result;
		}

		public <V> boolean isContextMenuItemDisabled(GuiTree invoker, GuiTreeNode<V> node, GuiActionId item) {
			// Edit is disabled on every node, whichever definition offers it.
			return item == DefaultContextMenuActionId.Edit;
		}
	}

	static class Delegate implements GuiTreeDelegate {
		final List<String> calls = new ArrayList<>();
		Source source;

		public void viewRequested(GuiTree invoker, GuiTreeNode<?> node) {
			calls.add("view " + node.getValue());
		}

		public void deletionRequested(GuiTree invoker, GuiTreeNode<?> node) {
			calls.add("delete " + node.getValue());
			// Needs source to be set and the parent's value to have an entry in the map; the doc
			// is removed from that list.
			source.children.get(node.getParent().getValue()).remove(node.getValue());
		}

		public <P, C> NodeValueCreationResult childCreationRequested(GuiTree invoker, P parent, Class<C> type) {
			calls.add("create " + type.getSimpleName() + " in " + parent);
			// Adds Doc("new") to the parent's list, so the next load of that folder shows it.
			source.children.get(parent).add(new Doc("new"));
			return NodeValueCreationResult.Created;
		}
	}

	private final Source source = new Source();
	private final Delegate delegate = new Delegate();
	private GuiTree tree;
	private JTree jtree;

	private GuiTreeFactory factory() {
		// A fresh map each time, with mutable lists that Delegate can change.
		source.children.put(source.root, new ArrayList<>(List.of(new Folder("sub"), new Doc("a"))));
		source.children.put(new Folder("sub"), new ArrayList<>(List.of(new Doc("b"))));
		delegate.source = source;
		// Folders get the View and Edit actions plus a creatable Doc child, which the tree shows
		// as "New". Documents get Delete and cannot be selected.
		return new GuiTreeFactory()
				.addTreeNodeDefinition(new GuiTreeNodeDefinition<>(Folder.class).setIconResourceId(66435)
						.setToStringFunction(f -> "Folder " + f.name()).addCreatableChildType(Doc.class, 72754)
						.setDefaultContextMenuActionIds(DefaultContextMenuActionId.View, DefaultContextMenuActionId.Edit))
				.addTreeNodeDefinition(new GuiTreeNodeDefinition<>(Doc.class).setIconResourceId(66435)
						.setToStringFunction(d -> "Doc " + d.name()).setSelectable(false)
						.setDefaultContextMenuActionIds(DefaultContextMenuActionId.Delete));
	}

	private void show(GuiTree t) throws Exception {
		tree = t;
		onEdt(() -> {
			jtree = tree.getWrappedComponent();
			JFrame frame = new JFrame();
			frame.add(tree);
			frame.setSize(300, 300);
			frame.setVisible(true);
		});
		// flush() lets the tree finish loading before any row is read.
		flush();
	}

	private void mouse(int row, int id, int button, int clicks) throws Exception {
		onEdt(() -> {
			Rectangle r = jtree.getRowBounds(row);
			// Only right-button events are marked as popup triggers. clicks is the click count, so
			// a double-click is sent as 1 and then 2.
			int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
			jtree.dispatchEvent(new MouseEvent(jtree, id, System.currentTimeMillis(), mask, r.x + 5, r.y + r.height / 2,
					clicks, button == MouseEvent.BUTTON3, button));
		});
		flush();
	}

	private void click(int row, int clicks) throws Exception {
		// A double-click sends two full press/release/click rounds with rising click counts, as a
		// real mouse would.
		for (int c = 1; c <= clicks; c++) {
			mouse(row, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, c);
			mouse(row, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, c);
			mouse(row, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, c);
		}
	}

	/** Right-click on the row, then the item of the opened context menu with the given text. */
	private JMenuItem contextItem(int row, String text) throws Exception {
		mouse(row, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 1);
		// The popup may open in a window of its own, so every window is searched. Returns null if
		// no popup is showing or the popup has no item with that text.
		return onEdt(() -> {
			for (Window w : Window.getWindows()) {
				JPopupMenu menu = find(w, JPopupMenu.class, JPopupMenu::isShowing);
				if (menu != null) {
					return find(menu, JMenuItem.class, i -> text.equals(i.getText()));
				}
			}
			return null;
		});
	}

	private String rowText(int row) throws Exception {
		return onEdt(() -> {
			Object node = jtree.getPathForRow(row).getLastPathComponent();
			JLabel label = (JLabel) jtree.getCellRenderer().getTreeCellRendererComponent(jtree, node, false, false,
					jtree.getModel().isLeaf(node), row, false);
			// Every row must carry an icon; both definitions in factory() set one.
			assertNotNull(label.getIcon());
			return label.getText();
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void factoryTreeLoadsLazilyAndContextMenuReachesDelegate() throws Exception {
		show(factory().createTree().setDataSource(source).setDelegate(delegate));
		// The root is visible at row 0, with sub and a below it, while only the root's children
		// have been loaded.
		assertEquals(List.of(source.root), source.loaded, "only the shown root's children are loaded");
		assertEquals(3, jtree.getRowCount());
		assertEquals("Folder sub", rowText(1));
		assertEquals("Doc a", rowText(2));
		// The double-click expands sub and loads its children; Doc b now takes row 2 and pushes
		// Doc a down.
		click(1, 2);
		assertEquals(List.of(source.root, new Folder("sub")), source.loaded, "children load on expansion");
		assertEquals("Doc b", rowText(2));

		click(1, 1);
		assertEquals(new Folder("sub"), tree.getSelectedNode().getValue());
		JMenuItem edit = contextItem(1, "Edit");
		assertFalse(edit.isEnabled(), "the data source disables Edit");
		contextItem(1, "View").doClick();
		flush();
		// Choosing New calls childCreationRequested; the folder is then reloaded, so Doc new
		// appears at row 3, after Doc b.
		contextItem(1, "New").doClick();
		flush();
		assertEquals(List.of("view Folder[name=sub]", "create Doc in Folder[name=sub]"), delegate.calls);
		assertEquals("Doc new", rowText(3), "the created child is loaded and shown");

		click(3, 1);
		// Clicking a doc leaves no node selected, because its definition is not selectable.
		assertNull(tree.getSelectedNode(), "documents are not selectable");
	}

	@Test
	void definitionWithoutIconKeepsItsText() throws Exception {
		GuiTreeFactory f = new GuiTreeFactory()
				.addTreeNodeDefinition(new GuiTreeNodeDefinition<>(Doc.class).setToStringFunction(d -> "Doc " + d.name()));
		// Renders a node on a bare JTree through the factory's renderer, with no icon id set.
		JLabel label = onEdt(() -> (JLabel) f.createCellRenderer().getTreeCellRendererComponent(new JTree(),
				f.createNode(new Doc("a")), false, false, true, 0, false));
		assertEquals("Doc a", label.getText());
	}

	@Test
	void treeDialogReturnsChosenNodeAndExitAction() throws Exception {
		GuiTree t = factory().createTree().setDataSource(source);
		GuiTreeDialog dialog = onEdt(() -> new GuiTreeDialog(t).addExitButton(GuiButton.OK_ACTION_ID)
				.addExitButton(GuiButton.CANCEL_ACTION_ID));
		// With single selection, adding row 0 below must replace row 1 rather than join it.
		dialog.setToSingleSelection();
		jtree = t.getWrappedComponent();
		whenDialogShows(d -> {
			// click throws checked exceptions, so they are wrapped to get out of the callback.
			try {
				click(1, 1);
				jtree.addSelectionRow(0);
				assertEquals(1, jtree.getSelectionCount(), "single selection");
				click(1, 1);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			button(d, "OK").doClick();
		});
		GuiTreeDialogResult<Folder> result = onEdt(() -> dialog.showDialog());
		assertEquals(GuiButton.OK_ACTION_ID, result.getPressedButtonActionId());
		// Row 1 is the sub folder, selected again just before OK.
		assertEquals(new Folder("sub"), result.getSelectedValue());
	}
}
