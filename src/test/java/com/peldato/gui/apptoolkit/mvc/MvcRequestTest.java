/*
 * Tests the request cycle of mutable controller nodes, with a text editor view above a table view.
 * Pressing OK makes EditNode build a save request carrying the text and hand it to AsyncHandler.
 * The handler marks the request started and waits on a latch in a background thread. It then puts
 * the saved text into a result context and reports completion or failure back on the event thread,
 * after which updateModel adds the text as a table row. The tests check that a running request
 * disables the views and holds the shared model, and that completion, interruption or failure
 * releases both.
 */
package com.peldato.gui.apptoolkit.mvc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.apptoolkit.event.BoundActionEvent;
import com.peldato.gui.apptoolkit.mvc.c.AbstractMutableControllerNode;
import com.peldato.gui.apptoolkit.mvc.c.DefaultControllerManager;
import com.peldato.gui.apptoolkit.mvc.c.RequestHandler;
import com.peldato.gui.apptoolkit.mvc.event.RequestEvent;
import com.peldato.gui.apptoolkit.mvc.m.DefaultContext;
import com.peldato.gui.apptoolkit.mvc.m.DefaultModel;
import com.peldato.gui.apptoolkit.mvc.v.TableView;
import com.peldato.gui.apptoolkit.mvc.v.TextEditView;

class MvcRequestTest {

	/** Saves the confirmed text in a background thread and reports back on the event thread. */
	static class AsyncHandler implements RequestHandler {
		/**
		 * The latch holds the worker thread until the test releases it, so the started state can
		 * be observed; dispose counts it down so no worker is left waiting.
		 */
		final CountDownLatch release = new CountDownLatch(1);
		/**
		 * Chooses whether the worker reports back through requestFailed or requestCompleted.
		 */
		boolean fail;
		/**
		 * The last request handed in, read from the test thread while it polls the state.
		 */
		volatile RequestEvent last;

		public boolean startRequest(RequestEvent re) {
			last = re;
			// The request is marked started on its own controller before the worker thread begins.
			re.getController().requestStarted(re);
			new Thread(() -> {
				try {
					// Waits at most ten seconds; on interruption the thread ends without reporting
					// anything.
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					return;
				}
				DefaultContext result = new DefaultContext();
				result.putParameter("SAVED", re.getParameter("TEXT"));
				re.setResult(result);
				// The result is set from the worker thread, but the controller is told only
				// through invokeLater, on the event thread.
				SwingUtilities.invokeLater(() -> {
					if (fail) {
						re.getController().requestFailed(re, "disk full");
					} else {
						re.getController().requestCompleted(re);
					}
				});
			}).start();
			return true;
		}

		public RequestEvent getRequest() { return null; }
		public void requestStarted(RequestEvent re) { }
		public void requestInterrupted(RequestEvent re, Object o) { }
		public void requestFailed(RequestEvent re, Object o) { }
		public void requestCompleted(RequestEvent re) { }
	}

	/** The editor node: turns OK into a save request and puts the saved text into the list. */
	static class EditNode extends AbstractMutableControllerNode {
		final DefaultTableModel rows = new DefaultTableModel(new Object[] { "Text" }, 0);
		final List<String> forwarded = new ArrayList<>();

		protected RequestEvent createRequest(ActionEvent ae) {
			// Only the editor's confirm command makes a request; for any other action null is
			// returned.
			if (!TextEditView.CONFIRM.equals(ae.getActionCommand())) {
				return null;
			}
			RequestEvent re = new RequestEvent(this, "save");
			// The text comes from the BoundActionEvent parameter TEXT and goes into the request
			// under the same name; the cast requires the view to fire bound events.
			re.putParameter("TEXT", ((BoundActionEvent) ae).getParameter("TEXT"));
			return re;
		}

		protected void updateModel(RequestEvent re) {
			// Runs with the result of a completed request: the SAVED text becomes a new row of the
			// table model.
			rows.addRow(new Object[] { re.getResult().getParameter("SAVED") });
		}

		@Override
		protected void forwardAction(ActionEvent ae) {
			// Each forwarded command is recorded before being passed on, so the test can see that
			// Cancel reached forwardAction.
			forwarded.add(ae.getActionCommand());
			super.forwardAction(ae);
		}
	}

	static class ListNode extends AbstractMutableControllerNode {
		protected RequestEvent createRequest(ActionEvent ae) { return null; }
		protected void updateModel(RequestEvent re) { }
	}

	static class Manager extends DefaultControllerManager {
		Manager(EditNode root) { setRoot(root); }
	}

	EditNode edit;
	ListNode list;
	TextEditView editor;
	TableView table;
	AsyncHandler handler = new AsyncHandler();
	DefaultModel model = new DefaultModel();

	/**
	 * The table shows EditNode's rows, and the list node is both a sub-controller and a child of
	 * the edit node; only the edit node gets the model and the request handler.
	 */
	void build() throws Exception {
		SwingTestSupport.onEdt(() -> {
			edit = new EditNode();
			list = new ListNode();
			editor = new TextEditView(edit);
			table = new TableView(list);
			table.setModel(edit.rows);
			edit.setView(editor);
			edit.setModel(model);
			edit.setRequestHandler(handler);
			list.setView(table);
			list.setSuperController(edit);
			edit.addSubController(list);
			JFrame f = new JFrame();
			f.add(editor, BorderLayout.NORTH);
			f.add(table, BorderLayout.CENTER);
			f.pack();
			f.setVisible(true);
		});
	}

	@AfterEach
	void dispose() throws Exception {
		// The latch is released first so a worker still waiting finishes before the windows are
		// disposed.
		handler.release.countDown();
		SwingTestSupport.disposeAll();
	}

	@Test
	void confirmedTextIsSavedAsynchronouslyWhileViewsAreLocked() throws Exception {
		build();
		// The manager, rooted at the edit node, finds the list node by its class among the
		// sub-controllers.
		assertSame(list, new Manager(edit).getControllers(ListNode.class)[0]);
		SwingTestSupport.onEdt(() -> {
			SwingTestSupport.find(editor, JTextArea.class, t -> true).setText("note 1");
			SwingTestSupport.button(editor, "OK").doClick();
		});
		SwingTestSupport.flush();
		RequestEvent re = edit.getRequest();
		// While the worker waits, the request is STARTED, both views are disabled and the model
		// names the edit node as the updating controller.
		assertEquals(RequestEvent.STARTED, re.getState());
		assertFalse(table.isEnabled());
		assertFalse(SwingTestSupport.button(editor, "OK").isEnabled());
		assertSame(edit, model.getUpdatingController());

		handler.release.countDown();
		// Polls up to 50 times at 100 ms, five seconds at most, for the worker to complete; the
		// flush after it lets the completion reach the views.
		for (int i = 0; i < 50 && re.getState() != RequestEvent.COMPLETED; i++) {
			Thread.sleep(100);
		}
		SwingTestSupport.flush();
		assertEquals(RequestEvent.COMPLETED, re.getState());
		assertEquals("note 1", table.getValueAt(0, 0));
		assertTrue(table.isEnabled());
		assertTrue(SwingTestSupport.button(editor, "OK").isEnabled());
		assertNull(model.getUpdatingController());
		assertNull(edit.getRequest());
	}

	@Test
	void interruptedRequestReleasesModelAndEnablesViews() throws Exception {
		build();
		SwingTestSupport.onEdt(() -> SwingTestSupport.button(editor, "OK").doClick());
		RequestEvent re = edit.getRequest();
		// the handler reports that the user stopped the request
		SwingTestSupport.onEdt(() -> re.getController().requestInterrupted(re, "stopped"));
		// Interruption, like completion, enables the views, releases the model and clears the
		// node's current request.
		assertEquals(RequestEvent.INTERRUPTED, re.getState());
		assertTrue(table.isEnabled());
		assertTrue(SwingTestSupport.button(editor, "OK").isEnabled());
		assertNull(model.getUpdatingController());
		assertNull(edit.getRequest());
	}

	@Test
	void failedRequestReleasesModelAndOtherActionsAreForwarded() throws Exception {
		build();
		handler.fail = true;
		// The latch is released before OK, so the worker reports failure as soon as it runs.
		handler.release.countDown();
		SwingTestSupport.onEdt(() -> SwingTestSupport.button(editor, "OK").doClick());
		for (int i = 0; i < 50 && handler.last.getState() != RequestEvent.FAILED; i++) {
			Thread.sleep(100);
		}
		SwingTestSupport.flush();
		assertEquals(RequestEvent.FAILED, handler.last.getState());
		// A failed request adds no row.
		assertEquals(0, table.getRowCount());
		assertTrue(table.isEnabled());
		assertNull(model.getUpdatingController());
		// Cancel makes no request: the model is released and the action goes on to the children
		SwingTestSupport.onEdt(() -> SwingTestSupport.button(editor, "Cancel").doClick());
		assertEquals(List.of(TextEditView.CANCEL), edit.forwarded);
		assertNull(model.getUpdatingController());
		// a model held by another controller refuses the request: nothing happens
		model.startUpdate(list);
		SwingTestSupport.onEdt(() -> SwingTestSupport.button(editor, "OK").doClick());
		// The refused OK leaves no current request, and forwarded still holds only the earlier
		// CANCEL, so the OK action was not passed on either.
		assertNull(edit.getRequest());
		assertEquals(List.of(TextEditView.CANCEL), edit.forwarded);
	}
}
