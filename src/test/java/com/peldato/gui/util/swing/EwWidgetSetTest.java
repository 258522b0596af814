/*
 * Drives the EW Swing widgets, CompOrderFocusPolicy and AbstractFocusManager with simulated keys,
 * clicks and dialog answers, then checks texts, selections, background colours, clipboard contents
 * and listener calls. Widgets are built and changed on the event dispatch thread through onEdt,
 * and most assertions run on the test thread afterwards. The answer for a search dialog is
 * registered with whenDialogShows or clickInNextDialog before the key that opens that dialog is
 * pressed. One test replaces the global keyboard focus manager and puts the previous one back in a
 * finally block.
 */
package com.peldato.gui.util.swing;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.util.AbstractFocusManager;
import com.peldato.gui.util.CompOrderFocusPolicy;
import com.peldato.gui.util.swing.exception.RequieredFieldNotFilledException;

class EwWidgetSetTest {

	@AfterEach
	void tearDown() throws Exception {
		// Windows shown by one test are disposed so they cannot take focus or open dialogs during
		// the next test.
		disposeAll();
	}

	/**
	 * The cast relies on stringFlavor giving a String; getData throws if the clipboard holds no
	 * text.
	 */
	private static String clipboardText() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/**
	 * A person fills a small EW form: types a password, tabs in the form's own order to the combo,
	 * searches it with Ctrl+F and F3, switches a toggle and copies a read-only value.
	 */
	@Test
	void fillFormSearchComboAndCopy() throws Exception {
		// The true argument makes the field required, which the yellow background asserted below
		// shows while it is empty.
		EWPasswordField password = onEdt(() -> new EWPasswordField(true));
		// This field is disabled after the frame is shown, so Tab from the password must step over
		// it to reach the combo.
		EWTextField skipped = onEdt(() -> new EWTextField(false, String.class));
		// The selection starts on the empty first entry, which counts as not filled for a required
		// combo, hence yellow.
		EWComboBox combo = onEdt(() -> new EWComboBox(new Object[] { "", "Apple", "Banana", "Cherry", "Big banana" }, true));
		List<String> toggles = new ArrayList<>();
		// The listener records the action command, so the list shows both that the click fired and
		// which command it carried.
		EWToggleButton toggle = onEdt(() -> new EWToggleButton("Lock", null, "lock", e -> toggles.add(e.getActionCommand()), true));
		EWCopyField code = onEdt(() -> new EWCopyField("ORD-4711"));
		JFrame frame = onEdt(() -> {
			JFrame f = new JFrame("form");
			f.getContentPane().setLayout(new FlowLayout());
			for (Component c : new Component[] { password, skipped, combo, toggle, code }) {
				f.add(c);
			}
			f.setFocusTraversalPolicy(new CompOrderFocusPolicy(new Component[] { password, skipped, combo, toggle, code }));
			f.pack();
			f.setVisible(true);
			// Disabling after pack and show leaves the field in the policy's array, so the policy
			// itself has to skip it.
			skipped.setEnabled(false);
			return f;
		});
		assertEquals(EWSwingComponentConstants.COLOR_YELLOW, password.getBackground());
		assertEquals(EWSwingComponentConstants.COLOR_YELLOW, combo.getBackground());
		onEdt(() -> password.requestFocusInWindow());
		// Focus arrives asynchronously after requestFocusInWindow, so the test polls instead of
		// asserting at once.
		waitUntil(password::isFocusOwner);
		onEdt(() -> type(password, "secret"));
		assertEquals("secret", password.getPasswordText());
		// Typing into the required field turns it from yellow to white.
		assertEquals(EWSwingComponentConstants.COLOR_WHITE, password.getBackground());

		onEdt(() -> pressKey(password, 0, KeyEvent.VK_TAB));
		waitUntil(combo::isFocusOwner);
		// The pattern b* selects Banana although it starts with an upper-case B, so matching
		// ignores case, and the trailing star accepts any rest.
		whenDialogShows(d -> {
			find(d, JTextField.class, t -> true).setText("b*");
			button(d, "OK").doClick();
		});
		onEdt(() -> pressKey(combo, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F));
		assertEquals("Banana", combo.getSelectedItem());
		assertEquals(EWSwingComponentConstants.COLOR_WHITE, combo.getBackground());
		// F3 continues after Banana: Cherry does not match b*, Big banana does.
		onEdt(() -> pressKey(combo, 0, KeyEvent.VK_F3));
		assertEquals("Big banana", combo.getSelectedItem());

		onEdt(() -> toggle.doClick());
		assertTrue(toggle.isSelected());
		assertEquals(List.of("lock"), toggles);
		// The mnemonic expected is L, the first letter of the label Lock.
		assertEquals(KeyEvent.VK_L, toggle.getMnemonic());

		// Presetting other text proves the copy below actually wrote the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("old"), null);
		onEdt(() -> {
			code.selectAll();
			pressKey(code, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
			// The typed x must not change the copy field's text, as the second assertion after
			// this block checks.
			type(code, "x");
		});
		assertEquals("ORD-4711", clipboardText());
		assertEquals("ORD-4711", code.getText());
		assertTrue(frame.isShowing());
	}

	/** A copy field is cleared by a null text; connected to a button disabled at first, it clicks it once per click once enabled. */
	@Test
	void copyFieldClearsAndClicksItsButtonOnce() throws Exception {
		List<String> clicks = new ArrayList<>();
		onEdt(() -> {
			EWCopyField field = new EWCopyField("ORD-4711");
			// A null text leaves an empty string, not null.
			field.setText(null);
			assertEquals("", field.getText());
			JButton open = new JButton("open");
			open.addActionListener(e -> clicks.add("open"));
			open.setEnabled(false);
			// The button is attached while still disabled; enabling the field afterwards must
			// still let one mouse click fire exactly one button action.
			field.addMouseListener(open);
			field.setEnabled(true);
			click(field, 5, 5, MouseEvent.BUTTON1, 1);
		});
		assertEquals(List.of("open"), clicks);
	}

	/** Combo search: Shift+F3 goes back and wraps at the start, no match clears the selection, cancelling disables F3; a required combo at its first entry is not filled. */
	@Test
	void comboSearchBackwardNoMatchAndCancel() throws Exception {
		EWComboBox combo = onEdt(() -> new EWComboBox(new Object[] { "", "Banana", "Cherry", "Big banana" }, true));
		onEdt(() -> show(combo));
		// A required combo still on its empty first entry throws instead of giving a value.
		assertThrows(RequieredFieldNotFilledException.class, combo::getEditorObject);
		whenDialogShows(d -> {
			// *an* matches Banana and Big banana but not Cherry.
			find(d, JTextField.class, t -> true).setText("*an*");
			button(d, "OK").doClick();
		});
		onEdt(() -> pressKey(combo, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F));
		assertEquals("Banana", combo.getEditorObject());
		onEdt(() -> {
			combo.setSelectedIndex(3);
			// Shift+F3 searches backward from Big banana at index 3: Cherry fails, Banana at index
			// 1 matches.
			pressKey(combo, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F3);
		});
		assertEquals("Banana", combo.getSelectedItem());
		// Backward from Banana the empty entry fails, so the search wraps to the end and picks Big
		// banana.
		onEdt(() -> pressKey(combo, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F3));
		assertEquals("Big banana", combo.getSelectedItem());
		whenDialogShows(d -> {
			find(d, JTextField.class, t -> true).setText("kiwi");
			button(d, "OK").doClick();
		});
		onEdt(() -> pressKey(combo, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F));
		// A pattern with no match leaves no selection, index -1.
		assertEquals(-1, combo.getSelectedIndex());
		clickInNextDialog("Cancel");
		// After Cancel the next F3 has no pattern to use, so the manually chosen Cherry stays
		// selected.
		onEdt(() -> pressKey(combo, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F));
		onEdt(() -> {
			combo.setSelectedIndex(2);
			pressKey(combo, 0, KeyEvent.VK_F3);
		});
		assertEquals("Cherry", combo.getSelectedItem());
	}

	/** F3 wraps once at the end to the first match, from a middle item and from the last one. */
	@Test
	void comboSearchWrapsToFirstMatch() throws Exception {
		// Not required, and Apple at index 0 is selected from the start.
		EWComboBox combo = onEdt(() -> new EWComboBox(new Object[] { "Apple", "Lime", "Banana", "Cherry" }, false));
		onEdt(() -> show(combo));
		whenDialogShows(d -> {
			find(d, JTextField.class, t -> true).setText("*l*");
			button(d, "OK").doClick();
		});
		// *l* matches Apple and Lime, yet Lime is chosen: the search starts after the current
		// item.
		onEdt(() -> pressKey(combo, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F));
		assertEquals("Lime", combo.getSelectedItem());
		// From Lime, Banana and Cherry fail, so the search wraps and stops on Apple.
		onEdt(() -> pressKey(combo, 0, KeyEvent.VK_F3));
		assertEquals("Apple", combo.getSelectedItem());
		onEdt(() -> {
			combo.setSelectedIndex(3);
			// From the last item, index 3, the wrap goes straight to Apple.
			pressKey(combo, 0, KeyEvent.VK_F3);
		});
		assertEquals("Apple", combo.getSelectedItem());
	}

	/** Focus order wraps and skips disabled entries; the focus manager clicks buttons on Enter, cuts on Ctrl+X only and swallows F10. */
	@Test
	void focusPolicyAndFocusManagerKeys() throws Exception {
		JButton a = new JButton("a"), b = new JButton("b"), c = new JButton("c");
		b.setEnabled(false);
		CompOrderFocusPolicy order = new CompOrderFocusPolicy(new Component[] { a, b, c });
		// b is disabled, so the step after a lands on c.
		assertSame(c, order.getComponentAfter(null, a));
		assertSame(a, order.getComponentAfter(null, c));
		assertSame(c, order.getComponentBefore(null, a));
		// A component that is not in the array leads to the first entry.
		assertSame(a, order.getComponentAfter(null, new JButton("other")));

		// Constructing an AbstractFocusManager installs it as the current manager, as the next
		// assertion shows, so the previous one is kept for restoring.
		KeyboardFocusManager old = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		List<String> seen = new ArrayList<>();
		try {
			AbstractFocusManager manager = new AbstractFocusManager() {
			};
			assertSame(manager, KeyboardFocusManager.getCurrentKeyboardFocusManager());
			onEdt(() -> {
				EWTextField text = new EWTextField(false, String.class);
				text.setText("cut me");
				text.selectAll();
				// This listener records keys that reach the field; the final check expects none,
				// only the button's click.
				text.addKeyListener(new java.awt.event.KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						seen.add(KeyEvent.getKeyText(e.getKeyCode()));
					}
				});
				a.addActionListener(e -> seen.add("clicked"));
				manager.processKeyEvent(a, new KeyEvent(a, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
				// With Shift added, Ctrl+X cuts nothing.
				manager.processKeyEvent(text, new KeyEvent(text, KeyEvent.KEY_PRESSED, 0,
						InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_X, 'X'));
				assertEquals("cut me", text.getText());
				// Plain Ctrl+X moves the selected text to the clipboard, which the last assertion
				// reads back as cut me.
				manager.processKeyEvent(text, new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_X, 'x'));
				assertEquals("", text.getText());
				manager.processKeyEvent(text, new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F10, KeyEvent.CHAR_UNDEFINED));
				manager.processKeyEvent(text, new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
			});
		} finally {
			// Restored even on failure so later tests do not run under the replaced manager.
			KeyboardFocusManager.setCurrentKeyboardFocusManager(old);
		}
		assertEquals(List.of("clicked"), seen);
		assertEquals("cut me", clipboardText());
	}

	/** Focus order steps over two nulls in a row and gives null when no entry can take the focus. */
	@Test
	void focusPolicySkipsNullsAndGivesNullWithoutCandidate() {
		JButton a = new JButton("a"), c = new JButton("c");
		// Two nulls in a row must be passed over in both directions.
		CompOrderFocusPolicy order = new CompOrderFocusPolicy(new Component[] { a, null, null, c });
		assertSame(c, order.getComponentAfter(null, a));
		assertSame(a, order.getComponentBefore(null, c));
		a.setEnabled(false);
		c.setVisible(false);
		// With a disabled and c hidden no entry can take focus, and both directions give null
		// instead of looping.
		assertNull(order.getComponentAfter(null, a));
		assertNull(order.getComponentBefore(null, a));
	}

	/** Length, required and read-only colours of password field and text area; echo-only password value, uncut without a length; menu item and toggle button follow their owners. */
	@Test
	void passwordAreaMenuAndToggleRules() throws Exception {
		onEdt(() -> {
			EWPasswordField pw = new EWPasswordField(true);
			assertThrows(RequieredFieldNotFilledException.class, pw::getEditorObject);
			pw.setTextLength(4);
			pw.setText("secret");
			// Six characters exceed the length 4, so the field turns red.
			assertEquals(EWSwingComponentConstants.COLOR_RED, pw.getBackground());
			// The value is the echo character repeated once per kept character, four here, so the
			// text is cut to the set length.
			assertEquals(String.valueOf(pw.getEchoChar()).repeat(4), pw.getEditorObject());
			pw.setEditable(false);
			assertEquals(EWSwingComponentConstants.COLOR_LIGHT_GREY, pw.getBackground());
			EWPasswordField plain = new EWPasswordField();
			plain.setText("abc");
			// Without a set length all three characters count, and the optional field is white.
			assertEquals(String.valueOf(plain.getEchoChar()).repeat(3), plain.getEditorObject());
			assertEquals(EWSwingComponentConstants.COLOR_WHITE, plain.getBackground());

			EWTextArea area = new EWTextArea(true, String.class);
			assertEquals(EWSwingComponentConstants.COLOR_YELLOW, area.getBackground());
			area.setText("note");
			assertEquals(EWSwingComponentConstants.COLOR_WHITE, area.getBackground());
			assertEquals("note", area.getEditorObject());
			// A text area created with text already set starts white.
			assertEquals(EWSwingComponentConstants.COLOR_WHITE, new EWTextArea("note", true, false, null).getBackground());

			InfoTextField info = new InfoTextField("read only", null);
			assertFalse(info.isEditable());
			assertEquals(EWSwingComponentConstants.COLOR_LIGHT_GREY, info.getBackground());

			JPopupMenu popup = new JPopupMenu();
			List<String> cmds = new ArrayList<>();
			// One object provides both the popup menu the item joins and the listener that records
			// its command.
			class Handler implements EWPopupHandler, java.awt.event.ActionListener {
				public JPopupMenu getPopupMenu() {
					return popup;
				}

				public void actionPerformed(java.awt.event.ActionEvent e) {
					cmds.add(e.getActionCommand());
				}
			}
			EWMenuItem item = new EWMenuItem("Print", "print", new Handler());
			assertSame(popup, item.getParent());
			item.doClick();
			assertEquals(List.of("print"), cmds);

			EWToggleButton toggle = new EWToggleButton("Lock", null, "lock", null);
			JMenuItem lock = new JMenuItem("lock"), unlock = new JMenuItem("unlock");
			toggle.setMenuItems(lock, unlock);
			toggle.setBackgrounds(EWSwingComponentConstants.COLOR_WHITE, EWSwingComponentConstants.COLOR_LIGHT_GREY);
			toggle.setSelected(true);
			toggle.setEnabled(false);
			// A disabled toggle shows the second background given to setBackgrounds.
			assertEquals(EWSwingComponentConstants.COLOR_LIGHT_GREY, toggle.getBackground());
			assertFalse(lock.isEnabled() || unlock.isEnabled());
			toggle.setEnabled(true);
			assertEquals(EWSwingComponentConstants.COLOR_WHITE, toggle.getBackground());
			assertTrue(unlock.isEnabled());
			// Once enabled and selected, only the unlock item is usable, since the toggle is
			// already locked.
			assertFalse(lock.isEnabled());
			return null;
		});
	}
}
