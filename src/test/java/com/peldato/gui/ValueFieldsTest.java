/*
 * Drives the value fields through simulated key presses, selections and clicks, then reads back
 * getValue, getText or the background colour. Each field is built on the event thread, and
 * keystrokes go to its wrapped Swing component. Mandatory, length and range rules show up two
 * ways: as the exception getValue throws and as the warning or invalid colour the field takes. The
 * history part stores a value with Ctrl+Enter and recovers it through the right-click menu, with a
 * flush between the store and the menu lookup. tearDown disposes every window after each test.
 */
package com.peldato.gui;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.time.Duration;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.feature.verify.FieldFormatLengthException;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.feature.verify.FieldFormatRangeException;
import com.peldato.gui.handler.HistoryHandler;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.time.GuiDurationField;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.text.Password;

class ValueFieldsTest {

	/**
	 * Every test opens windows, so they are disposed after each one and the next test starts
	 * without them.
	 */
	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** Typed text becomes the typed value of a text, number, password, duration and text area field; a cut keeps the unselected text. */
	@Test
	void typedTextBecomesValues() throws Exception {
		// Each field is built inside onEdt and returned from it, so the same instance can be
		// driven and read later on.
		GuiTextField text = onEdt(() -> new GuiTextField());
		GuiNumberIntegerField number = onEdt(() -> new GuiNumberIntegerField(0, 100));
		GuiNumberDoubleField dbl = onEdt(() -> new GuiNumberDoubleField());
		GuiPasswordField password = onEdt(() -> new GuiPasswordField());
		// 90061 seconds is 86400 + 3600 + 60 + 1, so the field starts at one day, hour, minute and
		// second, the text asserted below.
		GuiDurationField duration = onEdt(() -> new GuiDurationField(Duration.ofSeconds(90061)));
		GuiTextArea area = onEdt(() -> new GuiTextArea(3, 10));
		onEdt(() -> {
			show(panel(text, number, dbl, password, duration, area));
			type(text.getWrappedComponent(), "hello");
			// selectAll comes first so that the typed digits replace the field's initial text
			// instead of being added to it.
			number.getWrappedComponent().selectAll();
			type(number.getWrappedComponent(), "42");
			dbl.getWrappedComponent().selectAll();
			type(dbl.getWrappedComponent(), "-1.5");
			type(password.getWrappedComponent(), "secret");
			type(area.getWrappedComponent(), "a");
			// Enter in the text area adds a line break, which is why the value read back is a and
			// b on two lines.
			pressKey(area.getWrappedComponent(), 0, KeyEvent.VK_ENTER);
			type(area.getWrappedComponent(), "b");
		});
		assertEquals("hello", text.getValue());
		onEdt(() -> {
			// select(0, 2) covers the first two characters of hello, so the cut leaves llo.
			text.getWrappedComponent().select(0, 2);
			text.doCut();
		});
		assertEquals("llo", text.getValue(), "cut removes only the selection");
		assertEquals(42, number.getValue());
		assertEquals(-1.5, dbl.getValue());
		assertEquals("secret", password.getValue().getDecryptedPassword());
		assertEquals("01d:01h:01min:01s", duration.getText());
		assertEquals("a\nb", area.getValue());
		onEdt(() -> {
			// Typing the whole pattern over the selected text sets the duration; P2DT3H4M5S is the
			// ISO-8601 form of the same two days, three hours, four minutes and five seconds.
			duration.getWrappedComponent().selectAll();
			type(duration.getWrappedComponent(), "02d:03h:04min:05s");
		});
		assertEquals(Duration.parse("P2DT3H4M5S"), duration.getDuration());
	}

	/** Setting the fraction digits keeps the digits before the point: 8 digits with 2 fractions take 123456.5, and 12.5 shows in full. */
	@Test
	void fractionsKeepIntegerDigits() throws Exception {
		GuiNumberDoubleField precise = onEdt(() -> new GuiNumberDoubleField());
		GuiNumberDoubleField plain = onEdt(() -> new GuiNumberDoubleField());
		onEdt(() -> {
			// setPrecision(8, 2) allows eight digits with two after the point; setFractions(2)
			// called afterwards is expected to keep the six integer digits, so 123456.5 still goes
			// in whole.
			precise.setPrecision(8, 2);
			precise.setFractions(2);
			// Only the fraction count is set here; 12.5 is expected back as 12.5, not padded to
			// two fraction digits.
			plain.setFractions(2);
			show(panel(precise, plain));
			precise.getWrappedComponent().selectAll();
			type(precise.getWrappedComponent(), "123456.5");
			plain.setNumber(12.5);
		});
		assertEquals(123456.5, precise.getValue());
		assertEquals("12.5", plain.getText());
	}

	/**
	 * Mandatory and too-long text is marked and refused by getValue; a column info sets both; text typed
	 * out of range is kept, marked and refused by getValue; the history menu brings back an earlier value,
	 * an empty one as empty text.
	 */
	@Test
	void mandatoryLengthRangeAndHistory() throws Exception {
		// A column info that is not nullable and allows at most 3 characters; fields built from it
		// become mandatory and length-limited.
		ColumnInfo column = new ColumnInfo() {
			public boolean isNullable() { return false; }
			public int getResourceId() { return 0; }
			public int getMaxLength() { return 3; }
		};
		GuiTextField text = onEdt(() -> new GuiTextField(column));
		// The range 1900 to 2100 is what makes 202 out of range below and 2024 in range.
		GuiNumberIntegerField number = onEdt(() -> new GuiNumberIntegerField(1900, 2100));
		GuiPasswordField password = onEdt(() -> new GuiPasswordField(column));
		onEdt(() -> {
			show(panel(text, number, password));
		});
		assertTrue(text.isMandatory());
		// Both fields are still empty, so they show the warning colour of a missing mandatory
		// value, and getValue throws the mandatory exception.
		assertEquals(GuiConstants.COLOR_WARNING, text.getWrappedComponent().getBackground());
		assertEquals(GuiConstants.COLOR_WARNING, password.getWrappedComponent().getBackground());
		assertThrows(FieldFormatMandatoryException.class, () -> text.getValue());
		assertThrows(FieldFormatMandatoryException.class, () -> password.getValue());
		onEdt(() -> {
			// Four characters exceed the limit of 3, so getValue throws the length exception,
			// whose message gives both counts.
			type(text.getWrappedComponent(), "abcd");
			type(password.getWrappedComponent(), "abcd");
		});
		FieldFormatLengthException tooLong = assertThrows(FieldFormatLengthException.class, () -> text.getValue());
		assertEquals("Text too long: 4 characters, at most 3 allowed", tooLong.getMessage());
		assertThrows(FieldFormatLengthException.class, () -> password.getValue());
		assertEquals(GuiConstants.COLOR_INVALID, password.getWrappedComponent().getBackground());
		onEdt(() -> {
			text.setText("abcd"); // marks on set as well
			assertEquals(GuiConstants.COLOR_INVALID, text.getWrappedComponent().getBackground());
			// Two characters are within the limit, so getValue returns the text.
			text.setText("ab");
		});
		assertEquals("ab", text.getValue());

		// out of range: the text is kept and marked, getValue refuses it; a letter is still refused
		onEdt(() -> {
			number.getWrappedComponent().selectAll();
			// 202 lies below 1900, yet the keystrokes are kept; only the colour and getValue
			// report the range fault.
			type(number.getWrappedComponent(), "202");
		});
		assertEquals(GuiConstants.COLOR_INVALID, number.getWrappedComponent().getBackground());
		assertThrows(FieldFormatRangeException.class, () -> number.getValue());
		// Appending 4x to 202 takes the 4 and drops the letter, giving 2024, which is inside the
		// range and returned by getValue.
		onEdt(() -> type(number.getWrappedComponent(), "4x"));
		assertEquals("2024", number.getText());
		assertEquals(2024, number.getValue());

		// history: Ctrl+Enter stores the value, the menu item brings it back
		onEdt(() -> pressKey(text.getWrappedComponent(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER));
		// The flush comes before the text changes, so whatever the Ctrl+Enter handling queued runs
		// while the field still holds ab.
		flush();
		onEdt(() -> text.setText("zz"));
		// A right click (button 3) at 5,5 inside the field opens its context menu, which is then
		// expected to be showing.
		onEdt(() -> click(text.getWrappedComponent(), 5, 5, MouseEvent.BUTTON3, 1));
		GuiPopupMenu menu = onEdt(() -> text.getPopupMenu());
		assertTrue(menu.isShowing());
		// The entry is found by its label ab among the menu items; null here means the history did
		// not record the value.
		JMenuItem item = onEdt(() -> menuItems(menu).stream().filter(i -> "ab".equals(i.getText())).findFirst().orElse(null));
		assertNotNull(item, "history entry in the context menu");
		onEdt(() -> item.doClick());
		assertEquals("ab", text.getValue());

		// an empty text is stored under a placeholder label and comes back empty
		onEdt(() -> {
			// An empty text is stored too; the menu labels it with the text of
			// HistoryHandler.EMPTY, and clicking that entry sets the field to empty text, not to
			// the label.
			text.setText("");
			pressKey(text.getWrappedComponent(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER);
		});
		flush();
		onEdt(() -> text.setText("zz"));
		JMenuItem empty = onEdt(() -> menuItems(menu).stream().filter(i -> HistoryHandler.EMPTY.toString().equals(i.getText())).findFirst().orElse(null));
		assertNotNull(empty, "empty history entry in the context menu");
		onEdt(() -> empty.doClick());
		assertEquals("", text.getText());
	}
}
