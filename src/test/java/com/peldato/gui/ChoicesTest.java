/*
 * Drives each choice control with simulated mouse and key events and checks the value it reports.
 * The controls are a combo box, a filtered list, a combo list, a tri-state check box, a radio
 * group, a toggle button, a combo button and a locale chooser. They all go into one shown panel,
 * so they have sizes and can take events. The combo list and combo button are checked afterwards
 * through their drop-downs.
 */
package com.peldato.gui;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.feature.filter.WildcardFilter;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.model.TriStateBoolean;

class ChoicesTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Dispatches press, release and click 2 pixels inside the row's cell bounds, so the list's
	 * mouse handling selects that row. A Ctrl modifier adds the row to the selection instead of
	 * replacing it.
	 */
	private static void clickRow(JList<?> list, int row, int modifiers) {
		Rectangle r = list.getCellBounds(row, row);
		long now = System.currentTimeMillis();
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, now, modifiers | InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, now, modifiers, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, now, modifiers, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
	}

	/** Each choice control is picked with the mouse or keyboard and reports the picked value. */
	@Test
	void pickInEveryChoiceControl() throws Exception {
		GuiComboBox combo = onEdt(() -> new GuiComboBox(new MultiValueModel<>("red", "green", "blue")));
		GuiList list = onEdt(() -> new GuiList(new MultiValueModel<>("apple", "banana", "cherry", "pineapple")));
		GuiComboList comboList = onEdt(() -> new GuiComboList(new MultiValueModel<Object>("one", "two", "three")));
		GuiTriCheckBox tri = onEdt(() -> new GuiTriCheckBox());
		// The numbers are passed as given. Each radio button carries an Integer value, and the
		// group reports the value of the selected button.
		GuiRadioButton small = onEdt(() -> new GuiRadioButton(72790, Integer.valueOf(1)));
		GuiRadioButton large = onEdt(() -> new GuiRadioButton(72791, Integer.valueOf(2)));
		GuiButtonGroup group = onEdt(() -> new GuiButtonGroup(small, large));
		GuiToggleButton toggle = onEdt(() -> new GuiToggleButton());
		List<String> clicked = new ArrayList<>();
		GuiComboButton comboButton = onEdt(() -> new GuiComboButton());
		GuiButton yes = onEdt(() -> new GuiButton(72790));
		GuiButton no = onEdt(() -> new GuiButton(72791));
		GuiLocaleChooser locales = onEdt(() -> new GuiLocaleChooser().addLocales(Locale.GERMAN, Locale.ENGLISH));
		onEdt(() -> {
			yes.addAction(() -> clicked.add("yes"));
			no.addAction(() -> clicked.add("no"));
			comboButton.addButton(yes);
			comboButton.addButton(no);
			show(panel(combo, list, comboList, tri, small, large, toggle, comboButton, locales));
			// Two Down presses move from red over green to blue, the value asserted below.
			pressKey(combo.getWrappedComponent(), 0, KeyEvent.VK_DOWN);
			pressKey(combo.getWrappedComponent(), 0, KeyEvent.VK_DOWN);
			// The pattern keeps apple and pineapple, so row 1 of the filtered view is pineapple,
			// and the model size is 2.
			list.setFilter(new WildcardFilter("*apple*"));
			clickRow(list.getWrappedComponent(), 1, 0);
			// One button-1 click at (3,3) leaves the tri-state box at TRUE.
			click(tri.getWrappedComponent(), 3, 3, MouseEvent.BUTTON1, 1);
			large.doClick();
			toggle.doClick();
			// German is added first, so one Down press moves the chooser to English, which is
			// reported as language "en".
			pressKey(locales.getWrappedComponent(), 0, KeyEvent.VK_DOWN);
		});
		assertEquals("blue", combo.getSelectedValue());
		assertEquals(2, list.getWrappedComponent().getModel().getSize());
		assertEquals("pineapple", list.getSelectedValue());
		assertEquals(TriStateBoolean.TRUE, tri.getState());
		assertEquals(2, group.getSelectedValue());
		assertTrue(toggle.getValue());
		assertEquals("en", locales.getLanguage());
		// The chooser also renders list cells: the label shows the locale's display language
		// together with an icon.
		JLabel flag = (JLabel) onEdt(() -> locales.getListCellRendererComponent(new JList<>(), Locale.GERMAN, 0, false, false));
		assertEquals(Locale.GERMAN.getDisplayLanguage(), flag.getText());
		assertNotNull(flag.getIcon());

		// combo list: open the drop-down, Ctrl-click two entries
		onEdt(() -> comboList.down.doClick());
		// The drop-down button makes the embedded list show. Only a showing list gives rows that
		// can be clicked.
		assertTrue(onEdt(() -> comboList.list.getWrappedComponent().isShowing()));
		onEdt(() -> {
			// The Ctrl-clicks on rows 0 and 2 add up to the selection "one", "three".
			clickRow(comboList.list.getWrappedComponent(), 0, InputEvent.CTRL_DOWN_MASK);
			clickRow(comboList.list.getWrappedComponent(), 2, InputEvent.CTRL_DOWN_MASK);
		});
		flush();
		assertArrayEquals(new Object[] { "one", "three" }, comboList.getSelectedValues());
		onEdt(() -> {
			// Once editable, the combo list accepts a value that is not one of its entries and
			// reads it back.
			comboList.setEditable(true);
			comboList.setValue("four");
		});
		assertEquals("four", comboList.getValue(), "a value set on the editable combo list is read back");

		// combo button: pick "No" in its drop-down, then the main part clicks "No"
		onEdt(() -> comboButton.dropDownButton.doClick());
		// Clicking "No" in the drop-down runs its action and makes it the main part's button. The
		// following main click runs it again, which gives two "no" entries and the label "No".
		onEdt(() -> no.doClick());
		onEdt(() -> comboButton.doClick());
		flush();
		assertEquals("No", comboButton.getText());
		assertEquals(List.of("no", "no"), clicked);
	}
}
