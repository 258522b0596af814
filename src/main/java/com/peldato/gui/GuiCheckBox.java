/*
 * Check box variant of GuiButton that exposes its selection as a Boolean value. createButton
 * supplies a WrappedCheckBox whose text is read from this wrapper, and the later methods cast the
 * wrapped component back to that type. Editability maps onto the Swing enabled flag, so a
 * non-editable box is also greyed out.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.util.model.SingleValue;
import com.peldato.resource.ResourceString;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

public class GuiCheckBox extends GuiButton implements SingleValue<Boolean> {

	private static final long serialVersionUID = 6993250846888790023L;
	public GuiCheckBox() {
		super(70762);
	}
	
	public GuiCheckBox(int resId) {
		super(resId);
	}
	
	public GuiCheckBox(ResourceString text) {
		super(text);
	}
	
	public GuiCheckBox(GuiActionId actionId) {
		super(actionId);
	}

	public GuiCheckBox(GuiAction action) {
		super(action);
	}

	/**
	 * Because the background is null, the check box reports and paints with its parent's
	 * background.
	 */
	class WrappedCheckBox extends JCheckBox {
		private static final long serialVersionUID = -9008519639150481489L;

		WrappedCheckBox() {
			setBackground(null);
		}
		
		@Override 
		public String getText() {
			if (GuiCheckBox.this == null)
				return ""; // between super construction and this construction
			return GuiCheckBox.this.getText();
		};
		
	}
	
	/**
	 * The unchecked icon shows normally, and the checked icon shows while the box is selected.
	 */
	@Override
	public void setIcons(final int uncheckedRes, final int checkedRes) {
		((WrappedCheckBox)getWrappedComponent()).setIcon(resPool.getImageIcon(uncheckedRes));
		((WrappedCheckBox)getWrappedComponent()).setSelectedIcon(resPool.getImageIcon(checkedRes));
	}
	
	public void setEditable(boolean b) {
		getWrappedComponent().setEnabled(b);
	}
	
	public boolean isEditable() {
		return getWrappedComponent().isEnabled();
	}
	
	@Override
	protected AbstractButton createButton() {
		return new WrappedCheckBox();
	}
	
	@Override
	public Boolean getValue() {
		return ((WrappedCheckBox)getWrappedComponent()).isSelected();
	}

	@Override
	public void setValue(Boolean obj) {
		// A null value leaves the selection unchanged; it does not clear the box.
		if (obj != null)
			((WrappedCheckBox)getWrappedComponent()).setSelected(obj);
	}

}
