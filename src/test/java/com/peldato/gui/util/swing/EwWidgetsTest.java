/*
 * Checks a required integer EW text field and an EW button shown in a frame, then the GuiUtilities
 * invoke helpers with their error and final callbacks. Widgets are built and changed on the EDT
 * through SwingTestSupport.onEdt, and the assertions then read them from the test thread.
 */
package com.peldato.gui.util.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.util.GuiUtilities;
import com.peldato.gui.util.swing.exception.RequieredFieldNotFilledException;

class EwWidgetsTest {

	@AfterEach
	void dispose() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	void mandatoryIntegerFieldColoursAndValueWithButton() throws Exception {
		List<String> clicks = new ArrayList<>();
		// One-element arrays carry the widgets out of the lambda, since captured locals must be
		// effectively final.
		EWTextField[] f = new EWTextField[1];
		EWButton[] b = new EWButton[1];
		SwingTestSupport.onEdt(() -> {
			f[0] = new EWTextField(true, Integer.class);
			b[0] = new EWButton("Save", null, "save", e -> clicks.add(e.getActionCommand()), true);
			JFrame fr = new JFrame();
			fr.getContentPane().setLayout(new FlowLayout());
			fr.add(f[0]);
			fr.add(b[0]);
			fr.pack();
			fr.setVisible(true);
		});
		assertTrue(f[0].isShowing());
		// Required and empty, so the field starts yellow.
		assertEquals(EWSwingComponentConstants.COLOR_YELLOW, f[0].getBackground());
		SwingTestSupport.onEdt(() -> {
			// Typing 42 into the required integer field turns it white. getInt and getEditorObject
			// then both give 42, the latter as an Integer.
			f[0].setText("42");
			b[0].doClick();
		});
		assertEquals(EWSwingComponentConstants.COLOR_WHITE, f[0].getBackground());
		assertEquals(42, f[0].getInt());
		assertEquals(Integer.valueOf(42), f[0].getEditorObject());
		assertEquals(List.of("save"), clicks);
		// The mnemonic comes out as S for the text Save.
		assertEquals(KeyEvent.VK_S, b[0].getMnemonic());
	}

	@Test
	void emptyMandatoryLimitsAndReadOnly() throws Exception {
		SwingTestSupport.onEdt(() -> {
			EWTextField f = new EWTextField(true, Integer.class);
			assertThrows(RequieredFieldNotFilledException.class, f::getEditorObject);
			// With a maximum of 100, the text 150 is out of range and turns the field red.
			f.setMaxNumber(100);
			f.setText("150");
			assertEquals(EWSwingComponentConstants.COLOR_RED, f.getBackground());
			// Read-only light grey replaces the red range error.
			f.setEditable(false);
			assertEquals(EWSwingComponentConstants.COLOR_LIGHT_GREY, f.getBackground());
			EWTextField s = new EWTextField(false, String.class);
			// A length of 3 marks the four characters of abcd red even though the field is not
			// required.
			s.setTextLength(3);
			s.setText("abcd");
			assertEquals(EWSwingComponentConstants.COLOR_RED, s.getBackground());
		});
		// a numeric field made with a text keeps its type
		assertEquals(Integer.valueOf(7), SwingTestSupport.onEdt(() -> new EWTextField("7", true, false, Integer.class).getEditorObject()));
	}

	@Test
	void invokeHelpersReportFailuresAndAlwaysFinish() throws Exception {
		List<String> seen = new ArrayList<>();
		// The task throws. The error callback receives the exception's message, and the final
		// callback still runs afterwards.
		GuiUtilities.invokeAndWait(() -> {
			throw new IllegalStateException("boom");
		}, t -> seen.add(t.getMessage()), () -> seen.add("finally"));
		assertEquals(List.of("boom", "finally"), seen);
		// The task is queued rather than run at once, so flush drains the event queue before the
		// check. No exception occurs, so the error callback is not called and "error" never
		// appears.
		GuiUtilities.invokeLater(() -> seen.add("later"), t -> seen.add("error"), () -> seen.add("done"));
		SwingTestSupport.flush();
		assertEquals(List.of("boom", "finally", "later", "done"), seen);
	}
}
