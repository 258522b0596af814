/*
 * A button that keeps a selected state and exposes it as a Boolean value. The Swing toggle button
 * it wraps reads its label from this outer component, so text changes here show up on the button.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.util.model.SingleValue;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

public class GuiToggleButton extends GuiButton implements SingleValue<Boolean> {

	private static final long serialVersionUID = -3673974636181333793L;

	public GuiToggleButton() {
	}

	public GuiToggleButton(String resLabel) {
		super(resLabel);
	}

	public GuiToggleButton(int resId) {
		super(resId);
	}

	public GuiToggleButton(GuiActionId actionId) {
		super(actionId);
	}

	public GuiToggleButton(GuiAction action) {
		super(action);
	}

	@Override
	protected AbstractButton createButton() {
		return new JToggleButton() {
			@Override
			public String getText() {
				// Fetches the text from the enclosing component instead of the Swing button's own
				// text field.
				return GuiToggleButton.this == null ? "" : GuiToggleButton.this.getText();
			}
		};
	}

	@Override
	public Boolean getValue() {
		// The selected state is the value: true while pressed in, false otherwise.
		return isSelected();
	}

	@Override
	public void setValue(Boolean value) {
		setSelected(value);
	}
}
