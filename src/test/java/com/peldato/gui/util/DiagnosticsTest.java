/*
 * Covers the diagnostic aids. With reflection info switched on, a component's tooltip shows its
 * class, name, construction stack and parents. KeyEventLog turns key events into log lines, and
 * PrintOutText writes error, warning and info blocks to standard output. The reflection switches
 * and the tooltip delays are global, so tearDown restores them after every test.
 */
package com.peldato.gui.util;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.util.swing.EWTextField;
import com.peldato.gui.util.text.PrintOutText;
import com.peldato.resource.ResourceString;

class DiagnosticsTest {

	@AfterEach
	void tearDown() throws Exception {
		GuiComponent.setShowReflectionInfoInToolTip(false);
		GuiComponent.setSkipReflectionFrameworkObjects(false);
		// Puts the shared tooltip manager back to Swing's default delays after a test shortened
		// them.
		ToolTipManager.sharedInstance().setInitialDelay(750);
		ToolTipManager.sharedInstance().setDismissDelay(4000);
		disposeAll();
	}

	/**
	 * Searches every showing window, since a tooltip may appear in a window of its own rather than
	 * inside the frame.
	 */
	private static JToolTip showingToolTip() {
		for (Window w : Window.getWindows()) {
			JToolTip tip = w.isShowing() ? find(w, JToolTip.class, t -> t.isShowing()) : null;
			if (tip != null) {
				return tip;
			}
		}
		return null;
	}

	/** With reflection info on, hovering over a field shows its class, name (its class's simple name if unnamed), construction frames and parents instead of its tooltip. */
	@Test
	void hoverShowsReflectionInfo() throws Exception {
		GuiComponent.setShowReflectionInfoInToolTip(true);
		GuiTextField field = onEdt(() -> new GuiTextField());
		GuiTextField unnamed = onEdt(() -> new GuiTextField());
		onEdt(() -> {
			field.setName("customer");
			field.setToolTip(new ResourceString("plain tip"));
			JPanel panel = new JPanel();
			panel.add(field);
			panel.add(unnamed);
			// Moving the frame to the screen origin keeps the field on screen for the robot.
			show(panel).setLocation(0, 0);
		});
		flush();
		Thread.sleep(300);
		JComponent inner = (JComponent) field.getWrappedComponent();
		Point p = onEdt(() -> {
			Point q = new Point(inner.getWidth() / 2, inner.getHeight() / 2);
			SwingUtilities.convertPointToScreen(q, inner);
			return q;
		});
		// A short initial delay makes the tooltip appear quickly once the pointer rests.
		ToolTipManager.sharedInstance().setInitialDelay(100);
		Robot robot = new Robot();
		// Two moves produce a real mouse-moved event even if the pointer was already at the target
		// point.
		robot.mouseMove(p.x - 3, p.y);
		robot.mouseMove(p.x, p.y);
		waitUntil(() -> showingToolTip() != null);
		String tip = onEdt(() -> showingToolTip().getTipText());
		assertTrue(tip.contains(GuiTextField.class.getName()), tip);
		assertTrue(tip.contains("customer"), tip);
		// The construction stack includes this test's lambda, which created the field.
		assertTrue(tip.contains(DiagnosticsTest.class.getName() + ".lambda"), tip);
		assertTrue(tip.contains("javax.swing.JPanel<br>") && tip.contains("javax.swing.JFrame<br>"), tip);
		assertFalse(tip.contains("plain tip"), tip);
		// An unnamed field shows its class's simple name in the name cell.
		assertTrue(unnamed.getToolTip().contains("<td align=left>GuiTextField</td>"), unnamed.getToolTip());
	}

	/** Skipping framework frames drops gui frames; a component made while the info was off has no stack; switched off, the resource tooltip returns. */
	@Test
	void reflectionInfoSkipAndOff() throws Exception {
		// Created before reflection info was switched on, so no construction stack was recorded
		// for it.
		GuiTextField early = onEdt(() -> new GuiTextField());
		GuiComponent.setShowReflectionInfoInToolTip(true);
		GuiTextField late = onEdt(() -> new GuiTextField());
		GuiComponent.setSkipReflectionFrameworkObjects(true);
		onEdt(() -> {
			early.setToolTip(new ResourceString("early"));
			late.setToolTip(new ResourceString("late"));
		});
		// With framework objects skipped, the gui constructor frames are dropped.
		assertFalse(late.getToolTip().contains("<init>"), late.getToolTip());
		GuiComponent.setSkipReflectionFrameworkObjects(false);
		// The tooltip is set again so it is rebuilt with the new skip setting.
		onEdt(() -> late.setToolTip(new ResourceString("late")));
		assertTrue(late.getToolTip().contains("com.peldato.gui.GuiTextField.<init>"), late.getToolTip());
		// Switching skipping off adds no stack to a component created while the info was off.
		assertFalse(early.getToolTip().contains("<init>"), early.getToolTip());
		GuiComponent.setShowReflectionInfoInToolTip(false);
		onEdt(() -> late.setToolTip(new ResourceString("late")));
		// With reflection info off, the plain resource text is returned unchanged.
		assertEquals("late", late.getToolTip());
	}

	/** Key presses on real components log the key, its modifiers and the first identifier of the source. */
	@Test
	void keyLogNamesKeyAndSource() throws Exception {
		List<String> logs = new ArrayList<>();
		onEdt(() -> {
			EWTextField field = new EWTextField(false, String.class);
			field.setActionCommand("amount");
			JButton button = new JButton("Save");
			JTextArea area = new JTextArea("line one\tmore\nsecond");
			JTextArea longText = new JTextArea("abcdefghijklmnopqrstuvwxyz1234");
			JButton named = new JButton("Save");
			named.setName("okButton");
			JPanel panel = new JPanel();
			// Every component gets the same listener, so the log lines arrive in the order the
			// keys are pressed.
			for (JComponent c : new JComponent[] { field, button, area, longText, named }) {
				c.addKeyListener(new java.awt.event.KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						logs.add(KeyEventLog.getKeyLog(e, "Screen"));
					}
				});
				panel.add(c);
			}
			show(panel);
			pressKey(field, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_A);
			pressKey(button, 0, KeyEvent.VK_ENTER);
			pressKey(area, 0, KeyEvent.VK_F2);
			pressKey(longText, 0, KeyEvent.VK_F2);
			pressKey(named, 0, KeyEvent.VK_SHIFT);
			pressKey(named, 0, KeyEvent.VK_F2);
			KeyEvent typed = new KeyEvent(named, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_X, 'x');
			logs.add(KeyEventLog.getKeyLog(typed, "MyFocusManager"));
			logs.add(KeyEventLog.getKeyLog(typed, ""));
		});
		assertEquals("Calling Screen.keyPressed[KEY_PRESSED]: [Ctrl] + A (source = EWTextField, command = amount)", logs.get(0));
		assertEquals("Calling Screen.keyPressed[KEY_PRESSED]: Enter (source = JButton, command = Save)", logs.get(1));
		// The text of a text area is cut at its first tab or line break, leaving "line one".
		assertTrue(logs.get(2).endsWith("F2 (source = JTextArea, text = line one)"), logs.get(2));
		// Longer text is cut to its first 20 characters.
		assertTrue(logs.get(3).endsWith("(source = JTextArea, text = abcdefghijklmnopqrst)"), logs.get(3));
		// A modifier key pressed on its own yields no log line.
		assertNull(logs.get(4));
		// With a name set, the name identifies the source instead of the button's command.
		assertTrue(logs.get(5).endsWith("(source = JButton, name = okButton)"), logs.get(5));
		// "MyFocusManager" as caller gives processKeyEvent as the method, with the event type in
		// brackets.
		assertTrue(logs.get(6).startsWith("Calling MyFocusManager.processKeyEvent[KEY_RELEASED]: X"), logs.get(6));
		// An empty caller also yields no log line.
		assertNull(logs.get(7));
		assertEquals(8, logs.size());
	}

	/** Error, warning and info blocks go to standard output; only the header line is returned. */
	@Test
	void printOutBlocks() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is captured in memory with auto-flush; finally restores it even when an
		// assertion fails.
		System.setOut(new PrintStream(out, true));
		try {
			assertEquals("*** Error in Modul: [Stock.load] ***", PrintOutText.printOutError("Stock", "load", "disk full", "IOException"));
			assertEquals("### Warning in Modul: [Stock.save] ###", PrintOutText.printOutWarning("Stock", "save", "slow"));
			assertEquals("   - Info in Modul: [Stock] -", PrintOutText.printOutInfo("Stock", "ready"));
		} finally {
			System.setOut(old);
		}
		String nl = System.lineSeparator();
		// The error block lists the class before the message, though the message is passed first.
		assertEquals("*** Error in Modul: [Stock.load] ***" + nl + "   - Class:IOException" + nl + "   - Message:disk full" + nl
				+ "### Warning in Modul: [Stock.save] ###" + nl + "   - Message:slow" + nl
				+ "   - Info in Modul: [Stock] -" + nl + "   - Message:ready" + nl, out.toString());
	}
}
