/*
 * Checks PopupView on the Swing event thread. Shown at a button with an offset, the popup appears
 * at the button's screen position plus that offset. Escape is reported as one BoundActionEvent
 * with the CLOSE command and the popup as its source. The shared DEFAULT_CLOSE_ACTION hides the
 * popup only for events whose source is the popup. Components are built and read through onEdt,
 * and waitUntil polls for showing and focus, so the checks run after the event queue has acted.
 */
package com.peldato.gui.apptoolkit.mvc;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.apptoolkit.event.BoundActionEvent;
import com.peldato.gui.apptoolkit.mvc.v.PopupView;

class PopupViewTest {

	@AfterEach
	void tearDown() throws Exception {
		// Called after each test, so no test depends on what an earlier one left showing.
		disposeAll();
	}

	/** A popup view shown at a button reports Escape as CLOSE; the default close action hides it and gives focus back. */
	@Test
	void escapeClosesPopupAndRefocusesInvoker() throws Exception {
		// Filled by the listener on the event thread, and read on the test thread only after
		// waitUntil has seen the popup close.
		List<ActionEvent> events = new ArrayList<>();
		JButton invoker = new JButton("Open");
		PopupView popup = onEdt(() -> new PopupView());
		onEdt(() -> {
			popup.add(new JLabel("Details of the order"));
			// The listener records the event and also passes it to the default close action, so
			// one run checks both what is reported and that the reaction hides the popup.
			popup.addActionListener(ae -> {
				events.add(ae);
				PopupView.DEFAULT_CLOSE_ACTION.actionPerformed(ae);
			});
			show(invoker).setSize(400, 300);
		});
		// popup.show needs the invoker's place on screen, so the test waits until the button
		// shows.
		waitUntil(invoker::isShowing);
		onEdt(() -> popup.show(invoker, 5, 5));
		waitUntil(popup::isShowing);
		Point at = onEdt(() -> popup.getLocationOnScreen());
		Point expected = onEdt(() -> invoker.getLocationOnScreen());
		// With the button at screen point (100, 200), the popup must sit at (105, 205), because
		// the 5, 5 given to show is an offset from the invoker's corner.
		assertEquals(new Point(expected.x + 5, expected.y + 5), at);
		// The key event is sent to the invoker, not the popup, while focus stays on the button.
		onEdt(() -> pressKey(invoker, 0, KeyEvent.VK_ESCAPE));
		waitUntil(() -> !popup.isVisible() && invoker.isFocusOwner());
		assertEquals(1, events.size());
		assertTrue(events.get(0) instanceof BoundActionEvent);
		assertEquals(PopupView.CLOSE, events.get(0).getActionCommand());
		assertSame(popup, events.get(0).getSource());
	}

	/** The shared close action ignores events from other sources. */
	@Test
	void closeActionIgnoresOtherSources() throws Exception {
		JButton invoker = new JButton("Open");
		PopupView popup = onEdt(() -> new PopupView());
		onEdt(() -> {
			popup.add(new JLabel("Details"));
			show(invoker);
			popup.show(invoker, 5, 5);
		});
		waitUntil(popup::isShowing);
		// This event carries the same CLOSE command but has the invoker as source, so the popup
		// must stay visible.
		onEdt(() -> PopupView.DEFAULT_CLOSE_ACTION.actionPerformed(new ActionEvent(invoker, 0, PopupView.CLOSE)));
		assertTrue(popup.isVisible());
		onEdt(() -> PopupView.DEFAULT_CLOSE_ACTION.actionPerformed(new ActionEvent(popup, 0, PopupView.CLOSE)));
		assertFalse(popup.isVisible());
	}
}
