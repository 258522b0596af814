/*
 * Types characters into text fields backed by NumberDocument and UniversalDocument and checks
 * which characters stay, then checks TextComponentNumberRelationChecker on pairs of fields. Fields
 * are shown and driven on the event dispatch thread through onEdt, and the assertions run
 * afterwards. For the relation fields each digit is both typed and sent as a key press before
 * check is called.
 */
package com.peldato.gui.util.text;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiConstants;
import com.peldato.gui.TextComponentNumberRelationChecker;
import com.peldato.gui.TextComponentNumberRelationChecker.Relation;
import com.peldato.gui.feature.verify.FieldFormatException;

class RestrictedInputTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** Restricting documents drop the keys they do not allow; the relation checker marks a min above the max. */
	@Test
	void documentsRejectKeysAndRelationIsChecked() throws Exception {
		// From -1a2b345 the letters are dropped, the leading minus stays, and only four digits are
		// kept, giving -1234.
		JTextField number = new JTextField(new NumberDocument(4, true), "", 8);
		// Non-hex characters g and z are dropped and the text is cut at three characters, giving
		// fA0.
		JTextField hex = new JTextField(new UniversalDocument(UniversalDocument.HEXADEC, 3), "", 8);
		JTextField min = new JTextField(8);
		JTextField max = new JTextField(8);
		TextComponentNumberRelationChecker checker = new TextComponentNumberRelationChecker(min, max, Relation.LOWER_EQUAL_THAN).build();
		onEdt(() -> {
			JPanel p = new JPanel();
			p.add(number);
			p.add(hex);
			p.add(min);
			p.add(max);
			show(p);
			type(number, "-1a2b345");
			type(hex, "fgA0z9");
			type(min, "5");
			pressKey(min, 0, KeyEvent.VK_5);
			type(max, "3");
			pressKey(max, 0, KeyEvent.VK_3);
		});
		assertEquals("-1234", number.getText());
		assertEquals("fA0", hex.getText());
		// 5 is not lower than or equal to 3, so the check fails and the max field gets the invalid
		// colour.
		assertThrows(FieldFormatException.class, checker::check);
		assertEquals(GuiConstants.COLOR_INVALID, max.getBackground());
		onEdt(() -> {
			type(max, "0");
			pressKey(max, 0, KeyEvent.VK_0);
		});
		// Appending 0 makes the max 30.
		checker.check(); // 5 <= 30

		JTextField low = new JTextField("5", 8);
		JTextField high = new JTextField("50", 8);
		// With a minimum of 10 the check fails for low 5 even though 5 is below 50.
		TextComponentNumberRelationChecker ranged = new TextComponentNumberRelationChecker(low, high, Relation.LOWER_EQUAL_THAN).min(10).build();
		onEdt(() -> {
			show(panel(low, high));
			pressKey(low, 0, KeyEvent.VK_5);
			pressKey(high, 0, KeyEvent.VK_0);
		});
		assertThrows(FieldFormatException.class, ranged::check, "5 is still below the minimum 10");
	}

	/** A digit typed in front of the minus of a negative number is dropped, so the text stays a number. */
	@Test
	void nothingGoesBeforeTheMinus() throws Exception {
		JTextField number = new JTextField(new NumberDocument(4, true), "", 8);
		onEdt(() -> {
			show(number);
			type(number, "-12");
			number.setCaretPosition(0);
			// The caret sits before the minus, so the 3 would break the number and is dropped.
			type(number, "3");
		});
		assertEquals("-12", number.getText());
	}

	/** The limit -1 lifts the repetition limit. */
	@Test
	void limitMinusOneLiftsTheLimit() throws Exception {
		UniversalDocument digits = new UniversalDocument(UniversalDocument.NUMERIC, 3);
		// With -1 the three-character limit of the NUMERIC document no longer applies, so all five
		// digits stay.
		digits.setMaxLength(-1);
		JTextField field = new JTextField(digits, "", 8);
		onEdt(() -> {
			show(field);
			type(field, "12345");
		});
		assertEquals("12345", field.getText());
	}
}
