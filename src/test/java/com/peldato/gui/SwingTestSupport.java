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
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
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
		onEdt(() -> {
			run.run();
			return null;
		});
	}

	/** Lets the event queue run empty. */
	public static void flush() throws Exception {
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
		return find(root, AbstractButton.class, b -> label.equals(b.getText()) || label.equals(b.getName()));
	}

	/** The showing modal dialog that opened last, or null. */
	public static Dialog showingDialog() {
		Dialog last = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof Dialog && w.isShowing()) {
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
		long deadline = System.currentTimeMillis() + 10000;
		Timer timer = new Timer(100, null);
		timer.addActionListener(e -> {
			Dialog dialog = showingDialog();
			if (dialog != null || System.currentTimeMillis() > deadline) {
				timer.stop();
				if (dialog != null) {
					answer.accept(dialog);
				}
			}
		});
		timer.start();
	}

	/** Answers the next dialog by clicking the button with the given text or name. */
	public static void clickInNextDialog(String label) {
		whenDialogShows(d -> {
			AbstractButton b = button(d, label);
			if (b == null) {
				throw new AssertionError("no button " + label + " in dialog " + d.getTitle());
			}
			b.doClick();
		});
	}

	/** Closes every window left showing by a test. */
	public static void disposeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
