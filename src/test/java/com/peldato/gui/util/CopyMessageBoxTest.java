/*
 * Tests CopyMessageBox, the modal box whose text can be copied and closed from the keyboard. A
 * dialog handler is registered before each call that opens a box. That call returns only after the
 * handler has acted, so the results are recorded by the handler and checked afterwards.
 * displayError also writes a log file into the directory named by the errorLogDir system property.
 */
package com.peldato.gui.util;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyMessageBoxTest {

	@AfterEach
	void tearDown() throws Exception {
		// The property is cleared so later tests do not write logs into this test's deleted temp
		// directory.
		System.clearProperty("errorLogDir");
		disposeAll();
	}

	/**
	 * Dispatches the key press straight to the component, so focus does not matter.
	 */
	private static void press(java.awt.Component c, int modifiers, int key) {
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key,
				KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void displayErrorShowsACopyableMessageThenWritesTheLogFile(@TempDir Path dir) throws Exception {
		System.setProperty("errorLogDir", dir.toString());
		JFrame frame = onEdt(() -> new JFrame());
		// An array, so the dialog handler's lambda can hand back what it saw.
		Object[] seen = new Object[2];
		whenDialogShows(d -> {
			JTextArea text = find(d, JTextArea.class, a -> true);
			seen[0] = d.getTitle() + "|" + text.getText();
			// Ctrl+C in the text area must put the whole message on the system clipboard.
			press(text, InputEvent.CTRL_MASK, KeyEvent.VK_C);
			try {
				seen[1] = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			} catch (Exception e) {
				seen[1] = e;
			}
			button(d, "Ok").doClick();
		});
		onEdt(() -> CopyMessageBox.displayError(frame, new IllegalStateException("broken state")));
		assertTrue(seen[0].toString().startsWith("Error|An unexpected error has occurred."), seen[0].toString());
		// The clipboard must hold exactly the text area's text, without the title.
		assertEquals(seen[0].toString().substring("Error|".length()), seen[1], "Ctrl+C copies the whole message");
		// The log name follows Error_ with a date and an hour-minute time; exactly one such file
		// must exist.
		File[] logs = dir.toFile().listFiles((d, n) -> n.matches("Error_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d\\.log"));
		assertEquals(1, logs.length);
		String log = Files.readString(logs[0].toPath());
		assertTrue(log.startsWith("System abort at ") && log.contains("IllegalStateException: broken state"), log);
	}

	@Test
	void plainKeyClosesTheBoxAndAltF4MarksItTerminated() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		// Escape alone closes the plain box without marking it terminated.
		whenDialogShows(d -> press(find(d, JTextArea.class, a -> true), 0, KeyEvent.VK_ESCAPE));
		CopyMessageBox plain = onEdt(() -> new CopyMessageBox(frame, "saved", "Title", new Dimension(200, 50), false));
		assertFalse(plain.isVisible());
		assertFalse(plain.hasTerminated());

		whenDialogShows(d -> {
			JTextArea text = find(d, JTextArea.class, a -> true);
			// Alt+X must leave the box open; only then is Alt+F4 pressed, and that close must set
			// hasTerminated.
			press(text, InputEvent.ALT_MASK, KeyEvent.VK_X);
			if (d.isVisible()) {
				press(text, InputEvent.ALT_MASK, KeyEvent.VK_F4);
			}
		});
		CopyMessageBox alt = onEdt(() -> new CopyMessageBox(frame, "saved", "Title", new Dimension(200, 50), true));
		assertTrue(alt.hasTerminated(), "Alt+X is swallowed, Alt+F4 closes as terminated");
	}
}
