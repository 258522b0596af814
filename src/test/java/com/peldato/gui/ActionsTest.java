/*
 * Checks the routes by which a GuiAction reaches its handlers: buttons, menu items, key strokes
 * bound on a text field, and annotated target methods found through GuiActionTargetListener. It
 * also checks the built-in copy and paste keys, that a disabled action does nothing, and that an
 * unknown target name throws. Components are built and driven on the event thread, and flush lets
 * queued events finish before the asserts.
 */
package com.peldato.gui;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionTarget;
import com.peldato.gui.event.GuiActionTargetListener;

class ActionsTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Holds the target methods for the name "save". The calls list records which of them ran, so
	 * the test can see which parameter forms are called.
	 */
	public static class Receiver {
		final List<String> calls = new ArrayList<>();

		@GuiActionTarget("save")
		public void save() {
			calls.add("save()");
		}

		/**
		 * Listed under two names; when called for "save" it receives that name, which gives the
		 * entry "named save".
		 */
		@GuiActionTarget({ "other", "save" })
		public void named(String name) {
			calls.add("named " + name);
		}

		/**
		 * Receives the firing action, so for the OK button it records "action OK".
		 */
		@GuiActionTarget("save")
		public void withAction(GuiAction action) {
			calls.add("action " + action.getActionId());
		}

		/**
		 * The test expects this one not to run: its int parameter matches none of the other three
		 * forms.
		 */
		@GuiActionTarget("save")
		public void skipped(int wrongSignature) {
			calls.add("skipped");
		}
	}

	/** Resource-labelled button, menu item and key strokes on a field fire their actions. */
	@Test
	void buttonsMenusAndKeysFireActions() throws Exception {
		List<String> fired = new ArrayList<>();
		Receiver receiver = new Receiver();
		GuiTextField field = onEdt(() -> new GuiTextField());
		// OK_ACTION_ID gives the button its label "OK" (asserted below). A click calls the
		// receiver's targets for "save".
		GuiButton ok = onEdt(() -> new GuiButton(new GuiAction(GuiButton.OK_ACTION_ID, new GuiActionTargetListener(receiver, "save"))));
		GuiMenuItem print = onEdt(() -> new GuiMenuItem(new GuiAction(GuiComponent.PRINT_ACTION, a -> fired.add("print"))));
		// Both doAction overrides record their calls. The order of entries in fired shows that one
		// click runs the select action first and then doAction().
		GuiButton counting = onEdt(() -> new GuiButton("x") {
			@Override
			public void doAction() {
				fired.add("click");
			}

			@Override
			public void doAction(GuiAction action) {
				fired.add("select " + action.equals(SELECT_ACTION));
			}
		});
		onEdt(() -> {
			// These actions are bound on this field only, so Ctrl+F and F3 pressed there fire
			// them. Shift+F3 has no binding here and adds nothing.
			field.createAddAction(GuiComponent.FIND_DIALOG_ACTION, a -> fired.add("find"));
			field.createAddAction(GuiComponent.FIND_NEXT_ACTION, a -> fired.add("next"));
			JPanel panel = new JPanel();
			panel.add(field);
			panel.add(ok);
			show(panel);
		});
		assertEquals("OK", ok.getText());
		assertEquals("x", counting.getWrappedComponent().getText(), "a plain-text label is shown");
		assertEquals("Print", print.getText());
		// The print action brings its own accelerator, shown as Ctrl+P.
		assertEquals("ctrl pressed P", print.getAccelerator().toString());
		onEdt(() -> {
			pressKey(field.getWrappedComponent(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F);
			pressKey(field.getWrappedComponent(), 0, KeyEvent.VK_F3);
			pressKey(field.getWrappedComponent(), InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F3); // not bound here
			ok.doClick();
			counting.doClick();
			print.doClick();
		});
		// Lets events posted by the clicks run before fired is read.
		flush();
		assertEquals(List.of("find", "next", "select true", "click", "print"), fired, "a click runs doAction() and the select action once each");
		// The three parameter forms each ran once. The size check below excludes a fourth call,
		// which would come from the int method.
		assertTrue(receiver.calls.containsAll(List.of("save()", "named save", "action OK")), receiver.calls.toString());
		assertEquals(3, receiver.calls.size(), receiver.calls.toString());
	}

	/** Copy by Ctrl+C and paste by Shift+Insert on a field; a disabled action does not run; an unknown target name fails. */
	@Test
	void builtInKeysDisabledActionsAndMissingTargets() throws Exception {
		GuiTextField from = onEdt(() -> new GuiTextField());
		GuiTextField to = onEdt(() -> new GuiTextField());
		onEdt(() -> {
			JPanel panel = new JPanel();
			panel.add(from);
			panel.add(to);
			show(panel);
			from.setText("abc");
			from.getWrappedComponent().selectAll();
			// Ctrl+C on the selected field copies its text. Shift+Insert on the second field then
			// pastes it.
			pressKey(from.getWrappedComponent(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
		});
		// Events posted by the copy run before the paste is pressed.
		flush();
		onEdt(() -> pressKey(to.getWrappedComponent(), InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_INSERT));
		flush();
		assertEquals("abc", onEdt(() -> to.getText()));

		List<String> fired = new ArrayList<>();
		GuiButton button = onEdt(() -> {
			GuiAction action = new GuiAction(GuiButton.CLOSE_ACTION_ID, a -> fired.add("close"));
			GuiButton b = new GuiButton(action);
			// Disabled after the button is built, so the button must follow the action's state
			// change (asserted next).
			action.setEnabled(false);
			return b;
		});
		assertFalse(button.getWrappedComponent().isEnabled());
		// Calls the action directly, going round the disabled button. fired stays empty, so the
		// action itself skips its handler while disabled.
		onEdt(() -> ((GuiAction) button.getGuiActions().get(0)).actionPerformed(null));
		assertTrue(fired.isEmpty());

		// No method of Receiver is annotated with "nothing", and the constructor throws at once.
		assertThrows(RuntimeException.class, () -> new GuiActionTargetListener(new Receiver(), "nothing"));
	}
}
