/*
 * Checks searching in lists, combo boxes, tables and trees. Ctrl+F opens a find dialog, which a
 * timer answers with the search text. F3 finds the next match and Shift+F3 the previous one,
 * wrapping at the ends. A text found nowhere brings up a message dialog. After each key press the
 * test waits, checking on the event thread, until the selection shows the expected value.
 */
package com.peldato.gui;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.table.TableTestData;
import com.peldato.gui.tree.GuiTree;

class FindTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** Answers the find dialog: types the text over the old one and clicks OK. */
	private static void answerFind(String text) {
		whenDialogShows(d -> {
			JFormattedTextField field = find(d, JFormattedTextField.class, f -> true);
			// Selecting first makes the typed text replace the previous search text instead of
			// adding to it.
			field.selectAll();
			type(field, text);
			button(d, "OK").doClick();
		});
	}

	/** Presses the key and waits until the selection, read by the call, is the expected one. */
	private static void findBy(Component c, int modifiers, int key, Callable<Object> selection, Object expected) throws Exception {
		onEdt(() -> pressKey(c, modifiers, key));
		// String.valueOf compares the selection by its text, so a row or node object matches when
		// it renders as the expected string.
		waitUntil(() -> expected.equals(String.valueOf(selection.call())));
	}

	/** Ctrl+F, F3 and Shift+F3 find the matching entries of a list and a combo box, wrapping around. */
	@Test
	void findInListAndComboBox() throws Exception {
		String[] fruit = { "apple", "banana", "cherry", "mango", "grape" };
		GuiList list = onEdt(() -> new GuiList(new MultiValueModel<>(fruit)));
		GuiComboBox combo = onEdt(() -> new GuiComboBox(new MultiValueModel<>(fruit)));
		onEdt(() -> {
			JPanel p = new JPanel();
			p.add(list);
			p.add(combo);
			show(p);
		});
		for (GuiComponent c : new GuiComponent[] { list, combo }) {
			// Keys are dispatched to the wrapped Swing component of each control.
			Component w = c instanceof GuiList ? list.getWrappedComponent() : combo.getWrappedComponent();
			Callable<Object> selected = c instanceof GuiList ? list::getSelectedValue : combo::getSelectedValue;
			// Armed anew for every Ctrl+F, because the timer stops after answering one dialog.
			answerFind("an");
			findBy(w, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F, selected, "banana");
			// With "an", banana and mango match. F3 from banana gives mango, the next F3 wraps
			// round to banana, and Shift+F3 from there wraps back to mango.
			findBy(w, 0, KeyEvent.VK_F3, selected, "mango");
			findBy(w, 0, KeyEvent.VK_F3, selected, "banana");
			findBy(w, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F3, selected, "mango");
		}
	}

	/** In a table and a tree the rendered text is searched; a miss shows a "not found" message. */
	@Test
	void findInTableAndTreeWithNotFoundMessage() throws Exception {
		GuiTable table = onEdt(() -> TableTestData.showParts(new GuiTable()));
		answerFind("sh");
		// In the parts table, "sh" first matches the row that reads washer.
		findBy(table.getWrappedComponent(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F, table::getSelectedValue, "washer");
		notFound(table.getWrappedComponent(), "No match found");

		GuiTree tree = onEdt(() -> new GuiTree(new MultiValueModel<>("apple", "banana", "cherry", "mango")));
		onEdt(() -> show(tree));
		answerFind("an");
		// The tree repeats the list sequence: banana, mango, banana after wrapping, then mango
		// backwards.
		findBy(tree.getWrappedComponent(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F, tree::getSelectedValue, "banana");
		findBy(tree.getWrappedComponent(), 0, KeyEvent.VK_F3, tree::getSelectedValue, "mango");
		findBy(tree.getWrappedComponent(), 0, KeyEvent.VK_F3, tree::getSelectedValue, "banana");
		findBy(tree.getWrappedComponent(), InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F3, tree::getSelectedValue, "mango");
		notFound(tree.getWrappedComponent(), "Search text not found");
		// The miss left no row selected; a backward search from there ends in the message too.
		SwingUtilities.invokeLater(() -> pressKey(tree.getWrappedComponent(), InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F3));
		// The key press was posted with invokeLater because the message dialog blocks it. The test
		// thread waits here for the message and then closes it.
		waitUntil(() -> showingDialog() != null);
		onEdt(() -> button(showingDialog(), "OK").doClick());
		waitUntil(() -> showingDialog() == null);
	}

	/** Searches for text that is nowhere; waits for the message and closes it. */
	private static void notFound(Component c, String text) throws Exception {
		answerFind("zzz");
		SwingUtilities.invokeLater(() -> pressKey(c, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F)); // the message blocks the key press
		// The title and the texts of all labels are joined into one string, so the text counts as
		// found in either place.
		waitUntil(() -> showingDialog() != null && (showingDialog().getTitle() + findAll(showingDialog(), JLabel.class, l -> true)
				.stream().map(JLabel::getText).toList()).contains(text));
		onEdt(() -> button(showingDialog(), "OK").doClick());
		// Waits for the dialog to close, so the next step starts with no dialog showing.
		waitUntil(() -> showingDialog() == null);
	}
}
