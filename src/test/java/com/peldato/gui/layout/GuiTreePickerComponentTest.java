/*
 * Drives GuiTreePickerComponent, a field whose drop-down button opens a popup tree and writes the
 * picked nodes into the field. One helper builds the picker as an anonymous subclass that maps
 * objects to ids and text. Another loads a three-node tree, shows it in a frame and opens the
 * popup. Row clicks are sent to the tree as raw mouse events so that Ctrl can be held; with the
 * root shown, row 0 is Plant, row 1 is Line A and row 2 is Line B. The tests check the field text,
 * the selected nodes, the side list and lookup by id.
 */
package com.peldato.gui.layout;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToLongFunction;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiList;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.tree.GuiTree;

/** Picking tree nodes into a picker field. */
class GuiTreePickerComponentTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** A picker whose node text and string are the user object, with the given id of it. */
	private static GuiTreePickerComponent<GuiTextField> picker(ToLongFunction<Object> id) {
		// The overrides route the id through the given function and use the user object's text
		// both in the tree and in the field.
		return new GuiTreePickerComponent<GuiTextField>(new GuiTree(), new GuiTextField(), "plant") {
			@Override
			public long getObjId(Object o) {
				return id.applyAsLong(o);
			}

			@Override
			public String getObjStr(Object o) {
				return String.valueOf(o);
			}

			@Override
			public String getNodeText(Object o) {
				return String.valueOf(o);
			}
		};
	}

	/** A picker over "Plant" with two lines; the node text is the user object. */
	private static GuiTreePickerComponent<GuiTextField> showPicker(boolean multi, boolean sameLevel) throws Exception {
		// Ids come from the user object's hashCode.
		GuiTreePickerComponent<GuiTextField> picker = picker(o -> o.hashCode());
		onEdt(() -> {
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("Plant");
			root.add(new DefaultMutableTreeNode("Line A"));
			root.add(new DefaultMutableTreeNode("Line B"));
			picker.setValues(new DefaultTreeModel(root));
			picker.setMultiSelection(multi);
			// The second flag turns on the rule that keeps every picked node on one tree level.
			picker.setLevelReineSelection(sameLevel);
			GuiBorderPanel content = new GuiBorderPanel();
			content.add(picker, BorderLayout.NORTH);
			GuiFrame f = new GuiFrame("Picker", content);
			f.setSize(600, 500);
			f.setVisible(true);
		});
		// The popup opens from a click 3 pixels into the drop-down button, and the wait lets it
		// become visible before any row is clicked.
		onEdt(() -> click(picker.dropDownButton.getWrappedComponent(), 3, 3, MouseEvent.BUTTON1, 1));
		waitUntil(() -> picker.getPickerPopup().isShowing());
		return picker;
	}

	/** Clicks a tree row, with Ctrl held when adding to the selection. */
	private static void clickRow(GuiTreePickerComponent<?> picker, int row, boolean ctrl) throws Exception {
		// The tree is fetched outside the lambda; its rows are measured inside it, on the event
		// thread.
		JTree tree = picker.getTree().getWrappedComponent();
		onEdt(() -> {
			Rectangle r = tree.getRowBounds(row);
			int x = r.x + 5, y = r.y + r.height / 2, mask = ctrl ? InputEvent.CTRL_DOWN_MASK : 0;
			long now = System.currentTimeMillis();
			// The press carries the left-button mask plus Ctrl when asked, and the release carries
			// only Ctrl, as a real click does. Both events hit the row's middle, 5 pixels in from
			// its left edge.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, now, mask | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
					MouseEvent.BUTTON1));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, now, mask, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	private static List<Object> picked(GuiTreePickerComponent<?> picker) {
		// getSelectedObjects gives tree nodes; mapping them to their user objects lets the checks
		// compare plain strings.
		return Arrays.stream(picker.getSelectedObjects()).map(DefaultMutableTreeNode::getUserObject).toList();
	}

	/** The drop-down opens the tree; one click puts a node into the field, Ctrl+click a second one. */
	@Test
	void pickOneThenSeveralNodes() throws Exception {
		GuiTreePickerComponent<GuiTextField> picker = showPicker(true, true);
		clickRow(picker, 1, false);
		assertEquals("Line A", picker.getPickerField().getText());
		assertEquals(List.of("Line A"), picked(picker));
		clickRow(picker, 2, true);
		// With two nodes picked, the field shows a count text instead of a node name, and the side
		// list holds both nodes.
		assertEquals("2 Multiple selection", picker.getPickerField().getText());
		assertEquals(List.of("Line A", "Line B"), picked(picker));
		GuiList side = picker.lst_multiDaten;
		assertTrue(side.isShowing());
		assertEquals(2, side.getModel().getSize());
	}

	/**
	 * Level rule: a node on another level is dropped, unless the rule is off; single selection
	 * keeps only the last click; the field takes no typing.
	 */
	@Test
	void levelAndSingleSelectionRules() throws Exception {
		GuiTreePickerComponent<GuiTextField> sameLevel = showPicker(true, true);
		clickRow(sameLevel, 1, false);
		// Ctrl-clicking Plant, one level above Line A, is dropped, and the tree itself keeps a
		// single selected row.
		clickRow(sameLevel, 0, true);
		assertEquals(List.of("Line A"), picked(sameLevel));
		assertEquals(1, sameLevel.getTree().getWrappedComponent().getSelectionCount());
		// The typed x does not reach the field text.
		onEdt(() -> type(sameLevel.getPickerField().getWrappedComponent(), "x"));
		assertEquals("Line A", sameLevel.getPickerField().getText());
		// Disposing here clears this picker's windows before the next picker is shown.
		disposeAll();

		GuiTreePickerComponent<GuiTextField> anyLevel = showPicker(true, false);
		clickRow(anyLevel, 1, false);
		clickRow(anyLevel, 0, true);
		// With the level rule off, the root joins Line A, in click order.
		assertEquals(List.of("Line A", "Plant"), picked(anyLevel));
		disposeAll();

		GuiTreePickerComponent<GuiTextField> single = showPicker(false, true);
		clickRow(single, 1, false);
		// Without multi-selection the Ctrl-click replaces Line A with Line B, and the side list
		// stays hidden.
		clickRow(single, 2, true);
		assertEquals(List.of("Line B"), picked(single));
		assertEquals("Line B", single.getPickerField().getText());
		assertFalse(single.lst_multiDaten.isVisible());
	}

	/** A picker whose ids are read from its own user objects finds a node by id from the root. */
	@Test
	void findNodeById() throws Exception {
		// Ids are the user objects themselves: each Integer is unboxed and widened to long.
		GuiTreePickerComponent<GuiTextField> picker = picker(o -> (Integer) o);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(1);
		root.add(new DefaultMutableTreeNode(2));
		// The model is set without showing any frame.
		onEdt(() -> picker.setValues(new DefaultTreeModel(root)));
		// findNode searches from the root by id 2 and text "2" and returns the child, whose user
		// object is 2.
		assertEquals(2, ((DefaultMutableTreeNode) onEdt(() -> picker.findNode(picker.getRoot(), 2, "2"))).getUserObject());
	}
}
