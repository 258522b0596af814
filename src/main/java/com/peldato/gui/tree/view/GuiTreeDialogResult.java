/*
 * Holds the outcome of the tree dialog: the exit action that closed it and the selected node's
 * value. Only package code can create and fill it, and either part stays null when absent.
 */
package com.peldato.gui.tree.view;

import com.peldato.gui.event.GuiActionId;

public class GuiTreeDialogResult<Value> {
	
	private GuiActionId pressedButtonActionId;
	private Value selectedValue;
	
	/**
	 * The id is null when the dialog was closed without pressing one of its exit buttons.
	 */
	GuiTreeDialogResult(GuiActionId pressedButtonActionId) {
		super();
		this.pressedButtonActionId = pressedButtonActionId;
	}

	public GuiActionId getPressedButtonActionId() {
		return pressedButtonActionId;
	}

	public Value getSelectedValue() {
		return selectedValue;
	}

	GuiTreeDialogResult<Value> setSelectedValue(Value selectedValue) {
		this.selectedValue = selectedValue;
		return this;
	}

	public Class<?> getSelectedValueClass() {
		if (this.selectedValue == null) {
			return null;
		} else {
			return this.selectedValue.getClass();
		}
	}
}
