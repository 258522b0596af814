/*
 * Gives the Swing tests one set of tools. onEdt runs code on the event dispatch thread and hands
 * back its result or exception. findAll, find and button walk the component tree, and pressKey,
 * type and click dispatch synthetic input straight to a component. whenDialogShows arms a polling
 * Timer that answers a modal dialog which would otherwise block the caller. A test arms the answer
 * first, then triggers the dialog, then asserts; disposeAll then closes every window so that tests
 * do not see each other's windows.
 */
package com.peldato.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Helpers for the Swing tests: run code on the event thread, find components, and answer the next
 * modal dialog from a timer as a person would, by clicking one of its buttons.
 */
public final class SwingTestSupport {

	private SwingTestSupport() {
	}

	/** Runs the call on the event dispatch thread and returns its result; rethrows its failure. */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		// invokeAndWait throws when called from the event thread, so the call runs directly there.
		// This lets helpers nest onEdt calls.
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		// The result and the failure cross from the event thread to the caller through these
		// holders.
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	public static void onEdt(Runnable run) throws Exception {
		// Runs the Runnable through the Callable form, so the same event-thread path is used, and
		// returns null.
		onEdt(() -> {
			run.run();
			return null;
		});
	}

	/** Lets the event queue run empty. */
	public static void flush() throws Exception {
		// The empty task runs only after the events queued before it, so returning means those
		// events are done. Events that they post in turn may still be pending.
		onEdt(() -> {
		});
	}

	/** All components of the given type below the container, in tree order. */
	public static <T> List<T> findAll(Container root, Class<T> type, Predicate<? super T> condition) {
		List<T> found = new ArrayList<>();
		collect(root, type, condition, found);
		return found;
	}

	private static <T> void collect(Component c, Class<T> type, Predicate<? super T> condition, List<T> found) {
		// The root is tested too. Children are searched depth-first before the siblings that
		// follow, which gives tree order. The condition only sees components of the requested
		// type.
		if (type.isInstance(c) && condition.test(type.cast(c))) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, condition, found);
			}
		}
	}

	/** The first component of the type below the container, or null. */
	public static <T> T find(Container root, Class<T> type, Predicate<? super T> condition) {
		List<T> all = findAll(root, type, condition);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The button whose text or name is the given label, or null. */
	public static AbstractButton button(Container root, String label) {
		// Matching getName as well finds buttons that have only an icon. The first match in tree
		// order wins.
		return find(root, AbstractButton.class, b -> label.equals(b.getText()) || label.equals(b.getName()));
	}

	/** The showing modal dialog that opened last, or null. */
	public static Dialog showingDialog() {
		return showingDialog(d -> true);
	}

	/** The showing dialog that meets the condition and opened last, or null. */
	public static Dialog showingDialog(Predicate<Dialog> which) {
		Dialog last = null;
		// Every window is checked, and the last match in the order returned by getWindows is kept.
		for (Window w : Window.getWindows()) {
			if (w instanceof Dialog && w.isShowing() && which.test((Dialog) w)) {
				last = (Dialog) w;
			}
		}
		return last;
	}

	/**
	 * Starts a timer that waits for a dialog to show, hands it to the answer (on the event thread)
	 * and stops. Call it before the code that opens the dialog and blocks.
	 */
	public static void whenDialogShows(Consumer<Dialog> answer) {
		whenDialogShows(d -> true, answer);
	}

	/** As whenDialogShows, for a dialog that meets the condition (e.g. one modal over a non-modal one). */
	public static void whenDialogShows(Predicate<Dialog> which, Consumer<Dialog> answer) {
		// Gives up after 10 seconds: the timer then stops without calling the answer.
		long deadline = System.currentTimeMillis() + 10000;
		// A Swing Timer fires on the event thread even while a modal dialog blocks an earlier
		// event task, so the answer can work inside the dialog.
		Timer timer = new Timer(100, null);
		// Polls every 100 ms. The listener refers to the timer, which is why it is added after the
		// timer is built.
		timer.addActionListener(e -> {
			Dialog dialog = showingDialog(which);
			if (dialog != null || System.currentTimeMillis() > deadline) {
				// Stopped before answering, so an answer that blocks or opens another dialog never
				// triggers a second answer from this timer.
				timer.stop();
				if (dialog != null) {
					answer.accept(dialog);
				}
			}
		});
		timer.start();
	}

	/** Answers the dialogs that show one after the other, in order (each answer arms the next). */
	@SafeVarargs
	public static void whenDialogsShow(Consumer<Dialog>... answers) {
		whenDialogShows(d -> {
			// The next answer is armed before this one runs, because this answer may open the next
			// dialog and block until it closes.
			if (answers.length > 1) {
				// copyOfRange drops the answer used now and passes on the rest.
				whenDialogsShow(java.util.Arrays.copyOfRange(answers, 1, answers.length));
			}
			answers[0].accept(d);
		});
	}

	/** Answers the next dialog by clicking the button with the given text or name. */
	public static void clickInNextDialog(String label) {
		whenDialogShows(d -> {
			AbstractButton b = button(d, label);
			if (b == null) {
				// The error is thrown on the event thread, inside the timer task.
				throw new AssertionError("no button " + label + " in dialog " + d.getTitle());
			}
			b.doClick();
		});
	}

	/** Presses (and releases) a key on the component, as the keyboard would; call on the event thread. */
	public static void pressKey(java.awt.Component c, int modifiers, int keyCode) {
		// Press and release share one timestamp and carry no character. Only key bindings and key
		// listeners react; no text is typed.
		long now = System.currentTimeMillis();
		c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, now, modifiers, keyCode,
				java.awt.event.KeyEvent.CHAR_UNDEFINED));
		c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_RELEASED, now, modifiers, keyCode,
				java.awt.event.KeyEvent.CHAR_UNDEFINED));
	}

	/** Types the text into the component key by key (KEY_TYPED events); call on the event thread. */
	public static void type(java.awt.Component c, String text) {
		for (char ch : text.toCharArray()) {
			// Sends only KEY_TYPED events, one per character, with no press or release, so
			// bindings on key presses do not fire.
			c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
					java.awt.event.KeyEvent.VK_UNDEFINED, ch));
		}
	}

	/** Clicks the component at (x, y) with the given button and count, as the mouse would; call on the event thread. */
	public static void click(java.awt.Component c, int x, int y, int button, int count) {
		long now = System.currentTimeMillis();
		// Button 3 gets its own down mask and is flagged as a popup trigger on press. Every other
		// button is sent with the button 1 mask.
		int mask = button == java.awt.event.MouseEvent.BUTTON3 ? java.awt.event.InputEvent.BUTTON3_DOWN_MASK
				: java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
		boolean popup = button == java.awt.event.MouseEvent.BUTTON3;
		c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED, now, mask, x, y, count, popup, button));
		// Release and click carry no modifiers.
		c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED, now, 0, x, y, count, false, button));
		c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, now, 0, x, y, count, false, button));
	}

	/** The menu items below a popup or menu, submenus included, in order. */
	public static List<javax.swing.JMenuItem> menuItems(javax.swing.MenuElement menu) {
		List<javax.swing.JMenuItem> items = new ArrayList<>();
		// Depth-first, so a submenu's item comes right before the items inside it.
		for (javax.swing.MenuElement e : menu.getSubElements()) {
			if (e instanceof javax.swing.JMenuItem) {
				items.add((javax.swing.JMenuItem) e);
			}
			items.addAll(menuItems(e));
		}
		return items;
	}

	/** Waits (up to 10 s) until the condition, checked on the event thread, holds; fails otherwise. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		// The condition runs on the event thread in each round. The sleeps happen off that thread,
		// so events keep flowing between the checks.
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(50);
		}
	}

	/** A panel with the components side by side. */
	public static javax.swing.JPanel panel(java.awt.Component... cs) {
		javax.swing.JPanel p = new javax.swing.JPanel();
		for (java.awt.Component c : cs) {
			p.add(c);
		}
		return p;
	}

	/** Shows the component in a packed frame and returns the frame; call on the event thread. */
	public static javax.swing.JFrame show(java.awt.Component c) {
		// Each call opens a new frame; disposeAll closes them all.
		javax.swing.JFrame frame = new javax.swing.JFrame("test");
		frame.getContentPane().add(c);
		// pack lays the components out, so they get the sizes and positions that the click helpers
		// use.
		frame.pack();
		frame.setVisible(true);
		return frame;
	}

	/** Closes every window left showing by a test. */
	public static void disposeAll() throws Exception {
		onEdt(() -> {
			// Every window known to the runtime is disposed, dialogs included, so a test leaves
			// none for the next one.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
