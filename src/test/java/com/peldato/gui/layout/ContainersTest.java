/*
 * Assembles one frame from tabs, a split pane, a card panel, a collapsable title, a font panel and
 * a status bar. It then clicks or calls into each part and checks what becomes visible and what
 * the components report. Setup runs in a single onEdt call that returns the frame, and each later
 * interaction goes back to the event thread. Values that change later, such as the font after a
 * check box click or the clock text, are polled with waitUntil.
 */
package com.peldato.gui.layout;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.jdesktop.swingx.JXTitledSeparator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiFontPanel;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiStatusBar;
import com.peldato.resource.ResourceString;

class ContainersTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * A frame holding tabs (a split pane, a card panel), a collapsable title, a font panel and a
	 * status bar: clicking a tab, a title and a check box change what shows; the clock ticks.
	 */
	@Test
	void containersRespondToClicks() throws Exception {
		GuiTabbedPane tabs = new GuiTabbedPane();
		GuiSplitPane split = new GuiSplitPane();
		JLabel left = new JLabel("left"), right = new JLabel("right");
		GuiCardPanel cards = new GuiCardPanel();
		JLabel one = new JLabel("one"), two = new JLabel("two");
		GuiCollapsableTitle title = new GuiCollapsableTitle("More");
		JLabel body = new JLabel("body");
		GuiFontPanel fontPanel = new GuiFontPanel();
		GuiStatusBar status = new GuiStatusBar();
		AtomicInteger tabChanges = new AtomicInteger();
		GuiBorderPanel content = new GuiBorderPanel();
		// onEdt returns the lambda's value here, giving the test the shown frame to check at the
		// end.
		GuiFrame frame = onEdt(() -> {
			split.setLeftRight(left, right);
			cards.add(one, "one");
			cards.add(two, "two");
			tabs.addTab(new ResourceString("Split"), split);
			tabs.addTab(new ResourceString("Cards"), cards);
			// The listener is added after both tabs exist, so only the tab click below can raise
			// the count, which is expected to reach exactly one.
			tabs.createAddAction(GuiTabbedPane.TAB_SELECTED_ACTION, a -> tabChanges.incrementAndGet());
			title.add(body, BorderLayout.CENTER);
			GuiBorderPanel south = new GuiBorderPanel();
			south.add(fontPanel, BorderLayout.CENTER);
			south.add(status, BorderLayout.SOUTH);
			content.add(title, BorderLayout.NORTH);
			content.add(tabs, BorderLayout.CENTER);
			content.add(south, BorderLayout.SOUTH);
			GuiFrame f = new GuiFrame("Containers", content);
			f.setSize(600, 500);
			f.setVisible(true);
			// The divider is placed after the frame is visible, and the check below confirms the
			// layout kept it at 200.
			split.setDividerLocation(200);
			fontPanel.setValue(new Font(Font.DIALOG, Font.PLAIN, 12));
			status.setMessage("Ready", "all done");
			return f;
		});
		JTabbedPane tp = tabs.getWrappedComponent();
		onEdt(() -> {
			// getBoundsAt(1) gives the rectangle of the second tab header; clicking its centre
			// selects the card panel.
			Rectangle r = tp.getBoundsAt(1);
			click(tp, r.x + r.width / 2, r.y + r.height / 2, MouseEvent.BUTTON1, 1);
		});
		assertSame(cards, tabs.getSelectedComponent());
		assertEquals(1, tabChanges.get());
		assertEquals(200, split.getDividerLocation());
		// The right label starts where the left one ends plus the divider's width, within one
		// pixel, so the divider sits right after the left component.
		assertEquals(right.getX(), left.getWidth() + split.getWrappedComponent().getDividerSize(), 1);

		// A card panel shows the first card added until another card is shown by name.
		assertTrue(one.isShowing(), "the first card added shows");
		assertEquals("one", cards.getActiveName());
		onEdt(() -> cards.show("two"));
		assertTrue(two.isShowing());
		assertFalse(one.isShowing());

		assertTrue(body.isShowing());
		JXTitledSeparator sep = find(title, JXTitledSeparator.class, s -> true);
		// The first click on the title's separator collapses it and hides the body; the second
		// click shows the body again.
		onEdt(() -> click(sep, 5, 5, MouseEvent.BUTTON1, 1));
		assertTrue(title.isCollapsed());
		assertFalse(body.isShowing());
		onEdt(() -> click(sep, 5, 5, MouseEvent.BUTTON1, 1));
		assertTrue(body.isShowing());

		GuiCheckBox bold = find(fontPanel, GuiCheckBox.class, c -> true);
		// The first check box in the font panel is taken as the bold toggle, and its button is
		// clicked directly.
		AbstractButton boldButton = (AbstractButton) bold.getWrappedComponent();
		assertFalse(fontPanel.hasChanged());
		onEdt(() -> boldButton.doClick());
		waitUntil(() -> fontPanel.getValue().isBold());
		assertTrue(fontPanel.hasChanged());
		// Only the style changes; the size stays at the 12 set during setup.
		assertEquals(12, fontPanel.getValue().getSize());

		// The message becomes the label text, and the second argument becomes the label's tooltip.
		GuiLabel message = find(status, GuiLabel.class, l -> "Ready".equals(l.getText()));
		assertNotNull(message);
		assertEquals("all done", message.getWrappedComponent().getToolTipText());
		// The second label of the status bar is taken as the clock.
		GuiLabel clock = findAll(status, GuiLabel.class, l -> true).get(1);
		waitUntil(() -> !clock.getText().isEmpty());
		// The text is read on the event thread and then polled until it differs, which shows that
		// the clock updates on its own.
		String first = onEdt(() -> clock.getText());
		waitUntil(() -> !clock.getText().equals(first));
		onEdt(() -> GuiFrame.repaintAllFrames());
		assertTrue(frame.isShowing());
		// Hiding the clock ends the test without a check.
		onEdt(() -> status.setClockVisible(false));
	}
}
