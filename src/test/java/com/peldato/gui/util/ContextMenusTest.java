/*
 * Tests context menus and the navigator window with synthetic mouse and key events. A GuiPanel
 * builds its popup once and updates it on each opening. A PopupTrigger forwards qualifying
 * right-clicks from any child of its container to a callback, and a SmartPopUpMenu placed near the
 * screen corner must open towards the free space. The navigator reports clicks on its enabled
 * direction buttons to a listener and closes when the pointer leaves.
 */
package com.peldato.gui.util;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiButton;
import com.peldato.gui.apptoolkit.gui.SmartPopUpMenu;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiPanel;
import com.peldato.gui.layout.GuiPopupMenu;

/** Context menus, popup triggers and the navigator window. */
class ContextMenusTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * A panel that builds its menu once and updates it on each opening: a right-click shows the
	 * menu, "Search" is enabled only after "Open" was chosen, and a chosen item reaches the panel;
	 * the context-menu key shows the menu as well.
	 */
	@Test
	void rightClickOpensTheComponentsMenu() throws Exception {
		List<String> calls = new ArrayList<>();
		List<GuiActionId> chosen = new ArrayList<>();
		GuiPanel panel = new GuiPanel() {
			@Override
			public void createPopupMenu(GuiPopupMenu menu) {
				calls.add("create");
				menu.add(GuiButton.OPEN_ACTION_ID, a -> chosen.add(a.getActionId()));
				menu.add(GuiButton.SEARCH_ACTION_ID, a -> chosen.add(a.getActionId()));
			}

			@Override
			public void updatePopupMenu(GuiPopupMenu menu) {
				calls.add("update");
				// Item 1 is Search; it is enabled only once some item has been chosen, so the
				// update hook decides it anew on every opening.
				menuItems(menu).get(1).setEnabled(!chosen.isEmpty());
			}
		};
		onEdt(() -> {
			panel.setPreferredSize(new Dimension(300, 200));
			show(panel);
		});
		// In round 0 nothing has been chosen yet, so Search is disabled; choosing Open there
		// enables Search in round 1.
		for (int round = 0; round < 2; round++) {
			onEdt(() -> click(panel, 20, 20, MouseEvent.BUTTON3, 1));
			waitUntil(() -> panel.getPopupMenu().isShowing());
			List<JMenuItem> items = menuItems(panel.getPopupMenu());
			assertEquals("Open", items.get(0).getText());
			assertEquals(round == 1, items.get(1).isEnabled());
			onEdt(() -> click(items.get(0), 5, 5, MouseEvent.BUTTON1, 1));
			// Choosing an item closes the menu; waiting for it keeps the next round's right-click
			// from landing on the open menu.
			waitUntil(() -> !items.get(0).isShowing());
		}
		assertEquals(List.of(GuiButton.OPEN_ACTION_ID, GuiButton.OPEN_ACTION_ID), chosen);
		onEdt(() -> pressKey(panel, 0, KeyEvent.VK_CONTEXT_MENU));
		waitUntil(() -> panel.getPopupMenu().isShowing());
		// Three openings but one "create": the menu is built on first use and only updated
		// afterwards.
		assertEquals("create", calls.get(0));
		assertEquals(1, calls.stream().filter("create"::equals).count());
	}

	/**
	 * A popup trigger passes plain right-clicks on any child to its manager, which opens a smart
	 * menu; near the lower right screen corner the menu opens above and to the left of the click.
	 * Right-clicks with Shift, on deactivated classes, or after deactivate() are not passed on.
	 */
	@Test
	void popupTriggerOpensSmartMenuThatFitsTheScreen() throws Exception {
		List<MouseEvent> events = new ArrayList<>();
		SmartPopUpMenu menu = new SmartPopUpMenu();
		JLabel label = new JLabel("cell");
		JButton button = new JButton("b");
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		PopupTrigger trigger = onEdt(() -> {
			menu.add(new JMenuItem("First"));
			menu.add(new JMenuItem("Second"));
			JPanel content = new JPanel(new BorderLayout());
			content.add(label, BorderLayout.CENTER);
			content.add(button, BorderLayout.SOUTH);
			JFrame f = show(content);
			f.setSize(200, 150);
			// Placing the frame in the screen's lower right corner leaves no room for the menu
			// below or to the right of a click near the label's bottom right.
			f.setLocation(screen.width - 200, screen.height - 150);
			// The deactivated class is registered statically, so right-clicks on any JButton are
			// ignored by the trigger.
			PopupTrigger.addDeactivatedClass(JButton.class.getName());
			// The callback records each forwarded event and shows the menu at the click point in
			// the clicked component's coordinates.
			return new PopupTrigger(content, (t, e) -> {
				events.add(e);
				menu.show(e.getComponent(), e.getX(), e.getY());
			});
		});
		// the frame has moved to the lower right corner
		waitUntil(() -> label.isShowing() && label.getHeight() > 20 && label.getLocationOnScreen().y > screen.height / 2);
		onEdt(() -> click(label, label.getWidth() - 5, label.getHeight() - 5, MouseEvent.BUTTON3, 1));
		waitUntil(() -> menu.isShowing());
		Point clickAt = onEdt(() -> {
			Point p = new Point(label.getWidth() - 5, label.getHeight() - 5);
			javax.swing.SwingUtilities.convertPointToScreen(p, label);
			return p;
		});
		Point menuAt = onEdt(() -> menu.getLocationOnScreen());
		// Menu and click point are compared in screen coordinates, so the whole menu must lie left
		// of and above the click.
		assertTrue(menuAt.x + menu.getWidth() <= clickAt.x, "opens to the left ");
		assertTrue(menuAt.y + menu.getHeight() <= clickAt.y, "opens above");
		onEdt(() -> menu.setVisible(false));

		// A Shift right-click, a right-click on the deactivated button, a left-click and a
		// right-click after deactivate(): none of them may reach the callback.
		onEdt(() -> {
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, InputEvent.SHIFT_DOWN_MASK, 5, 5, 1, false,
					MouseEvent.BUTTON3));
			click(button, 5, 5, MouseEvent.BUTTON3, 1);
			click(label, 5, 5, MouseEvent.BUTTON1, 1);
			trigger.deactivate();
			click(label, 5, 5, MouseEvent.BUTTON3, 1);
		});
		// Only the first right-click was forwarded.
		assertEquals(1, events.size());
	}

	/** The navigator window shows centred on the point, reports each enabled direction clicked and closes when the pointer leaves. */
	@Test
	void navigatorWindowReportsScrollDirections() throws Exception {
		List<String> scrolled = new ArrayList<>();
		NavigatorEventListener listener = new NavigatorEventListener() {
			public void scrollUp() {
				scrolled.add("up");
			}

			public void scrollDown() {
				scrolled.add("down");
			}

			public void scrollLeft() {
				scrolled.add("left");
			}

			public void scrollRight() {
				scrolled.add("right");
			}

			public void scrollHome() {
				scrolled.add("home");
			}

			public void scrollingDone() {
				scrolled.add("done");
			}
		};
		NavigatorWindow nav = onEdt(() -> {
			JFrame f = show(new JLabel("table"));
			// The window is expected at (269, 169), an offset of 31 on each axis from the point
			// (300, 200) it is centred on.
			NavigatorWindow w = new NavigatorWindow(f, 300, 200);
			w.setNavigatorEventListener(listener);
			// With left disabled, clicking the left button must not report, so the expected list
			// has no "left".
			w.setScrollLeftEnabled(false);
			return w;
		});
		assertTrue(nav.isShowing());
		assertEquals(new Point(269, 169), nav.getLocation());
		// The buttons are found in container order; the expected sequence up, home, right, down
		// follows that order with left left out.
		List<JButton> buttons = findAll(nav.getContentPane(), JButton.class, b -> true);
		onEdt(() -> {
			for (JButton b : buttons) {
				click(b, 5, 5, MouseEvent.BUTTON1, 1);
			}
			JPanel panel = (JPanel) buttons.get(0).getParent();
			// The exit event goes to the buttons' parent panel; it must report "done" and dispose
			// the window.
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_EXITED, 0, 0, -1, -1, 0, false));
		});
		assertEquals(List.of("up", "home", "right", "down", "done"), scrolled);
		assertFalse(nav.isDisplayable(), "the pointer left the window, so it is closed");
	}
}
