/*
 * Extends ButtonGroup to keep its GuiButtons in insertion order, so that the selected wrapper and,
 * for radio buttons, its value can be looked up.
 */
package com.peldato.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;

public class GuiButtonGroup<Value> extends ButtonGroup {

	List<GuiButton> buttons = new ArrayList<GuiButton>();
	public GuiButtonGroup(GuiButton... buttons) {
		add(buttons);
	}
	
	public GuiButtonGroup add(GuiButton... buttons) {
		for (GuiButton button : buttons) {
			button.setGroup(this);	
			this.buttons.add(button);
		}
		return this;
	}
	
	public GuiButton getSelectedButton() {
		for (GuiButton button : buttons)
			if (button.isSelected())
				return button;
		return null;
	}
	
	/**
	 * Returns null when nothing is selected or when the selected button is not a GuiRadioButton.
	 * The cast to Value is unchecked.
	 */
	public Value getSelectedValue() {
		GuiButton selectedButton = getSelectedButton();
		return selectedButton instanceof GuiRadioButton ? (Value)((GuiRadioButton)selectedButton).value : null;
	}
}
