/*
 * Checks the deletion confirmation opened by the static requestDeletionConfirmationFromUser.
 * Delete returns the typed comment, while Cancel or closing the window gives a result that does
 * not delete and whose action is Cancel.
 */
package com.peldato.gui.dialog;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.dialog.GuiDeletionDialog.GuiDeletionDialogResult;

class GuiDeletionDialogTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void deleteReturnsTheComment() throws Exception {
		String[] title = new String[1];
		whenDialogShows(d -> {
			title[0] = d.getTitle();
			find(d, JTextArea.class, a -> true).setText("obsolete entry");
			button(d, "Delete").doClick();
		});
		GuiDeletionDialogResult result = onEdt(GuiDeletionDialog::requestDeletionConfirmationFromUser);
		assertEquals("Delete", title[0]);
		assertTrue(result.isDelete());
		assertEquals("obsolete entry", result.getComment());
	}

	@Test
	void cancelOrClosingTheWindowDoesNotDelete() throws Exception {
		clickInNextDialog("Cancel");
		assertFalse(onEdt(GuiDeletionDialog::requestDeletionConfirmationFromUser).isDelete());
		// Dispatching WINDOW_CLOSING closes the dialog the way the window's close box does. The
		// result must carry ExitAction.Cancel, not only a false isDelete.
		whenDialogShows(d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		GuiDeletionDialogResult closed = onEdt(GuiDeletionDialog::requestDeletionConfirmationFromUser);
		assertFalse(closed.isDelete());
		assertTrue(closed.hasActionId(GuiDeletionDialog.ExitAction.Cancel));
	}
}
