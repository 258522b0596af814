/*
 * Tests the titled wrapper panels, each of which holds one EW widget or a date-time picker under a
 * TitledBorder showing the given name. The main test shows them together, types into the inner
 * widgets through the getEW accessors and reads values back through the wrappers. It also checks
 * that setEnabled on a wrapper disables only the inner widget. FORMAT is used both to build the
 * preset date and to print the date read back.
 */
package com.peldato.gui.util.swing;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TitleEwWidgetsTest {

	/**
	 * Day.month.year with a 24-hour clock, the form typed into the picker below.
	 */
	static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Assumes the component's border is a TitledBorder; any other border makes the cast throw.
	 */
	static String title(JComponent c) {
		return ((TitledBorder) c.getBorder()).getTitle();
	}

	/**
	 * A person fills a titled form: types a quantity and a note, picks a line with the arrow key,
	 * ticks a box and types a start time; the wrappers hand every value back and disable only their
	 * inner widget.
	 */
	@Test
	void fillTitledFormAndReadValuesBack() throws Exception {
		TitleEwTextField qty = onEdt(() -> new TitleEwTextField("Quantity"));
		TitleEwTextArea notes = onEdt(() -> new TitleEwTextArea("Notes"));
		TitleEwComboBox line = onEdt(() -> new TitleEwComboBox("Line"));
		TitleEwCheckBox urgent = onEdt(() -> new TitleEwCheckBox("Urgent"));
		TitleEwDateTimePicker start = onEdt(() -> new TitleEwDateTimePicker("Start"));
		List<Integer> keys = new ArrayList<>();
		Date march15 = FORMAT.parse("15.03.2024 10:20:30");
		onEdt(() -> {
			// Sets the text to 1. The assertion message further down says this also gives the
			// field an integer document.
			qty.setEditorObject(Integer.valueOf(1));
			// The listener is added to the wrapper, yet the assertion shows it hears keys pressed
			// in the inner field.
			qty.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					keys.add(e.getKeyCode());
				}
			});
			line.setModel(new DefaultComboBoxModel<>(new Object[] { "L1", "L2", "L3" }));
			urgent.setText("rush");
			start.setDate(march15);
			show(panel(qty, notes, line, urgent, start));
		});
		assertTrue(qty.getEWTextField().isShowing() && notes.getEWTextArea().isShowing() && line.getEWComboBox().isShowing()
				&& urgent.getEWCheckBox().isShowing() && start.getDateTimePicker().isShowing());
		assertEquals(List.of("Quantity", "Notes", "Line", "Urgent", "Start"),
				List.of(title(qty), title(notes), title(line), title(urgent), title(start)));

		onEdt(() -> {
			// Typed after the existing 1: the x is rejected, so the text becomes 12.
			type(qty.getEWTextField(), "2x");
			pressKey(qty.getEWTextField(), 0, KeyEvent.VK_ENTER);
			type(notes.getEWTextArea(), "call first");
			// The arrow key moves the selection from L1 to L2.
			pressKey(line.getEWComboBox(), 0, KeyEvent.VK_DOWN);
			click(urgent.getEWCheckBox(), 3, 3, MouseEvent.BUTTON1, 1);
		});
		assertEquals("12", qty.getText());
		assertEquals(Integer.valueOf(12), qty.getEditorObject(), "the integer document from setEditorObject takes only digits");
		assertEquals(List.of(KeyEvent.VK_ENTER), keys, "the wrapper's key listener hears the inner field");
		assertEquals("call first", notes.getText());
		assertEquals("L2", line.getEWComboBox().getSelectedItem());
		assertTrue(urgent.isSelected());
		assertEquals("rush", urgent.getText());

		// The picker's editable text is found by searching its children for the first text
		// component.
		JTextComponent dateText = onEdt(() -> find(start.getDateTimePicker(), JTextComponent.class, t -> true));
		onEdt(() -> {
			// Selecting everything first makes the typed date replace the preset one instead of
			// being inserted into it.
			dateText.selectAll();
			type(dateText, "20.03.2024 08:15:00");
		});
		assertEquals("20.03.2024 08:15:00", FORMAT.format(start.getDate()));
		// getTime gives the milliseconds of the same date that getDate returns.
		assertEquals(start.getDate().getTime(), start.getTime());

		onEdt(() -> {
			for (JComponent c : List.of(qty, notes, line, urgent, start)) {
				c.setEnabled(false);
			}
			// Typing into the now disabled area changes nothing.
			type(notes.getEWTextArea(), "!");
		});
		assertEquals("call first", notes.getText());
		assertFalse(qty.getEWTextField().isEnabled());
		assertFalse(line.getEWComboBox().isEnabled());
		assertFalse(urgent.getEWCheckBox().isEnabled());
		assertFalse(dateText.isEnabled());
		assertTrue(qty.isEnabled() && notes.isEnabled() && line.isEnabled() && urgent.isEnabled() && start.isEnabled(),
				"the panels themselves stay enabled");
	}

	/** A titled field given no type is a text field: a typed name is valid and comes back as text. */
	@Test
	void untypedTitledFieldTakesText() throws Exception {
		// Created without a value type.
		TitleEwTextField customer = onEdt(() -> new TitleEwTextField("Customer"));
		onEdt(() -> {
			show(customer);
			type(customer.getEWTextField(), "Alice");
		});
		assertEquals(EWSwingComponentConstants.COLOR_WHITE, customer.getEWTextField().getBackground());
		assertEquals("Alice", onEdt(() -> customer.getEditorObject()));
	}

	@Test
	void emptyMandatoryFieldGivesEmptyValueAndNoNameKeepsPlaceholderTitle() throws Exception {
		onEdt(() -> {
			TitleEwTextField field = new TitleEwTextField("Order");
			// The field is made required but left empty. Unlike a bare EWTextField, the wrapper
			// returns an empty value instead of throwing.
			field.getEWTextField().setRequired(true);
			field.setEditorObject("");
			assertEquals("", field.getEditorObject(), "a missing mandatory value comes back empty instead of throwing");
			// Without a name the border keeps the title xyz.
			assertEquals("xyz", title(new TitleEwTextArea()));
			assertEquals("Remarks", title(new TitleEwTextArea("Remarks")));
		});
	}
}
