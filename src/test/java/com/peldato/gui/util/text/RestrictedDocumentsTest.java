package com.peldato.gui.util.text;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.NumberFormatter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.jgoodies.components.JGFormattedTextField;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.configurator.UIComponentConfigurator;
import com.peldato.gui.feature.verify.PartSelectionVerifier;
import com.peldato.gui.format.BoundedIntegerNumberFormat;
import com.peldato.gui.format.DBSearchPatternDocument;
import com.peldato.gui.util.swing.text.CountDocument;
import com.peldato.gui.util.swing.text.DoubleDocument;
import com.peldato.gui.util.swing.text.FloatDocument;
import com.peldato.gui.util.swing.text.IntegerDocument;
import com.peldato.gui.util.swing.text.LongDocument;
import com.peldato.gui.util.swing.text.PlainTextDocument;
import com.peldato.gui.util.swing.text.PlainTextNoSpecialCharactersDocument;

/** The restricting documents, formats and verifiers not covered by RestrictedInputTest. */
class RestrictedDocumentsTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	private static JTextField[] showFields(Document... docs) throws Exception {
		JTextField[] fields = new JTextField[docs.length];
		onEdt(() -> {
			JPanel p = new JPanel();
			for (int i = 0; i < docs.length; i++) {
				fields[i] = new JTextField(docs[i], "", 10);
				p.add(fields[i]);
			}
			show(p);
		});
		return fields;
	}

	/** Each document keeps only the keys it allows when a person types into its field. */
	@Test
	void typedKeysAreFilteredByEachDocument() throws Exception {
		DBSearchPatternDocument search = new DBSearchPatternDocument(true);
		JTextField[] f = showFields(new PosDoubleDocument(), new TimeDocument(), new DBTextDocument(5),
				new IntegerDocument(), new LongDocument(), new FloatDocument(), new DoubleDocument(), new CountDocument(4, true),
				new PlainTextDocument(false), new PlainTextNoSpecialCharactersDocument(false), search);
		String[] typed = { "-1.2.3x", "1234567890", "a'b'cdefg", "-12a3", "-9x9", "1,5.5", "-1,5", "-1*2345", "it's 5%",
				"ab_c-1 é*", "*ab*" };
		onEdt(() -> {
			for (int i = 0; i < typed.length; i++) {
				type(f[i], typed[i]);
			}
		});
		String[] expected = { "1.23", "12:34:56", "abcde", "-123", "-99", "15.5", "-1,5", "-1*23", "its 5%", "abc-1", "*ab*" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], f[i].getText(), "field " + i);
		}
		// a minus typed after the first key is dropped, so the number still parses
		JTextField[] n = showFields(new IntegerDocument(), new LongDocument(), new FloatDocument(), new DoubleDocument());
		onEdt(() -> {
			for (JTextField field : n) {
				type(field, "1-2");
			}
		});
		assertEquals(12, Integer.parseInt(n[0].getText()));
		assertEquals(12L, Long.parseLong(n[1].getText()));
		assertEquals(12f, Float.parseFloat(n[2].getText()));
		assertEquals(12d, Double.parseDouble(n[3].getText()));
	}

	/** Search pattern rules: one wildcard per end, nothing after the closing one, no lone "**". */
	@Test
	void searchPatternKeepsOneWildcardPerEnd() throws Exception {
		JTextField field = showFields(new DBSearchPatternDocument(true))[0];
		onEdt(() -> {
			type(field, "*a*");
			field.setCaretPosition(0);
			type(field, "*");
			field.setCaretPosition(3);
			type(field, "x");
		});
		assertEquals("*a*", field.getText());
		onEdt(() -> {
			field.setCaretPosition(2);
			pressKey(field, 0, KeyEvent.VK_BACK_SPACE);
		});
		assertEquals("*a*", field.getText(), "removing the a would leave **");
		onEdt(() -> {
			field.setCaretPosition(3);
			pressKey(field, 0, KeyEvent.VK_BACK_SPACE);
			type(field, "b");
		});
		assertEquals("*ab", field.getText());
	}

	/** A bounded integer field is underlined red while its text is out of range; a part selection field rejects wildcards unless it is a selection field. */
	@Test
	void invalidTextIsMarkedOrRejected() throws Exception {
		JGFormattedTextField bounded = new JGFormattedTextField();
		PartSelectionVerifier verifier = new PartSelectionVerifier();
		GuiTextField part = new GuiTextField(verifier);
		JFormattedTextField partText = onEdt(() -> {
			bounded.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new BoundedIntegerNumberFormat(1, 100))));
			UIComponentConfigurator.configureFormattedTextField(bounded);
			bounded.setColumns(8);
			JPanel p = new JPanel();
			p.add(bounded);
			p.add(part);
			show(p);
			return find(part, JFormattedTextField.class, t -> true);
		});
		List<Object> underlined = new ArrayList<>();
		bounded.addPropertyChangeListener("errorUnderlinePainted", e -> underlined.add(e.getNewValue()));
		onEdt(() -> type(bounded, "50"));
		assertEquals(List.of(), underlined);
		onEdt(() -> type(bounded, "0"));
		assertEquals(List.of(true), underlined, "500 > 100");
		onEdt(() -> pressKey(bounded, 0, KeyEvent.VK_BACK_SPACE));
		assertEquals(List.of(true, false), underlined);

		onEdt(() -> type(partText, "a*b%'c"));
		assertEquals("abc", partText.getText());
		verifier.setSelectionField(true);
		onEdt(() -> type(partText, "*%'"));
		assertEquals("abc*%", partText.getText());
	}

	/** A time set or pasted at the caret goes through the same checks as typed digits. */
	@Test
	void setOrPastedTimeIsFiltered() throws Exception {
		JTextField time = showFields(new TimeDocument())[0];
		onEdt(() -> {
			time.setText("1a2");
			time.replaceSelection("3456");
		});
		assertEquals("12:34:56", time.getText());
	}

	/** A bounded integer format reads back the text it shows, also where digits are grouped by a space, and refuses a fraction. */
	@Test
	void boundedIntegerReadsBackItsText() throws Exception {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		try {
			BoundedIntegerNumberFormat format = new BoundedIntegerNumberFormat();
			assertEquals(1234567, format.parseObject(format.format(1234567)));
			assertThrows(ParseException.class, () -> format.parseObject("12,5"));
		} finally {
			Locale.setDefault(before);
		}
	}
}
