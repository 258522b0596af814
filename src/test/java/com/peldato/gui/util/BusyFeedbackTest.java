/*
 * Checks the components that show the user something is running. These are a progress frame, a
 * blinking wait label, a transaction that sets the wait cursor on a panel, and an AppController
 * that locks its views. StatusView records every lock change and every message, tagging the lock
 * calls with whether they ran on the event thread. The final test can then check the order of each
 * kind separately.
 */
package com.peldato.gui.util;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiProgressBar;
import com.peldato.gui.apptoolkit.control.AppController;
import com.peldato.gui.apptoolkit.control.AppMessage;
import com.peldato.gui.apptoolkit.gui.AppView;
import com.peldato.gui.tools.Transaction;
import com.peldato.gui.util.swing.BlinkLabel;

class BusyFeedbackTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void progressFrameShowsProgressAndClosesOnTheCloseBox() throws Exception {
		ProgressFrame frame = onEdt(() -> {
			ProgressFrame f = new ProgressFrame();
			f.setVisible(true);
			f.setText("Loading");
			// The bar's string is expected to read the value as a percentage: 60 gives "60%".
			f.getProgressBar().setValue(60);
			return f;
		});
		assertNotNull(find(frame, JLabel.class, l -> "Loading".equals(l.getText())));
		assertEquals("60%", frame.getProgressBar().getString());
		// A window-closing event stands in for the close box and must dispose the frame, not just
		// hide it.
		onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(frame.isDisplayable());
	}

	@Test
	void blinkLabelBlinksTheWaitMessageUntilStopped() throws Exception {
		BlinkLabel label = onEdt(() -> {
			BlinkLabel l = new BlinkLabel(true);
			show(l);
			return l;
		});
		assertTrue(label.getFont().isBold());
		// The label alternates between the wait text and a single blank; both states must be seen
		// to prove it blinks.
		waitUntil(() -> "Please wait . . .".equals(label.getText()));
		waitUntil(() -> " ".equals(label.getText()));
		label.setStop("Done");
		// The sleep gives any further blink ticks time to run, so a blank or wait text here would
		// mean stop did not end the blinking.
		Thread.sleep(1700);
		assertEquals("Done", label.getText(), "no blinking after stop");
	}

	@Test
	void transactionShowsTheWaitCursorForOneTransactionAtATime() throws Exception {
		JPanel panel = new JPanel();
		Transaction transaction = new Transaction(panel, "load");
		// The first start succeeds and puts the wait cursor on the panel given to the transaction.
		assertTrue(transaction.startTransaction());
		assertEquals(Cursor.WAIT_CURSOR, panel.getCursor().getType());
		// Only one transaction may run at a time; stopTransaction restores the default cursor and
		// allows a new start.
		assertFalse(transaction.startTransaction(), "a second start is refused while one runs");
		transaction.stopTransaction();
		assertEquals(Cursor.DEFAULT_CURSOR, panel.getCursor().getType());
		assertTrue(transaction.startTransaction());
	}

	/** A view that shows a spinning progress bar while locked, and the controller's messages. */
	static class StatusView extends JPanel implements AppView {
		final GuiProgressBar progress = new GuiProgressBar();
		/**
		 * Synchronized because lock changes arrive on the event thread while messages come from
		 * the test thread.
		 */
		final List<String> messages = Collections.synchronizedList(new ArrayList<>());
		volatile boolean locked;
		AppController controller;

		StatusView() {
			add(progress);
		}
		public void setViewName(String name) { }
		public String getViewName() { return "status"; }
		public void updateDataModel() { }
		public void setLocked(boolean state) {
			progress.setIndeterminate(state);
			// The "edt " prefix marks calls made on the event thread; the test filters on it to
			// split lock records from messages.
			messages.add((SwingUtilities.isEventDispatchThread() ? "edt " : "") + state);
			locked = state; // last, so a test that waits for it sees the rest done
		}
		public boolean isLocked() { return locked; }
		public Component getViewComponent() { return this; }
		public void setController(AppController c) { controller = c; }
		public AppController getController() { return controller; }
		public void setUserIOView(AppView v) { }
		public AppView getUserIOView() { return this; }
		public void showMessage(AppMessage msg) { messages.add(msg.getMessageType() + " " + msg.getContent()); }
		public void propertyChange(PropertyChangeEvent evt) { }
		public void dispose() { }
	}

	/** A controller that locks its views while busy and tells them when it is busy and ready. */
	static class Loader extends AppController {
		/**
		 * busy, busyMessage and readyMessage come from AppController; the status view is looked up
		 * by the name its getViewName returns.
		 */
		void setBusy(boolean state) {
			busy = state;
			fireViewsLocked(state);
			getAppView("status").showMessage(state ? busyMessage : readyMessage);
		}
	}

	@Test
	void appControllerLocksItsViewsWhileBusy() throws Exception {
		StatusView view = onEdt(() -> {
			StatusView v = new StatusView();
			show(v);
			return v;
		});
		Loader loader = new Loader();
		loader.addView(view);
		loader.setBusy(true);
		// The lock is applied later on the event thread, so the test polls for it instead of
		// asserting straight away.
		waitUntil(() -> view.isLocked());
		assertTrue(view.progress.getWrappedComponent().isIndeterminate());
		loader.setBusy(false);
		waitUntil(() -> !view.isLocked());
		// The locks are queued on the event thread, the messages come from this one: each keeps its own order.
		assertEquals(List.of("edt true", "edt false"), view.messages.stream().filter(m -> m.startsWith("edt")).toList());
		// Each message is recorded as its type followed by its content, so busy has type 1 and
		// ready has type 0.
		assertEquals(List.of("1 application is busy, please wait...", "0 application is ready!"),
				view.messages.stream().filter(m -> !m.startsWith("edt")).toList());
	}
}
