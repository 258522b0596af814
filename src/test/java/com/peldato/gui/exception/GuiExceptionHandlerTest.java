/*
 * Checks how the exception handler turns a throwable and its source into a task pane dialog. The
 * dialog's name, title and main instruction are checked, together with whether details can be
 * expanded. Each case shows the dialog on the event thread, and a handler reads the dialog and
 * closes it with CLOSE. The summary string is then compared with the expected one. One test also
 * expands the details and copies the stack trace to the system clipboard.
 */
package com.peldato.gui.exception;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.net.ConnectException;
import java.sql.BatchUpdateException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.text.ParseException;

import javax.ejb.EJBException;
import javax.persistence.EntityExistsException;
import javax.persistence.PersistenceException;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.feature.verify.FieldVerifierException;
import com.peldato.gui.util.swing.exception.RequieredFieldNotFilledException;
import com.peldato.resource.ResourceException;

class GuiExceptionHandlerTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** Shows the throwable, answers the task pane by Close and returns "title|main instruction|has details". */
	private static String process(Throwable th, ExceptionSource source) throws Exception {
		String[] seen = new String[1];
		whenDialogShows(d -> {
			// Replaces <br> with a slash before stripping tags, so that lines stay
			// distinguishable; for example, module failed<br>Module: … becomes module
			// failed/Module: ….
			String text = ((JLabel) find(d, JLabel.class, l -> "mainInstruction".equals(l.getName()))).getText()
					.replace("<br>", "/").replaceAll("<[^>]*>", "");
			// The last part compares the expandToggle lookup with null, so a dialog without a
			// toggle yields false.
			seen[0] = d.getName() + "|" + d.getTitle() + "|" + text + "|" + (button(d, "expandToggle") != null);
			button(d, "CLOSE").doClick();
		});
		onEdt(() -> GuiExceptionHandler.processThrowable(th, source));
		return seen[0];
	}

	@Test
	void clientErrorShowsDetailsAndCopiesTheStackTrace() throws Exception {
		JFrame owner = onEdt(() -> new JFrame());
		// Slot 0 holds whether the details pane is showing after the toggle, slot 1 the clipboard
		// text or the exception from reading it, and slot 2 the title and instruction.
		Object[] clip = new Object[3];
		whenDialogShows(d -> {
			clip[2] = d.getTitle() + "|" + find(d, JLabel.class, l -> "mainInstruction".equals(l.getName())).getText()
					.replaceAll("<[^>]*>", "");
			button(d, "expandToggle").doClick();
			clip[0] = find(d, JScrollPane.class, s -> true).isShowing();
			button(d, "Copy to clipboard").doClick();
			// Reading the clipboard can throw, for instance when the flavour is not offered; the
			// exception is kept so that the assertion message shows it.
			try {
				clip[1] = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			} catch (Exception e) {
				clip[1] = e;
			}
			button(d, "CLOSE").doClick();
		});
		// The ConnectException is only the cause, so the expected instruction shows that the
		// handler classifies by the wrapped cause.
		onEdt(() -> GuiExceptionHandler.processThrowable(owner,
				new RuntimeException("call failed", new ConnectException("refused")), ExceptionSource.CLIENT));
		assertEquals("Client error|Server not reachable", clip[2]);
		assertEquals(true, clip[0], "details shown after the toggle");
		assertTrue(clip[1].toString().contains("java.net.ConnectException: refused"), String.valueOf(clip[1]));
	}

	@Test
	void eachKindOfThrowableGetsItsMessageTitleAndDialog() throws Exception {
		// The module is a lambda, so its string comes from getModule when the expected text is
		// built.
		ResourceException resource = new ResourceException(() -> 58511, "module failed");
		// Each row holds a throwable, its source and the expected title|instruction|has-details.
		// The causes wrapped in EJBException or RuntimeException are expected to decide the
		// message. The information cases have no details, while the error cases do.
		Object[][] cases = {
				{ new IOException("Server returned HTTP status code: 404"), ExceptionSource.SERVER,
						"Server error|Server not reachable|true" },
				{ resource, ExceptionSource.SERVER,
						"Server warning|module failed/Module: Information (" + resource.getModule() + ")|false" },
				{ new EJBException(new EntityExistsException("dup")), ExceptionSource.SERVER,
						"Server information|Record already exists|false" },
				{ new RuntimeException(new BatchUpdateException()), ExceptionSource.SERVER,
						"Server error|Batch update failed|true" },
				{ new RuntimeException(new SQLIntegrityConstraintViolationException("uk")), ExceptionSource.SERVER,
						"Server information|Record already exists|false" },
				{ new PersistenceException("db"), ExceptionSource.SERVER, "Server error|Database error|true" },
				{ new FieldVerifierException("Too long"), ExceptionSource.CLIENT, "Client information|Too long|false" },
				{ new RequieredFieldNotFilledException(), ExceptionSource.CLIENT,
						"Client information|Mandatory field not filled|false" },
				{ new NumberFormatException("x1"), ExceptionSource.CLIENT,
						"Client information|Invalid number format/x1|false" },
				{ new ParseException("p", 0), ExceptionSource.CLIENT, "Client information|Invalid format|false" },
				{ new IllegalStateException("s"), ExceptionSource.CLIENT, "Client error|Unexpected error|true" },
				{ new IllegalArgumentException("a"), ExceptionSource.CLIENT, "Client error|Invalid argument|true" }, };
		// The simple class name identifies the failing row in the assertion message.
		for (Object[] c : cases) {
			assertEquals("taskPaneDialog|" + c[2], process((Throwable) c[0], (ExceptionSource) c[1]),
					c[0].getClass().getSimpleName());
		}
	}
}
