/*
 * Checks GuiI18nTextField, which shows a translated text with a flag icon and switches to the
 * editable original when it gets the focus. Focus changes are simulated by calling the field's
 * focus listeners directly, so the result does not depend on the window getting real focus. The
 * second test covers text without a translation, the double click on the edit icon, and the flag
 * chosen for the default locale.
 */
package com.peldato.gui;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.model.I18nText;
import com.peldato.resource.Resources;

class I18nTextFieldTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** Tells the field's focus listeners that it gains or loses the focus (independent of the real window focus). */
	private static void focus(JTextField f, boolean gained) {
		// Only the listeners run; the real focus owner does not change.
		for (FocusListener l : f.getFocusListeners()) {
			if (gained) {
				l.focusGained(new FocusEvent(f, FocusEvent.FOCUS_GAINED));
			} else {
				l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
			}
		}
	}

	/** The translation is shown, the original text on focus and in the flag's tooltip; leaving the field shows the translation again. */
	@Test
	void translatedTextOriginalOnFocusAndFlag() throws Exception {
		// The function returns the text for each flag value: "Haus" when translated, "house" for
		// the original.
		I18nText text = new I18nText(translated -> translated ? "Haus" : "house");
		GuiI18nTextField field = onEdt(() -> new GuiI18nTextField().setText(text::getText));
		onEdt(() -> show(field));
		JTextField original = field.getWrappedComponent();
		Thread.sleep(300); // let the window's own focus arrive, then leave the field
		onEdt(() -> focus(original, false));
		// Exactly one text field is visible, and it shows the translation.
		List<JTextField> shown = onEdt(() -> findAll(field, JTextField.class, JTextField::isVisible));
		assertEquals(1, shown.size());
		assertEquals("Haus", shown.get(0).getText());
		// The flag is found by its tooltip, which holds the original text.
		JLabel flag = onEdt(() -> find(field, JLabel.class, l -> "house".equals(l.getToolTipText())));
		assertTrue(flag.isVisible());
		assertNotNull(flag.getIcon());

		// On focus, the original field is shown again with the untranslated text.
		onEdt(() -> focus(original, true));
		assertTrue(original.isVisible());
		assertEquals("house", original.getText());
		onEdt(() -> {
			original.selectAll();
			type(original, "home");
			// Leaving after typing puts the new original into the tooltip, while the translation
			// stays "Haus".
			focus(original, false);
		});
		assertFalse(original.isVisible());
		assertEquals("home", flag.getToolTipText());
		assertEquals("Haus", text.toString());
	}

	/** Untranslated text shows the edit icon whose double click calls the handler and stays shown as edited; the flag follows the default country. */
	@Test
	void untranslatedTextEditIconAndFlagPerCountry() throws Exception {
		List<String> clicks = new ArrayList<>();
		// The function gives "same" for both flag values, so there is no distinct translation and
		// the edit icon is shown.
		GuiI18nTextField field = onEdt(() -> new GuiI18nTextField().setText(t -> "same").setOnClick(() -> clicks.add("edit")));
		onEdt(() -> show(field));
		JLabel edit = onEdt(() -> find(field, JLabel.class, l -> l.isVisible() && l.getIcon() != null));
		onEdt(() -> {
			// A single click and then a double click; only the double click runs the handler,
			// once.
			click(edit, 2, 2, MouseEvent.BUTTON1, 1);
			click(edit, 2, 2, MouseEvent.BUTTON1, 2);
		});
		assertEquals(List.of("edit"), clicks);
		JTextField original = field.getWrappedComponent();
		onEdt(() -> {
			original.selectAll();
			type(original, "other");
			// Turning editing off hides the edit icon but keeps the typed text shown.
			field.setEditable(false);
		});
		assertFalse(edit.isVisible());
		List<JTextField> shown = onEdt(() -> findAll(field, JTextField.class, JTextField::isVisible));
		assertEquals(List.of("other"), shown.stream().map(JTextField::getText).toList(), "the edited text stays shown");

		// The default locale is global to the JVM, so it is restored in finally for the tests that
		// follow.
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			assertEquals(Resources.Images.FamFamFam.Flag.DE, I18nText.getFlagForLocale());
			Locale.setDefault(Locale.US);
			assertEquals(Resources.Images.FamFamFam.Flag.US, I18nText.getFlagForLocale());
			Locale.setDefault(new Locale("xx", "ZZ"));
			// The locale xx_ZZ matches no country flag and gets the default one, compared here by
			// its number.
			assertEquals(69475, I18nText.getFlagForLocale(), "default flag");
		} finally {
			Locale.setDefault(before);
		}
	}
}
