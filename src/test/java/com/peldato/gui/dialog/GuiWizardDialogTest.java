/*
 * Checks the wizard dialog's navigation. Steps write their enter and leave calls into the shared
 * log and judge their own validity from a text field. Inside the shown dialog, the tests click
 * Back, Next and Finish and record the button states. setVisible returns only once the handler has
 * finished the wizard, and the log and the exit value are checked after that.
 */
package com.peldato.gui.dialog;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiButton;
import com.peldato.gui.layout.GuiBorderLayout;

class GuiWizardDialogTest {

	/**
	 * JUnit creates a new test instance for each test by default, so every test starts with an
	 * empty log that all its steps share.
	 */
	private final List<String> log = new ArrayList<>();

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Valid at all times when needsText is false, and otherwise only while the field holds text;
	 * every insert or removal calls validateStep, so the wizard can update its buttons.
	 */
	private class Step extends GuiWizardStep {
		final String name;
		final JTextField field = new JTextField();
		final boolean needsText;

		Step(String name, boolean needsText) {
			super(new GuiBorderLayout());
			this.name = name;
			this.needsText = needsText;
			if (needsText) {
				add(field);
				field.getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(DocumentEvent e) { validateStep(); }
					public void removeUpdate(DocumentEvent e) { validateStep(); }
					// Left empty because attribute changes do not alter the text that isValidStep
					// checks.
					public void changedUpdate(DocumentEvent e) { }
				});
			}
		}

		@Override
		public boolean isValidStep() {
			return !needsText || !field.getText().isEmpty();
		}

		@Override
		protected void stepEnter() { log.add("enter " + name); }

		@Override
		protected void stepLeave() { log.add("leave " + name); }
	}

	private static String states(Dialog d) {
		// Encodes Back, Next and Finish enablement as three concatenated booleans; for example,
		// falsetruetrue means Back is off and Next and Finish are on.
		return "" + button(d, "< Back").isEnabled() + button(d, "Next >").isEnabled() + button(d, "Finish").isEnabled();
	}

	@Test
	void buttonsFollowTheStepsValidityAndFinishClosesWithOk() throws Exception {
		List<String> seen = new ArrayList<>();
		Step first = new Step("first", true);
		GuiWizardDialog wizard = onEdt(() -> {
			GuiWizardDialog w = new GuiWizardDialog(new JFrame());
			w.addStep(first);
			w.addStep(new Step("second", false));
			return w;
		});
		whenDialogShows(d -> {
			seen.add(states(d));
			// setText fires document events, so the step revalidates at once and the next record
			// expects Next and Finish on.
			first.field.setText("typed");
			seen.add(states(d));
			button(d, "Next >").doClick();
			seen.add(states(d));
			button(d, "< Back").doClick();
			// Clearing the field on the first step disables all three buttons; Back stays off
			// because there is no earlier step.
			first.field.setText("");
			seen.add(states(d));
			first.field.setText("again");
			button(d, "Next >").doClick();
			button(d, "Finish").doClick();
		});
		onEdt(() -> wizard.setVisible(true));
		assertEquals(List.of("falsefalsefalse", "falsetruetrue", "truefalsetrue", "falsefalsefalse"), seen);
		// Back leaves second and enters first again, and Finish on the second step still calls
		// leave second before the dialog closes.
		assertEquals(List.of("enter first", "leave first", "enter second", "leave second", "enter first",
				"leave first", "enter second", "leave second"), log);
		assertTrue(wizard.hasExitValue(GuiButton.OK_ACTION_ID));
	}

	@Test
	void nextOnTheLastValidStepLeavesItAndClosesWithOk() throws Exception {
		GuiWizardDialog wizard = onEdt(() -> {
			GuiWizardDialog w = new GuiWizardDialog(new JFrame());
			w.addStep(new Step("only", false));
			return w;
		});
		// Calling selectNextStep on the only step, which is valid, acts like Finish: the step is
		// left and the dialog closes with OK.
		whenDialogShows(d -> wizard.selectNextStep());
		onEdt(() -> wizard.setVisible(true));
		assertEquals(List.of("enter only", "leave only"), log);
		assertTrue(wizard.hasExitValue(GuiButton.OK_ACTION_ID));
	}
}
