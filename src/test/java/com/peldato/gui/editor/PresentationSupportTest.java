/*
 * Exercises the editor builder. A one-field person view, a validator, an update function and a
 * save callback are combined and shown in a dialog. Handlers for the dialogs that follow one
 * another type a name and press OK, then answer the confirmation or error pane that comes next.
 * The saved list records only what reached the success callback.
 */
package com.peldato.gui.editor;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.jgoodies.validation.ValidationResult;
import com.peldato.gui.detail.SwingDetailView;

class PresentationSupportTest {

	static class Person {
		String name;

		Person(String name) {
			this.name = name;
		}
	}

	/** A one-field property view that writes the typed name back into the person. */
	static class PersonView implements SwingDetailView<Person> {
		final JTextField field = new JTextField(10);

		public void contentToView(Person p) {
			field.setText(p.name);
		}

		/**
		 * Writes the field into the given person and returns that same object, so the validator
		 * and the update function see the typed name.
		 */
		public Person viewToContent(Person p) {
			p.name = field.getText();
			return p;
		}

		public JComponent buildView() {
			JPanel panel = new JPanel();
			panel.add(field);
			return panel;
		}
	}

	/**
	 * Names handed to onSaveSucceeded, in call order.
	 */
	private final List<String> saved = new ArrayList<>();

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * An empty name is an error and one or two characters give a warning; for example, Al only
	 * warns and Ann passes. The update function's result, not the edited object, goes to the
	 * callback.
	 */
	private PresentationSupport<Person> editor(Person p, java.util.function.Function<Person, Person> update) {
		return new PresentationSupport<Person>().withDetailView(new PersonView()).validateWith(x -> {
			ValidationResult r = new ValidationResult();
			if (x.name.isEmpty()) {
				r.addError("Name missing");
			} else if (x.name.length() < 3) {
				r.addWarning("Name short");
			}
			return r;
		}).updateWith(update).onSaveSucceeded(x -> saved.add(x.name)).edit(p);
	}

	private static java.util.function.Consumer<Dialog> typeAndOk(String name) {
		return d -> {
			find(d, JTextField.class, f -> true).setText(name);
			button(d, "OK").doClick();
		};
	}

	private static String instruction(Dialog d) {
		// Strips HTML tags from the main instruction; for example, <html><b>Name short</b></html>
		// becomes Name short.
		return find(d, JLabel.class, l -> "mainInstruction".equals(l.getName())).getText().replaceAll("<[^>]*>", "");
	}

	@Test
	void editConfirmWarningSaveAndCallBack() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		String[] question = new String[1];
		// Al only warns, so a confirmation pane follows the edit dialog and is answered YES.
		whenDialogsShow(typeAndOk("Al"), d -> {
			question[0] = d.getTitle() + "|" + instruction(d);
			button(d, "YES").doClick();
		});
		boolean cancelled = onEdt(() -> editor(new Person("Ann"), p -> new Person(p.name + " saved"))
				.showInDialog(new ActionEvent(frame, 0, "edit"), "Person"));
		assertFalse(cancelled);
		assertTrue(question[0].startsWith("The input is not valid. Save anyway?|Name short"), question[0]);
		// The callback receives the update function's result, Al saved, not the typed Al.
		assertEquals(List.of("Al saved"), saved);
	}

	@Test
	void errorsKeepThePaneOpenAndASaveFailureReachesTheExceptionHandler() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		String[] seen = new String[2];
		// Order of dialogs: an empty name gives an error pane closed with CLOSE, the edit dialog
		// comes back, Bernd is valid, the update throws, and the exception pane is closed.
		whenDialogsShow(typeAndOk(""), d -> {
			seen[0] = instruction(d);
			button(d, "CLOSE").doClick();
		}, typeAndOk("Bernd"), d -> {
			seen[1] = d.getTitle() + "|" + instruction(d);
			button(d, "CLOSE").doClick();
		});
		boolean cancelled = onEdt(() -> editor(new Person("Ann"), p -> {
			throw new IllegalArgumentException("rejected");
		}).showInDialog(new ActionEvent(frame, 0, "edit"), "Person"));
		// False because nobody cancelled, although the save failed and nothing reached the
		// callback.
		assertFalse(cancelled);
		assertEquals("Name missing", seen[0]);
		assertEquals("Server error|Invalid argument", seen[1]);
		assertEquals(List.of(), saved);

		// CANCEL in the edit dialog makes showInDialog return true.
		clickInNextDialog("CANCEL");
		assertTrue(onEdt(() -> editor(new Person("Ann"), p -> p).showInDialog(new ActionEvent(frame, 0, "e"), "P")));
	}
}
