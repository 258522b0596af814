/*
 * Drives the option pane's static dialogs end to end. Each test first registers a handler for the
 * next dialog and then calls the show method on the event thread. The handler reads what the
 * dialog displays and clicks a button, and the test then checks the returned action or value. The
 * one-element arrays carry values out of the handlers, because lambdas can only capture
 * effectively final locals. tearDown disposes every window, so a dialog left open cannot be
 * answered by the next test's handler.
 */
package com.peldato.gui.dialog;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.resource.ResourceException;
import com.peldato.resource.ResourceItem;
import com.peldato.resource.ResourceString;

class GuiOptionPaneTest {

	/**
	 * Runs after every test, also after a failed one, so each test starts with no dialog showing;
	 * the focus test's showingDialog polling depends on that.
	 */
	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Arms the click before showing, because the show call returns only once a button of the
	 * dialog has been pressed.
	 */
	private static GuiAction answer(String click, Supplier<GuiAction> show) throws Exception {
		clickInNextDialog(click);
		return onEdt(show::get);
	}

	@Test
	void infoConfirmWarnAndDeletionReturnTheClickedAction() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		// Slot 0 receives the dialog title and slot 1 the text of its first text area; both are
		// read only after the show call has returned.
		String[] shown = new String[2];
		whenDialogShows(d -> {
			shown[0] = d.getTitle();
			shown[1] = find(d, JTextArea.class, a -> true).getText();
			button(d, "OK").doClick();
		});
		// The first id supplies the title and the second the message text, as the two assertions
		// below check.
		GuiAction info = onEdt(() -> GuiOptionPane.showInfoDialog(frame, 58391, 97654));
		assertTrue(info.hasActionId(GuiButton.OK_ACTION_ID));
		assertEquals("Information", shown[0]);
		assertEquals("Really delete?", shown[1]);

		// Confirm, warn and deletion dialogs each return the action of the button that was clicked
		// (here No, OK and Yes), not a fixed answer.
		assertTrue(answer("No", () -> GuiOptionPane.showConfirmDialog(frame, 97654)).hasActionId(GuiButton.NO_ACTION_ID));
		assertTrue(answer("OK", () -> GuiOptionPane.showWarnDialog(frame, 58391, new ResourceString(97654)))
				.hasActionId(GuiButton.OK_ACTION_ID));
		assertTrue(answer("Yes", () -> GuiOptionPane.showConfirmDeletionDialog(frame)).hasActionId(GuiButton.YES_ACTION_ID));
	}

	@Test
	void warnWithoutMessageIsShownAndAnswered() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		// The cast selects the ResourceString overload; with a null message the dialog must still
		// appear and return OK.
		assertTrue(answer("OK", () -> GuiOptionPane.showWarnDialog(frame, 58391, (ResourceString) null))
				.hasActionId(GuiButton.OK_ACTION_ID));
	}

	@Test
	void confirmOpensWithTheFocusOnTheDefaultButton() throws Exception {
		GuiAction[] result = new GuiAction[1];
		// Uses invokeLater instead of onEdt so that the test thread stays free to poll focus while
		// the dialog is open; the third argument makes No the default button.
		SwingUtilities.invokeLater(() -> result[0] = GuiOptionPane.showConfirmDialog(null, 97654, GuiButton.NO_ACTION_ID));
		// Waits until focus has actually reached the No button, because a key sent earlier could
		// land on another component.
		waitUntil(() -> showingDialog() != null && showingDialog().getFocusOwner() == button(showingDialog(), "No"));
		// Space presses whichever button owns focus, so a No answer shows that focus started on
		// the given default.
		onEdt(() -> pressKey(showingDialog().getFocusOwner(), 0, KeyEvent.VK_SPACE));
		waitUntil(() -> result[0] != null);
		assertTrue(result[0].hasActionId(GuiButton.NO_ACTION_ID), "Space on the focused button answers No");
	}

	@Test
	void inputReturnsTheTypedTextOnOkAndNullOnCancel() throws Exception {
		whenDialogShows(d -> {
			find(d, JTextField.class, f -> true).setText("typed");
			button(d, "OK").doClick();
		});
		// The field starts with the text start; the handler overwrites it, so OK must return the
		// typed text.
		assertEquals("typed", onEdt(() -> GuiOptionPane.showInputDialog(null, 58758, "start")));
		clickInNextDialog("Cancel");
		// Cancel yields null, not the initial text.
		assertNull(onEdt(() -> GuiOptionPane.showInputDialog(null, 58758, "start")));
	}

	@Test
	void optionsBuilderOffersCancelFirstAndReturnsTheChosenId() throws Exception {
		String[] defaultButton = new String[1];
		whenDialogShows(d -> {
			// The default button is recorded before No is clicked, so the check sees the state the
			// dialog opened with.
			defaultButton[0] = ((javax.swing.JDialog) d).getRootPane().getDefaultButton().getText();
			button(d, "No").doClick();
		});
		// The builder takes a title id, a message id with an argument and the offered actions;
		// showOptions displays the dialog and returns the id of the chosen button.
		GuiActionId chosen = onEdt(() -> new GuiOptionPane.Options(null, 58511).message(80797, "X")
				.options(GuiButton.YES_ACTION_ID, GuiButton.NO_ACTION_ID).showOptions());
		assertSame(GuiButton.NO_ACTION_ID, chosen);
		assertEquals("Yes", defaultButton[0], "the first option is the default");

		// Cancel is not among the given options but is still offered, and its own id comes back
		// when it is clicked.
		clickInNextDialog("Cancel");
		assertSame(GuiButton.CANCEL_ACTION_ID, onEdt(() -> new GuiOptionPane.Options(null, 58511).message(97654)
				.options(GuiButton.YES_ACTION_ID).showOptions()));
	}

	@Test
	void exceptionDialogShowsMessageAndStackTraceBehindDetails() throws Exception {
		String[] seen = new String[2];
		whenDialogShows(d -> {
			// The text area is looked up before Details is pressed, so it already exists while
			// hidden; isShowing then tells whether Details revealed it.
			JTextArea trace = find(d, JTextArea.class, a -> true);
			button(d, "Details").doClick();
			seen[0] = trace.isShowing() ? trace.getText() : null;
			seen[1] = d.getTitle() + (find(d, JLabel.class,
					l -> l.getText() != null && l.getText().contains("Invalid number format")) != null);
			button(d, "OK").doClick();
		});
		onEdt(() -> GuiOptionPane.showExceptionDialog(null, new NumberFormatException("for input \"x1\"")));
		// Errortrue means the title is Error and a label naming the number format error was found.
		assertEquals("Errortrue", seen[1], "title and the message of the number error");
		assertNotNull(seen[0], "the stack trace shows after Details");
		// The trace names this test class because the exception is created here, on the event
		// thread call inside this test.
		assertTrue(seen[0].contains("NumberFormatException") && seen[0].contains("GuiOptionPaneTest"));
	}

	@Test
	void resourceExceptionChainIsShownAsOnePlainErrorBoxUpToARepeatedModule() throws Exception {
		// Each ResourceItem is a lambda returning an id; its default toString is concatenated into
		// the expected text below rather than written out.
		ResourceItem info = () -> 58511;
		ResourceItem warn = () -> 58391;
		ResourceException top = new ResourceException(info, "top failed");
		ResourceException middle = new ResourceException(warn, "middle failed");
		ResourceException repeated = new ResourceException(warn, "repeated module");
		// The chain runs top to middle to repeated, and repeated shares middle's module.
		middle.initCause(repeated);
		top.initCause(middle);
		Object[] message = new Object[1];
		whenDialogShows((Dialog d) -> {
			JOptionPane pane = find(d, JOptionPane.class, p -> true);
			message[0] = pane.getMessage();
			// Disposed without a click, since only the pane's message object is needed.
			d.dispose();
		});
		onEdt(() -> GuiOptionPane.showExceptionDialog(null, top));
		// Every exception's text is followed by its module line, and the list stops before
		// repeated because its module was already listed, all within one message string.
		assertEquals("top failed\nModule: Information (" + info + ")\nmiddle failed\nModule: Warning (" + warn + ")",
				message[0]);
	}
}
