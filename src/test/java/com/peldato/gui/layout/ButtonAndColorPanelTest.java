/*
 * Builds real frames with a button bar and a colour panel, drives them with synthetic clicks on
 * the event thread, and then reads the results back. The checks cover the order the bar shows its
 * buttons in, action routing to the handler, colour picking, lookup by action id, and focus. Each
 * test creates its own components and shows them through onEdt, and tearDown calls disposeAll
 * after every test.
 */
package com.peldato.gui.layout;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiColorPanel;
import com.peldato.gui.event.GuiActionId;

/** The rest of the containers: the button bar and the colour panel. */
class ButtonAndColorPanelTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * A button bar under a colour panel: the standard buttons keep their places whatever the
	 * order they were added in, a click reaches the handler, and a click on a swatch picks a colour.
	 */
	@Test
	void buttonBarAndColourPanelAnswerClicks() throws Exception {
		// The handler appends each action id, so the list records both which button fired and how
		// many times.
		List<GuiActionId> clicked = new ArrayList<>();
		GuiButtonPanel bar = new GuiButtonPanel(a -> clicked.add(a.getActionId()));
		GuiColorPanel colors = new GuiColorPanel();
		GuiBorderPanel content = new GuiBorderPanel();
		onEdt(() -> {
			bar.addButton(GuiButton.CANCEL_ACTION_ID);
			bar.addButton(GuiButton.DELETE_ACTION_ID);
			bar.addButton(GuiButton.OK_ACTION_ID);
			bar.addButton(GuiButton.YES_ACTION_ID);
			colors.setValue(Color.WHITE);
			content.add(colors, java.awt.BorderLayout.CENTER);
			content.add(bar, java.awt.BorderLayout.SOUTH);
			GuiFrame f = new GuiFrame("Buttons", content);
			f.setSize(700, 500);
			f.setVisible(true);
		});
		List<AbstractButton> shown = findAll(bar, AbstractButton.class, b -> true);
		// Sorting on the x of each button's parent orders the buttons by the holders they sit in.
		// The expected order Yes, OK, Delete, Cancel differs from the add order Cancel, Delete,
		// OK, Yes, so the bar places standard buttons itself.
		shown.sort(java.util.Comparator.comparingInt(b -> b.getParent().getX()));
		assertEquals(List.of("Yes", "OK", "Delete", "Cancel"), shown.stream().map(AbstractButton::getText).toList());
		AbstractButton ok = button(bar, "OK");
		// Clicks once with the left button, 5 pixels in from the button's top left corner.
		onEdt(() -> click(ok, 5, 5, MouseEvent.BUTTON1, 1));
		assertEquals(GuiButton.OK_ACTION_ID, clicked.get(0));
		// A size of exactly one shows that a single click fires the handler only once.
		assertEquals(1, clicked.size());

		JColorChooser chooser = find(colors, JColorChooser.class, c -> true);
		// The first panel of a default JColorChooser is the swatch panel, which the next line
		// searches by class name.
		AbstractColorChooserPanel swatches = chooser.getChooserPanels()[0];
		JComponent swatch = find(swatches, JComponent.class, c -> c.getClass().getSimpleName().contains("SwatchPanel"));
		// The middle of the swatch grid is clicked; the test only asserts that the colour moved
		// off white, not which colour it became.
		onEdt(() -> click(swatch, swatch.getWidth() / 2, swatch.getHeight() / 2, MouseEvent.BUTTON1, 1));
		assertNotEquals(Color.WHITE, colors.getValue());
	}

	/** Disabling, focusing and finding buttons by action id; a null colour keeps the current one. */
	@Test
	void buttonsFoundByActionId() throws Exception {
		// With a null handler and the second argument true, the bar shows no JLabel, which the
		// check below relies on.
		GuiButtonPanel bar = new GuiButtonPanel(null, true);
		GuiColorPanel colors = new GuiColorPanel();
		onEdt(() -> {
			bar.addButton(GuiButton.OK_ACTION_ID);
			bar.addCreateButton(GuiButton.DELETE_ACTION_ID);
			colors.setValue(Color.RED);
			// Setting null after red leaves red as the value, as asserted once the frame shows.
			colors.setValue(null);
			GuiBorderPanel content = new GuiBorderPanel();
			content.add(colors, java.awt.BorderLayout.CENTER);
			content.add(bar, java.awt.BorderLayout.SOUTH);
			show(content);
		});
		assertEquals(Color.RED, colors.getValue());
		assertNull(find(bar, javax.swing.JLabel.class, l -> true), "compact mode has no separator line");
		assertNull(bar.findButton(GuiButton.CLOSE_ACTION_ID));
		// An id never added finds no button, so both the lookup and the focus request fail without
		// throwing.
		assertFalse(bar.setFocusAtGuiActionId(GuiButton.CLOSE_ACTION_ID));
		onEdt(() -> bar.setButtonEnabled(GuiButton.DELETE_ACTION_ID, false));
		assertFalse(button(bar, "Delete").isEnabled());
		assertTrue(button(bar, "OK").isEnabled());
		// findButton returns a wrapper whose wrapped component is the very button found by its
		// text.
		assertSame(button(bar, "OK"), bar.findButton(GuiButton.OK_ACTION_ID).getWrappedComponent());
		assertTrue(bar.setFocusAtGuiActionId(GuiButton.OK_ACTION_ID));
		// Focus moves asynchronously, so it is polled rather than asserted at once.
		waitUntil(() -> button(bar, "OK").isFocusOwner());
	}
}
