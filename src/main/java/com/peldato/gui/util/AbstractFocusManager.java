/*
 * Intercepts key presses before normal focus handling: Enter on a focused button clicks it. In a
 * focused text component, Ctrl+X/C/V, Shift+Delete, Ctrl+Insert and Shift+Insert drive cut, copy
 * and paste. Handled events are consumed, and any event not consumed, except F10, goes on to the
 * default processing.
 */
package com.peldato.gui.util;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

public abstract class AbstractFocusManager extends DefaultKeyboardFocusManager {

	protected String NAME = "AbstractFocusManager";

	private boolean withSystemOutput;

	public AbstractFocusManager() {
		super();
		// Installs the new instance globally while still inside the constructor, so a subclass
		// constructor body runs after it is already installed.
		KeyboardFocusManager.setCurrentKeyboardFocusManager(this);
	}

	/**
	 * Chains to the no-argument constructor first, so installation happens before the flag is
	 * stored.
	 */
	public AbstractFocusManager(boolean WithSystemOutput) {
		this();
		this.withSystemOutput = WithSystemOutput;
	}

	@Override
	public void processKeyEvent(Component comp, KeyEvent ev) {
		JTextComponent tf;
		int keyCode = ev.getKeyCode();

		if (ev.getID() == KeyEvent.KEY_PRESSED) {
			if (comp instanceof AbstractButton) {
				if (keyCode == KeyEvent.VK_ENTER) {
					((AbstractButton) comp).doClick();
					ev.consume();
				}

			} else if (comp instanceof JTextComponent) {
				tf = (JTextComponent) comp;

				switch (keyCode) {
				case KeyEvent.VK_X:
					// The modifiers must match exactly, so Ctrl+Shift+X does not match and nothing
					// is cut.
					if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
						tf.cut();
						ev.consume();
					}
					// Each listed key returns here whatever the modifiers, so pressing one of
					// these keys in a text component never reaches the default processing below.
					return;
				case KeyEvent.VK_V:
					if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
						tf.paste();
						ev.consume();
					}
					return;
				case KeyEvent.VK_C:
					if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
						tf.copy();
						ev.consume();
					}
					return;
				case KeyEvent.VK_DELETE:
					if (ev.getModifiers() == KeyEvent.SHIFT_MASK) {
						tf.cut();
						ev.consume();
					}
					return;
				case KeyEvent.VK_INSERT:
					if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
						tf.copy();
						ev.consume();
					} else if (ev.getModifiers() == KeyEvent.SHIFT_MASK) {
						tf.paste();
						ev.consume();
					}
					return;

				default:
					break;
				}
			}
		}

		// A consumed event has already been acted on above, and F10 is kept from the default
		// handling in every case.
		if (!ev.isConsumed() && keyCode != KeyEvent.VK_F10)
			super.processKeyEvent(comp, ev);
	}
}
