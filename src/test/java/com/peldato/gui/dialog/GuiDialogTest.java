/*
 * Checks GuiDialog's title and header texts, which are set from resource ids, and the exit value
 * it records. That value is the clicked button's action id, or CANCEL_ACTION_ID when the window is
 * closed, even if no Cancel button was added.
 */
package com.peldato.gui.dialog;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiButton;

class GuiDialogTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void showsResourceTextsAndRemembersTheClosingButton() throws Exception {
		GuiDialog dialog = onEdt(() -> {
			GuiDialog d = new GuiDialog(new JFrame());
			d.setModal(true);
			d.setTitleTitle(58511);
			d.setTitleText(97654);
			d.setTitleIcon(GuiDialogTitleLabel.ICON_INFO_ICON);
			d.addButton(GuiButton.OK_ACTION_ID);
			d.addButton(GuiButton.CANCEL_ACTION_ID);
			return d;
		});
		String[] header = new String[1];
		whenDialogShows(d -> {
			// The handler only records whether a label with the header text exists; the assertion
			// runs after the modal dialog has returned.
			header[0] = find(d, JLabel.class, l -> l.getText() != null && l.getText().contains("Really delete?")) == null
					? null : "found";
			button(d, "OK").doClick();
		});
		onEdt(() -> dialog.setVisible(true));
		assertEquals("Information", dialog.getTitle());
		assertNotNull(header[0], "header text from resource id");
		assertTrue(dialog.hasExitValue(GuiButton.OK_ACTION_ID));
		assertFalse(dialog.isVisible());
	}

	@Test
	void closingTheWindowCountsAsCancel() throws Exception {
		GuiDialog dialog = onEdt(() -> {
			GuiDialog d = new GuiDialog(new JFrame());
			d.setModal(true);
			d.addButton(GuiButton.OK_ACTION_ID);
			return d;
		});
		// No exit value is set before the dialog has been shown.
		assertFalse(dialog.hasExitValue(GuiButton.OK_ACTION_ID), "no exit value before showing");
		whenDialogShows(d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		onEdt(() -> dialog.setVisible(true));
		// Only OK was added, yet closing the window records CANCEL_ACTION_ID.
		assertTrue(dialog.hasExitValue(GuiButton.CANCEL_ACTION_ID));
	}
}
