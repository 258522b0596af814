/*
 * Tests DetailDialog in New, Edit and View modes with a one-field NamePanel, and tests
 * GuiValueDialog with a SingleValue panel. whenDialogsShow gets one handler for each dialog the
 * run is expected to open, in order: the detail form, then any message or question dialog, then
 * the form again when editing continues. The calls list records what the create and update
 * functions received, so each test can check how often they ran and with what content.
 */
package com.peldato.gui.detail;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiTextField;
import com.peldato.gui.detail.DetailPanel.ViewMode;
import com.peldato.gui.dialog.GuiValueDialog;
import com.peldato.gui.feature.EditableEnabled;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.util.model.SingleValue;

class DetailDialogTest {

	/**
	 * JUnit creates a new test instance for each test method, so every test starts with an empty
	 * list.
	 */
	private final List<String> calls = new ArrayList<>();

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** A one-field form; its content is the name, and "bad" cannot be read back. */
	static class NamePanel extends DetailPanel<String> {
		GuiTextField name;

		@Override
		protected void init() {
			name = new GuiTextField();
			add(58758, name);
			// As a mandatory field, an empty name stops Save and brings up the information message
			// that the New-mode test answers.
			setMandatory(true, name);
		}

		@Override
		protected void enableControlsAccordingViewMode() {
			// Only View mode makes the field read-only; New and Edit keep it editable.
			setComponentsEditable(!isViewMode(ViewMode.View), name);
		}

		@Override
		public void contentToView(String content) {
			name.setText(content);
		}

		@Override
		public String viewToContent(String content) {
			// The text "bad" makes reading back fail, which lets a test reach the dialog's
			// handling of unreadable content.
			if ("bad".equals(name.getText())) {
				throw new IllegalArgumentException("unreadable");
			}
			return name.getText();
		}
	}

	/**
	 * Builds a handler that fills the first text field, fills the visible comment area when
	 * comment is not null, and clicks the named button.
	 */
	private static Consumer<Dialog> type(String name, String comment, String click) {
		return d -> {
			find(d, JTextField.class, f -> true).setText(name);
			if (comment != null) {
				find(d, JTextArea.class, a -> a.isShowing()).setText(comment);
			}
			button(d, click).doClick();
		};
	}

	@Test
	void newModeAsksForTheEmptyMandatoryFieldThenCreates() throws Exception {
		String[] info = new String[1];
		// The first Save, with an empty name, brings up an Information message whose OK returns to
		// the form. The second Save, with Alice, reaches create exactly once.
		whenDialogsShow(type("", null, "Save"), d -> {
			info[0] = d.getTitle();
			button(d, "OK").doClick();
		}, type("Alice", null, "Save"));
		DetailDialogResult<String> result = onEdt(() -> new DetailDialog<NamePanel, String>(new NamePanel())
				.setViewMode(ViewMode.New).setCreateFunction(c -> calls.add("create " + c)).showDialog());
		assertEquals("Information", info[0]);
		assertEquals(List.of("create Alice"), calls);
		assertTrue(result.isExitActionSave() && result.isFunctionExecutedSuccessFully());
		assertEquals("Alice", result.getContent());
	}

	@Test
	void editModeUpdatesWithTheCommentAndReopensAfterAFailedUpdate() throws Exception {
		NamePanel panel = onEdt(() -> new NamePanel());
		onEdt(() -> panel.withComment().setContent("Bob"));
		String[] question = new String[1];
		// The first update throws EntityExistsException. The dialog then asks whether to continue
		// editing, Yes reopens the form with its values, and a plain Save calls update again with
		// the same name and comment.
		whenDialogsShow(type("Bobby", "renamed", "Save"), d -> {
			question[0] = find(d, JTextArea.class, a -> true).getText();
			button(d, "Yes").doClick();
		}, d -> button(d, "Save").doClick());
		DetailDialogResult<String> result = onEdt(() -> new DetailDialog<NamePanel, String>(panel)
				.setViewMode(ViewMode.Edit).setUpdateFunction((c, comment) -> {
					calls.add(c + "/" + comment);
					// Only the first call fails, so the repeated update succeeds.
					if (calls.size() == 1) {
						throw new javax.persistence.EntityExistsException("dup");
					}
				}).showDialog());
		assertEquals("Record already exists\n\nDo you want to continue editing?", question[0]);
		assertEquals(List.of("Bobby/renamed", "Bobby/renamed"), calls);
		assertTrue(result.isExitActionSave() && result.isFunctionExecutedSuccessFully());
		assertEquals("renamed", result.getComment());
	}

	@Test
	void viewModeOffersOnlyCloseAndFailuresEndAsCancel() throws Exception {
		boolean[] buttons = new boolean[2];
		whenDialogsShow(d -> {
			buttons[0] = button(d, "Save").isShowing();
			buttons[1] = button(d, "Close").isShowing();
			button(d, "Close").doClick();
		});
		DetailDialogResult<String> view = onEdt(() -> new DetailDialog<NamePanel, String>(new NamePanel())
				.setViewMode(ViewMode.View).setUpdateFunction((c, comment) -> calls.add("update")).showDialog());
		assertArrayEquals(new boolean[] { false, true }, buttons, "Save hidden, Close shown");
		assertTrue(view.isExitActionClose());

		// unreadable content: the user does not continue editing
		whenDialogsShow(type("bad", null, "Save"), d -> button(d, "No").doClick());
		DetailDialogResult<String> unreadable = onEdt(() -> new DetailDialog<NamePanel, String>(new NamePanel())
				.setCreateFunction(c -> calls.add("create")).showDialog());
		assertTrue(unreadable.isExitActionCancel() && !unreadable.isValid());

		// a failing create without continue-editing ends at once
		whenDialogsShow(type("Carl", null, "Save"));
		DetailDialogResult<String> failed = onEdt(() -> new DetailDialog<NamePanel, String>(new NamePanel())
				.setContinueEditingInvalidContent(false).setCreateFunction(c -> {
					throw new IllegalStateException("down");
				}).showDialog());
		assertTrue(failed.isExitActionCancel() && !failed.isFunctionExecutedSuccessFully());
		// Nothing was recorded: Close in View mode does not update, "bad" never reaches create,
		// and the failing create throws before it adds anything.
		assertEquals(List.of(), calls);
	}

	/**
	 * A minimal SingleValue panel whose setValue, getValue and setEditable act on the one text
	 * field, which is what the value dialog is expected to use.
	 */
	static class NameValuePanel extends GuiBorderPanel implements SingleValue<String>, EditableEnabled<NameValuePanel> {
		final JTextField field = new JTextField();

		NameValuePanel() {
			add(field);
		}

		public void setValue(String value) {
			field.setText(value);
		}

		public String getValue() {
			return field.getText();
		}

		public NameValuePanel setEditable(boolean editable) {
			field.setEditable(editable);
			return this;
		}
	}

	@Test
	void valueDialogEditsAndViewsItsValue() throws Exception {
		GuiValueDialog<String> dialog = onEdt(() -> {
			GuiValueDialog<String> d = new GuiValueDialog<String>() {
				@Override
				public boolean hasValidValue() {
					// Empty text counts as invalid, so checkValidity is expected to disable OK.
					return !getValue().isEmpty();
				}
			};
			d.setContentPane(new NameValuePanel());
			d.setModal(true);
			return d;
		});
		whenDialogsShow(d -> {
			JTextField f = find(d, JTextField.class, x -> true);
			f.setText("");
			((GuiValueDialog<?>) d).checkValidity();
			boolean blocked = !button(d, "OK").isEnabled();
			// The valid name Dora is typed only if OK was disabled for the empty text; otherwise
			// the later check for Dora fails.
			f.setText(blocked ? "Dora" : "not blocked");
			((GuiValueDialog<?>) d).checkValidity();
			button(d, "OK").doClick();
		});
		assertTrue(onEdt(() -> dialog.edit("D")).hasActionId(com.peldato.gui.GuiButton.OK_ACTION_ID));
		assertEquals("Dora", dialog.getValue());

		boolean[] state = new boolean[2];
		whenDialogsShow(d -> {
			state[0] = find(d, JTextField.class, x -> true).isEditable();
			state[1] = button(d, "OK").isShowing();
			button(d, "Close").doClick();
		});
		assertTrue(onEdt(() -> dialog.view("Eve")).hasActionId(com.peldato.gui.GuiButton.CLOSE_ACTION_ID));
		assertArrayEquals(new boolean[] { false, false }, state, "read-only, no OK in view mode");
	}
}
