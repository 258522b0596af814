/*
 * Checks the value history of text fields. A MultiHistoryHandler records a form's field values
 * each time its model gets a value, typing completes from the recorded values, and arrow keys step
 * between matches. A GuiMultiHistoryMenu lists the recorded sets, fills a chosen set back in and
 * clears them. Keys are dispatched straight to the field on the event thread. The second test also
 * covers history recorded by Ctrl+Enter, read-only fields and the ten-set limit.
 */
package com.peldato.gui.listener;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiLabelComponent;
import com.peldato.gui.GuiMultiHistoryMenu;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.model.MultiHistoryHandler;
import com.peldato.gui.model.MultiValueModel;

class AutoCompleteHistoryTest {

	/** Reads the recorded value sets, newest first. */
	static class Recorder extends MultiHistoryHandler {
		Recorder(MultiValueModel<?> model) {
			super(model);
		}

		/**
		 * Reads the handler's inherited list, whose entries are arrays of one form's values. Each
		 * entry is copied into a list in the same order, so sets compare with equals.
		 */
		List<List<Object>> sets() {
			List<List<Object>> l = new ArrayList<>();
			for (Object o : list) {
				l.add(Arrays.asList((Object[]) o));
			}
			return l;
		}
	}

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** Types a character as the keyboard does: press, typed, release. */
	private static void key(Component c, char ch) {
		long now = System.currentTimeMillis();
		// The pressed and released events carry the character's key code, while KEY_TYPED carries
		// VK_UNDEFINED, as AWT requires for typed events.
		int code = KeyEvent.getExtendedKeyCodeForChar(ch);
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, ch));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, ch));
	}

	/**
	 * Ctrl+Enter on the field records its text; flush then lets the queued events finish before
	 * the test goes on.
	 */
	private static void enter(JTextField field, String text) throws Exception {
		onEdt(() -> {
			field.setText(text);
			pressKey(field, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER);
		});
		flush();
	}

	/**
	 * Each change of the form's model records the form's values; the recorded values then complete
	 * what is typed into the field, and Up/Down step through the other matches; the form's history menu
	 * offers them.
	 */
	@Test
	void recordedValuesCompleteTypedText() throws Exception {
		MultiValueModel<String> model = new MultiValueModel<>();
		Recorder recorder = new Recorder(model);
		GuiTextField name = new GuiTextField();
		GuiTextField city = new GuiTextField();
		JTextField field = onEdt(() -> {
			recorder.addComponent(new GuiLabelComponent("Name", name));
			// Name was added first and city second, and each recorded set holds name then city in
			// that order.
			recorder.addComponent(0, city);
			JPanel p = new JPanel();
			p.add(name);
			p.add(city);
			show(p);
			return (JTextField) name.getWrappedComponent();
		});
		// Each model value makes the handler record the current name and city, giving three sets.
		for (String[] search : new String[][] { { "apple", "Rome" }, { "apricot", "Oslo" }, { "banana", "Bern" } }) {
			onEdt(() -> {
				name.setText(search[0]);
				city.setText(search[1]);
				model.addValue(search[0]);
			});
		}
		assertEquals(Arrays.asList(Arrays.asList("banana", "Bern"), Arrays.asList("apricot", "Oslo"), Arrays.asList("apple", "Rome")),
				recorder.sets());

		onEdt(() -> {
			field.setText("");
			key(field, 'a');
		});
		assertEquals("apricot", field.getText(), "newest match first");
		// The completed part is selected, so the next typed character replaces it.
		assertEquals("pricot", field.getSelectedText());
		// Down moves to the next older match and Up goes back.
		onEdt(() -> pressKey(field, 0, KeyEvent.VK_DOWN));
		assertEquals("apple", field.getText());
		onEdt(() -> pressKey(field, 0, KeyEvent.VK_UP));
		assertEquals("apricot", field.getText());
		onEdt(() -> {
			// p replaces the selection, giving "ap", which completes to apricot again. x then
			// replaces "ricot", and "apx" matches nothing, so the text stays as typed with no
			// selection.
			key(field, 'p');
			key(field, 'x');
		});
		assertEquals("apx", field.getText(), "no match keeps the typed text");
		assertNull(field.getSelectedText());

		// the form's history menu lists the recorded sets, newest first; an entry fills them back in
		GuiMultiHistoryMenu menu = onEdt(() -> new GuiMultiHistoryMenu(recorder));
		onEdt(() -> {
			JMenuBar bar = new JMenuBar();
			bar.add(menu);
			show(bar);
			// Opening the menu fills its items.
			menu.doClick();
		});
		List<JMenuItem> items = onEdt(() -> menuItems(menu));
		// Clear history comes first, then each set joined with a comma, newest first.
		assertEquals(Arrays.asList("Clear history", "banana, Bern", "apricot, Oslo", "apple, Rome"),
				items.stream().map(JMenuItem::getText).collect(Collectors.toList()));
		// Item 3 is the oldest set, so both fields get apple and Rome back.
		onEdt(() -> items.get(3).doClick());
		assertEquals("apple", name.getText());
		assertEquals("Rome", city.getText());
		onEdt(() -> items.get(0).doClick());
		assertTrue(recorder.sets().isEmpty());
		assertEquals(1, (int) onEdt(() -> menu.getItemCount()), "only [Clear history] is left");
	}

	/** A field that is not editable is not completed; a form keeps only its last ten value sets. */
	@Test
	void readOnlyFieldsAndTheTenEntryLimit() throws Exception {
		GuiTextField name = new GuiTextField();
		JTextField field = (JTextField) name.getWrappedComponent();
		onEdt(() -> show(name));
		enter(field, "apple");
		onEdt(() -> {
			field.setText("");
			field.setEditable(false);
			// While the field is read-only the typed a adds nothing; once it is editable again, a
			// completes to apple.
			key(field, 'a');
			field.setEditable(true);
			key(field, 'a');
		});
		assertEquals("apple", field.getText());

		MultiValueModel<Integer> model = new MultiValueModel<>();
		Recorder recorder = new Recorder(model);
		onEdt(() -> recorder.addComponent(0, name));
		for (int i = 1; i <= 12; i++) {
			// A copy of i is needed because the lambda may capture only an effectively final
			// value.
			int n = i;
			onEdt(() -> {
				name.setText("v" + n);
				model.addValue(n);
			});
		}
		List<List<Object>> sets = recorder.sets();
		// Twelve sets were recorded but only the newest ten remain, v12 first and v3 last, with v1
		// and v2 dropped.
		assertEquals(10, sets.size());
		assertEquals(Arrays.asList("v12"), sets.get(0));
		assertEquals(Arrays.asList("v3"), sets.get(9));
	}
}
